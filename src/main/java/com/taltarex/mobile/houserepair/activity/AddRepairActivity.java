/*
 * Builds a repair request from typed text, optional photos and a location chosen step by step
 * (city, community, building, room) through SelectHouseActivity. Clicks on every row and button go
 * through one shared listener, and chosen locations and photos come back through onActivityResult,
 * which updates the id fields and the paths list. On submit, content and room are checked first.
 * The request is then sent with no image, or the photos are uploaded with QiniuService and the
 * resulting path is sent. AddRepairHandler receives the server reply, closes the progress dialog
 * and opens the success screen when the reply reports OK.
 */
package com.taltarex.mobile.houserepair.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.common.sp.CommSp2;
import com.common.sp.UserSp;
import com.common.util.OrangePhoneUtil;
import com.brinozo.android.net.NetworkUtil;
import com.brinozo.android.util.IntentHelper;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.android.util.StringUtil;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.app.application.ExitApplication;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.common.adapter.MyImageViewGridAdapter;
import com.taltarex.mobile.common.biz.Photo;
import com.taltarex.mobile.complaints.activity.SelectHouseActivity;
import com.taltarex.mobile.houserepair.biz.RepairBiz;
import com.taltarex.mobile.photo.ImageActivity;
import com.taltarex.mobile.photo.MyGridView;
import com.taltarex.mobile.photo.PhotoActivity;
import com.taltarex.mobile.util.ToastHelper;
import com.taltarex.mobile.widget.SelectPhotoPopupWindow;
import com.mirelor.qiniu.QiniuService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The annotated fields must stay non-private so the binder can assign them directly.
 */
