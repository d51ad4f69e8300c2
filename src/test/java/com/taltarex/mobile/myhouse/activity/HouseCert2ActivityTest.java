/*
 * Starts the owner certification screen with commID c1 and no backend rule, and checks that the
 * building and room rows are labelled. Clicking the building row must start
 * SelectHouseLocationActivity.
 */
package com.taltarex.mobile.myhouse.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.StartApp.screen;

import android.content.Intent;
import android.os.Looper;

import com.brinozo.taltarex.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Certifying as an owner: the building and room rows are named, and the building row opens its picker. */
@RunWith(RobolectricTestRunner.class)
public class HouseCert2ActivityTest {
    @Test
    public void buildingAndRoomRowsAreNamedAndOpenThePicker() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HouseCert2Activity.class).putExtra("commID", "c1");
        HouseCert2Activity a = Robolectric.buildActivity(HouseCert2Activity.class, intent).setup().get();
        String shown = screen(a);
        // The labels are matched as whole indented lines, so 楼栋 or 房号 appearing inside longer text
        // would not pass.
        assertTrue(shown, shown.contains("  楼栋\n") && shown.contains("  房号\n"));

        a.findViewById(R.id.rlSelectBuilding).performClick();
        // Idling the main looper lets any posted click work run before the next started activity
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SelectHouseLocationActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
