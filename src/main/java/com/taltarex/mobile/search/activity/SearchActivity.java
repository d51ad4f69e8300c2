/*
 * Shows a search screen with hot keywords, saved history, live keyword suggestions while typing,
 * and a paged, pull-to-refresh result list. The intent's "type" extra picks the history storage
 * key, the hint and whether the search-term bar shows. It is also sent with every server request
 * and passed to the result adapter. Each request goes through JSONRequest with a what code, and
 * the shared handler routes each reply by that code to the hot grid, the suggestion list or the
 * result list. Chosen keywords gather in historyList and are written to preferences only when the
 * screen is left through cancel or back.
 */
package com.taltarex.mobile.search.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.taltarex.mobile.R;
import com.markupartist.android.widget.PullToRefreshListView;
import com.markupartist.android.widget.PullToRefreshListView.IXListViewListener;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.common.biz.JSONRequest;
import com.taltarex.mobile.constants.Constant;
import com.taltarex.mobile.search.adapter.ResultListAdapter;
import com.taltarex.mobile.search.listener.OnKeywordItemClickListener;
import com.taltarex.mobile.util.JsonReponseHandler;
import com.taltarex.mobile.util.SharedPreferenceUtil;
import com.taltarex.mobile.util.ToastHelper;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 搜索
 * 
 * */
@SuppressLint("HandlerLeak")
public class SearchActivity extends TaltaRexBaseActivity implements OnClickListener{
	
	private TextView tvCancel;
	private EditText etSearch;
	/** 热门搜索控件 */
	private GridView gvHotSearch;
	/** 历史搜索控件 */
	private GridView gvHistorySearch;
	/** 关键字自动填充适配器 */
	private ArrayAdapter<String> keywordAdapter;
	/** 搜索结果展示 */
	private PullToRefreshListView lvKeywordResult;
	/** 联想关键字控件 */
	private ListView lvKeyword;
	/** 搜索结果列表 */
	private List<Map<String, Object>> listResult = new ArrayList<Map<String, Object>>();
	/**
	 * The list actually shown by the result adapter; a refresh clears it and a load-more appends
	 * to it, so it holds every page loaded so far.
	 */
	private List<Map<String, Object>> listResult2 = new ArrayList<Map<String, Object>>();
	/** 用于装关键字的集合 */
	private ArrayList<String> listKeyword = new ArrayList<String>();
	/**
	 * Used only to delay the pull refresh and load-more work by two seconds; network replies
	 * arrive on the separate handler field instead.
	 */
	private Handler mHandler;
	/** 增减的标示标示 1下拉刷新，0上拉加载更多 **/
	private int flags = 1;
	/** 解析列表 */
	private ResultListAdapter<Map<String, Object>> resultListAdapter;
	/** 搜索类型，决定历史搜索的存储键和输入框提示语 */
	private String type = "0",keyName;
	/**
	 * pageNo is the page to request next. New searches reset it to PAGE_NO_DEFAULT, pull refresh
	 * sets it to 1 and load-more adds one.
	 */
	private int pageSize = Constant.PAGE_SIZE_DEFAULLT;
	private int pageNo = Constant.PAGE_NO_DEFAULT;
	/**
	 * What codes that tag each request so handleMessage knows which parser to run on the reply.
	 */
	private final int HOT_CODE=0,KEYWORD_CODE=1,INTELL_CODE=2;
	private ImageView ivsearch;
	private LinearLayout llsearchterm;

	/** 用于存放历史关键字 */
	private LinkedList<String> historyList = new LinkedList<String>();
	
	/**
	 * Backing lists for the two grid adapters; from and to map each entry's "keyword" value into
	 * the tvKeyword view of a grid cell.
	 */
	ArrayList<HashMap<String, String>> hotSearchList = new ArrayList<HashMap<String, String>>();
	ArrayList<HashMap<String, String>> historySearchList = new ArrayList<HashMap<String, String>>();
    int[] to = {R.id.tvKeyword};  
    String[] from = {"keyword"};
    private SimpleAdapter hotSearchAdaper;
    private SimpleAdapter historySearchAdapter;
    private String keyword=null;
    /**
     * Sent as the hot parameter: "1" after a tap in the hot grid, "0" after a suggestion or
     * history tap.
     */
    private String hot="0";
    /** 代码设置输入框文字时不触发联想 */
    private boolean fromSelect = false;
	/**
	 * Order matters here. The title feature must be requested before content is set. initView must
	 * run before findView, which uses llsearchterm and etSearch. setAdapter must run before
	 * history and hot keywords are loaded, because those notify the adapters.
	 */
	@Override
    protected void onCreate(final Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        Intent intent =   getIntent();
        // Keeps the default "0" when the intent carries no type extra.
        type = intent.getStringExtra("type")==null?type:intent.getStringExtra("type");
    	initView();
    	findView();
    	setListener();
    	setAdapter();
    	getLocalSearchHistory();
    	initHotKeyword();
    }
    
