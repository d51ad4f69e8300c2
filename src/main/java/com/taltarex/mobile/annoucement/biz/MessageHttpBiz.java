/*
 * Static helpers build GET requests through VolleyHttpUtil for message lists and read/detail
 * calls, and static parsers turn JSON responses into lists or a URL. Path placeholders such as
 * {type} and {annoID} go in the same params map as the query values. A caller fetches a page with
 * getList, parses it with handleList, and passes the result to updateListView with the same
 * pageNo, which merges it into the shared records list.
 */
package com.taltarex.mobile.annoucement.biz;

import com.brinozo.android.adapter.FatherAdapter;
import com.brinozo.android.http.OrangeDataHandler;
import com.brinozo.android.http.OrangeErrorHandler;
import com.brinozo.android.http.VolleyHttpUtil;
import com.google.gson.reflect.TypeToken;
import com.markupartist.android.widget.PullToRefreshListView;
import com.taltarex.mobile.annoucement.bean.AnnoucementBean;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MessageHttpBiz {

    public static void getList(String type, int pageNo, int pageSize, VolleyHttpUtil.ResponseCallBack callback) {
        String url = "";

        HashMap<String, String> params = new HashMap<String, String>();
        // Type "1" selects system messages. Any other value requests announcements, with {type}
        // always set to "2".
        if ("1".equals(type)) {
            url = "/message/app/message/service/v1.0.1/sysMessage/new/app2";
        } else {
            url = "/anno/app/taltarex/service/v3.1.0/announce/{type}/announces";
            params.put("{type}", "2");
        }
        params.put("pageSize", String.valueOf(pageSize));
        // pageNo is sent unchanged. updateListView treats 1 as the first page.
        params.put("pageIndex", String.valueOf(pageNo));
        VolleyHttpUtil.getInstance()
                .getWithCallback(url, params, callback);

    }


    public static void requestDetail(String annoID, String type, VolleyHttpUtil.ResponseCallBack callback) {
        HashMap<String, String>   params = new HashMap<String, String>();
        // This key matches the {annoID} placeholder in the path below.
        params.put("{annoID}", annoID);
        params.put("type", type);
        VolleyHttpUtil.getInstance()
                .getWithCallback("/PropMngmComp/app/taltarex/service/v3.1.0/announce/{annoID}", params, callback);
    }

    public static List<Map<String, Object>> handleList(JSONObject result) {
        // A failed response returns null, which is kept apart from an empty list. updateListView
        // handles the two cases differently.
        List<Map<String, Object>> list = null;
        if (OrangeErrorHandler.getInstance().isSuccess(result)) {
            // The anonymous TypeToken subclass keeps the generic list type available at runtime
            // for the parser.
            Type type = new TypeToken<List<Map<String, Object>>>() {
            }.getType();
            list = OrangeDataHandler.getListFromJsonWithPageEntity(result, type, null, null);
        }
        return list;
    }

    public static String handleOrderDetail(JSONObject result) {
        String url = null;
        if (OrangeErrorHandler.getInstance().isSuccess(result)) {
            AnnoucementBean bean = (AnnoucementBean) OrangeDataHandler.getBeanWithEntity(result, AnnoucementBean.class);
            if (bean != null) {
                url = bean.getUrl();
            }
        }
        return url;
    }

    public void updateListView(List<Map<String, Object>> response, int pageNo,
                               PullToRefreshListView lv, List<Map<String, Object>> recordsList,
                               FatherAdapter adapter, int type) {
        //不可上拉加载
        if (response == null) {
            // Type 2 shows the empty hint in the footer whenever a page comes back null.
            if (type == 2) {
                lv.setFootHintText("暂无公告");
            }
            // A null first page clears all rows. A null later page only stops pull-loading. For
            // example, a failed page 3 keeps the rows from pages 1–2.
            if (pageNo == 1) {
                recordsList.clear();
                lv.setPullLoadEnable(false);
                adapter.setList(recordsList);
                adapter.notifyDataSetChanged();
            } else {
                lv.setPullLoadEnable(false);
            }
        }

        // If recordsList is null, a non-null response changes nothing.
        if (response != null && recordsList != null) {
            // An empty page stops loading but keeps the existing rows, even on page 1. A refresh
            // that returns [] leaves the old rows visible.
            if (response.size() == 0) {
                lv.setPullLoadEnable(false);
                if (type == 2) {
                    lv.setFootHintText("暂无公告");
                }
            } else if (pageNo == 1) {
                recordsList.clear();
                // Pull-loading stays on after any non-empty page, even a short one. Only a later
                // empty or null page turns it off.
                lv.setPullLoadEnable(true);//能够上拉加载
                recordsList.addAll(response);
                adapter.setList(recordsList);
                adapter.notifyDataSetChanged();
            } else {
                lv.setPullLoadEnable(true);//能够上拉加载
                recordsList.addAll(response);
                adapter.setList(recordsList);
                adapter.notifyDataSetChanged();
            }
        }
    }


}
