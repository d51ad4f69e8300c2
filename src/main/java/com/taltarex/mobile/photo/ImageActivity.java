/*
 * Shows one chosen picture, scaled to the screen, and returns its position to the caller with
 * result code 88 when the user deletes it.
 */
package com.taltarex.mobile.photo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.brinozo.taltarex.mobile.R;

/**
 * 查看已选的图片大图（extra "path"），可删除：删除时以88返回它的"position"
 */
public class ImageActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image);
		// With no "position" extra, it defaults to 0, and that value is what a delete reports
		// back.
		final int position = getIntent().getIntExtra("position", 0);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		ImageView ivImage = (ImageView) findViewById(R.id.ivImage);
		// Bimp scales the picture down by powers of two toward the screen size; a path that is not
		// a picture gives null, and the ImageView stays empty.
		ivImage.setImageBitmap(Bimp.Compression(getIntent().getStringExtra("path"), dm.widthPixels, dm.heightPixels));
		ivImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the picture closes without setResult, so the caller gets the default
				// canceled result and keeps the picture.
				finish();
			}
		});
		findViewById(R.id.btnDelete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("position", position);
				setResult(88, intent);
				finish();
			}
		});
	}
}
