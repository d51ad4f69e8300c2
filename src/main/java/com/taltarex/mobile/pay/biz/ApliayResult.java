/*
 * Splits the raw payment result at ';' and keeps the braced value of resultStatus, result and
 * memo. Parts that are missing or badly formed leave their field null, and an empty input leaves
 * all three null.
 */
package com.taltarex.mobile.pay.biz;

import android.text.TextUtils;

/**
 * 解析支付宝支付结果: resultStatus={9000};memo={...};result={...}
 */
public class ApliayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public ApliayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String resultParam : rawResult.split(";")) {
            // resultStatus must be tested before result, because "resultStatus" also starts with
            // "result"; in the other order, its part would go to getValue with key "result" and
            // come back null.
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = getValue(resultParam, "resultStatus");
            } else if (resultParam.startsWith("result")) {
                result = getValue(resultParam, "result");
            } else if (resultParam.startsWith("memo")) {
                memo = getValue(resultParam, "memo");
            }
        }
    }

    private String getValue(String content, String key) {
        String prefix = key + "={";
        if (!content.startsWith(prefix) || !content.endsWith("}")) {
            return null;
        }
        // Cuts off the key, the opening brace and the final brace; "resultStatus={9000}" gives
        // "9000". A part whose value held a ';' was split, lacks the closing brace and yields
        // null.
        return content.substring(prefix.length(), content.length() - 1);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
