/*
 * Shows the apartments of an IndustryEntity in a ListView and offers a finish button. The finish
 * button closes the host activity, records a tracking click and opens HouseListActivity. setData
 * must be called before onCreateView, because the adapter is set only there. A later setData does
 * not update an existing view.
 */
package com.taltarex.mobile.myhouse.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brinozo.android.util.IntentHelper;
import com.brinozo.taltarex.mobile.R;
import com.gallavex.DataTrack;
import com.taltarex.mobile.myhouse.activity.HouseListActivity;
import com.taltarex.mobile.myhouse.adapter.CertOklvAdapter;
import com.taltarex.mobile.myhouse.entity.IndustryEntity;

import java.util.List;

/**
 * 现有产业（新版）
 */
public class IndustryFragment2 extends Fragment {
    @Bind(R.id.rvIndustry)
    ListView rvIndustry;
    /**
     * The module name sent with every finish-click tracking event, together with the fixed action
     * "complete".
     */
    final String MODULE_NAME = "identityAuthenticationSuccess";

    private IndustryEntity mIb;
    @Bind(R.id.btnFinish)
    Button btnFinish;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frgm_industry2, container, false);
        ButterKnife.bind(this, view);
        setAdapter();
        return view;
    }


    public void setData(IndustryEntity ib) {
        mIb = ib;
    }


    private void setAdapter() {
        if (mIb != null) {

            List<IndustryEntity.ApartmentsBean> list = mIb.getApartments();
            // A null or empty apartment list leaves the ListView with no adapter, so it shows
            // nothing.
            if (list != null && list.size() > 0) {
                CertOklvAdapter adapter = new CertOklvAdapter(getActivity(), list);
                rvIndustry.setAdapter(adapter);
            }
        }
    }


    @OnClick(R.id.btnFinish)
    public void onClick() {
        getActivity().finish();
        DataTrack.clickTrack("taltarex", MODULE_NAME, "complete");
        IntentHelper.getInstances().getIntent(getActivity(), HouseListActivity.class);
    }
}
