/*
 * Serializable value holder for one school entry: name, initial, grade, two domain strings and a
 * separator flag, each set and read through plain accessors with no checks.
 */
package com.lorlelix.interview_sehan.dao;

import java.io.Serializable;

public class SchoolCode implements Serializable {

    /**
     * An explicit id keeps serialized instances readable for as long as it is left unchanged.
     */
    private final static long serialVersionUID = 1L;

    private String name;
    private String initial;
    private String grade;           // グレード
    /**
     * Defaults to false until setSeparator is called; like the other fields, it is stored and
     * returned unchanged.
     */
    private boolean separator;      // セパレータ
    private String secondomain;
    private String thirddomain;


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInitial() {
        return initial;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public boolean isSeparator() {
        return separator;
    }

    public void setSeparator(boolean separator) {
        this.separator = separator;
    }

    public String getSecondomain() {
        return secondomain;
    }

    public void setSecondomain(String secondomain) {
        this.secondomain = secondomain;
    }

    public String getThirddomain() {
        return thirddomain;
    }

    public void setThirddomain(String thirddomain) {
        this.thirddomain = thirddomain;
    }
}
