/*
 * Holds a school code and its picture paths; the getter builds the full addresses on each call.
 */
package com.example.administrator.hitthetarget.bean;

import com.example.administrator.hitthetarget.application.BTApplication;

import java.util.ArrayList;
import java.util.List;

//院校图片Bean（第18号资源文件）
public class PictureListBean {

    //学校代码
    private String code;

    //图片在服务器上的相对路径
    private List<String> mPictureList = new ArrayList<>();

    public String getCode() {
        return code;
    }

    //返回图片的完整地址：服务器地址 + 相对路径
    public List<String> getMPictureList() {
        // A new list is built on every call, so changes to it do not reach mPictureList, and
        // serverUrl is read at call time, so a changed server address applies at once.
        List<String> urls = new ArrayList<>();
        for (String path : mPictureList) {
            urls.add(BTApplication.serverUrl + path);
        }
        return urls;
    }
}
