package com.taltarex.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The goods list inside a shopping-cart row: as tall as all of its rows, like ScrollListView.
 */
public class ShoppingCarListView extends ScrollListView {

    public ShoppingCarListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
