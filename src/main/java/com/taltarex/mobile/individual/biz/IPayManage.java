/*
 * Takes a JSON payment order and a context and starts the payment.
 */
package com.taltarex.mobile.individual.biz;

import android.content.Context;

import org.json.JSONObject;

public interface IPayManage {

	/**设置参数*/
	public void setParameter(Context context,JSONObject json);
}
