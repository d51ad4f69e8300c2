/*
 * Forwards each scroll change of the ScrollView to one optional listener. Only the new and
 * previous vertical offsets are passed on; horizontal offsets are dropped.
 */
package com.taltarex.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports each vertical scroll position to a listener.
 */
public class MyScrollview extends ScrollView {

    public interface ScrollViewListener {
        void scorlling(int scrollY, int oldScrollY);
    }

    private ScrollViewListener scrollListener;

    public MyScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollListener(ScrollViewListener listener) {
        this.scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The superclass runs first, so the view's own scroll handling is done before the listener
        // hears of it; with no listener set, nothing more happens.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.scorlling(t, oldt);
        }
    }
}
