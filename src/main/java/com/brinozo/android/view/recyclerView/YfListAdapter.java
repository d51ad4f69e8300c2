package com.brinozo.android.view.recyclerView;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter of data rows followed by footer rows (mFooters). With no data and no footer
 * it shows one empty-state row. Row kinds are the YfListMode MODE_ values.
 */
public abstract class YfListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected List<T> mData;
    protected List<Object> mFooters = new ArrayList<>();

    public YfListAdapter(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
    }

    public abstract RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent);

    public abstract void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position);

    public abstract RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent);

    protected abstract RecyclerView.ViewHolder onCreateEmptyViewHolder(ViewGroup parent);

    /** Shows this list instead of the current one (null shows none). */
    public void setData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    /** Adds a footer row shown after the data, e.g. a "loading more" text. */
    public void addFooter(Object footer) {
        mFooters.add(footer);
        notifyDataSetChanged();
    }

    public void removeFooter(Object footer) {
        if (mFooters.remove(footer)) {
            notifyDataSetChanged();
        }
    }

    private boolean isEmpty() {
        return mData.isEmpty() && mFooters.isEmpty();
    }

    @Override
    public int getItemCount() {
        return isEmpty() ? 1 : mData.size() + mFooters.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isEmpty()) {
            return YfListMode.MODE_EMPTY;
        }
        return position < mData.size() ? YfListMode.MODE_DATA : YfListMode.MODE_FOOTER_VIEW;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case YfListMode.MODE_EMPTY:
                return onCreateEmptyViewHolder(parent);
            case YfListMode.MODE_FOOTER_VIEW:
                return onCreateFooterViewHolder(parent);
            default:
                return onCreateDataViewHolder(parent);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == YfListMode.MODE_DATA) {
            onBindDataViewHolder(holder, position);
        }
    }
}
