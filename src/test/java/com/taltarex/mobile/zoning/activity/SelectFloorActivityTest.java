/*
 * The building picker, given a community ID as comID, requests that community's buildings on a
 * path containing the ID and lists their names. On a tap it returns result code 7 with the
 * building's ID and name, then finishes. setUp registers the reply before the activity is built,
 * because the activity requests on setup.
 */
package com.taltarex.mobile.zoning.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.StartApp.until;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.brinozo.taltarex.mobile.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import start.Backend;

@RunWith(RobolectricTestRunner.class)
public class SelectFloorActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() throws Exception {
        // The 7 in this path matches the comID extra below; a different ID would not reach this
        // reply.
        backend.answer("taltarex_api/app/taltarex/service/base/7/building", "{\"errCode\":0,\"errInfo\":\"\",\"pageEntity\":["
                + "{\"buildingName\":\"1幢\",\"buildingID\":\"b1\"},"
                + "{\"buildingName\":\"2幢\",\"buildingID\":\"b2\"}]}");
    }

    @Test
    public void listsTheCommunitysBuildingsAndReturnsTheChosenOne() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectFloorActivity.class)
                .putExtra("comID", "7");
        SelectFloorActivity activity = Robolectric.buildActivity(SelectFloorActivity.class, intent).setup().get();
        ListView lv = (ListView) activity.findViewById(R.id.lv_zoning);
        // The list fills only after the reply arrives, so the test polls for a non-empty adapter.
        until(() -> lv.getAdapter().getCount() > 0);
        assertEquals(2, lv.getAdapter().getCount());
        // Each row's tv_zoning shows the buildingName; row 1 is the second building.
        TextView row = (TextView) lv.getAdapter().getView(1, null, lv).findViewById(R.id.tv_zoning);
        assertEquals("2幢", row.getText().toString());

        // Position 1 is the second building, so b2 and "2幢" must come back.
        shadowOf(lv).performItemClick(1);
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(7, shadow.getResultCode());
        assertEquals("b2", shadow.getResultIntent().getStringExtra("buildingID"));
        assertEquals("2幢", shadow.getResultIntent().getStringExtra("buildingName"));
        assertTrue(activity.isFinishing());
    }
}
