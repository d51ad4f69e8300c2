/*
 * A ViewPager that pages through caller-supplied views and can turn pages on a timer. start
 * installs a PagerAdapter over the list and draws one dot per page through Dots.show. For a
 * positive interval with more than one view, it posts the next Runnable on this view's own
 * Handler. Each run advances one page, wrapping after the last, and reposts itself until stopTimer
 * clears the alive flag and removes the pending post. start calls stopTimer first, so repeated
 * starts never stack timers.
 */
package com.taltarex.mobile.widget.advert;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.List;

/**
 * Advert pager: shows the given views in turn, moving to the next every scrollTime ms, with one
 * dot per page in ovalLayout (the current page's dot focused).
 */
public class MyImgScroll extends ViewPager {

    private final Handler handler = new Handler();
    private boolean alive;
    private int scrollTime;
    /**
     * With 3 pages, on page 2 the next page is (2 + 1) % 3 = 0. While the adapter is empty the
     * turn is skipped, but the runnable still reposts, so the timer keeps ticking.
     */
    private final Runnable next = new Runnable() {
        public void run() {
            if (getAdapter() != null && getAdapter().getCount() > 0) {
                setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount());
            }
            handler.postDelayed(this, scrollTime);
        }
    };

    public MyImgScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start(Activity activity, final List<View> views, int scrollTime, LinearLayout ovalLayout,
                      int ovalLayoutId, int ovalLayoutItemId, int focusedId, int normalId) {
        // Removes any turn pending from an earlier start, so an old interval does not keep firing
        // beside the new one.
        stopTimer();
        setAdapter(new PagerAdapter() {
            public int getCount() {
                return views.size();
            }

            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            public Object instantiateItem(ViewGroup container, int position) {
                // Each view serves as its own page key, checked by identity in isViewFromObject. A
                // view that already has a parent makes addView throw.
                container.addView(views.get(position));
                return views.get(position);
            }

            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // The dots are drawn for the new page count before any timer starts.
        Dots.show(activity, this, views.size(), ovalLayout, ovalLayoutId, ovalLayoutItemId, focusedId, normalId);
        // With one page or a non-positive interval no timer runs, and alive stays false from
        // stopTimer, so isAlive reports whether auto-turning is on. The interval field is only
        // updated here.
        if (scrollTime > 0 && views.size() > 1) {
            this.scrollTime = scrollTime;
            alive = true;
            handler.postDelayed(next, scrollTime);
        }
    }

    public boolean isAlive() {
        return alive;
    }

    public void stopTimer() {
        alive = false;
        handler.removeCallbacks(next);
    }

    /** The page dots of a pager, shared with ContainerScroll. */
    public static class Dots {
        public static void show(Context context, ViewPager pager, int count, final LinearLayout ovalLayout,
                                int ovalLayoutId, final int ovalLayoutItemId, final int focusedId, final int normalId) {
            // Without a dot container nothing is drawn and no page listener is attached.
            if (ovalLayout == null) {
                return;
            }
            // Old dots are cleared first, so a call with 5 pages followed by one with 3 leaves
            // exactly 3 dots.
            ovalLayout.removeAllViews();
            for (int i = 0; i < count; i++) {
                View dot = LayoutInflater.from(context).inflate(ovalLayoutId, ovalLayout, false);
                // The first focused dot follows the pager's current item, which may be nonzero if
                // the pager was moved before.
                dot.findViewById(ovalLayoutItemId).setBackgroundResource(i == pager.getCurrentItem() ? focusedId : normalId);
                ovalLayout.addView(dot);
            }
            // The pager keeps its dot listener under the dot id, so a new show replaces the old
            // one.
            ViewPager.OnPageChangeListener old = (ViewPager.OnPageChangeListener) pager.getTag(ovalLayoutItemId);
            if (old != null) {
                pager.removeOnPageChangeListener(old);
            }
            ViewPager.OnPageChangeListener listener = new SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // Loops over the container's actual children, so it matches however many dots
                    // the last show added.
                    for (int i = 0; i < ovalLayout.getChildCount(); i++) {
                        ovalLayout.getChildAt(i).findViewById(ovalLayoutItemId)
                                .setBackgroundResource(i == position ? focusedId : normalId);
                    }
                }
            };
            // setTag with a key requires a resource id, which ovalLayoutItemId is; any other int
            // makes setTag throw.
            pager.setTag(ovalLayoutItemId, listener);
            pager.addOnPageChangeListener(listener);
        }
    }
}
