/*
 * Maps a two-field JSON result with Gson.
 */
package com.lorlelix.interview_sehan.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DaoResult {

	@SerializedName("resulttext")
	@Expose
	private String resulttext;
	
	@SerializedName("result")
	@Expose
	private String result;


	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public String getResulttext() {
		return resulttext;
	}
	public void setResulttext(String resulttext) {
		this.resulttext = resulttext;
	}
}
