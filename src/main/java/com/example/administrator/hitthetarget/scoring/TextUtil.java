/*
 * decode returns its argument unchanged, null included.
 */
package com.example.administrator.hitthetarget.scoring;

//资源文件为明文（UTF-8），不做解码
public class TextUtil {

    public static String decode(String text) {
        return text;
    }
}
