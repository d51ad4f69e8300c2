// Small working replacement for the pull-to-refresh ListView library: pulling the header down past
// a threshold calls IXListViewListener#onRefresh(); pulling up at the end, or tapping the
// footer, calls IXListViewListener#onLoadMore() while loading is enabled.
package com.markupartist.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class PullToRefreshListView extends ListView {
    /** Receives the pull-down refresh and the footer's load-more. */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final float RESISTANCE = 1.8f;
    private static final int TRIGGER_DP = 60;
    private static final int NO_DATA = 1;

    private final LinearLayout header;
    private final TextView headerHint;
    private final TextView headerTime;
    private final TextView footer;
    private final int trigger;
    private IXListViewListener listener;
    private boolean pullRefreshEnabled = true;
    private boolean pullLoadEnabled;
    private boolean refreshing;
    private boolean loading;
    private float lastY = -1;
    private String footHint = "查看更多";
    private String noDataHint = "暂无数据";

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trigger = (int) (TRIGGER_DP * context.getResources().getDisplayMetrics().density);
        header = new LinearLayout(context);
        header.setOrientation(LinearLayout.VERTICAL);
        header.setGravity(Gravity.CENTER);
        headerHint = new TextView(context);
        headerHint.setText("下拉刷新");
        headerTime = new TextView(context);
        header.addView(headerHint);
        header.addView(headerTime);
        LinearLayout headerBox = new LinearLayout(context);
        headerBox.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        addHeaderView(headerBox, null, false);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(0, trigger / 4, 0, trigger / 4);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooterView(footer, null, false);
        setPullLoadEnable(false);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnabled = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnabled = enable;
        footer.setVisibility(enable ? VISIBLE : GONE);
        footer.setText(footHint);
    }

    /** All rows are shown: the footer goes away until loading is enabled again. */
    public void setHideFooter() {
        pullLoadEnabled = false;
        footer.setVisibility(GONE);
    }

    public void setFootHintText(String text) {
        footHint = text;
        footer.setText(text);
    }

    public void setFootHintTextNoData(String text) {
        noDataHint = text;
    }

    /** State #NO_DATA shows the no-data hint in the footer. */
    public void setDataState(int state) {
        if (state == NO_DATA) {
            footer.setVisibility(VISIBLE);
            footer.setText(noDataHint);
        }
    }

    public void setRefreshTime(String time) {
        headerTime.setText(time);
    }

    public void stopRefresh() {
        refreshing = false;
        headerHint.setText("下拉刷新");
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        loading = false;
        if (pullLoadEnabled) {
            footer.setText(footHint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY < 0) {
                    lastY = ev.getRawY();
                }
                float delta = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (pullRefreshEnabled && !refreshing && getFirstVisiblePosition() == 0
                        && (delta > 0 || header.getLayoutParams().height > 0)) {
                    setHeaderHeight((int) (header.getLayoutParams().height + delta / RESISTANCE));
                    headerHint.setText(header.getLayoutParams().height > trigger ? "松开刷新数据" : "下拉刷新");
                    return true;
                }
                if (delta < -trigger / 2f && getLastVisiblePosition() == getCount() - 1) {
                    startLoadMore();
                }
                break;
            default:
                lastY = -1;
                if (pullRefreshEnabled && !refreshing && header.getLayoutParams().height > trigger) {
                    refreshing = true;
                    headerHint.setText("正在刷新...");
                    setHeaderHeight(trigger);
                    if (listener != null) {
                        listener.onRefresh();
                    }
                } else if (!refreshing) {
                    setHeaderHeight(0);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void startLoadMore() {
        if (pullLoadEnabled && !loading) {
            loading = true;
            footer.setText("正在加载...");
            if (listener != null) {
                listener.onLoadMore();
            }
        }
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        lp.height = Math.max(0, height);
        header.setLayoutParams(lp);
    }
}
