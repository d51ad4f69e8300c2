/*
 * Binds a list of string-keyed maps to announcement or system-message rows, and reuses row views
 * through a ViewHolder stored as a keyed tag on each row. getView also attaches each row's map as
 * a tag on its clickable area, and one shared click listener reads that map back to decide where
 * to navigate. When mType is "1", rows use system-message behaviour: the arrow's visibility
 * depends on mesType, a click opens "uri" through JumpUtil, and unread items send a read report.
 * Any other mType opens the announcement detail from "jumpuri". The read flag picks the row
 * colours.
 */
package com.taltarex.mobile.annoucement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.jump.MessageJumper;
import com.brinozo.android.adapter.FatherAdapter;
import com.brinozo.android.net.NetworkUtil;
import com.brinozo.android.util.DecimalUtil;
import com.brinozo.android.util.ToastHelper;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.annoucement.biz.MessageHttpBiz;
import com.taltarex.mobile.main.biz.JumpUtil;
import com.taltarex.mobile.util.DateUtil;

import java.util.List;
import java.util.Map;

public class AnnoucementListAdapter<T> extends FatherAdapter<T> {
    private Context context;
    /**
     * setList replaces this list as a whole. getCount calls size() on it, so it must not be null
     * once the adapter is attached to a list view.
     */
    private List<Map<String, Object>> mList = null;
    /**
     * getView and onClick compare this value only with "1". Any other value, including null, takes
     * the announcement path.
     */
    private String mType;

    public AnnoucementListAdapter(Context context, List<Map<String, Object>> mList, String mType) {
        this.context = context;
        this.mList = mList;
        this.mType = mType;
    }

    @Override
    public BaseAdapter setList(List<T> list) {
        // This cast is unchecked, so T must really be Map<String, Object>. A list of another
        // element type fails later with a ClassCastException in getView, not here. It returns this
        // so calls can be chained.
        this.mList = (List<Map<String, Object>>) list;
        return this;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids change whenever setList reorders or replaces the
        // items.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // The row is inflated with a null parent, so the layout_* attributes on the layout's
            // root are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_lv_annoucement, null);
            // This id comes from a different R class, so it must exist in item_lv_annoucement. If
            // it does not, tvTitle is null and the setText call below throws.
            holder.tvTitle = (TextView) convertView.findViewById(com.taltarex.arenasdk.R.id.tvTitle);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tvContent);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
            holder.llClick = (LinearLayout) convertView.findViewById(R.id.llClick);
            holder.ivGo = (ImageView) convertView.findViewById(R.id.iv_go);
            // The holder is stored under the llClick id key and not with setTag(Object). The
            // getTag call in the else branch must use the same key.
            convertView.setTag(R.id.llClick, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.llClick);
        }

        Map<String, Object> map = mList.get(position);

        // If the key is missing, String.valueOf returns the text "null", and that text is shown
        // as-is.
        String content = String.valueOf(map.get("content"));
        String readFlag = String.valueOf(map.get("readFlag"));
        holder.tvContent.setText(content);
        setHasRead(holder, readFlag);

        // Arrow visibility is only changed in system-message mode. In the other mode every row
        // keeps the visibility it was inflated with.
        if ("1".equals(mType)) {
            String mesType = String.valueOf(map.get("mesType"));
            if ("7".equals(mesType)) {
                holder.ivGo.setVisibility(View.INVISIBLE);
            } else {
                holder.ivGo.setVisibility(View.VISIBLE);
            }
        }
        holder.tvTitle.setText(String.valueOf(map.get("title")));


        // String.valueOf on a large Double gives text such as 1.5E12, so the value goes through
        // ScientificToString before the date conversion.
        String tscreate = DecimalUtil.ScientificToString(String.valueOf(map.get("tscreate")));
        holder.tvTime.setText(DateUtil.getInstance().tranStringForDate(tscreate));
        // The map is rebound on every getView call, so a recycled row always clicks through with
        // its current item.
        holder.llClick.setTag(R.id.iv_go, map);
        holder.llClick.setOnClickListener(listener);
        return convertView;
    }

    class ViewHolder {
        TextView tvTitle;
        TextView tvContent;
        TextView tvTime;
        LinearLayout llClick;
        ImageView ivGo;
    }

    private void setHasRead(ViewHolder holder, String readFlag) {
        // Only the exact value "0" gets the unread colours. A missing flag (read as "null") or any
        // other value is shown as read.
        if ("0".equals(readFlag)) {
            holder.tvTitle.setTextColor(context.getResources().getColor(R.color.DarkGray));
            holder.tvContent.setTextColor(context.getResources().getColor(R.color.lightGray));
        } else {
            holder.tvTitle.setTextColor(context.getResources().getColor(R.color.lightGray2));
            holder.tvContent.setTextColor(context.getResources().getColor(R.color.lineBackgroud));
        }
    }

    /**
     * A single listener instance serves every row. The row it acts on is known only from the map
     * tag on the clicked view.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // When offline, the click only shows a toast. There is no navigation and no read
            // request.
            if (!NetworkUtil.isConnectedNet(context)) {
                ToastHelper.getInstance()._toast("网络不给力");
            } else {
                Map<String, Object> map = (Map<String, Object>) v.getTag(R.id.iv_go);
                if (map != null) {
                    String readFlag = String.valueOf(map.get("readFlag"));//已读标识 0未读
                    String annoID = String.valueOf(map.get("mesID"));
                    //系统消息
                    if ("1".equals(mType)) {
                        String url = String.valueOf(map.get("uri"));
                        jumpToSystemMessage(url);
                        // A read report is sent only for unread system messages. For example,
                        // msgType "10" sends type "1", and "5" or a missing value sends "2".
                        // equals() cannot throw here because String.valueOf never returns null.
                        if ("0".equals(readFlag)) {
                            String type = "2";
                            String msgType = String.valueOf(map.get("msgType"));
                            if (msgType.equals("10"))
                                type = "1";
                            // The callback is null, so the result is ignored. The map's readFlag
                            // is not changed, so the row keeps its unread colours until the list
                            // is reloaded.
                            requestHasRead(annoID, type);
                        }
                    } else {
                        //取得Url
                        String url = String.valueOf(map.get("jumpuri"));
                        // The announcement path passes readFlag on to the detail screen and does
                        // not send a read request itself.
                        jumpToAnnoDetail(url, annoID, readFlag);
                    }
                }
            }
        }
    };

    private void jumpToSystemMessage(String url) {
        JumpUtil.jumpActivity(context, url);
    }

    private void jumpToAnnoDetail(String url, String annoID, String readFlag) {
        MessageJumper.jumpToAnnouncementDetail(context, url, annoID, false, readFlag);
    }

    private void requestHasRead(String annoID, String type) {
        MessageHttpBiz.requestDetail(annoID, type, null);
    }
}
