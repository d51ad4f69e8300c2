/*
 * Checks that EmptyLayout shows the matching child views for each type passed to setErrorType, and
 * passes clicks to its listener only when it is not loading. setUp builds a fresh layout on the
 * application context for each test and records every click that reaches the listener. message()
 * and visibility() read the layout's own child views.
 */
package com.taltarex.mobile.common.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.brinozo.taltarex.mobile.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EmptyLayoutTest {
    private EmptyLayout layout;
    private final List<View> clicks = new ArrayList<>();

    @Before
    public void setUp() {
        layout = new EmptyLayout(RuntimeEnvironment.getApplication());
        layout.setOnLayoutClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Stores the view it receives, so the size of clicks equals the number of clicks
                // that reached the listener.
                clicks.add(v);
            }
        });
    }

    private String message() {
        return ((TextView) layout.findViewById(R.id.tvEmptyMessage)).getText().toString();
    }

    private int visibility(int id) {
        return layout.findViewById(id).getVisibility();
    }

    @Test
    public void showsTheStateItIsGivenAndAClickReachesTheListener() {
        // For NETWORK_ERROR, the test expects the layout visible, the network message shown and
        // the spinner gone.
        layout.setErrorType(EmptyLayout.NETWORK_ERROR);
        assertEquals(View.VISIBLE, layout.getVisibility());
        assertEquals("网络异常，点击重新加载", message());
        assertEquals(View.GONE, visibility(R.id.pbEmptyLoading));
        // The click is performed on the layout itself, not on a child view.
        layout.performClick();
        assertEquals(1, clicks.size());

        // The custom message is set before the type, and NODATA is expected to keep it rather than
        // show a default, with the image visible.
        layout.setErrorMessage("暂无历史缴费记录");
        layout.setErrorType(EmptyLayout.NODATA);
        assertEquals("暂无历史缴费记录", message());
        assertEquals(View.VISIBLE, visibility(R.id.ivEmptyImage));
    }

    @Test
    public void loadingShowsTheSpinnerAndIgnoresClicks() {
        // While loading, the spinner replaces the image, and a click is expected to be swallowed,
        // leaving clicks at 0.
        layout.setErrorType(EmptyLayout.NETWORK_LOADING);
        assertEquals(View.VISIBLE, visibility(R.id.pbEmptyLoading));
        assertEquals(View.GONE, visibility(R.id.ivEmptyImage));
        layout.performClick();
        assertEquals(0, clicks.size());
    }

    @Test
    public void dismissAndHideLayoutHideIt() {
        layout.setErrorType(EmptyLayout.NODATA);
        // dismiss() must hide a layout that NODATA had just made visible.
        layout.dismiss();
        assertEquals(View.GONE, layout.getVisibility());
        // The layout is shown again first, so the next check proves that HIDE_LAYOUT hides it, not
        // the earlier dismiss.
        layout.setErrorType(EmptyLayout.NODATA);
        layout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        assertEquals(View.GONE, layout.getVisibility());
    }
}
