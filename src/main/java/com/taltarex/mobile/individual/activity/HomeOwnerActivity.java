/*
 * Shows the member home screen with the nickname, the avatar and entries to wallet, score,
 * vouchers, addresses, sharing, score tips and feedback. It also lets the user sign out locally or
 * replace the avatar. All account state is read from and written to the shared GetUserInfo
 * singleton, and a user counts as logged in when its account map's loginID passes
 * StringUtil.isContainBlank as non-blank. onResume re-applies listeners, colors, name and avatar,
 * so a login made on another screen shows on return. Server replies arrive on one Handler keyed by
 * message what, matching the "wat" value each request sets: 1 for the avatar, 6 for the invite
 * code, 1011 for a reply that clears an app login.
 */
package com.taltarex.mobile.individual.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.android.util.ImageDownloader;
import com.brinozo.android.util.IntentHelper;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.android.util.StringUtil;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.address.activity.AddressListActivity;
import com.taltarex.mobile.app.application.ExitApplication;
import com.taltarex.mobile.common.activity.TaltaRexBaseFragmentActivity;
import com.taltarex.mobile.common.biz.JSONRequest;
import com.taltarex.mobile.common.biz.Photo;
import com.mirelor.qiniu.QiniuService;
import com.taltarex.mobile.login.activity.Login2Activity;
import com.taltarex.mobile.login.activity.LoginActivity;
import com.taltarex.mobile.login.biz.GetUserInfo;
import com.taltarex.mobile.myVoucher.activity.MyVoucherListActivity;
import com.taltarex.mobile.photo.Bimp;
import com.taltarex.mobile.util.ToastHelper;
import com.taltarex.mobile.widget.RoundImageViewByXfermode;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 会员页面
 */
public class HomeOwnerActivity extends TaltaRexBaseFragmentActivity {
    private LinearLayout llEdit;
    private RoundImageViewByXfermode rivHeadImage;
    //个人信息的布局
    private RelativeLayout rlMyVoucher, rlMyWallet, rlMyScore, rlMyShare, rlAddress;
    //意见反馈，积分攻略布局
    private RelativeLayout rlAdviceFeedback, rlScoreStrategy;
    //返回键
    private FrameLayout rlBack;
    //文字的显示效果
    private TextView tvMyWallet, tvMyVoucher, tvMyScore, tvUsername, tvMyAddress;

    /**
     * Sign-out button (view id btn_submit); findView shows it only while logged in.
     */
    private Button btnDrop;

    /**
     * Singleton holding the account map, nickname, phone, token, valid flag and avatar URL; this
     * screen both reads it and clears it on sign-out.
     */
    private GetUserInfo getUserInfo;
    /**
     * Loading dialog shared by the avatar upload and the invite-code request; each request
     * replaces it, and the handler or the upload callback dismisses whichever one is current.
     */
    private Dialog dialog;

    //七牛服务请求
    private QiniuService qiniuService;

    //相机拍照类
    Photo photo = null;

