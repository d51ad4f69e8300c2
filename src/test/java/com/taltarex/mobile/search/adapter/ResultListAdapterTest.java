/*
 * Builds a ResultListAdapter directly over one map row with the type argument 3, then inflates its
 * first row inside a plain host activity. It checks that the clickable area is visible and that a
 * click starts the activity detail screen with the same map.
 */
package com.taltarex.mobile.search.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.activities.activity.ActivityDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import start.Backend;

/** Search results of activities (type 3): an offline activity's row shows and opens its own detail. */
@RunWith(RobolectricTestRunner.class)
public class ResultListAdapterTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void anOfflineActivityRowShowsAndOpensItsDetail() throws Exception {
        Map<String, Object> reading = new HashMap<String, Object>();
        // actvtType "2" is the case the class comment calls offline. startTime and endTime are
        // millisecond timestamps stored as strings: 1457424000000 minus 1457416800000 is 7200000
        // ms, two hours.
        reading.put("actvtType", "2");
        reading.put("actvtName", "读书会");
        reading.put("startTime", "1457416800000");
        reading.put("endTime", "1457424000000");
        reading.put("cover", "");
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        rows.add(reading);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ResultListAdapter<Map<String, Object>> adapter = new ResultListAdapter<Map<String, Object>>(host, rows, 3);

        // Passing a null convertView makes getView inflate a new row. The ListView parent gives
        // the inflation its layout params.
        View row = adapter.getView(0, null, new ListView(host)).findViewById(R.id.llClick);
        assertEquals(View.VISIBLE, row.getVisibility());
        row.performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(ActivityDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The extra compares equal to the original map, so it carries every entry of the row, not
        // only selected fields.
        assertEquals(reading, opened.getSerializableExtra("detail"));
    }
}
