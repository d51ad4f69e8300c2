/*
 * Lets the user pick a house one level at a time, from city to community to building to room, and
 * then opens the matching fee screen. Each row click checks that the level above is chosen, opens
 * SelectHouseLocationActivity with the level type and the parent value, and records the type in
 * currentType. The picked LocationBean comes back through onActivityResult, and setLocationInfo
 * stores its name and id for that level. Opening a level's picker clears every level below it. The
 * bill button needs community, building and room ids, asks PropertyHttpBiz for the property type
 * and branches to the old or new fee page.
 */
package com.taltarex.mobile.property.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.jump.JumpManager;
import com.common.sp.CommSp2;
import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.android.util.IntentHelper;
import com.brinozo.android.util.StringUtil;
import com.brinozo.android.util.ToastHelper;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.myhouse.activity.SelectHouseLocationActivity;
import com.taltarex.mobile.myhouse.entity.LocationBean;
import com.taltarex.mobile.property.biz.PropertyHttpBiz;

import org.json.JSONObject;

public class ChooseHouseActivity extends TaltaRexBaseActivity {
    /**
     * Label value that hasSelectPreValue treats as "not yet chosen" when a row shows it.
     */
    public static final String PLEASE_SELECT="请选择";

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.rlSelectCity)
    RelativeLayout rlSelectCity;

    @Bind(R.id.rlSelectComm)
    RelativeLayout rlSelectComm;

    @Bind(R.id.rlSelectBuilding)
    RelativeLayout rlSelectBuilding;

    @Bind(R.id.rlSelectRoom)
    RelativeLayout rlSelectRoom;

    @Bind(R.id.tvCity)
    TextView tvCity;

    @Bind(R.id.tvComm)
    TextView tvComm;

    @Bind(R.id.tvBuilding)
    TextView tvBuilding;

    @Bind(R.id.tvRoomNum)
    TextView tvRoomNum;

    @Bind(R.id.btnGetBill)
    Button btnGetBill;

    /**
     * Level whose picker was opened last; null until the first row click, which is why
     * setLocationInfo checks it.
     */
    private String currentType;
    /**
     * Ids start as empty strings, not null, so the "".equals checks in hasSelectPreValue and the
     * resets behave the same before and after a choice.
     */
    private String commID = "";
    private String buildingID = "";
    private String apartmentID = "";

    @OnClick({ R.id.rlSelectCity, R.id.rlSelectComm,
            R.id.rlSelectBuilding, R.id.rlSelectRoom, R.id.btnGetBill })
    public void onClick(View view) {
        String type = null;
        switch (view.getId()) {
            case R.id.rlSelectCity:
                type = "city";
                // jumpToSelectLocation must run before resetSelected because it sets currentType,
                // which resetSelected reads; reversed, the first click would read a null
                // currentType.
                jumpToSelectLocation(type, null);
                resetSelected();
                break;
            case R.id.rlSelectComm:
                type = "comm";
                // The community picker gets the city's display text as its parent value, since no
                // city id is kept; blank or whitespace-only text is refused here too.
                String preValue = hasSelectPreValue(type);
                if (preValue != null && !preValue.trim().equals("")) {
                    jumpToSelectLocation(type, preValue);
                    resetSelected();
                } else {
                    ToastHelper.getInstance().displayToastWithQuickClose("请先选择城市");
                }
                break;
            case R.id.rlSelectBuilding:
                type = "building";
                String preBuildingValue = hasSelectPreValue(type);
                // A null check is enough here: hasSelectPreValue already returns null when commID
                // is empty or the community label still reads PLEASE_SELECT.
                if (preBuildingValue == null) {
                    ToastHelper.getInstance().displayToastWithQuickClose("请先选择小区");
                } else {
                    jumpToSelectLocation(type, preBuildingValue);
                    resetSelected();
                }
                break;
            case R.id.rlSelectRoom:
                // The room level travels under the type "district", which resetSelected has no
                // branch for, so opening the room picker clears nothing.
                type = "district";
                String preRoomValue = hasSelectPreValue(type);
                if (preRoomValue == null) {
                    ToastHelper.getInstance().displayToastWithQuickClose("请先选择楼栋");
                } else {
                    jumpToSelectLocation(type, preRoomValue);
                    resetSelected();
                }
                break;
            case R.id.btnGetBill:
                requestPropertyType();
                break;

            default:
                break;
        }

    }

    private void requestPropertyType() {
        if(StringUtil.isContainBlank(commID, buildingID, apartmentID)){
            ToastHelper.getInstance()._toast("请先选择房屋");
            return ;
        }
        showDialog();
        // The callback closes the dialog and maps the response to a bill type without looking at
        // errCode.
        PropertyHttpBiz.getPropertyType(commID, new VolleyHttpUtil.ResponseCallBack() {
            @Override
            public void handleResponse(JSONObject jsonObject, int errCode) {
                closeDialog();
                String billType = PropertyHttpBiz.handlePropertyType(jsonObject);
                jumpToNextPage(billType);
            }
        });
    }

    private void jumpToSelectLocation(String type, String preValue) {
        Bundle mBundle = new Bundle();
        mBundle.putString("INTENT_SELECT_TYPE", type);
        mBundle.putString("INTENT_PRE_VALUE", preValue);
        // Request code 0 is used for every level; onActivityResult tells levels apart by
        // currentType instead.
        IntentHelper.getInstances().bundleWithBundleForResult(ChooseHouseActivity.this, SelectHouseLocationActivity.class, mBundle, 0);
        currentType=type;
    }

    /**
     * Clears the levels under currentType as soon as its picker opens, before any result arrives.
     * Example: with all four levels filled, reopening the community picker keeps the city and
     * community labels and commID but empties the building and room labels and their ids.
     */
    private void resetSelected() {
        if (currentType.equals("city")) {
            tvBuilding.setText("");
            tvComm.setText("");
            tvRoomNum.setText("");
            commID = "";
            buildingID = "";
            apartmentID = "";

        } else if (currentType.equals("comm")) {
            buildingID = "";
            apartmentID = "";
            tvBuilding.setText("");
            tvRoomNum.setText("");
        } else if (currentType.equals("building")) {
            tvRoomNum.setText("");
            apartmentID = "";
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_property_choose_house);
        ButterKnife.bind(this);
        tvTitle.setText("我的房产");
        // Prefills city and community from stored preferences, so the user can start at the
        // building level.
        initCityInfo();
    }

    private void initCityInfo() {
        String city = CommSp2.getCityName();
        String commName = CommSp2.getCommName();
        // Both names must be present; with only a city stored nothing is prefilled and the rows
        // stay as laid out.
        if (!StringUtil.isBlank(city) && !StringUtil.isBlank(commName)) {
            tvCity.setText(city);
            commID = CommSp2.getCommID();
            tvComm.setText(commName);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // requestCode and resultCode are ignored; any returned Intent with extras is taken as the
        // answer from the picker opened last.
        if (intent == null) return;
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            LocationBean lb = (LocationBean) bundle.getSerializable("INTENT_RESULT");
            setLocationInfo(lb);
        }
    }

    private void setLocationInfo(LocationBean lb) {
        if (lb != null && currentType != null) {
            // The city level keeps only a name, no id; the other levels store both. The final else
            // handles the "district" (room) level.
            if ("city".equals(currentType)) {
                tvCity.setText(lb.getCity());
            } else if ("comm".equals(currentType)) {
                tvComm.setText(lb.getComm());
                commID = lb.getCommID();
            } else if ("building".equals(currentType)) {
                tvBuilding.setText(lb.getBuildingName());
                buildingID = lb.getBuildingID();
            } else {
                tvRoomNum.setText(lb.getApartmentName());
                apartmentID = lb.getApartmentID();
            }
        }
    }

    /**
     * Returns the parent value the picker for type needs, or null when that parent is unchosen:
     * district gets buildingID, building gets commID, comm gets the city text. Example: type
     * "building" while tvComm shows PLEASE_SELECT returns null even if commID is set.
     */
    private String hasSelectPreValue(String type) {
        String buildingText = tvBuilding.getText().toString();
        String commText = tvComm.getText().toString();
        String cityText = tvCity.getText().toString();
        if (type.equals("district") &&
                !buildingText.equals(PLEASE_SELECT) &&
                !"".equals(buildingID)) {
            return buildingID;
        } else if (type.equals("building") &&
                !commText.equals(PLEASE_SELECT) &&
                !"".equals(commID)) {
            return commID;
        } else if (type.equals("comm") &&
                !cityText.equals(PLEASE_SELECT) &&
                !"".equals(cityText)) {
            return cityText;
        } else {
            return null;
        }
    }


    /**
     * isNewBillType on the type fetched in requestPropertyType picks the screen; both routes
     * receive commID and apartmentID.
     */
    private void jumpToNextPage(String propertyType) {
        if (!PropertyHttpBiz.isNewBillType(propertyType)) {
            JumpManager.jumpToOldProperty(ChooseHouseActivity.this, commID, apartmentID);
        } else {
            JumpManager.jumpToPropertyFeeDetail(commID, apartmentID, "1", ChooseHouseActivity.this);
        }
    }

}
