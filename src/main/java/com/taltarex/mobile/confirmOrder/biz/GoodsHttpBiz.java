/*
 * Asks the goods service for the current data of the chosen product IDs with one JSON PUT; the
 * reply goes to the caller's Handler under the given what code.
 */
package com.taltarex.mobile.confirmOrder.biz;

import android.os.Handler;

import com.brinozo.android.http.HttpUtil;
import com.taltarex.mobile.common.biz.JSONRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GoodsHttpBiz {

	public static final String URL_SELECTED_MERCHANT_GOOD_LIST = "/goods/app/goods/service/goodsInfo/firmOrder";

	public static void getSelectedMerchantGoodList(
			ArrayList<String> listProducts, Handler handler, int what) {
		Map<String, Object> mapProductIDs = new HashMap<String, Object>();
		// The list is sent unchanged under the single key productIDs.
		mapProductIDs.put("productIDs", listProducts);
		JSONRequest.getInstance().sendRequest(JSONRequest.PUT, URL_SELECTED_MERCHANT_GOOD_LIST,
				mapProductIDs, handler, what, HttpUtil.ACTION_JSON);
	}
}