    /**
     * One listener for every clickable view, branching on view id. Wallet, score, voucher and
     * address entries do nothing when logged out, while the avatar sends a logged-out user to the
     * login screen instead.
     */
    View.OnClickListener CommonOnClickListener = new View.OnClickListener() {

        public void onClick(View v) {
            // A new Photo bound to this activity is made on every click, before the switch, so the
            // take and pick branches each use a fresh helper.
            photo = new Photo(HomeOwnerActivity.this);
            switch (v.getId()) {
                case R.id.btn_submit:
                    // Sign-out is local only. The account map is replaced with empty strings for
                    // the three keys that other code reads through get(...).toString(), so those
                    // reads still find a value and do not get a null from HashMap. The rest of
                    // this branch mirrors the logged-out branch of findView.
                    hashMap = new HashMap<String, Object>();
                    hashMap.put("loginID", "");
                    hashMap.put("loginName", "");
                    hashMap.put("loginType", "");
                    getUserInfo.setUserAccount(hashMap);
                    getUserInfo.setNickName("请登录");
                    getUserInfo.setPhoneNumber("");
                    getUserInfo.setAccessToken("");
                    getUserInfo.setIsValid(3);
                    getUserInfo.setProtraitImg("");
                    initHeadPhoto();
                    tvUsername.setText("请登录");
                    tvMyWallet.setTextColor(getResources().getColor(
                            R.color.homepage_text_gray));
                    tvMyScore.setTextColor(getResources().getColor(
                            R.color.homepage_text_gray));
                    tvMyVoucher.setTextColor(getResources().getColor(
                            R.color.homepage_text_gray));
                    tvMyAddress.setTextColor(getResources().getColor(
                            R.color.homepage_text_gray));
                    btnDrop.setVisibility(View.GONE);
                    break;
                case R.id.roundImageView:
                    // A non-blank loginID opens profile editing; otherwise Login2Activity opens,
                    // and the next onResume repaints the screen for the new state.
                    if (!StringUtil.isContainBlank(getUserInfo.getUserAccount().get("loginID").toString()))
                        IntentHelper.getIntent(HomeOwnerActivity.this, IndividualInformationActivity.class);
                    else IntentHelper.getIntent(HomeOwnerActivity.this, Login2Activity.class);
                    break;
                case R.id.rlMyWallet:
                    if (!StringUtil.isContainBlank(getUserInfo.getUserAccount().get("loginID").toString()))
                        IntentHelper.getIntent(HomeOwnerActivity.this, MyWalletActivity.class);
                    break;
                case R.id.rlMyScore:
                    if (!StringUtil.isContainBlank(getUserInfo.getUserAccount().get("loginID").toString()))
                        IntentHelper.getIntent(HomeOwnerActivity.this, MyScoreActivity.class);
                    break;
                case R.id.rlMyVoucher:
                    if (!StringUtil.isContainBlank(getUserInfo.getUserAccount().get("loginID").toString()))
                        IntentHelper.getIntent(HomeOwnerActivity.this, MyVoucherListActivity.class);
                    break;
                case R.id.rlMyAddress:
                    if (!StringUtil.isContainBlank(getUserInfo.getUserAccount().get("loginID").toString()))
                        IntentHelper.getIntent(HomeOwnerActivity.this, AddressListActivity.class);
                    break;
                case R.id.rlScoreStrategy:
                    IntentHelper.getIntent(HomeOwnerActivity.this, ScoreStrategyActivity.class);
                    break;
                case R.id.rlAdviceFeedBack:
                    IntentHelper.getIntent(HomeOwnerActivity.this, MenuSuggestionActivity.class);
                    break;
                case R.id.rlMyShare:
                    // Not gated here; getInviteCode sends the current loginID, whatever it holds.
                    getInviteCode();
                    break;
                case R.id.btn_take_photo:
                    photo.takePhoto();
                    break;
                case R.id.btn_pick_photo:
                    photo.openAlbum();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Local path of the image returned through onActivityResult, used for both the preview and the
     * upload.
     */
    private String photoPath = "";

    /**
     * Name returned by the upload callback. It is sent to the server, and after handler case 1 it
     * is copied into GetUserInfo; it stays empty until an upload succeeds.
     */
    private String imgUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_individual);
        // Fetched before initView and setTextContent, since setTextContent and every later view
        // update read it.
        getUserInfo = GetUserInfo.getInstance();
        qiniuService = new QiniuService();
        // initView must run before setTextContent here and before findView in onResume, because
        // both dereference the views it binds.
        initView();
        setTextContent();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a login or sign-out that happened while this screen was hidden
        // changes colors, listeners and the button before the user sees it.
        findView();
        setTextContent();
        initHeadPhoto();
        // Paired with MobclickAgent.onPause in onPause so the analytics agent sees when this page
        // is shown and hidden.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    // 绑定控件ID
    private void initView() {
        //我的钱包，地址，积分，分享
        rlMyWallet = (RelativeLayout) findViewById(R.id.rlMyWallet); // 我的钱包
        rlAddress = (RelativeLayout) findViewById(R.id.rlMyAddress);
        rlMyScore = (RelativeLayout) findViewById(R.id.rlMyScore);
        rlMyShare = (RelativeLayout) findViewById(R.id.rlMyShare);
        //积分攻略，意见反馈
        rlScoreStrategy = (RelativeLayout) findViewById(R.id.rlScoreStrategy);
        rlAdviceFeedback = (RelativeLayout) findViewById(R.id.rlAdviceFeedBack);
        rlMyVoucher = (RelativeLayout) findViewById(R.id.rlMyVoucher); // 我的优惠券

        tvUsername = (TextView) findViewById(R.id.tvNickName);
        tvMyWallet = (TextView) findViewById(R.id.tvMyWallet);
        tvMyScore = (TextView) findViewById(R.id.tvMyScore);
        tvMyVoucher = (TextView) findViewById(R.id.tvMyVoucher);
        tvMyAddress = (TextView) findViewById(R.id.tvMyAddress);

        // The sign-out button is the view with id btn_submit, matching the first case of the click
        // listener.
        btnDrop = (Button) findViewById(R.id.btn_submit);
        rivHeadImage = (RoundImageViewByXfermode) findViewById(R.id.roundImageView); // 头像布局
        rlBack = (FrameLayout) findViewById(R.id.rlIndividualLeft);

    }

    // 设置监听
    private void findView() {
        // Placeholder first; setTextContent, which onResume calls next, overwrites it with the
        // stored nickname.
        tvUsername.setText("请登录");
        // The wallet, address and voucher listeners are attached only in this branch. Once
        // attached they stay after a sign-out, which is why onClick checks loginID again.
        if ((!StringUtil.isContainBlank(getUserInfo.getUserAccount().get("loginID").toString()))) {

            rlMyWallet.setOnClickListener(CommonOnClickListener); // 我的钱包
            rlAddress.setOnClickListener(CommonOnClickListener);
            rlMyVoucher.setOnClickListener(CommonOnClickListener);

            tvMyWallet.setTextColor(getResources().getColor(R.color.TextBlack));
            tvMyScore.setTextColor(getResources().getColor(R.color.TextBlack));
            tvMyVoucher.setTextColor(getResources().getColor(R.color.TextBlack));
            tvMyAddress.setTextColor(getResources().getColor(R.color.TextBlack));
            btnDrop.setVisibility(View.VISIBLE);
            btnDrop.setOnClickListener(this.CommonOnClickListener);
        } else {
            tvUsername.setText("请登录");
            tvMyWallet.setTextColor(getResources().getColor(R.color.homepage_text_gray));
            tvMyScore.setTextColor(getResources().getColor(R.color.homepage_text_gray));
            tvMyVoucher.setTextColor(getResources().getColor(R.color.homepage_text_gray));
            tvMyAddress.setTextColor(getResources().getColor(R.color.homepage_text_gray));
            btnDrop.setVisibility(View.GONE);
        }
        // Attached in both states: score (gated again in onClick), share, score tips, feedback and
        // the avatar.
        rlMyScore.setOnClickListener(this.CommonOnClickListener);
        rlMyShare.setOnClickListener(this.CommonOnClickListener);
        rlScoreStrategy.setOnClickListener(this.CommonOnClickListener);
        rlAdviceFeedback.setOnClickListener(this.CommonOnClickListener);
        rivHeadImage.setOnClickListener(this.CommonOnClickListener);


    }

    // 显示昵称，昵称为"null"时显示登录名
    private void setTextContent() {
        String nickName = getUserInfo.getNickName();
        // Nickname rule: when isContainBlank reports the nickname, the literal string "null" is
        // replaced by loginName; any other value is shown unchanged. Example: nickname "null" and
        // loginName "abc" show "abc".
        if (StringUtil.isContainBlank(nickName)) {
            if (nickName.equals("null")) {
                nickName = getUserInfo.getUserAccount().get("loginName").toString();
            }
            tvUsername.setText(nickName);
        } else {
            tvUsername.setText(nickName);
        }
    }

    private void initHeadPhoto() {
        String url = getUserInfo.getProtraitImg();
        // Both the string "null" and "" mean no avatar and show the default icon; any other value
        // is passed to the downloader as a URL at small PNG size.
        if (!"null".equals(url) && !"".equals(url)) {
            ImageDownloader.getImageDownloader().download(url, rivHeadImage, ImageDownloader.ImageSize.IMAGE_SIZE_SMALL_PNG);
        } else {
            rivHeadImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_head));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //拍照上传
        if (requestCode == 5 && resultCode == 99 && data != null) {
            photoPath = data.getStringExtra("photoPath");
            // Order: the local preview is set first so the avatar changes at once, then the upload
            // starts, then the loading dialog shows until a reply dismisses it.
            setHeadImageAfterUpload();
            uploadHeadImage(photoPath);
            dialog = DialogHelper.getInstance().createLoadingDialog(this, getResources().getString(R.string.uploading_head_photo));
            dialog.show();
        }
    }

    private void uploadHeadImage(String photoPath) {
        // The callback receives one string. "500" means failure: a toast is shown, the dialog
        // closes and imgUrl is unchanged. Any other value is taken as the stored file name and
        // starts the second step.
        qiniuService.headportraitUpload(photoPath, new QiniuService.QiniuListener() {
            @Override
            public void request(String fileNames) {

                if (fileNames.equals("500")) {
                    ToastHelper.getInstance()._toast("头像上传失败！");
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                } else {
                    imgUrl = fileNames;
                    uploadHeadImageUrl();
                }
            }
        });
    }


    private void setHeadImageAfterUpload() {
        if (!photoPath.equals("")) {
            if (photoPath != null) {
                // The preview bitmap comes from Bimp.Compression(path, 240, 240) and replaces the
                // avatar image directly.
                Bitmap bitmap = Bimp.Compression(photoPath, 240, 240);
                rivHeadImage.setImageBitmap(bitmap);
            } else {
                rivHeadImage.setBackgroundResource(R.drawable.icon_head);
            }
        }
    }

    /**
     * 提交头像地址
     */
    private void uploadHeadImageUrl() {
        // Second step of the avatar change: a PUT carrying memberID (the current loginID) and
        // protraitImg (imgUrl). Its wat value 1 matches handler case 1.
        String memberID = getUserInfo.getUserAccount().get("loginID").toString();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("memberID", memberID);
        map.put("protraitImg", imgUrl);
        Map<String, Object> rootMap = new HashMap<String, Object>();
        rootMap.put("map", map);
        rootMap.put("url",
                "https://api.service.example:8080/app_api/app/client/service/pmMember/changeProtraitImg");
        rootMap.put("wat", 1);
        // The request object is not kept; its reply reaches this screen only through handler.
        new JSONRequest(JSONRequest.PUT, rootMap, handler, HttpUtil.ACTION_JSON);
    }

    /**
     * 生成邀请码
     */
    private void getInviteCode() {
        // Shown before the request is built so that handler case 6, or the default case on any
        // other reply, can dismiss it.
        dialog = DialogHelper.getInstance().createLoadingDialog(this, getResources().getString(R.string.get_invite_code));
        dialog.show();
        String memberID = getUserInfo.getUserAccount().get("loginID").toString();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("memberID", memberID);
        Map<String, Object> rootMap = new HashMap<String, Object>();
        rootMap.put("map", map);
        rootMap.put("url",
                "https://api.service.example:8080/app_api/app/client/service/pmMember/makeInvita");
        // wat 6 pairs with handler case 6, which reads inviteCode from the reply.
        rootMap.put("wat", 6);
        new JSONRequest(JSONRequest.PUT, rootMap, handler, HttpUtil.ACTION_JSON);
    }

    /**
     * hashMap is used by the sign-out click and hashMap1 by the 1011 branch; each assignment
     * replaces the whole account map held by GetUserInfo.
     */
    HashMap<String, Object> hashMap, hashMap1;
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // The stored avatar is overwritten only when an upload produced a name, so the
                    // next initHeadPhoto downloads the new URL.
                    if (!imgUrl.equals("")) {
                        getUserInfo.setProtraitImg(imgUrl);
                    }
                    dialog.dismiss();
                    ToastHelper.getInstance()._toast(getResources().getString(R.string.uploading_head_photo_success));
                    break;
                case 1011:
                    // Only "app" logins are cleared here; other login types keep their account.
                    // Both paths then pass the current dialog to the inherited isLogin.
                    if ("app".equals(getUserInfo.getUserAccount().get("loginType").toString())) {
                        hashMap1 = new HashMap<String, Object>();
                        hashMap1.put("loginID", "");
                        hashMap1.put("loginName", "");
                        hashMap1.put("loginType", "");
                        getUserInfo.setUserAccount(hashMap1);
                        getUserInfo.setNickName("请登录");
                        getUserInfo.setPhoneNumber("");
                        getUserInfo.setIsValid(3);
                        getUserInfo.setProtraitImg("");
                        initHeadPhoto();
                        tvUsername.setText("请登录");
                        tvMyScore.setTextColor(getResources().getColor(R.color.homepage_text_gray));
                        tvMyAddress.setTextColor(getResources().getColor(R.color.homepage_text_gray));
                        tvMyVoucher.setTextColor(getResources().getColor(R.color.homepage_text_gray));
                        btnDrop.setVisibility(View.GONE);
                    }
                    isLogin(dialog);
                    break;
                case 6:
                    if (msg.obj != null) {
                        // msg.obj is turned into a string and parsed to a map, and its inviteCode
                        // goes to JsTransferJavaActivity2 as the "inviteCode" extra. A null obj
                        // skips navigation, but the dialog still closes below.
                        HashMap<String, Object> data = (HashMap<String, Object>) JSONHelper.jsonToMap(String.valueOf(msg.obj));
                        String inviteCode = data.get("inviteCode").toString();
                        Intent intent = new Intent(HomeOwnerActivity.this, JsTransferJavaActivity2.class);
                        intent.putExtra("inviteCode", inviteCode);
                        startActivity(intent);
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    break;
                default:
                    // Any other what value only closes the loading dialog.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    break;
            }
        }
    };

    /**
     * Calls ExitApplication's exit() first, then starts LoginActivity from this activity.
     */
    private void exit() {
        ExitApplication.getInstance().exit();
        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);
        startActivity(intent);
    }

    @Override
    public void onBackClick(View v) {
        // Finishes this screen, returning to the previous activity in the task.
        finish();
    }
}
