/*
 * Exercises ValuePicker on its own and reads its results from the static fields time, isFull and
 * hourNum, which the picker writes. The day choices come from PlaceOrderActivity.mapTime, and the
 * hours move in half-hour steps from 2 up to a cap of 8. Values preset through setLeftValue and
 * setRightValue before initialize are selected again.
 */
package com.taltarex.mobile.hourlyEmployee.biz;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.Button;

import com.taltarex.mobile.hourlyEmployee.activity.PlaceOrderActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ValuePickerTest {

    private static Map<String, Object> day(String millis, String full) {
        Map<String, Object> m = new HashMap<String, Object>();
        m.put("serviceDate", millis);
        m.put("isFull", full);
        return m;
    }

    /**
     * Clicks one child button of the picker the given number of times; child 2 moves a day
     * forward, child 3 lowers the hours and child 5 raises them.
     */
    private static void press(ValuePicker picker, int child, int times) {
        for (int i = 0; i < times; i++) {
            ((Button) picker.getChildAt(child)).performClick();
        }
    }

    @Test
    public void choicesComeFromTheServiceDaysAndHalfHourSteps() {
        // mapTime is static and shared with other tests, so each test sets a fresh list before
        // building the picker.
        PlaceOrderActivity.mapTime = new ArrayList<Map<String, Object>>();
        PlaceOrderActivity.mapTime.add(day("1457366400000", "0"));
        PlaceOrderActivity.mapTime.add(day("1457452800000", "1"));
        ValuePicker picker = new ValuePicker(RuntimeEnvironment.getApplication());
        // With no preset, initialize selects the first day and the lowest step, which the three
        // checks below confirm.
        picker.initialize();
        assertEquals("1457366400000", ValuePicker.time);
        assertEquals("0", ValuePicker.isFull);
        assertEquals("2小时", ValuePicker.hourNum);

        // There are three forward presses over two days: the first reaches the last day, and the
        // other two leave it there.
        press(picker, 2, 3); // 后一天, past the last day stays there
        assertEquals("1457452800000", ValuePicker.time);
        assertEquals("1", ValuePicker.isFull);
        press(picker, 3, 1); // 减少 at the first step stays
        assertEquals("2小时", ValuePicker.hourNum);
        press(picker, 5, 1);
        assertEquals("2.5小时", ValuePicker.hourNum);
        // From 2.5小时, twenty more half-hour steps would reach 12.5, but the value stops at 8小时.
        press(picker, 5, 20);
        assertEquals("8小时", ValuePicker.hourNum);
    }

    @Test
    public void earlierChoiceIsSelectedAgain() {
        PlaceOrderActivity.mapTime = new ArrayList<Map<String, Object>>();
        PlaceOrderActivity.mapTime.add(day("1457366400000", "0"));
        PlaceOrderActivity.mapTime.add(day("1457452800000", "0"));
        ValuePicker picker = new ValuePicker(RuntimeEnvironment.getApplication());
        // The presets are set before initialize, which then selects the matching day and step
        // instead of the first ones.
        picker.setLeftValue("1457452800000");
        picker.setRightValue("3.5小时");
        picker.initialize();
        assertEquals("1457452800000", ValuePicker.time);
        assertEquals("3.5小时", ValuePicker.hourNum);
    }
}
