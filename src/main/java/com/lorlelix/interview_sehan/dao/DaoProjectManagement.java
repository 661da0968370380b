/*
 * Holds one project or assignment record: subject, name, start and end dates, each in two forms, a
 * state string, professor fields, counts, lecture time, a popup value, a type and a question
 * count. Every field is a String with a plain accessor. No method converts, checks or links one
 * field to another. The serialVersionUID is fixed at 1L.
 */
package com.lorlelix.interview_sehan.dao;

import java.io.Serializable;

public class DaoProjectManagement implements Serializable{

	private static final long serialVersionUID = 1L;

	private String seq;
	private String subject;
	private String name;
	/**
	 * start_d and start_d_str are separate fields. Setting one leaves the other untouched, so
	 * callers must keep both in step.
	 */
	private String start_d;
	private String start_d_str;
	/**
	 * end_d and end_d_str follow the same pattern: two independent Strings that nothing here keeps
	 * consistent.
	 */
	private String end_d;
	private String end_d_str;
	private String hw_state;
	private String professorname;
	private String professorviewid;
	/**
	 * A count held as text, with no numeric check. The same holds for ncsquestioncount below.
	 */
	private String postedcount;
	private String lecture_time;
	private String mainpopup;
	private String type;
	private String ncsquestioncount;
	
	public String getSeq() {
		return seq;
	}
	public void setSeq(String seq) {
		this.seq = seq;
	}
	public String getSubject() {
		return subject;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * The accessor names keep the underscores, so the bean property names match the field names
	 * exactly (start_d, end_d, hw_state, lecture_time).
	 */
	public String getStart_d() {
		return start_d;
	}
	public void setStart_d(String start_d) {
		this.start_d = start_d;
	}
	public String getStart_d_str() {
		return start_d_str;
	}
	public void setStart_d_str(String start_d_str) {
		this.start_d_str = start_d_str;
	}
	public String getEnd_d() {
		return end_d;
	}
	public void setEnd_d(String end_d) {
		this.end_d = end_d;
	}
	public String getEnd_d_str() {
		return end_d_str;
	}
	public void setEnd_d_str(String end_d_str) {
		this.end_d_str = end_d_str;
	}
	public String getHw_state() {
		return hw_state;
	}
	public void setHw_state(String hw_state) {
		this.hw_state = hw_state;
	}
	public String getProfessorname() {
		return professorname;
	}
	public void setProfessorname(String professorname) {
		this.professorname = professorname;
	}
	public String getProfessorviewid() {
		return professorviewid;
	}
	public void setProfessorviewid(String professorviewid) {
		this.professorviewid = professorviewid;
	}
	public String getPostedcount() {
		return postedcount;
	}
	public void setPostedcount(String postedcount) {
		this.postedcount = postedcount;
	}
	public String getLecture_time() {
		return lecture_time;
	}
	public void setLecture_time(String lecture_time) {
		this.lecture_time = lecture_time;
	}
	public String getMainpopup() {
		return mainpopup;
	}
	public void setMainpopup(String mainpopup) {
		this.mainpopup = mainpopup;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getNcsquestioncount() {
		return ncsquestioncount;
	}
	public void setNcsquestioncount(String ncsquestioncount) {
		this.ncsquestioncount = ncsquestioncount;
	}
	
}
