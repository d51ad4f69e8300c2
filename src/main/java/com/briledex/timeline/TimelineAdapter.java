/*
 * Shows a repair order's follow-up history as a timeline, one row per map in the list, titled by
 * its numeric followType and its formatted tsedit time. The constructor scans the list once for
 * the last estimate row and the last pricing row. getView uses those indexes to hide older rows'
 * buttons, and listener uses lastPricingIndex for the isNeed extra. Each row is styled by where it
 * sits: the only row, the first, the last (orange, larger text) or in between. Button taps go to
 * listener, which picks a detail screen by followType, and llRight taps open an order or follow-up
 * detail.
 */
package com.briledex.timeline;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.app.application.ExitApplication;
import com.taltarex.mobile.lookRepair.activity.LookForRepairDetailActivity;
import com.taltarex.mobile.lookRepair.activity.PlaceOrderDetailActivity;
import com.taltarex.mobile.lookRepair.activity.PricingAndValuationActivity;
import com.taltarex.mobile.lookRepair.activity.RepairProblemActivity;
import com.taltarex.mobile.util.DateUtil;

import java.util.List;
import java.util.Map;

public class TimelineAdapter extends BaseAdapter {
	/**
	 * LayoutInflater
	 */
	private LayoutInflater inflater;
	/**
	 * ViewHolder
	 */
	ViewHolder viewHolder = null;
	/**
	 * Context
	 */
	private Context context;
	/**
	 * map的list
	 */
	private List<Map<String, Object>> list;
	/**
	 * 位置索引
	 */
	private int position;
	/**
	 * Index of the last estimate row (followType 4 or 5)
	 */
	private int lastEstimateIndex = 0;
	/**
	 * Index of the last pricing row (followType 7 or 8)
	 */
	private int lastPricingIndex = 0;
	/**
	 * 记录跟进的状态
	 */
	private int status = 0;
	/**
	 * 维修id
	 */
	private String invcRepaireID;
	/**
	 * Sent only to PlaceOrderDetailActivity when row 0's llRight is tapped, while invcRepaireID
	 * goes with every button tap.
	 */
	private String repairCode;
	
	public TimelineAdapter(Context context, List<Map<String, Object>> list,String invcRepaireID,String repairCode) {
		this.context = context;
		this.list = list;
		// The indexes are computed once here from the list as given, so later changes to its
		// contents do not move them.
		findLastEstimateAndPricing(list);
		this.invcRepaireID = invcRepaireID;
		this.repairCode = repairCode;
	}

