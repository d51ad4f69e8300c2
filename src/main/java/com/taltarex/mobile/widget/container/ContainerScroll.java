/*
 * A ViewPager of fragments that reuses MyImgScroll.Dots for its page dots and can turn pages on a
 * timer posted to its own view queue. When the height is not exact, onMeasure measures every
 * created page at full inner width and unlimited height, then measures itself again at the tallest
 * page plus vertical padding. start removes the previous turner, swaps in a FragmentPagerAdapter
 * over the list, redraws the dots, and for a positive scrollTime posts a Runnable that reposts
 * itself.
 */
package com.taltarex.mobile.widget.container;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.taltarex.mobile.widget.advert.MyImgScroll;

import java.util.List;

/**
 * Pager of fragments with one dot per page in ovalLayout; a scrollTime above 0 also turns the
 * pages every scrollTime ms, and a new start stops the last one's turning. Unless given a fixed
 * height, it is as high as its tallest page.
 */
public class ContainerScroll extends ViewPager {

    /**
     * Holds the last posted turner so the next start can remove it; it stays null until the first
     * timed start.
     */
    private Runnable next;

    public ContainerScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only non-exact heights are recomputed; an exact height from the parent keeps the result
        // of the first measure.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // Pages are measured at exactly the inner width, so their heights reflect the line
            // wrapping they will really have.
            int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
            int height = 0;
            // Only pages the pager has already created as children are counted, so a taller page
            // not yet created does not raise the height.
            for (int i = 0; i < getChildCount(); i++) {
                View page = getChildAt(i);
                page.measure(width, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, page.getMeasuredHeight());
            }
            // Pages of 300 and 420 px with 10 px padding at top and bottom give an exact height of
            // 440.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY));
        }
    }

    public void start(FragmentActivity activity, final List<Fragment> fragments, final int scrollTime,
                      LinearLayout ovalLayout, int ovalLayoutId, int ovalLayoutItemId, int focusedId, int normalId) {
        // Stops the turner from an earlier start before the adapter and list change under it.
        removeCallbacks(next);
        setAdapter(new FragmentPagerAdapter(activity.getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        MyImgScroll.Dots.show(activity, this, fragments.size(), ovalLayout, ovalLayoutId, ovalLayoutItemId, focusedId, normalId);
        // A single fragment also gets a timer, but (0 + 1) % 1 keeps it on page 0.
        if (scrollTime > 0 && fragments.size() > 0) {
            next = new Runnable() {
                public void run() {
                    // With 4 fragments, page 3 turns to (3 + 1) % 4 = 0.
                    setCurrentItem((getCurrentItem() + 1) % fragments.size());
                    postDelayed(this, scrollTime);
                }
            };
            postDelayed(next, scrollTime);
        }
    }
}
