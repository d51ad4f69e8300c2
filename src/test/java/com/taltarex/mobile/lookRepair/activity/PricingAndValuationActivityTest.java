/*
 * Opens the estimate screen with VP and isNeed both 0 and repair R1, then taps the title's
 * right-hand button straight after setup; the screen must not start finishing.
 */
package com.taltarex.mobile.lookRepair.activity;

import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.brinozo.taltarex.mobile.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import start.Backend;

/** A repair's estimate sheet: a tap before the bill has arrived leaves the screen open. */
@RunWith(RobolectricTestRunner.class)
public class PricingAndValuationActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void aTapBeforeTheBillArrivesKeepsTheScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PricingAndValuationActivity.class)
                .putExtra("VP", 0).putExtra("isNeed", 0).putExtra("invcRepaireID", "R1");
        PricingAndValuationActivity a = Robolectric.buildActivity(PricingAndValuationActivity.class, intent).setup().get();
        // Nothing is awaited or passed between setup and the click, which is what puts the tap
        // ahead of any bill reply being handled.
        a.findViewById(R.id.iv_title_right).performClick();
        assertFalse(a.isFinishing());
    }
}
