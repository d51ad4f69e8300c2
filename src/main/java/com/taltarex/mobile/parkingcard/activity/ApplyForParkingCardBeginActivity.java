/*
 * Collects a parking card application step by step. Each picker is started with request code 1,
 * and its answer comes back through onActivityResult, keyed by result code. Choosing a community
 * resets every later choice, and choosing a building resets the room. submit checks that all four
 * IDs and the plate are present, posts them, and finishes on success.
 */
package com.taltarex.mobile.parkingcard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brinozo.android.http.OrangeErrorHandler;
import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.android.util.StringUtil;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.util.ToastHelper;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 申请停车卡: picks the community, building, room and parking (each picker answers through
 * CommunityAdapter with result code 1000, 2000, 4000 or 3000 and the row under "map"), takes the
 * plate, and sends the application.
 */
public class ApplyForParkingCardBeginActivity extends TaltaRexBaseActivity implements View.OnClickListener {

    private TextView tvCommunity, tvBuilding, tvRoom, tvParkingType;
    private EditText etCarNum;
    /**
     * A null ID means that step has not been picked yet; onClick and submit rely on this to block
     * later steps.
     */
    private String commID, buildingID, apartmentID, parkID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_parking_card_begin);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.apply_parking_card);
        tvCommunity = (TextView) findViewById(R.id.tvCommunity);
        tvBuilding = (TextView) findViewById(R.id.tvBuilding);
        tvRoom = (TextView) findViewById(R.id.tvRoom);
        tvParkingType = (TextView) findViewById(R.id.tvParkingType);
        etCarNum = (EditText) findViewById(R.id.etCarNum);
        tvCommunity.setOnClickListener(this);
        tvBuilding.setOnClickListener(this);
        tvRoom.setOnClickListener(this);
        tvParkingType.setOnClickListener(this);
        ((Button) findViewById(R.id.btnSubmit)).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One intent serves every picker; the cases only set its target class and extras, and the
        // shared startActivityForResult runs after the switch.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tvCommunity:
                intent.setClass(this, CommunityActivity.class);
                break;
            case R.id.tvBuilding:
            // Both the building and the parking pickers depend only on the community, so they
            // share the commID check and extra, and the view id picks the class.
            case R.id.tvParkingType:
                if (commID == null) {
                    ToastHelper.getInstance()._toast("请先选择小区");
                    return;
                }
                intent.setClass(this, v.getId() == R.id.tvBuilding ? BuildingActivity.class : ParkingTypeActivity.class);
                intent.putExtra("commID", commID);
                break;
            case R.id.tvRoom:
                // Rooms are listed per building, so the room picker needs buildingID rather than
                // commID.
                if (buildingID == null) {
                    ToastHelper.getInstance()._toast("请先选择楼栋");
                    return;
                }
                intent.setClass(this, RoomActivity.class);
                intent.putExtra("buildingID", buildingID);
                break;
            case R.id.btnSubmit:
                submit();
                // submit and unknown ids return here so that no picker is started for them.
                return;
            default:
                return;
        }
        // Every picker uses request code 1; onActivityResult tells them apart by resultCode alone.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker closed without a choice returns no data, and the current selections stay as
        // they are.
        if (data == null || data.getExtras() == null) {
            return;
        }
        // The picked row arrives as a serialized map under "map"; the cast is unchecked, and each
        // case reads its own keys from it.
        Map<String, Object> map = (Map<String, Object>) data.getExtras().getSerializable("map");
        switch (resultCode) {
            case 1000:
                // Another community clears what was picked in the old one.
                commID = String.valueOf(map.get("commID"));
                tvCommunity.setText(String.valueOf(map.get("comm")));
                buildingID = apartmentID = parkID = null;
                tvBuilding.setText("");
                tvRoom.setText("");
                tvParkingType.setText("");
                break;
            case 2000:
                // Rooms belong to a building, so a new building clears only the room; the parking
                // type depends on the community and is kept.
                buildingID = String.valueOf(map.get("buildingID"));
                tvBuilding.setText(String.valueOf(map.get("buildingName")));
                apartmentID = null;
                tvRoom.setText("");
                break;
            case 3000:
                // The parking picker names its ID "id", while the other pickers use a named key
                // such as "commID".
                parkID = String.valueOf(map.get("id"));
                tvParkingType.setText(String.valueOf(map.get("parkingName")));
                break;
            case 4000:
                apartmentID = String.valueOf(map.get("apartmentID"));
                tvRoom.setText(String.valueOf(map.get("apartmentName")));
                break;
        }
    }

    private void submit() {
        String carNum = etCarNum.getText().toString().trim();
        // Selections are checked before the plate. For example, picking community A, building B,
        // then community C clears the building, room and parking, so this check refuses until they
        // are picked again.
        if (commID == null || buildingID == null || apartmentID == null || parkID == null) {
            ToastHelper.getInstance()._toast("请选择小区、楼栋、房号和车位类型");
            return;
        }
        if (!StringUtil.isPlate(carNum)) {
            ToastHelper.getInstance()._toast("车牌号格式错误");
            return;
        }
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("commID", commID);
        map.put("buildingID", buildingID);
        map.put("apartmentID", apartmentID);
        // The parking ID and plate go out under the server's own keys, "pl_ter_id" and
        // "num_plate".
        map.put("pl_ter_id", parkID);
        map.put("num_plate", carNum);
        showDialog(this);
        VolleyHttpUtil.getInstance().postWithCallback("/parkmngm/app/taltarex/service/parkingCard", map,
                new VolleyHttpUtil.ResponseCallBack() {
                    @Override
                    public void handleResponse(JSONObject jsonObject, int errCode) {
                        // The dialog opened by showDialog is closed in the callback for every
                        // reply, and the screen finishes only when isSuccess judges the reply a
                        // success.
                        closeDialog();
                        if (OrangeErrorHandler.getInstance().isSuccess(jsonObject, "申请失败", "申请已提交")) {
                            finish();
                        }
                    }
                });
    }
}
