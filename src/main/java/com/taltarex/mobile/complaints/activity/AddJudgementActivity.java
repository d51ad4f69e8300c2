/*
 * Shows the satisfaction rating for one complaint, either as a form for adding it or as a
 * read-only view of an earlier rating. onCreate reads the "judge" map from the intent, and
 * findView picks the mode from its status. In the form, the two choice icons set flag, and the
 * submit button sends complaintID, a whole-number score and the choice through Complaints.
 * AddJudgeHandler handles the reply on the UI thread: it closes the dialog, shows a toast, and on
 * success finishes the screen with ISFRESH set. The title-right icon calls customer service in
 * both modes.
 */
package com.taltarex.mobile.complaints.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.common.util.OrangePhoneUtil;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.app.application.CurryApplication;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.complaints.biz.Complaints;
import com.taltarex.mobile.util.StringUtil;
import com.taltarex.mobile.util.ToastHelper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class AddJudgementActivity extends TaltaRexBaseActivity {
    @Bind(R.id.ib_title_left)
    LinearLayout ibTitleLeft;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_title_right)
    ImageView ivTitleRight;
    @Bind(R.id.ivSettle)
    ImageView ivSettle;
    @Bind(R.id.ivUnSettle)
    ImageView ivUnSettle;
    @Bind(R.id.rbJudge)
    RatingBar rbJudge;
    @Bind(R.id.btnSubmit)
    Button btnSubmit;
    int status;
    String complaintID;
    int flag = 2;//0为不满意，1为满意，2为都没选
    private Dialog submitDialog;
    /**
     * Static, so it outlives this screen: it is cleared each time the screen opens and set true
     * only after a successful submit.
     */
    public static boolean ISFRESH = false;
    Complaints complaints = Complaints.getInstance();
    Map<String, Object> map;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_judgement);
        ButterKnife.bind(this);
        CurryApplication.getInstance().addActivity(this);
        initView();
        findView();
    }

    private void initView() {
        map = new HashMap<String, Object>();
        // The extra must hold status and complaintID; status is parsed as an int, so a missing or
        // non-numeric value throws here.
        map = (Map<String, Object>) getIntent().getSerializableExtra("judge");
        status = Integer.parseInt(String.valueOf(map.get("status")));
        complaintID = String.valueOf(map.get("complaintID"));
        ivTitleRight.setVisibility(View.VISIBLE);
        ivTitleRight.setBackgroundResource(R.drawable.icon_phone);
        ISFRESH = false;
    }

    private void findView() {
        // Status 3 opens the editable form with both choices unselected, and status 4 shows a
        // saved rating read-only. Any other status leaves the layout as inflated, with no click
        // handlers.
        if (status == 3) {
            tvTitle.setText("添加评价");
            ivSettle.setImageResource(R.drawable.noselsettle);
            ivUnSettle.setImageResource(R.drawable.noselunsettle);
            ivSettle.setOnClickListener(listener);
            ivUnSettle.setOnClickListener(listener);
            btnSubmit.setOnClickListener(listener);
            ivTitleRight.setOnClickListener(listener);
        } else if (status == 4) {
            tvTitle.setText("评价详情");
            btnSubmit.setVisibility(View.GONE);
            ivTitleRight.setOnClickListener(listener);
            // Indicator mode stops the user from changing the rating shown.
            rbJudge.setIsIndicator(true);
            if (!StringUtil.isContainBlank(String.valueOf(map.get("score")))) {
                rbJudge.setRating(Integer.parseInt(String.valueOf(map.get("score"))));
            }
            // 2 means no saved choice and leaves both icons as laid out; 1 marks satisfied and 0
            // unsatisfied.
            int isScore = 2;
            if (!StringUtil.isContainBlank(String.valueOf(map.get("isScore")))) {
                isScore = Integer.parseInt(String.valueOf(map.get("isScore")));
            }
            if (isScore == 1) {
                ivSettle.setImageResource(R.drawable.selsettle);
                ivUnSettle.setImageResource(R.drawable.noselunsettle);
            } else if (isScore == 0) {
                ivSettle.setImageResource(R.drawable.noselsettle);
                ivUnSettle.setImageResource(R.drawable.selunsettle);
            }
        }
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_title_right:
                    OrangePhoneUtil.callCustomerService2(AddJudgementActivity.this);
                    break;
                case R.id.ivSettle:
                    // Acts only when the choice changes, so tapping the icon already selected
                    // again does nothing.
                    if (flag == 0 || flag == 2) {
                        ivSettle.setImageResource(R.drawable.selsettle);
                        ivUnSettle.setImageResource(R.drawable.noselunsettle);
                        flag = 1;//1为满意
                    }
                    break;
                case R.id.ivUnSettle:
                    if (flag == 1 || flag == 2) {
                        ivUnSettle.setImageResource(R.drawable.selunsettle);
                        ivSettle.setImageResource(R.drawable.noselsettle);
                        flag = 0;//0为不满意
                    }
                    break;
                case R.id.btnSubmit:
                    int isEasyMax = 2;//2为都没选
                    if (flag == 1) {
                        isEasyMax = 1;//1为满意
                    } else if (flag == 0) {
                        isEasyMax = 0;//0为不满意
                    }
                    // Both parts are required: a choice and at least some stars.
                    if (isEasyMax == 2 || rbJudge.getRating() == 0) {
                        ToastHelper.getInstance()._toast("请先评价后提交");
                    } else {
                        // The cast drops any fraction, so 3.5 stars is sent as 3.
                        int ratingCount = (int) rbJudge.getRating();
                        Map<String, Object> mapAdd = new HashMap<String, Object>();
                        mapAdd.put("complaintID", complaintID);
                        mapAdd.put("score", ratingCount);
                        mapAdd.put("isScore", isEasyMax);
                        complaints.addJudgement(mapAdd, new AddJudgeHandler(AddJudgementActivity.this));
                        // The dialog is created after the request starts. The handler closes it on
                        // results 1 and 500, and passes it to isLogin on 1011.
                        submitDialog = DialogHelper.getInstance().createLoadingDialog(AddJudgementActivity.this, "正在提交，请稍后...");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Holds the activity weakly so a pending reply does not keep a finished screen in memory;
     * replies that arrive after it is gone are dropped.
     */
    static class AddJudgeHandler extends Handler {
        private WeakReference<AddJudgementActivity> addJudgementActivity = null;

        public AddJudgeHandler(AddJudgementActivity object) {
            addJudgementActivity = new WeakReference<AddJudgementActivity>(object);
        }

        @Override
        public void handleMessage(Message msg) {
            AddJudgementActivity addJudgement = addJudgementActivity.get();
            if (addJudgement != null) {
                switch (msg.what) {
                    case 1:
                        Map<String, Object> mapAdd = JSONHelper.jsonToMap(msg.obj.toString());
                        // Only an errInfo of exactly OK counts as success; any other value is a
                        // failure and the screen stays open for another try.
                        if (mapAdd.get("errInfo").toString().equals("OK")) {
                            DialogHelper.closeDialog(addJudgement.submitDialog);
                            ToastHelper.getInstance()._toast(addJudgement.getResources().getString(R.string.submit_success));
                            ISFRESH = true;
                            addJudgement.finish();
                        } else {
                            DialogHelper.closeDialog(addJudgement.submitDialog);
                            ToastHelper.getInstance()._toast(addJudgement.getResources().getString(R.string.complaintes_sumbite_fail));
                        }
                        break;
                    case 1011://处理令牌失效的操作
                    	addJudgement.isLogin(addJudgement.submitDialog);
                        break;
                    // Result 500 carries a message in obj, which is shown as it is.
                    case 500:
                        DialogHelper.closeDialog(addJudgement.submitDialog);
                        ToastHelper.getInstance()._toast(msg.obj.toString());
                        break;

                }
            }
        }
    }
}
