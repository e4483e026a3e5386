/*
 * Process-wide storage shared across screens: the candidate's score and subject flag, plus many
 * lists of school, picture, score-table and major records. Every member is public, static and
 * non-final, so any class may read, mutate or replace it, and code that cached an old list
 * reference will not see a replacement. Each list is created empty when the class loads, so a read
 * before loading yields an empty list rather than null. ArrayList is not synchronized, so filling
 * a list on one thread while another reads it needs outside coordination.
 */
package com.example.administrator.hitthetarget.store;

import com.example.administrator.hitthetarget.bean.DictionaryBean;
import com.example.administrator.hitthetarget.bean.EveryYearLowScoreBean;
import com.example.administrator.hitthetarget.bean.PictureListBean;
import com.example.administrator.hitthetarget.bean.ProfessionalBean;
import com.example.administrator.hitthetarget.bean.YiFenYiDuanBean;

import java.util.ArrayList;

/**
 * The class has no instance state and serves only as a namespace. Nothing here clears or resets
 * its fields, so loading data into a list again without clearing it first appends duplicates.
 */
public class GlobalData {

    //考生的高考分数
    public static int myScore = 0;

    //是否为文科考生（false为理科）
    public static boolean isWen = true;

    //保存院校词典
    public static ArrayList<DictionaryBean> dictionaryList = new ArrayList<DictionaryBean>();
    //保存专业图片
    public static ArrayList<PictureListBean> pictureList = new ArrayList<PictureListBean>();

    //保存最低同分段位次（理科第1批）
    public static ArrayList<EveryYearLowScoreBean> lowScoreLi2013 = new ArrayList<EveryYearLowScoreBean>();
    //保存最低同分段位次（理科第2批）
    public static ArrayList<EveryYearLowScoreBean> lowScoreWen2013 = new ArrayList<EveryYearLowScoreBean>();
    //保存最低同分段位次（理科第3批）
    public static ArrayList<EveryYearLowScoreBean> lowScoreLi2014 = new ArrayList<>();
    //保存最低同分段位次（理科第4批）
    public static ArrayList<EveryYearLowScoreBean> lowScoreWen2014 = new ArrayList<>();
    //保存最低同分段位次（文科第1批）
    public static ArrayList<EveryYearLowScoreBean> lowScoreLi2015 = new ArrayList<>();
    //保存最低同分段位次（文科第2批）
    public static ArrayList<EveryYearLowScoreBean> lowScoreWen2015 = new ArrayList<>();
    //保存最低同分段位次（文科第3批）
    public static ArrayList<EveryYearLowScoreBean> lowScoreLi2016 = new ArrayList<>();
    //保存最低同分段位次（文科第4批）
    public static ArrayList<EveryYearLowScoreBean> lowScoreWen2016 = new ArrayList<>();

