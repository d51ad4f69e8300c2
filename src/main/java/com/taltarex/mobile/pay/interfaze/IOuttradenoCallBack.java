/*
 * Callback contract that hands one JSONObject result to the implementer through data.
 */
package com.taltarex.mobile.pay.interfaze;

import org.json.JSONObject;

public interface IOuttradenoCallBack {

	void data(JSONObject jo);
	
}
