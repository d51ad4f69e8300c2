/*
 * Shows three goods-list pages in a ViewPager under a three-tab header, and keeps the highlighted
 * tab in step with the current page. Both tab taps and swipes route to the set*Color helpers. Each
 * helper makes one tab's text orange and shows its underline, and turns the other two black with
 * their underlines hidden. The layout is inflated once and cached, so initViewPager, initeView and
 * findView run only on the first onCreateView. initeView must run before findView, because
 * findView uses the views that initeView looks up. The right title icon opens SearchActivity.
 */
package com.taltarex.mobile.discount.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinozo.android.util.DialogHelper;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.fragment.TaltaRexBaseFragment;
import com.taltarex.mobile.discount.adapter.MyFragmentPagerAdapter;
import com.taltarex.mobile.login.biz.GetUserInfo;
import com.taltarex.mobile.search.activity.SearchActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 *优惠活动
 */
public class HomeDiscountPageFragment extends TaltaRexBaseFragment{

	/**
	 * Inflated root, kept across onCreateView calls so the pager and its child fragments are built
	 * only once per fragment instance.
	 */
	private View discountLayout;
	private TextView tvAmbitus,tvHotest,tvNewest;
	private View vAmbitus,vHotest,vNewest;
	private ViewPager mViewPager;
	private List<Fragment> fragmentList;
	private TextView tvCity,tvMenubarTitle;
	private List<Map<String, Object>> list;
	private List<Map<String, Object>> list2;
	private Dialog dialog;
	private LinearLayout llAmbitus,llHotest,llNewest;
	private ImageView ivTitleRight;
	private Handler mHandler;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	/**
	 * Creates and shows a loading dialog tied to the host activity, so it needs the fragment to be
	 * attached (getActivity() non-null).
	 */
	private void getDataFromServer(){
		dialog = DialogHelper.getInstance().createLoadingDialog(getActivity(), "正在加载，请稍后...");
		dialog.show();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Only the first call inflates; later calls reuse the cached tree with its pager,
		// listeners and child fragments intact.
		if (discountLayout == null) {
			discountLayout=  inflater.inflate(
					R.layout.activity_discount_list, container, false);
			initViewPager();
			initeView();
			findView();
		}
		
		// A view can have only one parent, and the cached view may still be attached to the
		// previous container. Detaching it first lets the same view be returned again without
		// Android rejecting it.
		ViewGroup parent = (ViewGroup) discountLayout.getParent();
		if (parent != null) {
			parent.removeView(discountLayout);
		}
		return discountLayout;
	}

