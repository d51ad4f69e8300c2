/*
 * Base for list adapters built on YfListAdapter that supplies two fixed row kinds: a footer row
 * whose label is the text of the first footer entry, and an empty-state row showing a fixed
 * no-information message. Subclasses supply the data rows.
 */
package com.taltarex.mobile.common.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinozo.android.view.recyclerView.YfListAdapter;
import com.brinozo.taltarex.mobile.R;

import java.util.List;

public abstract class SimpleAdapter<T> extends YfListAdapter<T> {

    public SimpleAdapter(List<T> data) {
        super(data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent) {
        // Inflated against the parent with attachToRoot false, so the footer gets the
        // RecyclerView's layout parameters while the RecyclerView itself adds the view.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_footer1, parent, false);
        return new FooterViewHolder(view,mFooters);
    }

    @Override
    public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateEmptyViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_no_bill, null);
        EmptyViewHolder evh = new EmptyViewHolder(view);
        evh.mText.setText("暂无信息！");
        return evh;
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder{
        TextView mText;
        public EmptyViewHolder(View itemView) {
            super(itemView);
            mText = (TextView) itemView.findViewById(R.id.tvNoBill);
        }
    }

    private static final class FooterViewHolder extends RecyclerView.ViewHolder {

        TextView mText;

        public FooterViewHolder(View itemView, List<Object> mFooters) {
            super(itemView);
            mText = (TextView) itemView.findViewById(R.id.tv_footer);
            // Needs at least one footer entry, because get(0) throws on an empty mFooters list.
            mText.setText(mFooters.get(0).toString());
        }
    }
}
