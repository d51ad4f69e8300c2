/*
 * Lists one row per month of a bill year, each showing the month, its total and a check mark, with
 * an arrow that reveals the month's fee items in a nested list. The rows are maps held in mList,
 * and the adapter writes its own state into them. The constructor sets hasCheck and showChild on
 * every row, and clicks on the check area or the arrow then flip them, each click rebuilding the
 * rows through notifyDataSetChanged. getSelectedMonth reads that state back and returns the
 * checked months. As a side effect it refreshes the year total, range text and year status that
 * the three plain getters return.
 */
package com.taltarex.mobile.property.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brinozo.android.adapter.FatherAdapter;
import com.brinozo.android.util.DecimalUtil;
import com.brinozo.android.util.MoneyUtil;
import com.brinozo.android.util.ToastHelper;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.property.biz.PropertyBiz;
import com.taltarex.mobile.widget.ScrollListView;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 物业缴费明细adapter
 */
public class PropertyBillFeeDetailMonthAdapter<T> extends FatherAdapter<T>{

	private Context mContext;
	/**
	 * Shared with the caller, not copied: the hasCheck and showChild keys are written into these
	 * same maps, so the caller sees every change.
	 */
	private List<Map<String, Object>> mList;
	/**
	 * Comma-separated months to check at start; it must not be null, because initCheckStatus calls
	 * contains on it.
	 */
	private String selectedMonth;//当前缴费月份
	private String yearSelectedInfo = "";//当前年选中月份区间
	private String ytotal = "0";//年金额
    /**
     * When false, a click on the check area only shows a toast; selectAll and the expand arrow do
     * not consult it.
     */
    private boolean canOperate;//是否具备操作条件
    /**
     * Null until getSelectedMonth first runs, then "1", "2" or "3".
     */
    private String yearStatus;//年状态

    public PropertyBillFeeDetailMonthAdapter(Context mContext, List<Map<String, Object>> list, TextView tvAllCheck, boolean canOperate, String selectedMonth) {
        this.mContext = mContext;
        this.mList = list;
        this.selectedMonth = selectedMonth;
        initCheckStatus();

        this.canOperate = canOperate;
    }

    @Override
	public BaseAdapter setList(List<T> list) {
		// Returns null and leaves mList unchanged, so rows can only be supplied through the
		// constructor.
		return null;
	}

	@Override
	public int getCount() {
		return mList==null? 0: mList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null; every method here reads row data straight from mList by position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_lv_property_bill_detail_month, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		Map<String, Object> map = mList.get(position);
		final String month = String.valueOf(map.get("month"));// 月
		String mtotal = String.valueOf(map.get("mtotal"));// 月总金额
		// hasCheck is stored as a Boolean, so String.valueOf yields "true" or "false"; a missing
		// key gives "null", which is drawn as unchecked.
		String hasCheck = String.valueOf(map.get("hasCheck"));// 是否被选中
		
		holder.tvCostName.setText(month);
		mtotal = MoneyUtil.handleMoney(mtotal);
		holder.tvCostContent.setText(mtotal + "元");
		updateCheckStatus(holder.ivCheck, hasCheck);
		
		boolean showChild = "true".equals(String.valueOf(map.get("showChild")))? true: false;// 是否展开
		showChildItem(holder.lvItem, showChild);
		
		// Each clickable view carries its row position under an id key, read back by mListener.
		// The tag is rewritten on every bind because recycled views move between positions.
		holder.ivDown.setTag(R.id.ivDown, position);
		holder.llCheck.setTag(R.id.ivCheck, position);

		holder.llCheck.setOnClickListener(mListener);
		holder.ivDown.setOnClickListener(mListener);
		
		// A new child adapter is built each time an expanded row is bound, and itemAdapter keeps
		// only the most recent one.
		if (showChild) {
			// 获取所需的月份费用
			List<Map<String, Object>> itemlist = (List<Map<String, Object>>) map.get("feeDetails");
			if (itemlist != null) {
				itemAdapter = new PropertyBillFeeDetailChildAdapter(mContext, itemlist);
				holder.lvItem.setAdapter(itemAdapter);
			}
		}
		return convertView;
	}
	
