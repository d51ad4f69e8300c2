/*
 * Fragment that inflates the pay_external layout and, on every resume, looks up the TextViews for
 * order id, product name, price and detail.
 */
package com.taltarex.mobile.individual.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinozo.taltarex.mobile.R;

public class ExternalFragment extends Fragment {

	/**
	 * 订单id
	 */
	private TextView Oreder_Id ;
	/**
	 * 商品名称
	 */
	private TextView Product_Name;
	/**
	 * 商品详情
	 */
	private TextView Detail;
	/**
	 * 金额
	 */
	private TextView Price;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.pay_external, container, false);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onResume() {
		// initView runs before super.onResume on each resume, so the view fields are looked up
		// again every time the fragment comes back.
		initView();
		super.onResume();
	}

	private void initView() {
		// The lookups go through the host Activity rather than getView, so each view is found only
		// if the inflated layout is already in the activity's view hierarchy; otherwise the field
		// is null.
		Oreder_Id = (TextView) getActivity().findViewById(R.id.oreder_Id);
		Product_Name = (TextView) getActivity().findViewById(R.id.product_subject);
		Price = (TextView) getActivity().findViewById(R.id.product_price);
		Detail = (TextView) getActivity().findViewById(R.id.detail);
	}
}
