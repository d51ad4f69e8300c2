/*
 * Runs a polling loop on one background thread, started by onStartCommand through doJob. Each
 * round sends two GET requests through JSONRequest. Each listener passes a non-500 result to
 * downloadImg, which caches the JSON with saveJsonToFile and saves each "pics" image through
 * ImageDownloader. getFileToJson is static, so other code can read a cache without holding the
 * service. onDestroy stops the loop and then starts the service again.
 */
package com.taltarex.mobile.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.util.ImageDownloader;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.android.util.StringUtil;
import com.taltarex.mobile.common.biz.JSONRequest;
import com.taltarex.mobile.constants.Constant;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.util.EncodingUtils;

/**
 * Deprecated background service. Every minute it fetches two advert lists, caches the JSON of each
 * under its showLocation ("1" or "2", the key its reader passes to getFileToJson) and saves the
 * pictures the lists name.
 */
@Deprecated
public class AdvertService extends Service {

	/**
	 * Sent as the "wat" entry of both requests.
	 */
	private final int ACTION_OK = 12;
	private final String TAG = AdvertService.class.getSimpleName();
	private ImageDownloader imageDownloader = ImageDownloader.getImageDownloader();

	/**
	 * Volatile so the worker thread sees the false written by onDestroy; the loop exits at its
	 * next check.
	 */
	private volatile Boolean flag = true;
	/**
	 * The one polling thread; doJob checks it so repeated start commands never launch a second
	 * loop.
	 */
	private Thread worker;

	@Override
	public IBinder onBind(Intent arg0) {
		// Returns null, so the service can only be started, not bound.
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The flag is cleared before the interrupt, so the InterruptedException caught around
		// sleep falls through to a false loop check and the thread ends.
		flag = false;
		if (worker != null) {
			worker.interrupt();
		}
		// Starts a fresh instance with its own flag and worker, so polling resumes after each
		// destroy.
		startService(new Intent(this, AdvertService.class));
	}

	public AdvertService() {
		super();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A start command launches a polling thread unless one is already running.
		doJob();
		return super.onStartCommand(intent, flags, startId);
	}

	public void doJob() {
		// onStartCommand runs on the main thread, so this check and the assignment below are not
		// raced by other start commands.
		if (worker != null && worker.isAlive()) {
			return;
		}
		worker = new Thread(new Runnable() {

			@Override
			public void run() {
				while (flag) {
					try {
						getAdvert();
						getIntearationAdvert();
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						// Waits 60,000 ms between rounds.
						Thread.sleep(1000 * 60);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}

		});
		worker.start();
	}

	private void getAdvert() throws Exception {
		Map<String, Object> rootMap = new HashMap<String, Object>();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("showLocation", "1");
		rootMap.put("map", map);
		// The request parameters go under "map", this constant under "wat" and the path under
		// "url", with HttpUtil.ACTION_URI passed alongside.
		rootMap.put("wat", ACTION_OK);
		rootMap.put("url", "/taltarex_api/app/taltarex/service/advertisment/home/allAdvertisment");
		new JSONRequest(JSONRequest.GET, rootMap, new JSONRequest.JSONRequestListener() {

			@Override
			public void request(int resultFlag, String json) {
				// Only result code 500 is dropped; downloadImg then checks errCode in the body
				// itself.
				if (resultFlag != 500) {
					downloadImg(json, "1");
				}
			}

		}, HttpUtil.ACTION_URI);
	}

	/**
	 * Same as getAdvert with showLocation "2", cached under its own key "2".
	 */
	private void getIntearationAdvert() throws Exception {
		Map<String, Object> rootMap = new HashMap<String, Object>();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("showLocation", "2");
		rootMap.put("map", map);
		rootMap.put("wat", ACTION_OK);
		rootMap.put("url", "/taltarex_api/app/taltarex/service/advertisment/allAdvertisment?");
		new JSONRequest(JSONRequest.GET, rootMap, new JSONRequest.JSONRequestListener() {

			@Override
			public void request(int resultFlag, String json) {
				if (resultFlag != 500) {
					downloadImg(json, "2");
				}
			}

		}, HttpUtil.ACTION_URI);
	}

	/**
	 * Writes json to FOLDER_PATH + "." + 32-char MD5 of key + ".dec", replacing earlier content.
	 * A null key writes nothing.
	 */
	public void saveJsonToFile(String json, String key) {
		if (key != null) {
			// The same name formula appears in getFileToJson, so the two must change together; the
			// leading "." hides the file on Unix-style file systems.
			String file_path = Constant.FOLDER_PATH + "." + StringUtil.Md5(key, 32) + ".dec";
			FileOutputStream fout = null;
			try {
				File file = new File(file_path);
				File folder = new File(Constant.FOLDER_PATH);
				if (!folder.exists()) {
					// If mkdirs fails and the parent exists, the parent is deleted and mkdirs is
					// retried once. File.delete only removes a file or an empty directory.
					if (!folder.mkdirs()) {
						if (folder.getParentFile().exists()) {
							folder.getParentFile().delete();
							folder.mkdirs();
						}
					}
				}
				if (!file.exists()) {
					file.createNewFile();
				}
				fout = new FileOutputStream(file);
				fout.write(json.getBytes());
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (fout != null) {
					try {
						fout.close();
					} catch (IOException e) {
					}
				}
			}
		}
	}

	/**
	 * Reads back the file that saveJsonToFile wrote for key. Returns "" for a null key, a
	 * missing or empty file, or an IOException.
	 */
	public static String getFileToJson(String key) {
		String res = "";
		if (key != null) {
			String file_path = Constant.FOLDER_PATH + "." + StringUtil.Md5(key, 32) + ".dec";
			FileInputStream fin = null;
			try {
				File file = new File(file_path);
				if (!file.exists()) {
					return res;
				}
				fin = new FileInputStream(file_path);
				// available() is used as the whole file length, and one read fills the buffer.
				int length = fin.available();
				if (length == 0) {
					return res;
				}
				byte[] buffer = new byte[length];
				fin.read(buffer);
				// Bytes are decoded as UTF-8.
				res = EncodingUtils.getString(buffer, "UTF-8");
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (fin != null) {
					try {
						fin.close();
					} catch (IOException e) {
					}
				}
			}
		}
		return res;
	}

	private void downloadImg(String json, String key) {
		Map<String, Object> response = JSONHelper.jsonToMap(json);
		// String.valueOf makes an Integer 0 and the string "0" both match; a missing errCode
		// becomes "null" and nothing is saved.
		if ("0".equals(String.valueOf(response.get("errCode")))) {
			// Only an errCode of "0" replaces the cache, so a failed response leaves the earlier
			// cache in place.
			saveJsonToFile(json, key);
			// A null, empty or "null" pageEntity skips the image step; the JSON is still cached.
			if (response.get("pageEntity") == null || "".equals(response.get("pageEntity").toString())
					|| "null".equals(response.get("pageEntity").toString())) {
			} else {
				@SuppressWarnings("unchecked")
				List<Map<String, Object>> pageEntity = (List<Map<String, Object>>) response.get("pageEntity");
				String picUrl;
				for (Map<String, Object> map : pageEntity) {
					picUrl = map.get("pics").toString();
					// Any URL containing "http" anywhere, including "https", is saved at the small
					// JPG size.
					if (picUrl.indexOf("http") > -1 && imageDownloader != null) {
						imageDownloader.saveBitmapToFile(map.get("pics").toString(), ImageDownloader.ImageSize.IMAGE_SIZE_SMALL_JPG);
					}
				}
			}
		}
	}
}
