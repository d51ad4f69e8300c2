// Stand-in for the Umeng social share SDK (the share service cannot be had here): the screen WeChat
// returns to after a share; with no WeChat here it just closes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
