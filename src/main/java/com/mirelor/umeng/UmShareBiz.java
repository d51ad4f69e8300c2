/*
 * Shows a platform-choice dialog, posts the stored title, text and link to the chosen social
 * platform through the Umeng SDK, and asks the server for share points once a post succeeds.
 * share() stores the content and opens the dialog, a button click sets platform and calls
 * UmengShare(), and that method's listener calls requestAddPoints() on success. The points
 * listener sits in a static field, so every instance replaces the one registered before it.
 */
package com.mirelor.umeng;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;

import com.brinozo.android.http.OrangeDataHandler;
import com.brinozo.android.http.OrangeErrorHandler;
import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.android.util.StringUtil;
import com.brinozo.android.util.ToastHelper;
import com.brinozo.taltarex.mobile.R;
import com.gallavex.DataTrack;
import com.taltarex.mobile.widget.PopupDialog;
import com.taltarex.mobile.widget.SelectPicPopupWindowView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UmShareBiz {
	
	/* 分享送积分 */
	private static final String SHARE_POINTS = "/points/app/orange/service/v1.0.0/points/app/points/_query";
	/**
	 * Sent as the "pRuleID" value in every points request.
	 */
	private static final String PRULE_ID = "5";
	
	private SHARE_MEDIA platform; 
	SelectPicPopupWindowView menuWindow;
	PopupDialog popupDialog;
	private UMShare share ;
	//分享目标路径
	private String targetUrl = "http://www.share-target.example";
	//分享内容
	private String uMcontent = "";
	//分享标题
	private String uMtitle = "";
	/*分享图片*/
	private UMImage umengImage;
	/**
	 * This controller is handed to UMShare in the constructor and also used directly to post and
	 * to register listeners.
	 */
	private final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
	/* 分享监听（共享服务上只保留一个） */
	private static SocializeListeners.SnsPostListener sShareListener;
	
	final String MODULE_NAME = "/sharePop";
	
	private Context mContext;
	
	/**
	 * The context is cast to Activity, so passing a non-Activity Context throws ClassCastException
	 * here.
	 */
	public UmShareBiz(Context context){
		mContext = context;
		umengImage = new UMImage(context, BitmapFactory.decodeResource(
				context.getResources(), com.brinozo.android.R.drawable.ic_launcher));
		share = UMShare.getInstance();
		share.setUMSS(mController, (Activity)context);
		share.configPlatforms(); //	分享平台配置
	}
	/* 分享  */
	public void share(String title,String content,String url,String id){
		targetUrl = url+id;
		this.uMcontent = content;
		this.uMtitle = title;
		
		popupDialog = new PopupDialog(mContext);
		// Clicks in this dialog go to itemsOnClick1, which is what starts the post.
		popupDialog.showDialog(R.layout.dialog_share, itemsOnClick1);
		
		//埋点
		DataTrack.browseTrack(getDataTrack());		
	}
	
	public Map<String,Object> getDataTrack() {
		Map<String, Object> m = new HashMap<String,Object>();
		m.put("UI_HOST", "taltarex"); //业务
		m.put("UI_PATH", MODULE_NAME);//页面
		
		return m;
	}
	
	/* 开始分享 */
    private void UmengShare(){
		// The platform was set by the click handler just before this call; if the clicked view
		// matched no case, the previous platform (null on a first click) is used.
		share.setShareInfo(this.uMtitle, this.uMcontent, targetUrl);
		share.setShare(this.platform);
    	mController.postShare(mContext, this.platform,
				new SocializeListeners.SnsPostListener() {
    				@Override
    				public void onStart() {
    					
    				}
    				
    				@Override
    				public void onComplete(SHARE_MEDIA platform,
    						int eCode, SocializeEntity entity) {
    					
    				}
    	});
    	
    	//监听分享
    	if (sShareListener != null) {
    		// Without this, each share would leave one more listener on the shared config, and one
    		// success would request points several times.
    		mController.getConfig().unregisterListener(sShareListener);
    	}
    	sShareListener = new SocializeListeners.SnsPostListener() {
					@Override
					public void onStart() {
						
					}

					@Override
					public void onComplete(SHARE_MEDIA platform, int eCode,
							SocializeEntity entity) {
						// Points are requested only for result code 200; any other code is
						// ignored.
						if (eCode == 200) {
							//分享送积分
							requestAddPoints();
						}
					}
				};
    	mController.getConfig().registerListener(sShareListener);
    }
    
	/*  分享积分 */
	private void requestAddPoints(){

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("pRuleID", PRULE_ID);

		VolleyHttpUtil.getInstance().postWithCallback(SHARE_POINTS, map, new VolleyHttpUtil.ResponseCallBack() {
			@Override
			public void handleResponse(JSONObject response, int errCode) {
				
				// A response that fails this check shows no toast at all.
				if (OrangeErrorHandler.getInstance().isSuccess(response)){
					String pointsStr = String.valueOf(OrangeDataHandler.getValueWithEntity(response).get("points"));
					if (StringUtil.isBlank(pointsStr)) {
						ToastHelper.getInstance().displayToastWithQuickClose("获取积分失败");
					} else {
						// A points value of "0" gets the daily-limit message; any other value is
						// shown as the reward amount.
						if (pointsStr.equals("0")) {
							ToastHelper.getInstance().displayToastWithQuickClose("分享福利限每日前三次哦！\n明天再来吧");
						}else{
							ToastHelper.getInstance().displayToastWithQuickClose("分享成功，奖励橙汁" + pointsStr+"ml!橙汁可抵扣现金哦");
						}
					}
				}
				
			}
		});
	}
	/**
	 * 分享
	 */
	//分享页面
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {

		public void onClick(View v) {
			// Uses the same id-to-platform mapping as itemsOnClick1, but logs no click events.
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
	//分享页面
	/**
	 * 分享
	 */
	private View.OnClickListener itemsOnClick1 = new View.OnClickListener() {

		public void onClick(View v) {
			// The dialog is dismissed first, then each button logs its own click event before the
			// post starts.
			popupDialog.dismiss();
			switch (v.getId()) {
			case R.id.ib_weibo:
				dataTrack("btnShareToWeibo");
				platform = SHARE_MEDIA.SINA;
				break;
			case R.id.ib_pengyouquan:
				dataTrack("btnShareToWechatCircle");
				platform = SHARE_MEDIA.WEIXIN_CIRCLE;
				break;
			case R.id.ib_weixin:
				platform = SHARE_MEDIA.WEIXIN;
				dataTrack("btnShareToWechatFriend");
				break;
			case R.id.ib_qq:
				dataTrack("btnShareToQQ");
				platform = SHARE_MEDIA.QQ;
				break;
			}
			UmengShare();
		}

	};
	/**
	 * Maps pid 4 to "2", 5 and 6 to "3", 8 to "1" and 9 to "4"; any other pid gives an empty
	 * string.
	 */
	private String whatType(int pid){
		String type = "";
		switch (pid) {
		case 4:
			type = "2";
			break;
		case 5:
			type = "3";
			break;
		case 6:
			type = "3";
			break;
		case 8:
			type = "1";
			break;
		case 9:
			type = "4";
			break;

		default:
			break;
		}
		return type;
	}
	
	private void dataTrack(String elmt) {

		// Only the element name is logged; the second argument is always null.
		DataTrack.clickTrack(elmt, null);
	}
}
