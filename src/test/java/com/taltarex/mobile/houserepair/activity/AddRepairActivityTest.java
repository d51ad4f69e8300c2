package com.taltarex.mobile.houserepair.activity;

import static org.junit.Assert.assertEquals;

import com.brinozo.taltarex.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A repair sent with no text says the text is missing. */
@RunWith(RobolectricTestRunner.class)
public class AddRepairActivityTest {
    @Test
    public void anEmptyRepairSaysWhatIsMissing() {
        AddRepairActivity a = Robolectric.buildActivity(AddRepairActivity.class).setup().get();
        a.findViewById(R.id.btnComSug).performClick();
        assertEquals("请填写报修内容", ShadowToast.getTextOfLatestToast());
    }
}
