/*
 * Three Wen/Li pairs of public String fields, each null until assigned; they stay unparsed text.
 */
package com.example.administrator.hitthetarget.bean;

public class SupplementMessageBean {

    public String yibenyiduanLi;

    public String yifenyiduanWen;

    public String WenBenLine;

    public String LiBenLine;

    public String WenAllPeopleNum;

    public String LiAllPeopleNum;
}
