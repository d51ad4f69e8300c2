// Stand-in for the Baidu map SDK (map renderer, location device and remote search cannot be had
// here): there is no engine to start.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {
    }
}
