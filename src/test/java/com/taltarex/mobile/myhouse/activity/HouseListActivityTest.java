/*
 * Tests the my-houses list against two stubbed endpoints set up before each test. myHouse returns
 * an owner house a1 with two family members and one tenant, plus a tenant house a2.
 * noCertification returns a total of 2 with no entries. The tests read row views from the list and
 * the screen text. The last test deletes the myHouse answer file and checks the activity's state
 * after that first load fails.
 */
package com.taltarex.mobile.myhouse.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.StartApp.await;
import static start.StartApp.until;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brinozo.taltarex.mobile.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

import start.Backend;

/** My houses: an owner's row counts family and tenants, and each count opens that resident list. */
@RunWith(RobolectricTestRunner.class)
public class HouseListActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() throws Exception {
        // Identity 0 is expected to show as the owner label, and identity 2 hides the owner block;
        // only a1 carries family and tenant counts.
        backend.answer("taltarex/app/taltarex/service/cerCertification/myHouse", "{\"errCode\":0,\"total\":2,\"pageEntity\":["
                + "{\"apartmentID\":\"a1\",\"houseInfo\":\"1栋101\",\"identity\":\"0\",\"family\":\"2\",\"tenant\":\"1\"},"
                + "{\"apartmentID\":\"a2\",\"houseInfo\":\"2栋202\",\"identity\":\"2\"}]}");
        // Answered with total 2 and an empty pageEntity, so this reply adds no house rows.
        backend.answer("taltarex/app/taltarex/service/cerCertification/noCertification", "{\"errCode\":0,\"total\":2,\"pageEntity\":[]}");
    }

    @Test
    public void ownerRowOpensTheFamilyList() throws Exception {
        HouseListActivity a = Robolectric.buildActivity(HouseListActivity.class).setup().get();
        ListView list = (ListView) a.findViewById(R.id.plvList);
        // The test expects more adapter items than the two houses, so it waits for at least three.
        until(() -> list.getAdapter().getCount() >= 3);
        // populateItems makes the ListView create its child rows so getChildAt can reach them;
        // rows are then found by their house text, not by position.
        shadowOf(list).populateItems();
        View owner = null, tenant = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView info = (TextView) row.findViewById(R.id.tvHouseInfo);
            if (info != null && "1栋101".equals(info.getText().toString())) owner = row;
            if (info != null && "2栋202".equals(info.getText().toString())) tenant = row;
        }
        // If either house row was not found, its variable is still null and these lines fail with
        // a NullPointerException.
        assertEquals("业主", ((TextView) owner.findViewById(R.id.tvIdentity)).getText().toString());
        // 家属(2) is the stubbed family count of 2 shown in brackets after the label.
        assertEquals("家属(2)", ((TextView) owner.findViewById(R.id.tvFamily)).getText().toString());
        assertEquals(View.GONE, tenant.findViewById(R.id.llOwner).getVisibility());

        owner.findViewById(R.id.tvFamily).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ResidentListActivity.class.getName(), next.getComponent().getClassName());
        // The extra list pairs 1 with apartment id a1; 1 is also the code that HouseBiz maps to 家属
        // in HouseBizTest.
        assertEquals(Arrays.asList("1", "a1"), next.getStringArrayListExtra("INTENT_KEY_RESIDENT"));
    }

    /** The houses show under the bar that counts the certifications still waiting. */
    @Test
    public void rowsShowBesideTheWaitBar() throws Exception {
        HouseListActivity a = Robolectric.buildActivity(HouseListActivity.class).setup().get();
        String shown = await(a, "您有2条认证尚未处理");
        // The wait bar's text is awaited first; both house rows must then appear as whole lines in
        // that same text.
        assertTrue(shown, shown.contains("  1栋101\n") && shown.contains("  2栋202\n") && shown.contains("  您有2条认证尚未处理\n"));
        assertTrue(a.findViewById(R.id.plvList).getHeight() > 0);
    }

    /** A first load that fails keeps the list open instead of showing the "no houses" tip. */
    @Test
    public void aFailedLoadKeepsTheList() throws Exception {
        // Removes the stored answer for myHouse under the backend root, so the first load of the
        // list fails.
        new File(backend.root(), "taltarex/app/taltarex/service/cerCertification/myHouse").delete();
        HouseListActivity a = Robolectric.buildActivity(HouseListActivity.class).setup().get();
        // The recorded GET is looked up only so the load has been issued before the checks; its
        // return value is ignored.
        backend.sent("GET", "cerCertification/myHouse");
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
    }
}
