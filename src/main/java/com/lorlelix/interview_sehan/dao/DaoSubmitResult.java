/*
 * Each setter stores its argument unchanged and each getter returns it; nothing here converts or
 * validates, so null or non-numeric text in number or fileSize only fails where a caller parses
 * it.
 */
package com.lorlelix.interview_sehan.dao;

/**
 * The server's record of one submitted answer. number, fileSize and duration are kept as the text
 * the server sent; callers parse number and fileSize themselves.
 */
public class DaoSubmitResult {

    private String number;
    private String type;
    /**
     * Text rather than a number, so it may be null or non-numeric until a caller parses it.
     */
    private String fileSize;
    private String duration;
    /**
     * Set on its own; nothing here keeps it in step with the duration text, so the two can
     * disagree.
     */
    private int durationInt;
    private String writetext;
    private String satisfy;
    /**
     * Both flags read false until their setters run, so an unset record counts as not submitted
     * and not retryable.
     */
    private boolean isSubmission;
    private boolean isPossibleRetryUpload;
    /**
     * Null until setVideoUrl is called.
     */
    private String videoUrl;


    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public int getDurationInt() {
        return durationInt;
    }

    public void setDurationInt(int durationInt) {
        this.durationInt = durationInt;
    }

    public String getWritetext() {
        return writetext;
    }

    public void setWritetext(String writetext) {
        this.writetext = writetext;
    }

    public String getSatisfy() {
        return satisfy;
    }

    public void setSatisfy(String satisfy) {
        this.satisfy = satisfy;
    }

    public boolean isSubmission() {
        return isSubmission;
    }

    public void setSubmission(boolean isSubmission) {
        this.isSubmission = isSubmission;
    }

    public boolean isPossibleRetryUpload() {
        return isPossibleRetryUpload;
    }

    public void setPossibleRetryUpload(boolean isPossibleRetryUpload) {
        this.isPossibleRetryUpload = isPossibleRetryUpload;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
