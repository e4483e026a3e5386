/*
 * A mutable record for one school: five years of two String series with getters and setters, plus
 * public working fields. The String fields stay null until set and are never parsed here. The
 * public int and boolean fields start at 0 or false and have no logic in this class, so whatever
 * code evaluates the school writes them directly and later readers take them as they stand.
 */
package com.example.administrator.hitthetarget.bean;

public class EveryYearLowScoreBean {

    //学校名称
    private String mSchoolName;

    //17年最低排名
    private String m2017ZuiDiPaiMing;

    //16年最低排名
    private String m2016ZuiDiPaiMing;

    //15年最低排名
    private String m2015ZuiDiPaiMing;

    //14年最低排名
    private String m2014ZuiDiPaiMing;

    //13年最低排名
    private String m2013ZuiDiPaiMing;

    //17年最低分
    private String m2017ZuiDiFen;

    //16年最低分
    private String m2016ZuiDiFen;

    //15年最低分
    private String m2015ZuiDiFen;

    //14年最低分
    private String m2014ZuiDiFen;

    //13年最低分
    private String m2013ZuiDiFen;


    //冲稳保
    public boolean isLiaoNing = false;
    /**
     * The per-year chance counters are plain public ints that default to 0, so a value of 0 cannot
     * tell "computed as zero" apart from "never computed".
     */
    public int m2014Chance = 0;
    public int m2015Chance = 0;
    public int m2016Chance = 0;
    public int m2017Chance = 0;

    /**
     * These additional counters are separate from the per-year ones above, and nothing here adds
     * one series to the other.
     */
    public int m2014AdditionalChance = 0;
    public int m2015AdditionalChance = 0;
    public int m2016AdditionalChance = 0;
    public int m2017AdditionalChance = 0;

    /**
     * Nothing keeps mAllChance in step with the per-year fields, so any code that changes one must
     * update the total itself.
     */
    public int mAllChance = 0;

    /**
     * Defaults to false, so a bean that was never evaluated reads the same as one found not to
     * qualify.
     */
    public boolean noneFlag = false;

    /**
     * An int defaulting to 0; no range is enforced here.
     */
    public int mPiCi = 0;

    /**
     * One flag per year from 2014 to 2017, each defaulting to false and set independently of the
     * chance counters.
     */
    public boolean isEnough2014 = false;
    public boolean isEnough2015 = false;
    public boolean isEnough2016 = false;
    public boolean isEnough2017 = false;

    //根据这个属性来过滤
    public int Filter = 0;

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

    /**
     * Declared between the accessors but handled like the other Strings: it stays null until
     * setCode runs.
     */
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getM2017ZuiDiFen() {
        return m2017ZuiDiFen;
    }

    public void setM2017ZuiDiFen(String m2017ZuiDiFen) {
        this.m2017ZuiDiFen = m2017ZuiDiFen;
    }

    public String getM2016ZuiDiFen() {
        return m2016ZuiDiFen;
    }

    public void setM2016ZuiDiFen(String m2016ZuiDiFen) {
        this.m2016ZuiDiFen = m2016ZuiDiFen;
    }

    public String getM2015ZuiDiFen() {
        return m2015ZuiDiFen;
    }

    public void setM2015ZuiDiFen(String m2015ZuiDiFen) {
        this.m2015ZuiDiFen = m2015ZuiDiFen;
    }

    public String getM2014ZuiDiFen() {
        return m2014ZuiDiFen;
    }

    public void setM2014ZuiDiFen(String m2014ZuiDiFen) {
        this.m2014ZuiDiFen = m2014ZuiDiFen;
    }

    public String getM2013ZuiDiFen() {
        return m2013ZuiDiFen;
    }

    public void setM2013ZuiDiFen(String m2013ZuiDiFen) {
        this.m2013ZuiDiFen = m2013ZuiDiFen;
    }
}
