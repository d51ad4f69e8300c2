/*
 * Binds a list of parcel records, each a map of field names to values, to the rows of a list view.
 * getView reuses recycled rows through a ViewHolder kept in the view's tag and shows the "tsedit"
 * timestamp as the row time. It compares that record's day with the day given to setTimeDay to
 * pick a highlighted style or a plain one, and shows "expDetail" or a fallback hint as the
 * content. setList swaps in a new backing list so the same adapter can show refetched records.
 */
package com.taltarex.mobile.parcel.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.adapter.FatherAdapter;
import com.taltarex.mobile.util.DateUtil;

import java.util.List;
import java.util.Map;

/**
 * 快递-收件适配器
 *
 */
@SuppressLint("SimpleDateFormat")
public class ParcelCollectingListViewAdapter<T> extends FatherAdapter<T> {

    /**
     * Used both to inflate row layouts and to load the drawables and the fallback string in
     * getView.
     */
    private Context context;
    /**
     * Each map is one row; getView reads its "tsedit" and "expDetail" entries, so both keys must
     * be present or toString throws a NullPointerException.
     */
    private List<Map<String, Object>> list;

    /**
     * 根据时间比较，设置不同状态颜色
     */
    private String day;

    /**
     * The list must not be null, because getCount calls size() on it directly.
     */
    public ParcelCollectingListViewAdapter(Context context, List<Map<String, Object>> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Until this is called, day is null and equals never matches, so every row gets the plain
     * style.
     */
    public void setTimeDay(String day) {
        this.day = day;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    /***
     * 重写 setList 值,(用于重新获取数据)
     */
    @Override
    public BaseAdapter setList(List<T> list) {
        // The cast is unchecked, so a list whose elements are not Map<String, Object> only fails
        // later, with a ClassCastException in getView; returning this lets the caller chain the
        // call.
        this.list = (List<Map<String, Object>>) list;
        return this;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        DateUtil dateUtil = new DateUtil();
        // A layout is inflated and its child views looked up only when there is no recycled row;
        // otherwise the holder saved in the tag is reused.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_lv_parcel_collecting, null);
            viewHolder.tvConginessTime = (TextView) convertView
                    .findViewById(R.id.tv_conginess_time);
            viewHolder.tvConginessContent = (TextView) convertView
                    .findViewById(R.id.tv_conginess_content);
            viewHolder.ivSign = (ImageView) convertView
                    .findViewById(R.id.iv_photo);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // "tsedit" must hold a whole number that parses as a long, or parseLong throws
        // NumberFormatException.
        String time = dateUtil.tranLongForChineseDate(Long
                .parseLong(list.get(position).get("tsedit").toString()));

        //根据时间比较，设置不同状态颜色
        String timeDay = dateUtil.tranStringToDay(list.get(position).get("tsedit").toString()).trim();
        // The record's day string is trimmed before comparing, so surrounding spaces from the
        // conversion cannot stop a match with the stored day.
        if (timeDay.equals(day)) {
            // Both branches set the background and the text color, because a recycled row still
            // carries the style of the record it showed last.
            viewHolder.ivSign.setBackground(context.getResources().getDrawable(R.drawable.baoguo));
            viewHolder.tvConginessTime.setTextColor(Color.parseColor("#FF0000"));
        } else {
            viewHolder.ivSign.setBackground(context.getResources().getDrawable(R.drawable.baoguo2));
            viewHolder.tvConginessTime.setTextColor(Color.parseColor("#000000"));
        }

        viewHolder.tvConginessTime.setText(time);

        //在没有快递物品描述的状态下默认提醒收件人去取快递
        String value = list.get(position).get("expDetail").toString();
        // Only the literal text "null" triggers the hint; an empty string is shown as it is.
        if (value.equals("null")) {
            value = context
                    .getResources()
                    .getString(R.string.parcel_collecting_hite);
        }
        viewHolder.tvConginessContent.setText("收件内容：" + value);
        return convertView;
    }

    /**
     * Caches the three child views of a row so that recycled rows skip the findViewById lookups.
     */
    class ViewHolder {
        private TextView tvConginessTime, tvConginessContent;
        private ImageView ivSign;
    }

}
