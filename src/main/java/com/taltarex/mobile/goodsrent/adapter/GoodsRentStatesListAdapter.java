/*
 * Draws an order's status history as a vertical timeline from a list of maps, one row per status
 * record. getView reuses row views through a ViewHolder tag and styles the first and last rows
 * differently to close the line at both ends. It maps the numeric orderStatus to its label and
 * shows either the creation time or the remark. The holder field is shared by all calls and only
 * points at the row being bound.
 */
package com.taltarex.mobile.goodsrent.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinozo.android.adapter.FatherAdapter;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.util.DateUtil;
import com.taltarex.mobile.util.StringUtil;

import java.util.List;
import java.util.Map;

/**
 * 订单状态展示适配器
 */
public class GoodsRentStatesListAdapter<T> extends FatherAdapter<T> {

    private List<Map<String, Object>> list;
    private Context context; // 运行上下文
    private LayoutInflater inflater;
    private Map<String, Object> infomap;
    private Dialog dialog;
    /**
     * Overwritten on every getView call; it is only valid for the row currently being bound.
     */
    private ViewHolder holder;


    public GoodsRentStatesListAdapter(Context context,
                              List<Map<String, Object>> list) {
        this.context = context;
        this.list = list;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        // A null list counts as empty, so the list view never calls getView.
        return list != null ? list.size() : 0;
    }


    @Override
    public Object getItem(int position) {
        return list != null ? list.get(position) : null;
    }


    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int posiiton, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_lv_goodsrent_states, null);
            holder.ivBall = (ImageView) convertView.findViewById(R.id.ivBall);
            holder.tvStates = (TextView) convertView
                    .findViewById(R.id.tvStates);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
            holder.viewButtom=convertView.findViewById(R.id.viewButtom);
            holder.viewTop=convertView.findViewById(R.id.viewTop);
            holder.llText=(LinearLayout)convertView.findViewById(R.id.llText);
            // The inflated layout params and ball background are saved here, so a recycled row
            // that was once the first row can be restored to them.
            holder.llTextParams = holder.llText.getLayoutParams();
            holder.ballBackground = holder.ivBall.getBackground();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        infomap = list.get(posiiton);

        // The first row hides its top connector and uses wrap-content params with an 8-pixel left
        // margin and a goodsrent_ok ball. With a single record it is also the last row.
        if (posiiton == 0) {
            holder.viewTop.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(8, 0, 0, 0);

            holder.llText.setLayoutParams(layoutParams);
            holder.ivBall.setBackgroundResource(R.drawable.goodsrent_ok);
        }else{
            holder.viewTop.setVisibility(View.VISIBLE);
            holder.llText.setLayoutParams(holder.llTextParams);
            holder.ivBall.setBackgroundDrawable(holder.ballBackground);
        }
        // INVISIBLE hides the last row's bottom connector while keeping its space in the layout.
        if (posiiton == list.size()-1) {
            holder.viewButtom.setVisibility(View.INVISIBLE);
        }else{
            holder.viewButtom.setVisibility(View.VISIBLE);
        }
        //0待付款，1已付款，2待发货，3已发货 4已归还 5已评价 6已丢失 7已逾期
        String orderStatus = infomap.get("orderStatus").toString();
        String orderStatusStr = "";
        String time = infomap.get("tscreate").toString();
        //备注为空时显示创建时间，否则显示备注；逾期时显示创建时间和备注
        String remark = infomap.get("remark").toString();
        // A blank remark shows the formatted tscreate; otherwise the remark replaces the time.
        if (StringUtil.isBlank(remark)) {
            holder.tvTime.setText(DateUtil.getInstance().tranStringForDate(time));
        }else{
            holder.tvTime.setText(infomap.get("remark").toString());
        }
        switch (orderStatus) {
            case "0":
                orderStatusStr = "待付款";
                break;
            case "1":
                orderStatusStr = "已付款";
                break;
            case "2":
                orderStatusStr = "待发货";
                break;
            case "3":
                orderStatusStr = "已发货";
                break;
            // Overdue rows override the text set above with the formatted creation time, a space
            // and the remark.
            case "7":
                orderStatusStr = "已逾期";
                holder.tvTime.setText(DateUtil.getInstance().tranStringForDate(time)+" "+infomap.get("remark").toString());
                break;
            case "4":
                orderStatusStr = "已归还";
                break;
            case "6":
                orderStatusStr = "已丢失";
                break;
            case "5":
                orderStatusStr = "已评价";
                break;
            // Codes outside 0 to 7 leave the status label empty.
            default:
                break;

        }

        holder.tvStates.setText(orderStatusStr);
        return convertView;
    }

    class ViewHolder {
        private ImageView ivBall;
        private TextView tvStates, tvTime;
        private View viewTop,viewButtom;
        private LinearLayout llText;
        private ViewGroup.LayoutParams llTextParams;
        private Drawable ballBackground;

    }

    /**
     * Unchecked cast: the list given must hold Map<String, Object> elements, and the caller must
     * call notifyDataSetChanged afterwards.
     */
    @Override
    public BaseAdapter setList(List<T> list) {
        this.list = (List<Map<String, Object>>) list;
        return this;
    }

}
