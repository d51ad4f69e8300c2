/*
 * Deprecated fragment that lists the houses of an IndustryBean, and can put a parking row first,
 * so the user can select items and submit them. setData must come before onCreateView, because the
 * list is built only inside onCreateView through setAdapter. A later setData does not refresh a
 * view that already exists. When commit is tapped, request filters the selection, sends it with
 * HouseHttpBiz, and on success shows a confirmation dialog. Closing that dialog finishes the
 * activity and opens the house list.
 */
package com.taltarex.mobile.myhouse.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.jump.HouseJumper;
import com.brinozo.android.http.OrangeErrorHandler;
import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.android.view.recyclerView.YfListRecyclerView;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.app.application.CurryApplication;
import com.taltarex.mobile.common.view.OneBtnConfirmDialog;
import com.taltarex.mobile.myhouse.adapter.CertOkRvAdapter;
import com.taltarex.mobile.myhouse.biz.HouseBiz;
import com.taltarex.mobile.myhouse.biz.HouseHttpBiz;
import com.taltarex.mobile.myhouse.entity.IndustryBean;
import com.taltarex.mobile.util.ToastHelper;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 现有产业
 *
 * @deprecated
 */
@Deprecated
public class IndustryFragment extends Fragment {
    @Bind(R.id.rvIndustry)
    YfListRecyclerView rvIndustry;
    @Bind(R.id.ivSelectAll)
    ImageView ivSelectAll;

    @Bind(R.id.tvCommit)
    TextView tvCommit;
    /**
     * Holds the latest loading dialog. Each call to showDialog replaces it, so only the most
     * recent one can be dismissed.
     */
    private Dialog dialog;
    /**
     * request reassigns this, so after a commit it points to the object returned by
     * HouseBiz.getSelectedCommitInfo, not the one passed to setData.
     */
    private IndustryBean mIb;
    /**
     * True once the parking row has been put into mIb's house list.
     */
    private boolean mParkingAdded;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frgm_industry, container, false);
        ButterKnife.bind(this, view);
        // This must follow ButterKnife.bind, because setAdapter uses rvIndustry and ivSelectAll.
        setAdapter();
        return view;
    }

    private void setAdapter() {
        if (mIb != null) {
            // A fresh list is built so the parking row sits at index 0, ahead of every house from
            // mIb.
            ArrayList<IndustryBean.House> temp = new ArrayList<>();

            ArrayList<IndustryBean.House> list = mIb.getHouseList();
            // Only the exact string "1" adds the parking row, once per setData. Null or any other value skips it.
            if ("1".equals(mIb.getHasParkingSpace()) && !mParkingAdded) {
                mParkingAdded = true;
                IndustryBean.House h = new IndustryBean.House();
                h.setApartmentName("停车位");
                h.setSelected(false);
                temp.add(h);
            }

            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    temp.add(list.get(i));
                }
            }

            // When no parking row was added and the house list is null or empty, no adapter is set
            // and mIb's list is left as it was.
            if (temp.size() > 0) {
                // After this write, mIb's list already contains the parking row. If the view is
                // created again without a new setData, the flag blocks a second parking row. For
                // example, two houses plus parking give 3 rows both times, not 4.
                mIb.setHouseList(temp);
                CertOkRvAdapter adapter = new CertOkRvAdapter(temp);
                adapter.setImageViewSelectAll(ivSelectAll);
                rvIndustry.setAdapter(adapter);
            }
        }
    }

    @OnClick(R.id.tvCommit)
    public void onClick() {
        request();
    }

    private void request() {
        // A null bean and an empty selection lead to the same toast.
        if (mIb != null && !HouseBiz.isSelectedNothing(mIb.getHouseList())) {
            showDialog();
            // This is reassigned before the call, so the request sends the filtered selection, and
            // mIb keeps that filtered result afterwards.
            mIb = HouseBiz.getSelectedCommitInfo(mIb);
            HouseHttpBiz.synchOtherCertInfo(mIb, new VolleyHttpUtil.ResponseCallBack() {
                @Override
                public void handleResponse(JSONObject responseObj, int errorCode) {
                    // The loading dialog closes whether the call succeeded or not. errorCode is
                    // not read here; only responseObj decides the outcome, through isSuccess.
                    dismissDialog();
                    boolean isOk = OrangeErrorHandler.getInstance().isSuccess(responseObj, "同步认证失败", "");
                    if (isOk) {
                        ShowConfirmDialog();
                    }
                }
            });
        } else {
            ToastHelper.getInstance()._toast("请选择要认证的产业");
        }
    }

    public void setData(IndustryBean ib) {
        mIb = ib;
        // The flag is reset so the new bean can get its own parking row on the next setAdapter.
        mParkingAdded = false;
    }

    private void ShowConfirmDialog() {
        final OneBtnConfirmDialog d = new OneBtnConfirmDialog(getActivity(), "提示", "恭喜您，同步认证成功！", "确定");
        d.show();
        d.setClicklistener(new OneBtnConfirmDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                CurryApplication.getInstance().finishActivity(getActivity());
                HouseJumper.jumpToList(getActivity());
            }
        });
    }

    private void showDialog() {
        dialog = DialogHelper.getInstance().createLoadingDialog(getActivity());
        dialog.show();
    }

    private void dismissDialog() {
        // This guard lets dismissDialog run when no dialog was ever created or when the dialog is
        // already hidden.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
