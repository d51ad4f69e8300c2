/*
 * Binds discount activity maps to rows that show the name, summary, edit time, distance, a
 * category icon and a cover image. Each bind attaches a click listener holding that row's map. The
 * listener checks the network first. Offline, it shows a toast. Online, it starts DetailActivity
 * with the map as the serialized "detail" extra. setList swaps the backing list without notifying
 * the view.
 */
package com.taltarex.mobile.discount.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brinozo.android.net.NetworkUtil;
import com.brinozo.android.util.ImageDownloader;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.adapter.FatherAdapter;
import com.taltarex.mobile.discount.activity.DetailActivity;
import com.taltarex.mobile.util.DateUtil;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * @function: 优惠列表界面适配器
 */
public class DiscountListViewAdapter<T> extends FatherAdapter<T> {
    private Context context;
    private List<Map<String, Object>> list;
    /**
     * A single ImageDownloader, fetched once per adapter, loads every row's cover.
     */
    private ImageDownloader image=ImageDownloader.getImageDownloader();

    public DiscountListViewAdapter(Context context, List<Map<String, Object>> list) {
        this.context = context;
        this.list=list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView =  LayoutInflater.from(context).inflate(R.layout.item_lv_discout, null);
            holder.tvName= (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvContent= (TextView) convertView.findViewById(R.id.tv_content);
            holder.tvDistance= (TextView) convertView.findViewById(R.id.tv_distance);
            holder.tvTime= (TextView) convertView.findViewById(R.id.tv_time);
            holder.ivPhoto= (ImageView) convertView.findViewById(R.id.iv_photo);
            holder.ivType= (ImageView) convertView.findViewById(R.id.iv_type);
            holder.rlItem = (RelativeLayout)convertView.findViewById(R.id.rlItem);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Map<String,Object> map=list.get(position);

        holder.tvName.setText(map.get("actvtName").toString());
        String disContent= map.get("summary").toString();
        // An empty summary, or the literal string "null", shows blank text instead of the raw
        // value.
        if(disContent!=null&&!"".equals(disContent)&&!"null".equals(disContent)){
            holder.tvContent.setText(disContent);
        }else{
            holder.tvContent.setText("");
        }

        DateUtil dateUtil=new DateUtil();
        // tsedit is formatted by DateUtil.tranStringForDate before display.
        String disTime=map.get("tsedit").toString();
        String time = dateUtil.tranStringForDate(disTime);
        holder.tvTime.setText(time);
        String distance= map.get("distKm").toString().trim();
        // A blank distance, "null" or "0" shows nothing. Otherwise the untrimmed original value
        // gets 千米 appended, so "1.5" shows as 1.5千米.
        if(distance!=null&&!"".equals(distance)&&!"null".equals(distance)&&!"0".equals(distance)){
            holder.tvDistance.setText(map.get("distKm").toString()+"千米");
        }else{
            holder.tvDistance.setText("");
        }
        // String.valueOf turns a null category into "null" instead of throwing. Only 1 to 3 set an
        // icon; any other value clears the icon.
        String type=String.valueOf(map.get("category"));
        if(type.equals("1")){
            holder.ivType.setImageResource(R.drawable.waimaisongcan);
        }else if(type.equals("2")){
            holder.ivType.setImageResource(R.drawable.shenghuozahuo);
        }else  if(type.equals("3")){
            holder.ivType.setImageResource(R.drawable.jujiafuwu);
        }else{
            holder.ivType.setImageDrawable(null);
        }
        String url=map.get("cover").toString();
        // The cover URL is fetched into ivPhoto at the extra-small rectangle JPG size.
        image.download(url, holder.ivPhoto, ImageDownloader.ImageSize.IMAGE_SIZE_EXTRA_SMALL_RECTANGLE_JPG);

        // A new listener is built on each bind around the current map, so a recycled row opens the
        // item it now shows.
        holder.rlItem.setOnClickListener(new listener(map));
        return convertView;
    }

    /**
    * @function: 条目点击事件
    */
   class listener implements View.OnClickListener{
       private Map<String,Object> map=null;
       public listener(Map<String, Object> map) {
           this.map=map;
       }
       @Override
       public void onClick(View view) {
           // The network check runs on every click. When there is no connection it returns early
           // and the detail page does not open.
           Boolean isConnected = NetworkUtil.isConnectedNet(context);
           if(!isConnected){
               Toast.makeText(context, context.getResources().getString(R.string.net_disconnected), Toast.LENGTH_SHORT).show();
               return;
           }else{
               Intent intent = new Intent();
               Bundle bundle =new Bundle();
               // The map is passed as a Serializable, so the runtime map type must implement it.
               bundle.putSerializable("detail",(Serializable)map);
               intent.setClass(context, DetailActivity.class);
               intent.putExtras(bundle);
               context.startActivity(intent);
           }
       }
   }

    @Override
    public BaseAdapter setList(List<T> list) {
        // Unchecked cast: the new list must hold Map<String, Object> rows. Callers must call
        // notifyDataSetChanged themselves for the change to appear.
        this.list = (List<Map<String, Object>>) list;
        return this;
    }

    /**
     * Caches the row's views in its tag so recycled rows skip findViewById.
     */
    class ViewHolder {
        private TextView tvName;
        private TextView tvContent;
        private TextView tvTime;
        private TextView tvDistance;
        private ImageView ivPhoto;
        private ImageView ivType;
        private RelativeLayout rlItem;
    }
}
