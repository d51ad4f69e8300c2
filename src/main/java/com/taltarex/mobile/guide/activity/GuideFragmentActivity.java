/*
 * Shows four guide pages in a ViewPager through MyFragmentPagerAdapter and closes when the last
 * page reports it is done. The finish listener is attached twice, on the newly built last page and
 * again in onAttachFragment, so it reaches whichever GuideFragment4 instance is actually attached.
 */
package com.taltarex.mobile.guide.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.discount.adapter.MyFragmentPagerAdapter;
import com.taltarex.mobile.guide.fragment.GuideFragment1;
import com.taltarex.mobile.guide.fragment.GuideFragment2;
import com.taltarex.mobile.guide.fragment.GuideFragment3;
import com.taltarex.mobile.guide.fragment.GuideFragment4;

import java.util.ArrayList;
import java.util.List;

/**
 * 首次启动的功能引导页：左右滑动翻过四页，最后一页的按钮进入登录并关闭引导页
 */
public class GuideFragmentActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		// The int passed to each page constructor runs 0 to 3 in page order.
		GuideFragment4 lastPage = new GuideFragment4(3);
		lastPage.setFinishListener(new GuideFragment4.FinishListener() {
			@Override
			public void onFinished() {
				finish();
			}
		});
		List<Fragment> pages = new ArrayList<Fragment>();
		pages.add(new GuideFragment1(0));
		pages.add(new GuideFragment2(1));
		pages.add(new GuideFragment3(2));
		pages.add(lastPage);
		ViewPager vpGuide = (ViewPager) findViewById(R.id.vpGuide);
		vpGuide.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), pages));
	}

	/**
	 * After the activity is recreated, the FragmentManager restores its own GuideFragment4, which
	 * the adapter shows instead of lastPage; without this hook that instance would have no
	 * listener and could not call finish().
	 */
	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
		if (fragment instanceof GuideFragment4) {
			((GuideFragment4) fragment).setFinishListener(new GuideFragment4.FinishListener() {
				@Override
				public void onFinished() {
					finish();
				}
			});
		}
	}
}
