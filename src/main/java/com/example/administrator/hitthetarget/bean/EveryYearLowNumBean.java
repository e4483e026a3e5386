/*
 * A mutable record for one school: a name, a code, and one value for each of five consecutive
 * years, all stored as Strings with matching getters and setters. Nothing is parsed or validated
 * here, so callers must convert the yearly values to numbers themselves. Each field stays null
 * until its setter runs, so a reader must check for null before parsing.
 */
package com.example.administrator.hitthetarget.bean;

public class EveryYearLowNumBean {

    //学校名称
    private String mSchoolName;

    /**
     * The yearly fields run from 2017 down to 2013 and share one format, so code reading several
     * years can treat them alike.
     */
    private String m2017ZuiDiPaiMing;

    private String m2016ZuiDiPaiMing;

    private String m2015ZuiDiPaiMing;

    private String m2014ZuiDiPaiMing;

    private String m2013ZuiDiPaiMing;

    /**
     * The code is kept as a String, so comparing two codes compares text, not numbers.
     */
    private String code;

    public String getMSchoolName() {
        return mSchoolName;
    }

    public void setMSchoolName(String mSchoolName) {
        this.mSchoolName = mSchoolName;
    }

    public String getM2017ZuiDiPaiMing() {
        return m2017ZuiDiPaiMing;
    }

    public void setM2017ZuiDiPaiMing(String m2017ZuiDiPaiMing) {
        this.m2017ZuiDiPaiMing = m2017ZuiDiPaiMing;
    }

    public String getM2016ZuiDiPaiMing() {
        return m2016ZuiDiPaiMing;
    }

    public void setM2016ZuiDiPaiMing(String m2016ZuiDiPaiMing) {
        this.m2016ZuiDiPaiMing = m2016ZuiDiPaiMing;
    }

    public String getM2015ZuiDiPaiMing() {
        return m2015ZuiDiPaiMing;
    }

    public void setM2015ZuiDiPaiMing(String m2015ZuiDiPaiMing) {
        this.m2015ZuiDiPaiMing = m2015ZuiDiPaiMing;
    }

    public String getM2014ZuiDiPaiMing() {
        return m2014ZuiDiPaiMing;
    }

    public void setM2014ZuiDiPaiMing(String m2014ZuiDiPaiMing) {
        this.m2014ZuiDiPaiMing = m2014ZuiDiPaiMing;
    }

    public String getM2013ZuiDiPaiMing() {
        return m2013ZuiDiPaiMing;
    }

    public void setM2013ZuiDiPaiMing(String m2013ZuiDiPaiMing) {
        this.m2013ZuiDiPaiMing = m2013ZuiDiPaiMing;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
