/*
 * Checks that destroying a TaltaRexBaseActivity also dismisses the loading dialog opened with
 * showDialog(). The dialog object is captured before the lifecycle winds down, so the final
 * assertion checks that very dialog even if the field changes.
 */
package com.taltarex.mobile.common.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TaltaRexBaseActivityTest {

    /** A page closed while its loading dialog shows takes the dialog down with it. */
    @Test
    public void destroyDismissesTheLoadingDialog() {
        ActivityController<TaltaRexBaseActivity> c = Robolectric.buildActivity(TaltaRexBaseActivity.class).setup();
        TaltaRexBaseActivity a = c.get();
        a.showDialog();
        Dialog dialog = a.dialog;
        assertTrue(dialog.isShowing());
        // Walks through pause and stop before destroy, in the order Android runs them when a page
        // closes.
        c.pause().stop().destroy();
        assertFalse(dialog.isShowing());
    }
}
