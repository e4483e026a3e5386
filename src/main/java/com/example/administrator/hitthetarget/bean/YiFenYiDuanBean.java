/*
 * One table row of a score, a head count and a total count, set together by the constructor but
 * publicly mutable afterwards.
 */
package com.example.administrator.hitthetarget.bean;

public class YiFenYiDuanBean {

    public int score;
    public int peoplenum;
    public int allpeoplenum;

    public YiFenYiDuanBean(int score,int peoplenum,int allpeoplenum) {
        this.score = score;
        this.peoplenum = peoplenum;
        this.allpeoplenum = allpeoplenum;
    }
}
