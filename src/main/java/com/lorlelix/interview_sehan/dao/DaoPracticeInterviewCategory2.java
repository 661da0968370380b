package com.lorlelix.interview_sehan.dao;

/**
 * One practice question category with its code, name and question count.
 */
public class DaoPracticeInterviewCategory2 {

    /**
     * count is 0 and code and typeName are null until set.
     */
    private int count;
    private String code;
    private String typeName;


    public void setCount(int count) {
        this.count = count;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
