/*
 * Sets up the sliding home screen: the main layout holds HomePageFragment in flContent, and the
 * behind layout holds MenuFragment in menu_frame.
 */
package com.taltarex.mobile.main.activity;

import android.os.Bundle;

import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.activity.BaseSlidingFragmentActivity;
import com.taltarex.mobile.main.fragment.HomePageFragment;
import com.taltarex.mobile.main.fragment.MenuFragment;

/**
 * 带侧滑菜单的主页：内容为HomePageFragment，侧滑菜单为MenuFragment（由toggle()打开和关闭）
 */
public class HomeSlidingFragmentActivity extends BaseSlidingFragmentActivity {

	public HomeSlidingFragmentActivity() {
		super(R.string.app_name);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_sliding);
		setBehindContentView(R.layout.menu_frame);
		// Fragments are added only on a fresh start; after recreation the fragment manager
		// restores them itself, and replacing them again would throw away that restored state.
		if (savedInstanceState == null) {
			mFrag = new MenuFragment();
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.menu_frame, mFrag)
					.replace(R.id.flContent, new HomePageFragment())
					.commit();
		}
	}
}
