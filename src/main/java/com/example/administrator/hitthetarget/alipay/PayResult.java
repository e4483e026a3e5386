/*
 * Keeps the two entries read from an Alipay payment result map; a key missing from the map leaves
 * its getter returning null.
 */
package com.example.administrator.hitthetarget.alipay;

import java.util.Map;

//支付宝支付结果:payV2 返回的 resultStatus、result
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
