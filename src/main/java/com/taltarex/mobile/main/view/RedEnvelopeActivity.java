/*
 * Shows a red-envelope screen where the user taps to request a cash amount from the server,
 * watches a spinning coin while waiting, and then sees a win, lost or waiting panel. onCreate
 * binds the views and reads the launch intent, which may go straight to the waiting state. A tvGet
 * click runs requestRedEnvelope, whose callback stops the spin, shakes the panel and picks a panel
 * from the response. The flags hasOpenEnvelope and hasCert are shared across these steps and
 * handed back in onClose, the only place finish is called. A winning envelope id is stored in
 * OtherSp for RedEnvelopeRankActivity to read.
 */
package com.taltarex.mobile.main.view;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.sp.OtherSp;
import com.brinozo.android.http.OrangeDataHandler;
import com.brinozo.android.http.OrangeErrorHandler;
import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.android.util.IntentHelper;
import com.brinozo.android.util.MoneyUtil;
import com.brinozo.android.util.StringUtil;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.main.biz.MainHttpBz;

import java.util.ArrayList;

import org.json.JSONObject;

public class RedEnvelopeActivity extends Activity {

    @Bind(R.id.tvGet)
    TextView tvGet;
    @Bind(R.id.ivClose)
    ImageView ivClose;
    @Bind(R.id.rlMain)
    RelativeLayout rlMain;
    @Bind(R.id.tvRank)
    TextView tvRank;
    @Bind(R.id.tvRank2)
    TextView tvRank2;
    @Bind(R.id.tvInfo1)
    TextView tvInfo1;
    @Bind(R.id.tvInfo2)
    TextView tvInfo2;
    @Bind(R.id.tvInfo3)
    TextView tvInfo3;
    @Bind(R.id.tvInfo4)
    TextView tvInfo4;
    @Bind(R.id.ivCoinBackground)
    ImageView ivCoinBackground;

    /** 是否打开过红包，关闭时返回给上一个页面 */
    private boolean hasOpenEnvelope = false;

