package com.brinozo.android.util;

/**
 * Amounts for display: two decimals, rounded half up; text that is no number shows "0.00".
 */
public class MoneyUtil {

    public static String handleMoney(String money) {
        return DecimalUtil.decimalFormat(money);
    }
}
