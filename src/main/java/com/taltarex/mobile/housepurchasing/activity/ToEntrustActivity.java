/*
 * Shows a screen for entrusting the community passed in as the "commID" extra. onCreate fetches
 * the community hotline in the background, and the call button later dials whatever value has
 * arrived. The entrust button posts the request, and the mask and success panel appear only when
 * the response passes both success checks. Tapping the mask or the panel hides both again.
 */
package com.taltarex.mobile.housepurchasing.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brinozo.android.http.OrangeErrorHandler;
import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.android.util.PhoneCallUtil;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.housepurchasing.biz.ToEntrustHttpBiz;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ToEntrustActivity extends TaltaRexBaseActivity {


    /**
     * Null until the hotline response arrives; the call button passes whatever value is present at
     * tap time.
     */
    private String commHotline;
    @Bind(R.id.tv_to_entrust)
    TextView tvToEntrust;
    @Bind(R.id.flback)
    FrameLayout flBack;
    @Bind(R.id.tv_call)
    TextView tvCall;
    @Bind(R.id.rl_entrust_success)
    RelativeLayout rlEntrustSuccess;
    @Bind(R.id.rl_mask)
    RelativeLayout rlMask;

    /**
     * Replaced by the parsed hotline response.
     */
    Map<String,Object> map = new HashMap<>();
    /**
     * Replaced by the parsed response to the entrust request.
     */
    Map<String,Object> entrustFeedback = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_entrust);
        // Must follow setContentView so that the bound views exist in the inflated layout.
        ButterKnife.bind(this);

        getCommHotline();
    }

    private void getCommHotline() {
        ToEntrustHttpBiz.requestCommHotLine(new VolleyHttpUtil.ResponseCallBack() {
            @Override
            public void handleResponse(JSONObject json, int errCode) {
                map= ToEntrustHttpBiz.getCommHotline(json);
                // The cast assumes "hotline" holds a String; any other type throws
                // ClassCastException.
                commHotline = (String) map.get("hotline");
            }
        });
    }

    /**
     * One handler serves all five ids and dispatches on the clicked view's id.
     */
    @OnClick({R.id.iv_title_back, R.id.tv_call, R.id.tv_to_entrust,R.id.rl_entrust_success,R.id.rl_mask})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.tv_call:
                // The dial label comes from the comm_hotline string resource.
                PhoneCallUtil.getInstances().callPhone(
                        ToEntrustActivity.this, commHotline, getResources()
                                .getString(R.string.comm_hotline));
                break;
            //委托
            case R.id.tv_to_entrust:
                // Read when the button is tapped, so it depends on the intent that started this
                // activity.
                String commID = getIntent().getStringExtra("commID");
                ToEntrustHttpBiz.postEntrust(commID, new VolleyHttpUtil.ResponseCallBack() {
                    @Override
                    public void handleResponse(JSONObject json, int errCode) {
                        entrustFeedback = ToEntrustHttpBiz.getEntrustFeedback(json);
                        // String.valueOf gives the text "null" for a missing errInfo, which fails
                        // the "OK" comparison below.
                        String feedback = String.valueOf(entrustFeedback.get("errInfo"));
                        // Both the general success check and errInfo equal to "OK" are required
                        // before the confirmation is shown.
                        if(OrangeErrorHandler.getInstance().isSuccess(json) && feedback.equals("OK")) {
                            //显示遮罩
                            rlMask.setVisibility(View.VISIBLE);
                            //显示提示
                            rlEntrustSuccess.setVisibility(View.VISIBLE);
                        }
                    }
                });
                break;
            // Either tap target hides both the mask and the success panel, so the two never stay
            // visible apart.
            case R.id.rl_mask:
                rlEntrustSuccess.setVisibility(View.GONE);
                rlMask.setVisibility(View.GONE);
                break;
            case R.id.rl_entrust_success:
                //隐藏提示
                rlEntrustSuccess.setVisibility(View.GONE);
                //隐藏遮罩
                rlMask.setVisibility(View.GONE);
                break;
        }
    }
}
