package com.lorlelix.interview_sehan.dao;

import java.io.Serializable;

/**
 * Homework/project info. The fixed serialVersionUID lets stored instances deserialize after fields
 * are added.
 */
public class ProjectInfo implements Serializable {

	private static final long serialVersionUID = 718445499400751549L;
	private String subject;
	private String name;
	private String professor;
	private String lectureTime;
	/**
	 * A string, not a boolean; callers compare its text.
	 */
	private String isPost;
	private String submissionPeriod;
	private String homeworkSeq;
	private String endtime;
	private String answersetseq;
	private String homeworktype;
	/**
	 * A string like the others, so a missing count is null, not 0.
	 */
	private String ncsquestioncount;
	
	
	/**
	 * @return the subject
	 */
	public String getSubject() {
		return subject;
	}
	/**
	 * @param subject the subject to set
	 */
	public void setSubject(String subject) {
		this.subject = subject;
	}
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * @return the professor
	 */
	public String getProfessor() {
		return professor;
	}
	/**
	 * @param professor the professor to set
	 */
	public void setProfessor(String professor) {
		this.professor = professor;
	}
	/**
	 * @return the lectureTime
	 */
	public String getLectureTime() {
		return lectureTime;
	}
	/**
	 * @param lectureTime the lectureTime to set
	 */
	public void setLectureTime(String lectureTime) {
		this.lectureTime = lectureTime;
	}
	/**
	 * @return the isPost
	 */
	public String getIsPost() {
		return isPost;
	}
	/**
	 * @param isPost the isPost to set
	 */
	public void setIsPost(String isPost) {
		this.isPost = isPost;
	}
	/**
	 * @return the submissionPeriod
	 */
	public String getSubmissionPeriod() {
		return submissionPeriod;
	}
	/**
	 * @param submissionPeriod the submissionPeriod to set
	 */
	public void setSubmissionPeriod(String submissionPeriod) {
		this.submissionPeriod = submissionPeriod;
	}
	/**
	 * @return the homeworkSeq
	 */
	public String getHomeworkSeq() {
		return homeworkSeq;
	}
	/**
	 * @param homeworkSeq the homeworkSeq to set
	 */
	public void setHomeworkSeq(String homeworkSeq) {
		this.homeworkSeq = homeworkSeq;
	}
	public String getEndtime() {
		return endtime;
	}
	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}
	public String getAnswersetseq() {
		return answersetseq;
	}
	public void setAnswersetseq(String answersetseq) {
		this.answersetseq = answersetseq;
	}
	public String getHomeworktype() {
		return homeworktype;
	}
	public void setHomeworktype(String homeworktype) {
		this.homeworktype = homeworktype;
	}
	public String getNcsquestioncount() {
		return ncsquestioncount;
	}
	public void setNcsquestioncount(String ncsquestioncount) {
		this.ncsquestioncount = ncsquestioncount;
	}
	
}
