/*
 * Holds one assessment row as five String fields: name, average, two sequence values and a
 * registration date. Each field is null until its setter runs. The class is Serializable with a
 * fixed serialVersionUID of 1L, so Java serialization does not compute an ID from the class shape.
 */
package com.lorlelix.interview_sehan.dao;

import java.io.Serializable;

public class DaoAssessment implements Serializable{
	
	private static final long serialVersionUID = 1L;

	private String name;
	/**
	 * Kept as a String, so no number is parsed or checked when it is set.
	 */
	private String average;
	private String seq;
	private String userseq;
	private String regdate;


	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getAverage() {
		return average;
	}
	public void setAverage(String average) {
		this.average = average;
	}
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
	public String getRegdate() {
		return regdate;
	}
	public void setRegdate(String regdate) {
		this.regdate = regdate;
	}

}
