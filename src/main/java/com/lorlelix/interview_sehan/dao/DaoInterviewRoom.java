/*
 * Carries one interview-room listing: title, name, date, sequence, play count, image source and
 * three status strings, plus an int search type. The counts are stored as Strings, so nothing here
 * parses or validates them. The class is Serializable without a declared serialVersionUID, so
 * changing its members changes the computed stream ID.
 */
package com.lorlelix.interview_sehan.dao;

import java.io.Serializable;

public class DaoInterviewRoom implements Serializable{

	/**
	 * Capitalised field name. Its accessors are getSearchType and setSearchType, and it defaults
	 * to 0.
	 */
	private int SearchType;
	private String title;
	private String name;
	private String date;
	private String seq;
	private String playcount;
	private String public2;
	private String imagesrc;
	private String count;
	private String myinterviewroomadded;
	private String subscribed;
	
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getSeq() {
		return seq;
	}
	public void setSeq(String seq) {
		this.seq = seq;
	}
	public String getPlaycount() {
		return playcount;
	}
	public void setPlaycount(String playcount) {
		this.playcount = playcount;
	}
	public String getPublic2() {
		return public2;
	}
	public void setPublic2(String public2) {
		this.public2 = public2;
	}
	public String getImagesrc() {
		return imagesrc;
	}
	public void setImagesrc(String imagesrc) {
		this.imagesrc = imagesrc;
	}
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public String getMyinterviewroomadded() {
		return myinterviewroomadded;
	}
	public void setMyinterviewroomadded(String myinterviewroomadded) {
		this.myinterviewroomadded = myinterviewroomadded;
	}
	public String getSubscribed() {
		return subscribed;
	}
	public void setSubscribed(String subscribed) {
		this.subscribed = subscribed;
	}
	public int getSearchType() {
		return SearchType;
	}
	/**
	 * The parameter name differs from the field only in case, so the assignment needs no "this."
	 * qualifier.
	 */
	public void setSearchType(int searchType) {
		SearchType = searchType;
	}

}
