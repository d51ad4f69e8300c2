/*
 * Callback contract that reports a payment outcome as success, handling or fail.
 */
package com.taltarex.mobile.pay.interfaze;

public interface IPayCallBack {

	void success();
	
	void handling();
	
	void fail();
	
}
