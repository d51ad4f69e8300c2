/*
 * Binds a list of voucher maps to rows, and either lets the user tick vouchers (select mode) or
 * shows each voucher as usable or expired (show mode). The mode field decides whether getView,
 * setList and finishSelectedVoucher read or write selection, so setShowType must be called before
 * setList. In select mode, setList restores ticks from SelectedVoucherIDListHelper's list for its
 * current key. Each row click then flips one voucher through VoucherBiz, and finishSelectedVoucher
 * writes the selected IDs back to the helper.
 */
package com.taltarex.mobile.voucher.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinozo.android.adapter.FatherAdapter;
import com.brinozo.android.util.TimeUtil;
import com.taltarex.arenasdk.R;
import com.taltarex.mobile.voucher.biz.SelectedVoucherIDListHelper;
import com.taltarex.mobile.voucher.biz.VoucherBiz;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 
 * @Description: 选择优惠券列表adapter
 */
public class VoucherListSelectAdapter<T> extends FatherAdapter<T> {

	private Context context;

	private List<Map<String, Object>> mVoucherList; // 用于展示的当前列表数据，包括已经选择的优惠券状态信息

	public static final int SHOW_TYPE_SELECT = 0; // 要显示的界面模式，【选择模式】：选择优惠券
	public static final int SHOW_TYPE_SHOW = 1;  // 要显示的界面模式，【展示模式】：用户自己查看和管理优惠券

	private int currentShowType = SHOW_TYPE_SELECT;  // 当前要展示的界面模式

	@SuppressLint("UseSparseArrays")
	public VoucherListSelectAdapter(Context context, List<Map<String, Object>> list) {
		this.context = context;

		this.mVoucherList = list;

	}

	/**
	 * 设置 展示模式
	 * @param showType 展示类型
	 */
	public void setShowType(int showType) {
		this.currentShowType = showType;
	}

	/**
	 * 取到已经选择的优惠券总价
	 */
	public String getTotalSelectedVoucherPrice() {
		return VoucherBiz.getTotalSelectedVoucherPrice(mVoucherList);

	}

	/**
	 * 计算出优惠券总个数
	 */
	public int getTotalVoucherNum() {
		return mVoucherList.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		// Rows are recycled: views are looked up once per inflated row and kept in the tag, so the
		// binding below must set every field it uses on each call or a reused row keeps the
		// previous voucher's values.
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = LayoutInflater.from(context).inflate(
					com.brinozo.taltarex.mobile.R.layout.item_lv_order_voucher, null);
			holder.tvPhoto = (TextView) convertView
					.findViewById(com.brinozo.taltarex.mobile.R.id.tvPhoto);
			holder.tvTitle = (TextView) convertView
					.findViewById(R.id.tvTitle);
			holder.tvChildTitle = (TextView) convertView
					.findViewById(com.brinozo.taltarex.mobile.R.id.tvChildTitle);
			holder.tvTime = (TextView) convertView
					.findViewById(com.brinozo.taltarex.mobile.R.id.tvActiveTime);
			holder.ivCheck = (ImageView) convertView
					.findViewById(com.brinozo.taltarex.mobile.R.id.ivCheck);
			holder.rlClick = (RelativeLayout) convertView
					.findViewById(com.brinozo.taltarex.mobile.R.id.rlClick);
			holder.llLayout = (LinearLayout) convertView
					.findViewById(com.brinozo.taltarex.mobile.R.id.llLayout);
			holder.llExpire = (LinearLayout) convertView
					.findViewById(com.brinozo.taltarex.mobile.R.id.llExpire);
			holder.tvRmbFlag = (TextView) convertView
					.findViewById(com.brinozo.taltarex.mobile.R.id.tvRmbFlag);
			holder.tvVoucherStatus = (TextView) convertView
					.findViewById(com.brinozo.taltarex.mobile.R.id.tvVoucherStatus);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// couponValue and couponName go through String.valueOf, so a missing key displays as the
		// text null instead of failing.
		Map<String, Object> voucherInfoMap = mVoucherList.get(position);
		String endTime = TimeUtil.timeStampToDate(
				String.valueOf(voucherInfoMap.get("endTime")), "yyyy-MM-dd");
		holder.tvPhoto.setText(String.valueOf(voucherInfoMap
				.get("couponValue")));
		holder.tvTitle.setText(String.valueOf(voucherInfoMap
				.get("couponName")));
		// A limitValue of 100 gives the text 满100元抵用.
		holder.tvChildTitle.setText("满"
				+ voucherInfoMap.get("limitValue") + "元抵用");
		holder.tvTime.setText("有效期至:" + endTime);

		/** 选择优惠券的模式用来选择优惠券，展示模式用来列表显示优惠券公共属性，比如优惠券期限和过期状态等 */
		if (currentShowType == SHOW_TYPE_SELECT) {  // 选择模式
			// Boolean.parseBoolean is true only for "true" ignoring case; a missing key yields
			// "null", which parses to false and shows the row unchecked.
			String hasSelected = String.valueOf(voucherInfoMap.get("hasSelected"));
			selectVoucher(Boolean.parseBoolean(hasSelected), holder.ivCheck);

			// The click area carries the row position, its check image and the selection flag as
			// keyed tags, with resource IDs used only as distinct keys; they are reset on every
			// bind because the row may have been recycled from another position.
			holder.rlClick.setTag(R.id.tvTitle, position);
			holder.rlClick.setTag(com.brinozo.taltarex.mobile.R.id.ivCheck, holder.ivCheck);
			holder.rlClick.setTag(com.brinozo.taltarex.mobile.R.id.tvPhoto, hasSelected);
			holder.rlClick.setOnClickListener(selectVoucherListener);
		} else if (currentShowType == SHOW_TYPE_SHOW) { // 展示模式
			String status = String.valueOf(voucherInfoMap.get("status"));
			String statusInfo = String.valueOf(voucherInfoMap.get("statusInfo"));

			showVoucherExpireStatusInShowMode(status, holder, statusInfo);

		}
		return convertView;
	}

