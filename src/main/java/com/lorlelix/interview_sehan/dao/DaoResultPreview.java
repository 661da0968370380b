/*
 * Describes one previewable result item: text, a file path, an existence flag, question text, a
 * thumbnail URL, two sequence values and a type. The class is Serializable with an explicit
 * serialVersionUID, so the stream ID stays the same unless that constant is changed.
 */
package com.lorlelix.interview_sehan.dao;

import java.io.Serializable;

public class DaoResultPreview implements Serializable{

	private static final long serialVersionUID = 7496844444375556951L;
	private String text;
	private String filePath;
	/**
	 * Defaults to false. The isExist and setExist accessors expose it as a bean property called
	 * exist. The class never checks filePath to set this flag.
	 */
	private boolean isExist;
	private String questsion;
	private String thumbnailUrl;
	private String seq;
	/**
	 * Stored apart from seq. Nothing here relates the two values.
	 */
	private String aseq;
	private String type;
	
	
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public String getFilePath() {
		return filePath;
	}
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
	public String getQuestsion() {
		return questsion;
	}
	public void setQuestsion(String questsion) {
		this.questsion = questsion;
	}
	public boolean isExist() {
		return isExist;
	}
	public void setExist(boolean isExist) {
		this.isExist = isExist;
	}
	public String getThumbnailUrl() {
		return thumbnailUrl;
	}
	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}
	public String getSeq() {
		return seq;
	}
	public void setSeq(String seq) {
		this.seq = seq;
	}
	public String getAseq() {
		return aseq;
	}
	public void setAseq(String aseq) {
		this.aseq = aseq;
	}
	
}
