/*
 * Shows a StickyListHeadersAdapter's rows in an inner ListView and lays one more header view over
 * the top of that list. WrapperAdapter turns each item into a vertical row that holds the group
 * header above the item when the item starts a group. The list therefore has one row per item, and
 * list positions equal item positions. Each scroll of the inner list calls updateStickyHeader with
 * the top row, which asks the adapter for that row's header and pins it, then passes the event on
 * to the caller's listener. Until setAdapter is called, the list shows no rows and pins no header.
 */
package com.brinozo.android.view.stickylistheaders;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.brinozo.android.R;

/**
 * A list whose rows are grouped under headers (StickyListHeadersAdapter.getHeaderId). A header is
 * drawn above the first row of each group, and the header of the top row stays pinned at the top.
 * Positions passed to and reported by the list are the adapter's item positions.
 */
public class ExpandableStickyListHeadersListView extends FrameLayout {

    private final ListView mList;
    private final boolean mHasStickyHeaders;
    private StickyListHeadersAdapter mAdapter;
    private AbsListView.OnScrollListener mOnScrollListener;
    private View mStickyHeader;

    public ExpandableStickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mList = new ListView(context);
        // Attributes come from the StickyListHeadersListView styleable; sticky headers are on
        // unless the layout turns them off, and divider settings reach the inner list only when
        // given, else the ListView keeps its own.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StickyListHeadersListView);
        mHasStickyHeaders = a.getBoolean(R.styleable.StickyListHeadersListView_hasStickyHeaders, true);
        if (a.hasValue(R.styleable.StickyListHeadersListView_android_divider)) {
            mList.setDivider(a.getDrawable(R.styleable.StickyListHeadersListView_android_divider));
        }
        if (a.hasValue(R.styleable.StickyListHeadersListView_android_dividerHeight)) {
            mList.setDividerHeight(a.getDimensionPixelSize(R.styleable.StickyListHeadersListView_android_dividerHeight, 0));
        }
        a.recycle();
        // The list is added first so that the sticky header, added later, is drawn over it at the
        // top of the frame.
        addView(mList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mList.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The pinned header is brought up to date before the caller hears of the scroll.
                updateStickyHeader(firstVisibleItem);
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
    }

    public void setAdapter(StickyListHeadersAdapter adapter) {
        mAdapter = adapter;
        mList.setAdapter(new WrapperAdapter());
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        mList.setOnTouchListener(listener);
    }

    public void setSelection(int position) {
        mList.setSelection(position);
    }

    private void updateStickyHeader(int firstVisibleItem) {
        // With sticky headers off, no adapter or no items, a header already pinned is hidden
        // rather than removed, so it can be shown again later.
        if (!mHasStickyHeaders || mAdapter == null || mAdapter.getCount() == 0) {
            if (mStickyHeader != null) {
                mStickyHeader.setVisibility(GONE);
            }
            return;
        }
        // The pinned view is offered back as the view to reuse; the adapter may refill it, leaving
        // the frame unchanged, or return a new one, which then replaces the old one in the frame.
        View header = mAdapter.getHeaderView(firstVisibleItem, mStickyHeader, this);
        if (header != mStickyHeader) {
            if (mStickyHeader != null) {
                removeView(mStickyHeader);
            }
            mStickyHeader = header;
            addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        mStickyHeader.setVisibility(VISIBLE);
    }

    /** Shows each item with its group's header above it when it starts a group. */
    private class WrapperAdapter extends BaseAdapter {

        WrapperAdapter() {
            // Changes in the caller's adapter are passed on so the inner list redraws.
            mAdapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        public int getCount() {
            return mAdapter.getCount();
        }

        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row;
            View oldItem = null, oldHeader = null;
            // A recycled row holds the item as its last child and, only when it has two children,
            // the header as its first; both go back to the adapter as views to reuse.
            if (convertView instanceof LinearLayout) {
                row = (LinearLayout) convertView;
                oldItem = row.getChildAt(row.getChildCount() - 1);
                oldHeader = row.getChildCount() > 1 ? row.getChildAt(0) : null;
                row.removeAllViews();
            } else {
                row = new LinearLayout(getContext());
                row.setOrientation(LinearLayout.VERTICAL);
            }
            // A header goes above the first item and above each item whose header id differs from
            // the one before: ids 1, 1, 2 give headers on items 0 and 2.
            if (position == 0 || mAdapter.getHeaderId(position) != mAdapter.getHeaderId(position - 1)) {
                row.addView(mAdapter.getHeaderView(position, oldHeader, row));
            }
            row.addView(mAdapter.getView(position, oldItem, row));
            return row;
        }
    }
}
