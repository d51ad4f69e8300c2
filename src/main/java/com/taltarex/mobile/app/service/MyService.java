/*
 * Binds clients to a binder that does two jobs: caching the newest splash-screen advertisement
 * image for the current community, and running the app-update flow. The update path runs check,
 * then checkUpdateInfo, then showNoticeDialog; tapping download runs createNotification, an
 * optional progress dialog and downloadAPK on a worker thread. That thread reports through
 * notifyBar and posts DOWN_OK or DOWN_ERROR to the main-thread handler, which ends in installApk
 * or an error toast. The notification, its RemoteViews and the manager are service fields shared
 * by every step, so createNotification must run before any progress or result update.
 */
package com.taltarex.mobile.app.service;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RemoteViews;

import com.common.sp.AppSp;
import com.common.sp.CommSp2;
import com.common.sp.OtherSp;
import com.brinozo.android.http.OrangeDataHandler;
import com.brinozo.android.http.OrangeErrorHandler;
import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.android.util.SystemInfoUtil;
import com.brinozo.android.util.ToastHelper;
import com.brinozo.taltarex.mobile.R;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.taltarex.mobile.app.application.CurryApplication;
import com.taltarex.mobile.common.view.NewConfirmDialog;
import com.taltarex.mobile.constants.Constant;
import com.taltarex.mobile.download.FileDownloader;
import com.taltarex.mobile.login.activity.SplashADActivity;
import com.taltarex.mobile.util.CleanCacheUtils;
import com.taltarex.mobile.util.NumberProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;


public class MyService extends Service{
	private static final int down_step_custom = 3;
	public static final  String Install_Apk="Install_Apk";

	private static final int TIMEOUT = 10 * 1000;

	private static final int DOWN_OK = 1;

	private static final int DOWN_ERROR = 0;
	public static final String TAG = "MyService";
	private NotificationManager notificationManager;
	private Notification notification;
	private RemoteViews contentView;
	private static String down_url;
	private String app_name = "橙子生活";

	private PendingIntent pendingIntent;
	private Intent updateIntent;

	/**
	 * Launch source recorded by checkUpdateInfo; the value 1 means the caller is the splash
	 * screen, so failure or install also exits the app.
	 */
	private int mFromWhere = 0;


	private MyBinder mBinder = new MyBinder();

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	/**
	 * Holds the state of one update run (context, force flag, URL, dialogs), so each check call
	 * overwrites what an earlier run left behind.
	 */
	public class MyBinder extends Binder {
		public String apkUrl;
		private static final int REFRESH_PROGRESS = 3;


		// Inside the app's own files, where no other app can replace the package before it is installed
		private final static String savePath = "TaltaRex/";
		private final static String saveFileName = savePath+"taltarex.apk";

		/**
		 * Cast to Activity, and to SplashADActivity when the launch source is 1, so callers must
		 * pass an activity.
		 */
		private Context context;

		private Dialog dialog;

		private NumberProgressBar progressBar;

		/**
		 * Stored as a string: "0" means optional, while "1" and "2" give a dialog with no cancel
		 * button and an on-screen progress bar.
		 */
		private String isForce;
		private String newVersion;
		private String  updateInfo;
        private String   updateSize;

		/**
		 * A failed response leaves the list null and nothing changes; an empty list deletes the
		 * cached image only if an earlier load succeeded; otherwise the first entry is cached.
		 */
		public void loadADImage() {
			VolleyHttpUtil.getInstance().getWithCallback("/taltarex_api/app/taltarex/service/advertisment/home/newestSplashScreenAdvertisment", new VolleyHttpUtil.ResponseCallBack() {
				@Override
				public void handleResponse(JSONObject response, int errCode) {
					List<Map<String, Object>> adInfoList = null;
					String commId = CommSp2.getCommID();
					OtherSp.getAdImgInfo(commId);

					if (OrangeErrorHandler.getInstance().isSuccess(response, false)) {
						adInfoList = OrangeDataHandler.getListFromJsonWithPageEntity(response, new TypeToken<List<Map<String, Object>>>() {
						}.getType(), null, null);
					}

					if (adInfoList != null) {
						if (adInfoList.size() == 0 && OtherSp.getIsSuccessLoadImg(commId)) {
							deleteOlderADImg();
						} else if (adInfoList.size() > 0) {
							img2Disk(adInfoList);
						}
					}
				};
			});
		}

