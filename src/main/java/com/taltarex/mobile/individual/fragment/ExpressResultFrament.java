/*
 * Shows the tracking history of a parcel. getSearchResutl posts the number and carrier code, and
 * the reply arrives in the handler under what 0. On success the handler rebuilds the adapter,
 * swaps in the returned entries and fills the header through setData; otherwise it hides the
 * header, empties the list and shows a toast. MyAdapter reads the fragment's mapList field
 * directly, so any replacement of that field shows after notifyDataSetChanged. The fragment is
 * retained and reuses its inflated view.
 */
package com.taltarex.mobile.individual.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brinozo.android.adapter.FatherAdapter;
import com.brinozo.android.http.HttpUtil;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.taltarex.mobile.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.taltarex.mobile.common.biz.JSONRequest;
import com.taltarex.mobile.common.fragment.TaltaRexBaseFragment;
import com.taltarex.mobile.util.ToastHelper;
import com.taltarex.mobile.widget.ScrollListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExpressResultFrament extends TaltaRexBaseFragment {

    View view;
    @Bind(R.id.ivExpLogo)
    ImageView ivExpLogo;
    @Bind(R.id.tvExpName)
    TextView tvExpName;
    @Bind(R.id.tvTel)
    TextView tvTel;
    @Bind(R.id.tvWeb)
    TextView tvWeb;
    @Bind(R.id.lvExpressResult)
    ScrollListView lvExpressResult;
    @Bind(R.id.llTop)
    LinearLayout llTop;
    /**
     * Created only when a reply arrives, so the list has no adapter before the first search.
     */
    private MyAdapter adapter;
    /**
     * Shared with MyAdapter, which reads this field on every call instead of holding its own copy.
     */
    private List<Map<String,Object>> mapList;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated once and reused while the retained instance lives; binding still
        // runs each time because onDestroyView unbinds.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_express, container, false);
        }
        ButterKnife.bind(this, view);
        return view;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, its fields and its cached view across activity recreation.
        setRetainInstance(true);
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("mapList", (Serializable) mapList);
    }
    private void initView() {
        // Runs before mapList is assigned from the reply in handleMessage; if it were called
        // later, it would replace the data with an empty list.
        mapList = new ArrayList<>();
        adapter = new MyAdapter();
        lvExpressResult.setAdapter(adapter);
    }
    public void getSearchResutl(String expNo,String expCode) {
        String url = "/PropMngmComp/app/express/service/expressDetail/";
        Map<String, Object> map = new HashMap<>();
        map.put("expNo", expNo);
        map.put("expCode", expCode);
        map.put("order", "desc");
        // The 0 passed here is the what value handled in case 0 of the handler.
        JSONRequest.getInstance().sendRequest(JSONRequest.POST, url, map, handler, 0, HttpUtil.ACTION_JSON);

    }
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case 0:
                    // lvExpressResult is null once onDestroyView has unbound the views, so a reply
                    // arriving after that is dropped.
                    if (msg.obj != null && lvExpressResult != null) {
                        HashMap<String, Object> map = (HashMap<String, Object>) JSONHelper.jsonToMap(String.valueOf(msg.obj));
                        if (map != null) {
                            // Only errCode 0 goes on to read the entity; any other code shows
                            // errInfo as a toast.
                            int errCode = Integer.parseInt(map.get("errCode").toString());
                            String errInfo = String.valueOf(map.get("errInfo"));
                            if (errCode == 0) {
                                HashMap<String, Object> map1 = (HashMap<String, Object>) map.get("entity");
                                // Inside the entity, success 0 fills the list; for example,
                                // success 1 hides the header and leaves an empty list.
                                int success = Integer.parseInt(map1.get("success").toString());
                                initView();
                                if (success == 0) {
                                    mapList = (List<Map<String, Object>>) map1.get("data");
                                    llTop.setVisibility(View.VISIBLE);
                                    setData(map1);
                                } else {
                                    llTop.setVisibility(View.INVISIBLE);
                                    mapList = new ArrayList<>();
                                    ToastHelper.getInstance().displayToastWithQuickClose("未查询到该快递单号的相关信息");
                                }
                                // Both branches replaced mapList, so the new adapter must be told
                                // to redraw.
                                adapter.notifyDataSetChanged();
                            } else ToastHelper.getInstance()._toast(errInfo);
                        }
                    }
                    break;
                default:
                    // For any other what value, msg.obj is treated as message text for a toast.
                    ToastHelper.getInstance().displayToastWithQuickClose("" + msg.obj);
                    break;

            }
        }
    };
    private void setData(Map<String, Object> map) {
        // Reads company, phone, url and ico from the entity map; ico is passed to ImageLoader as
        // the image address.
        String expName = map.get("company").toString();
        String tel = map.get("phone").toString();
        String expWeb = map.get("url").toString();
        String logo = map.get("ico").toString();
        ImageLoader.getInstance().displayImage(logo, ivExpLogo);
        tvExpName.setText(expName);
        tvTel.setText("查询电话："+tel);
        tvWeb.setText("网址："+expWeb);
    }

    private class MyAdapter extends FatherAdapter {
        /**
         * The list passed in is ignored; rows always come from mapList.
         */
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_express_result, null);
                holder.tvContent = (TextView) convertView.findViewById(R.id.tvContent);
                holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
                holder.vTop = convertView.findViewById(R.id.vTop);
                holder.vDown = convertView.findViewById(R.id.vDown);
                holder.ivCenter = (ImageView) convertView.findViewById(R.id.ivCenter);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String context = String.valueOf(mapList.get(position).get("context"));
            String time = String.valueOf(mapList.get(position).get("time"));
            // Entry text goes through Html.fromHtml, so any tags in it are formatted rather than
            // shown as raw text.
            holder.tvContent.setText(Html.fromHtml(context));
            holder.tvTime.setText(time);

            // Row 0 gets dark text, the first timeline icon and no line above it. Other rows are
            // grey with the second icon, and the last of them has no line below. With three rows,
            // row 1 shows both lines and row 2 shows only the top one.
            if (position == 0) {
                holder.vTop.setVisibility(View.INVISIBLE);
                holder.vDown.setVisibility(View.VISIBLE);
                holder.ivCenter.setBackgroundResource(R.drawable.ic_timeline1);
                holder.tvContent.setTextColor(getResources().getColor(R.color.text_black));
                holder.tvTime.setTextColor(getResources().getColor(R.color.text_black));
            }else {
                holder.tvContent.setTextColor(getResources().getColor(R.color.text_grey));
                holder.tvTime.setTextColor(getResources().getColor(R.color.text_grey));
                holder.vTop.setVisibility(View.VISIBLE);
                holder.ivCenter.setBackgroundResource(R.drawable.ic_timeline2);
                // Every branch sets both connector views, the icon and both colours, so a recycled
                // row never keeps another row's styling.
                if (position==mapList.size()-1){
                    holder.vDown.setVisibility(View.INVISIBLE);
                }else holder.vDown.setVisibility(View.VISIBLE);
            }
            return convertView;
        }
    }

    /**
     * Caches one row's child views so that a recycled row skips the lookups.
     */
    class ViewHolder {
        TextView tvContent;
        TextView tvTime;
        View vTop;
        View vDown;
        ImageView ivCenter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the six bound fields through the generated binder, while the retained fragment
        // itself lives on.
        ButterKnife.unbind(this);
    }
}