	// 选前几个月（初始化状态）
    private void initCheckStatus() {
        // Checks a row when its month string equals one of the comma-separated entries, e.g. "3,4"
        // checks the rows whose month is "3" or "4", while an empty string checks none. Every row
        // is also collapsed. Each month value must be a String, or the cast below throws.
        String[] selectedMonths = null;
        if (selectedMonth.contains(",")) {
            selectedMonths = selectedMonth.split(",");
        }else {
            if (selectedMonth.length() > 0)
                selectedMonths = new String[]{selectedMonth};
        }

        for (int i=0; i<mList.size(); i++) {
            String month = (String)mList.get(i).get("month");// 月
            boolean hasCheck = false;
            if (selectedMonths != null) {
                for (int j=0; j<selectedMonths.length; j++) {
                    String selMonth = selectedMonths[j];

                    if (selMonth.equals(month)) {
                        hasCheck = true;
                        break;
                    }
                }
            }

            mList.get(i).put("hasCheck", hasCheck);
            mList.get(i).put("showChild", false);
        }

    }
    
    // class ViewHolder
 	static class ViewHolder {
 		@Bind(R.id.ivCheck) ImageView ivCheck;
 		@Bind(R.id.ivDown) ImageView ivDown;
 		@Bind(R.id.tvCostName) TextView tvCostName;
 		@Bind(R.id.tvCostContent) TextView tvCostContent;
 		@Bind(R.id.lvItem) ScrollListView lvItem;
 		@Bind(R.id.rlItem) LinearLayout rlItem;
 		@Bind(R.id.llCheck) LinearLayout llCheck;

 		ViewHolder(View view) {
 			ButterKnife.bind(this, view);
 		}
 	}
 	
 	// 单个item中选中状态(起始点-当前点)
    private void updateCheckStatus(ImageView iv, String hasCheck) {
    	if ("true".equals(hasCheck)) {
            iv.setBackgroundResource(R.drawable.icon_selected);
        }else {
            iv.setBackgroundResource(R.drawable.icon_unselected);
        }
    }
    
    // 展开之后的item显示
    private PropertyBillFeeDetailChildAdapter itemAdapter;
    private void showChildItem(ScrollListView lvItem, boolean showChild) {
    	if (showChild) {
    		lvItem.setVisibility(View.VISIBLE);
    	}else {
    		lvItem.setVisibility(View.GONE);
    	}
    }
    
    // 选中从0开始到点击的位置的Items状态
    private void checkItem(String hasCheck, int position) {
    	// After a click the checked rows form a run starting at row 0. Clicking an unchecked row
    	// at position 4 checks rows 0–4, and clicking a checked row at 4 leaves rows 0–3 checked.
    	// Rows after the clicked one are cleared in both cases.
    	String willCheck = "true";
    	if ("true".equals(hasCheck)) {
    		willCheck = "false";
    	}
    	for (int i=0; i<mList.size(); i++) {
    		if (willCheck.equals("true")) {
    			if (i <= position) {
            		mList.get(i).put("hasCheck", true);
            	}else {
            		mList.get(i).put("hasCheck", false);
            	}
    		}else {
    			if (i < position) {
    				mList.get(i).put("hasCheck", true);
    			} else {
    				mList.get(i).put("hasCheck", false);
				}
    		}
    	}
    }

    // 展开item(切换展开状态，重新刷新数据生效)
    private void dropDownChildItem(String showChild, int position) {
    	// Flips the row's expanded flag; any value other than "true" counts as collapsed.
    	if ("true".equals(showChild)) {
    		mList.get(position).put("showChild", false);
		}else {
			mList.get(position).put("showChild", true);
		}
    	notifyDataSetChanged();
    }

