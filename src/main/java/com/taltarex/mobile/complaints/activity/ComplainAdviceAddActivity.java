/*
 * Screen where the user writes a complaint or suggestion, chooses city, community, building and
 * room, attaches photos and submits. onCreate binds the views, fills the stored city, community
 * and property phone, prepares the photo grid and wires one shared click listener. Location
 * choices open through LocationJumper and come back in onActivityResult, which hands them to
 * setData to update each level in turn. Photo results add to or remove from the paths list behind
 * the grid. Submitting uploads any photos through QiniuService first, then
 * Complaints.addComplainSuggestion reports to AddComplainHandler, which closes the progress dialog
 * and, on success, opens the success screen and finishes.
 */
package com.taltarex.mobile.complaints.activity;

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

import com.common.jump.LocationJumper;
import com.common.sp.CommSp2;
import com.common.sp.UserSp;
import com.common.util.OrangePhoneUtil;
import com.brinozo.android.net.NetworkUtil;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.android.util.IntentHelper;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.android.util.StringUtil;
import com.brinozo.android.util.ToastHelper;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.app.application.ExitApplication;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.common.adapter.MyImageViewGridAdapter;
import com.taltarex.mobile.common.biz.Photo;
import com.taltarex.mobile.complaints.biz.Complaints;
import com.taltarex.mobile.photo.ImageActivity;
import com.taltarex.mobile.photo.MyGridView;
import com.taltarex.mobile.photo.PhotoActivity;
import com.mirelor.qiniu.QiniuService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ComplainAdviceAddActivity extends TaltaRexBaseActivity {

    private Complaints complaints = Complaints.getInstance();

    /**
     * The IDs double as gates: the click listener only opens a level's selector when the level
     * above it is non-blank. buildingID and apartmentID start empty, so building and room must be
     * picked on this screen.
     */
    private String commID = "", buildingID = "", apartmentID = "", phone = "", commName = "", city = "";

    /**
     * The levels are numbered 1 to 4 in order because setData applies every level from 1 up to the
     * returned type.
     */
    private static final int CITY = 1;
    private static final int COMM = 2;
    private static final int BUILDING = 3;
    private static final int APARTMENT = 4;

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_title_right)
    ImageView ivTitleRight;


    @Bind(R.id.etSugContent)
    EditText etSugContent;


    @Bind(R.id.myGridview)
    MyGridView myGridview;

    private MyImageViewGridAdapter gvAdapter;
    /**
     * Local file paths of the attached photos, shared with the grid adapter. Grid position i shows
     * paths.get(i).
     */
    private List<String> paths;
    /**
     * Recreated on every click in the listener, so onActivityResult falls back to the Uri of the
     * Photo from the most recent click.
     */
    Photo photo = null;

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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApplication.getInstance().addActivity(this);
        setContentView(R.layout.activity_complain_advice_add);
        // Must follow setContentView, and must come before the init calls below, since they all
        // use the bound fields.
        ButterKnife.bind(this);

        initCommInfo();
        initView();
        setGridView();
        setListener();
    }


    private void initCommInfo() {
        // Starts as the stored property phone. setData replaces it whenever a community is chosen,
        // so dial always targets the community currently shown.
        phone = CommSp2.getCommPmPhone();
    }

    private void initView() {
        tvTitle.setText("投诉建议");
        // City and community are prefilled from CommSp2, so the community and building selectors
        // can open without a fresh city pick.
        city = CommSp2.getCityName();
        tv_City.setText(city);
        commName = CommSp2.getCommName();
        commID = CommSp2.getCommID();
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
    }


    private void setGridView() {
        paths = new ArrayList<String>();
        gvAdapter = new MyImageViewGridAdapter(this, paths, 4);
        myGridview.setAdapter(gvAdapter);
        gvAdapter.notifyDataSetChanged();
        // Indexes below paths.size() are existing photos. An index equal to paths.size() is the
        // cell just after the last photo.
        myGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
                // With two photos, a tap on position 2 opens PhotoActivity under request 5. A tap
                // on position 0 or 1 opens ImageActivity under request 88 with that position, and
                // a matching result removes the photo.
                if (position == paths.size()) {
                    Intent intent = new Intent(ComplainAdviceAddActivity.this, PhotoActivity.class);
                    startActivityForResult(intent, 5);
                } else {
                    Intent intent = new Intent(ComplainAdviceAddActivity.this, ImageActivity.class);
                    intent.putExtra("position", position);
                    intent.putExtra("path", paths.get(position));
                    startActivityForResult(intent, 88);
                }
            }
        });
    }


    /**
     * isContainBlank decides whether the community phone is usable. The phone comes from
     * initCommInfo or from the last community chosen in setData.
     */
    public void dial() {
        if (StringUtil.isContainBlank(phone)) {//如果物业没有电话则拨打客服电话
            OrangePhoneUtil.callCustomerService2(this);
        } else {
            OrangePhoneUtil.callCommProperty(this, phone, commName);
        }
    }


    /**
     * id is the parent level's key: "" for a city pick, the city name for communities, commID for
     * buildings and buildingID for rooms.
     */
    private void jumpSelectHouse(int type, String id) {
        LocationJumper.jumpSelectHouse(type, id, this);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no Intent still counts as a photo. In that case the path comes from the
        // Uri held by photo, if one was set.
        if (requestCode == 5 && resultCode == 99) {
            if (data != null) {
                String photoPath = data.getStringExtra("photoPath");
                addPhotoPath(photoPath);
            } else {
                if (photo != null && photo.photoUri != null) {
                    String photoPath = photo.photoUri.getPath();
                    addPhotoPath(photoPath);
                }
            }
        } else if (requestCode == 6 && resultCode == 99) {
            if (data != null) {
                String photoPath = Photo.getPath(data);
                addPhotoPath(photoPath);
            }
        } else if (requestCode == 88 && resultCode == 88) {
            if (data != null) {
                // The returned position indexes paths directly. It must still match the list as it
                // was when ImageActivity opened.
                int position = data.getExtras().getInt("position");
                paths.remove(position);
                notifyGridView();
            }
        }
        //刷新
        gvAdapter.notifyDataSetChanged();
        // Location picks return with request code SELECT_TYPE. The "zoning" map carries names and
        // IDs for each level, and "selectType" gives the deepest level chosen, defaulting to 0,
        // which makes setData apply nothing.
        if (requestCode == SELECT_TYPE && resultCode == RESULT_OK && data != null) {
            Map<String, Object> map = (Map<String, Object>) data.getExtras().getSerializable("zoning");
            int type = data.getIntExtra("selectType", 0);
            setData(type, map);
        }

    }

    public static final int SELECT_TYPE = 0x00;

    /**
     * Applies levels 1 through type from one returned map. For example, type BUILDING (3) runs
     * CITY, then COMM, then BUILDING, refreshing city, community, phone and building together. A
     * level whose name is blank is skipped and keeps its previous value.
     */
    private void setData(int type, Map<String, Object> map) {
        String city = String.valueOf(map.get("city"));
        String comm = String.valueOf(map.get("comm"));
        String commID = String.valueOf(map.get("commID"));
        String buildID = String.valueOf(map.get("buildID"));
        String building = String.valueOf(map.get("building"));
        String apartment = String.valueOf(map.get("apartment"));
        String apartmentID = String.valueOf(map.get("apartmentID"));
        String tmpPhone = String.valueOf(map.get("phone"));
        for (int i = 1; i <= type; i++) {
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
                        // Compared before this.commID is overwritten. Switching to a different
                        // community clears the building and room, so a room from the old community
                        // is never submitted with the new commID. Re-choosing the same community
                        // keeps them.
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


    /**
     * The adapter is reset on each add, so the grid grows by one photo at a time.
     */
    private void addPhotoPath(String photoPath) {
        paths.add(photoPath);
        notifyGridView();
    }

    private void notifyGridView() {
        // The current list is handed to the adapter before notifying, so removals and additions
        // appear immediately.
        gvAdapter.resetImage(paths);
        gvAdapter.notifyDataSetChanged();
    }

    /**
     * Held in a field rather than a local because the asynchronous upload callback reads it after
     * onClick has returned. Each submit replaces it.
     */
    private Map<String, Object> map;

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            photo = new Photo(
                    ComplainAdviceAddActivity.this);

            switch (view.getId()) {
                case R.id.iv_title_right:
                    dial();
                    break;
                case R.id.rlSelectCity:
                    jumpSelectHouse(CITY, "");
                    break;
                case R.id.rlSelectNeighbourhood:
                    // Each selector requires the level above: community needs a city, building
                    // needs commID, room needs buildingID. Otherwise a toast asks for the missing
                    // level first.
                    if (!StringUtil.isBlank(city)) {
                        jumpSelectHouse(COMM, city);
                    } else {
                        ToastHelper.getInstance()._toast("请先选择城市");
                    }
                    break;
                case R.id.rlSelectDepartment:
                    if (!StringUtil.isBlank(commID)) {
                        jumpSelectHouse(BUILDING, commID);
                    } else {
                        ToastHelper.getInstance()._toast("请先选择小区");
                    }
                    break;
                case R.id.rlSelectRoomNumber:
                    if (!StringUtil.isBlank(buildingID)) {
                        jumpSelectHouse(APARTMENT, buildingID);
                    } else {
                        ToastHelper.getInstance()._toast("请先选择栋座（单元）");
                    }
                    break;
                case R.id.btnComSug:
                    // Without a connection, nothing is validated or sent.
                    if (!NetworkUtil.isConnectedNet(ComplainAdviceAddActivity.this)) {
                        Toast.makeText(ComplainAdviceAddActivity.this, getResources().getString(com.brinozo.android.R.string.net_disconnected), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The checks run in order, and only the first failure shows a toast: content,
                    // then building, then room. The room text can be non-blank only after a room
                    // pick, which sets apartmentID.
                    if (StringUtil.isContainBlank(etSugContent.getText().toString())) {
                        ToastHelper.getInstance()._toast(getResources().getString(R.string.complaints_suggestions_judgment));
                    } else if (StringUtil.isContainBlank(tvDepartment.getText().toString())) {
                        ToastHelper.getInstance()._toast(getResources().getString(R.string.complaints_select_department));
                    } else if (StringUtil.isContainBlank(tvRoomNumber.getText().toString())) {
                        ToastHelper.getInstance()._toast(getResources().getString(R.string.complaints_select_room_number));
                    }  else {
                        map = new HashMap<String, Object>();
                        String trueName = UserSp.getNickname();
                        map.put("commID", commID);
                        map.put("apartmentID", apartmentID);
                        map.put("content", etSugContent.getText().toString());
                        map.put("userName", trueName);
                        map.put("userPhone", UserSp.getRegPhone());
                        map.put("remark", "");
                        // The progress dialog opened here is closed by the upload failure branch
                        // or by AddComplainHandler.
                        ComplainAdviceAddActivity.this.showDialog(
                                ComplainAdviceAddActivity.this);
                        // An empty list prints as "[]". With no photos, the complaint is sent
                        // directly with null file names.
                        if ("[]".equals(paths.toString())) {//如果没有图片
                            String fileNames = null;
                            complaints.addComplainSuggestion(map, fileNames,
                                    new AddComplainHandler(ComplainAdviceAddActivity.this));
                        } else {
                            QiniuService qiniu = new QiniuService();
                            qiniu.imgUpload(paths, new QiniuService.QiniuListener() {
                                @Override
                                public void request(String obj) {
                                    // The callback receives one string: "500" closes the dialog
                                    // and reports a save failure. Any other value is passed
                                    // unchanged as the fileNames argument.
                                    if (obj.equals("500")) {
                                        DialogHelper.closeDialog(ComplainAdviceAddActivity.this.dialog);
                                        ToastHelper.getInstance()._toast(getResources().getString(R.string.complaintes_save_fail));
                                    } else {
                                        complaints.addComplainSuggestion(map, obj,
                                                new AddComplainHandler(ComplainAdviceAddActivity.this));
                                    }
                                }
                            });
                        }
                    }
                    break;
                case R.id.btn_take_photo:
                    // 拍照
                    photo.takePhoto();
                    break;
                case R.id.btn_pick_photo:
                    // 从相册中选取
                    photo.openAlbum();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Static and holding only a WeakReference, so a pending reply does not keep a closed activity
     * alive. Once the activity has been collected, replies are ignored.
     */
    static class AddComplainHandler extends Handler {

        private WeakReference<ComplainAdviceAddActivity> complainAdviceAddActivity = null;

        public AddComplainHandler(ComplainAdviceAddActivity act) {
            complainAdviceAddActivity = new WeakReference<ComplainAdviceAddActivity>(act);
        }

        @Override
        public void handleMessage(Message msg) {
            ComplainAdviceAddActivity act = complainAdviceAddActivity.get();
            if (act != null) {
                // what 1 carries a JSON reply, 500 carries a message shown as-is, and 1011 is
                // passed to isLogin with the dialog. Other codes only fall through to the dialog
                // close below.
                switch (msg.what) {
                    case 1:
                        Map<String, Object> map = JSONHelper.jsonToMap(msg.obj.toString());
                        // Only errInfo equal to "OK" counts as success. Success opens
                        // ComplainAddSuccessActivity and finishes this screen, and any other value
                        // shows the submit-failed message.
                        if (map.get("errInfo").toString().equals("OK")) {
                            //投诉建议提交成功
                            DialogHelper.closeDialog(act.dialog);
                            ToastHelper.getInstance()._toast(act.getResources().getString(R.string.submit_success));
                            IntentHelper.getInstances().getIntent(act, ComplainAddSuccessActivity.class);
                            act.finish();
                        } else {
                            DialogHelper.closeDialog(act.dialog);
                            ToastHelper.getInstance()._toast(act.getResources().getString(R.string.complaintes_sumbite_fail));
                        }
                        break;
                    case 500:
                        ToastHelper.getInstance()._toast(msg.obj.toString());
                        break;
                    case 1011:
                        act.isLogin(act.dialog);
                        break;
                }
                // Runs after every handled message, so the progress dialog is closed whatever the
                // outcome.
                if (act.dialog != null) {
                    DialogHelper.closeDialog(act.dialog);
                }
            }
        }
    }
}