    /** 是否已实名认证 */
    private boolean hasCert = true;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_envelope);
        ButterKnife.bind(this);

        // Runs after bind because showWait changes the visibility of bound views.
        getIntentInfo();
        // Touches outside the window do not finish it, so leaving goes through onClose and its
        // result extras.
        setFinishOnTouchOutside(false);
    }

    /**
     * 开始翻转动画
     */
    private void startRotate() {
        tvGet.setVisibility(View.GONE);
        tvInfo1.setVisibility(View.GONE);

        ivCoinBackground.setBackgroundResource(R.drawable.ic_red_envelope_coin);
        // The animation receives half the view's current width and height, so it relies on
        // ivCoinBackground already being laid out, which holds once the user can tap tvGet; it
        // repeats without end until stopRotate clears it.
        Rotate3dAnimation rotation = new Rotate3dAnimation( 0, 360, ivCoinBackground.getWidth() / 2, ivCoinBackground.getHeight() / 2, 1f, true);
        rotation.setDuration(1000);
        rotation.setFillAfter(true);
        rotation.setRepeatCount(Animation.INFINITE);
        rotation.setInterpolator(new LinearInterpolator());
        ivCoinBackground.startAnimation(rotation);
    }

    /**
     * 停止翻转
     */
    private void stopRotate() {
        // The drawable is swapped back before clearAnimation; showWin and showLost then hide the
        // view entirely.
        ivCoinBackground.setBackgroundResource(R.drawable.ic_red_envelope_coin_b);
        ivCoinBackground.clearAnimation();
    }

    /**
     * 获取传的值
     */
    private void getIntentInfo() {
        // A missing extra counts as true, so a caller that passes nothing lands in the waiting
        // state with hasOpenEnvelope already true and tvRank2 shown instead of tvGet.
        boolean isCountDown = getIntent().getBooleanExtra("isCountDown", true);
        if (isCountDown) {
            //正在倒计时,显示排行榜
            hasOpenEnvelope = true;
            showWait();
        }
    }

    /**
     * 显示等待状态
     */
    private void showWait() {
        tvInfo1.setVisibility(View.GONE);
        tvGet.setVisibility(View.GONE);

        tvInfo4.setVisibility(View.VISIBLE);
        tvRank2.setVisibility(View.VISIBLE);
    }

    /**
     * 显示抢中状态
     */
    private void showWin(String money) {
        // Each result panel hides the tap prompt and the coin first so that only one state is
        // visible.
        tvInfo1.setVisibility(View.GONE);
        tvGet.setVisibility(View.GONE);
        ivCoinBackground.setVisibility(View.GONE);

        rlMain.setBackgroundResource(R.drawable.ic_red_envelope_win);

        tvInfo3.setVisibility(View.VISIBLE);

        // The amount is formatted by MoneyUtil.handleMoney and enlarged in a second color between
        // two white text runs; for example money 5 gives the congratulation line, a line break,
        // the formatted amount and the closing text.
        tvInfo3.setText(Html.fromHtml("<font color=#ffffff>恭喜您获得了</font><br>" +
                        "<font color=#f9e83f><big>"+ MoneyUtil.handleMoney(money) +"</big></font>"
                        + "<font color=#ffffff>元！</font>"
        ));

        tvRank.setVisibility(View.VISIBLE);
    }

    /**
     * 显示未抢中状态
     */
    private void showLost() {
        tvInfo1.setVisibility(View.GONE);
        tvGet.setVisibility(View.GONE);
        ivCoinBackground.setVisibility(View.GONE);

        rlMain.setBackgroundResource(R.drawable.ic_red_envelope_lost);

        tvInfo2.setVisibility(View.VISIBLE);
    }

    /**
     * 保存红包Id
     */
    private void saveRedEnvelopeID(String redenvID) {
        // Blank ids are skipped, so a previously stored id is not overwritten with an empty value.
        if (!StringUtil.isBlank(redenvID)) {
            OtherSp.setRedEnvelopeID(redenvID);
        }
    }

    /**
     * 获取红包金额
     */
    private void requestRedEnvelope() {
        // The spin starts before the request is sent and is stopped first thing in the callback,
        // whatever the outcome.
        startRotate();
        MainHttpBz.getRedEnvelopeMoney(new VolleyHttpUtil.ResponseCallBack() {
            @Override public void handleResponse(JSONObject response, int returnCode) {
                stopRotate();
                shakeAnimation();
                if (OrangeErrorHandler.getInstance().isSuccess(response)) {
                    // Fields are read in the order given, so index 0 is the money and index 1 the
                    // envelope id; a null list or any other size shows the lost panel.
                    ArrayList<String> list = OrangeDataHandler.getValueListWithEntity(response, "getMoney", "redenvID");
                    if (list != null && list.size() == 2) {
                        hasOpenEnvelope = true;
                        String money = list.get(0);
                        final String redenvID = list.get(1);
                        // Only the exact string 0 counts as a loss: money 0 shows the lost panel,
                        // while money 5 shows the win panel and stores redenvID. hasOpenEnvelope
                        // is set in both cases.
                        if ("0".equals(money)) {
                            showLost();
                        } else {
                            showWin(money);
                            saveRedEnvelopeID(redenvID);
                        }
                    } else {
                        showLost();
                    }
                } else {
                    // Return code 101001 clears hasCert and closes at once, so the caller receives
                    // hasCert false; any other failure shows the lost panel and leaves
                    // hasOpenEnvelope unchanged.
                    if (returnCode == 101001) {
                        hasCert = false;
                        onClose();
                    } else {
                        showLost();
                    }

                }
            }
        });
    }

    /**
     * The ViewBinder routes all four bound clicks here; tvRank and tvRank2 share one branch, and
     * other ids fall through to the empty default.
     */
    @OnClick({R.id.tvGet, R.id.tvRank2, R.id.tvRank, R.id.ivClose}) public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvGet:
                requestRedEnvelope();
                break;
            case R.id.tvRank:
            case R.id.tvRank2:
                jumpToRank();
                break;
            case R.id.ivClose:
                onClose();
                break;
            default:
        }
    }

    /**
     * 跳转到排行榜
     */
    private void jumpToRank() {
        IntentHelper.getInstances().getIntent(RedEnvelopeActivity.this, RedEnvelopeRankActivity.class);
    }

    /**
     * 关闭当前页面
     */
    private void onClose() {
        // Both flags travel back as extras under result code 0 on every exit, whether or not an
        // envelope was opened.
        Intent result = new Intent();
        result.putExtra("hasOpenEnvelope", hasOpenEnvelope);
        result.putExtra("hasCert", hasCert);
        setResult(0, result);

        finish();
    }

    @Override public void onBackPressed() {
        // Back goes through onClose so the result extras are set here as well.
        onClose();
    }

    /**************************************************************
     *
     *  抖动动画效果
     *
     **************************************************************/
    private void  shakeAnimation(){
        // Plays tada once (repeat count 0) on rlMain with the default shake factor over one
        // second.
        ObjectAnimator objectAnimator = RedEnvelopeActivity.tada(rlMain);
        objectAnimator.setRepeatCount(0);
        objectAnimator.start();
    }

    public static ObjectAnimator tada(View view){
        return tada(view,1.0f);
    }

    /**
     * Builds a one-second animator over three properties sharing eleven keyframe fractions from 0
     * to 1: scale dips to 0.9 up to 0.2, holds 1.1 from 0.3 to 0.9 and returns to 1, while
     * rotation swings between minus and plus 3 times shakeFactor degrees. With shakeFactor 1.0, at
     * fraction 0.5 the view is at scale 1.1 rotated +3 degrees; with 2.0 the swing becomes 6
     * degrees. The animator is returned unstarted.
     */
    public static ObjectAnimator tada(View view,float shakeFactor){
        PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofKeyframe(
                View.SCALE_X,
                Keyframe.ofFloat(0, 1),
                Keyframe.ofFloat(.1f,.9f),
                Keyframe.ofFloat(.2f,.9f),
                Keyframe.ofFloat(.3f,1.1f),
                Keyframe.ofFloat(.4f,1.1f),
                Keyframe.ofFloat(.5f,1.1f),
                Keyframe.ofFloat(.6f,1.1f),
                Keyframe.ofFloat(.7f,1.1f),
                Keyframe.ofFloat(.8f,1.1f),
                Keyframe.ofFloat(.9f,1.1f),
                Keyframe.ofFloat(1,1)
        );
        PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofKeyframe(
                View.SCALE_Y,
                Keyframe.ofFloat(0, 1),
                Keyframe.ofFloat(.1f,.9f),
                Keyframe.ofFloat(.2f,.9f),
                Keyframe.ofFloat(.3f,1.1f),
                Keyframe.ofFloat(.4f,1.1f),
                Keyframe.ofFloat(.5f,1.1f),
                Keyframe.ofFloat(.6f,1.1f),
                Keyframe.ofFloat(.7f,1.1f),
                Keyframe.ofFloat(.8f,1.1f),
                Keyframe.ofFloat(.9f,1.1f),
                Keyframe.ofFloat(1,1)
        );
        PropertyValuesHolder pvhRotate = PropertyValuesHolder.ofKeyframe(View.ROTATION,
                Keyframe.ofFloat(0, 0),
                Keyframe.ofFloat(.1f,-3*shakeFactor),
                Keyframe.ofFloat(.2f,-3*shakeFactor),
                Keyframe.ofFloat(.3f,3*shakeFactor),
                Keyframe.ofFloat(.4f,-3*shakeFactor),
                Keyframe.ofFloat(.5f,3*shakeFactor),
                Keyframe.ofFloat(.6f,-3*shakeFactor),
                Keyframe.ofFloat(.7f,3*shakeFactor),
                Keyframe.ofFloat(.8f,-3*shakeFactor),
                Keyframe.ofFloat(.9f,3*shakeFactor),
                Keyframe.ofFloat(1,0)
        );
        return ObjectAnimator.ofPropertyValuesHolder(view,pvhScaleX,pvhScaleY,pvhRotate).setDuration(1000);
    }

    public static ObjectAnimator nope(View view){
        // delta is the pixel size of a dimension resource; translation swings between minus and
        // plus delta six times before returning to 0 within 500 ms, and the animator is returned
        // unstarted.
        int delta = view.getResources().getDimensionPixelOffset(R.dimen.diver_height_large);

        PropertyValuesHolder pvhTranslateX = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X,
                Keyframe.ofFloat(0, 0),
                Keyframe.ofFloat(.10f, -delta),
                Keyframe.ofFloat(.26f, delta),
                Keyframe.ofFloat(.42f, -delta),
                Keyframe.ofFloat(.58f, delta),
                Keyframe.ofFloat(.74f, -delta),
                Keyframe.ofFloat(.90f, delta),
                Keyframe.ofFloat(1, 0));

        return ObjectAnimator.ofPropertyValuesHolder(
                view, pvhTranslateX).setDuration(500);
    }

}
