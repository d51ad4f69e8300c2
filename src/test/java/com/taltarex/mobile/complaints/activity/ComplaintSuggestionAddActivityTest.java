/*
 * Checks that the et_description field of ComplaintSuggestionAddActivity keeps at most 50
 * characters, with the Backend rule active while the screen opens. Characters are appended one at
 * a time, so any limit applied per edit sees every step. The 51st character is expected to be
 * dropped.
 */
package com.taltarex.mobile.complaints.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.brinozo.taltarex.mobile.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import start.Backend;

/** Complaints and suggestions: a description stops at 50 characters when one more is typed. */
@RunWith(RobolectricTestRunner.class)
public class ComplaintSuggestionAddActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void aFiftyFirstCharacterIsCut() {
        ComplaintSuggestionAddActivity a = Robolectric.buildActivity(ComplaintSuggestionAddActivity.class).setup().get();
        EditText description = (EditText) a.findViewById(R.id.et_description);
        // The phrase has 12 characters, so five repeats give 60, and substring keeps the first 50.
        String fifty = "楼道灯坏了请尽快修理谢谢".repeat(5).substring(0, 50);
        for (char c : (fifty + "好").toCharArray()) {
            description.append(String.valueOf(c)); // typed, one key at a time
        }
        // Only the first 50 remain; the appended 好 is expected to be gone.
        assertEquals(fifty, description.getText().toString());
    }
}
