/*
 * Holds one help entry: a numeric code with question and answer text.
 */
package com.example.administrator.hitthetarget.bean;

//帮助界面问题Bean
public class HelpListBean {

    public int code;
    public String question;
    public String answer;
}
