/*
 * Builds and immediately shows a rental list popup along the bottom of the anchor's parent,
 * listing the given GoodsInfo entries through GoodsRentDayAdapter. A clear row empties the stored
 * goods through GoodsDao, reports a zero count and a "0" total to the callback, and closes the
 * window. The same callback object is handed to the adapter, so row changes and the clear action
 * report through one channel.
 */
package com.taltarex.mobile.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.app.application.CurryApplication;
import com.taltarex.mobile.goodsrent.adapter.GoodsRentDayAdapter;
import com.taltarex.mobile.goodsrent.biz.GoodsInfoCallBack;
import com.taltarex.mobile.goodsrent.dao.GoodsDao;
import com.taltarex.mobile.goodsrent.entity.GoodsInfo;

import java.util.List;

public class GoodsRentPopupWindow extends PopupWindow {

    private GoodsInfoCallBack mGoodsInfoCallBack;
    private List<GoodsInfo> mGoodsInfoList;
    private View mAnchor;

    private ViewGroup contentView;
    private GoodsRentDayAdapter mGoodsRentDayAdapter;
    private ListView mListView;
    private RelativeLayout mRlClearList;

    public GoodsRentPopupWindow(List<GoodsInfo> goodsInfoList,
                                GoodsInfoCallBack goosInfoCallBack, View anchor) {
        mGoodsInfoCallBack = goosInfoCallBack;
        mGoodsInfoList = goodsInfoList;
        mAnchor = anchor;
        // initPopWindow shows the window before setAdapter runs, so the list is filled while the
        // popup is already on screen. mListView must exist before the adapter is set, so these two
        // calls cannot be swapped.
        initPopWindow();
        setAdapter();
    }

    private void setAdapter() {
        mGoodsRentDayAdapter = new GoodsRentDayAdapter(mGoodsInfoList, mGoodsInfoCallBack);
        mListView.setAdapter(mGoodsRentDayAdapter);
    }

    private void initPopWindow() {
        // Inflation uses the application context, so no Activity is needed here. The anchor must
        // already have a parent for showAtLocation below.
        contentView = (ViewGroup)LayoutInflater.from(CurryApplication.getInstance().getContext()).inflate(R.layout.popwin_rent_list, null);
        mListView= (ListView)contentView.findViewById(R.id.yfListRecyclerView);
        mRlClearList= (RelativeLayout)contentView.findViewById(R.id.rlClearList);
        mRlClearList.setOnClickListener(new MyOnClicker());

        setWidth(RadioGroup.LayoutParams.FILL_PARENT);
        setHeight(RadioGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setContentView(contentView);
        setTouchable(true);//设置窗口可点击
        setOutsideTouchable(true);// 设置非PopupWindow区域可触摸
        setFocusable(true);  // 设置PopupWindow可获得焦点
        // With BOTTOM gravity the y offset is measured up from the bottom edge, so the popup sits
        // the anchor's height above it. An anchor that has not been laid out yet has height 0,
        // which places the popup flush with the bottom.
        showAtLocation(((View)mAnchor.getParent()), Gravity.BOTTOM, 0, mAnchor.getHeight());
    }

    class MyOnClicker implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            GoodsDao.getInstance().deleteAllGoodsInfo();
            mGoodsInfoCallBack.getGoodsRentNum(0);
            mGoodsInfoCallBack.getGoodsTotalPrice("0");
            dismiss();
        }
    }


}
