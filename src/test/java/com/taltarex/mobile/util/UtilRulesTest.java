/*
 * Pins display and input rules of DateUtil, TimeUtil and StringUtil. Millisecond timestamps passed
 * as strings are formatted into the screens' date forms, and durations into day, hour and minute
 * text. Form inputs are checked for plate, blank and phone rules, along with the MD5 form of a
 * password. Expected times come from a default-zone Calendar, so the checks hold in whatever zone
 * the test runs.
 */
package com.taltarex.mobile.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.brinozo.taltarex.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UtilRulesTest {

    @Test
    public void serverTimestampsShowInTheScreensFormats() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.set keeps the current milliseconds, but none of the checked formats show
        // seconds or milliseconds, so the 9 seconds and leftover millis don't change the text.
        calendar.set(2016, Calendar.MARCH, 8, 14, 5, 9);
        String ts = String.valueOf(calendar.getTimeInMillis());
        DateUtil util = DateUtil.getInstance();
        assertEquals("2016-03-08 14:05", util.tranStringForDate(ts));
        assertEquals("2016.03.08", util.tranStringForDotDate(ts));
        assertEquals("03-08 14:05", util.tranStringForMonthDayTime(ts));
        assertEquals("2016年03月08日", util.tranStringForChineseDay(ts));
        assertEquals("2016年03月08日 14:05", util.tranLongForChineseDate(calendar.getTimeInMillis()));
        // A missing value reaches DateUtil as the text "null" and shows nothing.
        assertEquals("", util.tranStringForDate("null"));
    }

    @Test
    public void parcelOfTodayMatchesTheListsDayFormat() {
        // The expected day pattern is read from the app's R.string.date resource, so this test
        // follows that resource rather than a hard-coded pattern.
        String today = new SimpleDateFormat(RuntimeEnvironment.getApplication().getString(R.string.date))
                .format(new Date());
        // Uses a new DateUtil rather than getInstance, so the conversion must not depend on
        // singleton state.
        assertEquals(today, new DateUtil().tranStringToDay(String.valueOf(System.currentTimeMillis())));
    }

    @Test
    public void remainingTimeReadsZeroMinutesWhenPaymentTimeIsUp() {
        DateUtil util = DateUtil.getInstance();
        // Zero milliseconds gives minutes only; exactly 2 hours gives "2小时0分钟" with no day part.
        assertEquals("0分钟", util.setDaysTranHoursAndMinutes(0));
        assertEquals("2小时0分钟", util.setDaysTranHoursAndMinutes(2 * 3600 * 1000));
        // (26 * 60 + 3) minutes is 1 day 2 hours 3 minutes, so all three parts appear.
        assertEquals("1天2小时3分钟", util.setDaysTranHoursAndMinutes((26 * 60 + 3) * 60 * 1000L));
        assertEquals("7天", DateUtil.setDays(7));
    }

    @Test
    public void signInDayIsTodayInTheStoredForm() {
        // TimeUtil.getDataTime formats the current date with the given pattern.
        assertEquals(new SimpleDateFormat("yyyyMMdd").format(new Date()), TimeUtil.getDataTime("yyyyMMdd"));
    }

    @Test
    public void inputRulesOfTheForms() {
        // A plate needs a leading province character: "粤B12345" passes, while the same text
        // without it fails.
        assertTrue(StringUtil.isPlate_("粤B12345"));
        assertFalse(StringUtil.isPlate_("B12345"));
        assertTrue(StringUtil.isContainBlank("id", " "));
        // Ten digits are one short of a phone number, so this must be rejected.
        assertFalse(StringUtil.isPhone("1380013800"));
        // The register and password screens send this form of the password.
        assertEquals("e10adc3949ba59abbe56e057f20f883e", StringUtil.md5("123456"));
    }
}
