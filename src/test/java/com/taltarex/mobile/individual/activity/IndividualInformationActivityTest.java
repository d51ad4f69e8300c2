/*
 * Builds the personal information screen and checks its rows: 头像 directly followed by 昵称, plus
 * 身份认证 and 地址管理. Tapping the address row must start AddressListActivity.
 */
package com.taltarex.mobile.individual.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.StartApp.screen;

import android.os.Looper;
import android.view.View;

import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.address.activity.AddressListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Personal information (me tab): each row a person taps is named, and the address row opens the addresses. */
@RunWith(RobolectricTestRunner.class)
public class IndividualInformationActivityTest {
    @Test
    public void rowsAreNamedAndAddressesOpen() {
        IndividualInformationActivity a = Robolectric.buildActivity(IndividualInformationActivity.class).setup().get();
        // Work posted during setup runs before the screen text is read.
        shadowOf(Looper.getMainLooper()).idle();
        String shown = screen(a);
        assertTrue(shown, shown.contains("  头像\n  昵称\n") && shown.contains("  身份认证\n") && shown.contains("  地址管理\n"));

        View address = a.findViewById(R.id.rlAddress);
        // A laid-out height shows the row is really on screen, not only present in the view tree.
        assertTrue(address.getHeight() > 0);
        address.performClick();
        assertEquals(AddressListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
