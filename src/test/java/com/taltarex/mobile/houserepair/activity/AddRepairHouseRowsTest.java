/*
 * Saves a community in CommSp2 before building the repair form. It then checks that the house rows
 * read the city, community, building and room labels in order, with the saved city and community
 * filled in. Tapping the building row must start SelectHouseActivity with the community ID as its
 * id extra.
 */
package com.taltarex.mobile.houserepair.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.StartApp.screen;

import android.content.Intent;
import android.os.Looper;

import com.brinozo.taltarex.mobile.R;
import com.common.sp.CommSp2;
import com.taltarex.mobile.complaints.activity.SelectHouseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Reporting a repair (报事报修): the house rows show their names beside the saved choices, and the building row opens its picker. */
@RunWith(RobolectricTestRunner.class)
public class AddRepairHouseRowsTest {
    @Test
    public void houseRowsAreNamedAndTheBuildingRowOpensItsPicker() {
        // These values must be stored before setup, since the form reads them when it is built.
        CommSp2.setCityName("杭州");
        CommSp2.setCommName("塔塔小区");
        CommSp2.setCommID("c1");
        AddRepairActivity a = Robolectric.buildActivity(AddRepairActivity.class).setup().get();
        String shown = screen(a);
        // This is one contiguous block: the building and room labels follow each other with no
        // value between, as nothing has been chosen yet.
        assertTrue(shown, shown.contains("  城市\n  杭州\n  小区\n  塔塔小区\n  栋座（单元）\n  房号\n"));

        a.findViewById(R.id.rlSelectDepartment).performClick();
        // The looper is idled so the start posted by the click is recorded before the next started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent picker = shadowOf(a).getNextStartedActivity();
        assertEquals(SelectHouseActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals("c1", picker.getStringExtra("id"));
    }
}
