/*
 * Checks GridPasswordView's listener: typing into the inner EditText reports each change, and
 * reaching the full length reports the finish once.
 */
package com.brinozo.android.view.gridpasswordview;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.EditText;

import com.brinozo.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GridPasswordViewTest {

    @Test
    public void listenerHearsTheTypedPasswordAndItsEnd() {
        // Built from an empty attribute set, so the defaults apply; the assertions show a length
        // of six.
        GridPasswordView view = new GridPasswordView(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().build());
        final List<String> changed = new ArrayList<>();
        final List<String> finished = new ArrayList<>();
        view.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            public void onTextChanged(String psw) {
                changed.add(psw);
            }

            public void onInputFinish(String psw) {
                finished.add(psw);
            }
        });
        EditText input = (EditText) view.findViewById(R.id.inputView);
        // Five characters report a change but no finish.
        input.append("12345");
        assertEquals("12345", changed.get(changed.size() - 1));
        assertEquals(0, finished.size());
        // Appending "67" to "12345" gives exactly one finish with "123456", and the text stays
        // "123456", so the seventh character is dropped.
        input.append("67");
        assertEquals("[123456]", finished.toString());
        assertEquals("123456", input.getText().toString());
    }
}
