/*
 * Groups one school name with the list of its majors. Each major is a nested record of five String
 * fields: a name, a type, a head count, and two score values. The outer list starts empty rather
 * than null, so callers can add entries before any setter runs. No values are parsed or checked,
 * so numeric text must be converted by the reader.
 */
package com.example.administrator.hitthetarget.bean;

import java.util.ArrayList;
import java.util.List;

public class ProfessionalBean {

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    private String schoolName;

    public List<MProfessionalListBean> getMProfessionalList() {
        return mProfessionalList;
    }

    public void setMProfessionalList(List<MProfessionalListBean> mProfessionalList) {
        this.mProfessionalList = mProfessionalList;
    }

    /**
     * The setter stores the caller's list reference, not a copy, so later changes to that list
     * show up here. Passing null makes the getter return null.
     */
    private List<MProfessionalListBean> mProfessionalList = new ArrayList<>();

    /**
     * Static nested class, so instances need no enclosing ProfessionalBean and can be built on
     * their own before being added to the list.
     */
    public static class MProfessionalListBean {

        public String getMProfessionalName() {
            return mProfessionalName;
        }

        public void setMProfessionalName(String mProfessionalName) {
            this.mProfessionalName = mProfessionalName;
        }

        public String getMProfessionalType() {
            return mProfessionalType;
        }

        public void setMProfessionalType(String mProfessionalType) {
            this.mProfessionalType = mProfessionalType;
        }

        public String getMPeopleNumber() {
            return mPeopleNumber;
        }

        public void setMPeopleNumber(String mPeopleNumber) {
            this.mPeopleNumber = mPeopleNumber;
        }

        public String getMPingJunFen() {
            return mPingJunFen;
        }

        public void setMPingJunFen(String mPingJunFen) {
            this.mPingJunFen = mPingJunFen;
        }

        public String getMZuiDiFen() {
            return mZuiDiFen;
        }

        public void setMZuiDiFen(String mZuiDiFen) {
            this.mZuiDiFen = mZuiDiFen;
        }

        private String mProfessionalName;

        private String mProfessionalType;

        private String mPeopleNumber;

        private String mPingJunFen;

        private String mZuiDiFen;
    }
}
