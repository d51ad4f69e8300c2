/*
 * Reads the app's version name from the package manager and the ANDROID_ID value from the secure
 * settings.
 */
package com.brinozo.android.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

public class SystemInfoUtil {

    /**
     * The app's version name; "" when it can't be read.
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // A package with no versionName gives null here, which is returned as "", the same as
            // the not-found case.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getDeviceID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
