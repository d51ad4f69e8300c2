/*
 * Builds a full-width share popup from the dialog_share layout, wiring four share buttons to the
 * caller's listener and the cancel label to dismiss. A touch listener on the whole content view
 * closes the window when a finger is lifted above the pop_layout panel.
 */
package com.taltarex.mobile.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brinozo.taltarex.mobile.R;

/**
 * 分享弹框
 */
public class SelectPicPopupWindowView extends PopupWindow {

	private View mMenuView;
	private ImageButton ibPengyouquan;
	private ImageButton ibWeibo;
	private ImageButton ibWeixin;
	private ImageButton ibQQ;
	private TextView tvCancel;
	
	public SelectPicPopupWindowView(Activity context,View.OnClickListener itemsOnClick) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.dialog_share, null);
		ibPengyouquan = (ImageButton) mMenuView.findViewById(R.id.ib_pengyouquan);
		ibWeibo = (ImageButton) mMenuView.findViewById(R.id.ib_weibo);
		ibWeixin = (ImageButton) mMenuView.findViewById(R.id.ib_weixin);
		ibQQ = (ImageButton) mMenuView.findViewById(R.id.ib_qq);
		tvCancel= (TextView) mMenuView.findViewById(R.id.tv_cancel);
		tvCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
		ibPengyouquan.setOnClickListener(itemsOnClick);
		ibWeibo.setOnClickListener(itemsOnClick);
		ibWeixin.setOnClickListener(itemsOnClick);
		ibQQ.setOnClickListener(itemsOnClick);
		this.setContentView(mMenuView);
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom);
		this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
		mMenuView.setOnTouchListener(new View.OnTouchListener() {		
			public boolean onTouch(View v, MotionEvent event) {				
				// Touch coordinates and getTop are both relative to mMenuView, so y < panelTop
				// means the release happened in the area above the panel. For example, with a
				// panel top of 600, a release at y 250 dismisses.
				int panelTop = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y=(int) event.getY();
				if(event.getAction()==MotionEvent.ACTION_UP){
					if(y<panelTop){
						dismiss();
					}
				}				
				// Every touch that reaches mMenuView is consumed, whether or not it dismisses.
				return true;
			}
		});

	}

}
