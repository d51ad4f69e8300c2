/*
 * Binds a repair order's follow-up entries to timeline rows in a list view, where each entry is a
 * map with "followType", "tsedit" and "followID" values. The constructor scans the entries once to
 * record the latest estimate and pricing indexes. getView then chooses a row style by position
 * (sole entry, first, last or in between), a title by followType, and whether the button or the
 * right-hand panel is shown. Each bound row gets listeners over its own map, and a click starts a
 * detail or pricing activity carrying invcRepaireID and the entry's followID. The button paths
 * cast the context to LookForRepairDetailActivity, so that is the context this adapter needs.
 */
package com.ixtalin.adapter;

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
import com.taltarex.mobile.lookRepair.activity.PricingAndValuationActivity;
import com.taltarex.mobile.lookRepair.activity.RepairProblemActivity;
import com.taltarex.mobile.util.DateUtil;

import java.util.List;
import java.util.Map;

public class TimelineAdapter extends BaseAdapter {

	private Context context;
	private List<Map<String, Object>> list;
	/**
	 * Passed through unchanged as the "invcRepaireID" extra on every intent the listener starts.
	 */
	private String invcRepaireID;
	private LayoutInflater inflater;
	private int position;// position of the item last bound

	public TimelineAdapter(Context context, List<Map<String, Object>> list,
			String invcRepaireID) {
		this.context = context;
		this.list = list; // follow-up entries of the repair order
		// This runs once in the constructor. If the list is changed later, lastEstimateIndex and
		// lastPricingIndex are not recomputed.
		findLastEstimateAndPricing(list);
		this.invcRepaireID = invcRepaireID;
	}

	/**
	 * Shared by the whole adapter, but getView reassigns it before each use, so it carries nothing
	 * from one call to the next.
	 */
	ViewHolder viewHolder = null;

