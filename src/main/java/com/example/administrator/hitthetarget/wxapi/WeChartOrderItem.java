package com.example.administrator.hitthetarget.wxapi;

/**
 * The WeChat order that the server's DealWXOrderServlet answers (JSON, parsed by Gson in
 * PayActivity); WXPayEntryActivity.sendPayRequest hands these fields to WeChat.
 */
public class WeChartOrderItem {

    /**
     * Field names match the JSON keys so Gson can map them without annotations.
     */
    public String appid;
    public String partnerid;
    public String prepayid;
    public String noncestr;
    public String timestamp;
    public String packageValue;
    public String sign;
}
