package com.example.administrator.hitthetarget.application;

import android.app.Application;
import android.graphics.Typeface;

/**
 * The application: process-wide flags and the typefaces the pages share.
 */
public class BTApplication extends Application {

    //是否为VIP用户
    public static boolean isVip = false;

    //本机IP地址，微信下单时上报
    public static String ipAddress;

    //服务器地址，可由系统属性 hitthetarget.server 指定
    public static String serverUrl = System.getProperty("hitthetarget.server", "http://203.0.113.10:8080/target/");

    /**
     * These typefaces are static, so every page shares the same instances.
     */
    public static Typeface typeface = Typeface.DEFAULT_BOLD;
    public static Typeface numberTypeface = Typeface.MONOSPACE;
    public static Typeface textTypeface = Typeface.SERIF;
}
