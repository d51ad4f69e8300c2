/*
 * Reads the installed app's versionCode from PackageManager, using this context's own package
 * name.
 */
package com.common.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class SystemInfo {
	
	/**
	 * 获取版本号
	 * 
	 * @param context
	 * @return 失败返回0
	 */
	public static int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            // Flag 0 requests no extra package details, since only versionCode is read.
            versionCode = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

}
