/*
 * Adapter that turns each row map from the activity list into a list item, choosing between an
 * event layout and a group-purchase layout. The constructor reads the screen width and fixes the
 * cover image height at 16:9, and getView applies that size once per inflated view, caching child
 * views in a ViewHolder stored as the view's tag. Each row's actvtType selects the layout and its
 * status styles the action button. Both the row area and the button get a listener that opens
 * ActivityDetailActivity with the row map. The context is cast to Activity in the constructor and
 * to ActivityListActivity on click.
 */
package com.taltarex.mobile.activities.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brinozo.android.net.NetworkUtil;
import com.brinozo.android.util.ImageDownloader;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.activities.activity.ActivityDetailActivity;
import com.taltarex.mobile.activities.activity.ActivityListActivity;
import com.taltarex.mobile.app.application.ExitApplication;
import com.taltarex.mobile.common.adapter.FatherAdapter;
import com.taltarex.mobile.util.DateUtil;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * ActivityListViewAdapter：活动列表适配器
 */
public class ActivityListViewAdapter<T> extends FatherAdapter<T> {
    private List<T> list;
    private Context context;

    /**
     * Shared downloader from getImageDownloader; getView asks it to load each trimmed cover URL
     * into the row's ImageView at the middle JPG size.
     */
    private ImageDownloader image;

    public ActivityListViewAdapter(Context context, List<T> list) {
        this.image = ImageDownloader.getImageDownloader();
        this.context = context;
        // Keeps the caller's list reference, so getCount and getView see any changes the caller
        // makes to that list.
        this.list = list;
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        // Height is width times 0.5625, that is 9/16: a 1080-pixel-wide screen gives 607.5, which
        // the int cast truncates to 607.
        this.widthPixels = mDisplayMetrics.widthPixels;
        // 图片按16:9显示
        this.heightPixels = (int) (widthPixels * 0.5625f);

    }

    /**
     * Declared after the constructor but initialised before its body runs, so these zero defaults
     * never overwrite the values set there.
     */
    private int widthPixels = 0, heightPixels = 0;

    @Override
    public int getCount() {
        // The list must not be null, since size is called on it directly.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so an id names a slot rather than a particular activity
        // across refreshes.
        return position;
    }

    @Override
    public BaseAdapter setList(List<T> list) {
        // Swaps in the new list reference without copying and returns this adapter so calls can be
        // chained; callers still call notifyDataSetChanged themselves.
        this.list = list;
        return this;
    }

    /**
     * Holds the child views found once at inflation, so recycled rows skip the findViewById
     * lookups.
     */
    class ViewHolder {
        private ImageView ivPhoto;

        private TextView tvTitle, tvPriceDiscount, tvPrice, tvActivityTime, tvWeight;

        private Button btnparticipate;

