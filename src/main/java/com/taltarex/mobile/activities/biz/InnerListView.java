package com.taltarex.mobile.activities.biz;

import android.content.Context;
import android.util.AttributeSet;

import com.taltarex.mobile.widget.ScrollListView;

/**
 * 嵌在滚动页面里的列表：与 ScrollListView 相同，显示全部行，由页面滚动。
 */
public class InnerListView extends ScrollListView {

    public InnerListView(Context context) {
        super(context);
    }

    public InnerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
