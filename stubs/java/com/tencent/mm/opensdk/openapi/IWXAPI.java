package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelpay.PayReq;

/**
 * Stand-in for the WeChat SDK's IWXAPI (used by wxapi.WXPayEntryActivity); WXAPIFactory makes it.
 */
public interface IWXAPI {

    boolean isWXAppInstalled();

    boolean sendReq(PayReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