        private LinearLayout llClick, llGroupPurchase, llUnderlineActivity;
    };

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_lv_activity, null);
            // 目前显示的图片
            holder.ivPhoto = (ImageView) convertView.findViewById(R.id.ivPhoto);
            // 活动的标题
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            // 团购价格
            holder.tvPriceDiscount = (TextView) convertView.findViewById(R.id.tvPriceDiscount);
            // 产品的原始价格
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
            // 参加活动的时间
            holder.tvActivityTime = (TextView) convertView.findViewById(R.id.tvActivityTime);
            // 产品的规格
            holder.tvWeight = (TextView) convertView.findViewById(R.id.tvWeight);
            // 该条列表参加按钮事件
            holder.btnparticipate = (Button) convertView.findViewById(R.id.btnparticipate);
            // 点击该条列表跳转至活动详情页面
            holder.llClick = (LinearLayout) convertView.findViewById(R.id.llClick);
            // 团购类型
            holder.llGroupPurchase = (LinearLayout) convertView.findViewById(R.id.llGroupPurchase);
            // 活动类型
            holder.llUnderlineActivity = (LinearLayout) convertView.findViewById(R.id.llUnderlineActivity);
            // The photo size is set only when a view is inflated; recycled views keep the size
            // they already have.
            LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(widthPixels, heightPixels);
            holder.ivPhoto.setLayoutParams(mParams);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Rows are treated as Map<String, Object> whatever T is; any other element type fails this
        // cast when the row is drawn.
        @SuppressWarnings("unchecked")
        final Map<String, Object> map = (Map<String, Object>) list.get(position);
        // actvtType and status must both be present as numeric text: a missing key throws
        // NullPointerException, and other text throws NumberFormatException.
        final int type = Integer.parseInt(map.get("actvtType").toString()); // 获取其中的actvtType类型
        // 对前台显示的活动时间进行java的处理
        DateUtil dateUtil = new DateUtil();
        // status：按钮的多态表现形式：点击和显示样式
        final int status = Integer.parseInt(map.get("status").toString());// map数据流中获取status类型
        // Status 1 gives the orange button and 0 the gray one; any other value leaves the style
        // the recycled view already had.
        if (status == 1) {
            holder.btnparticipate.setBackgroundResource(R.drawable.shape_edit_orange);
            holder.btnparticipate.setTextColor(this.context.getResources().getColor(R.color.text_color_orange));
        } else if (status == 0) {
            holder.btnparticipate.setBackgroundResource(R.drawable.shape_edit);
            holder.btnparticipate.setTextColor(this.context.getResources().getColor(R.color.text_color_gray));
        }
        // type==2则表示是活动列表item的布局样式；
        if (type == 2) {
            // Type 2 shows the event block with its time range and the apply label; type 3 below
            // shows the prices and spec instead. Any other type changes neither block nor the
            // texts, so a recycled view keeps its old content.
            holder.llGroupPurchase.setVisibility(View.GONE);
            holder.llUnderlineActivity.setVisibility(View.VISIBLE);
            // 获取字段名称：actvtName的Value
            holder.tvTitle.setText(map.get("actvtName").toString());
            // 活动开始时间
            String startTime = dateUtil.tranStringForDotDate(map.get("startTime").toString());
            // 活动结束时间
            String endTime = dateUtil.tranStringForDotDate(map.get("endTime").toString());

            // Both ends are formatted by tranStringForDotDate and joined with a hyphen.
            holder.tvActivityTime.setText(startTime + "-" + endTime);
            // 按钮的显示名字
            holder.btnparticipate.setText(R.string.apply);
            // 图片处理
            image.download(map.get("cover").toString().trim(), holder.ivPhoto,
                    com.brinozo.android.util.ImageDownloader.ImageSize.IMAGE_SIZE_MIDDLE_JPG);
        } else if (type == 3) {
            holder.llUnderlineActivity.setVisibility(View.GONE);
            holder.llGroupPurchase.setVisibility(View.VISIBLE);
            // 获取字段名称：actvtName的Value
            holder.tvTitle.setText(map.get("actvtName").toString());
            // 团购价格
            holder.tvPriceDiscount.setText("￥" + map.get("price").toString());
            // 加横线处理的价格
            holder.tvPrice.getPaint().setFlags(holder.tvPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // 原价，字段名称mkPrice
            holder.tvPrice.setText("￥" + map.get("mkPrice").toString());
            // 产品规格
            holder.tvWeight.setText(map.get("pdtDesc").toString());

            // 按钮的显示名字
            holder.btnparticipate.setText(R.string.tuxedo);

            // 图片处理
            image.download(map.get("cover").toString().trim(), holder.ivPhoto,
                    com.brinozo.android.util.ImageDownloader.ImageSize.IMAGE_SIZE_MIDDLE_JPG);
        }

        // 点击该条item跳转至活动详情页面
        holder.llClick.setOnClickListener(new listener(map));
        // 点击参与按钮跳转至活动详情页面
        holder.btnparticipate.setOnClickListener(new listener(map));
        return convertView;
    }

    /**
     * Click handler bound to one row map; the row area and the button run identical code, chosen
     * by the clicked view's id.
     */
    class listener implements View.OnClickListener {
        private Map<String, Object> clikmap = null;

        public listener(Map<String, Object> map) {
            clikmap = map;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.llClick:
                // With no network connection only a short toast is shown and no screen opens.
                if (!NetworkUtil.isConnectedNet(context)) {
                    Toast.makeText(context, context.getResources().getString(R.string.net_disconnected),
                            Toast.LENGTH_SHORT).show();
                } else {
                    // Registers the list screen with ExitApplication before leaving it; this cast
                    // needs the adapter's context to be an ActivityListActivity.
                    ExitApplication.getInstance().addPaidActivity((ActivityListActivity) context);
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // The row map goes under the key "detail" and must be Serializable for this
                    // cast to succeed.
                    bundle.putSerializable("detail", (Serializable) clikmap);
                    intent.setClass(context, ActivityDetailActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
                break;
            case R.id.btnparticipate:
                if (!NetworkUtil.isConnectedNet(context)) {
                    Toast.makeText(context, context.getResources().getString(R.string.net_disconnected),
                            Toast.LENGTH_SHORT).show();
                } else {
                    ExitApplication.getInstance().addPaidActivity((ActivityListActivity) context);
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("detail", (Serializable) clikmap);
                    intent.setClass(context, ActivityDetailActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
                break;
            default:
                break;
            }
        }
    }

}
