package com.brinozo.log.upload;

import android.content.Context;
import android.os.AsyncTask;

import com.brinozo.log.behavior.BehaviorLog;

import java.io.File;

/*
 * 异步任务，上传一个日志文件
 */
public class UploadFileTask extends AsyncTask<String, Void, String> {

	// 上传到的服务器地址；上传时用的是 AppConfig 的 reportURL（BLog 取自 string 资源 log_report_url）
	public static final String requestURL = "http://analytic.company.example:17080/report";

	private Context mContext = null;

	private BehaviorLog behaviorLog = new BehaviorLog();

	public UploadFileTask(Context ctx){
		this.mContext = ctx;
	}

	// 初始化任务信息（运行在UI线程中）
	@Override
	protected void onPreExecute() {
	}

	// 在新线程中调用，后台执行耗时的操作
	@Override
	protected String doInBackground(String... params) {
		// params[0] is the path of the log file to upload, params[1] the report address. The string
		// returned here is handed to onPostExecute.
		return UploadUtils.uploadFile(new File(params[0]), params[1]);
	}

	// UI进度更新回调，在调用publishProgress之后被调用，运行在UI线程中
	@Override
	protected void onProgressUpdate(Void... values) {

	}

	// 耗时任务执行完成，返回结果（运行在UI线程中）[成功上传日志文件后，删除此日志文件]
	@Override
	protected void onPostExecute(String result) {
		// A non-empty result counts as a successful upload and is used as the key of the cached
		// log file to remove.
		if(result != null && !"".equals(result)){
		// 上传成功,清除掉缓存中的日志文件
		behaviorLog.removeFile(result);
		}
		else{
			// 没有返回结果时，移除对应的记录
			behaviorLog.removeMap(result);
		}
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

}
