/*
 * Lets the user pick a courier company from a list fetched from the server and hands the choice
 * back to the screen that opened it. On start it requests the list with an empty search key. The
 * search icon repeats the request with the typed text, and the reply arrives in handler, which
 * replaces mapList. MyAdapter reads mapList directly for its count and rows, so that list is the
 * shared state. Tapping a row returns expName and expCode with RESULT_OK; cancel closes the screen
 * without setting a result.
 */
package com.taltarex.mobile.individual.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brinozo.android.adapter.FatherAdapter;
import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.util.StringUtil;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.common.biz.JSONRequest;
import com.taltarex.mobile.util.JsonReponseHandler;
import com.taltarex.mobile.util.ToastHelper;
import com.taltarex.mobile.widget.EditText.ClearEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 快递公司选择
 */
public class ExpressCompanyActivity extends TaltaRexBaseActivity
        implements View.OnClickListener {
    /**
     * Starts empty, so the first request from onCreate sends an empty searchKey. Each tap on the
     * search icon overwrites it with the typed text, even when that text is blank and no request
     * follows.
     */
    private String company = "";//搜索快递公司全部或部分名称
    @Bind(R.id.etSearch)
    ClearEditText etSearch;
    @Bind(R.id.iv_title_right)
    ImageView ivTitleRight;
    @Bind(R.id.tvCancel)
    TextView tvCancel;
    @Bind(R.id.lvCompany)
    ListView lvCompany;
    /**
     * The row click and the adapter both index into this list by position, and handler swaps in a
     * new list on every reply.
     */
    private List<Map<String,Object>> mapList;//封装快递公司的名字和编码
    private MyAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_express_company);
        ButterKnife.bind(this);
        initView();
        // initView must run first, because it creates mapList and the adapter that getCount and
        // the reply handler rely on.
        searchCompany();
    }

    private void initView() {
        ivTitleRight.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        mapList = new ArrayList<>();
        adapter = new MyAdapter();
        lvCompany.setAdapter(adapter);
        lvCompany.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Calling toString on both entries requires every row map to hold non-null expName
                // and expCode values.
                intent.putExtra("expName",mapList.get(position).get("expName").toString());
                intent.putExtra("expCode",mapList.get(position).get("expCode").toString());
                ExpressCompanyActivity.this.setResult(RESULT_OK, intent);
                ExpressCompanyActivity.this.finish();
            }
        });
    }

    /**
     * 搜索快递公司
     */
    private void searchCompany() {
        // The loading dialog shown here is closed in handler.handleMessage when a message arrives.
        showDialog(this);
        String url = "/PropMngmComp/app/express/service/searchExpress";
        Map<String, Object> map = new HashMap<>();
        map.put("searchKey", company);
        // handleMessage only acts on what 0, the same value passed here.
        JSONRequest.getInstance().sendRequest(JSONRequest.GET, url, map, handler, 0, HttpUtil.ACTION_URI);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_right://搜索快递
                company = etSearch.getText().toString();
                // A blank entry shows a toast and stops here, so the list keeps its previous
                // results.
                if (StringUtil.isBlank(company)) {
                    ToastHelper.getInstance().displayToastWithQuickClose("请输入公司名称");
                    break;
                }
                searchCompany();
                break;
            case R.id.tvCancel://点击取消关闭此页面
                this.finish();
                break;
        }
    }

    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // The dialog is closed for every message before what is checked, so replies other than
            // 0 also end the loading state.
            closeDialog();
            switch (msg.what) {
                case 0:
                    // The JSON text is parsed together with the adapter. The returned list
                    // replaces mapList, which getCount and getView read.
                    mapList = JsonReponseHandler.getListFromJson(String.valueOf(msg.obj), adapter, null);
                    break;
                default:
                    break;
            }
        }
    };

    class ViewHolder {
        TextView tvCompany;
    }

    private class MyAdapter extends FatherAdapter {

        @Override
        public BaseAdapter setList(List list) {
            return this;
        }

        @Override
        public int getCount() {
            return mapList.size();
        }

        @Override
        public Object getItem(int position) {
            return mapList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Row views are recycled. Only a freshly inflated view looks up its text view, and the
            // holder stored as its tag spares that lookup on reuse.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(ExpressCompanyActivity.this).inflate(R.layout.item_textview, null);
                // The id comes from the com.taltarex.arenasdk R class, so item_textview has to
                // contain that tv1 view.
                holder.tvCompany = (TextView) convertView.findViewById(com.taltarex.arenasdk.R.id.tv1);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // String.valueOf shows a missing expName as the text null instead of throwing.
            holder.tvCompany.setText(String.valueOf(mapList.get(position).get("expName")));
            return convertView;
        }
    }

}
