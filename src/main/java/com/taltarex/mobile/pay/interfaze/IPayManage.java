/*
 * Payment manager contract covering JSON parameters, a server lookup by order number and type, and
 * a new payment.
 */
package com.taltarex.mobile.pay.interfaze;

import android.content.Context;

import org.json.JSONObject;

public interface IPayManage {

	void setParameter(Context context,JSONObject jo);
	
	void getOuttradenoFromServer(String orderNo , int orderType);
	
	void newPay(Context c, JSONObject data);
	
}
