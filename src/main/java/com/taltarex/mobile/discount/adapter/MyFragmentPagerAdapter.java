/*
 * Serves fragments from a fixed list, position i giving the element at index i.
 */
package com.taltarex.mobile.discount.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 按列表顺序逐页显示给定的Fragment
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

	/**
	 * FragmentPagerAdapter asks getItem only for pages the FragmentManager does not already hold,
	 * so a restored page can be a different instance from the one in this list.
	 */
	private List<Fragment> fragmentList;

	public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
		super(fm);
		this.fragmentList = fragmentList;
	}

	@Override
	public Fragment getItem(int position) {
		return fragmentList.get(position);
	}

	@Override
	public int getCount() {
		return fragmentList.size();
	}
}
