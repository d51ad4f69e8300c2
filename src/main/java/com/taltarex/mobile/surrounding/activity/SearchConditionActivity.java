/*
 * Drives a goods search screen in which two lists share one area: a suggestion list showing either
 * saved search history or server autocomplete keywords, and a pull-to-refresh result list. Typing
 * sends autocomplete requests. The search button, the search icon, the enter key and tapping a
 * suggestion each fetch results. Both kinds of reply come back through the shared handler, told
 * apart by message code, and hideResultList and showResultList switch which list is visible.
 * History is read from ShoppingSp at start, kept in listHistory while the screen is open, and
 * written back only by the back click.
 */
package com.taltarex.mobile.surrounding.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.common.sp.CommSp2;
import com.common.sp.ShoppingSp;
import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.taltarex.mobile.R;
import com.markupartist.android.widget.PullToRefreshListView;
import com.taltarex.mobile.activities.biz.InnerListView;
import com.taltarex.mobile.common.activity.PullRefreshBaseActivity;
import com.taltarex.mobile.common.biz.JSONRequest;
import com.taltarex.mobile.common.view.EmptyLayout;
import com.taltarex.mobile.surrounding.adapter.HotGoodsListViewAdapter;
import com.taltarex.mobile.surrounding.biz.SurroundHttpBiz;
import com.taltarex.mobile.util.JsonReponseHandler;
import com.taltarex.mobile.util.StringUtil;
import com.taltarex.mobile.util.ToastHelper;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchConditionActivity extends PullRefreshBaseActivity {

    @Bind(R.id.iv_search)
    ImageView ivSearch;
    @Bind(R.id.et_search_goods)
    EditText etSearchGoods;
    @Bind(R.id.lvSearch)
    InnerListView lvAutoComplete;
    @Bind(R.id.tvClearHistory)
    TextView tvClearHistory;
    @Bind(R.id.btnSearch)
    Button btnSearch;
    @Bind(R.id.view)
    View view;
    @Bind(R.id.pullListView)
    PullToRefreshListView pullListView;
    @Bind(R.id.emptyLayout)
    EmptyLayout emptyLayout;

    /**
     * Result-list adapter, created in setAdapter and also handed to JsonReponseHandler and
     * handleAfterRequest when results arrive.
     */
    private HotGoodsListViewAdapter<Map<String, Object>> adapter = null;
    /**
     * Rows behind the result adapter; getData and getDataCount report this same list.
     */
    private List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();

    /**
     * Suggestions currently shown in keyword mode. onItemClick indexes into it when isKeyWord is
     * true, so it must match the adapter set on lvAutoComplete.
     */
    private ArrayList<String> listKeyword = new ArrayList<String>();
    /**
     * In-memory search history, newest first. It backs historyAdapter and is emptied by
     * saveHistoryToLocalFile.
     */
    private ArrayList<String> listHistory = new ArrayList<String>();
    private ArrayAdapter<String> historyAdapter;
    private ArrayAdapter<String> AutoCompleteAdapter;

    private static final String HISTORY_LIST = "GoodsHistoryList";

    /**
     * 智能搜索（自动补全）请求
     */
    private final int INTELL_CODE = 2;
    /**
     * Each request is paired with its reply branch in handler by code: 1 for the result list and 2
     * for autocomplete.
     */
    private final int KEYWORD_CODE = 1;

    private final int WHAT_SEARCH_REFRESH = 3;


    @Override
    protected EmptyLayout getEmptyLayout() {
        return emptyLayout;
    }

    private String mStrKeyword = "";

    /**
     * true isKeyWordList  false isHistoryList
     */
    private boolean isKeyWord = false;

    private boolean isFirstReq = true;

    /**
     * Set around the programmatic setText in onItemClick, because afterTextChanged runs during
     * that call; this stops an autocomplete request for a keyword that was just picked.
     */
    private boolean isSettingKeyword = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circumtesco_selectcondition);

        // Binding must come before initView and the later calls, because they all use the bound
        // view fields.
        ButterKnife.bind(this);

        initView();
        initHistoryList();
        setAdapter();
        // Runs after setAdapter so that the result adapter passed here already exists.
        setXListViewAndEmptyLayoutListener(pullListView, emptyLayout, adapter);
        setListener();
        // The result list starts hidden, so the suggestion area is what the screen first shows.
        pullListView.setVisibility(View.GONE);

        dismissProgress();
    }


    @Override
    protected void requestWhenPullRefresh() {
        // The first pull-refresh callback is dropped so no search goes out before anything is
        // typed. Later refreshes re-read the field and fetch with KEYWORD_CODE, so the reply goes
        // to the result branch of the handler.
        if (isFirstReq) {
            isFirstReq = false;
        } else {
            mStrKeyword = etSearchGoods.getText().toString();
            requestResultListByKeyword(KEYWORD_CODE);
        }
    }


    private void initView() {
        lvAutoComplete.setVisibility(View.VISIBLE);
    }

    private void setAdapter() {
        adapter = new HotGoodsListViewAdapter<Map<String, Object>>(this, data);
    }


    private void setListener() {
        tvClearHistory.setOnClickListener(listener);
        btnSearch.setOnClickListener(listener);
        ivSearch.setOnClickListener(listener);

        lvAutoComplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // position indexes whichever list the current adapter was built from, chosen by
                // isKeyWord; in history mode, tapping row 0 reuses the most recent saved search.
                if (isKeyWord) {
                    mStrKeyword = listKeyword.get(position);
                } else {
                    mStrKeyword = listHistory.get(position);
                }
                isSettingKeyword = true;
                etSearchGoods.setText(mStrKeyword);
                isSettingKeyword = false;
                // Puts the cursor after the chosen text; for example, "milk" places it at index 4.
                etSearchGoods.setSelection(mStrKeyword.length());
                // Fetches results, records the keyword, then hides the keyboard using the tapped
                // row's view.
                requestResultListByKeyword();
                saveLocalSearchHistory(mStrKeyword);
                hideInputMethod(view);
            }
        });

        etSearchGoods.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String input = s.toString();
                // Empty input returns to history mode with a fresh adapter over listHistory. The
                // clear-history text and the view are shown only when there is history.
                if (input.equals("")) {

                    hideResultList();

                    historyAdapter = new ArrayAdapter<String>(SearchConditionActivity.this, android.R.layout.simple_list_item_1, listHistory);
                    lvAutoComplete.setAdapter(historyAdapter);
                    isKeyWord = false;
                    if (listHistory.size() != 0) {
                        tvClearHistory.setVisibility(View.VISIBLE);
                        view.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Only the last character is checked: "tea" sends a request but "tea " does
                    // not, and nothing is sent while isSettingKeyword is set.
                    String inputLastChar = input.substring(input.length() - 1);
                    if (!inputLastChar.equals(" ") && !inputLastChar.equals("") && !isSettingKeyword) {
                        requestKeywordAutoComplete(input);
                    }
                }
            }
        });


        etSearchGoods.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on the key-down of enter with non-empty text, so one press searches
                // once. Returning false still lets the edit text handle the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN
                        && !StringUtils.isEmpty(etSearchGoods.getText().toString())) {
                    mStrKeyword = etSearchGoods.getText().toString();
                    requestResultListByKeyword();
                    saveLocalSearchHistory(mStrKeyword);
                    hideInputMethod(v);
                }
                return false;
            }
        });

    }


    /**
     * argument input           keyword
     */
    private void requestKeywordAutoComplete(String input) {
        // The reply arrives in handler under INTELL_CODE and is rendered by
        // handleKeyWordAutoComplete.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("comID", CommSp2.getCommID());

        // HttpUtil URL-encodes each value.
        map.put("keyword", input);
        map.put("type", 6);

        JSONRequest.getInstance().sendRequest(
                JSONRequest.GET,
                "/goods_api/app/goods/service/search/getKeywordAutoComplete?",
                map, handler, INTELL_CODE,
                HttpUtil.ACTION_URI);
    }

    /**
     * 获得结果列表
     */
    private void requestResultListByKeyword() {
        closeDialog();

        // Sets the request mode and shows progress before the fetch, which is sent with
        // KEYWORD_CODE so the handler treats it as a result list.
        currentReqMode = REQ_MODE_INIT;
        showProgress();
        requestResultListByKeyword(KEYWORD_CODE);
    }

    /**
     * Searches for mStrKeyword rather than the field text, so callers must set mStrKeyword first.
     * The what value picks the handler branch, and paging uses the inherited pageNo and pageSize.
     */
    private void requestResultListByKeyword(int what){
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("comID", CommSp2.getCommID());
        map.put("keyword", mStrKeyword);
        map.put("type", 6);
        map.put("pageIndex", pageNo);
        map.put("pageSize", pageSize);

        JSONRequest.getInstance().sendRequest(
                JSONRequest.GET,
                "/goods_api/app/goods/service/search/searchKeywordResult?",
                map, handler, what,
                HttpUtil.ACTION_URI);
    }


    /**
     * 将智能搜索的结果显示
     */
    private void handleKeyWordAutoComplete(String result) {
        int MAX_INTELLIGENT_KEYWORD_COUNT = 10;

        // Every reply, even an empty one, hides the result list before the suggestions are
        // refilled.
        hideResultList();

        listKeyword.clear();

        // If the JSON is null or has no pageEntity, listKeyword stays empty and an empty adapter
        // is still installed.
        Map<String, Object> map = JSONHelper.jsonToMap(result);
        if (map != null) {
            if (map.get("pageEntity") != null && !"".equals(map.get("pageEntity"))) {
                ArrayList<HashMap<String, String>> keywordAutoCompleteList = (ArrayList<HashMap<String, String>>) map.get("pageEntity");
                if (keywordAutoCompleteList != null) {
                    // Caps suggestions at ten: 14 entries show the first 10, and 3 entries show
                    // all 3.
                    if (keywordAutoCompleteList.size() <= 10)
                        MAX_INTELLIGENT_KEYWORD_COUNT = keywordAutoCompleteList.size();
                    for (int i = 0; i < MAX_INTELLIGENT_KEYWORD_COUNT; i++) {
                        listKeyword.add(keywordAutoCompleteList.get(i).get("keyword"));
                    }
                }
            }
        }

        AutoCompleteAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, listKeyword);
        lvAutoComplete.setAdapter(AutoCompleteAdapter);
        // Switches to keyword mode so that item taps read listKeyword.
        isKeyWord = true;
    }


    /**
     * Shows the suggestion list and hides the results, the clear-history text and the view.
     * Callers that want the history controls turn them back on afterwards.
     */
    private void hideResultList() {
        pullListView.setVisibility(View.GONE);
        lvAutoComplete.setVisibility(View.VISIBLE);
        tvClearHistory.setVisibility(View.GONE);
        view.setVisibility(View.GONE);
    }


    /**
     * The opposite switch: of the four views, only pullListView stays visible.
     */
    private void showResultList() {
        pullListView.setVisibility(View.VISIBLE);
        lvAutoComplete.setVisibility(View.GONE);
        tvClearHistory.setVisibility(View.GONE);
        view.setVisibility(View.GONE);
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tvClearHistory:
                    // Empties only the in-memory list. The stored history is overwritten when the
                    // back click saves this now-empty list.
                    listHistory.clear();
                    historyAdapter = new ArrayAdapter<String>(SearchConditionActivity.this, android.R.layout.simple_list_item_1, listHistory);
                    lvAutoComplete.setAdapter(historyAdapter);
                    isKeyWord = false;
                    break;
                case R.id.btnSearch:
                case R.id.iv_search:
                    // Button and icon share this path. Empty text shows a toast and sends nothing.
                    mStrKeyword = etSearchGoods.getText().toString();
                    if (StringUtils.isEmpty(mStrKeyword)) {
                        ToastHelper.getInstance()._toast("\u8bf7\u8f93\u5165\u8981\u641c\u7d22\u7684\u5185\u5bb9");
                    } else {
                        requestResultListByKeyword();
                        saveLocalSearchHistory(mStrKeyword);
                    }
                    break;
            }
        }
    };


    public void initHistoryList() {
        listHistory.clear();
        String searchHistoryList = ShoppingSp.getGoodSearchHistory();
        // Splits the stored string on "##" and skips blank pieces, so "tea##milk##" yields [tea,
        // milk]. A stored "0" leaves the list empty.
        if (!searchHistoryList.equals("0")) {
            String tmp[] = searchHistoryList.split("##");
            for (int i = 0; i < tmp.length; i++) {
                if (!StringUtil.isBlank(tmp[i])) {
                    listHistory.add(tmp[i]);
                }
            }
        }
        // When history exists, the clear-history text and the view are shown and history mode is
        // selected.
        if (listHistory.size() != 0) {
            tvClearHistory.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
            isKeyWord = false;
        }
    }

    /**
     * argument keyword        搜索关键字
     */
    private void saveLocalSearchHistory(String keyword) {
        // Duplicates are ignored and new keywords go to the front, newest first as stored. The
        // list lives in memory only until saveHistoryToLocalFile.
        for (int i = 0; i < listHistory.size(); i++) {
            if (listHistory.get(i).equals(keyword))
                return;
        }
        listHistory.add(0, keyword);
    }


    @Override
    protected List getData() {
        return data;
    }

    @Override
    protected int getDataCount() {
        // A null list counts as zero rows.
        return data == null ? 0 : data.size();
    }


    /**
     * Walks from the first entry to the last, removing each, so listHistory is empty
     * afterwards. Empty and repeated entries are skipped: [tea, milk] is stored as "tea##milk##".
     */
    private void saveHistoryToLocalFile() {
        int size = listHistory.size();
        StringBuilder sb = new StringBuilder();
        while (size > 0) {
            String s = listHistory.get(0);
            listHistory.remove(0);
            // Wrapping both sides in "#" makes the check match whole entries. With sb at "tea##",
            // "#tea##" contains "#tea#", so a second tea is dropped, while "te" is not matched.
            if (("#" + sb).indexOf("#" + s + "#") < 0 && !"".equals(s)) {
                sb.append(s);
                sb.append("##");
            }
            size = listHistory.size();
        }

        // Stores "" when the list was empty.
        ShoppingSp.setGoodSearchHistory(sb.toString());
    }

    private void hideInputMethod(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard through the view's application window token, and only when the input
        // method is active.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
    }


    /**
     * Handles the replies of both request kinds, each branch keyed by the code sent as what.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case INTELL_CODE:
                    handleKeyWordAutoComplete(msg.obj.toString());
                    break;

                case KEYWORD_CODE:
                    // Shows the result list first, then passes the parsed rows and the total from
                    // SurroundHttpBiz to handleAfterRequest with the adapter and list view.
                    showResultList();
                    List goodsList = JsonReponseHandler.getListFromJson(String.valueOf(msg.obj), adapter,null);
                    handleAfterRequest(isConnected(false), SurroundHttpBiz.getGoodListTotal(msg.obj), goodsList, pullListView, adapter);
                    isKeyWord = true;
                    break;

                // 提示后检查登录状态
                case 1011:
                    ToastHelper.getInstance()._toast(msg.obj.toString());
                    isLogin(null);
                    break;
                // Only shows the message text.
                case 500:
                    ToastHelper.getInstance()._toast(msg.obj.toString());
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    public void onBackClick(View v) {
        // History is saved before finish; saving also empties listHistory.
        saveHistoryToLocalFile();
        finish();
    }

}
