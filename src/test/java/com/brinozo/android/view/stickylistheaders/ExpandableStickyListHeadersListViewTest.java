/*
 * Lays out an ExpandableStickyListHeadersListView with six items in three groups. It checks three
 * things: that the first row of each group carries its header, that the scroll listener sees the
 * full item count with first visible position 0, and that the view pins the top header above its
 * inner list. The adapter builds a new TextView for every row and header.
 */
package com.brinozo.android.view.stickylistheaders;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExpandableStickyListHeadersListViewTest {
    /** Items in groups "a", "a", "b", "b", "b", "c". */
    private static final String[] GROUPS = {"a", "a", "b", "b", "b", "c"};

    /**
     * convertView is ignored, so every call builds a new view.
     */
    private static class Adapter extends BaseAdapter implements StickyListHeadersAdapter {
        public int getCount() {
            return GROUPS.length;
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            TextView row = new TextView(parent.getContext());
            row.setText("item" + position);
            return row;
        }

        public View getHeaderView(int position, View convertView, ViewGroup parent) {
            TextView header = new TextView(parent.getContext());
            header.setText("header " + GROUPS[position]);
            return header;
        }

        public long getHeaderId(int position) {
            // The id is the letter's char code (a = 97, b = 98, c = 99). A header is expected
            // wherever the id changes from the previous position.
            return GROUPS[position].charAt(0);
        }
    }

    @Test
    public void headersStartEachGroupAndTheTopOneIsPinned() {
        // A started Activity is needed so the view is attached to a window when it lays out.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ExpandableStickyListHeadersListView view = new ExpandableStickyListHeadersListView(activity,
                Robolectric.buildAttributeSet().build());
        final List<Integer> firstVisible = new ArrayList<>();
        view.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView v, int state) {
            }

            public void onScroll(AbsListView v, int first, int visible, int total) {
                firstVisible.add(first);
                // total is 6, the item count, so headers are not counted as items.
                assertEquals(GROUPS.length, total);
            }
        });
        view.setAdapter(new Adapter());
        activity.setContentView(view);
        // An exact 480×800 measure and layout give room for all six rows, so every row is built.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        // Running the main looper's queued work lets posted layout and scroll callbacks finish
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        // Child 0 is the inner list. Each of its rows is a ViewGroup holding the header, if there
        // is one, then the item.
        ListView list = (ListView) view.getChildAt(0);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) list.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                rows.append(((TextView) row.getChildAt(j)).getText()).append(';');
            }
        }
        // Headers appear only before item0, item2 and item5, where the header id changes.
        assertEquals("header a;item0;item1;header b;item2;item3;item4;header c;item5;", rows.toString());
        assertEquals(0, (int) firstVisible.get(firstVisible.size() - 1));
        // Child 1 is the pinned header, which shows group a while the list is at the top.
        assertEquals("header a", ((TextView) view.getChildAt(1)).getText().toString());
    }
}
