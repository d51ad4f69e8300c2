/*
 * Builds the home screen: a pull-to-refresh merchant list topped by three header views, which are
 * an advert carousel, a paged container that also holds a dismissible message bar, and the
 * category entrances. Every network call goes out through JSONRequest, and every reply comes back
 * to the single handler, which picks a case from the message code: 1 for merchant pages, 2 for the
 * newest system message, 11 for the version check, 101 for the service phone and 500 for a network
 * failure. The view is inflated once and cached in homePageView, so the headers, adapter and first
 * page request are set up only on the first onCreateView. onResume re-requests the phone and the
 * message on every resume. A loading dialog opened in onCreate is closed by the handler when a
 * non-empty page arrives or when code 500 comes in.
 */
package com.taltarex.mobile.main.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.util.DialogHelper;
import com.brinozo.android.util.ImageDownloader;
import com.brinozo.android.util.IntentHelper;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.taltarex.mobile.R;
import com.markupartist.android.widget.PullToRefreshListView;
import com.taltarex.mobile.activities.activity.ActivityListActivity;
import com.taltarex.mobile.app.application.CurryApplication;
import com.taltarex.mobile.app.service.AdvertService;
import com.taltarex.mobile.common.biz.JSONRequest;
import com.taltarex.mobile.common.fragment.TaltaRexBaseFragment;
import com.taltarex.mobile.constants.Constant;
import com.taltarex.mobile.individual.activity.HomeOwnerActivity;
import com.taltarex.mobile.login.biz.GetUserInfo;
import com.taltarex.mobile.main.activity.AdShow;
import com.taltarex.mobile.main.activity.HomeSlidingFragmentActivity;
import com.taltarex.mobile.main.adapter.HomePageListViewAdapter;
import com.taltarex.mobile.myNews.activity.MyNewsListActivity;
import com.taltarex.mobile.redeem.activity.RedeemListActivity;
import com.taltarex.mobile.shop.activity.SellerPageFragmentActivity;
import com.taltarex.mobile.util.BLog;
import com.taltarex.mobile.util.CleanCacheUtils;
import com.taltarex.mobile.util.JsonReponseHandler;
import com.taltarex.mobile.util.StringUtil;
import com.taltarex.mobile.util.ToastHelper;
import com.taltarex.mobile.util.UpdateManager;
import com.taltarex.mobile.widget.advert.MyImgScroll;
import com.taltarex.mobile.widget.container.ContainerScroll;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomePageFragment extends TaltaRexBaseFragment {
    // 广告
    private MyImgScroll myImgScroll; // 轮播图片控件，显示首页的广告
    // 容器
    private ContainerScroll cScroll;
    private LinearLayout ovalLayout; // 图片底部的圆点布局，存放多个圆点View
    /**
     * Dot row for the container pager inside buttonView, as opposed to ovalLayout, which serves
     * the advert carousel.
     */
    private LinearLayout ovalLayoutcon; // 图片底部的圆点布局，存放多个圆点View

    private Handler mHandler;
    /**
     * All rows loaded so far; each non-empty page is appended here, and a refresh snapshots and
     * then clears it.
     */
    private List<Map<String, Object>> list;
    /**
     * Most recent page parsed from a code-1 reply; replaced by list3 when that page comes back
     * empty.
     */
    private List<Map<String, Object>> list2;
    /**
     * Copy of list taken at the start of a pull-to-refresh, shown again if the refreshed first
     * page is empty.
     */
    private List<Map<String, Object>> list3;

    private HomePageListViewAdapter<Map<String, Object>> adapter;
    private PullToRefreshListView lvHotTrader;
    private ImageDownloader imageDownloader = ImageDownloader.getImageDownloader();

    private View buttonView; // 元素View
    private View selectView; // 元素View
    private View titleView; // 头标题View

    /**
     * Sent as pageSize and pageIndex with each merchant request; a refresh resets both to these
     * starting values.
     */
    private int pageSize = 10;
    private int pageNo = Constant.PAGE_NO_DEFAULT;
    private Dialog dialog; // 弹出框

    // 顶部
    private ImageButton ibPersonal = null;
    private ImageButton ibTool = null;

    private RelativeLayout rl_statusbar;
    private ImageView ivBackground = null;
    private RelativeLayout rlEntrance0 = null;
    private RelativeLayout rlEntrance1 = null;
    private LinearLayout llMore = null;
    // 活动提醒
    private LinearLayout llDelete, llMessage;
    private TextView tvMessage; // 内容

    /**
     * Code for the newest-system-message reply; it shares the handler with codes 1, 11, 101 and
     * 500, so the values must stay distinct.
     */
    private final int MESSAGE_ACTION = 2;
    private View homePageView;
    /**
     * Also passed as wat with the version request, so its reply reaches the matching handler case.
     */
    private static final int FORCE_UPDATE = 11; // 强制升级

    private UpdateManager updateManager; // 升级

    // 广告加载失败时每分钟重试一次
    private Handler mRefreshAdHandler = new Handler();
    /**
     * Stops rescheduling itself as soon as setAdvert succeeds; onDestroy removes any pending run
     * so no retry fires after the fragment is destroyed.
     */
    private Runnable mRefreshAdRunnable = new Runnable() {
        @Override
        public void run() {
            boolean isOk = setAdvert();
            if (!isOk) {
                mRefreshAdHandler.postDelayed(mRefreshAdRunnable, 60000);
            }
        }
    };


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateManager = new UpdateManager(getActivity(), "forceUpdate");

        // The dialog is shown before any view exists; the handler closes it on a non-empty page or
        // on code 500.
        dialog = DialogHelper.getInstance().createLoadingDialog(getActivity(),
                "正在加载，请稍后...");
        dialog.show();

        // The version check runs only when the application flags it; the reply is handled under
        // FORCE_UPDATE.
        if (CurryApplication.getInstance().isUpdate()) {
            getServerVersionCode();
        }
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        // Cancels a queued advert retry, which would otherwise keep rescheduling itself every 60
        // seconds.
        mRefreshAdHandler.removeCallbacks(mRefreshAdRunnable);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        isConnected();
        userInfo();
        getPhone();
        // Hidden first so that a notice from an earlier resume does not stay up; the bar reappears
        // only if the new reply carries a message.
        llMessage.setVisibility(View.GONE);
        // The account map must hold a loginID entry, because toString is called on it; the message
        // request is skipped when StringUtil reports that ID as blank.
        if (!StringUtil.isContainBlank(GetUserInfo.getInstance().getUserAccount().get("loginID").toString())) {
            receiveMessage();
        }
    }

    /**
     * 获取服务器版本信息
     */
    private void getServerVersionCode() {
        // The request is described as a params map holding the query map, the url and wat, and wat
        // selects the handler case for the reply.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("type", 2);
        map.put("appType", "1");
        Map<String, Object> parms = new HashMap<String, Object>();
        parms.put("map", map);
        parms.put("url", "https://api.service-host.example:8080/taltarex_api/app/taltarex/service/version/getVersionNew");
        parms.put("wat", FORCE_UPDATE);
        new JSONRequest(JSONRequest.GET, parms, handler, HttpUtil.ACTION_URI);
    }

    /**
     * 获取服务电话
     */
    private void getPhone() {
        // The reply arrives as code 101, and that case stores the entity's phone in GetUserInfo.
        JSONRequest.getInstance().sendRequest(JSONRequest.GET,
                "https://api.service-host.example:8080/taltarex_api/app/taltarex/service/base/getPhone", null,
                handler, 101, HttpUtil.ACTION_URI);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Caching the view means the header views are added and the adapter is built only once;
        // running findView again would add a second copy of every header to the same list.
        if (null == homePageView) {

            homePageView = inflater.inflate(R.layout.activity_home_page, container, false);
            isConnected();
            initView();
            // The first page is requested before findView builds list and adapter; the reply
            // reaches the handler as a queued message, so it is processed only after this method
            // has returned.
            getHotTraderList(pageSize, pageNo);
            findView();
        }

        // A cached view may still be attached to the previous container, and a View can have only
        // one parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) homePageView.getParent();
        if (parent != null) {
            parent.removeView(homePageView);
        }

        return homePageView;
    }

    private void initView() {
        lvHotTrader = (PullToRefreshListView) homePageView.findViewById(R.id.lv_trader);
        rl_statusbar = (RelativeLayout) homePageView.findViewById(R.id.rl_statusbar);
        ibPersonal = (ImageButton) homePageView.findViewById(R.id.ib_personal);
        ibTool = (ImageButton) homePageView.findViewById(R.id.ib_tool);
        ivBackground = (ImageView) homePageView.findViewById(R.id.iv_background);

    }

    private void findView() {
        list = new ArrayList<Map<String, Object>>();
        list2 = new ArrayList<Map<String, Object>>();
        list3 = new ArrayList<Map<String, Object>>();
        adapter = new HomePageListViewAdapter<Map<String, Object>>(getActivity(), list);
        mHandler = new Handler();

        ibPersonal.setOnClickListener(listener);
        ibTool.setOnClickListener(listener);

        // ListView shows headers in the order they are added, so the carousel sits above the
        // container and the category entrances come last; initContainer must also run before
        // onResume or the handler touch llMessage and tvMessage.
        pullListView();
        setAdapter();
        initAdvert();
        // 初始化容器数据
        initContainer();
        //初始化选择
        initSelect();
        //监控滚动
        controlStatusBar();
    }
	
	/*--------------------顶部View----------------*/

    /**
     * @Title:HomePageFragment
     * @Description:滚动时切换顶部状态栏
     */

    private void controlStatusBar() {
        lvHotTrader.setOnScrollListener(new AbsListView.OnScrollListener() {

            public void onScrollStateChanged(AbsListView view, int scrollState) {
                Log.i("ListView", "onScrollStateChanged");
            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // At item 0 the bar keeps whatever state it had, at item 1 it shows transparently
                // over the background image, and past 1 it turns orange with the image hidden. For
                // example, scrolling until item 3 is first gives the orange bar, and scrolling
                // back to item 0 leaves it orange.
                if (firstVisibleItem != 0) {
                    if (firstVisibleItem > 0) {
                        rl_statusbar.setVisibility(View.VISIBLE);
                        if (firstVisibleItem > 1) {
                            rl_statusbar.setBackgroundResource(R.color.title_orange);
                            ivBackground.setVisibility(View.INVISIBLE);
                        }
                        if (firstVisibleItem == 1) {
                            rl_statusbar.setBackgroundResource(com.brinozo.android.R.drawable.transparent);
                            ivBackground.setVisibility(View.VISIBLE);
                        }
                    }
                }
                Log.i("ListView", firstVisibleItem + "firstVisibleItem");
                Log.i("ListView", visibleItemCount + "visibleItemCount");
                Log.i("ListView", totalItemCount + "totalItemCount");
            }
        });
    }

    /*---------------------选择大类-------------------*/
    private void initSelect() {
        selectView = getActivity().getLayoutInflater().inflate( R.layout.include_homepage_select, null);
        rlEntrance0 = (RelativeLayout) selectView.findViewById(R.id.rl_entrance0);
        rlEntrance1 = (RelativeLayout) selectView.findViewById(R.id.rl_entrance1);
        llMore = (LinearLayout) selectView.findViewById(R.id.ll_more);


        // Added after the carousel and container headers, so these entrances appear directly above
        // the merchant rows.
        lvHotTrader.addHeaderView(selectView);

        rlEntrance0.setOnClickListener(listener);
        rlEntrance1.setOnClickListener(listener);
        llMore.setOnClickListener(listener);

    }

    /**
     * One listener serves the top buttons, the entrance headers and the message bar, dispatching
     * on view id; ids not listed here are ignored.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {

                case R.id.ll_delete://删除活动内容
                    llMessage.setVisibility(View.GONE);
                    break;

                case R.id.ib_tool:
                    ((HomeSlidingFragmentActivity) getActivity()).toggle();
                    break;

                case R.id.ib_personal:
                    IntentHelper.getIntent(getActivity(), HomeOwnerActivity.class);
                    break;

                case R.id.tv_messsage://查看消息
                    IntentHelper.getIntent(getActivity(),MyNewsListActivity.class);
                    // Opening the message list also hides the bar, just as the delete button does.
                    llMessage.setVisibility(View.GONE);
                    break;

                case R.id.rl_entrance0://团购
                    IntentHelper.getIntent(getActivity(), ActivityListActivity.class);
                    BLog.click("groupon");
                    break;

                case R.id.rl_entrance1://积分

                    IntentHelper.getIntent(getActivity(), RedeemListActivity.class);
                    BLog.click("score");

                    break;

                case R.id.ll_more://更多

                    IntentHelper.getIntent(getActivity(), SellerPageFragmentActivity.class);

                    break;

            }
        }
    };

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {

            switch (msg.what) {

                case 500:

                    DialogHelper.closeDialog(dialog);

                    // getResources throws once the fragment is detached, so the toast is shown
                    // only while it is still added.
                    if (isAdded()) {
                        ToastHelper.getInstance()._toast(getResources().getString(R.string.net_new_request));
                    }

                    break;

                case 1:

                    // A null result disables load-more. An empty page falls back to list3, so a
                    // refresh that returns nothing shows the rows saved before the refresh again.
                    // On the first load list3 is still empty, so updateListView just disables
                    // load-more.
                    list2 = JsonReponseHandler.getListFromJson(String.valueOf(msg.obj), adapter, dialog);
                    if (list2 != null) {
                        if (list2.size() == 0) {
                            list2 = list3;
                        }
                        updateListView(list2);
                    } else {
                        lvHotTrader.setPullLoadEnable(false);
                    }
                    break;

                case FORCE_UPDATE:

                    Map<String, Object> map = JSONHelper.jsonToMap(msg.obj.toString());
                    // The entity must carry version, minVersion and url, because toString is
                    // called on each of them.
                    map = (Map<String, Object>) map.get("entity");

                    if (map != null && map.size() > 0) {

                        String isForce = "0";
                        String version = map.get("version").toString();
                        String minVersion = map.get("minVersion").toString();
                        String url = map.get("url").toString();

                        try {
                            // Nothing happens when the installed version name equals the server's.
                            // Otherwise the update is offered, and it is forced only if the
                            // installed version is below minVersion.
                            if (!updateManager.getVersionName().equals(version)) {
                                try {
                                    // The shorter dotted version is padded with "0" parts, so
                                    // minVersion 1.2 against installed 1.2.1 is compared as 1.2.0
                                    // against 1.2.1.
                                    String[] minVersionParts = minVersion.split("\\.");
                                    String[] nowVersion = updateManager.getVersionName().split("\\.");
                                    if (minVersionParts.length > nowVersion.length) {
                                        String[] temp = nowVersion;
                                        nowVersion = new String[minVersionParts.length];
                                        for (int m = 0; m < temp.length; m++) {
                                            nowVersion[m] = temp[m];
                                        }
                                        for (int i = temp.length; i < minVersionParts.length; i++) {
                                            nowVersion[i] = "0";
                                        }
                                    } else if (minVersionParts.length < nowVersion.length) {
                                        String[] temp = minVersionParts;
                                        minVersionParts = new String[nowVersion.length];
                                        for (int m = 0; m < temp.length; m++) {
                                            minVersionParts[m] = temp[m];
                                        }
                                        for (int i = temp.length; i < nowVersion.length; i++) {
                                            minVersionParts[i] = "0";
                                        }
                                    }
                                    // Compares part by part as integers and stops at the first
                                    // difference. minVersion 2.1.0 against 2.0.9 sets isForce to
                                    // "1" at the second part and clears the cache, while 1.9.9
                                    // against 2.0.0 stops at the first part with "0". A
                                    // non-numeric part makes parseInt throw, which skips
                                    // checkUpdateInfo.
                                    for (int j = 0; j < minVersionParts.length; j++) {
                                        if (Integer.parseInt(minVersionParts[j]) > Integer.parseInt(nowVersion[j])) {
                                            isForce = "1";
                                            CleanCacheUtils.getInstance().init(getActivity());
                                            CleanCacheUtils.getInstance().cleanCache();
                                            break;
                                        } else if (Integer.parseInt(minVersionParts[j]) < Integer.parseInt(nowVersion[j])) {
                                            break;
                                        }
                                    }
                                    updateManager.checkUpdateInfo(url, isForce);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;

                case MESSAGE_ACTION:

                    Map<String, Object> msgCont = JSONHelper.jsonToMap(msg.obj.toString());

                    Map<String, Object> messages = (Map<String, Object>) msgCont.get("entity");
                    // The bar is shown only for a non-empty entity; otherwise it stays hidden, as
                    // onResume left it.
                    if (messages != null && messages.size() > 0) {
                        llMessage.setVisibility(View.VISIBLE);
                        tvMessage.setText(messages.get("content") + "");
                    }
                    break;

                case 101:

                    Map<String, Object> response = JSONHelper.jsonToMap(msg.obj.toString());

                    Map<String, Object> resultMap = (Map<String, Object>) response.get("entity");
                    if (resultMap != null && resultMap.size() > 0) {
                        // String concatenation turns a missing phone into the text "null" rather
                        // than a null value.
                        GetUserInfo.getInstance().setServerPhone(resultMap.get("phone") + "");

                    }

                    break;

                case 1011:
                    // Hides the message bar in the same way as the delete button.
                    llMessage.setVisibility(View.GONE);
                    break;

            }
        }

        ;
    };

    /**
     * @Title:HomePageFragment
     * @Description:初始化轮播广告
     */
    private void initAdvert() {

        titleView = getActivity().getLayoutInflater().inflate( R.layout.include_homepage_ad, null);

        myImgScroll = (MyImgScroll) titleView.findViewById(R.id.home_advert_scroll);

        ovalLayout = (LinearLayout) titleView.findViewById(R.id.viewPager_ll);

        lvHotTrader.addHeaderView(titleView);

        // If the advert data is not ready, the runnable is run at once; it tries setAdvert again
        // and then repeats every 60 seconds until a try succeeds.
        if (!setAdvert() && mRefreshAdRunnable != null) {
            mRefreshAdRunnable.run();
        }
    }

    /**
     * @Title:HomePageFragment
     * @Description:设置广告
     */
    private boolean setAdvert() {
        // Reads the advert JSON stored under key "1" through AdvertService. Returns true once the
        // carousel has been started, and false when that data is empty, the parsed map is null,
        // pageEntity is missing or the fragment has lost its activity.
        if (!"".equals(AdvertService.getFileToJson("1"))) {
            // 设置广告
            Map<String, Object> map = JSONHelper.jsonToMap(AdvertService.getFileToJson("1"));
            if (map != null) {
                List<View> listViews = new ArrayList<View>();
                Object pageObject = map.get("pageEntity");
                // pageEntity is rejected both as a Java null and as the text "null". An empty list
                // still starts the carousel with no pages and returns true.
                if (pageObject != null && !"null".equals(pageObject)) {
                    List<Map<String, Object>> listmap = (List<Map<String, Object>>) pageObject;

                    ImageView imageView = null;
                    for (Map<String, Object> advert : listmap) {
                        //设置广告
                        if (getActivity() == null) {
                            return false;
                        }

                        imageView = new ImageView(getActivity());
                        imageView.setOnClickListener( new AdverListener(
                                advert.get("body").toString(), advert.get("advertID").toString()));
                        imageDownloader.download(advert.get("pics").toString(), imageView,
                                ImageDownloader.ImageSize.IMAGE_SIZE_SMALL_JPG);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        listViews.add(imageView);
                    }

                    // Pages rotate every 4000 ms, and one dot per page is added to ovalLayout
                    // using the focused and normal drawables.
                    myImgScroll.start(getActivity(), listViews, 4000, ovalLayout, R.layout.item_advert_bottom, R.id.ad_item_v,
                            R.drawable.dot_focused, R.drawable.dot_normal);

                    return true;
                }
            }
        }
        return false;
    }

    /**
     * @Title:HomePageFragment
     * @Description:初始化容器
     */

    private void initContainer() {
        // 初始化View
        buttonView = getActivity().getLayoutInflater().inflate( R.layout.include_homepage_button, null);

        // Besides the two fixed fragment pages, this header owns tvMessage, llDelete and
        // llMessage, which onResume and the handler use later.
        lvHotTrader.addHeaderView(buttonView);

        cScroll = (ContainerScroll) buttonView.findViewById(R.id.home_container_scroll);
        ovalLayoutcon = (LinearLayout) buttonView.findViewById(R.id.viewPager_ll_con);
        tvMessage = (TextView) buttonView.findViewById(R.id.tv_messsage);
        llDelete = (LinearLayout) buttonView.findViewById(R.id.ll_delete);
        llMessage = (LinearLayout) buttonView.findViewById(R.id.ll_messsage);
        llMessage.setVisibility(View.GONE);

        tvMessage.setOnClickListener(listener);
        llDelete.setOnClickListener(listener);

        List<Fragment> list = new ArrayList<Fragment>();

        list.add(new Fragment1());
        list.add(new Servicefragment());

        cScroll.start(getActivity(), list, 0, ovalLayoutcon, R.layout.item_advert_bottom,
                R.id.ad_item_v, R.drawable.dot_focused, R.drawable.dot_normal);
    }

    private void receiveMessage() {

        // The reply is handled under MESSAGE_ACTION, which fills and shows the message bar.
        JSONRequest.getInstance().sendRequest(JSONRequest.GET,
                "https://api.service-host.example:8080/taltarex_api/app/taltarex/service/v2.0.0/sysMessage/app/new", null,
                handler, MESSAGE_ACTION, HttpUtil.ACTION_URI);
    }

    /**
     * @Title:HomePageFragment
     * @Description:设置列表适配器
     */
    private void setAdapter() {
        // Replaces the list, list2 and adapter that findView created, so the list view is bound to
        // these new instances. Load-more starts disabled and only updateListView enables it, after
        // a non-empty page.
        list = new ArrayList<Map<String, Object>>();
        list2 = new ArrayList<Map<String, Object>>();
        adapter = new HomePageListViewAdapter<Map<String, Object>>(getActivity(), list);
        lvHotTrader.setPullLoadEnable(false);
        lvHotTrader.setHideFooter();
        lvHotTrader.setAdapter(adapter);
    }

    /**
     * @Title:HomePageFragment
     * @Description:轮播广告点击事件处理
     */

    class AdverListener implements View.OnClickListener {
        private String content = null;
        private String advertID = null;

        public AdverListener(String content, String advertID) {
            this.content = content;
            this.advertID = advertID;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("advertID", advertID);
            bundle.putString("body", content);
            bundle.putInt("type", 1);
            intent.setClass(HomePageFragment.this.getActivity(), AdShow.class);
            intent.putExtras(bundle);
            HomePageFragment.this.getActivity().startActivity(intent);
            BLog.clickAdver(advertID, 1);
        }
    }


    private void pullListView() {
        lvHotTrader.setXListViewListener(new PullToRefreshListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                // After a 2-second delay the current rows are saved to list3, list is cleared,
                // paging is reset and page one is requested. The list is redrawn empty until the
                // reply appends the new page.
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // 保留旧数据，刷新结果为空时使用
                        list3 = new ArrayList<Map<String, Object>>(list);
                        list.clear();
                        pageNo = Constant.PAGE_NO_DEFAULT;
                        pageSize = 10;
                        getHotTraderList(pageSize, pageNo);
                        // Stops the refresh spinner right after sending the request, without
                        // waiting for the reply.
                        onLoad();
                        adapter.setList(list);
                        adapter.notifyDataSetChanged();
                    }
                }, 2000);
            }

            @Override
            public void onLoadMore() {
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                    }
                }, 2000);
            }
        });
    }

    private void onLoad() {
        lvHotTrader.stopRefresh();
        // The refresh time is stamped using the device locale's date format.
        lvHotTrader.setRefreshTime(new Date().toLocaleString());
    }

    private void updateListView(List<Map<String, Object>> list2) {
        // A non-empty page is appended to list, but only that page is handed to the adapter, and
        // the loading dialog is closed. An empty page or a null list disables load-more. The
        // footer is hidden in every case.
        if (list2 != null && list != null) {
            if (list2.size() == 0) {
                lvHotTrader.setPullLoadEnable(false);
            } else {
                lvHotTrader.setPullLoadEnable(true);
                list.addAll(list2);
                adapter.setList(list2);
                adapter.notifyDataSetChanged();

                DialogHelper.closeDialog(dialog);
            }
        } else {
            lvHotTrader.setPullLoadEnable(false);
        }
        lvHotTrader.setHideFooter();
    }

    private void getHotTraderList(int pageSize, int pageNo) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("pageIndex", pageNo);
        map.put("pageSize", pageSize);
        Map<String, Object> parms = new HashMap<String, Object>();
        parms.put("map", map);
        parms.put("url", "https://api.service-host.example:8080/taltarex_api/app/taltarex/service/v2.0.0/merchant/app");
        // wat 1 routes the reply to the merchant-page case of the handler.
        parms.put("wat", 1);
        new JSONRequest(JSONRequest.GET, parms, handler, HttpUtil.ACTION_URI);

        Log.e("pageNo", pageNo + "");
    }

    private void userInfo() {
        GetUserInfo getUserInfo = GetUserInfo.getInstance();
        Map<String, Object> userMap = new HashMap<String, Object>();
        // voUtype is read only for non-visitors, and for them it must not be null, because get is
        // called on it.
        Map<String, Object> voUtype = getUserInfo.getUserType();
        // 获取用户信息
        if (!GetUserInfo.getInstance().isVisitor()) {
            if (null != voUtype.get("nickname")
                    && !"".equals(voUtype.get("nickname").toString())
                    && !"null".equals(voUtype.get("nickname").toString())) {
            }
        }
    }

}
