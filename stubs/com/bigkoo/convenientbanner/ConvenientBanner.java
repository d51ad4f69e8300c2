// Small working replacement for the ConvenientBanner library: a paging banner of the holders'
// views, with indicator dots and timed turning.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

public class ConvenientBanner<T> extends FrameLayout {
    /** Page change animations; DefaultTransformer slides pages plainly. */
    public enum Transformer {
        DefaultTransformer
    }

    private final ViewPager pager;
    private final LinearLayout indicator;
    private int[] dots;
    private long interval;
    private boolean turning;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
            if (turning && count > 0) {
                // Past the last page this jumps back to page 0, where the library's looping pager
                // carries on to the first page without a jump back.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % count);
                postDelayed(this, interval);
            }
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDots();
            }
        });
    }

    public ConvenientBanner setPages(CBViewHolderCreator<? extends CBPageAdapter.Holder<T>> creator, List<T> data) {
        pager.setAdapter(new CBPageAdapter<T>(creator, data));
        showDots();
        return this;
    }

    public ConvenientBanner setPageTransformer(Transformer transformer) {
        // The transformer argument is ignored and no page transformer is set, whereas the library
        // applies the chosen one.
        pager.setPageTransformer(false, null);
        return this;
    }

    /** dots[0] marks the other pages, dots[1] the current one. */
    public ConvenientBanner setPageIndicator(int[] dots) {
        this.dots = dots;
        showDots();
        return this;
    }

    /**
     * Touches do not pause turning here, unlike the library, which stops turning on a touch and
     * resumes it afterwards.
     */
    public ConvenientBanner startTurning(long interval) {
        stopTurning();
        this.interval = interval;
        turning = true;
        postDelayed(turn, interval);
        return this;
    }

    public void stopTurning() {
        turning = false;
        removeCallbacks(turn);
    }

    private void showDots() {
        indicator.removeAllViews();
        int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        if (dots == null || count < 2) {
            return;
        }
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            dot.setImageResource(dots[i == pager.getCurrentItem() ? 1 : 0]);
            dot.setPadding(5, 5, 5, 5);
            indicator.addView(dot);
        }
    }
}
