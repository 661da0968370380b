/*
 * Plain holder for one recent-search entry: an id, the search text, a date and a member sequence.
 * All four are Strings and stay null until set.
 */
package com.lorlelix.interview_sehan.dao;

public class DaoRecentSearches {

	private String id;
	private String searches;
	private String date;
	private String memberSeq;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getSearches() {
		return searches;
	}
	public void setSearches(String searches) {
		this.searches = searches;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getMemberSeq() {
		return memberSeq;
	}
	public void setMemberSeq(String memberSeq) {
		this.memberSeq = memberSeq;
	}
	
}