    /**
     * Walks the rows in order, appending each checked month plus a comma and adding its mtotal to
     * ytotal, then cuts off the final comma. With months "1","2","3" and rows 0–1 checked, it
     * returns "1,2" and ytotal is the sum of both totals. The range start is set only when row 0
     * is checked, and the end is the last checked row after row 0, so checking only row 0 leaves
     * the end empty. An empty list counts as none selected, giving status "2". Every row must hold
     * a Boolean hasCheck, or the cast throws.
     */
    public String getSelectedMonth() {
        StringBuilder sb = new StringBuilder();
        boolean hasNoSelectedAll = true;// 全不选
        boolean hasSelectedAll = true;// 全选
        String yStartMonth = "";
        String yEndMonth = "";
        ytotal = "0";
        for (int i=0; i<mList.size(); i++) {
            boolean hasCheck = (boolean)mList.get(i).get("hasCheck");
            if (hasCheck) {
                hasNoSelectedAll = false;
                String month = (String)mList.get(i).get("month");
                sb.append(month);
                if (i == 0) {
                    yStartMonth = month;// 开始月份
                }else {
                    yEndMonth = month;// 结束月份
                }

                sb.append(",");
                // 计算账单年度总金额，存储当前年度账单总金额
                ytotal = DecimalUtil.add(ytotal, (String)mList.get(i).get("mtotal"));
            } else {
                hasSelectedAll = false;
            }
        }

        // 获取当前年选中月份区间
        yearSelectedInfo = PropertyBiz.getSelectedYearInfo(yStartMonth,yEndMonth);

        // 获取年状态
        if (hasNoSelectedAll) {// 全不选
            yearStatus = "2";
        }else if (hasSelectedAll) {// 全选
            yearStatus = "1";
        }else {// 部分选中
            yearStatus = "3";
        }

        String selectedMonths = sb.toString();
        if (selectedMonths.length() == 0) {
            selectedMonths = "";
        }else {
            selectedMonths = selectedMonths.substring(0, sb.length()-1);
        }
        return selectedMonths;
    }

	// 获取当前年选中月份区间（如：1月-10月）
	public String getYearSelectedInfo() {
		// Reflects the last getSelectedMonth call and is empty before it.
		return yearSelectedInfo;
	}

	// 获取当前年所选月总金额
	public String getYtotal() {
		// Stays "0" until getSelectedMonth runs.
		return ytotal;
	}

	// 获取当前年状态
	public String getYearStatus() {
		return yearStatus;
	}

	// 全选操作
   	public void selectAll() {
   		// Checks every row without consulting canOperate.
   		for (int i=0; i<mList.size(); i++) {
    		mList.get(i).put("hasCheck", true);
    	}
   		notifyDataSetChanged();
   	}

	/**
	 * 返回选中月份中所有明细的费用ID
	 */
	public LinkedList<String> getFeeDetailIDs() {
		// Collects the IDs in row order; each checked row must carry a feeDetailIDs list, since it
		// is read without a null check.
		LinkedList<String> list = new LinkedList<String>();
		for (int i=0; i<mList.size(); i++) {
    		String hasCheck = String.valueOf(mList.get(i).get("hasCheck"));
    		if ("true".equals(hasCheck)) {// true表示被选中
    			@SuppressWarnings("unchecked")

                List<String> infos = (List<String>)mList.get(i).get("feeDetailIDs");
    			for (int j=0; j<infos.size(); j++) {
    				list.add(infos.get(j));
				}
    		}
    	}

		return list;
	}
    
    // click listener
 	private View.OnClickListener mListener = new View.OnClickListener() {
 		
 		// Unboxes the Integer position set in getView: the check area's tag is keyed by
 		// R.id.ivCheck and the arrow's by R.id.ivDown.
 		@Override
 		public void onClick(View v) {
 			int position;
 			String hasCheck, showChild;
 			switch (v.getId()) {
 			case R.id.llCheck:// 选择框
 			    if (canOperate) {
                    position = (int)v.getTag(R.id.ivCheck);
                    hasCheck = String.valueOf(mList.get(position).get("hasCheck"));
                    checkItem(hasCheck, position);
                    notifyDataSetChanged();
                }else {
                    ToastHelper.getInstance()._toast("对不起，请先处理其他年份！");
                }

 				break;
 			case R.id.ivDown:// 展开选择框
 				position = (int)v.getTag(R.id.ivDown);
 				showChild = String.valueOf(mList.get(position).get("showChild"));
 				dropDownChildItem(showChild, position);
 				notifyDataSetChanged();
 				
 				break;
 			default:
 				break;
 			}
 		}
 	};

}
