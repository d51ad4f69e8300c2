/*
 * Checks the confirm rule of the service-time screen. Its days come from the static
 * PlaceOrderActivity.mapTime, which must be filled before the screen is built. Confirm finishes
 * the screen only after a pick made on this screen lands on a day whose isFull is not "1". The
 * picker's children are driven by index: 0 moves back a day, 2 moves forward a day and 5 adds
 * time.
 */
package com.taltarex.mobile.hourlyEmployee.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.brinozo.taltarex.mobile.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServiceTimeActivityTest {

    /**
     * Builds one day entry in the shape mapTime holds: serviceDate as millisecond text and isFull
     * as "1" or "0".
     */
    private static Map<String, Object> day(String millis, String full) {
        Map<String, Object> m = new HashMap<String, Object>();
        m.put("serviceDate", millis);
        m.put("isFull", full);
        return m;
    }

    @Test
    public void confirmWantsAPickOnThisScreenAndADayThatIsNotFull() {
        // mapTime is static, so it is replaced outright rather than appended to entries left over
        // from another test.
        PlaceOrderActivity.mapTime = new ArrayList<Map<String, Object>>();
        PlaceOrderActivity.mapTime.add(day("1457366400000", "1"));
        PlaceOrderActivity.mapTime.add(day("1457452800000", "0"));
        ServiceTimeActivity screen = Robolectric.buildActivity(ServiceTimeActivity.class,
                new Intent().putExtra("tip", "可上下浮动半小时")).setup().get();
        ViewGroup picker = (ViewGroup) screen.findViewById(R.id.vpTest);

        // The tip extra is given only so the screen has its text; it plays no part in the confirm
        // rule.
        screen.findViewById(R.id.tvConfirm).performClick(); // nothing picked on this screen yet
        assertFalse(screen.isFinishing());
        picker.getChildAt(0).performClick(); // 前一天 stays on the first, full day
        screen.findViewById(R.id.tvConfirm).performClick();
        assertFalse(screen.isFinishing());

        picker.getChildAt(2).performClick(); // 后一天
        picker.getChildAt(5).performClick(); // 增加
        screen.findViewById(R.id.tvConfirm).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(16, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        // The second day is the only one not full, so its millis come back; 2.5小时 is one half-hour
        // step above the 2小时 start.
        assertEquals("1457452800000", result.getStringExtra("time"));
        assertEquals("2.5小时", result.getStringExtra("hourNum"));
    }
}
