/*
 * Groups rating totals (normal and good counts and percentages out of a total count) with one
 * entry's subject, date, comment, name and rating. All values are Strings set one at a time. The
 * class does not compute any percentage or check it against the counts. Unlike several
 * neighbouring holders, it does not implement Serializable.
 */
package com.lorlelix.interview_sehan.dao;

public class DaoRatingResultOne {

	/**
	 * Counts and percentages are set independently. For example, a good count of "3" with a total
	 * of "4" does not set totalGoodPercent to "75"; the caller must supply that value itself.
	 */
	private String totalNormalCount;
	private String totalCount;
	private String totalNormalPercent;
	private String totalGoodPercent;
	private String totalGoodCount;
	private String requestSubejct;
	private String myDate;
	private String myComment;
	private String myName;
	private String myRating;
	
	
	/**
	 * The accessor names match the field spelling requestSubejct, so any code that uses them must
	 * spell it the same way.
	 */
	public String getRequestSubejct() {
		return requestSubejct;
	}
	public void setRequestSubejct(String requestSubejct) {
		this.requestSubejct = requestSubejct;
	}
	public String getTotalGoodCount() {
		return totalGoodCount;
	}
	public void setTotalGoodCount(String totalGoodCount) {
		this.totalGoodCount = totalGoodCount;
	}
	public String getTotalGoodPercent() {
		return totalGoodPercent;
	}
	public void setTotalGoodPercent(String totalGoodPercent) {
		this.totalGoodPercent = totalGoodPercent;
	}
	public String getTotalNormalCount() {
		return totalNormalCount;
	}
	public void setTotalNormalCount(String totalNormalCount) {
		this.totalNormalCount = totalNormalCount;
	}
	public String getTotalNormalPercent() {
		return totalNormalPercent;
	}
	public void setTotalNormalPercent(String totalNormalPercent) {
		this.totalNormalPercent = totalNormalPercent;
	}
	public String getTotalCount() {
		return totalCount;
	}
	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}
	public String getMyRating() {
		return myRating;
	}
	public void setMyRating(String myRating) {
		this.myRating = myRating;
	}
	public String getMyName() {
		return myName;
	}
	public void setMyName(String myName) {
		this.myName = myName;
	}
	public String getMyDate() {
		return myDate;
	}
	public void setMyDate(String myDate) {
		this.myDate = myDate;
	}
	public String getMyComment() {
		return myComment;
	}
	public void setMyComment(String myComment) {
		this.myComment = myComment;
	}
	
}
