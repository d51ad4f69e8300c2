// Stand-in for the Baidu map SDK (remote search cannot be had here): the geocoding service is out
// of reach, so each lookup answers with no result.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

public class GeoCoder {
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final OnGetGeoCoderResultListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    l.onGetReverseGeoCodeResult(new ReverseGeoCodeResult());
                }
            });
        }
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
