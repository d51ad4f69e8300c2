/*
 * Shows the signed-in user's profile screen: phone, nickname, certification status and avatar,
 * plus rows that open separate screens to edit each item. Phone, nickname and avatar are re-read
 * from UserSp in onResume, so changes made on those screens appear on return. Changing the avatar
 * runs as a chain. PhotoActivity returns a local path, which is previewed at once and uploaded
 * through qiniuService. The returned file name is then sent to the server in a PUT JSONRequest,
 * whose reply reaches handler; on success the stored avatar URL is updated and the image redrawn.
 * The loading dialog shown in onActivityResult is dismissed either by the upload failure callback
 * or by handler.
 */
package com.taltarex.mobile.individual.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.jump.CommonJumper;
import com.common.jump.HouseJumper;
import com.common.sp.UserSp;
import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.android.util.ImageDownloader;
import com.brinozo.android.util.IntentHelper;
import com.brinozo.android.util.StringUtil;
import com.brinozo.taltarex.mobile.R;
import com.gallavex.DataTrack;
import com.taltarex.mobile.address.activity.AddressListActivity;
import com.taltarex.mobile.app.application.CurryApplication;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.common.biz.JSONRequest;
import com.taltarex.mobile.common.biz.Photo;
import com.taltarex.mobile.login.activity.ResetPwdActivity;
import com.taltarex.mobile.myhouse.biz.HouseBiz;
import com.taltarex.mobile.photo.Bimp;
import com.taltarex.mobile.photo.PhotoActivity;
import com.taltarex.mobile.util.ToastHelper;
import com.taltarex.mobile.widget.RoundImageViewByXfermode;
import com.mirelor.qiniu.QiniuService;

import java.util.HashMap;
import java.util.Map;

/**
 * 个人信息界面
 */
public class IndividualInformationActivity extends TaltaRexBaseActivity

{

    private TextView tvPhone;       // 手机号码
    private TextView tvNickName;    // 昵称
    private TextView tvTitle;       // 标题
    private TextView tvIdentity;    // 身份认证状态

    private RelativeLayout rlPortrait;      // “头像”这一栏的外层RelativeLayout
    private RelativeLayout rlBindPhone;     // “绑定手机”这一栏的外层RelativeLayout
    private RelativeLayout rlSetPassword;   // “设置密码”这一栏的外层RelativeLayout
    private RelativeLayout rlNickname;      // “昵称”这一栏的外层RelativeLayout
    private RelativeLayout rlIdentity;      // “身份认证”这一栏的外层RelativeLayout
    private RelativeLayout rlAddress;       // “地址管理”这一栏的外层RelativeLayout

    private RoundImageViewByXfermode rivHeadImage;   // 头像ImageView
    private Button btnLogin;                // “切换账号”按钮
    private Dialog dialog;                           // “正在加载...”的菊花dialog

    private QiniuService qiniuService;               // QiniuService对象用于头像上传到服务器

    /**
     * Used as UI_PATH in getDataTrack and as the module argument of the certification-row click
     * track.
     */
    final String MODULE_NAME = "/mine/perInfo";
    Photo photo = null;

