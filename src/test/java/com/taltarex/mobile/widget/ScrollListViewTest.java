/*
 * Checks that ScrollListView and ScrollGridView measure to the full height of their rows, even
 * when the parent offers at most 100 px. rows() supplies 20 rows of 50 px each. measuredHeight
 * measures with an exact 480 px width and an AT_MOST 100 px height, so the expected heights are
 * well above what the parent offers.
 */
package com.taltarex.mobile.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScrollListViewTest {
    /**
     * 20 rows of 50 px make 1000 px in a single column.
     */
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
                // Gives each row a fixed 50 px height, so the totals below are exact multiples of
                // ROW_HEIGHT.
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
        // With no divider, the height is rows times row height only: 20 × 50 = 1000.
        list.setDivider(null);
        list.setAdapter(rows());
        assertEquals(ROWS * ROW_HEIGHT, measuredHeight(list));
    }

    @Test
    public void gridMeasuresTallEnoughForEveryRow() {
        ScrollGridView grid = new ScrollGridView(context);
        // With two columns, 20 items make 10 rows, so the expected height is 10 × 50 = 500.
        grid.setNumColumns(2);
        grid.setAdapter(rows());
        assertEquals(ROWS / 2 * ROW_HEIGHT, measuredHeight(grid));
    }
}
