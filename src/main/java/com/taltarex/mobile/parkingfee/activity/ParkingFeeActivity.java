/*
 * Collects a parking-fee payment by leading the user through a chain of pickers: region,
 * community, building, apartment and parking lot. Each picker is opened with
 * startActivityForResult under its own request code (1, 6, 7, 8, 9). onActivityResult stores the
 * returned ID and name and shows the name. When a higher level changes, every label below it is
 * cleared, so an old building or lot cannot stay paired with a new community. Each picker opens
 * only once the levels above it show text, and the submit button checks every field again, plus
 * the plate and the amount, before handing everything to PayConfirmOrderActivity.
 */
package com.taltarex.mobile.parkingfee.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinozo.android.util.StringUtil;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.app.application.ExitApplication;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.confirmOrder.activity.PayConfirmOrderActivity;
import com.taltarex.mobile.pay.biz.PaymentModule;
import com.taltarex.mobile.util.EditTextInputUtil;
import com.taltarex.mobile.util.ToastHelper;
import com.taltarex.mobile.zoning.activity.SelectCommunityActivity;
import com.taltarex.mobile.zoning.activity.SelectFloorActivity;
import com.taltarex.mobile.zoning.activity.SelectHousesActivity;
import com.taltarex.mobile.zoning.activity.SelectParkinglotActivity;
import com.taltarex.mobile.zoning.activity.SelectZoningActicity;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public class ParkingFeeActivity extends TaltaRexBaseActivity{

	/**
	 * Region parts come from request code 1. mcity is also used to detect a city change and is
	 * passed to the community picker.
	 */
	private String mprovince=null;
	private String mcity = null;
	private String  mdistrict = null;
	
	/**
	 * Each ID is passed to the next picker down or to the confirm screen, while the matching name
	 * is used only for display.
	 */
	private String commID;
	private String commName = null;
	private String buildingID;
	private String buildingName = null;
	private String apartmentID;
	private String apartmentName = null;
	private String parkinglotID;
	private String parkinglotName = null;
	private Dialog dialog;
	private TextView tvProvince;//地区
	private TextView tvTitle,tvTitleRight;//标题
	private TextView tvComm;//小区名
	private TextView tvfloor;//楼栋名
	private TextView tvHouses;//房号名
	private TextView tvParkingLot;//车位名
	private EditText etLicensePlate;
	private EditText etPayment;
	private Button btnNext;
	
	private RelativeLayout zoning,comm,floor,houses,parkinglot;
	public static String BUILDINGID;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// This must come before setContentView, because Android rejects feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_parking_fee);
		// findView uses the views looked up by initeView, so initeView must run first.
		initeView();
		findView();
	}
	
	private void initeView(){
		this.tvProvince=(TextView) findViewById(R.id.et_province);
		this.tvfloor=(TextView) findViewById(R.id.et_floor);
		this.tvComm=(TextView) findViewById(R.id.et_comm);
		this.tvHouses=(TextView) findViewById(R.id.tv_houses_num);
		this.tvParkingLot=(TextView) findViewById(R.id.tv_parkinglot);
		this.etLicensePlate=(EditText) findViewById(R.id.et_license_plate);
		this.etPayment=(EditText) findViewById(R.id.et_payment);
		this.btnNext=(Button) findViewById(R.id.btn_submit);
		this.tvTitle=(TextView) findViewById(R.id.tv_title);
		this.tvTitleRight=(TextView) findViewById(R.id.tv_title_right);
		this.zoning=(RelativeLayout) findViewById(R.id.ll_zoning);
		this.comm=(RelativeLayout) findViewById(R.id.ll_comm);
		this.floor=(RelativeLayout) findViewById(R.id.ll_floor);
		this.houses=(RelativeLayout) findViewById(R.id.ll_houses);
		this.parkinglot=(RelativeLayout) findViewById(R.id.ll_parkinglot);
		
	}
	
	public void hideInput(View v){
		InputMethodManager imm=(InputMethodManager) getSystemService(
				Context.INPUT_METHOD_SERVICE);
		// The flag 0 asks for the keyboard to be hidden with no extra conditions, for whichever
		// window v belongs to.
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}
	
	private void findView(){
		tvTitle.setText(getResources().getString(R.string.parking_fee_management));
		Map<String,Object> params=new HashMap<String,Object>();
		zoning.setOnClickListener(listener);
		comm.setOnClickListener(listener);
		floor.setOnClickListener(listener);
		houses.setOnClickListener(listener);
		
		parkinglot.setOnClickListener(listener);
		btnNext.setOnClickListener(listener);
		tvTitleRight.setVisibility(View.INVISIBLE);
		EditTextInputUtil.setPricePoint(etPayment);
	}
	
	private OnClickListener listener=new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// All five rows and the submit button share this listener and are told apart by view
			// ID. The request code each picker uses is the key that onActivityResult switches on.
			switch (v.getId()) {
			case R.id.ll_zoning:
				Intent i = new Intent();
				i.setClass(ParkingFeeActivity.this, SelectZoningActicity.class);
				startActivityForResult(i, 1);
				break;
			case R.id.ll_comm:
				// The checks read the label text, not the stored IDs. Because onActivityResult
				// blanks the lower labels when a higher level changes, a cleared label blocks the
				// pickers beneath it.
				if (StringUtil.isContainBlank(tvProvince.getText().toString())) {
					ToastHelper.getInstance()._toast("请先选择城市");
					return;
				}
				Intent intent=new Intent();
				intent.setClass(ParkingFeeActivity.this, SelectCommunityActivity.class);
				// The community picker receives the city name saved under request code 1.
				intent.putExtra("cityName", mcity);
				startActivityForResult(intent, 6);
				break;
			case R.id.ll_floor:
				if (StringUtil.isContainBlank(tvProvince.getText().toString())) {
					ToastHelper.getInstance()._toast("请先选择城市");
					return;
				}else if (StringUtil.isContainBlank(tvComm.getText().toString())) {
					ToastHelper.getInstance()._toast("请先选择小区");
					return;
				}
				Intent intent7=new Intent();
				intent7.setClass(ParkingFeeActivity.this, SelectFloorActivity.class);
				// commID was set under request code 6 and picks out which buildings to offer.
				intent7.putExtra("comID", commID);
				startActivityForResult(intent7, 7);
				break;
			case R.id.ll_houses:
				if (StringUtil.isContainBlank(tvProvince.getText().toString())) {
					ToastHelper.getInstance()._toast("请先选择城市");
					return;
				}else if (StringUtil.isContainBlank(tvComm.getText().toString())) {
					ToastHelper.getInstance()._toast("请先选择小区");
					return;
				}else if (StringUtil.isContainBlank(tvfloor.getText().toString())) {
					ToastHelper.getInstance()._toast("请先选择楼栋");
					return;
				}
				Intent intents=new Intent();
				intents.setClass(ParkingFeeActivity.this, SelectHousesActivity.class);
				// buildingID comes from request code 7.
				intents.putExtra("buildingID", buildingID);
				startActivityForResult(intents, 8);
				break;
			case R.id.ll_parkinglot:
				if (StringUtil.isContainBlank(tvProvince.getText().toString())) {
					ToastHelper.getInstance()._toast("请先选择城市");
					return;
				}else if (StringUtil.isContainBlank(tvComm.getText().toString())) {
					ToastHelper.getInstance()._toast("请先选择小区");
					return;
				}else if (StringUtil.isContainBlank(tvfloor.getText().toString())) {
					ToastHelper.getInstance()._toast("请先选择楼栋");
					return;
				}else if (StringUtil.isContainBlank(tvHouses.getText().toString())) {
					ToastHelper.getInstance()._toast("请先选择房号");
					return;
				}
				Intent intent9=new Intent();
				intent9.setClass(ParkingFeeActivity.this, SelectParkinglotActivity.class);
				// apartmentID comes from request code 8.
				intent9.putExtra("apartmentID", apartmentID);
				startActivityForResult(intent9, 9);
				break;
			case R.id.btn_submit:
				/**
				 * 地区
				 */
				if (StringUtil.isContainBlank(tvProvince.getText().toString())) {
					ToastHelper.getInstance()._toast("城市不能为空");
					return;
				}
				/**
				 * 小区
				 */
				if (StringUtil.isContainBlank(tvComm.getText().toString())) {
					ToastHelper.getInstance()._toast("小区不能为空");
					return;
				}
				
				/**
				 * 小区
				 */
				if (StringUtil.isContainBlank(tvComm.getText().toString())) {
					ToastHelper.getInstance()._toast("小区不能为空");
					return;
				}
				
				/**
				 * 楼栋
				 */
				if (StringUtil.isContainBlank(tvfloor.getText().toString())) {
					ToastHelper.getInstance()._toast("楼栋不能为空");
					return;
				}
				/**
				 * 房号
				 */
				if (StringUtil.isContainBlank(tvHouses.getText().toString())) {
					ToastHelper.getInstance()._toast("房号不能为空");
					return;
				}
				/**
				 * 车位号
				 */
				if (StringUtil.isContainBlank(tvParkingLot.getText().toString())) {
					ToastHelper.getInstance()._toast("车位号不能为空");
					return;
				}
				if (StringUtil.isContainBlank(etLicensePlate.getText().toString())) {
					ToastHelper.getInstance()._toast("车牌号不能为空");
					return;
				}
				// Only a non-blank plate reaches the format check, because the blank case has
				// already returned.
				if (StringUtil.isPlate(etLicensePlate.getText().toString())==false) {
					ToastHelper.getInstance()._toast("车牌号格式错误");
					return;
				}
				if (StringUtil.isContainBlank(etPayment.getText().toString())) {
					ToastHelper.getInstance()._toast("缴费金额不能为空");
					return;
				}
				// Zero is caught only by an exact text match against these three spellings.
				if (etPayment.getText().toString().equals("0") || etPayment.getText().toString().equals("0.0") || etPayment.getText().toString().equals("0.00")) {
					ToastHelper.getInstance()._toast("缴费金额不能为零");
					return;
				}
				// The activity is registered with ExitApplication before the confirm screen opens.
				ExitApplication.getInstance().addPaidActivity(ParkingFeeActivity.this);
				Intent intent10=new Intent();
				
				// The confirm screen gets the displayed names as well as the apartment and parking
				// lot IDs.
				intent10.putExtra("City", tvProvince.getText().toString());
				intent10.putExtra("Comm", tvComm.getText().toString());
				intent10.putExtra("Floor", tvfloor.getText().toString());
				intent10.putExtra("House", tvHouses.getText().toString());
				intent10.putExtra("ParkingLot", tvParkingLot.getText().toString());
				intent10.putExtra("LicensePlate", etLicensePlate.getText().toString());
				intent10.putExtra("Payment", etPayment.getText().toString());
				intent10.putExtra("apartmentID", apartmentID);
				intent10.putExtra("parkID", parkinglotID);
				intent10.putExtra("type", PaymentModule.mode[4]);
				intent10.setClass(ParkingFeeActivity.this, PayConfirmOrderActivity.class);
				startActivity(intent10);
				break;
			}
			
		}
	};

	
 	/**
 	 * Only requestCode and whether data is present decide what happens here. A null data intent
 	 * leaves every field and label unchanged.
 	 */
 	protected void onActivityResult(int requestCode, int resultCode, Intent data)
 	{
 		
 		switch (requestCode)
 		{
 		case 1:
 			if (data !=null)
 			{
 				// The region comes back as a serializable map keyed by province, city and
 				// district.
 				Map<String,Object> zoning =(Map<String,Object>)data.getSerializableExtra("zoning");
 				mprovince=zoning.get("province").toString();
 				// A different city clears every lower label. On the first pick mcity is null, so
 				// the comparison is false and the labels, which are still empty, are cleared.
 				// Picking the same city again keeps the lower choices.
 				if (!zoning.get("city").toString().equals(mcity)) {
 					this.tvComm.setText("");
 					this.tvfloor.setText("");
 					this.tvHouses.setText("");
 					this.tvParkingLot.setText("");
 				}
 				mcity = zoning.get("city").toString();
 				mdistrict = zoning.get("district").toString();
 				// The three parts are joined with no separator, and this text is what the other
 				// pickers check for blankness.
 				this.tvProvince.setText(mprovince+ mcity + mdistrict);
 				
 			}
 			break;
 		case 6:
 			if (data !=null)
 			{
 				// The same cascade runs one level down: a new community clears the building,
 				// apartment and lot labels.
 				if (!data.getStringExtra("commID").equals(commID)) {
 					this.tvfloor.setText("");
 					this.tvHouses.setText("");
 					this.tvParkingLot.setText("");
				}
 				commID = data.getStringExtra("commID");
 				commName = data.getStringExtra("comm");
 				this.tvComm.setText(commName);
 			}
 			break;
 		case 7:
 			if (data !=null)
 			{
 				// A changed building clears only the apartment and lot labels.
 				if (!data.getStringExtra("buildingID").equals(buildingID)) {
 					this.tvHouses.setText("");
					this.tvParkingLot.setText("");
				}
 				buildingName = data.getStringExtra("buildingName");
 				buildingID = data.getStringExtra("buildingID");
 				this.tvfloor.setText(buildingName);
 			}
 			break;
 		case 8:
 			if (data !=null)
 			{
 				// A changed apartment clears only the lot label.
 				if (!data.getStringExtra("apartmentID").equals(apartmentID)) {
					this.tvParkingLot.setText("");
				}
 				apartmentID = data.getStringExtra("apartmentID");
 				apartmentName = data.getStringExtra("apartmentName");
 				this.tvHouses.setText(apartmentName);
 			}
 			break;
 		case 9:
 			if (data !=null)
 			{
 				// The parking lot is the last level, so there is nothing below it to clear.
 				parkinglotID = data.getStringExtra("parkinglotID");
 				parkinglotName = data.getStringExtra("parkinglotName");
 				this.tvParkingLot.setText(parkinglotName);
 			}
 			break;
 		}
	}
}
