package com.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class SystemInfo {
	
	/**
	 * 获取版本号
	 * 
	 * @param context
	 * @return 失败返回0
	 */
	public static int getVersionCode(Context context) {
        int i = 0;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            i = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return i;
    }

}
