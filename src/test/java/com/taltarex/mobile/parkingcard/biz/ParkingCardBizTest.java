/*
 * Tests two pieces of parking card logic in a plain Application. The grant validator returns false
 * and shows a toast for an empty name or a bad period. The list-paging update replaces rows on
 * page 1, appends on later pages and empties the list on a null page. The helpers grant and page
 * turn plain values into the validator's string arguments and into plate rows keyed num_plate.
 */
package com.taltarex.mobile.parkingcard.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.markupartist.android.widget.PullToRefreshListView;
import com.taltarex.mobile.parkingcard.adapter.CarNumListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ParkingCardBizTest {

    /**
     * One day in milliseconds: 24 × 3600 × 1000 = 86,400,000.
     */
    private static final long DAY = 24L * 3600 * 1000;

    private boolean grant(String name, String tel, long start, long end) {
        Context c = RuntimeEnvironment.getApplication();
        // Start and end reach the validator as decimal strings of milliseconds; the last argument
        // is the same "h1" on every call.
        return ParkingCardBiz.validate(c, name, tel, String.valueOf(start), String.valueOf(end), "h1");
    }

    @Test
    public void grantNeedsNameTelAndAPeriodFromToday() {
        // Every period is placed around the value getTimesmorning returns, so the cases differ
        // from it by whole days.
        long today = ParkingCardBiz.getTimesmorning();
        assertTrue(grant("张三", "13800000000", today, today + DAY));
        assertFalse(grant("", "13800000000", today, today + DAY));
        assertEquals("名字不能为空", ShadowToast.getTextOfLatestToast());
        // A start of today + 2 DAY against an end of today + DAY puts the start after the end.
        assertFalse(grant("张三", "13800000000", today + 2 * DAY, today + DAY));
        assertEquals("起始时间不能大于截止时间", ShadowToast.getTextOfLatestToast());
        // A start one day before today fails even though the end is later, so the earliest-day
        // rule applies to the start as well.
        assertFalse(grant("张三", "13800000000", today - DAY, today + DAY));
        assertEquals("起始时间、截止时间均不得早于当天", ShadowToast.getTextOfLatestToast());
    }

    private static List<Map<String, Object>> page(String... plates) {
        List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
        for (String p : plates) {
            Map<String, Object> m = new HashMap<String, Object>();
            m.put("num_plate", p);
            l.add(m);
        }
        return l;
    }

    @Test
    public void refreshReplacesLoadMoreAppendsAndAnEmptyPageEndsLoading() {
        PullToRefreshListView lv = new PullToRefreshListView(RuntimeEnvironment.getApplication());
        List<Map<String, Object>> list = page("粤A11111");
        CarNumListAdapter<Map<String, Object>> adapter = new CarNumListAdapter<Map<String, Object>>(RuntimeEnvironment.getApplication(), list);

        // Page 1 is a refresh: the one existing plate is replaced by the new page's plate, not
        // kept.
        ParkingCardHttpBiz.updateListView(page("粤B22222"), 1, lv, list, adapter);
        assertEquals(Collections.singletonList("粤B22222"), plates(list));
        // Page 2 appends, giving 1 + 1 = 2 rows, and the adapter counts them because it was built
        // on the same list object.
        ParkingCardHttpBiz.updateListView(page("粤C33333"), 2, lv, list, adapter);
        assertEquals(2, adapter.getCount());
        // An empty page 2 adds nothing, so the size stays 2.
        ParkingCardHttpBiz.updateListView(page(), 2, lv, list, adapter);
        assertEquals(2, list.size());
        // A failed refresh (no page) empties the list.
        ParkingCardHttpBiz.updateListView(null, 1, lv, list, adapter);
        assertEquals(0, adapter.getCount());
    }

    /**
     * Pulls num_plate from each row in order, so a list comparison checks both the plates and
     * their order.
     */
    private static List<Object> plates(List<Map<String, Object>> l) {
        List<Object> r = new ArrayList<Object>();
        for (Map<String, Object> m : l) r.add(m.get("num_plate"));
        return r;
    }
}
