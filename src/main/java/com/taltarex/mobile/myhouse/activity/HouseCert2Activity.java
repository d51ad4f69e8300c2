/*
 * Collects an owner's name and phone plus a building and apartment chosen on a separate location
 * screen, then submits them for owner verification. The intent extras supply applicationID, commID
 * and whether the caller came from the web. The building picker needs commID, the room picker
 * needs a chosen building, and opening the building picker clears the room. onActivityResult files
 * the returned LocationBean under whichever picker currentType says was opened last.
 * requestCommitCert validates the inputs and submits them behind a dialog. On success it returns
 * to a web caller or opens the house code screen; on failure only a web caller is sent back.
 */
package com.taltarex.mobile.myhouse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.jump.HouseJumper;
import com.common.jump.LocationJumper;
import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.android.util.IntentHelper;
import com.brinozo.android.util.StringUtil;
import com.brinozo.android.util.ToastHelper;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.myhouse.biz.HouseBiz;
import com.taltarex.mobile.myhouse.biz.HouseHttpBiz;
import com.taltarex.mobile.myhouse.entity.LocationBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 业主实名认证
 */
public class HouseCert2Activity extends TaltaRexBaseActivity {

    /**
     * Page path returned by getDataTrack under UI_PATH.
     */
    private final String MODULE_NAME = "/IA/UPOWriteIAInfo";
    @Bind(R.id.rlSelectBuilding)
    RelativeLayout rlSelectBuilding;
    @Bind(R.id.rlSelectRoom)
    RelativeLayout rlSelectRoom;
    @Bind(R.id.ivJumpBuilding)
    ImageView ivJumpBuilding;
    @Bind(R.id.ivJumpRoom)
    ImageView ivJumpRoom;
    @Bind(R.id.etOwnerName)
    EditText etOwnerName;
    @Bind(R.id.etOwnerTel)
    EditText etOwnerTel;
    @Bind(R.id.btnCommit)
    Button btnCommit;
    @Bind(R.id.btnCancel)
    Button btnCancel;
    @Bind(R.id.tvBuilding)
    TextView tvBuilding;
    @Bind(R.id.tvRoomNum)
    TextView tvRoomNum;

