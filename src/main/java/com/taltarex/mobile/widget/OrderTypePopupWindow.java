/*
 * Drives a three-option order-type drop-down (all, goods, active) through the IOrderType
 * interface. The constructor inflates the layout and looks up each option's row, icon and label.
 * It then attaches one shared click listener to all three rows, so the caller tells them apart by
 * view. setCurrentImage highlights one option: its label turns orange and its icon switches to the
 * pressed drawable. The other two labels get back the colors captured from the layout at
 * inflation, and their icons return to normal. showLocation and dismissPopWindow show the window
 * below a view and close it.
 */
package com.taltarex.mobile.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.pay.interfaze.IOrderType;

public class OrderTypePopupWindow extends PopupWindow implements IOrderType {
    private View.OnClickListener clicker;
    private Context context;
    private LinearLayout llAll;
    private LinearLayout llGoods;
    private TextView tvAll;
    private TextView tvGoods;
    private TextView tvActive;
    private LinearLayout llActive;
    private ImageView ivAll;
    private ImageView ivGoods;
    private ImageView ivActive;
    /**
     * Text colors as defined in the layout, saved before any highlighting so setCurrentImage can
     * restore them exactly, including any state-dependent colors.
     */
    private ColorStateList tvAllColors, tvGoodsColors, tvActiveColors;

    public OrderTypePopupWindow(Context context, View.OnClickListener clicker) {
        super();
        this.context = context;
        this.clicker = clicker;
        initView();
        // setListener needs the rows found by initView, so the two calls cannot be reordered.
        setListener();
    }

    private void setListener() {
        llAll.setOnClickListener(clicker);
        llGoods.setOnClickListener(clicker);
        llActive.setOnClickListener(clicker);
    }

    private void initView() {
        //获取popupwindow的view
        View contentView = LayoutInflater.from(context).inflate(R.layout.popwin_order_type, null);
        setContentView(contentView);
        llAll = (LinearLayout) contentView.findViewById(R.id.ll_aLl);
        llGoods = (LinearLayout) contentView.findViewById(R.id.ll_goods);
        llActive = (LinearLayout) contentView.findViewById(R.id.ll_active);
        ivAll = (ImageView) contentView.findViewById(R.id.iv_all);
        ivGoods = (ImageView) contentView.findViewById(R.id.iv_goods);
        ivActive = (ImageView) contentView.findViewById(R.id.iv_active);
        tvAll = (TextView) contentView.findViewById(R.id.tv_all_type);
        tvGoods =(TextView) contentView.findViewById(R.id.tv_goods);
        tvActive = (TextView) contentView.findViewById(R.id.tv_active);
        // These reads must happen before the first setCurrentImage call, or the saved colors would
        // already be orange.
        tvAllColors = tvAll.getTextColors();
        tvGoodsColors = tvGoods.getTextColors();
        tvActiveColors = tvActive.getTextColors();
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.white)));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);


    }


    /**
     * View.setBackground needs API level 16, hence the NewApi suppression.
     */
    @Override
    @SuppressLint("NewApi")
    public void setCurrentImage(String position) {
        // "0" selects all, "1" selects goods, and any other string, such as "2", selects active. A
        // null position throws, because equals is called on it.
        if (position.equals("0")) {
            // The selected label turns orange. The other labels go back to their layout colors.
            tvAll.setTextColor(context.getResources().getColor(R.color.TextOrange));
            tvGoods.setTextColor(tvGoodsColors);
            tvActive.setTextColor(tvActiveColors);
            ivAll.setBackground(context.getResources().getDrawable(R.drawable.icon_all_press));
            ivGoods.setBackground(context.getResources().getDrawable(R.drawable.icon_waimai_normal));
            ivActive.setBackground(context.getResources().getDrawable(R.drawable.icon_life_normal));
        } else if (position.equals("1")) {
            tvGoods.setTextColor(context.getResources().getColor(R.color.TextOrange));
            tvAll.setTextColor(tvAllColors);
            tvActive.setTextColor(tvActiveColors);
            ivAll.setBackground(context.getResources().getDrawable(R.drawable.icon_all_normal));
            ivGoods.setBackground(context.getResources().getDrawable(R.drawable.icon_waimai_press));
            ivActive.setBackground(context.getResources().getDrawable(R.drawable.icon_life_normal));
        } else {
            tvActive.setTextColor(context.getResources().getColor(R.color.TextOrange));
            tvAll.setTextColor(tvAllColors);
            tvGoods.setTextColor(tvGoodsColors);
            ivAll.setBackground(context.getResources().getDrawable(R.drawable.icon_all_normal));
            ivGoods.setBackground(context.getResources().getDrawable(R.drawable.icon_waimai_normal));
            ivActive.setBackground(context.getResources().getDrawable(R.drawable.icon_life_press));
        }

    }

    @Override
    public void dismissPopWindow() {
        dismiss();
    }

    @Override
    public void showLocation(View v) {
        // The window drops down from the lower-left corner of v.
        showAsDropDown(v);
    }
}
