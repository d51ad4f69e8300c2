/*
 * Declares one request hook taking a string, Handler and int.
 */
package com.brinozo.android.callback;

import android.os.Handler;

public interface ICallBack {
	
	void request(String act, Handler hand, int wat) throws Exception;
}