		/**
		 * The stored info has the form "#pics#url#showTime#title", so index 1 is the image URL.
		 * The success flag is set only together with that string, so callers check the flag first.
		 */
		private void deleteOlderADImg() {
			String url = OtherSp.getAdImgInfo(CommSp2.getCommID()).split("#")[1];

			File preFile = ImageLoader.getInstance().getDiskCache().get(url);
			if (preFile != null) {
				preFile.delete();
				OtherSp.putAdImgInfo(CommSp2.getCommID(), "");
				OtherSp.putIsSuccessLoadImg(CommSp2.getCommID(), false);
			}
		}

		@SuppressWarnings("unchecked")
		public void img2Disk(List adInfoList) {
			// A stored "#a.jpg#page#5#t" splits into ["", "a.jpg", "page", "5", "t"], so element 1
			// is the last cached image; with nothing stored the URL stays empty and any new image
			// counts as changed.
			String[] storedAdInfo = OtherSp.getAdImgInfo(CommSp2.getCommID()).split("#");
			String url = "";
			if (storedAdInfo.length > 1) {
				url = storedAdInfo[1];
			}
			Map<String, Object> map = (Map<String, Object>) adInfoList.get(0);
			
			// String.valueOf turns a missing key into the text "null", which is then stored as is.
			final String pics = String.valueOf(map.get("pics"));
			final String adPageUrl = String.valueOf(map.get("url"));
			final String showTime = String.valueOf(map.get("showTime"));
			final String title = String.valueOf(map.get("title"));

			// The image is downloaded only when its URL differs from the cached one, so the same
			// advertisement is not fetched again.
			if(!pics.equals(url)){
				final String oldUrl = url;
				ImageLoader.getInstance().loadImage(pics, new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				StringBuilder imgInfo = new StringBuilder();

				// The old image is deleted only once the new one is in the disk cache, so a failed
				// save keeps the previous file in place.
				File preFile = ImageLoader.getInstance().getDiskCache()
						.get(oldUrl);
				File file = ImageLoader.getInstance().getDiskCache().get(pics);
				if(file != null && preFile != null){
					preFile.delete();
				}

				// The leading "#" is the reason readers of this string take the URL from index 1
				// after splitting.
				imgInfo.append("#").append(pics).append("#").append(adPageUrl).append("#").append(showTime).append("#").append(title);

				OtherSp.putAdImgInfo(CommSp2.getCommID(), imgInfo.toString());
				OtherSp.putIsSuccessLoadImg(CommSp2.getCommID(), true);
				OtherSp.putAdImgTitle(title);
					}
				});
			}

		}

		/**
		 * Posts under the layout id as notification id, so every later notify call replaces this
		 * same notification and does not add new ones.
		 */
		public void createNotification() {
			notification = new Notification(com.brinozo.android.R.mipmap.ic_launcher, app_name
					+ ":正在下载更新", System.currentTimeMillis());

			contentView = new RemoteViews(getPackageName(),
					R.layout.notification_item);
			contentView.setTextViewText(R.id.notificationTitle, app_name + ":正在下载更新");
			contentView.setTextViewText(R.id.notificationPercent, "0%");
			contentView.setProgressBar(R.id.notificationProgress, 100, 0, false);
			notification.contentView = contentView;
			notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			notificationManager.notify(R.layout.notification_item, notification);
		}

		/**
		 * Built while the service object is created on the main thread, so its messages run on the
		 * main thread and may touch dialogs and views.
		 */
		final private Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				notification.flags = Notification.FLAG_AUTO_CANCEL;

				switch (msg.what) {
				case DOWN_OK:

					if (dialog != null) {
						dialog.dismiss();
					}
					contentView.setTextViewText(R.id.notificationTitle, app_name + "橙子生活，下载完成！");
					notification.flags = Notification.FLAG_AUTO_CANCEL;

					notification.contentView = contentView;
					notificationManager.notify(R.layout.notification_item, notification);


					// Unless the update was optional, the package is installed only after the user
					// taps OK in a non-cancelable dialog; optional updates, or runs with no
					// context, go straight to installApk.
					if(!"0".equals(isForce)){
						if(context != null){
							if (!((Activity) context).isFinishing()) {
								final NewConfirmDialog newConfirmDialog = new NewConfirmDialog(context,"更新完成",getResources().getString(R.string.update_done),"确定");
								newConfirmDialog.setCancelable(false);
								NewConfirmDialog.ClickListenerInterface listener = new NewConfirmDialog.ClickListenerInterface() {
									@Override
									public void doLeft() {

									}

									@Override
									public void doRight() {
										newConfirmDialog.dismiss();

										installApk();
									}
								};
								newConfirmDialog.setClicklistener(listener);

								handler.post(new Runnable() {
									@Override
									public void run() {
										newConfirmDialog.show();
									}
								});
							}
						}else{
							installApk();
						}
					}else{
						installApk();
					}
					break;
				// The flag is set back to true so the update prompt appears again later, and a
				// splash-screen launch exits the app instead of going on.
				case DOWN_ERROR:
					contentView.setTextViewText(R.id.notificationTitle, app_name + ":下载失败");
					notification.flags = Notification.FLAG_AUTO_CANCEL;
					notification.contentView = contentView;
					notificationManager.notify(R.layout.notification_item, notification);
					if (dialog != null) {
						dialog.dismiss();
					}
					ToastHelper.getInstance()._toast("下载失败，请稍后重试");
					AppSp.setHasNewVersion(true);
					Constant.FIRST_OPEN = "0";
					CurryApplication.getInstance().setUpdate(true);
					if(mFromWhere == 1){
						CurryApplication.getInstance().exit();
					}
					break;

				}
			}
		};

		/**
		 * Reads the same internal path downloadAPK wrote. The FileProvider URI and the read grant
		 * let the system installer open a file that lives in this app's private storage.
		 */
		private void installApk() {
			File apkFile = new File(getFilesDir(), saveFileName);
			Uri uri = FileProvider.getUriForFile(MyService.this, getPackageName() + ".fileprovider", apkFile);
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.setDataAndType(uri, "application/vnd.android.package-archive");
			startActivity(intent);

			// The version text is saved and the pending-update flag cleared as soon as the
			// installer is launched, before the user finishes installing.
			AppSp.setVersionInfo(updateInfo);
			AppSp.setHasNewVersion(false);
			if(mFromWhere == 1){
				CurryApplication.getInstance().exit();
			}
		}

		/**
		 * Picks one of four cases by comparing versions: below the minimum forced version, newer
		 * but optional, equal, or older. In the first case the cache is cleared and the update
		 * becomes forced whatever isForce said.
		 */
		public void check(final int fromWhere, final Context context,String isForce, final String version,final String leastForceVersion, final String downloadURL,final String content,boolean isToast) {
			this.context = context;
			this.newVersion = version;
			String currentVersion = SystemInfoUtil.getVersionName(MyService.this);
			this.isForce = isForce;
			if(isNew(leastForceVersion,currentVersion)){
				this.isForce = "1";
				CleanCacheUtils.getInstance().init(MyService.this);
				CleanCacheUtils.getInstance().cleanCache();
				checkUpdateInfo(fromWhere,downloadURL, this.isForce,content,newVersion);
			}else if (isNew(version,currentVersion)) {
				checkUpdateInfo(fromWhere,downloadURL,this.isForce,content,newVersion);
			} else if (version.equals(currentVersion)) {
				// Launch source 3 or isToast tells the user there is nothing to update; a splash
				// launch just goes on to the next screen.
				if (fromWhere == 3 || isToast) {
					ToastHelper.getInstance()._toast("当前已是最新版本！");
				}

				if(fromWhere == 1){
					((SplashADActivity) context).showAndJump();
				}
			} else {
				if(fromWhere == 1){
					((SplashADActivity) context).showAndJump();
				}else{
					ToastHelper.getInstance()._toast("版本信息错误");
					AppSp.setHasNewVersion(false);
				}
			}
		}


		// Compares dotted version strings segment by segment; true if candidate is newer than current
		public boolean isNew(String candidate,String current) {
			// Accepts dotted numeric segments with an optional final lowercase segment, such as
			// "2.10" or "2.1.beta"; any other form makes the method return false.
			Pattern p = Pattern.compile("^(([0-9]+)\\.)*(([0-9]+|[a-z]+))$");
	        Matcher candidateMatch = p.matcher(candidate);
	        Matcher currentMatch = p.matcher(current);
	        if(candidateMatch.matches() && currentMatch.matches()){
	        	String[] candidateParts = candidate.split("\\.");
	        	String[] currentParts = current.split("\\.");
	        	// Segments are compared from the left and the first unequal pair decides: "2.10.1"
	        	// against "2.9" gives 10 > 9, so true.
	        	for(int i = 0;i < candidateParts.length && i < currentParts.length;i++){
	        		if(compareSegment(candidateParts[i], currentParts[i]) > 0){
	        			return true;
	        		}else if(compareSegment(candidateParts[i], currentParts[i]) < 0){
	        			return false;
	        		}else{
	        			continue;
	        		}
	        	}
	        	// When all shared segments are equal, the longer string is newer: "2.1.0" against
	        	// "2.1" gives true, while "2.1" against "2.1.0" gives false.
	        	return candidateParts.length > currentParts.length;
	        }else{
	        	return false;
	        }
		}

		/**
		 * Two numeric segments are compared by value with BigInteger, so "10" beats "9" and very
		 * long numbers cannot overflow; any other pair is compared by Unicode text order, where
		 * "b" sorts above "3".
		 */
		private int compareSegment(String a, String b) {
			if(a.matches("[0-9]+") && b.matches("[0-9]+")){
				return new BigInteger(a).compareTo(new BigInteger(b));
			}
			return a.compareTo(b);
		}

		/**
		 * Saves the URL and launch source that later steps read. An optional update started from
		 * the splash screen skips the dialog and lets the splash go on.
		 */
		public void checkUpdateInfo(final int fromWhere,String downloadURL,String isForce,final String content,final String newVersion) {
			apkUrl = downloadURL;
			mFromWhere = fromWhere;
			if(isForce.equals("1")){
				showNoticeDialog(1,content,newVersion);
			}else if(isForce.equals("2")){
				showNoticeDialog(2,content,newVersion);
			}else if(mFromWhere == 1 && isForce.equals("0")){
				((SplashADActivity)context).showAndJump();
			}else{
				showNoticeDialog(0,content,newVersion);
			}
		}

		/**
		 * The download size is fetched on a new thread because it needs the network; the dialog is
		 * then built and shown on the main looper, and only if the activity is not finishing.
		 */
		private void showNoticeDialog(final int isForce,final String content,final String newVersion) {
			new Thread(new Runnable() {
				public void run()
				{
					updateInfo = content;
					updateSize = FileDownloader.getDownloadSize(apkUrl);
					new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run()
					{
					NewConfirmDialog newConfirmDialog = null;
					// Forced variants pass null for the left button and cannot be cancelled, so
					// the user can only choose to download.
					if(isForce == 1 || isForce == 2){
						newConfirmDialog = new NewConfirmDialog(updateSize,context,"发现新版本！(" + newVersion + ")",updateInfo,null,"下载更新");
						newConfirmDialog.setCancelable(false);
					}else{
						newConfirmDialog = new NewConfirmDialog(updateSize,context,"发现新版本！(" + newVersion + ")",updateInfo,"取消","下载更新");
					}
					final NewConfirmDialog dialog = newConfirmDialog;
					NewConfirmDialog.ClickListenerInterface listener = new NewConfirmDialog.ClickListenerInterface() {
						@Override
						public void doLeft() {
							dialog.dismiss();
							AppSp.setHasNewVersion(true);
							if(mFromWhere == 1){
								((SplashADActivity)context).showAndJump();
							}
						}
						@Override
						public void doRight() {
							dialog.dismiss();
							if (Environment.MEDIA_MOUNTED.equals(Environment
									.getExternalStorageState())) {
								// The download starts only when external storage reports mounted.
								// The notification is created first because notifyBar writes to
								// it.
								createNotification();
								if(isForce != 0){
									initProgressDialog();
								}else{
									ToastHelper.getInstance()._toast("正在后台下载最新版本,可在任务栏中查看进度");
								}

								downloadAPK();
							} else {
								ToastHelper.getInstance()._toast("请检查是否存在sd卡");
							}
						}
					};
					dialog.setClicklistener(listener);
					if(context != null){
						if (!((Activity) context).isFinishing()) {
							dialog.show();
						}
					}
					}
					});
				}
			}).start();
		}

		/**
		 * Shows the non-cancelable progress dialog that notifyBar fills in; the bar in use is the
		 * one found in the inflated layout.
		 */
		private void initProgressDialog() {
			if(context != null){
				if (!((Activity) context).isFinishing()) {
					progressBar = new NumberProgressBar(context);
					View v = LayoutInflater.from(context).inflate(R.layout.progress, null);
					progressBar = (NumberProgressBar)v.findViewById(R.id.numberbar);
					progressBar.setMax(100);
					dialog = new Dialog(context, com.taltarex.arenasdk.R.style.NewUIAlertViewStyle);
					dialog.setContentView(v);
					dialog.setCancelable(false);
					dialog.show();
				}
			}
		}

		/**
		 * Writes the same percent to the notification and, for non-optional updates, to the
		 * dialog's bar. It is called from the download thread.
		 */
		private void notifyBar(int updateCount){

			contentView.setTextViewText(R.id.notificationPercent, updateCount + "%");


			contentView.setProgressBar(R.id.notificationProgress, 100,
					updateCount, false);
			notification.contentView = contentView;
			notificationManager.notify(R.layout.notification_item, notification);
			if(!"0".equals(isForce)){
				progressBar.setProgress(updateCount);
			}
		}

		public void setAppURL(String url) {
			apkUrl = url;
		}

		public void setContext(Activity context){
			this.context = context;
		}

		/**
		 * A non-null contentView means a notification already exists, so a second request only
		 * shows a toast and closes the calling activity.
		 */
		public void functionUpdate() {

			if(contentView == null)
			{
				createNotification();
				if(progressBar == null)
				{
					initProgressDialog();
					downloadAPK();
				}
			}
			else
			{
				ToastHelper.getInstance()._toast("已在下载更新,您可在任务栏中查看进度。");
				((Activity) context).finish();
			}


		}

		/**
		 * Streams the package into the app's private files directory on a worker thread. The
		 * thread always hands its result to the handler and always closes the streams and
		 * connection in the finally block.
		 */
		private void downloadAPK() {
			new Thread(new Runnable() {
				@Override
				public void run() {
					int down_step = 3;
					HttpURLConnection conn = null;
					InputStream is = null;
					FileOutputStream fos = null;
					try {
						int updateCount = 0;
						int downloadCount = 0;

						URL url = new URL(apkUrl);
						conn = (HttpURLConnection) url.openConnection();
						// Asking for an uncompressed body keeps getContentLength equal to the
						// number of bytes actually read, which the percent math and the
						// completeness check depend on.
						conn.setRequestProperty("Accept-Encoding", "identity");
						conn.connect();
						int totalSize = conn.getContentLength();
						is = conn.getInputStream();

						File file = new File(getFilesDir(), savePath);
						if (!file.exists()) {
							file.mkdir();
						}
						File apkFile = new File(getFilesDir(), saveFileName);

						fos = new FileOutputStream(apkFile);

						byte[] buffer = new byte[1024];
						int len = 0;

						// Progress is pushed to the notification in steps of down_step percent
						int lastNotifiedPercent = 0;
						while ((len = is.read(buffer)) != -1) {
							fos.write(buffer, 0, len);
							downloadCount += len;

							// The cast to long keeps downloadCount * 100 from overflowing int on
							// large files: 40,000,000 bytes of 80,000,000 gives 50.
							int loadedPercent = (int) ((long) downloadCount * 100 / totalSize);
							// The first chunk always sends an update; after that, updateCount
							// grows by 3 each time loadedPercent is at least 3 above the last
							// shown value, so the shown values go 3, 6, 9 and so on.
							if (lastNotifiedPercent == 0 || loadedPercent - down_step >= lastNotifiedPercent) {

								updateCount += down_step;
								notifyBar(updateCount);

								lastNotifiedPercent = updateCount;
							}
						}
						// Forces the bar to 100 once the stream ends, whether or not the last step
						// reached it.
						notifyBar(100);
						if (fos != null) {
							fos.close();
						}
						if (is != null) {
							is.close();
						}
						// A stream that ended early is counted as a failure, and its partial file
						// is deleted so it cannot be installed.
						if (downloadCount >= totalSize) {
							Message message = new Message();
							message.what = DOWN_OK;
							handler.sendMessage(message);
						} else {
							apkFile.delete();
							Message message = new Message();
							message.what = DOWN_ERROR;
							handler.sendMessage(message);
						}
					} catch (MalformedURLException e) {
						e.printStackTrace();
						Message message = new Message();
						message.what = DOWN_ERROR;
						handler.sendMessage(message);
					} catch (IOException e) {
						e.printStackTrace();
						Message message = new Message();
						message.what = DOWN_ERROR;
						handler.sendMessage(message);
					} finally {
						if (fos != null) {
							try { fos.close(); } catch (IOException ignored) { }
						}
						if (is != null) {
							try { is.close(); } catch (IOException ignored) { }
						}
						if (conn != null) {
							conn.disconnect();
						}
					}
				}
			}).start();
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Starts the service again as soon as it is destroyed, so it keeps running after being
		// stopped.
		startService(new Intent(MyService.this, MyService.class));
	}
}
