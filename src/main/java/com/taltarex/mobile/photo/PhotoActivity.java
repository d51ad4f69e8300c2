/*
 * Lets the user take a photo or pick one from the album and hands its path back to the caller. The
 * two photo buttons go to Photo, and any other clicked view just finishes. onActivityResult turns
 * the reply into a path and returns it under "photoPath" with result code 99.
 */
package com.taltarex.mobile.photo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.biz.Photo;

/**
 * 拍照或从相册选一张图片，以99返回它的路径"photoPath"；取消时不返回数据
 */
public class PhotoActivity extends Activity implements View.OnClickListener {

	private Photo photo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo);
		photo = new Photo(this);
		findViewById(R.id.btn_take_photo).setOnClickListener(this);
		findViewById(R.id.btn_pick_photo).setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_take_photo:
				photo.takePhoto();
				break;
			case R.id.btn_pick_photo:
				photo.openAlbum();
				break;
			default:
				finish();
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed reply returns early, so the screen stays open and the user can
		// choose again or press cancel.
		if (resultCode != RESULT_OK) {
			return;
		}
		String photoPath = null;
		if (requestCode == Photo.TAKE_PHOTO && photo.photoUri != null) {
			photoPath = photo.photoUri.getPath();
		} else if (requestCode == Photo.OPEN_ALBUM && data != null) {
			photoPath = Photo.getPath(data);
		}
		// When no path could be derived, the activity neither sets a result nor finishes.
		if (photoPath != null) {
			Intent intent = new Intent();
			intent.putExtra("photoPath", photoPath);
			setResult(99, intent);
			finish();
		}
	}
}
