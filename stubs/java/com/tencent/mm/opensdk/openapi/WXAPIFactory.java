package com.tencent.mm.opensdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;

/**
 * Stand-in for the WeChat SDK's WXAPIFactory (used by wxapi.WXPayEntryActivity). A billing
 * stand-in: no WeChat is there. By default isWXAppInstalled() is false and sendReq pays nothing.
 * Only a test may change that: setInstalledForTest(true) makes WeChat "installed", and sendReq
 * then answers as WeChat does, by opening the app's <package>.wxapi.WXPayEntryActivity with an
 * intent that handleIntent turns into a BaseResp whose errCode is the one given by
 * setErrCodeForTest (default -2, the user cancelled). Nothing in the app may call these setters.
 */
public class WXAPIFactory {

    private static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";

    private static volatile boolean installedForTest = false;
    private static volatile int errCodeForTest = BaseResp.ErrCode.ERR_USER_CANCEL;

    // 仅供测试调用
    public static void setInstalledForTest(boolean installed) {
        installedForTest = installed;
    }

    // 仅供测试调用
    public static void setErrCodeForTest(int errCode) {
        errCodeForTest = errCode;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandInApi(context.getApplicationContext());
    }

    private static class StandInApi implements IWXAPI {

        private Context context;

        StandInApi(Context context) {
            this.context = context;
        }

        @Override
        public boolean isWXAppInstalled() {
            return installedForTest;
        }

        @Override
        public boolean sendReq(PayReq req) {
            if (!installedForTest) {
                return false;
            }
            // 像微信一样,支付结束后打开本应用的 wxapi.WXPayEntryActivity
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(context.getPackageName(),
                    context.getPackageName() + ".wxapi.WXPayEntryActivity"));
            intent.putExtra(EXTRA_ERR_CODE, errCodeForTest);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (!intent.hasExtra(EXTRA_ERR_CODE)) {
                return false;
            }
            BaseResp resp = new BaseResp();
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
            handler.onResp(resp);
            return true;
        }
    }
}
