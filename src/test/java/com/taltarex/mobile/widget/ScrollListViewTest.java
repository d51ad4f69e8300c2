package com.taltarex.mobile.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static start.StartApp.until;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.brinozo.taltarex.mobile.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import start.Backend;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScrollListViewTest {
    @Rule
    public Backend backend = new Backend();
    private static final int ROWS = 20, ROW_HEIGHT = 50;
    private final Context context = RuntimeEnvironment.getApplication();

    private BaseAdapter rows() {
        return new BaseAdapter() {
            public int getCount() {
                return ROWS;
            }

            public Object getItem(int position) {
                return position;
            }

            public long getItemId(int position) {
                return position;
            }

            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = new TextView(context);
                row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ROW_HEIGHT));
                return row;
            }
        };
    }

    /** Measures in a parent that offers only 100 px. */
    private int measuredHeight(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.AT_MOST));
        return view.getMeasuredHeight();
    }

    @Test
    public void listMeasuresTallEnoughForEveryRow() {
        ScrollListView list = new ScrollListView(context);
        list.setDivider(null);
        list.setAdapter(rows());
        assertEquals(ROWS * ROW_HEIGHT, measuredHeight(list));
    }

    @Test
    public void gridMeasuresTallEnoughForEveryRow() {
        ScrollGridView grid = new ScrollGridView(context);
        grid.setNumColumns(2);
        grid.setAdapter(rows());
        assertEquals(ROWS / 2 * ROW_HEIGHT, measuredHeight(grid));
    }

    /** The register popup (active 2) asks for an SMS code; the server's OK leaves it open for the code. */
    @Test
    public void theSmsCodeReplyLeavesTheRegisterPopupOpen() throws Exception {
        backend.answer("taltarex_api/app/taltarex/service/sms/13800000000/new", "{\"errCode\":0,\"errInfo\":\"OK\"}");
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        BuyOrRegisterPopupWindow popup = new BuyOrRegisterPopupWindow(screen, 2, null);
        popup.showAtLocation(screen.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        ((EditText) popup.getContentView().findViewById(R.id.etPhone)).setText("13800000000");
        popup.getContentView().findViewById(R.id.btnSendIdentify).performClick();
        until(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("GET", backend.last("/sms/13800000000/new").method);
        assertTrue(popup.isShowing());
    }
}
