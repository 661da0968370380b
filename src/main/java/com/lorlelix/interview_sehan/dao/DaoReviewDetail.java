/*
 * Holds the details of one interview review as twelve String fields in three groups. The first
 * group identifies the review (seq, userseq, college, major). The second gives process details
 * (susi, processtype, interviewtime, interviewercount, interviewsequence). The third holds free
 * text (notice, content, othernotice). Accessors do no conversion or validation, and fields stay
 * null until set. Unlike several sibling holders, this class does not implement Serializable.
 */
package com.lorlelix.interview_sehan.dao;

public class DaoReviewDetail {

	private String seq;
	private String userseq;
	private String college;
	private String major;
	
	private String susi;
	private String processtype;
	private String interviewtime;
	/**
	 * interviewercount is kept as text, so callers that need a number must parse it and handle
	 * non-numeric or null values.
	 */
	private String interviewercount;
	private String interviewsequence;
	
	private String notice;
	private String content;
	private String othernotice;
	
	
	public String getSeq() {
		return seq;
	}
	public void setSeq(String seq) {
		this.seq = seq;
	}
	public String getUserseq() {
		return userseq;
	}
	public void setUserseq(String userseq) {
		this.userseq = userseq;
	}
	public String getCollege() {
		return college;
	}
	public void setCollege(String college) {
		this.college = college;
	}
	public String getMajor() {
		return major;
	}
	public void setMajor(String major) {
		this.major = major;
	}
	public String getSusi() {
		return susi;
	}
	public void setSusi(String susi) {
		this.susi = susi;
	}
	public String getProcesstype() {
		return processtype;
	}
	public void setProcesstype(String processtype) {
		this.processtype = processtype;
	}
	public String getInterviewtime() {
		return interviewtime;
	}
	public void setInterviewtime(String interviewtime) {
		this.interviewtime = interviewtime;
	}
	public String getInterviewercount() {
		return interviewercount;
	}
	public void setInterviewercount(String interviewercount) {
		this.interviewercount = interviewercount;
	}
	public String getInterviewsequence() {
		return interviewsequence;
	}
	public void setInterviewsequence(String interviewsequence) {
		this.interviewsequence = interviewsequence;
	}
	public String getNotice() {
		return notice;
	}
	public void setNotice(String notice) {
		this.notice = notice;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getOthernotice() {
		return othernotice;
	}
	public void setOthernotice(String othernotice) {
		this.othernotice = othernotice;
	}
	
}
