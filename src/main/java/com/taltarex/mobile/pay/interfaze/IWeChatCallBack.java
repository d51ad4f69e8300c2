/*
 * Callback contract that hands a WeChat SDK BaseResp response to the implementer.
 */
package com.taltarex.mobile.pay.interfaze;

import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWeChatCallBack {

	void getResp(BaseResp resp);
	
}
