/*
 * Turns a merchant's dispatch info into the delivery-terms text shown to the user, with the
 * minimum amount in bold, enlarged orange.
 */
package com.taltarex.mobile.surrounding.biz;

import android.text.Html;
import android.text.Spanned;

import com.taltarex.mobile.surrounding.entity.MerchantEntity;

public class MerchantBiz {

    public static Spanned getDispatchInfo(MerchantEntity.DispatchInfoEntity info) {

        String dispatchName = info.getDispatchName();
        String dispatchType = info.getDispatchType();
        String limitFee = info.getLimitFee();
        String maMan = "满";
        // A limitFee of exactly "0" drops both the prefix and the amount, so only the label
        // remains.
        if (!"0".equals(limitFee)) {
            limitFee = "¥" + limitFee;
        } else {
            maMan = "";
            limitFee = "";
        }

        if ("1".equals(dispatchType)) {
            dispatchName = "免邮寄费";
        } else if ("2".equals(dispatchType)) {
            dispatchName = "到店提货";
            limitFee = "";
        } else {
            dispatchName = "免配送费";
        }
        // Example: limitFee "30" with type "3" gives the prefix, a highlighted "¥30", then the
        // free-delivery label.
        return Html.fromHtml(maMan+"<font color=#fea00f><strong><big>" + limitFee + "</big></strong></font>" + dispatchName);
    }
}
