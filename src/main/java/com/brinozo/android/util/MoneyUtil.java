package com.brinozo.android.util;

/**
 * Amounts for display: two decimals, rounded half up; a leading "¥" is dropped ("¥280" gives
 * "280.00"); text that is no number shows "0.00".
 */
public class MoneyUtil {

    public static String handleMoney(String money) {
        if (money != null && money.startsWith("¥")) {
            money = money.substring(1);
        }
        return DecimalUtil.decimalFormat(money);
    }
}
