/*
 * A ScrollGridView that shows pictures listed in one delimited string. init splits the string,
 * keeps the entries that are neither blank nor "null", and installs a BaseAdapter over them. Its
 * cells are ImageViews 80 dp tall and center-cropped, with images loaded through Universal Image
 * Loader's singleton.
 */
package com.taltarex.mobile.widget.imagegridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.taltarex.mobile.widget.ScrollGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the pictures named in one string, as tall as all of its rows.
 */
public class ImageGridView extends ScrollGridView {

    public ImageGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the picture URLs that split separates in pics; blank entries are skipped. */
    public void init(final Context context, String pics, String split) {
        final List<String> urls = new ArrayList<>();
        if (pics != null) {
            // String.split reads the delimiter as a regular expression, so a delimiter such as "|"
            // or "." needs escaping by the caller.
            for (String url : pics.split(split)) {
                // For "a.jpg,,null, b.jpg" split on ",", the pieces are "a.jpg", "", "null" and "
                // b.jpg", which leave a.jpg and b.jpg. A null pics gives an empty grid.
                if (!url.trim().isEmpty() && !"null".equals(url)) {
                    urls.add(url.trim());
                }
            }
        }
        setAdapter(new BaseAdapter() {
            public int getCount() {
                return urls.size();
            }

            public Object getItem(int position) {
                return urls.get(position);
            }

            public long getItemId(int position) {
                return position;
            }

            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView imageView = (ImageView) convertView;
                if (imageView == null) {
                    imageView = new ImageView(context);
                    // Converts 80 dp to pixels by screen density; at density 2.0 that is 160 px.
                    int size = (int) (80 * context.getResources().getDisplayMetrics().density);
                    imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                // Recycled cells get the new URL on each bind. ImageLoader must be initialised
                // with a configuration before the grid draws, or this call throws.
                ImageLoader.getInstance().displayImage(urls.get(position), imageView);
                return imageView;
            }
        });
    }
}
