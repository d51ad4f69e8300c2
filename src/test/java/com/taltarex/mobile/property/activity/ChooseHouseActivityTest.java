/*
 * Stores a city, a community and a community id, then builds the house chooser and checks that its
 * rows read as label and value lines in order. The building and room rows are expected to have no
 * value yet. Tapping the building row must start SelectHouseLocationActivity asking for the
 * building type.
 */
package com.taltarex.mobile.property.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.StartApp.screen;

import android.content.Intent;
import android.os.Looper;

import com.brinozo.taltarex.mobile.R;
import com.common.sp.CommSp2;
import com.taltarex.mobile.myhouse.activity.SelectHouseLocationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Choosing the house whose bill to pay (物业缴费): each row shows its name beside the choice, and the building row opens its picker. */
@RunWith(RobolectricTestRunner.class)
public class ChooseHouseActivityTest {
    @Test
    public void rowsShowTheirNamesAndTheBuildingRowOpensItsPicker() {
        CommSp2.setCityName("杭州");
        CommSp2.setCommName("塔塔小区");
        CommSp2.setCommID("c1");
        ChooseHouseActivity a = Robolectric.buildActivity(ChooseHouseActivity.class).setup().get();
        String shown = screen(a);
        // Each of the building and room labels is followed directly by the next label, which shows
        // those rows have no value yet.
        assertTrue(shown, shown.contains("  城市\n  杭州\n  小区\n  塔塔小区\n  楼栋\n  房号\n"));

        a.findViewById(R.id.rlSelectBuilding).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity reads the intent started by the click without launching that
        // screen.
        Intent picker = shadowOf(a).getNextStartedActivity();
        assertEquals(SelectHouseLocationActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals("building", picker.getStringExtra("INTENT_SELECT_TYPE"));
    }
}
