/*
 * Shows one complaint's details and lets the user call a phone number or open the judgement
 * screen. The details are its progress steps, expected completion time, photos, submission time,
 * content, house and feedback list. onCreate binds the views, reads the complaint id from the
 * intent and prepares the dot arrays and an empty feedback adapter. onResume then requests the
 * detail through Complaints with a ComplainDetailHandler, which on message 2 parses the JSON
 * entity into mapDetail and calls setDetail to fill the screen and attach the judge listeners.
 * toJudgeOrLook passes the id, status and score values from mapDetail to AddJudgementActivity.
 */
package com.taltarex.mobile.complaints.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.common.util.OrangePhoneUtil;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.app.application.CurryApplication;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.complaints.adapter.ComplainFeedbackAdapater;
import com.taltarex.mobile.complaints.biz.Complaints;
import com.taltarex.mobile.util.DateUtil;
import com.taltarex.mobile.util.StringUtil;
import com.taltarex.mobile.util.ToastHelper;
import com.taltarex.mobile.widget.ScrollListView;
import com.taltarex.mobile.widget.imagegridview.ImageGridView;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *	投诉详情
 */
public class ComplainDetailActivity extends TaltaRexBaseActivity{

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_title_right)
    ImageView ivTitleRight;//电话
    @Bind(R.id.ivHandle)
    ImageView ivHandle;
    @Bind(R.id.ivHandling)
    ImageView ivHandling;
    @Bind(R.id.ivHandled)
    ImageView ivHandled;
    @Bind(R.id.ivDone)
    ImageView ivDone;
    @Bind(R.id.btnJudge)
    Button btnJudge;
    @Bind(R.id.tvSubmitTime)
    TextView tvSubmitTime;
    @Bind(R.id.tvComplainContent)
    TextView tvComplainContent;
    @Bind(R.id.tvPlanTime)
    TextView tvPlanTime;
    @Bind(R.id.rlPlanTime)
    RelativeLayout rlPlanTime;
    @Bind(R.id.llToJudge)
    LinearLayout llToJudge;
    @Bind(R.id.gvPhoto)
    ImageGridView gvPhoto;
    @Bind(R.id.tvMyHouse)
    TextView tvMyHouse;

    @Bind(R.id.flStatus)
    FrameLayout flStatus;
    @Bind(R.id.vHandling)
    View vHandling;
    @Bind(R.id.vHandled)
    View vHandled;
    @Bind(R.id.vJudge)
    View vJudge;
    @Bind(R.id.lvFeedBack)
    ScrollListView lvFeedBack;


    /**
     * Request parameters for the detail call; the complaint id is put under the "{complaintID}"
     * key on each reload.
     */
    Map<String,Object> map = new HashMap<String,Object>();
    /**
     * The last entity parsed from a detail response; toJudgeOrLook reads its isScore and score
     * values. Read before a load they would become the text "null", but the judge listeners are
     * attached only in setDetail, after this map is filled.
     */
    Map<String,Object> mapDetail = new HashMap<String,Object>();
    Complaints complaints = Complaints.getInstance();
    /**
     * Progress step from the last response; setDetail handles the values 0 to 4, and the value is
     * also forwarded to the judgement screen.
     */
    int status = 0;
    /**
     * Set by initView so the first onResume loads the detail, then cleared after the request so
     * later resumes reload only when AddJudgementActivity.ISFRESH is set.
     */
    boolean isDetailFresh = false;


    /**
     * Connector lines and step dots in step order, filled in findView; setDetail indexes them by
     * step number.
     */
    View[] ivLines ;
    ImageView[] ivPoints ;

    /**
     * Size of the dot for the current step, taken in initView from flStatus's layout params.
     */
    int widthLar = 0;
    int heightLar = 0;
    String phone="",commName="";

    /** 投诉ID */
    static String detailComplaintID = "";

    /**
     * Feedback rows shown by the adapter, replaced by the response's feedbackList in setDetail.
     */
    private List<Map<String, Object>> data ;
    private ComplainFeedbackAdapater<Map<String, Object>> adapter ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complain_detail);
        ButterKnife.bind(this);
        CurryApplication.getInstance().addActivity(this);
        initView();
        findView();
        setAdapter();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // ISFRESH is read here but not cleared, so while it stays true each resume of this screen
        // requests the detail again.
        if(AddJudgementActivity.ISFRESH || isDetailFresh){
            map.put("{complaintID}",detailComplaintID);
            // The loading dialog is stored in the inherited dialog field so the handler can close
            // it when a reply arrives.
            dialog = DialogHelper.getInstance().createLoadingDialog(this, "正在加载，请稍后...");
            dialog.show();
            complaints.getComplainDetailInfo(map, new ComplainDetailHandler(this));
            isDetailFresh = false;
        }
    }

    /**
     * Size of a dot for a step that is not the current one, read from ivHandle's layout params in
     * initView.
     */
    int widthSma = 0;
    int heightSma = 0;
    private void initView(){
        ivTitleRight.setVisibility(View.VISIBLE);
        ivTitleRight.setBackgroundResource(R.drawable.icon_phone);
        Intent data = getIntent();
        // The id comes from the "complaintID" extra when it is not blank, otherwise from the "id"
        // extra. It is held in a static field, so it is shared by every instance of this screen,
        // and onResume sends whichever id was stored last.
        if(!StringUtil.isContainBlank(data.getStringExtra("complaintID"))){
            detailComplaintID = data.getStringExtra("complaintID");
        }else {
            detailComplaintID = data.getStringExtra("id");
        }
        isDetailFresh = true;
        //当前状态圆点的尺寸
        ViewGroup.LayoutParams paramsLar = flStatus.getLayoutParams();
        widthLar = paramsLar.height;
        heightLar = paramsLar.height;
        //其他状态圆点的尺寸
        ViewGroup.LayoutParams paramsSma = ivHandle.getLayoutParams();
        widthSma = paramsSma.width;
        heightSma = paramsSma.height;
    }

    private void findView(){
        tvTitle.setText("投诉详情");
        ivTitleRight.setOnClickListener(listener);
        // Index 0 is the first step, and setDetail relies on ivPoints having four entries and
        // ivLines three.
        ivPoints = new ImageView[]{ivHandle,ivHandling,ivHandled,ivDone};
        ivLines = new View[]{vHandling,vHandled,vJudge};
    }


    private void setDetail(Map<String,Object> map){
        //当前处理状态的小点
        status = Integer.parseInt(String.valueOf(map.get("status")));
        int i;
        for (i=0;i<status;i++){
            if(i== status-1){
                setCurrentStatusImg(ivPoints[i]);
            }else{
                setNoStatusImg(ivPoints[i]);
            }
        }
        //连线上色
        for (i=0;i<(status-1);i++){
            // ivLines holds three views, so this stops the colouring at index 3; with status 4 the
            // loop ends at i = 2 and the break is not reached.
            if (i==3){
                break;
            }
            ivLines[i].setBackgroundColor(this.getResources().getColor(R.color.lightOrange));
        }
        //各个状态下预计完成时间以及评价
        switch (status){
            case 0:
                rlPlanTime.setVisibility(View.GONE);
                btnJudge.setVisibility(View.GONE);
                break;
            case 1:
                rlPlanTime.setVisibility(View.VISIBLE);
                llToJudge.setVisibility(View.GONE);
                btnJudge.setVisibility(View.GONE);
                break;
            case 2:
                rlPlanTime.setVisibility(View.VISIBLE);
                llToJudge.setVisibility(View.GONE);
                btnJudge.setVisibility(View.GONE);
                break;
            case 3:
                rlPlanTime.setVisibility(View.VISIBLE);
                llToJudge.setVisibility(View.VISIBLE);
                btnJudge.setVisibility(View.GONE);
                llToJudge.setOnClickListener(listener);
                break;
            case 4:
                rlPlanTime.setVisibility(View.GONE);
                btnJudge.setVisibility(View.VISIBLE);
                btnJudge.setOnClickListener(listener);
                break;
            default:
                break;
        }
        //预计时间显示
        DateUtil dateUtil = new DateUtil();
        // String.valueOf turns a missing tsExpect into the text "null" before it reaches the date
        // helper.
        String plantime = dateUtil.tranStringForDateOnly(String.valueOf(map.get("tsExpect")));
        // The text is set up to step 3, while rlPlanTime is visible.
        if(!StringUtil.isBlank(plantime) && status<=3){
            tvPlanTime.setText("预计完成时间 "+plantime);
        }
        //投诉图片
        String pics = map.get("pics").toString();
        gvPhoto.init(ComplainDetailActivity.this,pics,"##");

        //投诉提交时间
        String submittime = dateUtil.tranStringForDate(String.valueOf(map.get("tscreate")));
        tvSubmitTime.setText(submittime);

        //物业
        phone = String.valueOf(map.get("commPhone"));
        commName = String.valueOf(map.get("commName"));
        //房屋
        tvComplainContent.setText(String.valueOf(map.get("content")));
        String building = String.valueOf(map.get("buildingName"));
        String house = String.valueOf(map.get("apartmentName"));
        tvMyHouse.setText(commName + building + house + "");

        //设置Feed Back List
        data = (List<Map<String, Object>>) map.get("feedbackList");
        adapter.setList(data);
        adapter.notifyDataSetChanged();

    }

    private void setAdapter(){
        data = new ArrayList<>();
        adapter = new ComplainFeedbackAdapater<>(ComplainDetailActivity.this, data);
        lvFeedBack.setAdapter(adapter);
        lvFeedBack.setFocusable(false);    //解决ListView和ScrollView的焦点冲突问题
    }

    /**
     * Called only from the judge row and the judge button, whose listeners exist only after
     * setDetail, so mapDetail already holds the parsed entity. HashMap implements Serializable,
     * which lets the map travel as the "judge" extra.
     */
    private void toJudgeOrLook(){
        Map<String,Object> mapJudge = new HashMap<String, Object>();
        mapJudge.put("complaintID",detailComplaintID);
        mapJudge.put("status",status);
        mapJudge.put("isScore", String.valueOf(mapDetail.get("isScore")));
        mapJudge.put("score",String.valueOf(mapDetail.get("score")));
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("judge",(Serializable)mapJudge);
        intent.putExtras(bundle);
        intent.setClass(ComplainDetailActivity.this,AddJudgementActivity.class);
        startActivity(intent);
    }

    public void onBackClick(){
        this.finish();
    }

    /**
     * One listener serves the phone icon, the judge button and the judge row, branching on the
     * clicked view's id. The phone icon dials customer service when phone is blank and the
     * property number otherwise.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.iv_title_right:
                    if(StringUtil.isContainBlank(phone)){//客服电话
                        OrangePhoneUtil.callCustomerService2(ComplainDetailActivity.this);
                    }else {//物业电话
                        OrangePhoneUtil.callCommProperty(ComplainDetailActivity.this, phone, commName);
                    }
                    break;
                case R.id.btnJudge:
                    toJudgeOrLook();
                    break;
                case R.id.llToJudge:
                    toJudgeOrLook();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Holds the activity through a weak reference, so a reply arriving after the activity has been
     * collected is dropped instead of keeping it alive.
     */
    static class ComplainDetailHandler extends Handler {
        private WeakReference<ComplainDetailActivity> complainDetailActivity = null;

        public ComplainDetailHandler(ComplainDetailActivity activity){
            complainDetailActivity = new WeakReference<ComplainDetailActivity>(activity);
        }
        public void handleMessage(Message msg){
            ComplainDetailActivity act = complainDetailActivity.get();
            if(act != null){
                // Code 2 carries the detail JSON, 500 a timeout and 1011 an expired login; other
                // codes only close the dialog below.
                switch (msg.what){
                    case 2://投诉详情
                        act.mapDetail = (Map<String, Object>) JSONHelper.jsonToMap(msg.obj.toString()).get("entity");
                        act.setDetail(act.mapDetail);
                        break;
                    case 500:// 超时
                        DialogHelper.closeDialog(act.dialog);
                        ToastHelper.getInstance()._toast("网络连接超时，请重新请求...");
                        break;
                    case 1011:// 登录超时
                        act.isLogin(act.dialog);
                        break;
                }
                // Runs after every code, handled or not, so the loading dialog is closed once a
                // reply reaches a live activity.
                if(act.dialog != null){
                    act.dialog.dismiss();
                }
            }
        }

    }


    /**
     * Enlarges the dot to the current-step size and draws a white check on the orange background.
     */
    private void setCurrentStatusImg(ImageView iv){
        ViewGroup.LayoutParams paramsHandled = iv.getLayoutParams();
        paramsHandled.width = widthLar;
        paramsHandled.height = heightLar;
        iv.setLayoutParams(paramsHandled);
        iv.setImageResource(R.drawable.checkwhite);
        iv.setBackgroundResource(R.drawable.dot_round_orange);
    }

    /**
     * Shrinks the dot to the small size and clears its image so only the orange background shows.
     */
    private void setNoStatusImg(ImageView iv){
        ViewGroup.LayoutParams paramsHandled = iv.getLayoutParams();
        paramsHandled.width = widthSma;
        paramsHandled.height = heightSma;
        iv.setLayoutParams(paramsHandled);
        iv.setImageResource(R.color.transparent);
        iv.setBackgroundResource(R.drawable.dot_round_orange);
    }
}
