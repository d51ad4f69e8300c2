/*
 * Callback for the three outcomes of a payment attempt: success, failure, or pending.
 */
package com.taltarex.mobile.individual.biz;

public interface IPayCallBack {
	void success();
	void fail();
	void handling();
}