	private void initViewPager() {
		mViewPager = (ViewPager)discountLayout.findViewById(R.id.vPager);
		// Insertion order fixes the page index (0 ambitus, 1 hotest, 2 newest), and onPageSelected
		// and the click listener rely on the same indices.
		fragmentList = new ArrayList<Fragment>();
		Fragment ambitusFragment = new GoodsAmbitusFragment();
		Fragment hotestFragment = new GoodsHotestFragment();
		Fragment newestFragment = new GoodsNewestFragment();
		fragmentList.add(ambitusFragment);
		fragmentList.add(hotestFragment);
		fragmentList.add(newestFragment);
		
		// The child fragment manager ties the page fragments to this fragment's lifecycle rather
		// than the activity's.
		FragmentManager fm = getChildFragmentManager();
		mViewPager.setAdapter(new MyFragmentPagerAdapter(fm, fragmentList));
		mViewPager.setCurrentItem(0);
		// With three pages the farthest page is two away, so a limit of 3 keeps every page alive
		// and none is rebuilt on swipe.
		mViewPager.setOffscreenPageLimit(3);
		mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}
	private void initeView(){
		tvAmbitus = (TextView)discountLayout.findViewById(R.id.tv_ambitus);
		tvHotest = (TextView)discountLayout.findViewById(R.id.tv_hotest);
		tvNewest = (TextView)discountLayout.findViewById(R.id.tv_newest);
		tvCity = (TextView)discountLayout.findViewById(R.id.tv_city);
		tvMenubarTitle = (TextView)discountLayout.findViewById(R.id.tv_menubar_title);
		llAmbitus = (LinearLayout)discountLayout.findViewById(R.id.ll_ambitus);
		llHotest = (LinearLayout)discountLayout.findViewById(R.id.ll_hotest);
		llNewest = (LinearLayout)discountLayout.findViewById(R.id.ll_newest);
		vAmbitus = discountLayout.findViewById(R.id.v_ambitus);
		vHotest = discountLayout.findViewById(R.id.v_hotest);
		vNewest = discountLayout.findViewById(R.id.v_newest);
		ivTitleRight = (ImageView)discountLayout.findViewById(R.id.iv_title_right);
		// Created on the thread running onCreateView (the main thread), so it posts to the UI
		// looper.
		mHandler = new Handler();
	}
	//设置标题、城市并绑定点击监听
	private void findView() {
		tvMenubarTitle.setText(getResources().getString(R.string.favorable));
		ivTitleRight.setVisibility(View.VISIBLE);
		// The city name is read once at creation; because findView does not run again, later
		// changes to the stored city are not shown.
		tvCity.setText(GetUserInfo.getInstance().getCityName());
		llAmbitus.setOnClickListener(listener);
		llHotest.setOnClickListener(listener);
		llNewest.setOnClickListener(listener);
		ivTitleRight.setOnClickListener(listener);
	}
	private class MyOnPageChangeListener  implements ViewPager.OnPageChangeListener{

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// Positions outside 0 to 2 leave the header unchanged.
			switch (position) {
			case 0:
				setAmbitusColor();
				break;
			case 1:
				setHotestColor();
				break;
			case 2:
				setNewestColor();
				break;

			default:
				break;
			}
		}
		
	}
	private View.OnClickListener listener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
		   switch(v.getId()){
		   case R.id.ll_ambitus:
			   // The tab is highlighted directly as well as through setCurrentItem, because
			   // tapping the tab that is already current does not fire onPageSelected.
			   setAmbitusColor();
			   mViewPager.setCurrentItem(0);
			   break;
		   case R.id.ll_hotest:
			   setHotestColor();
			   mViewPager.setCurrentItem(1);
			   break;
		   case R.id.ll_newest:
			   setNewestColor();
			   mViewPager.setCurrentItem(2);
			   break;
		   case R.id.iv_title_right:
			   Intent intent = new Intent();
			   // SearchActivity receives the string "2" under the key "type".
			   intent.putExtra("type", "2");
			   intent.setClass(getActivity(), SearchActivity.class);
			   startActivity(intent);
			   break;
		   default:
				break;
		   }
		}};
		private void setAmbitusColor(){
			// INVISIBLE rather than GONE keeps each underline's space, so the tab row does not
			// shift when the highlight moves.
			tvAmbitus.setTextColor(Color.parseColor("#FDA110"));
			vAmbitus.setVisibility(View.VISIBLE);
			tvHotest.setTextColor(Color.parseColor("#000000"));
			vHotest.setVisibility(View.INVISIBLE);
			tvNewest.setTextColor(Color.parseColor("#000000"));
			vNewest.setVisibility(View.INVISIBLE);
		}
		public void setHotestColor(){
			tvHotest.setTextColor(Color.parseColor("#FDA110"));
			vHotest.setVisibility(View.VISIBLE);
			tvAmbitus.setTextColor(Color.parseColor("#000000"));
			vAmbitus.setVisibility(View.INVISIBLE);
			tvNewest.setTextColor(Color.parseColor("#000000"));
			vNewest.setVisibility(View.INVISIBLE);
		}
		public void setNewestColor(){
			tvNewest.setTextColor(Color.parseColor("#FDA110"));
			vNewest.setVisibility(View.VISIBLE);
			tvAmbitus.setTextColor(Color.parseColor("#000000"));
			vAmbitus.setVisibility(View.INVISIBLE);
			tvHotest.setTextColor(Color.parseColor("#000000"));
			vHotest.setVisibility(View.INVISIBLE);
		}
}
