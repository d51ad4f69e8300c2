package com.common.util;

import com.brinozo.android.util.DecimalUtil;

import java.math.BigDecimal;

public class MoneyUtil2 {

    /**
     * With isTwoDecimals the amount gets two decimals ("5" gives "5.00"), else its trailing
     * zeros go ("5.50" gives "5.5").
     */
    public static String handleMoney(String money, boolean isTwoDecimals) {
        return isTwoDecimals ? DecimalUtil.decimalFormat(money) : trimZero(money);
    }

    /**
     * Drops trailing zeros: "12.50" gives "12.5", "12.00" gives "12". Text that is no number
     * stays as it is.
     */
    public static String trimZero(String money) {
        try {
            BigDecimal value = new BigDecimal(money.trim()).stripTrailingZeros();
            return value.scale() < 0 ? value.setScale(0).toPlainString() : value.toPlainString();
        } catch (Exception e) {
            return money;
        }
    }
}
