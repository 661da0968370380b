package com.lorlelix.interview_sehan.dao;

/**
 * One practice question: its seq as code, its title as typeName, the answer and waiting times; the
 * selected and created question lists also carry its language and admin flag.
 */
public class DaoPracticeInterviewCategory3 {

    /**
     * isCheck and isAdmin start false. language stays null unless set, as in lists other than the
     * selected and created ones.
     */
    private boolean isCheck;
    private String code;
    private String typeName;
    private int qtime;
    private int wait_time;
    private String language;
    private boolean isAdmin;


    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setQtime(int qtime) {
        this.qtime = qtime;
    }

    public void setWait_time(int wait_time) {
        this.wait_time = wait_time;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setAdmin(boolean isAdmin) {
        this.isAdmin = isAdmin;
    }
}
