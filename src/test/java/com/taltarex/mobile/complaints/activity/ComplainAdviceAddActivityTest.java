package com.taltarex.mobile.complaints.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.brinozo.taltarex.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A complaint sent before its building (unit) is chosen says that is missing. */
@RunWith(RobolectricTestRunner.class)
public class ComplainAdviceAddActivityTest {
    @Test
    public void aComplaintWithNoBuildingSaysWhatIsMissing() {
        ComplainAdviceAddActivity a = Robolectric.buildActivity(ComplainAdviceAddActivity.class).setup().get();
        for (char c : "楼道灯坏了".toCharArray()) {
            ((EditText) a.findViewById(R.id.etSugContent)).append(String.valueOf(c)); // typed, one key at a time
        }
        a.findViewById(R.id.btnComSug).performClick();
        assertEquals("请选择栋座（单元）", ShadowToast.getTextOfLatestToast());
    }
}
