/*
 * Shows the success page and wires one finish button that closes the hosting activity and then
 * turns to the house list.
 */
package com.taltarex.mobile.myhouse.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brinozo.android.util.IntentHelper;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.myhouse.activity.HouseListActivity;

/**
 * 租户认证成功：提示认证已通过，完成后进入我的房屋。
 */
public class TenantCertOkFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frgm_tenant_cert_ok, container, false);
        view.findViewById(R.id.btnFinish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish only marks the activity to close, so getActivity on the next line still
                // returns it and can serve as the context for the HouseListActivity intent.
                getActivity().finish();
                IntentHelper.getInstances().getIntent(getActivity(), HouseListActivity.class);
            }
        });
        return view;
    }
}
