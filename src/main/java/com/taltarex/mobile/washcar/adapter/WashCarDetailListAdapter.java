/*
 * Draws an order's status history as a vertical timeline, with one row per status record held as a
 * map. Rows are reused through a tagged ViewHolder that also remembers the row's first ball
 * drawable and text layout params. Those saved values let a row switch between first, middle and
 * last styles. Each row shows a status label mapped from the orderStatus code. Below the label it
 * shows either the status time or, for status 4, the reason text.
 */
package com.taltarex.mobile.washcar.adapter;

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

import java.util.List;
import java.util.Map;

public class WashCarDetailListAdapter<T> extends FatherAdapter<T> {
    private Context context;
    private List<Map<String, Object>> list;
    private Dialog dialog;
    private LayoutInflater inflater;
    /**
     * Holds the record of the row currently being drawn and is overwritten on each getView call.
     */
    private Map<String, Object> infomap;
    /**
     * Shared by all calls and reassigned per row, so it only points at the holder of the row drawn
     * last.
     */
    private WashCarDetailListAdapter<T>.ViewHolder holder;

    public WashCarDetailListAdapter(Context context, List<Map<String, Object>> list) {
        this.context = context;
        this.list = list;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, giving 0 rows, and getItem then returns null.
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_lv_goodsrent_states, null);
            holder.ivBall = (ImageView) convertView.findViewById(R.id.ivBall);
            holder.tvStates = (TextView) convertView.findViewById(R.id.tvStates);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
            holder.viewButtom = convertView.findViewById(R.id.viewButtom);
            holder.viewTop = convertView.findViewById(R.id.viewTop);
            holder.llText = (LinearLayout) convertView.findViewById(R.id.llText);
            // The ball background and text params are captured as first inflated, before any
            // position styling. Later calls use them to undo the first-row changes when the row is
            // reused.
            holder.ballBackground = holder.ivBall.getBackground();
            holder.textParams = holder.llText.getLayoutParams();
            convertView.setTag(holder);
        } else {
            holder = (WashCarDetailListAdapter<T>.ViewHolder) convertView.getTag();
        }
        infomap = this.list.get(posiiton);
        // The first row hides the top connector, gets fresh params with an 8-pixel left margin and
        // an orange ball. Other rows put the saved params and ball back.
        if (posiiton == 0) {
            holder.viewTop.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(8, 0, 0, 0);
            holder.llText.setLayoutParams(params);
            holder.ivBall.setBackgroundResource(R.drawable.progress_orange_small);
        } else {
            holder.viewTop.setVisibility(View.VISIBLE);
            holder.llText.setLayoutParams(holder.textParams);
            holder.ivBall.setBackgroundDrawable(holder.ballBackground);
        }

        // This runs after the first-row step, so it wins on the ball. With a single record,
        // position 0 is also size 1 minus 1 = 0: the top connector is gone, the bottom is
        // invisible, and the done icon replaces the orange ball.
        if (posiiton == list.size() - 1) {
            holder.viewButtom.setVisibility(View.INVISIBLE);
            holder.ivBall.setBackgroundResource(R.drawable.goodsrent_ok);
        } else {
            holder.viewButtom.setVisibility(View.VISIBLE);
        }

        // orderStatus and tsedit must be present and non-null in each record, since toString is
        // called on them. remark goes through String.valueOf, so a missing value shows as the text
        // "null".
        String orderStatus = infomap.get("orderStatus").toString(); // 状态
        String status = "";
        String tsedit = infomap.get("tsedit").toString(); // 状态时间
        String remark = String.valueOf(infomap.get("remark")); // 取消的原因
        if (orderStatus.equals("4")) { // 4代表取消订单有原因
            holder.tvTime.setText(remark);
        } else {
            holder.tvTime.setText(DateUtil.getInstance()
                    .tranStringForDate(tsedit));
        }

        // Codes not listed here, such as "7", leave the label empty.
        switch (orderStatus) {
            case "0":
                status = "待付款";
                break;
            case "1":
                status = "支付成功";
                break;
            case "2":
                status = "已超时";
                break;
            case "3":
                status = "派单成功";
                break;
            case "4":
                status = "取消订单";
                break;
            case "5":
                status = "开始服务";
                break;
            case "6":
                status = "服务完成";
                break;
            case "8":
                status = "已退款";
                break;
        }
        holder.tvStates.setText(status);
        return convertView;
    }

    @Override
    public BaseAdapter setList(List<T> list) {
        // The cast is unchecked. Elements are read as maps in getView.
        this.list = (List<Map<String, Object>>) list;
        return this;
    }

    /**
     * Keeps the row's views plus the ball drawable and text params saved at inflation, which
     * restore the middle-row look.
     */
    class ViewHolder {

        private TextView tvStates;

        private TextView tvTime;

        private View viewButtom;

        private View viewTop;

        private ImageView ivBall;

        private LinearLayout llText; // 用来设置第一条的内容呈现位置

        private Drawable ballBackground;

        private ViewGroup.LayoutParams textParams;
    }


}
