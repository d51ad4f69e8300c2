/*
 * Lists the logged-in user's past service calls, read from a local text file named after the login
 * name, and shows the user's score in the title bar. onCreate fetches the GetUserInfo instance
 * before findView, which needs it both to name the file and to read the score. loadFile falls back
 * to an empty list, so the adapter always receives a list.
 */
package com.taltarex.mobile.individual.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.individual.adapter.HistoryCallListViewAdapter;
import com.taltarex.mobile.login.biz.GetUserInfo;
import com.taltarex.mobile.util.FileHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @类描述：服务历史呼叫服务
 */
public class HistoryCallActivity extends TaltaRexBaseActivity{

    private TextView tvTitleScore;
    private TextView tvHistoryCallTitle;
    private ListView lvHistoryCall;
    HistoryCallListViewAdapter myAdapter ;
    private String filename;
    private int mcallTimes = 0;
    private GetUserInfo getUserInfo;

    @Override
    protected void onCreate(Bundle paramBundle){
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_individual_call_history);
        // Must be set before findView, which reads the score and the login name through it.
        getUserInfo = GetUserInfo.getInstance();
        initView();
        findView();
    }

    private void initView(){
        tvTitleScore = (TextView) findViewById(R.id.tv_title_score);
        tvHistoryCallTitle = (TextView) findViewById(R.id.tv_title);
        lvHistoryCall = (ListView) findViewById(R.id.lv_individual_call_history);
    }

    private void findView(){
        tvHistoryCallTitle.setText(getResources().getString(R.string.history_call));
        // The adapter receives its list once at creation; nothing here reloads it later.
        myAdapter = new HistoryCallListViewAdapter(this,loadFile());
        lvHistoryCall.setAdapter(myAdapter);
        tvTitleScore.setText(getUserInfo.getScore());
    }

    private List<Map<String,String>> loadFile(){
        // The file is "<loginName>.txt"; for example, login name "user01" reads "user01.txt".
        filename = getUserInfo.getUserType().get("loginName").toString();
        List<Map<String, String>> callList = new ArrayList<Map<String, String>>();
        FileHelper fileHelper = new FileHelper(this, filename+".txt");
        callList = fileHelper.getFile();
        // A null result from FileHelper becomes an empty list, so the view shows no rows instead
        // of receiving null.
        if (callList == null) {
            callList = new ArrayList<Map<String, String>>();
        }
        return callList;
    }

}
