/*
 * Builds and styles the voucher summary text shown in a TextView, and manages the selection state
 * of the voucher picker's list. That list is a List of maps keyed by couponID, couponValue and
 * hasSelected. initTempVoucherListWithSelectedStatus marks entries from an ID list,
 * updateTempVoucherSelectedStatus changes them on click, and getNewSelectedVoucherIDList and
 * getTotalSelectedVoucherPrice read back the chosen IDs and their summed value. getVoucherInfo
 * turns the selection held by the SelectedVoucherIDListHelper singleton into a label, which
 * setVoucherInfoBackground then styles, treating the placeholder 暂无 specially.
 */
package com.taltarex.mobile.voucher.biz;

import android.content.Context;
import android.widget.TextView;

import com.brinozo.android.util.DecimalUtil;
import com.brinozo.android.util.MoneyUtil;
import com.brinozo.android.util.StringUtil;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.main.biz.JumpUtil;
import com.taltarex.mobile.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VoucherBiz {
    public static final String TYPE = "type";
    public static final String USE_TYPE = "useType";

    public static void test(){
    }

    /**
     * Opens the rule page built from the server_url resource plus a fixed path and title query; a
     * null context is ignored because the URL cannot be resolved without it.
     */
    public static void jumpToVoucherRule(Context context) {
        if (context != null) {
            JumpUtil.jumpActivity(context, context.getString(R.string.server_url) + "/taltarex_web/views/taltarex/prop/activityth/rule.html?" + "title=规则说明");
        }
    }
/***********************************和UI相关方法[START]**************************************************************************/

    public static final String STR_NO_VOUCHER = "暂无";

    /**
     * 代金卷:
     * 暂无：白色字体，灰色背景
     * 其他：黑色字体，无背景
     */
    public static void setVoucherInfoBackground(TextView tvVoucher, String voucherInfo, Context context) {

        tvVoucher.setText(voucherInfo);

        // Only the exact string 暂无 gets white text on the gray dot background; any other value,
        // including null, gets black text, and background resource 0 clears the gray background a
        // view may still carry from showing 暂无 earlier.
        if (STR_NO_VOUCHER.equals(voucherInfo)) {
            tvVoucher.setTextColor(context.getResources().getColor(R.color.white));
            tvVoucher.setBackgroundResource(R.drawable.dot_voucher_gray);
        } else {
            tvVoucher.setTextColor(context.getResources().getColor(R.color.TextBlack));
            tvVoucher.setBackgroundResource(0);
        }
    }

    /***********************************和UI相关方法[END]**************************************************************************/


/***********************************和数据相关方法[START]**************************************************************************/

    /**
     * 得到代金卷信息，优先根据用户输入，其次根据数据
     * 首先得到 用户是否选择，然后再根据结果，返回信息
     * 一般情况： X元抵用券 ｜ 未使用抵用券
     */
    public static String getVoucherInfo(String oldVoucherInfo) {
        {
            // Delegates with the total taken from the shared SelectedVoucherIDListHelper
            // singleton, so the label reflects whatever selection was last stored there.
            return getVoucherInfo(oldVoucherInfo, SelectedVoucherIDListHelper.getInstance().getTotalSelectedVoucherPrice());
        }
    }

    /**
     * 得到代金卷信息，优先根据用户输入（改变），其次根据数据
     */
    public static String getVoucherInfo(String oldVoucherInfo, String totalSelectedVoucherPrice) {
        String voucherInfo = oldVoucherInfo;
        ArrayList<String> listVoucher = SelectedVoucherIDListHelper.getInstance().getSelfVoucherList();
        // The priced label is used only when the helper's list is non-null and non-empty and the
        // total is not blank; for example a total of "10" gives the MoneyUtil-formatted amount
        // followed by 元抵用券.
        if (listVoucher != null && listVoucher.size() != 0 && !StringUtil.isBlank(totalSelectedVoucherPrice)) {
            voucherInfo = MoneyUtil.handleMoney(totalSelectedVoucherPrice) + "元抵用券";
        } else {
            // With no usable selection, a non-blank old label other than 暂无 means vouchers exist
            // but none is chosen, so it becomes 未使用抵用券; blank or 暂无 is returned unchanged, and
            // isShow is false so no toast appears.
            if(hasVoucher(voucherInfo,false)){
                voucherInfo="未使用抵用券";
            }
        }

        return voucherInfo;
    }

    /**
     * @param isShow      tip提示
     */
    public static boolean hasVoucher(String voucherInfo, boolean isShow) {
        // Blank text and the 暂无 placeholder both count as no voucher, while any other text counts
        // as having one; the toast is shown only when isShow is true.
        boolean ret = true;
        if (StringUtil.isBlank(voucherInfo) || STR_NO_VOUCHER.equals(voucherInfo)) {
            ret = false;
            if (isShow) {
                ToastHelper.getInstance()._toast("暂无抵用券");
            }
        }
        return ret;
    }

/*对话框选择相关数据--【START】--*/

    /**
     * 获取用户[上次选中]收集的优惠券
     */
    public static ArrayList<String> getNewSelectedVoucherIDList(List<Map<String, Object>> tempVoucherSelectedStatusList) {
        ArrayList<String> newSelectedVoucherList = null;
        if (tempVoucherSelectedStatusList == null) {
            return null;
        }

        // Null input returns null, but no selected entries returns an empty list, so callers can
        // tell no data from no selection. Comparing through String.valueOf lets hasSelected stored
        // as either the String "true" or Boolean true count as selected.
        newSelectedVoucherList = new ArrayList<>();
        for (int i = 0; i < tempVoucherSelectedStatusList.size(); i++) {
            Map<String, Object> voucherInfoMap = tempVoucherSelectedStatusList.get(i);
            if ("true".equals(String.valueOf(voucherInfoMap.get("hasSelected")))) {
                String voucherID = String.valueOf(voucherInfoMap.get("couponID"));
                newSelectedVoucherList.add(voucherID);
            }
        }

        return newSelectedVoucherList;

    }

    /**
     * 初始化[ListView]对应[已选中]状态
     *
     * @param selectedVoucherList           已经选择好的抵价券
     * @param tempVoucherListWithSelectedStatus ListView数据源,内本身无[已选状态]
     */
    public static List<Map<String, Object>> initTempVoucherListWithSelectedStatus(List<Map<String, Object>> tempVoucherListWithSelectedStatus, ArrayList<String> selectedVoucherList) {
        // If either argument is null, null is returned and the list is not touched; otherwise
        // every entry's hasSelected is overwritten in place and the same list is returned.
        if (tempVoucherListWithSelectedStatus == null || selectedVoucherList == null) {
            return null;
        }

        //tempVoucherList数据格式 3种类型字段:hasSelected,couponID,couponValue
        for (int j = 0; j < tempVoucherListWithSelectedStatus.size(); j++) {
            String voucherID = String.valueOf(tempVoucherListWithSelectedStatus.get(j).get("couponID"));//1本次list抵用券元素id
            String hasSelected = "false";

            // Linear search over the selected IDs for each entry: the entry is marked "true" if
            // its couponID string matches any selected ID, and "false" otherwise.
            for (int i = 0; i < selectedVoucherList.size(); i++) {//2外部选中抵用券id
                String selectedVoucherID = selectedVoucherList.get(i);

                if (voucherID.equals(selectedVoucherID)) {
                    hasSelected = "true";
                    break;
                }
            }

            tempVoucherListWithSelectedStatus.get(j).put("hasSelected", hasSelected);
        }
        return tempVoucherListWithSelectedStatus;
    }


    /**
     * [点击后]改变指定[已选中]状态
     *
     * @param singleSelected 单选或多选 ture单选
     * @param pos            索引
     * @param newHasSelected 新的状态
     */
    public static void updateTempVoucherSelectedStatus(List<Map<String, Object>> tempSelectedVoucherList, int pos, boolean newHasSelected, boolean singleSelected) {
        // pos must be a valid index, or List.get throws.
        tempSelectedVoucherList.get(pos).put("hasSelected", String.valueOf(newHasSelected));

        //如果是单选,则[选中]一条数据之后,其他的数据需要重置状态
        if (singleSelected && newHasSelected) {
            for (int i = 0; i < tempSelectedVoucherList.size(); i++) {
                if (i != pos) {
                    tempSelectedVoucherList.get(i).put("hasSelected", false);
                }
            }
        }
    }


    /**
     * 得到已经[选择]的抵用券的总使用价值
     */
    public static String getTotalSelectedVoucherPrice(List<Map<String, Object>> tempSelectedVoucherList) {
        // Starts from "0", so an empty list or no selected entry returns "0".
        String totalSelectedVoucherPrice = "0";
        for (int j = 0; j < tempSelectedVoucherList.size(); j++) {

            // parseBoolean on String.valueOf accepts both String and Boolean values, and a missing
            // key gives "null", which parses to false. Example: with selected values 5 and 10, the
            // total goes from "0" to DecimalUtil.add("0","5"), and that result is then added to
            // "10".
            boolean hasSelected = Boolean.parseBoolean((String.valueOf(tempSelectedVoucherList.get(j).get("hasSelected"))));

            if (hasSelected) {
                String price = String.valueOf(tempSelectedVoucherList.get(j).get("couponValue"));
                totalSelectedVoucherPrice = DecimalUtil.add(totalSelectedVoucherPrice, price);
            }
        }
        return totalSelectedVoucherPrice;
    }


    /*对话框选择相关数据--【END】--*/

/***********************************和数据相关方法[END]**************************************************************************/


}
