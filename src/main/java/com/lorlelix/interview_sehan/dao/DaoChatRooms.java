/*
 * Plain holder for one chat entry: each setter stores its value as given and each getter hands it
 * back, with no checks or copies, so unset fields keep Java's defaults of null, false and 0.
 */
package com.lorlelix.interview_sehan.dao;

/**
 * One chat message in the live interview. Messages the candidate sent fill the my* fields and set
 * mine; messages received fill the your* fields.
 */
public class DaoChatRooms {

    private String myName;
    private String myMsg;
    /**
     * Reached through isMine() and setMine(), so tools that go by accessors see a property named
     * mine, while the field itself is isMine.
     */
    private boolean isMine;
    private String yourName;
    private String yourMsg;
    /**
     * Stays 0 until setMessageReceivedTime is called.
     */
    private long messageReceivedTime;
    private String target;


    public String getMyName() {
        return myName;
    }

    public void setMyName(String myName) {
        this.myName = myName;
    }

    public String getMyMsg() {
        return myMsg;
    }

    public void setMyMsg(String myMsg) {
        this.myMsg = myMsg;
    }

    public boolean isMine() {
        return isMine;
    }

    public void setMine(boolean isMine) {
        this.isMine = isMine;
    }

    public String getYourName() {
        return yourName;
    }

    public void setYourName(String yourName) {
        this.yourName = yourName;
    }

    public String getYourMsg() {
        return yourMsg;
    }

    public void setYourMsg(String yourMsg) {
        this.yourMsg = yourMsg;
    }

    public long getMessageReceivedTime() {
        return messageReceivedTime;
    }

    public void setMessageReceivedTime(long messageReceivedTime) {
        this.messageReceivedTime = messageReceivedTime;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }
}
