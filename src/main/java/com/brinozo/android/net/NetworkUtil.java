/*
 * Checks network connectivity through the system ConnectivityManager.
 */
package com.brinozo.android.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    /**
     * Whether an active network is connected.
     */
    public static boolean isConnectedNet(Context context) {
        // Without a ConnectivityManager or an active network the answer is false, so an offline
        // device reads as not connected.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
