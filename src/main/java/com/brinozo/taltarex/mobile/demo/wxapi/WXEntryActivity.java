package com.brinozo.taltarex.mobile.demo.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 实现回调Activity
 */

public class WXEntryActivity extends WXCallbackActivity {



}
