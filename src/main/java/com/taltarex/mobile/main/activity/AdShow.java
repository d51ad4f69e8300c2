/*
 * Shows an advert page in a web view under a title bar and lets the user share it through the
 * Umeng share service. findView copies the launching intent's extras into fields. The share path,
 * the score request and the enter/leave logging in onResume and onStop all read those fields
 * later. Tapping the title-bar icon opens a platform popup, and the chosen platform drives
 * UmengShare. A successful share sends a score request whose reply arrives in handler. Page script
 * reaches the activity through ScriptInterface, which either hands an in-app link to JumpUtil or
 * loads the URL in the same web view.
 */
package com.taltarex.mobile.main.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.sp.UserSp;
import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.common.biz.JSONRequest;
import com.taltarex.mobile.main.biz.JumpUtil;
import com.taltarex.mobile.util.BLog;
import com.taltarex.mobile.util.StringUtil;
import com.taltarex.mobile.util.ToastHelper;
import com.taltarex.mobile.util.UriUtil;
import com.taltarex.mobile.web.WebWin;
import com.taltarex.mobile.widget.SelectPicPopupWindowView;
import com.mirelor.umeng.UMShare;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.HashMap;
import java.util.Map;

//废弃之前的轮播图入口
@Deprecated
public class AdShow extends TaltaRexBaseActivity {
    private WebWin wwDesc;
    private String advertID = null;
    private int type = 1;//广告图的位置
    private String adUrl = null;
    private String advertType = null;
    /**
     * UmengShare overwrites this before each share, so this initial value is never what gets
     * shared.
     */
    private String targetUrl = "http://www.lifeapp.example";
    private String uMtitle = "";
    private String content;
    private TextView tvTitle;
    private ImageView ivTitleRight;
    SelectPicPopupWindowView menuWindow;
    private String title;
    private String jPtitle = "";
    private String uMcontent = "";
    private final UMSocialService mController = UMServiceFactory
            .getUMSocialService("com.umeng.share");
    /* 分享监听（共享服务上只保留一个） */
    private static SocializeListeners.SnsPostListener sShareListener;
    private String linkID = null;
    private boolean isLoadUrl = false;
    private Dialog dialog;
    private String body = null;
    private UMShare share;
    private SHARE_MEDIA platform;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_show);
        share = UMShare.getInstance();
        // The share helper is bound to this activity and controller before any share can be
        // started from the popup.
        share.setUMSS(mController, this);
        share.configPlatforms();
        initeView();
        findView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // findView fills advertID and type in onCreate, so the enter and leave entries carry the
        // same values.
        BLog.getInstance().inAdverDetail(advertID, type);
    }

    @Override
    protected void onStop() {
        super.onStop();
        BLog.getInstance().outAdverDetail(advertID, type);
    }

    private void initeView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivTitleRight = (ImageView) findViewById(R.id.iv_title_right);
        wwDesc = (WebWin) findViewById(R.id.wvDesc);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void findView() {
        Intent data = getIntent();
        Bundle desc = data.getExtras();

        // getInt yields 0 when the extra is absent, and each missing string extra becomes null.
        type = desc.getInt("type");
        advertID = desc.getString("advertID");
        adUrl = desc.getString("url");
        adUrl = UriUtil.replaceUri(this, adUrl);
        advertType = desc.getString("advertType");
        title = desc.getString("title");
        content = desc.getString("content");
        linkID = desc.getString("linkID");
        body = desc.getString("body");

        tvTitle.setText(title);

        // Only advert type "5" shows the share icon. Any other non-null type hides it, and a null
        // type leaves the icon as the layout defines it.
        if (advertType != null) {
            if ("5".equals(advertType)) {
                ivTitleRight
                        .setBackgroundResource(R.drawable.share1);
            } else {
                ivTitleRight.setVisibility(View.GONE);
            }
        }

        // A blank title falls back to fixed texts for both the header and the share. Otherwise the
        // share text is content, or the title when content is null.
        if (!StringUtil.isBlank(title)) {
            jPtitle = title;
            uMtitle = title;
            if (content == null) {
                uMcontent = title;
            } else {
                uMcontent = content;
            }
        } else {
            jPtitle = "广告详情";
            uMtitle = "橙子生活";
            uMcontent = "橙子生活";
        }
        // Replaces the earlier setText so the header shows the fallback text when the title is
        // blank.
        tvTitle.setText(jPtitle);

        // 给ivTitleRight右侧加点击事件
        ivTitleRight.setOnClickListener(listener);

        // 加载有活动内容的html文件
        wwDesc.loadUrl(adUrl);

        // 设置web视图可加载js
        wwDesc.getSettings().setJavaScriptEnabled(true);
        WebSettings settings = wwDesc.getSettings();
        WebSettings webSettings = wwDesc.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //js交互
        wwDesc.addJavascriptInterface(new ScriptInterface(), "taltarex");

    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the title-bar icon is wired to this listener. The popup is anchored to the
            // bottom centre of the root view R.id.main.
            switch (v.getId()) {
                case R.id.iv_title_right:
                    // 弹出分享面板
                    menuWindow = new SelectPicPopupWindowView(AdShow.this,
                            itemsOnClick);
                    menuWindow.showAtLocation((View) findViewById(R.id.main),
                            Gravity.BOTTOM
                                    | Gravity.CENTER_HORIZONTAL, 0, 0);

                    break;

                default:
                    break;
            }
        }
    };

    // 为弹出窗口实现监听类
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The popup closes first. An id outside the four cases keeps whatever platform was set
            // before, and UmengShare still runs.
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.ib_weibo:
                    platform = SHARE_MEDIA.SINA;
                    break;
                case R.id.ib_pengyouquan:
                    platform = SHARE_MEDIA.WEIXIN_CIRCLE;
                    break;
                case R.id.ib_weixin:
                    platform = SHARE_MEDIA.WEIXIN;
                    break;
                case R.id.ib_qq:
                    platform = SHARE_MEDIA.QQ;
                    break;
            }
            UmengShare();
        }
    };

    private void UmengShare() {

        // Adds type=share as the first or an extra query parameter. For example, a becomes
        // a?type=share and a?b=1 becomes a?b=1&type=share.
        if (adUrl.indexOf("?") == -1) {
            targetUrl = adUrl + "?type=share";
        } else {
            targetUrl = adUrl + "&type=share";
        }

        // 设置分享内容
        share.setShareInfo(uMtitle, uMcontent, targetUrl);
        share.setShare(platform);

        // The listener passed with this call does nothing; user feedback comes from the listener
        // registered on the shared config below.
        mController.postShare(this, platform,
                new SocializeListeners.SnsPostListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onComplete(SHARE_MEDIA platform, int eCode,
                                           SocializeEntity entity) {
                    }
                });
        // Swapping out the previous static listener keeps one registration on the shared config,
        // so a success is handled once rather than once per earlier share.
        if (sShareListener != null) {
            mController.getConfig().unregisterListener(sShareListener);
        }
        sShareListener =
                new SocializeListeners.SnsPostListener() {
                    @Override
                    public void onStart() {
                        ToastHelper.getInstance()
                                .displayToastWithQuickClose(
                                        getResources().getString(
                                                R.string.share_begin_toast)
                                );
                    }

                    @Override
                    public void onComplete(SHARE_MEDIA platform, int eCode,
                                           SocializeEntity entity) {
                        // Only code 200 counts as success, and it triggers the score request for
                        // the advert's linkID.
                        if (eCode == 200) {
                            String type = whatType(platform.ordinal());
                            getScoll(linkID, type);
                        }
                    }

                };
        mController.getConfig().registerListener(sShareListener);
    }

    /**
     * Maps a SHARE_MEDIA ordinal to the server's share type code, so the result depends on the
     * enum's declaration order. Ordinals 5 and 6 both give "3", and any unlisted ordinal gives an
     * empty string.
     */
    private String whatType(int type) {
        String t = "";
        switch (type) {
            case 8://分享给QQ
                t = "1";//1是QQ
                break;
            case 4://分享给微信好友
                t = "2";//2是微信好友
                break;
            case 5://分享给微信朋友圈
                t = "3";//3是微信朋友圈
                break;
            case 6://分享给微博
                t = "3";
                break;
            case 9: //QQ空间
                t = "4";
                break;
        }
        return t;
    }

    private void getScoll(String merId, String shareType) {
        // merID carries the linkID from the intent. The request is a GET to the score endpoint,
        // and its reply is delivered to handler.
        Map<String, Object> mapSubmit = new HashMap<>();
        mapSubmit.put("merID", merId);
        mapSubmit.put("type", "9");
        // 分享类型
        mapSubmit.put("scoreType", shareType);

        Map<String, Object> rootMap = new HashMap<>();
        rootMap.put("map", mapSubmit);
        rootMap.put("url", "/taltarex_api/app/taltarex/service/scrConfig/callScore?");
        rootMap.put("wat", 1);
        new JSONRequest(JSONRequest.GET, rootMap, handler, HttpUtil.ACTION_URI);
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @SuppressWarnings({"unchecked"})
        @Override
        public void handleMessage(Message msg) {
            // 500 carries an error text to show, 1011 runs the login check, and 1 carries the JSON
            // reply.
            switch (msg.what) {
                case 500:
                    ToastHelper.getInstance()._toast(msg.obj.toString());
                    break;
                case 1011:
                    isLogin(dialog, AdShow.this);
                    break;
                case 1:
                    Map<String, Object> singleMap = JSONHelper.jsonToMap(msg.obj.toString());
                    Map<String, Object> entityMap = (Map<String, Object>) singleMap.get("entity");
                    if (entityMap != null) {
                        // Expects entity to hold scoreResult and sponit. When scoreResult is "0",
                        // the total from score is stored, and a toast naming sponit points appears
                        // only when a login ID exists.
                        String scoreResult = entityMap.get("scoreResult").toString();
                        String sponit = entityMap.get("sponit").toString();
                        if (scoreResult.equals("0")) {// 获得积分
                            UserSp.setPoint(String.valueOf(entityMap
                                    .get("score")));
                            if (!StringUtil.isBlank(UserSp.getLoginID())) {
                                ToastHelper.getInstance()
                                        ._toast(
                                                "恭喜您获得了"
                                                        + sponit
                                                        + "积分");
                            }
                        }

                    }
                    break;
            }
        }
    };

    /**
     * JS调用Android
     */
    class ScriptInterface {
        @JavascriptInterface
        public void share(final String url) {
            Uri uri = Uri.parse(url);
            // Links with the app's own scheme and host open a native screen through JumpUtil and
            // stop here; every other URL loads in this web view.
            if ("taltarex".equals(uri.getScheme())) {
                if ("www.lifeapp.example".equals(uri.getHost())) {
                    JumpUtil.jumpActivity(AdShow.this, url, true);
                    return;
                }
            }
            // loadUrl has to run on the main thread, hence the post.
            wwDesc.post(new Runnable() {
                @Override
                public void run() {
                    wwDesc.loadUrl(url);
                }
            });
        }
    }
}
