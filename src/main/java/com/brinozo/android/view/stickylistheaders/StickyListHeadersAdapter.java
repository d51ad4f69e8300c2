/*
 * List adapter contract that also supplies a header view and a grouping ID for each position.
 */
package com.brinozo.android.view.stickylistheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface StickyListHeadersAdapter extends ListAdapter{

    View getHeaderView(int position, View convertView, ViewGroup parent);

    long getHeaderId(int position);
}
