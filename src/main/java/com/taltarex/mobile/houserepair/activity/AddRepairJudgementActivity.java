/*
 * Screen for adding or viewing the rating of a repair request, driven by the serialized map in the
 * intent extra "judge". onCreate binds the views, initView reads status and repID from that map,
 * and findView picks the mode. Status 3 makes the resolved/unresolved icons and the submit button
 * interactive; status 4 shows the stored score and isDone read-only. On submit, the click listener
 * sends repID, score and isDone through RepairBiz with an AddJudgeHandler. That handler closes the
 * loading dialog, toasts the outcome and, on success, sets the static ISFRESH flag and finishes.
 */
package com.taltarex.mobile.houserepair.activity;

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
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.houserepair.biz.RepairBiz;
import com.taltarex.mobile.util.StringUtil;
import com.taltarex.mobile.util.ToastHelper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class AddRepairJudgementActivity extends TaltaRexBaseActivity {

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
    /**
     * Shared with MyRepairListActivity: reset to false each time this screen opens and set true
     * only after a successful submit, so the list reloads page 1 on its next onResume.
     */
    public static boolean ISFRESH = false;
    /**
     * Read from the "judge" extra; status and repID are always read, while score and isDone are
     * read only in status 4.
     */
    Map<String, Object> map = null;
    String repID = null;
    /**
     * flag holds the resolved choice: 2 means nothing picked yet, 1 means resolved, 0 means
     * unresolved.
     */
    int status, flag = 2;

    RepairBiz repairBiz = RepairBiz.getInstance();
    private Dialog submitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_judgement);
        ButterKnife.bind(this);
        initView();
        findView();
    }

    private void initView() {
        map = new HashMap<>();
        // The activity requires the "judge" extra; without it, map is null and reading status on
        // the next line throws.
        map = (Map<String, Object>) getIntent().getSerializableExtra("judge");
        // String.valueOf followed by parseInt accepts either a stored Integer or a numeric String,
        // e.g. 3 and "3" both give 3; a non-numeric value throws NumberFormatException.
        status = Integer.parseInt(String.valueOf(map.get("status")));
        // A missing repID becomes the text "null" rather than null, because String.valueOf of a
        // null Object returns "null".
        repID = String.valueOf(map.get("repID"));
        ivTitleRight.setVisibility(View.VISIBLE);
        ivTitleRight.setBackgroundResource(R.drawable.icon_phone);
        ISFRESH = false;
    }

    private void findView() {
        // A status other than 3 or 4 keeps the layout defaults and attaches no click listener at
        // all, not even to the phone icon.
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
            // Indicator mode stops the user from changing the stored score.
            rbJudge.setIsIndicator(true);
            if (!StringUtil.isContainBlank(String.valueOf(map.get("score")))) {
                // parseInt means the score must be a whole number; a value like "4.5" throws here.
                rbJudge.setRating(Integer.parseInt(String.valueOf(map.get("score"))));
            }

            // 2 stands for unknown: if isDone is absent, blank or anything but 0 or 1, neither
            // branch runs and both icons keep their layout images.
            int isScore = 2;
            if (!StringUtil.isContainBlank(String.valueOf(map.get("isDone")))) {
                isScore = Integer.parseInt(String.valueOf(map.get("isDone")));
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

    private View.OnClickListener listener = new View.OnClickListener()

    {
        @Override
        public void onClick (View v){
            switch (v.getId()) {
                case R.id.iv_title_right: //客服
                    OrangePhoneUtil.callCustomerService2(AddRepairJudgementActivity.this);
                    break;
                case R.id.ivSettle: //已解决
                    // Tapping the already selected icon changes nothing; from 0 or 2, the images
                    // swap so that only the resolved icon shows as selected.
                    if (flag == 0 || flag == 2) {
                        ivSettle.setImageResource(R.drawable.selsettle);
                        ivUnSettle.setImageResource(R.drawable.noselunsettle);
                        flag = 1;
                    }
                    break;
                case R.id.ivUnSettle:   //未解决
                    if (flag == 1 || flag == 2) {
                        ivUnSettle.setImageResource(R.drawable.selunsettle);
                        ivSettle.setImageResource(R.drawable.noselsettle);
                        flag = 0;
                    }
                    break;
                case R.id.btnSubmit: //提交评价
                    // Maps flag to isDone: 1 gives 1, 0 gives 0, and 2 (nothing picked) stays 2,
                    // which blocks the submit below.
                    int settle = 2;
                    if (flag == 1) {
                        settle = 1;
                    } else if (flag == 0) {
                        settle = 0;
                    }
                    // Both a settle choice and a nonzero rating are needed; e.g. picking resolved
                    // with zero stars only shows the prompt toast.
                    if (settle == 2 || rbJudge.getRating() == 0) {
                        ToastHelper.getInstance()._toast("请先评价后提交");
                        return;
                    }
                    if (settle != 2&& rbJudge.getRating() != 0) {
                        // The rating is truncated to an int, so 3.5 stars sends a score of 3.
                        int score = (int) (rbJudge.getRating());
                        Map<String, Object> mapAdd = new HashMap<String, Object>();
                        mapAdd.put("repID", repID);
                        mapAdd.put("score", score);
                        mapAdd.put("isDone", settle);
                        repairBiz.addRepairJudgement(mapAdd, new AddJudgeHandler(AddRepairJudgementActivity.this));
                        // Kept in submitDialog so AddJudgeHandler can close it; for reply code
                        // 1011 the dialog goes to isLogin instead.
                        submitDialog = DialogHelper.getInstance().createLoadingDialog(AddRepairJudgementActivity.this, "正在提交，请稍后...");
                    }
                    break;
            }
        }
    };

    /**
     * Holds the activity only through a weak reference, so a reply arriving after the screen is
     * gone is dropped instead of keeping the activity alive.
     */
    static class AddJudgeHandler extends Handler {
        private WeakReference<AddRepairJudgementActivity> addJudgementActivity = null;

        public AddJudgeHandler(AddRepairJudgementActivity activity) {
            addJudgementActivity = new WeakReference<AddRepairJudgementActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            AddRepairJudgementActivity act = addJudgementActivity.get();
            if (act != null) {
                // Code 1 carries a JSON body whose errInfo decides success, 500 carries an error
                // text shown as is, and 1011 hands the dialog to the base class isLogin; other
                // codes are ignored.
                switch (msg.what) {
                    case 1:
                        String errInfo = JSONHelper.jsonToMap(msg.obj.toString()).get("errInfo").toString();
                        // Only the exact text OK counts as success; any other errInfo shows the
                        // failure toast and keeps the screen open.
                        if (errInfo.equals("OK")) {
                            DialogHelper.closeDialog(act.submitDialog);
                            ToastHelper.getInstance()._toast(act.getResources().getString(R.string.submit_success));
                            // Set before finish so that MyRepairListActivity sees it when it
                            // resumes.
                            ISFRESH = true;
                            act.finish();
                        } else {
                            DialogHelper.closeDialog(act.submitDialog);
                            ToastHelper.getInstance()._toast(act.getResources().getString(R.string.complaintes_sumbite_fail));
                        }
                        break;
                    case 500:
                        DialogHelper.closeDialog(act.submitDialog);
                        ToastHelper.getInstance()._toast(msg.obj.toString());
                        break;
                    case 1011:
                        act.isLogin(act.submitDialog);
                        break;
                    default:
                        break;
                }
            }
        }
    };

}
