/*
 * Binds the four view fields of a MyComplainListActivity to views looked up by id in the given
 * source, going through findRequiredView for each one, and unbind clears the same four fields.
 */
package com.taltarex.mobile.complaints.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brinozo.taltarex.mobile.R;
import com.markupartist.android.widget.PullToRefreshListView;

public class MyComplainListActivity$$ViewBinder<T extends MyComplainListActivity> implements ButterKnife.ViewBinder<T>{

	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
		target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
		view = finder.findRequiredView(source, R.id.lvMyCom, "field 'lvMyCom'");
		target.lvMyCom = finder.castView(view, R.id.lvMyCom, "field 'lvMyCom'");
		view = finder.findRequiredView(source, R.id.iv_title_right, "field 'ivTitleRight'");
		target.ivTitleRight = finder.castView(view, R.id.iv_title_right, "field 'ivTitleRight'");
		view = finder.findRequiredView(source, R.id.llNoComplainData, "field 'llNoComplainData'");
		target.llNoComplainData = finder.castView(view, R.id.llNoComplainData, "field 'llNoComplainData'");
	}

	/**
	 * Sets each field that bind filled back to null so the activity keeps no view references after
	 * unbinding; any field added to bind needs a matching line here.
	 */
	@Override
	public void unbind(T target) {
		target.tvTitle = null;
		target.lvMyCom = null;
		target.ivTitleRight = null;
		target.llNoComplainData = null;
	}

}
