/*
 * Types a nickname, saves it with the change button, then builds a fresh activity and expects the
 * field to be filled with the saved name.
 */
package com.taltarex.mobile.individual.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.brinozo.taltarex.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Changing the nickname: the name a person saved is in the field when the screen opens again. */
@RunWith(RobolectricTestRunner.class)
public class NickNameChangeActivityTest {
    @Test
    public void theSavedNicknameIsShownAgain() {
        NickNameChangeActivity a = Robolectric.buildActivity(NickNameChangeActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_nickname)).setText("小橙");
        a.findViewById(R.id.btn_click_change).performClick();

        // A second, separate instance proves the name was stored, not just left in the first
        // activity's field.
        NickNameChangeActivity again = Robolectric.buildActivity(NickNameChangeActivity.class).setup().get();
        assertEquals("小橙", ((EditText) again.findViewById(R.id.et_nickname)).getText().toString());
    }
}
