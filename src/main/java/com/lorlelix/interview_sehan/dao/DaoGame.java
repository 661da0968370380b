/*
 * Describes one game entry: display names, three URLs, a thumbnail, two play counters and a
 * restart flag. Everything is reached through plain getters and setters, with no checks. The class
 * is Serializable but declares no serialVersionUID, so Java computes one from the class shape.
 * Adding, removing or retyping a member changes that ID, and instances serialized before the
 * change then fail to deserialize.
 */
package com.lorlelix.interview_sehan.dao;

import java.io.Serializable;

public class DaoGame implements Serializable {

	private String name;
	private String nameen;
	private String helpurl;
	private String helpAndStartUrl;
	private String gameurl;
	/**
	 * Primitive ints, so both counters read 0 until set, never null.
	 */
	private int played;  
	private int playedcomplete;
	private String traning;
	private String thumbnail;
	/**
	 * Primitive boolean that starts false. The accessors isRestartNextQuestion and
	 * setRestartNextQuestion expose it as a bean property called restartNextQuestion.
	 */
	private boolean isRestartNextQuestion;
	
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getNameen() {
		return nameen;
	}
	public void setNameen(String nameen) {
		this.nameen = nameen;
	}
	public String getHelpurl() {
		return helpurl;
	}
	public void setHelpurl(String helpurl) {
		this.helpurl = helpurl;
	}
	public String getGameurl() {
		return gameurl;
	}
	public void setGameurl(String gameurl) {
		this.gameurl = gameurl;
	}
	public String getHelpAndStartUrl() {
		return helpAndStartUrl;
	}
	public void setHelpAndStartUrl(String helpAndStartUrl) {
		this.helpAndStartUrl = helpAndStartUrl;
	}
	public int getPlayed() {
		return played;
	}
	public void setPlayed(int played) {
		this.played = played;
	}
	public String getTraning() {
		return traning;
	}
	public void setTraning(String traning) {
		this.traning = traning;
	}
	public String getThumbnail() {
		return thumbnail;
	}
	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}
	
	public int getPlayedcomplete() {
		return playedcomplete;
	}
	public void setPlayedcomplete(int playedcomplete) {
		this.playedcomplete = playedcomplete;
	}
	public boolean isRestartNextQuestion() {
		return isRestartNextQuestion;
	}
	public void setRestartNextQuestion(boolean isRestartNextQuestion) {
		this.isRestartNextQuestion = isRestartNextQuestion;
	}
	
}