	/**
	 * 选择优惠券监听器
	 */
	View.OnClickListener selectVoucherListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Reads back the three tags set in getView; the flag was stored as a string, so it is
			// parsed again here.
			int pos = (Integer) v.getTag(R.id.tvTitle);
			ImageView ivCheck = (ImageView) v.getTag(com.brinozo.taltarex.mobile.R.id.ivCheck);
			boolean hasSelected = Boolean.parseBoolean(String.valueOf(v.getTag(com.brinozo.taltarex.mobile.R.id.tvPhoto)));
			selectVoucher(hasSelected,  pos, ivCheck);
		}
	};

	/**
	 * 在展示模式下根据具体状态展示样式
	 * @param status       优惠券状态
	 * @param holder
	 * @param statusInfo   状态描述
	 */
	private void showVoucherExpireStatusInShowMode(String status,
		ViewHolder holder, String statusInfo) {
		// Both branches set the background, every text colour and llExpire's visibility, so a
		// recycled row never keeps the styling of a voucher in the other state.
		holder.tvRmbFlag.setText("¥");
		// Only status "0" is usable; any other value, including a missing status ("null"), gets
		// the expired style and shows statusInfo.
		if ("0".equals(status)) {  // 可使用优惠券
			// 正常状态下颜色显示
			holder.llLayout
					.setBackgroundResource(com.brinozo.taltarex.mobile.R.drawable.voucher_bg);
			holder.tvTitle.setTextColor(context.getResources().getColor(
					com.brinozo.taltarex.mobile.R.color.DarkGray));
			holder.tvTime.setTextColor(context.getResources().getColor(
					com.brinozo.taltarex.mobile.R.color.white));
			holder.tvPhoto.setTextColor(context.getResources().getColor(
					com.brinozo.taltarex.mobile.R.color.lightOrange));
			holder.tvChildTitle.setTextColor(context.getResources()
					.getColor(com.brinozo.taltarex.mobile.R.color.DarkGray));
			holder.tvRmbFlag.setTextColor(context.getResources().getColor(
					com.brinozo.taltarex.mobile.R.color.lightOrange));
			holder.llExpire.setVisibility(View.GONE);
		} else {  // 不可使用优惠券
			holder.llExpire.setVisibility(View.VISIBLE);
			// 失效后颜色显示
			holder.llLayout
					.setBackgroundResource(com.brinozo.taltarex.mobile.R.drawable.voucher_expire_bg);
			holder.tvTitle.setTextColor(context.getResources().getColor(
					com.brinozo.taltarex.mobile.R.color.lightGray));
			holder.tvTime.setTextColor(context.getResources().getColor(
					com.brinozo.taltarex.mobile.R.color.text_grey));
			holder.tvRmbFlag.setTextColor(context.getResources().getColor(
					com.brinozo.taltarex.mobile.R.color.text_grey));
			holder.tvPhoto.setTextColor(context.getResources().getColor(
					com.brinozo.taltarex.mobile.R.color.text_grey));
			holder.tvChildTitle.setTextColor(context.getResources().getColor(
					com.brinozo.taltarex.mobile.R.color.text_grey));
			holder.tvVoucherStatus.setText(statusInfo);
		}
	}

	/**
	 * 制定优惠券选择状态
	 * @param hasSelected
	 * @param ivCheck
	 */
	private void selectVoucher(boolean hasSelected,
							   ImageView ivCheck) {
		// Both states keep the image visible and differ only in the drawable.
		if (hasSelected) {
			ivCheck.setVisibility(View.VISIBLE);
			ivCheck.setBackgroundResource(com.brinozo.taltarex.mobile.R.drawable.voucher_checked);
		} else {
			ivCheck.setVisibility(View.VISIBLE);
			ivCheck.setBackgroundResource(com.brinozo.taltarex.mobile.R.drawable.voucher_uncheck);
		}
	}


	private void selectVoucher(boolean hasSelected, int pos,
			ImageView ivCheck) {

		// Flips the state read from the tag: a row tagged "false" becomes selected, its image
		// switches to the checked drawable, and VoucherBiz gets the new value for that position.
		hasSelected = !hasSelected;
		selectVoucher(hasSelected, ivCheck);
		VoucherBiz.updateTempVoucherSelectedStatus(mVoucherList, pos, hasSelected, true);

		// Redraws the list so getView rebinds each row from mVoucherList, which also refreshes the
		// selection tag on the click area.
		notifyDataSetChanged();
	}

	/**
	 * 更新一定的券类型不能叠加级别
	 */
	private boolean updateVoucherSuperpositionStatus() {
		return false;
	}

	public void finishSelectedVoucher() {
		// Only select mode writes back; the helper replaces the list under its current key and
		// stores nothing if that key has no entry yet.
		if (currentShowType == SHOW_TYPE_SELECT) {
			ArrayList<String> newSelectedVoucherList = VoucherBiz
					.getNewSelectedVoucherIDList(mVoucherList);
			SelectedVoucherIDListHelper.getInstance()
					.updateCurrentSelectedVoucherIDList(newSelectedVoucherList);
		}

	}


	class ViewHolder {
		private TextView tvPhoto, tvTitle, tvChildTitle, tvTime, tvRmbFlag;
		private ImageView ivCheck;
		private RelativeLayout rlClick;
		private LinearLayout llLayout, llExpire;
		private TextView tvVoucherStatus;
	}

	@Override
	public int getCount() {
		return mVoucherList.size();
	}

	@Override
	public Object getItem(int position){
		return (mVoucherList == null) ? 0 : mVoucherList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("UseSparseArrays")
	@Override
	public BaseAdapter setList(List<T> list) {
		// The cast is unchecked; callers must pass maps carrying the keys getView reads.
		this.mVoucherList = (List<Map<String, Object>>) list;

		// Selection is restored only in select mode, from the helper's list for its current key,
		// or from its single entry when the key is blank.
		if (currentShowType == SHOW_TYPE_SELECT) {   // 还原优惠券的选择状态
			ArrayList<String> selectedVoucherIDList = SelectedVoucherIDListHelper.getInstance().getSelfVoucherList();
			VoucherBiz.initTempVoucherListWithSelectedStatus(mVoucherList, selectedVoucherIDList);
		}

		return this;
	}
}
