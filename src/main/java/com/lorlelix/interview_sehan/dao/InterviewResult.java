/*
 * Holds one interview result record: subject, company, application time, sequence, selection,
 * duration, summary, encoding, answer statistics, three flag strings and a snapshot. Every value,
 * including the numeric-looking totals and the yes/no-style flags, is a String that nothing
 * parses. Accessors only store and return values, and fields stay null until set. The class does
 * not implement Serializable.
 */
package com.lorlelix.interview_sehan.dao;

public class InterviewResult {

	private String subject;
	private String companyName;
	private String applyTime;
	private String seq;
	private String selection;
	private String duration;
	private String summary;
	private String encoding;
	/**
	 * The total answer time and response answer count below are text, so arithmetic on them needs
	 * parsing by the caller.
	 */
	private String totalanswertime;
	private String responseanswercount;
	/**
	 * ishomework, iscompetition and isinnerconsulting are Strings rather than booleans, so callers
	 * compare text values and must handle null.
	 */
	private String ishomework;
	private String iscompetition;
	private String isinnerconsulting;
	private String snapshot;
	
	
	public String getSnapshot() {
		return snapshot;
	}
	public void setSnapshot(String snapshot) {
		this.snapshot = snapshot;
	}
	public String getCompanyName() {
		return companyName;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	public String getSubject() {
		return subject;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public String getApplyTime() {
		return applyTime;
	}
	public void setApplyTime(String applyTime) {
		this.applyTime = applyTime;
	}
	public String getSeq() {
		return seq;
	}
	public void setSeq(String seq) {
		this.seq = seq;
	}
	public String getSelection() {
		return selection;
	}
	public void setSelection(String selection) {
		this.selection = selection;
	}
	public String getDuration() {
		return duration;
	}
	public void setDuration(String duration) {
		this.duration = duration;
	}
	public String getSummary() {
		return summary;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	public String getEncoding() {
		return encoding;
	}
	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}
	public String getTotalanswertime() {
		return totalanswertime;
	}
	public void setTotalanswertime(String totalanswertime) {
		this.totalanswertime = totalanswertime;
	}
	public String getResponseanswercount() {
		return responseanswercount;
	}
	public void setResponseanswercount(String responseanswercount) {
		this.responseanswercount = responseanswercount;
	}
	public String getIshomework() {
		return ishomework;
	}
	public void setIshomework(String ishomework) {
		this.ishomework = ishomework;
	}
	public String getIscompetition() {
		return iscompetition;
	}
	public void setIscompetition(String iscompetition) {
		this.iscompetition = iscompetition;
	}
	public String getIsinnerconsulting() {
		return isinnerconsulting;
	}
	public void setIsinnerconsulting(String isinnerconsulting) {
		this.isinnerconsulting = isinnerconsulting;
	}
	
}
