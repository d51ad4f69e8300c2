/*
 * Fetches images with Universal Image Loader. Given an ImageView, the URL is displayed in it.
 * Otherwise, the bitmap is fetched and written as a PNG into a fixed external-storage folder, and
 * the saved path can be posted to a handler. getImgPath separately looks up the loader's
 * disk-cache file for a URL.
 */
package com.taltarex.mobile.download;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.brinozo.android.util.StringUtil;
import com.brinozo.android.util.ToastHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.taltarex.mobile.web.WebWhat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片下载器
 */
public class ImageDownloader {

    /**
     * Created on demand in onLoadingComplete if it does not exist yet.
     */
    private static final String savePath = "/sdcard/TaltaRex/loadedImages/";

    /**
     * @param imageURL 图片URL
     * @param iv ImageView，如果不需要显示，则传入null
     * @param isShowLoadCompleted 是否在图片保存完成后通知handler
     * @param handler iv为空，isShowLoadCompleted为true 时才有效
     */
    public static void loadImage(String imageURL, final ImageView iv, final boolean isShowLoadCompleted, final Handler handler) {
    	// A blank URL only shows a toast containing the value passed; nothing is loaded.
    	if (StringUtil.isBlank(imageURL)) {
    		ToastHelper.getInstance()._toast("传入的imageURL不能为:"  + imageURL);
    		
		} else {
			if (iv != null) {
				ImageLoader.getInstance().displayImage(imageURL, iv);
			} else {
				ImageLoader.getInstance().loadImage(imageURL, new ImageLoadingListener() {
					
					@Override
					public void onLoadingStarted(String imageUri, View view) {
						//加载图片之前回调此方法
					}
					
					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						//加载图片失败时回调
					}
					
					@Override
					public void onLoadingComplete(String imageLoadedURL, View view, Bitmap loadedImage) {
						// Without mounted external storage, the image is not saved and only a
						// toast appears.
						if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
							ToastHelper.getInstance()._toast("请检查是否存在sd卡");
							
						} else {
							File fileDir = new File(savePath);
							if (!fileDir.exists()) {
								fileDir.mkdirs();
							}
							// The name is the current millisecond count, for example savePath
							// followed by "12345.png".
							String fileName = savePath + System.currentTimeMillis() + ".png";
							File file = new File(fileName); 
							try {
								FileOutputStream out = new FileOutputStream(file);
								if (loadedImage.compress(Bitmap.CompressFormat.PNG, 100, out)) {
									out.flush();
									out.close();
									// The handler is told only when compress succeeds,
									// isShowLoadCompleted is true and the handler is non-null; the
									// message object is the saved file path.
									if (isShowLoadCompleted && handler != null) {
										// 3：图片保存完成
										handler.obtainMessage(WebWhat.IMAGE_LOAD_COMPLETED, fileName).sendToTarget();
									}
								}
							} catch (IOException e) {
								e.printStackTrace();
								ToastHelper.getInstance()._toast("保存图片失败");
							}
						}
							
					}
					
					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						// 加载图片被取消时回调
					}
				});

			}

		}
    	
    }
    
    /**
     * 获取图片缓存 文件路径
     */
    public static String getImgPath(String imgUrl) {
    	File file = ImageLoader.getInstance().getDiskCache().get(imgUrl);
    	// Returns an empty string when the URL has no disk-cache entry.
    	return file == null?"":file.getPath();
    }
    


}
