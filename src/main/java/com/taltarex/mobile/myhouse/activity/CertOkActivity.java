/*
 * Shows the result screen after identity verification. onCreate registers the activity with the
 * application, hands itself to the base class as its callback, sets the title, and then picks a
 * branch from the launching intent. If extras are present, the serialized IndustryEntity decides
 * what happens: either an owner property-list fragment fills flContainer and a skip link appears,
 * or the container is hidden and a time message is set. If there are no extras, a tenant result
 * fragment is shown. The title button, the right link and the base-class back and jump callbacks
 * either finish the activity or open HouseListActivity, logging clicks under MODULE_NAME.
 */
package com.taltarex.mobile.myhouse.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.brinozo.android.util.IntentHelper;
import com.brinozo.taltarex.mobile.R;
import com.gallavex.DataTrack;
import com.taltarex.mobile.app.application.CurryApplication;
import com.taltarex.mobile.common.activity.BaseCompleteActivity;
import com.taltarex.mobile.myhouse.entity.IndustryEntity;
import com.taltarex.mobile.myhouse.fragment.IndustryFragment2;
import com.taltarex.mobile.myhouse.fragment.TenantCertOkFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:身份认证成功，业主显示房产列表，租客显示租客认证结果。
 */
public class CertOkActivity extends BaseCompleteActivity implements BaseCompleteActivity.CallBackEvent {

    /**
     * Page path used by every DataTrack call here and returned by getDataTrack.
     */
    final String MODULE_NAME = "/IA/IASuccess";
    @Bind(R.id.ib_title_left)
    LinearLayout ibTitleLeft;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.flContainer)
    FrameLayout flContainer;
    @Bind(R.id.tvRight)
    TextView tvRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        CurryApplication.getInstance().addActivity(this);

        // Gives the base class this activity as its CallBackEvent, which supplies onBackClick,
        // setBtnSubmit and JumpToActivity.
        setCallBackEvent(this);

        initTitle();

        getIntentInfo();

        setTvMessageTitle("认证成功");
        DataTrack.browseTrack("taltarex", MODULE_NAME, null);

    }

    private void getIntentInfo() {

        // Any extras select the owner path. If the serializable read then returns null, neither
        // the owner nor the tenant branch runs.
        if (null != getIntent().getExtras()) {
            IndustryEntity ib = (IndustryEntity) IntentHelper.getInstances().getSerializable(this);
            if (ib != null) {
                showOwnerHouseList(ib);
            }
        } else {
            showTenantCertOk();//租客
        }
    }

    public Map<String, Object> getDataTrack() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("UI_HOST","taltarex");
        map.put("UI_PATH", MODULE_NAME);
        return map;
    }

    private void showTenantCertOk() {
        flContainer.setVisibility(View.VISIBLE);
        TenantCertOkFragment fragment = new TenantCertOkFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.flContainer, fragment).commit();
    }

    private void showOwnerHouseList(IndustryEntity ib) {
        // The list is shown only when there is at least one apartment. A null entity, a null list
        // or an empty list all take the else branch.
        if (ib != null && ib.getApartments() != null && ib.getApartments().size() > 0) {
            flContainer.setVisibility(View.VISIBLE);
            IndustryFragment2 frgmIndustry = new IndustryFragment2();
            getSupportFragmentManager().beginTransaction().add(R.id.flContainer, frgmIndustry).commit();

            // commit only schedules the transaction, so this call is made before the fragment is
            // attached.
            frgmIndustry.setData(ib);// 传入值
            setTvMessageInfo(getString(R.string.tip_have_other_thing));
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setTextColor(getResources().getColor(R.color.title_orange));
            tvRight.setText(getString(R.string.skip));

        } else {
            // With no apartments, both the container and the skip link are hidden, and the message
            // area shows only the time text.
            flContainer.setVisibility(View.GONE);
            tvRight.setVisibility(View.GONE);

            setTvMessageInfo("");
            setTimeInfo("后返回");
        }

    }

    @OnClick({R.id.ib_title_left, R.id.tvRight})
    public void onClickTitle(View view) {
        switch (view.getId()) {
            case R.id.ib_title_left:
                // Leaving through the title button is logged as complete.
                DataTrack.clickTrack("taltarex",MODULE_NAME,"complete");
                CurryApplication.getInstance().finishActivity(this);
                break;

            case R.id.tvRight://结束Activity，进入房产List
                CurryApplication.getInstance().finishActivity(this);
                IntentHelper.getInstances().getIntent(this, HouseListActivity.class);
                // The skip event is logged only while the link's text equals 跳过. That text is set
                // from R.string.skip in showOwnerHouseList.
                if(tvRight.getText().toString().equals("跳过")){
                    DataTrack.clickTrack("taltarex", MODULE_NAME, "skip");
                }
                break;
            default:
                break;
        }
    }

    private void initTitle() {
        tvTitle.setText("身份认证");
    }

    @Override
    public void onBackClick(View v) {
        // A back press delivered through the base class is always logged as skip, unlike the title
        // button, which logs complete.
        DataTrack.clickTrack("taltarex", MODULE_NAME, "skip");
        CurryApplication.getInstance().finishActivity(this);
    }

    @Override
    public void setBtnSubmit() {

    }

    @Override
    public void JumpToActivity() {
        IntentHelper.getInstances().getIntent(this, HouseListActivity.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
