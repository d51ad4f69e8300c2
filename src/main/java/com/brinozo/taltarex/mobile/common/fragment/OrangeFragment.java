package com.brinozo.taltarex.mobile.common.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Orange的根Fragment类<br>
 * 子类需要在{@link #inflateView(LayoutInflater, ViewGroup, Bundle)}
 * 方法中初始化视图，并返回视图对象供内部使用<br>
 * 可以使用{@link #fragmentRootView}访问此返回视图<br><br>
 * 
 * 对于实现布局在其他线程的Fragment，尽量不要使用Butterknife绑定<br>
 * 尤其是在{@link #inflateView(LayoutInflater, ViewGroup, Bundle)}
 * 中获取{@link View}时
 */
public abstract class OrangeFragment extends Fragment {
	protected View fragmentRootView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Binding runs only after inflateView returns, so fields bound by ButterKnife are still
		// unset inside inflateView. It must return a non-null view holding the bound ids.
		fragmentRootView = inflateView(inflater, container, savedInstanceState);
		ButterKnife.bind(this, fragmentRootView);
		return fragmentRootView;
	}
	/**
	 * 初始化视图的抽象方法<br>
	 * 子类需要在此方法实现视图的初始化操作并返回{@link View}
	 * @param inflater
	 * @param container
	 * @param savedInstanceState
	 * @return
	 */
	protected abstract View inflateView(LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState);
}
