/*
 * Plain JUnit checks, with no Android runtime, of string-based helpers. They cover decimal
 * arithmetic, money formatting, timestamp formatting, blank, phone and plate checks, MD5 and an
 * emoji filter. Each assertion pins one input to its expected output.
 */
package com.brinozo.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.common.util.MoneyUtil2;
import com.taltarex.mobile.util.EmojiFilter;

import org.junit.Test;

import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.Map;

public class UtilRulesTest {

    @Test
    public void moneyAndDecimalFormatting() {
        // The arithmetic is exact: 0.1 + 0.2 gives "0.3", where binary doubles give
        // 0.30000000000000004. The product keeps the scale, so 3 × 2.50 is "7.50", and the text
        // "null" counts as zero.
        assertEquals("0.3", DecimalUtil.add("0.1", "0.2"));
        assertEquals("-1.5", DecimalUtil.subtract("2", "3.5"));
        assertEquals("7.50", DecimalUtil.multiply("3", "2.50"));
        assertEquals("5", DecimalUtil.add("null", "5"));
        // Scientific notation is expanded to plain digits: 1.4E12 becomes 1400000000000.
        assertEquals("1400000000000", DecimalUtil.ScientificToString("1.4E12"));
        // handleMoney always gives two decimals: 3.456 rounds to 3.46, 2 pads to 2.00, and "null"
        // becomes 0.00.
        assertEquals("3.46", MoneyUtil.handleMoney("3.456"));
        assertEquals("2.00", MoneyUtil.handleMoney("2"));
        assertEquals("0.00", MoneyUtil.handleMoney("null"));
        assertEquals("5.00", MoneyUtil2.handleMoney("5", true));
        // trimZero drops trailing fraction zeros and a bare point ("12.00" → "12"), but keeps the
        // zeros of a whole number ("100").
        assertEquals("12.5", MoneyUtil2.trimZero("12.50"));
        assertEquals("12", MoneyUtil2.trimZero("12.00"));
        assertEquals("100", MoneyUtil2.trimZero("100"));
    }

    @Test
    public void timeFormatting() {
        // Months are zero-based, so 0 is January. The stamp is built in the default time zone, and
        // the expected text holds only if the formatting uses that same zone.
        long stamp = new GregorianCalendar(2024, 0, 2, 3, 4, 5).getTimeInMillis();
        assertEquals("2024-01-02 03:04:05", TimeUtil.timeStampToDate(String.valueOf(stamp)));
        assertEquals("2024/01/02", TimeUtil.timeStampToDate(stamp, "yyyy/MM/dd"));
        assertEquals("2024-01-02", TimeUtil.setTime(String.valueOf(stamp)));
        // The text "null" gives an empty string rather than an exception.
        assertEquals("", TimeUtil.timeStampToDate("null", "yyyy-MM-dd"));
    }

    @Test
    public void blankAndFormatChecks() {
        assertTrue(StringUtil.isBlank(null));
        assertTrue(StringUtil.isBlank(" \t"));
        assertFalse(StringUtil.isBlank("a"));
        // isContainBlank is true as soon as any one argument is blank.
        assertTrue(StringUtil.isContainBlank("a", ""));
        assertFalse(StringUtil.isContainBlank("a", "b"));
        assertTrue(StringUtil.isPhone("13800000000"));
        // Ten digits fail the phone check, while eleven pass.
        assertFalse(StringUtil.isPhone("1380000000"));
        assertTrue(StringUtil.isPlate("沪A12345"));
        // A plate without its leading province character is rejected.
        assertFalse(StringUtil.isPlate("A12345"));
        assertEquals("e10adc3949ba59abbe56e057f20f883e", StringUtil.md5("123456"));
        // The 16-character form is the middle of the 32-character hex digest, characters 9 to 24:
        // "49ba59abbe56e057".
        assertEquals("49ba59abbe56e057", StringUtil.Md5("123456", 16));
        // With a two-item list, 1 passes and 2 fails, so the number must be below the list size.
        assertTrue(StringUtil.validateList(Arrays.asList(1, 2), 1));
        assertFalse(StringUtil.validateList(Arrays.asList(1, 2), 2));
    }

    /** What the app's callers ask of these helpers. */
    @Test
    public void helpersAnswerWhatTheirCallersAsk() {
        // A leading currency sign is stripped before formatting.
        assertEquals("280.00", MoneyUtil.handleMoney("¥280.00"));
        // String.valueOf of a null Object gives the text "null", and isBlank treats that as blank.
        assertTrue(StringUtil.isBlank(String.valueOf((Object) null)));
        assertTrue(EmojiFilter.isEmojiFree("电视坏了"));
        // The surrogate pair forms one emoji, which fails the filter.
        assertFalse(EmojiFilter.isEmojiFree("坏了\uD83D\uDE00"));
        Map<String, Object> order = JSONHelper.jsonToMap("{\"crePay\":{\"orderContent\":\"电钻, 梯子\",\"totalCost\":\"280.00\"}}");
        // A nested object read by jsonToMap can be parsed again from its toString.
        assertEquals("电钻, 梯子", JSONHelper.jsonToMap(order.get("crePay").toString()).get("orderContent"));
    }
}
