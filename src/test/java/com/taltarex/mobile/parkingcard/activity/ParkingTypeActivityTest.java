/*
 * Opens the parking type screen for community c1 with a stubbed list of two parking areas. It
 * waits for the list's adapter to hold both rows and taps the second row's clickable area. The
 * screen must then answer with result code 3000 and the tapped row's map, whose id is p2.
 */
package com.taltarex.mobile.parkingcard.activity;

import static org.junit.Assert.assertEquals;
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

import java.util.Map;

import start.Backend;

/** Apply for a parking card → parking type: the community's parking areas are listed, and a tap hands one back. */
@RunWith(RobolectricTestRunner.class)
public class ParkingTypeActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() throws Exception {
        backend.answer("parkmngm/app/taltarex/service/parking/list", "{\"errCode\":0,\"pageEntity\":[{\"id\":\"p1\",\"parkingName\":\"地面车位\"},"
                + "{\"id\":\"p2\",\"parkingName\":\"地下车库\"}]}");
    }

    @Test
    public void listsTheParkingTypesAndHandsTheChosenOneBack() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParkingTypeActivity.class).putExtra("commID", "c1");
        ParkingTypeActivity a = Robolectric.buildActivity(ParkingTypeActivity.class, intent).setup().get();
        ListView list = (ListView) a.findViewById(R.id.lvList);
        // The rows arrive from the stubbed backend after setup, so the test waits until the
        // adapter counts at least two.
        until(() -> list.getAdapter().getCount() >= 2);
        // A ListView under Robolectric has no row views until populated, and getChildAt(1) needs
        // them.
        shadowOf(list).populateItems();
        assertEquals("地下车库", ((TextView) list.getChildAt(1).findViewById(R.id.tvText)).getText().toString());
        // The tap goes to the row's inner llClick view rather than through the ListView's item
        // click.
        list.getChildAt(1).findViewById(R.id.llClick).performClick();
        assertEquals(3000, shadowOf(a).getResultCode());
        Map<?, ?> chosen = (Map<?, ?>) shadowOf(a).getResultIntent().getSerializableExtra("map");
        assertEquals("p2", chosen.get("id"));
    }
}
