/*
 * Builds the personal home page: one cached view is inflated, and on every resume its click
 * handlers, text colours, nickname and avatar are reset from the login state held in the
 * GetUserInfo singleton. A single shared click listener either opens other pages, clears the
 * account to log out, or starts the avatar picker. A picked avatar comes back through
 * onActivityResult, is shown locally and uploaded through QiniuService. The returned file name is
 * then sent in a JSON PUT whose reply reaches the Handler, which stores the URL and closes the
 * loading dialog. The dialog field is shared by the upload, invite-code and handler paths.
 */
package com.taltarex.mobile.individual.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.taltarex.mobile.common.biz.JSONRequest;
import com.taltarex.mobile.common.biz.Photo;
import com.mirelor.qiniu.QiniuService;
import com.taltarex.mobile.common.fragment.TaltaRexBaseFragment;
import com.taltarex.mobile.individual.activity.JsTransferJavaActivity2;
import com.taltarex.mobile.individual.activity.MenuSuggestionActivity;
import com.taltarex.mobile.individual.activity.MyScoreActivity;
import com.taltarex.mobile.individual.activity.MyWalletActivity;
import com.taltarex.mobile.individual.activity.ScoreStrategyActivity;
import com.taltarex.mobile.login.activity.LoginActivity;
import com.taltarex.mobile.login.biz.GetUserInfo;
import com.taltarex.mobile.photo.Bimp;
import com.taltarex.mobile.photo.PhotoActivity;
import com.taltarex.mobile.util.ToastHelper;
import com.taltarex.mobile.widget.RoundImageViewByXfermode;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class HomeOwnerPageFragment extends TaltaRexBaseFragment {
	// 主体UI
	private RelativeLayout rlMyWallet;
	private RelativeLayout rlAddress;
	private RelativeLayout rlMyShare;
	private RelativeLayout rlScoreStrategy;
	private RelativeLayout rlAdviceFeedback;
	private LinearLayout llEdit;
	private TextView tvUsername, tvMyWallet, tvMyScore, tvMyAddress;
	private Button btnDrop;
	private RoundImageViewByXfermode rivHeadImage;

	/**
	 * Singleton assigned in the first onCreateView; every later method reads it, so none of them
	 * may run before the view has been created.
	 */
	private GetUserInfo getUserInfo;
	/**
	 * Blank account maps installed on logout, one by the click listener and one by the 1011 branch
	 * of the handler.
	 */
	HashMap<String, Object> hashMap;
	HashMap<String, Object> hashMap1;
	Photo photo = null;
	/**
	 * One loading dialog reference shared by all requests; each new dialog replaces the previous
	 * reference, so a later dismiss closes only the newest one.
	 */
	private Dialog dialog;
	// 七牛上传类
	private QiniuService qiniuService;

	/**
	 * Cached so that recreating the fragment's view reuses the same widgets and skips initView.
	 */
	private View homePageView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (homePageView == null) {
			homePageView = inflater.inflate(R.layout.activity_individual,
					container, false);
			getUserInfo = GetUserInfo.getInstance();
			qiniuService = new QiniuService();
			initView(homePageView);
			// 设置值
			setTextContent();
		}
		/** 得到parent view 判断是否含有该view */
		ViewGroup parent = (ViewGroup) homePageView.getParent();
		// A View can have only one parent, so it is detached from the old container before being
		// returned; otherwise adding it again would throw an IllegalStateException.
		if (parent != null) {
			/** 如果含有就要首先删除该view，否则如果该view已经有了parent的话，系统会报错。 */
			parent.removeView(homePageView);
		}
		return homePageView;
	}

	@Override
	public void onResume() {        
		super.onResume();
		// 根据登录状态设置点击事件和文字颜色
		findView();
		
		// 设置显示信息内容
		setTextContent();
		// 设置圆角图片
		initHeadPhoto();
		// Paired with the MobclickAgent.onPause call in onPause so the analytics SDK can track the
		// page session.
		MobclickAgent.onResume(getActivity()); // 友盟统计sdk
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(getActivity()); // 友盟统计sdk
	}

	/**
	 * 初始化UI
	 * 
	 * @param view
	 */    
	private void initView(View view) {
		rlMyWallet = (RelativeLayout) view.findViewById(R.id.rlMyWallet);
		rlAddress = (RelativeLayout) view.findViewById(R.id.rlMyAddress);
		rlMyShare = (RelativeLayout) view.findViewById(R.id.rlMyShare);
		rlScoreStrategy = (RelativeLayout) view
				.findViewById(R.id.rlScoreStrategy);
		rlAdviceFeedback = (RelativeLayout) view
				.findViewById(R.id.rlAdviceFeedBack);
		tvUsername = (TextView) view.findViewById(R.id.tvNickName);
		tvMyWallet = (TextView) view.findViewById(R.id.tvMyWallet);
		tvMyScore = (TextView) view.findViewById(R.id.tvMyScore);
		tvMyAddress = (TextView) view.findViewById(R.id.tvMyAddress);
		btnDrop = (Button) view.findViewById(R.id.btn_submit);
		// 圆角图片
		rivHeadImage = (RoundImageViewByXfermode) view
				.findViewById(R.id.roundImageView);
	}
	/**
	 * 根据登录状态设置点击事件和文字颜色
	 */
    private void findView() {
        // Example: loginType "vis" hides the logout button here, and with a non-blank loginID the
        // "app" check below fails, so the button stays hidden. An "app" login shows it. A blank
        // loginID hides it whatever the type.
        if ("vis".equals(getUserInfo.getUserAccount().get("loginType").toString())) {
            btnDrop.setVisibility(View.GONE);
        } else {
            btnDrop.setOnClickListener(CommonOnClickListener);

        }
        // A non-blank loginID counts as logged in. Listeners set here are not removed in the else
        // branch, so onClick checks loginID again before opening wallet, score or address.
        if (!StringUtil.isContainBlank(getUserInfo.getUserAccount().get("loginID").toString())) {
            rlMyWallet.setOnClickListener(CommonOnClickListener);
            rlAddress.setOnClickListener(CommonOnClickListener);
            if (llEdit != null) {
                llEdit.setOnClickListener(CommonOnClickListener);
            }
            rivHeadImage.setOnClickListener(CommonOnClickListener);
            homePageView.findViewById(R.id.rlMyScore).setOnClickListener(CommonOnClickListener);
            tvMyWallet.setTextColor(getResources().getColor(R.color.TextBlack));
            tvMyScore.setTextColor(getResources().getColor(R.color.TextBlack));
            tvMyAddress.setTextColor(getResources().getColor(R.color.TextBlack));
            if ("app".equals(getUserInfo.getUserAccount().get("loginType").toString())) {
                btnDrop.setVisibility(View.VISIBLE);
                btnDrop.setOnClickListener(CommonOnClickListener);
            }
        } else {
            tvUsername.setText("请登录");
            tvMyWallet.setTextColor(getResources().getColor(R.color.homepage_text_gray));
            tvMyScore.setTextColor(getResources().getColor(R.color.homepage_text_gray));
            tvMyAddress.setTextColor(getResources().getColor(R.color.homepage_text_gray));
            btnDrop.setVisibility(View.GONE);
        }
        // These three rows open their pages whatever the login state.
        rlMyShare.setOnClickListener(CommonOnClickListener);
        rlScoreStrategy.setOnClickListener(CommonOnClickListener);
        rlAdviceFeedback.setOnClickListener(CommonOnClickListener);
    }

	View.OnClickListener CommonOnClickListener = new View.OnClickListener() {
		@SuppressLint("ResourceAsColor")
		public void onClick(View v) {
			// A new Photo is built on every click, but only the take-photo and pick-photo cases
			// use it.
			photo = new Photo(getActivity());           
			switch (v.getId()) {
			case R.id.btn_submit:
				// Logout installs a map with blank fields, so later isContainBlank checks on
				// loginID see a logged-out user. The UI is then reset the same way as the
				// logged-out branch of findView.
				hashMap = new HashMap<String, Object>();
				hashMap.put("loginID", "");
				hashMap.put("loginName", "");
				hashMap.put("loginType", "");
				getUserInfo.setUserAccount(hashMap);
				getUserInfo.setNickName("请登录");
				getUserInfo.setPhoneNumber("");
				getUserInfo.setIsValid(3);
				getUserInfo.setProtraitImg("");
				initHeadPhoto();
				tvUsername.setText("请登录");
				tvMyWallet.setTextColor(getResources().getColor(
						R.color.homepage_text_gray));
				tvMyScore.setTextColor(getResources().getColor(
						R.color.homepage_text_gray));
				tvMyAddress.setTextColor(getResources().getColor(
						R.color.homepage_text_gray));
				btnDrop.setVisibility(View.GONE);
				break;

			case R.id.roundImageView: // 设置头像
				Intent intentPhoto = new Intent(getActivity(),
						PhotoActivity.class);
				// Request code 5 is the one onActivityResult waits for.
				startActivityForResult(intentPhoto, 5);

				break;

			case R.id.rlMyWallet:                
				if (!StringUtil.isContainBlank(getUserInfo.getUserAccount().get("loginID").toString())) {
					IntentHelper.getIntent(getActivity(), MyWalletActivity.class);
                }
                break;
            case R.id.rlMyScore:                
				if (!StringUtil.isContainBlank(getUserInfo.getUserAccount().get("loginID").toString())) {
                    IntentHelper.getIntent(getActivity(), MyScoreActivity.class);

                }
                break;
            case R.id.rlMyAddress:                
				if (!StringUtil.isContainBlank(getUserInfo.getUserAccount().get("loginID").toString())) {
					IntentHelper.getIntent(getActivity(),
							AddressListActivity.class);
				}
				break;
			case R.id.rlScoreStrategy:                
				IntentHelper.getIntent(getActivity(),
						ScoreStrategyActivity.class);
				break;
			case R.id.rlAdviceFeedBack:                
				IntentHelper.getIntent(getActivity(),
						MenuSuggestionActivity.class);
				break;
			case R.id.rlMyShare:                
				IntentHelper.getIntent(getActivity(),
								JsTransferJavaActivity2.class);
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
	 * 设置TextView
	 */
	private void setTextContent() {
		// A nickname equal to the literal string "null" falls back to loginName. For example,
		// nickname "null" with loginName "abc" shows "abc". A Java null nickname leaves the text
		// unchanged.
		Map<String, Object> userAccount = getUserInfo.getUserAccount();
		if (userAccount != null) {
			String nickname = getUserInfo.getNickName();
			if (nickname != null) {
				if (nickname.equals("null")) {
					nickname = (String) userAccount.get("loginName");
				}
				tvUsername.setText(nickname);
			}
		}
	}

	private void initHeadPhoto() {
		String imgPath = getUserInfo.getProtraitImg();

		// The literal "null" or an empty path shows the bundled icon. Any other value is
		// downloaded as a small PNG straight into the round view.
		if ("null".equals(imgPath) || "".equals(imgPath)) {
			rivHeadImage.setBackgroundResource(R.drawable.icon_head);
		} else {
			ImageDownloader.getImageDownloader().download(imgPath,
					rivHeadImage, ImageDownloader.ImageSize.IMAGE_SIZE_SMALL_PNG);
		}
	}

	private String photoPath = "";
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 99 with data is handled. The picked image is shown at once, before the
		// upload finishes, and the loading dialog stays up until the upload callback or the
		// handler dismisses it.
		if (requestCode == 5 && resultCode == 99 && data != null) {
			photoPath = data.getStringExtra("photoPath");
			setHeadImageAfterUpload();
			uploadHeadImage(photoPath);
			dialog = DialogHelper.getInstance().createLoadingDialog(
					getActivity(),
					getResources().getString(R.string.uploading_head_photo));
			dialog.show();
		}
	}

	private String imgUrl = "";
	/**
	 * 上传用户头像到七牛
	 * 
	 * @param filePath
	 *            头像存放位置（待定）
	 */
	private void uploadHeadImage(final String filePath) {
		// 上传文件到七牛
		qiniuService.headportraitUpload(filePath, new QiniuService.QiniuListener() {
			@Override
			public void request(String fileName) {
				// The listener reports failure with the string "500". Any other value is taken as
				// the stored file name and saved in imgUrl for the follow-up PUT.
				if (fileName.equals("500")) {
					ToastHelper.getInstance()._toast("头像上传失败！");
					if (dialog != null) {
						dialog.dismiss();
					}
				} else {
					imgUrl = fileName;
					uploadHeadImageUrl();
				}
			}
		});
	}

	/**
	 * 在获取图片的保存路径后对图片显示做设置
	 */
	private void setHeadImageAfterUpload() {
		if (!photoPath.equals("")) {
			if (photoPath != null) {
				// The picked file is scaled to at most 240 by 240 before display to keep the
				// bitmap small.
				Bitmap bm = Bimp.Compression(photoPath, 240, 240);
				
				rivHeadImage.setImageBitmap(bm);
			} else {
				rivHeadImage.setBackgroundResource(R.drawable.icon_head);
			}
		}
	}

	private void uploadHeadImageUrl() {
		// The request body nests memberID and protraitImg under "map". The outer map also carries
		// the url and "wat" 1, the same number the handler switches on in case 1. The handler is
		// passed to JSONRequest so the reply arrives there.
		String memberID = getUserInfo.getUserAccount().get("loginID")
				.toString();
		Map<String, Object> imgMap = new HashMap<String, Object>();
		imgMap.put("memberID", memberID);
		imgMap.put("protraitImg", imgUrl);
		Map<String, Object> imgMapRoot = new HashMap<String, Object>();
		imgMapRoot.put("map", imgMap);
		imgMapRoot
				.put("url",
						"https://api.service-host.example:8080/taltarex_api/app/taltarex/service/pmMember/changeProtraitImg");
		imgMapRoot.put("wat", 1);
		JSONRequest jsonRequest = new JSONRequest(JSONRequest.PUT, imgMapRoot, handler, HttpUtil.ACTION_JSON);
	}

    private void getInviteCode() {
        // Same request shape as the avatar update, but with "wat" 6. The handler's case 6 reads
        // inviteCode from the JSON reply and opens the share page with it.
        dialog = DialogHelper.getInstance().createLoadingDialog(getActivity(), getResources().getString(R.string.get_invite_code));
        dialog.show();
        String memberID = getUserInfo.getUserAccount().get("loginID").toString();
        Map<String, Object> inviteMap = new HashMap<String, Object>();
        inviteMap.put("memberID", memberID);
        Map<String, Object> inviteMapRoot = new HashMap<String, Object>();
        inviteMapRoot.put("map", inviteMap);
        inviteMapRoot.put("url", "https://api.service-host.example:8080/taltarex_api/app/taltarex/service/pmMember/makeInvita");
        inviteMapRoot.put("wat", 6);
        JSONRequest jsonRequest = new JSONRequest(JSONRequest.PUT, inviteMapRoot, handler, HttpUtil.ACTION_JSON);
    }

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// The avatar URL is stored in the singleton only when the upload produced a name,
				// so a later initHeadPhoto downloads the new image.
				if (!imgUrl.equals("")) {
					getUserInfo.setProtraitImg(imgUrl);
				}
				dialog.dismiss();
				ToastHelper.getInstance()
						._toast(getActivity().getResources().getString(
								R.string.uploading_head_photo_success));
				break;
			// For "app" logins this clears the account and UI the same way as the logout button.
			// isLogin from the base fragment is then called with the current dialog whatever the
			// login type.
			case 1011:
				if ("app".equals(getUserInfo.getUserAccount().get("loginType")
						.toString())) {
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
					tvMyWallet.setTextColor(getResources().getColor(
							R.color.homepage_text_gray));
					tvMyScore.setTextColor(getResources().getColor(
							R.color.homepage_text_gray));
					tvMyAddress.setTextColor(getResources().getColor(
							R.color.homepage_text_gray));
					btnDrop.setVisibility(View.GONE);
				}
				isLogin(dialog);
				break;
			case 6:
				// The inviteCode key is read and passed as an Intent extra to
				// JsTransferJavaActivity2. The dialog is dismissed whether or not a body arrived.
				if (msg.obj != null) {
					Map<String, Object> invite = (HashMap<String, Object>) JSONHelper
							.jsonToMap(String.valueOf(msg.obj));
					String inviteCode = invite.get("inviteCode").toString();
					Intent intent = new Intent(getActivity(),
							JsTransferJavaActivity2.class);
					intent.putExtra("inviteCode", inviteCode);
					startActivity(intent);
				}
				if (dialog != null) {
					dialog.dismiss();
				}
				break;

			default:
				// Any other message code dismisses the loading dialog so it does not stay on
				// screen.
				if (dialog != null) {
					dialog.dismiss();
				}
				break;
			}
		}

	};

	public void onBackClick(View v) {
	}
	/**
     * 退出账户方法
     */
    private void exit() {
        // Calls exit on ExitApplication, then starts LoginActivity from this fragment's activity.
        ExitApplication.getInstance().exit();
        Intent intent = new Intent();
        intent.setClass(getActivity(), LoginActivity.class);

        startActivity(intent);
    }
}
