/*
 * Stores one history entry: a type, the author's name and member type, some content, an optional
 * voice file and its URL, and a play flag. All state sits in private fields behind plain
 * accessors. Apart from isPlay, every field is a String that stays null until set. The fixed
 * serialVersionUID of 1L keeps the stream ID the same when fields change.
 */
package com.lorlelix.interview_sehan.dao;

import java.io.Serializable;

public class DaoHistory implements Serializable {
	
	private static final long serialVersionUID = 1L;

	private String type;
	private String name;
	private String regdate;
	/**
	 * Kept apart from regdate. Setting one never updates the other, so the caller fills both.
	 */
	private String regdatedate;
	private String content;
	private String userseq;
	private String membertype;
	private String seq;
	/**
	 * voicefile and voicefileurl are separate values. Nothing here derives one from the other.
	 */
	private String voicefile;
	private String voicefileurl;
	/**
	 * Defaults to false. The isPlay and setPlay accessors expose it as a bean property called
	 * play.
	 */
	private boolean isPlay;
	
	
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getRegdate() {
		return regdate;
	}
	public void setRegdate(String regdate) {
		this.regdate = regdate;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getUserseq() {
		return userseq;
	}
	public void setUserseq(String userseq) {
		this.userseq = userseq;
	}
	public String getRegdatedate() {
		return regdatedate;
	}
	public void setRegdatedate(String regdatedate) {
		this.regdatedate = regdatedate;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getMembertype() {
		return membertype;
	}
	public void setMembertype(String membertype) {
		this.membertype = membertype;
	}
	public String getSeq() {
		return seq;
	}
	public void setSeq(String seq) {
		this.seq = seq;
	}
	public String getVoicefile() {
		return voicefile;
	}
	public void setVoicefile(String voicefile) {
		this.voicefile = voicefile;
	}
	public String getVoicefileurl() {
		return voicefileurl;
	}
	public void setVoicefileurl(String voicefileurl) {
		this.voicefileurl = voicefileurl;
	}
	public boolean isPlay() {
		return isPlay;
	}
	public void setPlay(boolean isPlay) {
		this.isPlay = isPlay;
	}
	
}
