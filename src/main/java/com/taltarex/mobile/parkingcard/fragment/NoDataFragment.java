/*
 * Shows a placeholder screen for a parking user with no card data and routes its single button by
 * the user type read from ParkingInfomation. onCreateView inflates the layout once, looks up its
 * views, applies the type-specific texts and wires the button, and updateUI can later re-read the
 * type and relabel the same views. onClick uses the stored type, so the label shown and the screen
 * opened always come from the same read.
 */
package com.taltarex.mobile.parkingcard.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brinozo.android.util.IntentHelper;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.parkingcard.activity.ApplyForParkingCardBeginActivity;
import com.taltarex.mobile.parkingcard.activity.ParkingAuthenticationActivity;
import com.taltarex.mobile.parkingcard.bean.ParkingInfomation;

/**
 * --------------------- 此处无数据 ------------------------
 */
public class NoDataFragment extends Fragment implements View.OnClickListener {

    private Button btnSubmit;
    private View view;
    private TextView tvTip;
    private TextView tvTip2;
    /**
     * Copied from ParkingInfomation.getType(); 1 and 2 are the only values with behaviour here,
     * and any other value leaves the layout defaults and makes the button do nothing.
     */
    private int type;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached in a field, so a recreated fragment view reuses it instead
        // of inflating again.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_parking_nodata, null);
        }
        initeView();
        findView();
        // A cached view may still be attached to the container from an earlier pass, and Android
        // refuses to add a view that already has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        ButterKnife.bind(this, view);
        return view;
    }

    private void initeView() {
        tvTip = (TextView) view.findViewById(R.id.tvTip);
        tvTip2 = (TextView) view.findViewById(R.id.tvTip2);
        btnSubmit = (Button) view.findViewById(R.id.btnSubmit);
    }

    private void findView() {
        // Only type 2 changes the layout here; for type 1 the texts from the layout file stay as
        // they are, which is why updateUI needs an explicit branch to restore them after a switch
        // from type 2.
        type = ParkingInfomation.getType();
        if (type == 2) {
            tvTip.setText(R.string.no_data_tip3);
            tvTip2.setVisibility(View.GONE);
            btnSubmit.setText("添加停车卡");
        }
        btnSubmit.setOnClickListener(this);
    }

    /**
     * Public so the host can refresh the screen after the user type changes; it needs onCreateView
     * to have run, because the view fields are null before that.
     */
    public void updateUI() {
        type = ParkingInfomation.getType();
        if (type == 2) {
            tvTip.setText(R.string.no_data_tip3);
            tvTip2.setVisibility(View.GONE);
            btnSubmit.setText("添加停车卡");
        } else if (type == 1) {
            tvTip.setText(R.string.no_data_tip);
            tvTip2.setVisibility(View.VISIBLE);
            btnSubmit.setText("立即绑定");
        }
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmit:
                // Type 1 opens the authentication screen and type 2 the card application screen,
                // matching the button labels set above.
                if (type == 1) {
                    IntentHelper.getInstances().getIntent(getActivity(), ParkingAuthenticationActivity.class);
                } else if (type == 2) {
                    IntentHelper.getInstances().getIntent(getActivity(), ApplyForParkingCardBeginActivity.class);
                }
                break;
        }
    }

}
