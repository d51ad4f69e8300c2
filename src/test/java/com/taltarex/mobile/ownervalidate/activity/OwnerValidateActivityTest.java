/*
 * Checks that an owner whose validation flag is set to 0, the pending case this test names, sees
 * the waiting panel with the stored community name, while the validation form and its submit
 * button stay hidden.
 */
package com.taltarex.mobile.ownervalidate.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.brinozo.taltarex.mobile.R;
import com.common.sp.CommSp2;
import com.taltarex.mobile.login.biz.GetUserInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Owner validation: an owner whose validation is pending sees that it waits, not the form again. */
@RunWith(RobolectricTestRunner.class)
public class OwnerValidateActivityTest {
    /**
     * Runs after each test and sets the shared user-info singleton back to 3, so the pending value
     * 0 does not carry over to other tests in the same process.
     */
    @After
    public void notPending() {
        GetUserInfo.getInstance().setIsValid(3);
    }

    @Test
    public void aPendingOwnerSeesTheWaitInsteadOfTheForm() {
        GetUserInfo.getInstance().setIsValid(0);
        // The community name is stored before the activity is built, because the waiting panel's
        // text is checked for it right after setup.
        CommSp2.setCommName("橙园");
        OwnerValidateActivity a = Robolectric.buildActivity(OwnerValidateActivity.class).setup().get();

        assertEquals(View.VISIBLE, a.findViewById(R.id.llWaitValidation).getVisibility());
        assertTrue(((TextView) a.findViewById(R.id.tvComName)).getText().toString().contains("橙园"));
        assertEquals(View.GONE, a.findViewById(R.id.includeOwnerValidate).getVisibility());
        assertFalse(a.findViewById(R.id.btn_submit).isShown());
    }
}
