/*
 * Wraps the map from an Alipay auth call. It keeps resultStatus, result and memo, then splits
 * result on '&' into key=value pairs to pick out result_code and auth_code; it ignores other keys.
 */
package com.example.administrator.hitthetarget.alipay;

import java.util.Map;

//支付宝授权结果:result 形如 success="true"&result_code="200"&auth_code="..."
public class AuthResult {

    private String resultStatus;
    private String result;
    private String memo;
    private String resultCode;
    private String authCode;

    /**
     * removeBrackets: strip the quotes around each value of the result string.
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
        // With no result string, both codes stay null.
        if (result == null) {
            return;
        }
        for (String pair : result.split("&")) {
            // A pair without '=' is skipped; splitting at the first '=' keeps any later '=' inside
            // the value.
            int index = pair.indexOf('=');
            if (index < 0) {
                continue;
            }
            String key = pair.substring(0, index);
            String value = pair.substring(index + 1);
            // Only a value at least two characters long that starts and ends with a quote is
            // unwrapped, so "\"200\"" becomes "200" and a lone quote stays as it is.
            if (removeBrackets && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            if (key.equals("result_code")) {
                resultCode = value;
            } else if (key.equals("auth_code")) {
                authCode = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
