package com.tencent.mm.opensdk.modelpay;

/**
 * Stand-in for the WeChat SDK's PayReq (used by wxapi.WXPayEntryActivity): the order handed to
 * WeChat.
 */
public class PayReq {

    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
}