	@Override
	public int getCount() {
		// The list must be non-null, since the constructor and this method call into it directly.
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

	/**
	 * Each stays 0 both when no matching entry exists and when the only match is at index 0.
	 */
	private int lastEstimateIndex = 0;
	private int lastPricingIndex = 0;

	// Remembers the index of the last estimate entry and the last
	// pricing entry
	private void findLastEstimateAndPricing(List<Map<String, Object>> list) {
		// Later matches overwrite earlier ones, so after the loop each index holds the last match.
		// For example, types [2, 4, 6, 4] give lastEstimateIndex 3. Every entry needs a followType
		// value, or the toString call throws.
		for (int i = 0; i < list.size(); i++) {
			String followType = list.get(i).get("followType").toString();
			if (followType.equals("4") || followType.equals("5")) {
				lastEstimateIndex = i;
			}
			if (followType.equals("7") || followType.equals("8")) {
				lastPricingIndex = i;
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated once and its child views are cached in a holder through setTag. A
		// recycled row keeps the visibilities, texts and colors of whatever entry it showed
		// before, so each branch below sets every view it depends on.
		if (convertView == null) {
			inflater = LayoutInflater.from(parent.getContext());
			// With a null parent, the layout parameters of the item's root element are not
			// resolved against the list.
			convertView = inflater.inflate(R.layout.item_lv_repair_detail,
					null);
			viewHolder = new ViewHolder();
			viewHolder.viewHorizontal = convertView
					.findViewById(R.id.viewHorizontal);
			viewHolder.viewVertical = convertView
					.findViewById(R.id.viewVertical);
			viewHolder.tvTitle = (TextView) convertView
					.findViewById(R.id.tvTitle);
			viewHolder.btnClick = (Button) convertView
					.findViewById(R.id.btnClick);
			viewHolder.ivProgress = (ImageView) convertView
					.findViewById(R.id.iv_Progress);
			viewHolder.viewVertical2 = convertView
					.findViewById(R.id.viewVertical2);
			viewHolder.llRight = (LinearLayout) convertView
					.findViewById(R.id.llRight);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		this.position = position;
		DateUtil date = new DateUtil();
		String strTitle = null;
		Map<String, Object> map = list.get(position);
		// title of the follow-up step
		int followType = Integer.parseInt(map.get("followType").toString());
		if (followType == 2) {
			strTitle = "\u62a2\u5355:";
		} else if (followType == 3) {
			strTitle = "\u4e0a\u95e8:";
		} else if (followType == 4) {
			strTitle = "\u4f30\u4ef7:";
		} else if (followType == 5) {
			strTitle = "\u62d2\u7edd\u4f30\u4ef7:";
		} else if (followType == 6) {
			strTitle = "\u8ddf\u8fdb:";
		} else if (followType == 7) {
			strTitle = "\u5b9a\u4ef7\u9a8c\u6536:";
		} else if (followType == 8) {
			strTitle = "\u62d2\u7edd\u5b9a\u4ef7:";
		} else if (followType == 9) {
			strTitle = "\u4fdd\u4fee\u7533\u8bf7:";
		} else if (followType == 10) {
			strTitle = "\u7ed3\u5355:";
		} else if (followType == 11) {
			strTitle = "\u53d6\u6d88\u8ba2\u5355:";
		} else if (followType == 12) {
			strTitle = "\u786e\u8ba4\u4f30\u4ef7:";
		} else if (followType == 13) {
			strTitle = "\u786e\u8ba4\u5b9a\u4ef7:";
		} else if (followType == 21) {
			strTitle = "\u91cd\u65b0\u4e0b\u5355:";
		}
		// The size check comes first because a sole entry is both first and last. That entry gets
		// the highlighted style rather than the gray one. Like position 0, it shows the fixed
		// order title whatever its followType is.
		if (list.size() == 1) {
			// only the order itself, shown highlighted
			viewHolder.viewVertical.setVisibility(View.INVISIBLE);
			viewHolder.viewVertical2.setVisibility(View.VISIBLE);
			viewHolder.ivProgress
					.setImageResource(R.drawable.progress_orange_small);
			viewHolder.tvTitle.setTextSize(15);
			viewHolder.tvTitle.setTextColor(context.getResources().getColor(
					R.color.lightOrange));
			viewHolder.viewVertical2.setVisibility(View.GONE);
			viewHolder.tvTitle.setText("\u4e0b\u5355:"
					+ date.tranStringForMonthDayTime(map.get("tsedit").toString()));
			viewHolder.btnClick.setVisibility(View.GONE);
			viewHolder.llRight.setVisibility(View.GONE);
			viewHolder.viewHorizontal.setVisibility(View.GONE);
		} else if (position == 0) {
			// first entry: the order
			viewHolder.viewVertical.setVisibility(View.INVISIBLE);
			viewHolder.viewVertical2.setVisibility(View.VISIBLE);
			viewHolder.ivProgress
					.setImageResource(R.drawable.progress_gray_small);
			viewHolder.tvTitle.setTextSize(12);
			viewHolder.tvTitle.setTextColor(context.getResources().getColor(
					R.color.DarkGray));
			viewHolder.llRight.setVisibility(View.GONE);
			viewHolder.btnClick.setVisibility(View.GONE);
			viewHolder.tvTitle.setText("\u4e0b\u5355:"
					+ date.tranStringForMonthDayTime(map.get("tsedit").toString()));
			viewHolder.viewHorizontal.setVisibility(View.VISIBLE);
		} else if (position == list.size() - 1) {
			// latest entry, shown highlighted
			viewHolder.viewVertical.setVisibility(View.VISIBLE);
			viewHolder.ivProgress
					.setImageResource(R.drawable.progress_orange_small);
			viewHolder.tvTitle.setTextSize(15);
			viewHolder.tvTitle.setTextColor(context.getResources().getColor(
					R.color.lightOrange));
			viewHolder.viewVertical2.setVisibility(View.GONE);
			viewHolder.tvTitle.setText(strTitle
					+ date.tranStringForMonthDayTime(map.get("tsedit").toString()));
			viewHolder.viewHorizontal.setVisibility(View.GONE);
			// Only types 3, 4, 5, 7 and 8 get the button, and only type 6 gets the right-hand
			// panel. Every other type hides both.
			if (followType == 3) {
				// visit
				viewHolder.llRight.setVisibility(View.GONE);
				viewHolder.btnClick.setVisibility(View.VISIBLE);
				viewHolder.btnClick.setText("\u5e08\u5085\u4e0a\u95e8\u8bb0\u5f55");
			} else if (followType == 4 || followType == 5) {
				// estimate (or rejected estimate)
				viewHolder.llRight.setVisibility(View.GONE);
				viewHolder.btnClick.setVisibility(View.VISIBLE);
				viewHolder.btnClick.setText("\u67e5\u770b\u4f30\u4ef7\u5355");
			} else if (followType == 6) {
				// follow-up
				viewHolder.llRight.setVisibility(View.VISIBLE);
				viewHolder.btnClick.setVisibility(View.GONE);
			} else if (followType == 7 || followType == 8) {
				// pricing (or rejected pricing)
				viewHolder.llRight.setVisibility(View.GONE);
				viewHolder.btnClick.setVisibility(View.VISIBLE);
				viewHolder.btnClick.setText("\u67e5\u770b\u5b9a\u4ef7\u5355");
			} else {
				viewHolder.llRight.setVisibility(View.GONE);
				viewHolder.btnClick.setVisibility(View.GONE);
			}
		} else {
			// entries in between
			viewHolder.viewVertical2.setVisibility(View.VISIBLE);
			viewHolder.ivProgress
					.setImageResource(R.drawable.progress_gray_small);
			viewHolder.tvTitle.setTextSize(12);
			viewHolder.viewVertical.setVisibility(View.VISIBLE);
			viewHolder.tvTitle.setTextColor(context.getResources().getColor(
					R.color.DarkGray));
			viewHolder.tvTitle.setText(strTitle
					+ date.tranStringForMonthDayTime(map.get("tsedit").toString()));
			viewHolder.viewHorizontal.setVisibility(View.VISIBLE);
			// This re-parses the same value already held in followType.
			int isState = Integer.parseInt(map.get("followType").toString());
			if (isState == 3) {
				// visit
				viewHolder.llRight.setVisibility(View.GONE);
				viewHolder.btnClick.setVisibility(View.VISIBLE);
				viewHolder.btnClick.setText("\u5e08\u5085\u4e0a\u95e8\u8bb0\u5f55");
			} else if (isState == 4 || isState == 5) {
				// estimate (or rejected estimate)
				viewHolder.llRight.setVisibility(View.GONE);
				viewHolder.btnClick.setVisibility(View.VISIBLE);
				viewHolder.btnClick.setText("\u67e5\u770b\u4f30\u4ef7\u5355");
			} else if (isState == 6) {
				// follow-up
				viewHolder.llRight.setVisibility(View.VISIBLE);
				viewHolder.btnClick.setVisibility(View.GONE);
			} else if (isState == 7 || isState == 8) {
				// pricing (or rejected pricing)
				viewHolder.llRight.setVisibility(View.GONE);
				viewHolder.btnClick.setVisibility(View.VISIBLE);
				viewHolder.btnClick.setText("\u67e5\u770b\u5b9a\u4ef7\u5355");
			} else {
				viewHolder.llRight.setVisibility(View.GONE);
				viewHolder.btnClick.setVisibility(View.GONE);
			}
		}

		// Only the last entry keeps the buttons its type gives it. Earlier estimate (4, 5) and
		// pricing (7, 8) rows lose theirs unless they are the latest of their kind. With estimates
		// at indexes 2 and 5, lastEstimateIndex is 5, so row 2's button is hidden.
		if (position != list.size() - 1) {
			int key1 = Integer.parseInt(map.get("followType").toString());
			// only the latest estimate and pricing entries keep their button
			if (lastEstimateIndex != position) {
				if (key1 == 4 || key1 == 5) {
					viewHolder.btnClick.setVisibility(View.GONE);
				}
			}

			// This check is independent of the estimate check above. Because the two type pairs do
			// not overlap, a row can be hidden by at most one of them.
			if (lastPricingIndex != position) {
				if (key1 == 7 || key1 == 8) {
					viewHolder.btnClick.setVisibility(View.GONE);
				}
			}
		}
		// A fresh listener is attached on every bind. It replaces the one left on a recycled row,
		// so a click always opens the entry now shown.
		viewHolder.btnClick.setOnClickListener(new listener(map));
		viewHolder.llRight.setOnClickListener(new listener(map));
		return convertView;
	}

	static class ViewHolder {
		private View viewHorizontal, viewVertical, viewVertical2;
		private TextView tvTitle;
		private Button btnClick;
		private ImageView ivProgress;
		private LinearLayout llRight;
	}

	/**
	 * Holds one entry's map and reads its followID and followType at click time. It relies on the
	 * adapter's context, invcRepaireID and lastPricingIndex.
	 */
	class listener implements View.OnClickListener {
		private Map<String, Object> order = null;

		public listener(Map<String, Object> order) {
			this.order = order;
		}

		@Override
		public void onClick(View view) {
			Intent intent = new Intent();
			// followID is read before the view id is checked, so a click on either view throws if
			// the entry has no followID value.
			String followID = order.get("followID").toString();
			intent.putExtra("invcRepaireID", invcRepaireID);
			switch (view.getId()) {
			case R.id.btnClick:// open the record of this entry
				int followType = Integer.parseInt(order.get("followType").toString());
				if (followType == 3) {
					// The cast fails with ClassCastException unless the adapter was built with a
					// LookForRepairDetailActivity. The activity is registered through
					// addPaidActivity before the new screen starts.
					ExitApplication.getInstance()
							.addPaidActivity(
									(LookForRepairDetailActivity) context);
					// lookDetail 1 here and 2 in the llRight branch tell RepairProblemActivity
					// which record to show for the same followID.
					intent.putExtra("lookDetail", 1);
					intent.putExtra("followID", followID);
					intent.setClass(context, RepairProblemActivity.class);
					context.startActivity(intent);
				} else if (followType == 4 || followType == 5) {
					ExitApplication.getInstance()
							.addPaidActivity(
									(LookForRepairDetailActivity) context);
					// lastPricingIndex stays 0 when no pricing entry exists after index 0, so isNeed is 0 in
					// that case and 1 otherwise.
					if (0 == lastPricingIndex) {
						intent.putExtra("isNeed", 0);
					} else {
						intent.putExtra("isNeed", 1);
					}
					// VP 0 opens the estimate sheet, and the 7/8 branch below sets VP 1 for the pricing sheet.
					intent.putExtra("VP", 0);
					intent.setClass(context, PricingAndValuationActivity.class);
					context.startActivity(intent);
				} else if (followType == 7 || followType == 8) {
					ExitApplication.getInstance()
							.addPaidActivity(
									(LookForRepairDetailActivity) context);
					// isNeed depends on lastPricingIndex for the whole list, not on this entry.
					// For example, a single pricing entry at index 3 gives isNeed 1 from every
					// estimate or pricing row.
					if (0 == lastPricingIndex) {
						intent.putExtra("isNeed", 0);
					} else {
						intent.putExtra("isNeed", 1);
					}
					intent.putExtra("VP", 1);
					intent.setClass(context, PricingAndValuationActivity.class);
					context.startActivity(intent);
				}
				break;
			case R.id.llRight:// open the follow-up details
				// This path neither casts the context nor registers with ExitApplication, unlike
				// the button branches.
				intent.putExtra("lookDetail", 2);
				intent.putExtra("followID", followID);
				intent.setClass(context, RepairProblemActivity.class);
				context.startActivity(intent);
				break;
			}
		}
	}
}
