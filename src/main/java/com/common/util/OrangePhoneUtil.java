/*
 * Starts phone calls through PhoneCallUtil to customer service or to the community property
 * office, taking numbers and the community name from CommSp2. The property overloads chain down to
 * the three-argument form. That form refills an empty phone or name from CommSp2 before showing a
 * prompt that names the community.
 */
package com.common.util;

import android.content.Context;
import android.text.TextUtils;

import com.common.sp.CommSp2;
import com.brinozo.android.util.PhoneCallUtil;
import com.brinozo.taltarex.mobile.R;

public class OrangePhoneUtil {
	
	public static void callCustomerService2(Context context){
		PhoneCallUtil.getInstances().callPhone(context, CommSp2.getCustomerServicePhone(), context.getResources().getString(R.string.customer_phone));
	}
	
	public static void callCommProperty(Context context) {
		callCommProperty(context, CommSp2.getCommPmPhone());
	}
	
	public static void callCommProperty(Context context, String phone){
		callCommProperty(context, phone, CommSp2.getCommName());
	}
    
    /**
     * 打电话给物业
     * @param context
     * @param phone   电话
     * @param commName 小区名
     */
	public static void callCommProperty(Context context, String phone, String commName) {
	    if(TextUtils.isEmpty(phone)){
	        phone = CommSp2.getCommPmPhone();
	    }
	    if(TextUtils.isEmpty(commName)){
            commName = CommSp2.getCommName();
        }
		PhoneCallUtil.getInstances().callPhone(context, phone, "呼叫" + commName + "物业服务热线？");
	}
}
