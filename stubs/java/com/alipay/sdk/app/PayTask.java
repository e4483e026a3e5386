package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the Alipay SDK's PayTask (used by PayActivity). A billing stand-in: no money moves.
 * payV2 answers unpaid (resultStatus "6001", the user cancelled) unless a test has called
 * setPaysForTest(true); then it answers paid (resultStatus "9000") with a result that echoes the
 * order's out_trade_no. Nothing in the app may call setPaysForTest.
 */
public class PayTask {

    private static volatile boolean paysForTest = false;

    public PayTask(Activity activity) {
    }

    // 仅供测试调用
    public static void setPaysForTest(boolean pays) {
        paysForTest = pays;
    }

    /**
     * Returns at once with no payment screen, unlike the Alipay SDK; showLoading is ignored.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        if (paysForTest) {
            Matcher matcher = Pattern.compile("\"out_trade_no\":\"([^\"]*)\"").matcher(orderInfo);
            String outTradeNo = matcher.find() ? matcher.group(1) : "";
            result.put("resultStatus", "9000");
            result.put("result", "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\",\"msg\":\"Success\",\"out_trade_no\":\""
                    + outTradeNo + "\"}}");
            result.put("memo", "");
        } else {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "用户中途取消");
        }
        return result;
    }
}
