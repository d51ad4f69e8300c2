/*
 * Abstract base for list adapters over items of type T. Subclasses supply the BaseAdapter
 * callbacks and setList, and inherit a shared ImageDownloader that the constructor fetches.
 */
package com.brinozo.android.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brinozo.android.util.ImageDownloader;

import java.util.List;

public abstract class FatherAdapter<T> extends BaseAdapter {

    protected ImageDownloader image;

    public FatherAdapter() {
        this.image = ImageDownloader.getImageDownloader();
    }

    public abstract int getCount();

    public abstract Object getItem(int position);

    public abstract long getItemId(int position);

    public abstract View getView(final int position, View convertView, ViewGroup parent);

    public abstract BaseAdapter setList(List<T> list);

}
