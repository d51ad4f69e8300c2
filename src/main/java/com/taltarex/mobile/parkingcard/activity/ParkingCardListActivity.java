/*
 * Shows the user's private or public parking spaces in flContent. type chooses the request: 1 goes
 * through ParkingCardHttpBiz with a WHAT_PRIVATE message to handler, 2 through a response
 * callback. Results are stored through ParkingInfomation's static setters. Then the private,
 * public or empty fragment is swapped in, or refreshed in place if it is already showing. Requests
 * run on every onResume and after each choice in the title popup, and responses are ignored once
 * the activity is destroyed or the app's task is no longer on top.
 */
package com.taltarex.mobile.parkingcard.activity;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brinozo.android.http.OrangeErrorHandler;
import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.android.net.NetworkUtil;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.android.util.ScreenUtil;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.parkingcard.bean.ParkingInfomation;
import com.taltarex.mobile.parkingcard.biz.ParkingCardHttpBiz;
import com.taltarex.mobile.parkingcard.fragment.NoDataFragment;
import com.taltarex.mobile.parkingcard.fragment.PrivateFragment;
import com.taltarex.mobile.parkingcard.fragment.PublicFragment;
import com.taltarex.mobile.parkingcard.widget.ParkingTitlePopupWindow;
import com.taltarex.mobile.shop.biz.Trader;
import com.taltarex.mobile.util.BLog;
import com.taltarex.mobile.util.LogE;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ParkingCardListActivity extends TaltaRexBaseActivity {
    @Bind(R.id.ib_title_left)
    LinearLayout ibTitleLeft;

    @Bind(R.id.tv_all_classfication)
    TextView tvAllClassfication;
    @Bind(R.id.flContent)
    FrameLayout flContent;
    @Bind(R.id.dividerTop)
    View dividerTop;
    @Bind(R.id.llTop)
    LinearLayout llTop;
    /**
     * Tracks which fragment fills flContent, so showing the same one again calls updateUI instead
     * of running another replace transaction.
     */
    private Fragment currentFragment;
    /**
     * 1 means private spaces, 2 public; it starts at 1 to match the label set in findView.
     */
    private int type = 1;
    private static final int WHAT_PRIVATE = 1;
    private PublicFragment publicFragment;
    private PrivateFragment privateFragment;
    private NoDataFragment noDataFragment;
    /**
     * Rebuilt on every llTop click; any earlier instance is dismissed first.
     */
    public ParkingTitlePopupWindow popCondition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking_card_list);
        ButterKnife.bind(this);
        findView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting here reloads the list each time the screen returns to the front. intAppmod
        // here pairs with outAppmod in onPause for the "parkCard" module.
        requestList();
        BLog.getInstance().intAppmod("parkCard");
    }

    private void findView() {
        tvAllClassfication.setText("私有车位");
    }

    private void requestList() {
        //请求私有车位
        if (type == 1) {
            showDialog(this);
            ParkingCardHttpBiz.getHasCertParkingSpace1(handler, WHAT_PRIVATE);
        } else {
            showDialog(this);
            requestParkingCardList();
        }
    }

    /**
     * Requests with null parameters. A success with a non-empty "pageEntity" shows the public
     * fragment. A success with an empty or missing list, or a response that does not parse to a
     * map, shows the empty fragment, as does errCode 73004. Any other failure only closes the
     * dialog and keeps the current fragment.
     */
    private void requestParkingCardList() {
        ParkingCardHttpBiz.getParkingCardList(null, null, new VolleyHttpUtil.ResponseCallBack() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void handleResponse(JSONObject response, int errCode) {
                // Closed before the destroyed check, so the dialog is dismissed on every outcome.
                closeDialog();
                if (!isActivityHasDestroyed()) {
                    if (OrangeErrorHandler.getInstance().isSuccess(response)) {
                        Map<String, Object> jsonMap = JSONHelper.jsonToMap(String.valueOf(response));
                        if (jsonMap != null) {
                            JSONHelper.jsonToMap(String.valueOf(response));
                            List<Map<String, Object>> list = (List<Map<String, Object>>) jsonMap.get("pageEntity");
                            if (list != null && list.size() > 0) {
                                showPublicParkingFragment(list);
                            } else {
                                showEmptyFragment();
                            }
                        }else{
                            showEmptyFragment();
                        }
                    } else if (errCode == 73004) {
                        showEmptyFragment();
                    }
                }
            }
        });
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_PRIVATE:
                    closeDialog();
                    JSONObject response = null;
                    try {
                        // On unparsable text response stays null and the message is dropped after
                        // the dialog has been closed.
                        response = new JSONObject(String.valueOf(msg.obj));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (response != null) {
                        // errCode defaults to -1 when absent and is compared as text with "73004".
                        String strErrCode = String.valueOf(response.optInt("errCode", -1));
                        if (!isActivityHasDestroyed()) {
                            // hasCert and isOk decide the screen. Example: errCode 73004 sets
                            // hasCert false, so the empty fragment shows. A success lacking either
                            // count, or any other failure, leaves hasCert true and isOk false, so
                            // zeroed data is stored and the private fragment still shows.
                            boolean hasCert = true;
                            boolean isOk = false;
                            if (OrangeErrorHandler.getInstance().isSuccess(response)) {
                                Map<String, Object> map = JSONHelper.jsonToMap(String.valueOf(response));
                                Map<String, Object> entity = (Map<String, Object>) map.get("entity");
                                if (entity != null && entity.containsKey("usedParkingSpaces")
                                        && entity.containsKey("totalParkingSpaces")) {
                                    List<Map<String, Object>> usedVehicleList = (List<Map<String, Object>>) entity.get("usedVehicle");
                                    List<Map<String, Object>> totalVehicleList = (List<Map<String, Object>>) entity.get("totalVehicle");
                                    // Counts arrive as map values and are parsed from their text,
                                    // e.g. "3" becomes 3.
                                    int usedParkingSpaces = Integer.parseInt(entity.get("usedParkingSpaces").toString());
                                    int totalParkingSpaces = Integer.parseInt(entity.get("totalParkingSpaces").toString());
                                    String ownerID = String.valueOf(entity.get("ownerID"));
                                    setPrivateFragmentData(usedVehicleList, totalVehicleList, usedParkingSpaces,
                                            totalParkingSpaces, ownerID);
                                    isOk = true;
                                }
                            } else if (strErrCode.equals("73004")) {
                                hasCert = false;
                            }

                            if (hasCert) {
                                if (!isOk) {
                                    // Overwrites the private values in ParkingInfomation with
                                    // nulls and zeros before the private fragment is shown.
                                    setPrivateFragmentData(null, null, 0, 0, null);
                                }
                                showPrivateFragment();
                            } else {
                                showEmptyFragment();
                            }
                        }
                    }
                    break;
            }
        }
    };

    private void showEmptyFragment() {
        //空数据页面
        ParkingInfomation.setType(type);
        if (noDataFragment == null) {
            noDataFragment = new NoDataFragment();
        }
        if (currentFragment == noDataFragment) {
            noDataFragment.updateUI();
        } else {
            // commitAllowingStateLoss lets the replace go ahead even when a response arrives after
            // the activity state was saved, where commit would throw.
            getFragmentManager().beginTransaction().replace(R.id.flContent, noDataFragment)
                    .commitAllowingStateLoss();
            currentFragment = noDataFragment;
        }
    }

    private void showPublicParkingFragment(List<Map<String, Object>> list) {
        //公有车位
        setPublicFragmentData(list);
        if (publicFragment == null) {
            publicFragment = new PublicFragment();
        }
        if (currentFragment == publicFragment) {
            publicFragment.updateUI();
        } else {
            getFragmentManager().beginTransaction().replace(R.id.flContent, publicFragment)
                    .commitAllowingStateLoss();
            currentFragment = publicFragment;
        }
    }

    private void showPrivateFragment() {
        //私有车位
        if (privateFragment == null) {
            privateFragment = new PrivateFragment();
        }
        if (currentFragment == privateFragment) {
            privateFragment.updateUI();
        } else {
            getFragmentManager().beginTransaction().replace(R.id.flContent, privateFragment)
                    .commitAllowingStateLoss();
            currentFragment = privateFragment;
        }
    }

    /**
     * Hands the private data over through ParkingInfomation's static setters rather than passing
     * it to the fragment.
     */
    private void setPrivateFragmentData(List<Map<String, Object>> usedVehicleList, List<Map<String, Object>> totalVehicleList,
                                        int usedParkingSpaces, int totalParkingSpaces, String ownerID) {
        ParkingInfomation.setListUsed(usedVehicleList);
        ParkingInfomation.setListTotal(totalVehicleList);
        ParkingInfomation.setOwnerID(ownerID);
        ParkingInfomation.setUsedParkingSpaces(usedParkingSpaces);
        ParkingInfomation.setTotalParkingSpaces(totalParkingSpaces);
    }

    private void setPublicFragmentData(List<Map<String, Object>> list) {
        ParkingInfomation.setListPublic(list);
    }

    @OnClick(R.id.llTop)
    public void onClick(View view) {
        // Dismisses any popup still showing before showCondition creates a new one.
        if (popCondition != null) {
            popCondition.dismiss();
        }
        showCondition();
    }

    /**
     * Set in onDestroy; on API 17 and above it is also refreshed from Activity.isDestroyed().
     */
    boolean isDestroyed = false;

    /**
     * 判断activity是否已经destroy.
     */
    private boolean isActivityHasDestroyed() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            isDestroyed = isDestroyed();
        }
        // Also counts as destroyed when the top task belongs to another package, so callers skip
        // UI updates while the app is in the background.
        boolean hasDestroyed = isDestroyed || !isRunningForeground(this);
        if (hasDestroyed) {
            LogE.E(ParkingCardListActivity.class.getSimpleName(), "The activity has been destroyed,stop requesting");
        }
        return hasDestroyed;
    }
    /**
     * Compares the package of the top activity in the most recent running task with this app's
     * package; an empty name counts as not in front.
     */
    private boolean isRunningForeground(Context context ) {
        ActivityManager am = ( ActivityManager) context .getSystemService(Context. ACTIVITY_SERVICE );
        ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
        String currentPackageName = cn.getPackageName();
        if (!TextUtils. isEmpty(currentPackageName) && currentPackageName.equals(getPackageName())) {
            return true;
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        BLog.getInstance().outAppmod("parkCard");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Keeps the destroyed check working below API 17, where isDestroyed() is not called.
        isDestroyed = true;
    }

    /**
     * Builds the type popup bound to tvAllClassfication and shows it at the top, offset 10dp and
     * 75dp. A choice made while offline only shows a toast, keeping the current type. Otherwise
     * the position is saved in Trader, the private item sets type 1 and the public item type 2,
     * other text leaves type unchanged, and the label is updated and the list requested again.
     */
    private void showCondition() {

        popCondition = new ParkingTitlePopupWindow(this);
        // 设置data
        popCondition.setText(tvAllClassfication);

        popCondition
                .setOnPopupWindowClickListener(new ParkingTitlePopupWindow.OnPopupWindowItemClickListener() {
                    @Override
                    public void onPopupWindowItemClick(int clickPositon, String strItemData) {
                        popCondition.dismiss();
                        if (!NetworkUtil.isConnectedNet(ParkingCardListActivity.this)) {
                            Toast.makeText(ParkingCardListActivity.this, getResources().getString(com.brinozo.android.R.string.net_disconnected), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Trader.getInstance().setSpConditionPosition(clickPositon);

                        if (strItemData.equals(getResources().getString(R.string.private_parking))) {
                            type = 1;
                        } else if (strItemData.equals(getResources().getString(R.string.pulbic_parking))) {
                            type = 2;
                        }
                        tvAllClassfication.setText(strItemData);

                        requestList();

                    }
                });
        popCondition.showAtLocation(dividerTop, Gravity.TOP,
                ScreenUtil.dip2px(this, 10), ScreenUtil.dip2px(this, 75));

    }

}