	/**
	 * Stores the last index with followType 4 or 5 in lastEstimateIndex, and 7 or 8 in lastPricingIndex; both stay 0
	 * when there is none. Example: types [1,4,6,4,7] give lastEstimateIndex=3 and lastPricingIndex=4. Runs only in the
	 * constructor, and a missing followType throws.
	 */
	private void findLastEstimateAndPricing(List<Map<String, Object>> rows) {
		for (int i = 0; i < rows.size(); i++) {
			String str = rows.get(i).get("followType").toString();
			if (str.equals("4") || str.equals("5")) {
				lastEstimateIndex = i;
			}
			if (str.equals("7") || str.equals("8")) {
				lastPricingIndex = i;
			}
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			inflater = LayoutInflater.from(parent.getContext());
			// A null root means the layout's own root layout attributes are dropped and the list
			// view supplies default row parameters.
			convertView = inflater.inflate(R.layout.item_lv_repair_detail, null);
			viewHolder = new ViewHolder();
			viewHolder.viewHorizontal = convertView.findViewById(R.id.viewHorizontal);
			viewHolder.viewVertical = convertView.findViewById(R.id.viewVertical);
			viewHolder.tvTitle = (TextView) convertView.findViewById(com.taltarex.arenasdk.R.id.tvTitle);
			viewHolder.btnClick = (Button) convertView.findViewById(R.id.btnClick);
			viewHolder.ivProgress = (ImageView) convertView.findViewById(R.id.iv_Progress);
			viewHolder.viewVertical2 = convertView.findViewById(R.id.viewVertical2);
			viewHolder.llRight = (LinearLayout) convertView.findViewById(R.id.llRight);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		this.position = position;
		DateUtil dt = new DateUtil();
		String str = "";
		Map<String, Object> map = list.get(position);
		// status is rewritten for each row here; a missing followType throws NullPointerException
		// and a non-integer one NumberFormatException.
		status = Integer.parseInt(map.get("followType").toString());

		// Only followType 1 to 13 and 21 have a label; any other value leaves str empty, so the
		// title is just the time. Example: followType 14 shows only the formatted tsedit.
		if (status == 2) {
			str = "抢单:";
		} else if (status == 3) {
			str = "上门:";
		} else if (status == 4) {
			str = "估价:";
		} else if (status == 5) {
			str = "拒绝估价:";
		} else if (status == 6) {
			str = "跟进:";
		} else if (status == 7) {
			str = "定价验收:";
		} else if (status == 8) {
			str = "拒绝定价:";
		} else if (status == 9) {
			str = "保修申请:";
		} else if (status == 10) {
			str = "结单:";
		} else if (status == 11) {
			str = "取消订单:";
		} else if (status == 12) {
			str = "确认估价:";
		} else if (status == 13) {
			str = "确认定价:";
		} else if (status == 21) {
			str = "重新下单:";
		} else if (status == 1) {
			str = "下单：";
		}

		// A one-row list is checked before position 0 so its only row gets the highlighted look:
		// orange dot, 15sp orange title, viewVertical hidden, viewVertical2 and viewHorizontal
		// gone, and no button.
		if (list.size() == 1) {
			viewHolder.viewVertical.setVisibility(View.INVISIBLE);
			viewHolder.viewVertical2.setVisibility(View.VISIBLE);
			viewHolder.ivProgress.setImageResource(R.drawable.progress_orange_small);
			viewHolder.tvTitle.setTextSize(15);
			viewHolder.tvTitle.setTextColor(context.getResources()
					.getColor(R.color.darkOrange));
			viewHolder.viewVertical2.setVisibility(View.GONE);
			viewHolder.tvTitle.setText(str
					+ dt.tranStringForMonthDayTime(map.get("tsedit").toString()));
			viewHolder.btnClick.setVisibility(View.GONE);
			viewHolder.viewHorizontal.setVisibility(View.GONE);

		} else if (position == 0) {
			viewHolder.viewVertical.setVisibility(View.INVISIBLE);
			viewHolder.viewVertical2.setVisibility(View.VISIBLE);
			viewHolder.ivProgress.setImageResource(R.drawable.progress_gray_small);
			viewHolder.tvTitle.setTextSize(12);
			viewHolder.tvTitle.setTextColor(context.getResources()
					.getColor(R.color.DarkGray));
			viewHolder.btnClick.setVisibility(View.GONE);
			viewHolder.tvTitle.setText(str
					+ dt.tranStringForMonthDayTime(map.get("tsedit").toString()));
			viewHolder.viewHorizontal.setVisibility(View.VISIBLE);

		} else if (position == list.size() - 1) {
			viewHolder.viewVertical.setVisibility(View.VISIBLE);
			viewHolder.ivProgress.setImageResource(R.drawable.progress_orange_small);
			viewHolder.tvTitle.setTextSize(15);
			viewHolder.tvTitle.setTextColor(context.getResources().getColor(R.color.darkOrange));
			viewHolder.viewVertical2.setVisibility(View.GONE);
			viewHolder.tvTitle.setText(str
					+ dt.tranStringForMonthDayTime(map.get("tsedit").toString()));
			viewHolder.viewHorizontal.setVisibility(View.GONE);

			// Type 3 offers the visit record, 4 and 5 the estimate, and 7 and 8 the pricing. Type
			// 6 shows llRight instead of a button, and every other type shows neither.
			if (status == 3) {
				viewHolder.llRight.setVisibility(View.GONE);
				viewHolder.btnClick.setVisibility(View.VISIBLE);
				viewHolder.btnClick.setText("师傅上门记录");
			} else if (status == 4 || status == 5) {
				viewHolder.llRight.setVisibility(View.GONE);
				viewHolder.btnClick.setVisibility(View.VISIBLE);
				viewHolder.btnClick.setText("查看估价单");
			} else if (status == 6) {
				viewHolder.llRight.setVisibility(View.VISIBLE);
				viewHolder.btnClick.setVisibility(View.GONE);
			} else if (status == 7) {
				viewHolder.llRight.setVisibility(View.GONE);
				viewHolder.btnClick.setVisibility(View.VISIBLE);
				viewHolder.btnClick.setText("查看定价单");
			} else if (status == 8) {
				viewHolder.llRight.setVisibility(View.GONE);
				viewHolder.btnClick.setVisibility(View.VISIBLE);
				viewHolder.btnClick.setText("查看定价单");
			} else {
				viewHolder.llRight.setVisibility(View.GONE);
				viewHolder.btnClick.setVisibility(View.GONE);
			}
		} else {
			viewHolder.viewVertical2.setVisibility(View.VISIBLE);
			viewHolder.viewVertical.setVisibility(View.VISIBLE);
			viewHolder.ivProgress.setImageResource(R.drawable.progress_gray_small);
			viewHolder.tvTitle.setTextSize(12);
			viewHolder.tvTitle.setTextColor(context.getResources().getColor(R.color.DarkGray));
			viewHolder.tvTitle.setText(str + dt.tranStringForMonthDayTime(map.get("tsedit").toString()));
			viewHolder.viewHorizontal.setVisibility(View.VISIBLE);

			Integer.parseInt(map.get("followType").toString());
			if (status == 3) {
				viewHolder.llRight.setVisibility(View.GONE);
				viewHolder.btnClick.setVisibility(View.VISIBLE);
				viewHolder.btnClick.setText("师傅上门记录");
			} else if (status == 4 || status == 5) {
				viewHolder.llRight.setVisibility(View.GONE);
				viewHolder.btnClick.setVisibility(View.VISIBLE);
				viewHolder.btnClick.setText("查看估价单");
			} else if (status == 6) {
				viewHolder.llRight.setVisibility(View.VISIBLE);
				viewHolder.btnClick.setVisibility(View.GONE);
			} else if (status == 7) {
				viewHolder.llRight.setVisibility(View.GONE);
				viewHolder.btnClick.setVisibility(View.VISIBLE);
				viewHolder.btnClick.setText("查看定价单");
			} else if (status == 8) {
				viewHolder.llRight.setVisibility(View.GONE);
				viewHolder.btnClick.setVisibility(View.VISIBLE);
				viewHolder.btnClick.setText("查看定价单");
			} else {
				viewHolder.llRight.setVisibility(View.GONE);
				viewHolder.btnClick.setVisibility(View.GONE);
			}
		}
		// Except on the last row, estimate and pricing buttons stay only on the row findLastEstimateAndPricing marked
		// as the latest of that kind. Example: types [1,4,4,6] give lastEstimateIndex=2, so row 1 hides its
		// button and row 2 keeps it.
		if (position != list.size() - 1) {
			if (lastEstimateIndex != position && (status == 4 || status == 5)) {
				viewHolder.btnClick.setVisibility(View.GONE);
			}
			if (lastPricingIndex != position && (status == 7 || status == 8)) {
				viewHolder.btnClick.setVisibility(View.GONE);
			}
		}

		// A fresh listener per bind holds this row's map, so a recycled button opens the row now
		// shown rather than the one it was created for.
		viewHolder.btnClick.setOnClickListener(new listener(map));
		// The anonymous class captures the getView parameter position, which shadows the field, so
		// each row's llRight reads its own index from list at click time.
		viewHolder.llRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// followID is read before the branch, so every row, row 0 included, needs that
				// key.
				String id = list.get(position).get("followID").toString();
                //估俭 下单 没有followId 是0
                if (position == 0) {
                    intent.putExtra("repairCode", repairCode);
                    intent.setClass(context, PlaceOrderDetailActivity.class);
                } else {
                    intent.putExtra("lookDetail", 2);
                    intent.putExtra("followID", id);
                    intent.setClass(context, RepairProblemActivity.class);
                }
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * One per row view, stored as its tag; getView fills it once on inflation and reads it back
	 * when the view is recycled.
	 */
	static class ViewHolder {
		private View viewHorizontal;// 下方横线
		private View viewVertical;// 上方顶部存空
		private View viewVertical2;// 下方顶部存在
		private Button btnClick;
		private TextView tvTitle;
		private ImageView ivProgress;
		private LinearLayout llRight;
	}

	/**
	 * 按钮点击事件监听
	 * 
	 */
	class listener implements View.OnClickListener {
		/**
		 * Row map captured when the button was bound; onClick reads followID and followType from
		 * it at tap time.
		 */
		private Map<String, Object> map = null;

		public listener(Map<String, Object> map) {
			this.map = map;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			String id = map.get("followID").toString();
			// invcRepaireID rides on every intent started from here, whichever screen is chosen.
			intent.putExtra("invcRepaireID", invcRepaireID);
			// Only the btnClick id is handled; a listener attached to any other view does nothing.
			switch (v.getId()) {
			case R.id.btnClick:
				int followType = Integer.parseInt(map.get("followType").toString());
				if (followType == 3) {
					// context must be a LookForRepairDetailActivity, otherwise this cast throws
					// ClassCastException; the same holds in the branches below.
					ExitApplication.getInstance().addPaidActivity(
							(LookForRepairDetailActivity) context);
					// lookDetail 1 tells this visit-record tap apart from the llRight tap, which
					// passes 2 to the same activity.
					intent.putExtra("lookDetail", 1);
					intent.putExtra("followID", id);
					intent.setClass(context, RepairProblemActivity.class);
					context.startActivity(intent);

				} else if (followType == 4 || followType == 5) {
					ExitApplication.getInstance().addPaidActivity(
							(LookForRepairDetailActivity) context);
					// isNeed is 1 only when lastPricingIndex is nonzero. A pricing record at index 0 also
					// yields 0.
					if (lastPricingIndex == 0) {
						intent.putExtra("isNeed", 0);
					} else {
						intent.putExtra("isNeed", 1);
					}
					// VP is 0 from estimate rows and 1 from pricing rows, which otherwise start
					// PricingAndValuationActivity with the same extras.
					intent.putExtra("VP", 0);
					intent.setClass(context, PricingAndValuationActivity.class);
					context.startActivity(intent);

				} else if (followType == 7 || followType == 8) {
					ExitApplication.getInstance().addPaidActivity(
							(LookForRepairDetailActivity) context);
					if (lastPricingIndex == 0) {
						intent.putExtra("isNeed", 0);
					} else {
						intent.putExtra("isNeed", 1);
					}
					intent.putExtra("VP", 1);
					intent.setClass(context, PricingAndValuationActivity.class);
					context.startActivity(intent);

				}
				// Any other followType reaches here without starting an activity.
				break;
			default:
				break;
			}
		}
	}

}
