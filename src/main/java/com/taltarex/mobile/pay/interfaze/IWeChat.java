/*
 * Contract that starts a payment from a context and a WeChat entity.
 */
package com.taltarex.mobile.pay.interfaze;

import android.content.Context;

import com.taltarex.mobile.individual.entity.WeChat;

public interface IWeChat {

	void setParameter(Context context,WeChat weChat);
	
}
