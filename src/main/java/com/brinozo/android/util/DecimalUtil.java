package com.brinozo.android.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Exact decimal sums on text amounts. Text that is no number counts as 0.
 */
public class DecimalUtil {

    private static BigDecimal of(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (Exception e) {
            return BigDecimal.ZERO;
        }
    }

    public static String add(String a, String b) {
        return of(a).add(of(b)).toPlainString();
    }

    public static String subtract(String a, String b) {
        return of(a).subtract(of(b)).toPlainString();
    }

    public static String multiply(String a, String b) {
        return of(a).multiply(of(b)).toPlainString();
    }

    /**
     * Two decimals, rounded half up: "3.456" gives "3.46", "2" gives "2.00".
     */
    public static String decimalFormat(String s) {
        return of(s).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * A number in scientific notation as plain digits: "1.4E12" gives "1400000000000".
     */
    public static String ScientificToString(String s) {
        return of(s).toPlainString();
    }
}
