/*
 * Static helpers for the house and resident screens; none of them hold state between calls. They
 * report a result code back to the web screen, build certification text, drive the
 * pending-confirmation bar and validate certification input before submitting. They also launch
 * the building and room pickers with request codes 7 and 8, which the calling activity receives in
 * onActivityResult. The selection helpers toggle the selected flag of IndustryBean.House items and
 * keep a select-all state in step. Before commit, getSelectedCommitInfo reduces an IndustryBean to
 * the houses the user selected.
 */
package com.taltarex.mobile.myhouse.biz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.jump.WebJumper;
import com.common.sp.UserSp;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.myhouse.entity.HouseBean;
import com.taltarex.mobile.myhouse.entity.IndustryBean;
import com.taltarex.mobile.myhouse.entity.ResidentBean;
import com.taltarex.mobile.shoppingcart.biz.ShoppingCartBiz;
import com.taltarex.mobile.util.StringUtil;
import com.taltarex.mobile.util.ToastHelper;
import com.taltarex.mobile.zoning.activity.SelectFloorActivity;
import com.taltarex.mobile.zoning.activity.SelectHousesActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HouseBiz {

    /**
     * The web side receives code 0 for success and 1 for failure.
     */
    public static void jumpBackToWeb(Context context, boolean isOk) {
        HashMap<String, Object> map = new HashMap<>();
        if (isOk) {
            map.put("code", 0);
        } else {
            map.put("code", 1);
        }
        WebJumper.jumpToWebActivity(context, map);
    }


    /**
     * Text depends only on UserSp.hasCert().
     */
    public static String getCertInfo() {
        String result = "";
        if (UserSp.hasCert()) {
            result = "已认证";
        } else {
            result = "暂未认证，立即认证";
        }
        return result;
    }

    /**
     * Reads "count" from the map: "0" hides the bar, and any other value shows it with that count
     * in the text, so "3" gives "您有3条认证尚未处理".
     */
    public static void handleConfirmWaitBar(View includeWaitConfirmBar, TextView tvJumpWaitConfirm, HashMap<String, String> map) {
        String count = map.get("count");
        if ("0".equals(count)) {
            includeWaitConfirmBar.setVisibility(View.GONE);
        } else if ("1".equals(count)) {
            includeWaitConfirmBar.setVisibility(View.VISIBLE);
            //code  0 id 1 status
            String certID = map.get("certID");
            String status = map.get("status");
            // With exactly one pending item, its certID and status are kept on the text view under
            // the keys code_0 and code_1, so a click handler can open that item directly.
            tvJumpWaitConfirm.setTag(R.string.code_0, certID);
            tvJumpWaitConfirm.setTag(R.string.code_1, status);
            tvJumpWaitConfirm.setText("您有1条认证尚未处理");
        } else {
            includeWaitConfirmBar.setVisibility(View.VISIBLE);
            tvJumpWaitConfirm.setText("您有" + count + "条认证尚未处理");
        }
    }

    /**
     * identity and commID must both be present before anything else is checked; after that, code,
     * name and phone are checked in that order. Only the first missing field is toasted, and true
     * is returned only when all of them are present.
     */
    public static boolean validateCertInfo(ResidentBean rb) {
        boolean isValid = false;
        if (rb != null && !StringUtil.isContainBlank(rb.getIdentity(), rb.getCommID())) {
            if (StringUtil.isContainBlank(rb.getCode())) {
                ToastHelper.getInstance()._toast("对不起，验证码不能为空...");
            } else if (StringUtil.isContainBlank(rb.getName())) {
                ToastHelper.getInstance()._toast("对不起，姓名不能为空...");
            } else if (StringUtil.isContainBlank(rb.getPhone())) {
                ToastHelper.getInstance()._toast("对不起，手机号不能为空...");
            } else {
                isValid = true;
            }

        } else {
            ToastHelper.getInstance()._toast("对不起，参数不能为空，请检查...");
        }
        return isValid;
    }

    public static String getIdentityName(Context context, String identityCode) {
        String str= "";
        // Any code other than the three role codes gives "". A null
        // code throws NullPointerException, since Java switch on a String requires a non-null
        // value.
        switch (identityCode) {
            case HouseBean.ROLE_TYPE_OWNER_CODE:
                str = context.getString(R.string.owner);
                break;
            case HouseBean.ROLE_TYPE_FAMILY_CODE:
                str = context.getString(R.string.family);
                break;
            case HouseBean.ROLE_TYPE_TENANT_CODE:
                str = context.getString(R.string.tenant);
                break;
        }
        return str;
    }


    public static void selectCity(Activity act) {
    }

    public static void selectCommunity() {

    }


    /**
     * A null activity does nothing; the picked building comes back to act's onActivityResult with
     * request code 7.
     */
    public static void selectBuilding(Activity act, String commID) {
        if (act != null) {
            Intent intent = new Intent();
            intent.setClass(act, SelectFloorActivity.class);
            intent.putExtra("comID", commID);
            act.startActivityForResult(intent, 7);
        }
    }

    public static void selectRoom(Activity act, String buildingID) {
        if (act != null) {
            // The room picker needs a building; a blank ID toasts a prompt and starts nothing.
            if (com.brinozo.android.util.StringUtil.isContainBlank(buildingID)) {
                ToastHelper.getInstance()._toast("请先选择楼栋");
            } else {
                Intent intent = new Intent();
                intent.setClass(act, SelectHousesActivity.class);
                intent.putExtra("buildingID", buildingID);
                act.startActivityForResult(intent, 8);
            }
        }
    }

    /**
     * Toggles one house and returns whether all houses are now selected. For example, with three
     * houses of which two are selected, toggling the third returns true.
     */
    public static boolean selectOne(List<IndustryBean.House> list, int position) {
        boolean isSelectAll = false;
        boolean select = !list.get(position).isSelected();
        list.get(position).setSelected(select);
        isSelectAll = isSelectAll(list);
        return isSelectAll;
    }

    /**
     * Flips the current select-all state, applies it to every house and returns it, so the caller
     * can store it and pass it back on the next tap.
     */
    public static boolean selectAll(List<IndustryBean.House> list, boolean isSelectAll, ImageView ivSelectAll) {
        boolean select = !isSelectAll;
        ShoppingCartBiz.checkItemHouse(select, ivSelectAll);
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSelected(select);
        }
        return select;
    }


    /**
     * Stops at the first unselected house; an empty list counts as all selected.
     */
    private static boolean isSelectAll(List<IndustryBean.House> list) {
        boolean allSelected = true;
        for (int i = 0; i < list.size(); i++) {
            boolean isSelected = list.get(i).isSelected();
            if (!isSelected) {
                allSelected = false;
                break;
            }
        }
        return allSelected;
    }


    /**
     * Mutates and returns the same bean. When hasParkingSpace is "1", element 0 is the parking
     * entry: its selection becomes the flag and it is left out of the houses. For example,
     * [parking off, A on, B off] gives flag "0" and list [A].
     */
    public static IndustryBean getSelectedCommitInfo(IndustryBean ib) {
        if (ib == null) {
            return null;
        }
        boolean hasParkingSpace = "1".equals(ib.getHasParkingSpace());
        List<IndustryBean.House> list = ib.getHouseList();
        ArrayList<IndustryBean.House> temp = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {

            // When hasParkingSpace is not "1", element 0 is treated as an ordinary house.
            if (i == 0 && hasParkingSpace) {
                if (list.get(0).isSelected()) {
                    ib.setHasParkingSpace("1");
                } else {
                    ib.setHasParkingSpace("0");
                }
            } else {

                if (list.get(i).isSelected()) {
                    temp.add(list.get(i));
                }
            }
        }

        ib.setHouseList(temp);
        return ib;
    }

    /**
     * A null list counts as nothing selected and returns true.
     */
    public static boolean isSelectedNothing(List<IndustryBean.House> list) {
        boolean isSelectedNothing = true;
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isSelected()) {
                    isSelectedNothing = false;
                    break;
                }
            }

        }
        return isSelectedNothing;
    }

}