    private String applicationID;
    private String commID;
    private boolean mIsFromWeb;
    /**
     * Stays empty until a building result arrives, and hasSelectPreValue treats empty as no
     * building chosen.
     */
    private String buildingID = "";//楼栋ID
    /**
     * Stays empty until a room result arrives, and resetSelected empties it again. validate
     * rejects it while blank.
     */
    private String apartmentID = "";//房号ID
    /**
     * Set just before a picker opens. setLocationInfo reads it to decide whether a result fills
     * the building fields or the room fields.
     */
    private String currentType;//"building","district"
    @Bind(R.id.layOwnerName)
    RelativeLayout layOwnerName;
    @Bind(R.id.layOwnerPhone)
    RelativeLayout layOwnerPhone;
    @Bind(R.id.ib_title_left)
    LinearLayout ibTitleLeft;
    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_house_cert2);
        ButterKnife.bind(this);

        getIntentInfo();

        initView();
    }

    private void initView() {
        tvTitle.setText(getString(R.string.identity));
    }

    @Override
    public Map<String, Object> getDataTrack() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("UI_HOST","taltarex");
        map.put("UI_PATH", MODULE_NAME);
        return map;
    }

    private void getIntentInfo() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Without extras, applicationID and commID stay null.
            applicationID = bundle.getString("applicationID");
            commID = bundle.getString("commID");
            // Only the exact value "0" sets mIsFromWeb to true; a missing key or any other value
            // leaves it false.
            mIsFromWeb = "0".equals(bundle.getString("isFromWeb"));
        }
    }


    /**
     * 提交业主身份审核数据
     */
    private void requestCommitCert() {
        String hostName = etOwnerName.getText().toString();
        String hostTel = etOwnerTel.getText().toString();

        // Name and phone pass the check only after trimming, but the untrimmed text is what gets
        // sent.
        if (validate(hostName, hostTel, apartmentID)) {

            showDialog(this);
            HouseHttpBiz.commitTenantCert(applicationID, apartmentID, hostName, hostTel, new VolleyHttpUtil.ResponseCallBack() {
                @Override
                public void handleResponse(JSONObject jsonObject, int errCode) {
                    // The dialog opened above is closed first in the callback, before the response
                    // is judged.
                    closeDialog();
                    // handleTenantCert decides success from the JSON; errCode is not consulted
                    // here.
                    if (HouseHttpBiz.handleTenantCert(jsonObject, HouseCert2Activity.this, null)) {
                        if (mIsFromWeb) {//由Web跳转而来,则需要跳回Web界面
                            HouseBiz.jumpBackToWeb(HouseCert2Activity.this, true);
                        } else {
                            jumpToCode();
                        }

                    } else if (mIsFromWeb) {
                        // On failure, a web caller is sent back with false, while a native caller
                        // stays on this form.
                        HouseBiz.jumpBackToWeb(HouseCert2Activity.this, false);
                    }
                }
            });
        }

    }


    /**
     * 跳转至房产码申请界面
     */
    private void jumpToCode() {
        HouseJumper.jumpToHouseCode(this, applicationID);
    }


    /**
     * 校验填写项
     */
    private boolean validate(String hostName, String hostTel, String apartmentID) {
        boolean result = false;
        // Checks run in the order name, phone, apartment, and only the first failure is toasted.
        // For example, an empty name with no room chosen shows only the name message.
        if ("".equals(hostName.trim())) {
            ToastHelper.getInstance()._toast("产权人名字不能为空");
        } else if ("".equals(hostTel.trim())) {
            ToastHelper.getInstance()._toast("产权人电话不能为空");
        } else if (StringUtil.isBlank(apartmentID)) {
            ToastHelper.getInstance()._toast("请先选择房号");
        } else {
            result = true;
        }
        return result;
    }

    @OnClick({R.id.rlSelectBuilding, R.id.rlSelectRoom, R.id.btnCommit, R.id.btnCancel, R.id.ib_title_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlSelectBuilding://选择楼栋
                // commID is null when the activity started without that extra, and the building
                // picker needs it as the parent id.
                if (commID == null) {
                    ToastHelper.getInstance().displayToastWithQuickClose("请先选择小区");
                } else {
                    currentType = "building";
                    LocationJumper.jumpToSelectLocation(this, "building", commID);
                    // The room is cleared when the building picker opens, not when a building
                    // comes back, so backing out of the picker still leaves the room empty.
                    resetSelected();
                }
                break;
            case R.id.rlSelectRoom://选择房号
                // The stored building id becomes the parent id for the room picker.
                String result = hasSelectPreValue("district");

                if (result == null) {
                    ToastHelper.getInstance().displayToastWithQuickClose("请先选择楼栋");
                } else {
                    currentType = "district";
                    LocationJumper.jumpToSelectLocation(this, "district", result);
                    // With currentType set to district, resetSelected changes nothing.
                    resetSelected();
                }
                break;
            case R.id.btnCommit://提交
                dataTrackClick("btnSubmit", null);
                requestCommitCert();
                break;
            case R.id.btnCancel:
                IntentHelper.getInstances().getIntent(this, HouseListActivity.class);
                break;
            case R.id.ib_title_left://返回导航按钮
                finish();
                break;
        }
    }

    /**
     * Returns buildingID only for the district type, and only when the building label is no longer
     * 请选择 and an id has been stored. Otherwise it returns null, which onClick treats as no
     * building chosen.
     */
    private String hasSelectPreValue(String type) {
        String building = tvBuilding.getText().toString();
        if (type.equals("district") && !(building.equals("请选择")) && !"".equals(buildingID))
            return buildingID;
        return null;
    }

    //重置选项
    private void resetSelected() {
        if (currentType != null && currentType.equals("building")) {
            tvRoomNum.setText("请选择");
            apartmentID = "";

        }
    }


    /**
     * 地点选择回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode and resultCode are not checked, so any returning intent with a LocationBean
        // under INTENT_RESULT is applied.
        if (data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                LocationBean lb = (LocationBean) bundle.getSerializable("INTENT_RESULT");
                setLocationInfo(lb);
            }
        }
    }

    private void setLocationInfo(LocationBean lb) {
        // If no picker has been opened, currentType is null and the result is dropped. Any value
        // other than building fills the room fields.
        if (lb != null && currentType != null) {
            if ("building".equals(currentType)) {
                tvBuilding.setText(lb.getBuildingName());
                buildingID = lb.getBuildingID();
            } else {
                tvRoomNum.setText(lb.getApartmentName());
                apartmentID = lb.getApartmentID();
            }
        }
    }


}
