// Stand-in for the Umeng update SDK (the update service cannot be had here): no update is ever
// found.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
    public static void setDefault() {
    }

    public static void update(Context context) {
    }
}