    /* 点击事件响应监听 */
    private View.OnClickListener listener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
                case R.id.rlPortrait:  // “头像”被点击事件
                    Intent intent = new Intent(IndividualInformationActivity.this, PhotoActivity.class);
                    // Request code 5 is the one onActivityResult matches; it also needs result
                    // code 99 and a "photoPath" extra before it uploads anything.
                    startActivityForResult(intent, 5);
                    break;
                case R.id.rlNickname:   // “昵称”被点击事件
                    IntentHelper.getInstances().getIntent(IndividualInformationActivity.this, NickNameChange2Activity.class);
                    break;
                case R.id.rlBindPhone:  // “绑定手机”被点击事件
                    IntentHelper.getInstances().getIntent(IndividualInformationActivity.this, ChangePhoneNum1Activity.class);
                    break;
                case R.id.rlIdentity:  // “身份认证”被点击事件
                    DataTrack.clickTrack("taltarex", MODULE_NAME, "myHouse");
                    // A user who already holds a certification goes to the house list; anyone else
                    // goes to the certification flow with the argument "false".
                    if(UserSp.hasCert())
                    {
                        HouseJumper.jumpToList(IndividualInformationActivity.this);
                    }
                    else
                    {
                        HouseJumper.jumpToCert(IndividualInformationActivity.this,"false");
                    }
                    break;
                case R.id.rlSetPassword:  // “修改密码”被点击事件
                    IntentHelper.getInstances().getIntent(IndividualInformationActivity.this, ResetPwdActivity.class);
                    break;
                case R.id.rlAddress:   // “地址管理”被点击事件
                    IntentHelper.getInstances().getIntent(IndividualInformationActivity.this, AddressListActivity.class);
                    break;
                case R.id.btn_done:    // “切换账号”被点击事件
                    // Finishing right after the jump keeps this profile screen from staying on the
                    // back stack under the login screen.
                    CommonJumper.jumpToLoginWhenExitWithClear(IndividualInformationActivity.this);
                    finish();
                    break;
                case R.id.btn_take_photo:
                    photo.takePhoto();
                    break;
                case R.id.btn_pick_photo:
                    photo.openAlbum();
                    break;
            }
        }
    };


    /**
     * Receives the JSONRequest reply for the avatar URL update: what 1 is success, and 1011 is
     * handed to isLogin with the current loading dialog.
     */
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 1:
                    // 若用户没有新头像则使用原来的头像Url
                    if (!imgUrl.equals(""))
                    {
                        // 设置UserSp中头像链接
                        UserSp.setProtraitImg(imgUrl);
                    }
                    // 将“正在上传提示”Dialog disbiss
                    dialog.dismiss();
                    ToastHelper.getInstance()._toast(getResources().getString(R.string.uploading_head_photo_success));

                    // 上传头像成功，显示头像
                    initHeadPhoto();
                    break;
                case 1011:
                    isLogin(dialog);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Registers this screen in the application's activity list.
        CurryApplication.getInstance().addActivity(this);
        setContentView(R.layout.activity_individual_information);
        // initeView must run first because findView sets text and listeners on the views it looks
        // up.
        initeView();
        findView();
        qiniuService = new QiniuService();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        /*隐藏或显示设置密码条目*/
        String regphone = UserSp.getRegPhone();
        String nickname = UserSp.getNickname();

        // The set-password row is shown only when a registration phone exists, and only then is
        // the phone text replaced; otherwise the row is hidden.
        if (!StringUtil.isContainBlank(regphone))
        {
            rlSetPassword.setVisibility(View.VISIBLE);
            tvPhone.setText(regphone);
        }else
        {
            rlSetPassword.setVisibility(View.GONE);
        }

        // A blank nickname leaves whatever text the view already holds.
        if (!StringUtil.isContainBlank(nickname))
        {
            tvNickName.setText(nickname);
        }

        btnLogin.setOnClickListener(listener);
        // 初始化头像
        initHeadPhoto();

    }

    @Override
    public Map<String, Object> getDataTrack() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("UI_HOST","taltarex");
        map.put("UI_PATH", MODULE_NAME);

        return map;
    }

    /**
     * 初始化View
     */
    private void initeView()
    {
        tvTitle = (TextView) findViewById(R.id.tv_title);  // 标题View
        tvPhone = (TextView) findViewById(R.id.tvIndividualPhone);  // 绑定手机View
        tvNickName = (TextView) findViewById(R.id.tvIndividualNickname);  // 昵称View
        rlPortrait = (RelativeLayout) findViewById(R.id.rlPortrait);
        rlBindPhone = (RelativeLayout) findViewById(R.id.rlBindPhone);
        rlNickname = (RelativeLayout) findViewById(R.id.rlNickname);
        rlSetPassword = (RelativeLayout) findViewById(R.id.rlSetPassword);
        rlIdentity = (RelativeLayout) findViewById(R.id.rlIdentity);
        rlAddress = (RelativeLayout) findViewById(R.id.rlAddress);
        rivHeadImage = (RoundImageViewByXfermode) findViewById(R.id.roundImageView);
        btnLogin = (Button) findViewById(R.id.btn_done);
        tvIdentity = (TextView) findViewById(R.id.tvIdentity);
    }

    private void findView()
    {

        tvTitle.setText("个人信息");
        rlBindPhone.setOnClickListener(listener);
        rlNickname.setOnClickListener(listener);
        rlSetPassword.setOnClickListener(listener);
        rlPortrait.setOnClickListener(listener);
        rlAddress.setOnClickListener(listener);
        rlIdentity.setOnClickListener(listener);
        // The certification text is set once at creation, unlike phone and nickname, so it is not
        // refreshed in onResume.
        tvIdentity.setText(HouseBiz.getCertInfo());
    }

    /* (non-Javadoc)
         * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
         */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean on = false;
        // Back finishes the screen and returns false because on stays false; every other key goes
        // to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            this.finish();
        }
        else on = super.onKeyDown(keyCode, event);
        return on;
    }

    /**
     * 初始化“头像”ImageView
     */
    private void initHeadPhoto()
    {
        String headpicurl = UserSp.getProtraitImg();
        // Both the literal string "null" and an empty string count as "no avatar" and get the
        // default icon; any other value is downloaded as a small PNG.
        if ("null".equals(headpicurl) || "".equals(headpicurl))
        {
            rivHeadImage.setBackgroundResource(R.drawable.icon_head);  // 若url为空，则设置默认头像
        } else
        {
            // headpicurl若不为空则加载头像
            ImageDownloader.getImageDownloader().download(headpicurl,
                    rivHeadImage, ImageDownloader.ImageSize.IMAGE_SIZE_SMALL_PNG);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 5)
        {
            // 得到PhotoActivity传回来photoPath
            if (resultCode == 99 && data != null)
            {
                photoPath = data.getStringExtra("photoPath");
                // The local preview is drawn before the upload starts, so the new picture shows
                // while the network work runs.
                setHeadImageAfterUpload();
                uploadHeadImage(photoPath);
                /*弹出“正在上传头像”的dialog*/
                dialog = DialogHelper.getInstance().createLoadingDialog(this, getResources().getString(R.string.uploading_head_photo));
                dialog.show();
            }
        }
    }

    /**
     * Holds the last local image path returned by PhotoActivity; uploadHeadImage takes its own
     * parameter of the same name.
     */
    private String photoPath = "";

    private void uploadHeadImage(String photoPath)
    {
        qiniuService.headportraitUpload(photoPath, new QiniuService.QiniuListener()
        {
            @Override
            public void request(String fileNames)
            {
                // The callback reports failure with the string "500"; any other value is taken as
                // the uploaded file name, stored in imgUrl before the URL update request is built.
                if (fileNames.equals("500"))
                {
                    dialog.dismiss();
                    ToastHelper.getInstance()._toast("头像上传失败！");
                }else
                {
                    imgUrl = fileNames;
                    uploadHeadImageUrl();
                }
            }
        });
    }

    private void setHeadImageAfterUpload()
    {

        // The block runs when photoPath is null or non-empty: null shows the default icon, and a
        // real path shows a bitmap compressed by Bimp.Compression with bounds 240 by 240. An empty
        // string changes nothing.
        if (photoPath == null || !photoPath.equals(""))
        {
            if (photoPath != null)
            {
                Bitmap bm = Bimp.Compression(photoPath, 240, 240);
                rivHeadImage.setImageBitmap(bm);
            } else
            {
                rivHeadImage.setBackgroundResource(R.drawable.icon_head);
            }
        }
    }

    /**
     * Empty means no new avatar; set by the upload callback and read by handler when the server
     * confirms.
     */
    private String imgUrl = "";
    /*上传头像照片地址到服务器的方法*/
    private void uploadHeadImageUrl()
    {
        String memberID = UserSp.getLoginID();
        // The body holds the member ID and new image name, then is wrapped with the endpoint and
        // the "wat" value. The PUT reply is delivered to handler, whose case 1 saves imgUrl.
        Map<String, Object> map = new HashMap<>();
        map.put("memberID", memberID);
        map.put("protraitImg", imgUrl);
        Map<String, Object> jsonMap = new HashMap<>();
        jsonMap.put("map", map);
        jsonMap.put("url", "/taltarex_api/app/taltarex/service/pmMember/changeProtraitImg");
        jsonMap.put("wat", 1);
        new JSONRequest(JSONRequest.PUT, jsonMap, handler, HttpUtil.ACTION_JSON);
    }

}
