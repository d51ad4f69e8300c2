/*
 * Settings screen that toggles push notifications, clears a per-user cache file, checks for app
 * updates through a bound service, shows version info and opens the share screen. onCreate looks
 * up the views in initView and then fills text and attaches listeners in findView, and onClick
 * routes each tapped row to its handler. The update check needs a binder from MyService: the first
 * tap binds, and the request is sent from onServiceConnected, while later taps reuse myBinder. The
 * push switch icon is always drawn from the flag kept in AppSp, and onDestroy unbinds only when a
 * bind was accepted.
 */
package com.taltarex.mobile.individual.activity;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.sp.AppSp;
import com.common.sp.UserSp;
import com.common.update.UpdateBiz;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.android.util.IntentHelper;
import com.brinozo.android.util.SystemInfoUtil;
import com.brinozo.android.util.ToastHelper;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.app.service.MyService;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.common.view.ConfirmDialog;
import com.taltarex.mobile.common.view.NewConfirmDialog;
import com.taltarex.mobile.constants.Constant;
import com.taltarex.mobile.shoppingcart.db.ShoppingCartDao;
import com.taltarex.mobile.util.CleanCacheUtils;
import com.taltarex.mobile.util.FileHelper;
import com.mirelor.jpush.JPushHelper;

import java.io.File;

/**
 * 设置界面
 */