    //保存第一部分大学相关信息
    public static ArrayList<ProfessionalBean> professionalListPart1 = new ArrayList<ProfessionalBean>();
    //保存第二部分大学相关信息
    public static ArrayList<ProfessionalBean> professionalListPart2 = new ArrayList<ProfessionalBean>();
    //保存第三部分大学相关信息
    public static ArrayList<ProfessionalBean> professionalListPart3 = new ArrayList<ProfessionalBean>();
    //保存第四部分大学相关信息
    public static ArrayList<ProfessionalBean> professionalListPart4 = new ArrayList<ProfessionalBean>();
    //保存第五部分大学相关信息
    public static ArrayList<ProfessionalBean> professionalListPart5 = new ArrayList<ProfessionalBean>();
    //保存第六部分大学相关信息
    public static ArrayList<ProfessionalBean> professionalListPart6 = new ArrayList<ProfessionalBean>();
    //保存第七部分大学相关信息
    public static ArrayList<ProfessionalBean> professionalListPart7 = new ArrayList<ProfessionalBean>();
    //保存第八部分大学相关信息
    public static ArrayList<ProfessionalBean> professionalListPart8 = new ArrayList<ProfessionalBean>();
    //保存第九部分大学相关信息
    public static ArrayList<ProfessionalBean> professionalListPart9 = new ArrayList<ProfessionalBean>();
    //保存第10部分大学相关信息
    public static ArrayList<ProfessionalBean> professionalListPart10 = new ArrayList<ProfessionalBean>();
    //保存第11部分大学相关信息
    public static ArrayList<ProfessionalBean> professionalListPart11 = new ArrayList<ProfessionalBean>();
    //保存第12部分大学相关信息
    public static ArrayList<ProfessionalBean> professionalListPart12 = new ArrayList<ProfessionalBean>();
    //保存第13部分大学相关信息
    public static ArrayList<ProfessionalBean> professionalListPart13 = new ArrayList<ProfessionalBean>();
    //保存第14部分大学相关信息
    public static ArrayList<ProfessionalBean> professionalListPart14 = new ArrayList<ProfessionalBean>();
    //保存第15部分大学相关信息
    public static ArrayList<ProfessionalBean> professionalListPart15 = new ArrayList<ProfessionalBean>();
    //保存第16部分大学相关信息
    public static ArrayList<ProfessionalBean> professionalListPart16 = new ArrayList<ProfessionalBean>();
    //保存第17部分大学相关信息
    public static ArrayList<ProfessionalBean> professionalListPart17 = new ArrayList<ProfessionalBean>();
    //保存第18部分大学相关信息
    public static ArrayList<ProfessionalBean> professionalListPart18 = new ArrayList<ProfessionalBean>();
    //保存第19部分大学相关信息
    public static ArrayList<ProfessionalBean> professionalListPart19 = new ArrayList<ProfessionalBean>();
    //保存第20部分大学相关信息
    public static ArrayList<ProfessionalBean> professionalListPart20 = new ArrayList<ProfessionalBean>();
    //保存第21部分大学相关信息
    public static ArrayList<ProfessionalBean> professionalListPart21 = new ArrayList<ProfessionalBean>();
    //保存第22部分大学相关信息
    public static ArrayList<ProfessionalBean> professionalListPart22 = new ArrayList<ProfessionalBean>();


    //用来保存专业一分一段的表的信息
    public static ArrayList<YiFenYiDuanBean> yiFenYiDuanList1 = new ArrayList<>();
    /**
     * Lists 2 to 10 share list 1's element type and are independent of each other. This class ties
     * none of them to a particular table, so the mapping from number to table lives with whatever
     * code fills them.
     */
    public static ArrayList<YiFenYiDuanBean> yiFenYiDuanList2 = new ArrayList<>();
    /**
     * Like the others it starts empty, so code that picks a list by number must handle a size of
     * zero.
     */
    public static ArrayList<YiFenYiDuanBean> yiFenYiDuanList3 = new ArrayList<>();
    /**
     * Each list keeps rows in insertion order, and nothing sorts them, so a lookup by score must
     * scan the list or rely on the order the loader used.
     */
    public static ArrayList<YiFenYiDuanBean> yiFenYiDuanList4 = new ArrayList<>();
    /**
     * Removing a row here does not touch the matching row in any other list, because the lists
     * share no storage.
     */
    public static ArrayList<YiFenYiDuanBean> yiFenYiDuanList5 = new ArrayList<>();
    public static ArrayList<YiFenYiDuanBean> yiFenYiDuanList6 = new ArrayList<>();
    public static ArrayList<YiFenYiDuanBean> yiFenYiDuanList7 = new ArrayList<>();
    public static ArrayList<YiFenYiDuanBean> yiFenYiDuanList8 = new ArrayList<>();
    public static ArrayList<YiFenYiDuanBean> yiFenYiDuanList9 = new ArrayList<>();
    /**
     * There are ten of these lists in all. Adding another means declaring a new field here, since
     * no indexed collection holds them.
     */
    public static ArrayList<YiFenYiDuanBean> yiFenYiDuanList10 = new ArrayList<>();

}
