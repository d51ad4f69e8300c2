/*
 * Shows the shipping address card inside a host activity and opens the address picker when tapped.
 * The card's name, phone and address come from ShoppingSp. When any of them is blank on first
 * creation, the default address is fetched from the service, shown and saved back into ShoppingSp.
 * The code toggles the fill-address prompt (ll) and the card (rladdress) together, and onResume
 * rereads ShoppingSp, so an address picked in MakeAddressListActivity appears on return.
 */
package com.taltarex.mobile.address.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.sp.ShoppingSp;
import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.android.util.StringUtil;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.address.activity.MakeAddressListActivity;
import com.taltarex.mobile.common.biz.JSONRequest;
import com.taltarex.mobile.util.ToastHelper;

import java.util.Map;

/**
 * 地址界面
 */
public class AddressFragment extends Fragment {

    private LinearLayout addresslist;
    private TextView username, userPhone, address;
    private LinearLayout ll;
    private RelativeLayout rladdress;
    private View homePageView;
    /**
     * Holds the parsed reply, then the parsed entity of that same reply; only the handler uses it.
     */
    private Map<String, Object> map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across onCreateView calls, so views are bound and the first
        // load is started once per fragment instance.
        if (homePageView == null) {
            homePageView = inflater.inflate(R.layout.activity_address, container, false);
            initView();
            findView();
        }
        ViewGroup parent = (ViewGroup) homePageView.getParent();
        // A View can have only one parent. Detaching it from the old container lets the cached
        // view be added again without an IllegalStateException.
        if (parent != null) {
            parent.removeView(homePageView);

        }
        return homePageView;
    }

    private void initView() {

        username = (TextView) homePageView.findViewById(R.id.tv_username);
        userPhone = (TextView) homePageView.findViewById(R.id.tv_userphone);
        address = (TextView) homePageView.findViewById(R.id.tv_address);
        ll = (LinearLayout) homePageView.findViewById(R.id.ll_fill_address);
        rladdress = (RelativeLayout) homePageView.findViewById(R.id.rl_address);
        //跳转到地址列表
        addresslist = (LinearLayout) homePageView.findViewById(R.id.llClick);

    }

    private void findView() {
        // Starts with the prompt shown and the card hidden until stored or fetched values fill the
        // card.
        ll.setVisibility(View.VISIBLE);
        rladdress.setVisibility(View.GONE);

        //如果获取不到sp中的用户信息，重新加载

        String consignee = ShoppingSp.getTradeName();
        String phone = ShoppingSp.getTradePhone();
        String addessJoin = ShoppingSp.getTradeAddress();

        // A request is sent only when a stored value is blank; the reply goes to handler with what
        // 0.
        if(StringUtil.isContainBlank(consignee,phone,addessJoin)){
            JSONRequest.getInstance().sendRequest(JSONRequest.GET, "/taltarex_api/app/taltarex/service/address/getDefaultAddress", null, handler, 0, HttpUtil.ACTION_URI);
        }else{
            initUserInfo();
        }

        addresslist.setOnClickListener(onClick);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreateView, and picks up the
        // values MakeAddressListActivity stored when a row was tapped.
        initUserInfo();
    }

    private void initUserInfo(){

        String consignee = ShoppingSp.getTradeName();
        String phone = ShoppingSp.getTradePhone();
        String addessJoin = ShoppingSp.getTradeAddress();
        // Switches to the card only when all three values are present. With a blank value it
        // leaves the current visibility as is, such as the prompt set in findView.
        if(!StringUtil.isContainBlank(consignee,phone,addessJoin)){
            username.setText(consignee);
            userPhone.setText(phone);
            address.setText(addessJoin);
            ll.setVisibility(View.GONE);
            rladdress.setVisibility(View.VISIBLE);
        }
    }


    View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), MakeAddressListActivity.class);
            // Started through the host activity, so the result code 1 goes to the activity's
            // onActivityResult. This fragment sees the choice through ShoppingSp in onResume.
            getActivity().startActivityForResult(intent, 1);
        }
    };

    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 500:
                    ToastHelper.getInstance()._toast(msg.obj.toString());
                    ll.setVisibility(View.VISIBLE);
                    rladdress.setVisibility(View.GONE);
                    break;
                case 0:
                    map = JSONHelper.jsonToMap(msg.obj.toString());
                    // When errCode is "0", the entity is parsed again as a map. A missing errCode
                    // or entity makes toString throw.
                    if (map.get("errCode").toString().equals("0")) {
                        map = JSONHelper.jsonToMap(map.get("entity").toString());
                        // Fills the card and saves the fields to ShoppingSp, so later resumes show
                        // this address without another request.
                        if (map != null) {
                            username.setText(map.get("consignee").toString());
                            userPhone.setText(map.get("phone").toString());
                            address.setText(map.get("addressJoin").toString());
                            ShoppingSp.setTradeAddressInfo(String.valueOf(map.get("consignee")), String.valueOf(map.get("phone")), String.valueOf(map.get("addressJoin")), String.valueOf(map.get("addressID")), String.valueOf(map.get("provinceCode")), String.valueOf(map.get("cityCode")), String.valueOf(map.get("districtID")));
                            ll.setVisibility(View.GONE);
                            rladdress.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ll.setVisibility(View.VISIBLE);
                        rladdress.setVisibility(View.GONE);
                    }
                    break;
                // 1001 shows the prompt as a failed load does; any other code leaves the views
                // unchanged.
                case 1001:
                    ll.setVisibility(View.VISIBLE);
                    rladdress.setVisibility(View.GONE);
                    ToastHelper.getInstance()._toast(msg.obj.toString());
                    break;
                default:
                    break;
            }
        }

    };

}
