/*
 * api and payActivity are static and shared across the process, so attach has to run before
 * sendPayRequest or onCreate, both of which use api directly. payActivity has to be set before
 * WeChat answers, since onResp calls it without a check.
 */
package com.example.administrator.hitthetarget.wxapi;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.example.administrator.hitthetarget.mainactivity.PayActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付: SplashActivity attaches the app to WeChat (attach), PayActivity sends the order
 * (sendPayRequest), and WeChat answers by opening this activity; the result goes on to
 * payActivity.onWxPayResult.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    //发起支付的页面,支付结果交给它
    public static PayActivity payActivity;

    private static IWXAPI api;

    public static void attach(Context context, String appId) {
        // Replaces any earlier handle, so the last attach wins.
        api = WXAPIFactory.createWXAPI(context, appId);
    }

    // 没有 attach 过也当作没有微信
    public static boolean isWeChatNotInstalled() {
        // Short-circuits, so isWXAppInstalled is called only when api exists.
        return api == null || !api.isWXAppInstalled();
    }

    public static void sendPayRequest(WeChartOrderItem item) {
        PayReq request = new PayReq();
        // Copies the order field for field; the item's packageValue becomes the request's
        // packageValue.
        request.appId = item.appid;
        request.partnerId = item.partnerid;
        request.prepayId = item.prepayid;
        request.nonceStr = item.noncestr;
        request.timeStamp = item.timestamp;
        request.packageValue = item.packageValue;
        request.sign = item.sign;
        api.sendReq(request);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent reads WeChat's answer from the launching intent and calls onResp on this
        // handler.
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only ERR_OK counts as success; cancellation and every other code report failure.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            payActivity.onWxPayResult("微信支付成功");
        } else {
            payActivity.onWxPayResult("微信支付失败");
        }
        // Closes this page once the result has been passed on.
        finish();
    }
}
