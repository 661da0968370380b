/*
 * Serializable holder for the data of one question: text fields for language, title, sequence and
 * content, references for audio, image and url, three int timings, a type string, a list of string
 * maps and two boolean modes. It has no logic. Each setter stores the value it gets and each
 * getter returns it unchanged, with no checks, so any rule about ranges or nulls has to be kept by
 * the callers.
 */
package com.lorlelix.interview_sehan.dao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class QuestionInfo implements Serializable {
    /**
     * A fixed id lets serialized instances be read back as long as it stays the same; changing it
     * makes reading older serialized data fail with InvalidClassException.
     */
    private static final long serialVersionUID = -8374581094739470504L;
    private String language;

    private String title;
    private String seq;
    private String content;
    private String audio;
    private String image;
    /**
     * The three int timings start at 0 when never set and accept any value, negative ones
     * included.
     */
    private int waittime;
    private int answertime;
    private int minrectime;
    private String questiontype;
    /**
     * The setter keeps the caller's list itself, not a copy, so later edits to that list show up
     * here.
     */
    private ArrayList<HashMap<String, String>> arListSatisfyContent;
    private String url;


    private boolean isTryContinue = false;
    private boolean isTryMode = false;


    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getWaittime() {
        return waittime;
    }

    public void setWaittime(int waittime) {
        this.waittime = waittime;
    }

    public int getAnswertime() {
        return answertime;
    }

    public void setAnswertime(int answertime) {
        this.answertime = answertime;
    }


    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isTryContinue() {
        return isTryContinue;
    }

    public void setTryContinue(boolean tryContinue) {
        isTryContinue = tryContinue;
    }

    public boolean isTryMode() {
        return isTryMode;
    }

    public void setTryMode(boolean tryMode) {
        isTryMode = tryMode;
    }




    public int getMinrectime() {
        return minrectime;
    }

    public void setMinrectime(int minrectime) {
        this.minrectime = minrectime;
    }

    public String getQuestiontype() {
        return questiontype;
    }

    public void setQuestiontype(String questiontype) {
        this.questiontype = questiontype;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    /**
     * Returned as a raw ArrayList, so callers see untyped elements and must cast each one to
     * HashMap<String, String> themselves.
     */
    public ArrayList getArListSatisfyContent() {
        return arListSatisfyContent;
    }

    public void setArListSatisfyContent(ArrayList<HashMap<String, String>> arListSatisfyContent) {
        this.arListSatisfyContent = arListSatisfyContent;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