    /**
     * 初始化 搜索页面参数
     * 
     * */
    private void initView(){
    	tvCancel = (TextView) findViewById(R.id.tvCancel);
    	etSearch = (EditText) findViewById(R.id.etSearch);
    	lvKeywordResult = (PullToRefreshListView) findViewById(R.id.lvKeywordResult);
    	lvKeyword = (ListView) findViewById(R.id.lvKeyword);
        gvHotSearch = (GridView) findViewById(R.id.gvHotSearch);
        llsearchterm=(LinearLayout) findViewById(R.id.ll_search_term);
        gvHistorySearch = (GridView) findViewById(R.id.gvHistorySearch);
        ivsearch=(ImageView) findViewById(R.id.iv_search);
        gvHotSearch.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gvHistorySearch.setSelector(new ColorDrawable(Color.TRANSPARENT));
    }
    /**
     * 1、获取根据不同的类型获取有关这个类型的历史搜索，（历史搜索 共用 ）
     * 2、设置提示语
     */
    private void findView(){
    	// type must parse as an integer, and any value outside 0 to 5 falls back to the
    	// HistoryList key. Types 1, 2, 4 and 5 hide the search-term bar and set their own hint;
    	// types 0 and 3 keep the bar.
    	switch (Integer.parseInt(type)) {
		case 0:
			keyName="HistoryList";
			break;
		case 1:
			keyName="TraderList";
			llsearchterm.setVisibility(View.GONE);
			etSearch.setHint("找商家");
			break;
		case 2:
			keyName="PreferentialList";
			llsearchterm.setVisibility(View.GONE);
			etSearch.setHint("找优惠  ");
			break;
		case 3:
			keyName="ActivityList";
			break;
		case 4:
			keyName="FreshList";
			llsearchterm.setVisibility(View.GONE);
			etSearch.setHint("找生鲜");
			break;
		case 5:
			keyName="RedeemList";
			llsearchterm.setVisibility(View.GONE);
			etSearch.setHint("积分兑换");
			break;
		default:
			keyName="HistoryList";
			break;
		}
    	pullListView();
    	mHandler = new Handler();
    	ivsearch.setOnClickListener(onclick);
    }
    
    /**
     * 热门搜索
     * */
    private void requestHotSearch(String result){
    	hotSearchList.clear();
		Map<String,Object> map = JSONHelper.jsonToMap(result);
		// Keeps at most six hot keywords; for example, nine returned entries show only the first
		// six.
		if(map.get("pageEntity")!=null&&!"".equals(map.get("pageEntity"))){
			ArrayList<HashMap<String, String>> list = (ArrayList<HashMap<String, String>>) map.get("pageEntity");
			int size = list.size()>6?6:list.size();
			for (int i = 0; i < size; i++) {
				hotSearchList.add(list.get(i));
			}
		}
    	hotSearchAdaper.notifyDataSetChanged();
	}
    
    
    /**
     * 停止刷新
     * */
    private void onLoad() {
    	// Ends both the refresh and load-more indicators and stamps the current time as the last
    	// refresh.
    	lvKeywordResult.stopRefresh();
    	lvKeywordResult.stopLoadMore();
    	lvKeywordResult.setRefreshTime(new Date().toLocaleString());
    }
    
    private void pullListView(){
    	 lvKeywordResult.setXListViewListener(new IXListViewListener() {

				@Override
				public void onRefresh() {
				    // flags set to 1 makes updateListView replace the shown list. onLoad stops the
				    // indicator as soon as the request is sent, not when the reply arrives.
				    mHandler.postDelayed(new Runnable() {
					    @Override
					    public void run() {
					        flags=1;
							pageNo=1;
							getSearchList(pageSize, pageNo);
							onLoad();
					    }
				    }, 2000);
				}

				@Override
				public void onLoadMore() {
				    mHandler.postDelayed(new Runnable() {
					    @Override
					    public void run() {
					        // flags set to 0 makes updateListView append; for example, after page
					        // 1 this asks for page 2.
					        flags=0;
							pageNo=pageNo+1;
							getSearchList(pageSize, pageNo);
							onLoad();
					    }
				    }, 2000);
				}
    		});
    	
    }
    
