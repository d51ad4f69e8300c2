/*
 * Shows an update dialog. Its positive button opens the download URL with an ACTION_VIEW intent,
 * and when the update is forced the dialog offers no way to cancel. getVersionName reads the
 * installed version for comparison.
 */
package com.taltarex.mobile.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * 版本更新提示：确认后交给系统下载 url 上的新安装包
 */
public class UpdateManager {

	private Context context;

	public UpdateManager(Context context, String updateType) {
		this.context = context;
	}

	/**
	 * 当前安装的版本号，读取失败时为 ""
	 */
	public String getVersionName() {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * isForce 为 "1" 时必须更新：对话框不能取消，也没有"以后再说"
	 */
	public void checkUpdateInfo(final String url, String isForce) {
		// Only the exact string "1" forces the update. Null or any other value gives an optional
		// update.
		boolean force = "1".equals(isForce);
		AlertDialog.Builder builder = new AlertDialog.Builder(context)
				.setTitle("发现新版本")
				.setMessage(force ? "当前版本已停止使用，请更新后继续" : "是否更新到最新版本？")
				.setCancelable(!force)
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The URL is handed to whatever app handles ACTION_VIEW for it, typically
						// a browser. AlertDialog buttons close the dialog, so even a forced prompt
						// disappears after this tap.
						context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					}
				});
		if (!force) {
			builder.setNegativeButton("以后再说", null);
		}
		builder.show();
	}
}