public class SettingActivity extends TaltaRexBaseActivity implements View.OnClickListener {
	private ImageView ivNewsSetting;
	private ImageView ivRight;
	private TextView tvSettingTitle;
	private TextView tvNewVersionFlag;
	private RelativeLayout rlCleanCache;
	private RelativeLayout rlCheckUpdate;
	private RelativeLayout rlCopyRightDesc;
	private RelativeLayout rlShare;
	private String remark = "";
	private CleanCacheUtils clean = CleanCacheUtils.getInstance();
	/**
	 * Set from the return value of bindService, so true means the bind request was accepted;
	 * myBinder is only assigned later, in onServiceConnected.
	 */
	private boolean isBound ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_individual_setting);
		// initView must run first because findView uses the views it looks up.
		initView();
		findView();
	}
	private LinearLayout ll_score;
	private TextView tv_title_score;
	private MyService.MyBinder myBinder;
	private void initView() {
		tvSettingTitle = (TextView) findViewById(R.id.tv_title);
		ivNewsSetting = (ImageView) findViewById(R.id.iv_news_setting);
		ivRight = (ImageView) findViewById(R.id.iv_title_right);
		tvNewVersionFlag = (TextView) findViewById(R.id.tvNewVersionFlag);
		rlCleanCache = (RelativeLayout) findViewById(R.id.rl_clean_cache);
		rlCheckUpdate = (RelativeLayout) findViewById(R.id.rl_check_update);
		tv_title_score=(TextView) findViewById(R.id.tv_title_score);
		rlCopyRightDesc = (RelativeLayout) findViewById(R.id.rl_copyright_desc);
		rlShare = (RelativeLayout) findViewById(R.id.rl_share);
		ll_score=(LinearLayout) findViewById(R.id.ll_score);
		ll_score.setEnabled(true);
		ivRight.setVisibility(View.GONE);
		// Runs after the lookups because it needs ivNewsSetting to be assigned.
		initJPush();
	}
	private void findView() {
		tvSettingTitle.setText(getResources().getString(R.string.setting));
		// The marker is only ever turned on here; tapping the update row hides it again.
		if(AppSp.getHasNewVersion()){
			tvNewVersionFlag.setVisibility(View.VISIBLE);
		}
		tv_title_score.setText(UserSp.getPoint());
		ivNewsSetting.setOnClickListener(this);
		rlCheckUpdate.setOnClickListener(this);
		rlCopyRightDesc.setOnClickListener(this);
		rlCleanCache.setOnClickListener(this);
		
		rlShare.setOnClickListener(this);
		
	}
	private void initJPush() {
		if(AppSp.isOpenJPush()){
			ivNewsSetting.setImageResource(R.drawable.turn_on);
		}else{
			ivNewsSetting.setImageResource(R.drawable.turn_off);
		}
	}
	private void setJPush() {
		// Flips the stored flag first, then reads it back, so the icon and the push state follow
		// the new value: if push was on, the flag becomes false, the icon becomes turn_off and
		// push is stopped.
		AppSp.setIsOpenJPush(!AppSp.isOpenJPush());
		if(AppSp.isOpenJPush()){
			ivNewsSetting.setImageResource(R.drawable.turn_on);
			JPushHelper.resumePush(getApplicationContext());
		}else{
			ivNewsSetting.setImageResource(R.drawable.turn_off);
			JPushHelper.stopPush(getApplicationContext());
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_news_setting:
			setJPush();
			break;
		case R.id.rl_clean_cache:
			cleanCache();
			break;
		case R.id.rl_check_update:
			tvNewVersionFlag.setVisibility(View.INVISIBLE);
			// On the first tap nothing is requested here; the request goes out from
			// onServiceConnected once the binder arrives.
			if(!isBound){
				bindService();
			}else{
				// Sends the same request as onServiceConnected, reusing the stored binder.
				UpdateBiz.requestUpdateVersion(myBinder,this,3);
			}
			break;
		case R.id.rl_copyright_desc:
			showVersionInfoDialog();
			break;
		case R.id.rl_share:
			IntentHelper.getInstances().getIntent( this,
					ShareFriendActivity.class);
			break;
		default:
			break;
		}
	}
	private void bindService() {
		Intent intent = new Intent(this, MyService.class);
		// BIND_AUTO_CREATE starts the service if it is not running; the result is kept so
		// onDestroy knows whether to unbind.
		isBound = bindService(intent, connection, Context.BIND_AUTO_CREATE);
	}
	private ServiceConnection connection = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {

		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			//绑定成功
			myBinder =(MyService.MyBinder) service;
			UpdateBiz.requestUpdateVersion(myBinder,SettingActivity.this,3);
		}
	};
	/**
	 * 版本信息提示框
	 */
	private void showVersionInfoDialog() {
		// The title is " V" plus the installed version name and the body is the stored version
		// text; any exception is printed and no dialog is shown.
		try {
			NewConfirmDialog  versionDialog = new NewConfirmDialog(this," V" + SystemInfoUtil.getVersionName(this),AppSp.getVersionInfo(),"确认");

			 // Only the right button closes the dialog; doLeft does nothing.
			 versionDialog.setClicklistener(new NewConfirmDialog.ClickListenerInterface() {
		                 public void doLeft() {

		                }

		                 public void doRight() {
		                	 versionDialog.dismiss();
		                }
			 });
			 versionDialog.show();
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void showVersionInfoDialog1() {
		try {
			new AlertDialog.Builder(this)
			.setTitle(" V" + SystemInfoUtil.getVersionName(this))
			.setMessage(AppSp.getVersionInfo())
			.setPositiveButton(getResources().getString(com.brinozo.android.R.string.sure), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			}).show();
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void cleanCache(){
		// Nothing is cleared until the user confirms with the right button.
		ConfirmDialog confirmDialog = new ConfirmDialog(this, "温馨提示", getResources().getString(R.string.is_clear_the_cache),"取消", "确认");
		confirmDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
			@Override
			public void doLeft() {
				confirmDialog.dismiss();
			}

			@Override
			public void doRight() {
				confirmDialog.dismiss();
				// The loading dialog is assigned to the dialog field so it can be dismissed below
				// in the same call.
				dialog = DialogHelper.getInstance().createLoadingDialog(SettingActivity.this,getResources().getString(R.string.clearing_the_cache));
				dialog.show();
				
				clean.init(SettingActivity.this);
				String path = Constant.FOLDER_PATH2;
				File filepath = new File(path);
				// The file is named after the registered phone stored in UserSp; a stored number
				// 13800000000 gives "13800000000.txt".
				String filename = UserSp.getRegPhone()+".txt";
				FileHelper fileHelp = new FileHelper(SettingActivity.this, filename);
				// The loading dialog is closed here after the first clear, whatever it returned.
				fileHelp.clearFile();
				if (dialog != null) {
					dialog.dismiss();
				}
				fileHelp.clearFile();
				// The file is emptied and then deleted, all synchronously on the UI thread before
				// the toast.
				fileHelp.deleteFile(filename);
				ToastHelper.getInstance().displayToastWithQuickClose(getResources().getString(R.string.clear_finish));
			}
		});
		confirmDialog.show();
	}
	private void cleanCache1() {
			new AlertDialog.Builder(this)
			.setTitle(getResources().getString(R.string.is_clear_the_cache))
			.setMessage(remark)
			.setPositiveButton(getResources().getString(com.brinozo.android.R.string.sure), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int which) {
					dialog = DialogHelper.getInstance().createLoadingDialog(SettingActivity.this,getResources().getString(R.string.clearing_the_cache));
					dialog.show();
					
					clean.init(SettingActivity.this);
					String path = Constant.FOLDER_PATH2;
					File filepath = new File(path);
					String filename = UserSp.getRegPhone()+".txt";
					FileHelper fileHelp = new FileHelper(SettingActivity.this, filename);
					if (fileHelp.clearFile()) {
						if (dialog != null) {
							dialog.dismiss();
						}
					}
					fileHelp.clearFile();
					fileHelp.deleteFile(filename);
					ShoppingCartDao.getInstance().deleteAllGoodList();
					ToastHelper.getInstance().displayToastWithQuickClose(getResources().getString(R.string.clear_finish));
				}
				}).setNegativeButton(getResources().getString(com.brinozo.android.R.string.cancel), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
					}
				}).show();
	}
	@Override
	protected void onDestroy() {
		// unbindService throws IllegalArgumentException for a connection that was never bound,
		// hence the check.
		if(isBound){
			unbindService(connection);
		}
		super.onDestroy();
	}
}