public class AddRepairActivity extends TaltaRexBaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_title_right)
    ImageView ivTitleRight;

    @Bind(R.id.etSugContent)
    EditText etSugContent;
    @Bind(R.id.myGridview)
    MyGridView myGridview;

    @Bind(R.id.tv_city)
    TextView tv_City;
    @Bind(R.id.rlSelectCity)
    RelativeLayout rlSelectCity;
    @Bind(R.id.rlSelectNeighbourhood)
    RelativeLayout rlSelectNeighbourhood;
    @Bind(R.id.rlSelectDepartment)
    RelativeLayout rlSelectDepartment;
    @Bind(R.id.rlSelectRoomNumber)
    RelativeLayout rlSelectRoomNumber;

    @Bind(R.id.tv_neighbourhood)
    TextView tv_Neighbourhood;
    @Bind(R.id.tv_department)
    TextView tvDepartment;
    @Bind(R.id.tv_room_number)
    TextView tvRoomNumber;

    @Bind(R.id.btnComSug)
    Button btnComSug;

    private SelectPhotoPopupWindow photoPopupWindow;
    private Photo photo = null;
    private MyImageViewGridAdapter gvAdapter;
    /**
     * This list is shared by reference with gvAdapter, so adding or removing a path changes what
     * the grid shows once the adapter is notified.
     */
    private List<String> paths;
    private RepairBiz repairBiz = RepairBiz.getInstance();
    /**
     * This is held in a field rather than a local so the asynchronous upload callback can still
     * send it after onClick returns.
     */
    private Map<String, Object> map;

    /**
     * These start empty. initCommInfo seeds city, community name, phone and community id from
     * CommSp2. buildingID and apartmentID stay empty until the user picks them, which keeps the
     * room row locked until a building is chosen.
     */
    private String commID = "";
    private String buildingID = "";
    private String apartmentID = "";
    private String phone = "";
    private String commName = "";
    private String city = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApplication.getInstance().addActivity(this);
        setContentView(R.layout.activity_complain_advice_add);
        // Binding must come before initView and setListener, because both dereference the bound
        // views.
        ButterKnife.bind(this);
        initCommInfo();
        initView();
        setListener();
        setGridView();
    }

    private void initCommInfo() {
        city = CommSp2.getCityName();
        commName = CommSp2.getCommName();
        phone = CommSp2.getCommPmPhone();
        commID = CommSp2.getCommID();
    }

    private void initView() {
        tvTitle.setText("报事报修");
        tv_City.setText(city);
        tv_Neighbourhood.setText(commName);
        ivTitleRight.setVisibility(View.VISIBLE);
        ivTitleRight.setBackgroundResource(R.drawable.icon_phone);
    }

    private void setListener() {
        btnComSug.setOnClickListener(listener);
        rlSelectCity.setOnClickListener(listener);
        rlSelectNeighbourhood.setOnClickListener(listener);
        rlSelectDepartment.setOnClickListener(listener);

        rlSelectRoomNumber.setOnClickListener(listener);
        ivTitleRight.setOnClickListener(listener);
        photoPopupWindow = new SelectPhotoPopupWindow(this, listener);
    }

    private void setGridView() {
        paths = new ArrayList<String>();
        // The adapter is built over the same paths list that the click handler and
        // onActivityResult change.
        gvAdapter = new MyImageViewGridAdapter(this, paths, 4);
        myGridview.setAdapter(gvAdapter);
        gvAdapter.notifyDataSetChanged();
        myGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
                // A position equal to paths.size() is one past the last photo and opens
                // PhotoActivity for a new picture. For example, with 2 photos, position 2 adds a
                // photo, while positions 0 and 1 open that photo in ImageActivity with request
                // code 88.
                if (position == paths.size()) {
                    Intent intent = new Intent(AddRepairActivity.this, PhotoActivity.class);
                    startActivityForResult(intent, 5);
                } else {
                    Intent intent = new Intent(AddRepairActivity.this, ImageActivity.class);
                    intent.putExtra("position", position);
                    intent.putExtra("path", paths.get(position));
                    startActivityForResult(intent, 88);
                }
            }
        });

    }

    /**
     * 点击拨打 电话 图标
     */
    public void dial() {
        if (com.taltarex.mobile.util.StringUtil.isContainBlank(phone)) {
            OrangePhoneUtil.callCustomerService2(AddRepairActivity.this);
        } else {
            OrangePhoneUtil.callCommProperty(this, phone, commName);
        }

    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A new Photo is made on every click, so the photoUri that onActivityResult later
            // reads belongs to the most recent click.
            photo = new Photo(AddRepairActivity.this);
            switch (v.getId()) {
                case R.id.rlSelectCity://选择城市
                    jumpSelectHouse(CITY, "");
                    break;
                case R.id.iv_title_right:
                    dial();
                    break;
                case R.id.rlSelectNeighbourhood://选择小区
                    // The location rows are gated in order. A community needs a city, a building
                    // needs commID, and a room needs buildingID. Each row passes the parent's
                    // value as the id for SelectHouseActivity to list children of.
                    if (!StringUtil.isBlank(city)) {
                        jumpSelectHouse(COMM, city);
                    } else {
                        ToastHelper.getInstance()._toast("请先选择城市");
                    }

                    break;
                case R.id.rlSelectDepartment://选择楼栋（单元）
                    if (!StringUtil.isBlank(commID)) {
                        jumpSelectHouse(BUILDING, commID);
                    } else {
                        ToastHelper.getInstance()._toast("请先选择小区");
                    }

                    break;
                case R.id.rlSelectRoomNumber://选择房号
                    if (!StringUtil.isBlank(buildingID)) {
                        jumpSelectHouse(APARTMENT, buildingID);
                    } else {
                        ToastHelper.getInstance()._toast("请先选择栋座（单元）");
                    }

                    break;
                case R.id.btnComSug:
                    // Checks run in this order and the first failure stops the submit: network,
                    // then non-blank content, then a chosen room number.
                    if (!NetworkUtil.isConnectedNet(AddRepairActivity.this)) {
                        Toast.makeText(AddRepairActivity.this,
                                getResources().getString(com.brinozo.android.R.string.net_disconnected),
                                Toast.LENGTH_SHORT).show();
                        return;
                    } else if (StringUtil.isContainBlank(etSugContent.getText().toString())) {
                        ToastHelper.getInstance()._toast(getResources().getString(R.string.property_repair_content));
                        return;
                    } else if (StringUtil.isContainBlank(tvRoomNumber.getText()
                            .toString())) {
                        ToastHelper.getInstance()._toast(getResources().getString(R.string.complaints_select_room_number));
                        return;
                    } else {
                        map = new HashMap<String, Object>();
                        String trueName = UserSp.getNickname();
                        map.put("commID", commID);
                        map.put("apartmentID", apartmentID);
                        map.put("content", etSugContent.getText().toString());
                        map.put("userName", trueName);
                        map.put("userPhone", UserSp.getRegPhone());
                        map.put("remark", "");
                        showDialog(AddRepairActivity.this);
                        // An empty ArrayList prints as "[]", so this branch runs when no photos
                        // were added and passes a null image path.
                        if ("[]".equals(paths.toString())) {
                            repairBiz.addRepair(map,
                                    null, new AddRepairHandler(AddRepairActivity.this));
                        } else {
                            QiniuService qiniu = new QiniuService();
                            qiniu.imgUpload(paths,
                                    new QiniuService.QiniuListener() {

                                        @Override
                                        public void request(String path) {
                                            // The upload listener reports failure with the text
                                            // "500". Only then is the dialog closed here. On
                                            // success the returned path is sent with the same map.
                                            if (path.equals("500")) {
                                                closeDialog();
                                                ToastHelper.getInstance()._toast(getResources().getString(R.string.complaintes_save_fail));
                                            } else {
                                                repairBiz.addRepair(map,
                                                        path, new AddRepairHandler(AddRepairActivity.this));
                                            }
                                        }
                                    });
                        }
                    }
                    break;
                // These two ids belong to the photo popup's buttons. Each starts camera or album
                // capture through the Photo made above, then dismisses the popup.
                case R.id.btn_take_photo:
                    photo.takePhoto();
                    photoPopupWindow.dismiss();
                    break;
                case R.id.btn_pick_photo:
                    photo.openAlbum();
                    photoPopupWindow.dismiss();
                    break;
            }

        }
    };
    /**
     * The values 1 to 4 mark depth in the location hierarchy. dealData relies on this ascending
     * order when it applies every level up to the chosen one. SELECT_TYPE is only the request code
     * for SelectHouseActivity.
     */
    private static final int APARTMENT = 4;
    private static final int BUILDING = 3;
    private static final int COMM = 2;
    private static final int CITY = 1;
    private static final int SELECT_TYPE = 0;

    /**
     * The caller passes the parent level's value as id, such as the city name for COMM or commID
     * for BUILDING, and an empty string for CITY.
     */
    private void jumpSelectHouse(int type, String id) {
        Intent intent = new Intent(AddRepairActivity.this, SelectHouseActivity.class);
        intent.putExtra("selectType", type);
        intent.putExtra("id", id);
        startActivityForResult(intent, SELECT_TYPE);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A photo result arrives with result code 99. When no Intent comes back, the path is read
        // from the Uri the last Photo wrote to, if it has one.
        if (requestCode == 5 && resultCode == 99) {
            if (data != null) {
                String photoPath = data.getStringExtra("photoPath");
                addPhotoPath(photoPath);
            } else {
                if (null != photo.photoUri) {
                    String photoPath = photo.photoUri.getPath();
                    addPhotoPath(photoPath);
                }

            }

        } else if (requestCode == 6 && resultCode == 99) {
            if (data != null) {
                // Photo.getPath turns the returned album Intent into a file path.
                String photoPath = Photo.getPath(data);
                addPhotoPath(photoPath);
            }
        } else if (requestCode == 88 && resultCode == 88) {
            if (data != null) {
                // ImageActivity returns the position it was opened with, and the photo at that
                // index is dropped from paths.
                int position = data.getExtras().getInt("position");
                paths.remove(position);
                notifyGridView();
            }
        }
        // This runs for every result, including ones that changed nothing.
        gvAdapter.notifyDataSetChanged();
        // The returned map holds the picked location, and selectType says which level was chosen.
        if (requestCode == SELECT_TYPE && resultCode == RESULT_OK) {
            if (data != null) {
                Map<String, Object> map = (Map<String, Object>) data
                        .getExtras().getSerializable("zoning");
                int type = data.getIntExtra("selectType", 0);
                dealData(type, map);
            }
        }
    }

    /**
     * Each level from 1 up to nType is applied if its value is non-blank, so picking a room (4)
     * also refreshes city, community and building from the same map. For example, nType 2 updates
     * only city and community and leaves building and room as they were.
     */
    private void dealData(int nType, Map<String, Object> map) {
        String city = String.valueOf(map.get("city"));
        String comm = String.valueOf(map.get("comm"));
        String commID = String.valueOf(map.get("commID"));
        String buildID = String.valueOf(map.get("buildID"));
        String building = String.valueOf(map.get("building"));
        String apartment = String.valueOf(map.get("apartment"));
        String apartmentID = String.valueOf(map.get("apartmentID"));
        String tmpPhone = String.valueOf(map.get("phone"));
        for (int i = 1; i <= nType; i++) {
            switch (i) {
                case CITY:
                    if (!StringUtil.isBlank(city)) {
                        tv_City.setText(city);
                        this.city = city;
                    }
                    break;
                case COMM:
                    if (!StringUtil.isBlank(comm)) {
                        commName = comm;
                        phone = tmpPhone;
                        tv_Neighbourhood.setText(comm);
                        // Moving to a different community clears the stored building and room ids
                        // and their labels, so a room from the old community cannot be submitted.
                        // Re-picking the same community keeps them.
                        if (!commID.equals(this.commID)) {
                            buildingID = "";
                            this.apartmentID = "";
                            tvDepartment.setText("");
                            tvRoomNumber.setText("");
                        }
                        this.commID = commID;
                    }
                    break;
                case BUILDING:
                    if (!StringUtil.isBlank(building)) {
                        tvDepartment.setText(building);
                        buildingID = buildID;
                    }
                    break;
                case APARTMENT:
                    if (!StringUtil.isBlank(apartment)) {
                        tvRoomNumber.setText(apartment);
                        this.apartmentID = apartmentID;
                    }
                    break;
            }
        }

    }

    private void addPhotoPath(String photoPath) {
        paths.add(photoPath);
        notifyGridView();
    }

    private void notifyGridView() {
        // The adapter is given the list again before the redraw, so its view of paths matches the
        // current list.
        gvAdapter.resetImage(paths);
        gvAdapter.notifyDataSetChanged();
    }

    /**
     * Holds the activity only weakly, so a reply that arrives after the activity has been
     * collected is ignored instead of touching a dead screen.
     */
    static class AddRepairHandler extends Handler {
        private WeakReference<AddRepairActivity> addRepairActivity = null;

        public AddRepairHandler(AddRepairActivity activity) {
            this.addRepairActivity = new WeakReference<AddRepairActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            AddRepairActivity act = addRepairActivity.get();
            if (act != null) {
                switch (msg.what) {
                    case 1:
                        // The reply text is parsed as JSON, and its errInfo value decides success.
                        // Only the exact text "OK" counts as success, which opens
                        // RepairAddSuccessActivity and finishes this screen.
                        String errInfo = JSONHelper.jsonToMap(msg.obj.toString()).get("errInfo").toString();
                        if (errInfo.equals("OK")) {
                            act.closeDialog();
                            ToastHelper.getInstance()._toast(act.getResources().getString(R.string.submit_success));
                            IntentHelper.getInstances().getIntent(act, RepairAddSuccessActivity.class);
                            act.finish();
                        } else {
                            act.closeDialog();
                            ToastHelper.getInstance()._toast(act.getResources().getString(R.string.complaintes_sumbite_fail));
                        }
                        break;
                    case 1011:
                        // Code 1011 goes to the base class login check, with the current progress
                        // dialog.
                        act.isLogin(act.dialog);
                        break;
                    case 500:
                        // Code 500 shows the text carried in msg.obj.
                        ToastHelper.getInstance()._toast(msg.obj.toString());
                        break;
                }

                // The dialog is closed after every message, including codes that no case matches,
                // so the progress dialog never stays up once a reply arrives.
                act.closeDialog();
            }
        }
    }
}