    /**
     * 查询搜索结果
     * 
     * */
    private void getSearchList(int pageSize,int pageNo){
		// Reads the keyword, type and hot fields, so callers set those before calling. The reply
		// comes back to handler as KEYWORD_CODE.
		Map<String, Object>	 param= new HashMap<String, Object>();
		param.put("keyword", keyword);
		param.put("type", type);
		param.put("hot", hot);
		param.put("pageIndex", pageNo);
		param.put("pageSize", pageSize);
		JSONRequest.getInstance().sendRequest(
				JSONRequest.GET, "https://api.service.example:8080/taltarex_api/app/taltarex/service/v2.0.0/search/searchKeywordResult", param, handler, KEYWORD_CODE, HttpUtil.ACTION_URI);
    }
	
	
	/**
	 * keywordAdapter is backed by listKeyword, so the list is cleared and refilled in place with
	 * at most ten suggestions, then the adapter is notified.
	 */
	private void requestKeywordListByInput(String result){
		listKeyword.clear();
		Map<String,Object> map = JSONHelper.jsonToMap(result);
		if(map.get("pageEntity")!=null&&!"".equals(map.get("pageEntity"))){
			ArrayList<HashMap<String, String>> arraylist = (ArrayList<HashMap<String, String>>) map.get("pageEntity");
			int size = arraylist.size()>10?10:arraylist.size();
			
			for (int i = 0; i < size; i++) {
				listKeyword.add(arraylist.get(i).get("keyword"));
			}
		}
		lvKeyword.setVisibility(View.VISIBLE);
		keywordAdapter.notifyDataSetChanged();
	}
	
	
	/**
	 * 读取保存的本地搜索
	 * **/
	private void getLocalSearchHistory(){
		historyList.clear();
		String searchHistoryList = SharedPreferenceUtil.getInstance().getHistory(keyName);
		
		String tmp[];
		// A stored value of "0" means no history; otherwise entries are joined by "##", so "a##b"
		// yields the grid entries a and b.
		if(!searchHistoryList.equals("0")){
			tmp = searchHistoryList.split("##");
			for (int i = 0; i < tmp.length; i++) {
				historyList.add(tmp[i]);
			}
			for (int i = 0; i < historyList.size(); i++) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("keyword", historyList.get(i));
				historySearchList.add(map);
			}
		}
		historySearchAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 保存本地历史搜索
	 * 
	 * */
	private void saveLocalSearchHistory(String keyword){
		// Drops a keyword already present and puts a new one at the front, so the newest comes
		// first. This changes memory only until saveHistoryToLocalFile runs.
		for (int i = 0; i < historyList.size(); i++) {
			if(historyList.get(i).equals(keyword)){
				return;
			}
		}
		historyList.addFirst(keyword);
	}
	

	/**
	 * 保存本地搜索记录
	 */
	private void saveHistoryToLocalFile(){
		
		// Drains historyList from the front, skipping empty and already-written entries, and keeps
		// at most six keywords. For example, [a, b, a, c] is saved as "a##b##c##". The trailing
		// "##" yields no extra entry, because String.split drops trailing empty strings.
		// historyList is empty afterwards.
		StringBuilder sb = new StringBuilder();
		int size = historyList.size();
		int count = 0;
		for (int i = 0; i < size; i++) {
			
			String s = historyList.getFirst();

			historyList.removeFirst();
			// Wrapping both sides in "#" matches whole entries only: "#a##b##" contains "#b#" but
			// not "#ab#".
			if(("#"+sb).indexOf("#"+s+"#")>=0 || "".equals(s)){
				continue;
			}
			sb.append(s);
			count++;
			// After the sixth keyword the loop stops before appending a separator.
			if(count>5){
				break;
			}
			sb.append("##");
		}
		SharedPreferenceUtil.getInstance().saveHistory(keyName, sb.toString());
	}
	
