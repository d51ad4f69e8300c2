/*
 * Shows the user's service orders under four tabs: house repair, public parking, convenience
 * rental and home car wash. onCreate binds the views, then findView labels the tabs, highlights
 * the first one and creates the four fragments. Only the repair fragment goes into flContent at
 * first. Each of the other three is added the first time its tab is chosen, and after that tabs
 * switch by showing one fragment and hiding the rest in a fresh transaction. A "location" extra of
 * 3 or 4 opens the rental or car-wash tab at start. The fields fm, ft and type hold the shared
 * state across these calls.
 */
package com.taltarex.mobile.main.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.main.fragment.GoodsRentOrderFragment;
import com.taltarex.mobile.main.fragment.ParkingCardFragment;
import com.taltarex.mobile.main.fragment.RepairFragment;
import com.taltarex.mobile.util.BLog;
import com.taltarex.mobile.washcar.fragment.WashCarOrderFragment;

public class ServiceOrderActivity extends TaltaRexBaseActivity implements View.OnClickListener {

    public static final String URL_PARKCARD_PAY_MINE = "/parkmngm/app/taltarex/service/parkingCard/parkingCardOrder/app";
    public static final String URL_REPAIR_LIST_NEW = "/proprepair/app/taltarex/PropMngmComp/service/v3.1.0/repair/list";

    private int flags = 1;

