/*
 * Builds the first tab's view once and keeps it in homePageView, so a later onCreateView returns
 * the same view with its four child fragments instead of inflating it again.
 */
package com.taltarex.mobile.main.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brinozo.taltarex.mobile.R;

/**
 * 管家频道（主界面第一个tab）：自上而下为广告、公告滚动、管家菜单和服务入口
 */
public class Page1Fragment extends Fragment {

	private View homePageView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (homePageView == null) {
			homePageView = inflater.inflate(R.layout.fragment_page1, container, false);
			// Only runs on first inflation, so the banner, rolling ads, menu and service fragments
			// are added to the child fragment manager just once.
			getChildFragmentManager().beginTransaction()
					.add(R.id.flBanner, new BannerFragment())
					.add(R.id.flRollAds, new RollAdsFragment())
					.add(R.id.flMenu, new Fragment1())
					.add(R.id.flService, new Servicefragment())
					.commit();
		}
		// A view can have only one parent, so the cached view is detached from its old container
		// before the framework attaches it again; otherwise adding it would throw
		// IllegalStateException.
		ViewGroup parent = (ViewGroup) homePageView.getParent();
		if (parent != null) {
			parent.removeView(homePageView);
		}
		return homePageView;
	}
}