	private void setListener(){
		tvCancel.setOnClickListener(this);
		gvHotSearch.setOnItemClickListener(onItemClick);
		gvHistorySearch.setOnItemClickListener(onItemClick);
		
		lvKeyword.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				keyword=listKeyword.get(position);
				hot="0";
				// fromSelect is held true around setText so afterTextChanged returns early and no
				// new suggestion request is sent for the chosen text.
				fromSelect = true;
				etSearch.setText(keyword);
				fromSelect = false;
				etSearch.setSelection(keyword.length());
				flags=1;
				pageNo=Constant.PAGE_NO_DEFAULT;
				getSearchList(pageSize, pageNo);
				saveLocalSearchHistory(keyword);
				hideInputMethod(view);
			}
		});
		
		etSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				if (fromSelect) {
					return;
				}
				// Any typed change hides the results. Empty text hides the suggestions, and text
				// ending in a space sends no request. Otherwise a suggestion request goes out with
				// INTELL_CODE.
				lvKeywordResult.setVisibility(View.GONE);
					String keyword= s.toString();
					if(keyword.equals("")){
						 lvKeyword.setVisibility(View.GONE);
					}else{
						String lastChar = keyword.substring(keyword.length()-1);
						if (lastChar.equals(" ")||lastChar.equals("")) {
							
						} else {
							Map<String, Object>	 param= new HashMap<String, Object>();
							param.put("keyword", keyword);
							param.put("type", type);
							JSONRequest.getInstance().sendRequest(
									JSONRequest.GET, "https://api.service.example:8080/taltarex_api/app/taltarex/service/v2.0.0/search/getKeywordAutoComplete", param, handler, INTELL_CODE, HttpUtil.ACTION_URI);
						}
					}
			}
		});
	
		etSearch.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Enter only switches from suggestions to the result list and hides the keyboard;
				// it starts no search. Returning false lets the key event continue to default
				// handling.
				if(keyCode==KeyEvent.KEYCODE_ENTER){
					lvKeyword.setVisibility(View.GONE);
					lvKeywordResult.setVisibility(View.VISIBLE);
					hideInputMethod(v);
				}
				return false;
			}
		});
		
		etSearch.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping a non-empty field brings the suggestion list back if it was hidden.
				if("".equals(etSearch.getText().toString())){
					
				}else if(lvKeyword.getVisibility()==View.GONE){
					lvKeyword.setVisibility(View.VISIBLE);
				}
				
			}
		});
	
	}
	/** 设置 gridiew 事件
	 * 
	 * */
	AdapterView.OnItemClickListener onItemClick=new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int postion,long id) {
			// Both grids share this listener and are told apart by the parent view's id. A hot tap
			// sets hot to "1" and a history tap sets it to "0"; neither tap writes the keyword
			// into the input field.
			switch (parent.getId()) {
			case R.id.gvHotSearch:
				hot="1";
				 keyword=hotSearchList.get(postion).get("keyword");
				 flags=1;
				 pageNo=Constant.PAGE_NO_DEFAULT;
				 getSearchList(pageSize, pageNo);
				 saveLocalSearchHistory(keyword);
				break;
			case R.id.gvHistorySearch:
				hot="0";
				keyword =historySearchList.get(postion).get("keyword");
				flags=1;
				pageNo=Constant.PAGE_NO_DEFAULT;
				getSearchList(pageSize, pageNo);
				saveLocalSearchHistory(keyword);
			break;
			default:
				break;
			}
		}
	};
	
	/** 显示 热门搜索
	 * 
	 * */
	public void initHotKeyword(){
		JSONRequest.getInstance().sendRequest(
				JSONRequest.GET, "https://api.service.example:8080/taltarex_api/app/taltarex/service/search/getHotKeyword/", null, handler, HOT_CODE, HttpUtil.ACTION_URI);
	}
	
	/**
	 * Handles a null reply, an empty page and a filled page, and flags decides between replace and
	 * append. Load-more is enabled only after a filled page. For example, a refresh with 10 items
	 * shows 10, a load-more with 10 more shows 20, and an empty next page keeps 20 and disables
	 * load-more.
	 */
	private void updateListView(List<Map<String, Object>> listResult){
    	if(null == listResult){
    		//判断操作是下拉刷新还是上拉加载更多
			if (flags == 1)
			{
				listResult2.clear();
				lvKeywordResult.setPullLoadEnable(false);
				resultListAdapter.setList(listResult2);
				resultListAdapter.notifyDataSetChanged();
			}else{
				lvKeywordResult.setPullLoadEnable(false);
			}
    	} 
    	else if (listResult.size() == 0)
		{//判断listResult是否为空,如果为空,禁用加载更多功能
			lvKeywordResult.setPullLoadEnable(false);
			if (flags == 1) {
				listResult2.clear();
				resultListAdapter.setList(listResult2);
				resultListAdapter.notifyDataSetChanged();
			}
		} 
		else
		{
			//判断操作是下拉刷新还是上拉加载更多
			if (flags == 1)
			{
				listResult2.clear();
				lvKeywordResult.setPullLoadEnable(true);
				listResult2.addAll(listResult);
				resultListAdapter.setList(listResult2);
				resultListAdapter.notifyDataSetChanged();
			}else{
				lvKeywordResult.setPullLoadEnable(true);
				listResult2.addAll(listResult);
				resultListAdapter.setList(listResult2);
				resultListAdapter.notifyDataSetChanged();
			}
		}
    
    }
	/**
	 * 处理网络请求结果
	 * */
	Handler handler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            // Codes 500 and 1011 show the reply text as a toast, and 1011 also calls isLogin.
            switch(msg.what)
            {
            case HOT_CODE:
            		requestHotSearch(msg.obj.toString());
                break;
            case KEYWORD_CODE:
            	listResult = JsonReponseHandler.getListFromJson(String.valueOf(msg.obj), resultListAdapter, null);
        		updateListView(listResult);
            	// The result list is shown only once a reply arrives, after afterTextChanged may
            	// have hidden it.
            	lvKeywordResult.setVisibility(View.VISIBLE);
                break;
            case INTELL_CODE:
            		requestKeywordListByInput(msg.obj.toString());
                break;
			case 500:
				ToastHelper.getInstance()._toast(msg.obj.toString());
				break;
			case 1011:
				ToastHelper.getInstance()._toast(msg.obj.toString());
				isLogin(null);
				break;
            }
        };
    };
    
    /**
	 * 初始化参数
	 * 
	 * */
	private void setAdapter(){
		
		// The adapters are bound to the field lists, so later code changes those lists in place
		// and then notifies. The result adapter starts on listResult until updateListView swaps in
		// listResult2. Load-more stays off until a first page arrives.
		hotSearchAdaper = new SimpleAdapter(this, hotSearchList, R.layout.item_gv_search, from, to);
		gvHotSearch.setAdapter(hotSearchAdaper);
		
		historySearchAdapter = new SimpleAdapter(this, historySearchList, R.layout.item_gv_search, from, to);
		gvHistorySearch.setAdapter(historySearchAdapter);
		
		keywordAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,listKeyword);
		lvKeyword.setAdapter(keywordAdapter);
		
		resultListAdapter = new ResultListAdapter<Map<String, Object>>(this, listResult, Integer.parseInt(type));
    	lvKeywordResult.setPullLoadEnable(false);
    	lvKeywordResult.setAdapter(resultListAdapter);
	}
	/**
	 * **隐藏键盘**
	 */
	private void hideInputMethod(View v)
	{
		// Hides the keyboard through the view's window token, and only when the input method
		// reports itself active.
		InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		if (imm.isActive())
		{
			imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
		}
	}
	
	/**
	 * 监听事件
	 * */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvCancel:
			// History is written to preferences before the screen closes.
			saveHistoryToLocalFile();
			finish();
			break;
		}
		
	}
	@Override
	public void onBackPressed() {
		// Back steps out one layer at a time. It first hides the results while suggestions stay,
		// then hides the suggestions alone. Only when neither list is visible does it save history
		// and finish.
		if(lvKeyword.getVisibility()==View.VISIBLE&&lvKeywordResult.getVisibility()==View.VISIBLE){
			lvKeywordResult.setVisibility(View.GONE);
		}
		else if(lvKeyword.getVisibility()==View.VISIBLE&&lvKeywordResult.getVisibility()==View.GONE){
			lvKeyword.setVisibility(View.GONE);
		}else if(lvKeyword.getVisibility()==View.GONE&&lvKeywordResult.getVisibility()==View.VISIBLE){
			lvKeywordResult.setVisibility(View.GONE);
		}else{			
			saveHistoryToLocalFile();
			finish();	
		}
	}
	//点搜索的事件
	OnClickListener	onclick = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_search:
				// Empty input shows a toast and sends nothing. Otherwise the text is set again
				// under fromSelect, so no suggestion request fires, and the search restarts from
				// the first page.
				keyword=etSearch.getText().toString();
				if (StringUtils.isEmpty(keyword)) {
					ToastHelper.getInstance()._toast("请输入要搜索的内容");
					return;
				}
				fromSelect = true;
				etSearch.setText(keyword);
				fromSelect = false;
				flags=1;
				pageNo=Constant.PAGE_NO_DEFAULT;
				getSearchList(pageSize, pageNo);
				 saveLocalSearchHistory(keyword);
				
		break;

			default:
				break;
			}
		}
	};
	
	/**
	 * 关键字点击监听
	 * */
	private OnKeywordItemClickListener mListener = new OnKeywordItemClickListener() {
		@Override
		public void onClick() {
			lvKeywordResult.setVisibility(View.VISIBLE);
		}
	};
	
}
