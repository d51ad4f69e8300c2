/*
 * Shows a private-parking owner's used and total space counts, a list of used spaces, and two
 * buttons for managing space and cars. All data comes from static getters on ParkingInfomation,
 * read again on each updateUI call, which onCreateView also runs after looking up the views. When
 * either list is missing, an empty-state layout is shown instead and the buttons get no listeners.
 * The button handlers pass on the owner ID or the total-space list captured by the last updateUI.
 */
package com.taltarex.mobile.parkingcard.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brinozo.android.util.IntentHelper;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.view.EmptyLayout;
import com.taltarex.mobile.parkingcard.activity.ManageCarActivity;
import com.taltarex.mobile.parkingcard.activity.ParkingSpaceManagementActivity;
import com.taltarex.mobile.parkingcard.adapter.PrivateParkingListViewlAdapter;
import com.taltarex.mobile.parkingcard.bean.ParkingInfomation;
import com.taltarex.mobile.widget.ScrollListView;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class PrivateFragment extends Fragment implements View.OnClickListener {
	private EmptyLayout emptyLayout;
	private ScrollListView slPlateNumber;
	private PrivateParkingListViewlAdapter<Map<String, Object>> adapter;
	private View view;
	/**
	 * Rows of the on-screen list; the adapter is built from this list, not from list2.
	 */
	private List<Map<String, Object>> list; // 已用车位号码
	/**
	 * Handed whole to ManageCarActivity, so it is kept from the last updateUI rather than re-read
	 * on click.
	 */
	private List<Map<String, Object>> list2; // 停车总位号码
	private Button btnManageCar, btnManageParkingSpace;
	private TextView tvParkingTotal, tvParked;// 停车总位、已占车位
	/**
	 * Sent as the "ownerID" extra to the space management screen.
	 */
	private String ownerID;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// Inflated only once and reused across view recreations; see the parent removal below.
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_parking_private, null);
		}
		initView();
		updateUI();
		// Detaching the reused view from any previous parent avoids an error when the container
		// adds it again.
		ViewGroup parent = (ViewGroup) view.getParent();
		if(parent != null) {
			parent.removeView(view);
		}
		ButterKnife.bind(this, view);
		return view;
	}

	private void initView() {
		tvParked = (TextView) view.findViewById(R.id.tvParked);
		tvParkingTotal = (TextView) view.findViewById(R.id.tvParkingTotal);
		slPlateNumber = (ScrollListView) view.findViewById(R.id.slPlateNumber);
		btnManageCar = (Button) view.findViewById(R.id.btnManageCar);
		btnManageParkingSpace = (Button) view.findViewById(R.id.btnManageParkingSpace);
		emptyLayout = (EmptyLayout) view.findViewById(R.id.emptyLayout);
	}

	/**
	 * Can be called by the host after ParkingInfomation is refreshed; the view lookups from
	 * initView must already be done.
	 */
	public void updateUI() {
		// Clears any earlier empty-state display so a successful refresh shows the content again.
		emptyLayout.dismiss();
		list = ParkingInfomation.getListUsed();
		list2 = ParkingInfomation.getListTotal();
		ownerID = ParkingInfomation.getOwnerID();
		// Both lists must be non-null to show data; an empty but non-null list still counts as
		// data.
		if (list == null || list2 == null) {
			emptyLayout.setErrorType(EmptyLayout.NODATA);
			emptyLayout.setErrorMessage("暂无数据");
		} else {
			// The counts come from their own getters, not from list sizes, so they can differ from
			// the rows shown.
			int totalParkingSpaces = ParkingInfomation.getTotalParkingSpaces();
			int usedParkingSpaces = ParkingInfomation.getUsedParkingSpaces();
			// Appending an empty string turns the int into text, so setText takes a CharSequence
			// instead of treating the number as a string resource ID.
			tvParked.setText(usedParkingSpaces + "");
			tvParkingTotal.setText(totalParkingSpaces + "");
			btnManageCar.setOnClickListener(this);
			btnManageParkingSpace.setOnClickListener(this);
			// A new adapter is created on every call, so the list always reflects the latest
			// used-space list.
			setAdapter();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
	}

	private void setAdapter(){
		adapter = new PrivateParkingListViewlAdapter<>(getActivity(),list);
		slPlateNumber.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnManageParkingSpace: // 车位管理
			IntentHelper.getInstances().intentWithExtraString(getActivity(), ParkingSpaceManagementActivity.class, "ownerID", ownerID);
			break;
		case R.id.btnManageCar: // 车卡管理
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// The cast needs the list's runtime class to implement Serializable, as ArrayList
			// does; otherwise it throws ClassCastException when the button is tapped.
			bundle.putSerializable("list2", (Serializable) list2);
			intent.putExtras(bundle);
			intent.setClass(getActivity(), ManageCarActivity.class);
			startActivity(intent);
			break;
        default:break;
		}
	}
}