    /**
     * Both are created in findView. The repair fragment is the one added there; the parking
     * fragment waits until its tab is first clicked.
     */
    private Fragment repairFrament;
    private Fragment parkingFrament;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_title_right)
    ImageView ivTitleRight;
    @Bind(R.id.tvFirst)
    TextView tvFirst;
    @Bind(R.id.viewFirst)
    View viewFirst;
    @Bind(R.id.ll_submit_form)
    RelativeLayout llSubmitForm;
    @Bind(R.id.tvSecond)
    TextView tvSecond;
    @Bind(R.id.viewSecond)
    View viewSecond;
    @Bind(R.id.ll_history_record)
    RelativeLayout llHistoryRecord;
    @Bind(R.id.flContent)
    FrameLayout flContent;
    @Bind(R.id.tvThird)
    TextView tvThird;
    @Bind(R.id.viewThird)
    View viewThird;
    @Bind(R.id.llThird)
    RelativeLayout llThird;
    @Bind(R.id.tvFourth)
    TextView tvFourth;
    @Bind(R.id.viewFourth)
    View viewFourth;
    @Bind(R.id.llFourth)
    RelativeLayout llFourth;
    /**
     * Code for the selected tab: 2 for repair, 1 for parking, 3 for rental, 4 for car wash. It
     * starts from the "type" extra, which defaults to 1.
     */
    private int type;

    private Fragment goodsRentFragment;

    public FragmentManager fm;
    /**
     * Replaced with a new transaction before every tab switch, because a FragmentTransaction can
     * be committed only once.
     */
    public FragmentTransaction ft;
    private Fragment washCarFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_order);
        ButterKnife.bind(this);
        // findView must come before getLocation, since the jump methods use fm and the fragments
        // that findView creates.
        findView();
        getLocation();
    }

    /**
     * 得到用户的意图
     */
    private void getLocation() {
        // The default of 1 matches neither branch, so a missing extra keeps the repair tab that
        // findView set up. For example, location 3 calls jumpGoodsRentFragment and location 4
        // calls jumpWashCarFragmemnt.
        if(getIntent().getIntExtra("location",1) == 3){
            jumpGoodsRentFragment();
        }else if(getIntent().getIntExtra("location",1) == 4){
           jumpWashCarFragmemnt();
        }
    }


    private void findView() {
        type = getIntent().getIntExtra("type", 1);
        // The highlight starts on the first tab to match the repair fragment added at the end of
        // this method.
        setFirtColor();
        tvTitle.setText("服务订单");
        ivTitleRight.setVisibility(View.GONE);
        tvFirst.setText("房屋维修");
        tvSecond.setText("公共停车");
        tvThird.setText("便民租借");
        tvFourth.setText("上门洗车");
        // All four tab containers send their clicks to onClick, which tells them apart by view id.
        llHistoryRecord.setOnClickListener(this);
        llSubmitForm.setOnClickListener(this);
        llThird.setOnClickListener(this);
        llFourth.setOnClickListener(this);
        //创建四个fragment
        repairFrament = new RepairFragment();
        parkingFrament = new ParkingCardFragment();
        goodsRentFragment = new GoodsRentOrderFragment();
        washCarFragment = new WashCarOrderFragment();
        fm = getSupportFragmentManager();
        ft = fm.beginTransaction();
        // On a recreated activity the manager has restored the old fragments; the new ones
        // replace them.
        for (Fragment f : fm.getFragments()) {
            ft.remove(f);
        }
        // Only the repair fragment is added now, so it is the content shown when no tab has been
        // clicked yet.
        ft.add(R.id.flContent, repairFrament);
        ft.commit();
    }

    private void changeFragment() {
    }

    /**
     * Each of the four set*Color methods highlights one tab: its text turns lightOrange and its
     * indicator view becomes visible. The other three tabs get DarkGray text and hidden
     * indicators, so exactly one indicator shows at a time.
     */
    private void setFirtColor() {
        tvFirst.setTextColor(this.getResources().getColor(R.color.lightOrange));
        viewFirst.setVisibility(View.VISIBLE);
        tvSecond.setTextColor(this.getResources().getColor(R.color.DarkGray));
        viewSecond.setVisibility(View.GONE);
        tvThird.setTextColor(this.getResources().getColor(R.color.DarkGray));
        viewThird.setVisibility(View.GONE);
        tvFourth.setTextColor(this.getResources().getColor(R.color.DarkGray));
        viewFourth.setVisibility(View.GONE);
    }

    private void setTvSecondColor() {
        tvSecond.setTextColor(this.getResources().getColor(R.color.lightOrange));
        viewSecond.setVisibility(View.VISIBLE);
        tvFirst.setTextColor(this.getResources().getColor(R.color.DarkGray));
        viewFirst.setVisibility(View.GONE);
        tvThird.setTextColor(this.getResources().getColor(R.color.DarkGray));
        viewThird.setVisibility(View.GONE);
        tvFourth.setTextColor(this.getResources().getColor(R.color.DarkGray));
        viewFourth.setVisibility(View.GONE);
    }

    private void setTvThirdColor() {
        tvThird.setTextColor(this.getResources().getColor(R.color.lightOrange));
        viewThird.setVisibility(View.VISIBLE);
        tvFirst.setTextColor(this.getResources().getColor(R.color.DarkGray));
        viewFirst.setVisibility(View.GONE);
        tvSecond.setTextColor(this.getResources().getColor(R.color.DarkGray));
        viewSecond.setVisibility(View.GONE);
        tvFourth.setTextColor(this.getResources().getColor(R.color.DarkGray));
        viewFourth.setVisibility(View.GONE);
    }

    private void setTvFourthColor() {
        tvFourth.setTextColor(this.getResources().getColor(R.color.lightOrange));
        viewFourth.setVisibility(View.VISIBLE);
        tvThird.setTextColor(this.getResources().getColor(R.color.DarkGray));
        viewThird.setVisibility(View.GONE);
        tvFirst.setTextColor(this.getResources().getColor(R.color.DarkGray));
        viewFirst.setVisibility(View.GONE);
        tvSecond.setTextColor(this.getResources().getColor(R.color.DarkGray));
        viewSecond.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The repair fragment is added in findView, so this case only shows it and never adds
            // it.
            case R.id.ll_submit_form: // 房屋维修
                setFirtColor();
                type = 2;
                ft = fm.beginTransaction();
                ft.show(repairFrament);
                ft.hide(parkingFrament);
                ft.hide(goodsRentFragment);
                ft.hide(washCarFragment);
                ft.commit();
                break;
            case R.id.ll_history_record: // 公共停车
                setTvSecondColor();
                type = 1;
                ft = fm.beginTransaction();
                // On the first click the parking fragment is added to flContent and shown; later
                // clicks only show it.
                if (parkingFrament.isAdded()) {
                    ft.show(parkingFrament);
                } else {
                    ft.add(R.id.flContent, parkingFrament).show(parkingFrament);
                }
                // The other three fragments are hidden rather than removed, so each keeps its
                // state between switches.
                ft.hide(repairFrament);
                ft.hide(goodsRentFragment);
                ft.hide(washCarFragment);
                ft.commit();
                break;
            case R.id.llThird: // 便民租借
                jumpGoodsRentFragment();
                break;

            case R.id.llFourth://上门洗车
                jumpWashCarFragmemnt();
                break;
            default:
                break;
        }
    }

    /**
     * 跳转到闲置类
     */
    private void jumpGoodsRentFragment() {
        setTvThirdColor();
        type = 3;
        ft = fm.beginTransaction();
        // This runs both from the rental tab click and from a "location" extra of 3. It adds the
        // fragment on first use, the same way the parking case does.
        if (goodsRentFragment.isAdded()) {
            ft.show(goodsRentFragment);
        } else {
            ft.add(R.id.flContent, goodsRentFragment).show(goodsRentFragment);
        }
        ft.hide(repairFrament);
        ft.hide(parkingFrament);
        ft.hide(washCarFragment);
        ft.commit();
    }

    /**
     * 跳转的洗车
     */
    private void jumpWashCarFragmemnt() {
        setTvFourthColor();
        type = 4;
        ft = fm.beginTransaction();
        // This runs both from the car-wash tab click and from a "location" extra of 4. It adds the
        // fragment on first use, like the other lazy tabs.
        if (washCarFragment.isAdded()) {
            ft.show(washCarFragment);
        } else {
            ft.add(R.id.flContent, washCarFragment).show(washCarFragment);
        }
        ft.hide(repairFrament);
        ft.hide(parkingFrament);
        ft.hide(goodsRentFragment);
        ft.commit();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The "serviceOrder" key must stay identical to the one passed to outAppmod in onPause.
        BLog.getInstance().intAppmod("serviceOrder");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This is the counterpart of the intAppmod call in onResume and uses the same
        // "serviceOrder" key.
        BLog.getInstance().outAppmod("serviceOrder");
    }
}
