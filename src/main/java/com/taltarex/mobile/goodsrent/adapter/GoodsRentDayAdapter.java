/*
 * Shows each rented goods item with its name and day count, and lets the user raise or lower the
 * days with two buttons. getView binds a row through a ButterKnife ViewHolder and attaches a fresh
 * MyOnClicker holding that row's GoodsInfo. A click writes the change through the GoodsDao
 * singleton, reloads the whole list from the DAO, and refreshes the list view. It then reports the
 * new goods count and total price to the GoodsInfoCallBack given at construction.
 */
package com.taltarex.mobile.goodsrent.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brinozo.android.adapter.FatherAdapter;
import com.brinozo.android.util.DecimalUtil;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.goodsrent.biz.GoodsInfoCallBack;
import com.taltarex.mobile.goodsrent.dao.GoodsDao;
import com.taltarex.mobile.goodsrent.entity.GoodsInfo;
import com.taltarex.mobile.util.ToastHelper;

import java.util.List;

/**
 * 选择天数列表适配器
 */
public class GoodsRentDayAdapter extends FatherAdapter<GoodsInfo> {

    private List<GoodsInfo> mGoodsInfoList;
    /*租借物品信息回调*/
    private GoodsInfoCallBack goodsInfoCallBack;
    /**
     * The raw List is stored as given; the adapter reads from it until setList replaces it.
     */
    public GoodsRentDayAdapter(List goodsInfoList, GoodsInfoCallBack goodsInfoCallBack) {
        this.mGoodsInfoList = goodsInfoList;
        this.goodsInfoCallBack = goodsInfoCallBack;
    }

    @Override
    public BaseAdapter setList(List<GoodsInfo> list) {
        this.mGoodsInfoList = list;
        return this;
    }

    @Override
    public int getCount() {
        return mGoodsInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return mGoodsInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if(convertView == null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_rent,parent,false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        GoodsInfo goodsInfo = mGoodsInfoList.get(position);
        // A new listener is created on each bind, so a recycled row's buttons act on the item it
        // now shows.
        MyOnClicker myOnClicker = new MyOnClicker(goodsInfo);
        viewHolder.tvRoodsName.setText(goodsInfo.getGoodName());
        viewHolder.tvRentDay.setText(goodsInfo.getDay()+"天");

        viewHolder.ibMinusDay.setOnClickListener(myOnClicker);
        viewHolder.ibAddDay.setOnClickListener(myOnClicker);

        return convertView;
    }
    class ViewHolder{
        @Bind(R.id.tvGoodsName)TextView tvRoodsName;
        @Bind(R.id.tvRentDay)TextView tvRentDay;
        @Bind(R.id.ibMinusDay) ImageButton ibMinusDay;
        @Bind(R.id.ibAddDay)ImageButton ibAddDay;

        public ViewHolder(View v){
            ButterKnife.bind(this,v);
        }
    }


    class MyOnClicker implements View.OnClickListener{

        private GoodsInfo goodsInfo;
        private String day;
        public MyOnClicker(GoodsInfo goodsInfo){
            this.goodsInfo = goodsInfo;
            // day is a copy of the stored value. After each click the list is rebound with new
            // listeners, so the next click starts again from the DAO's value.
            this.day = goodsInfo.getDay();
        }
        @Override
        public void onClick(View v) {
            switch (v.getId()){

                case R.id.ibMinusDay:
                    day = DecimalUtil.subtract(day,"1");
                    // Example: day "3" becomes "2", so the day and price are updated; day "1"
                    // becomes "0", so the item is removed from the DAO.
                    if (Double.parseDouble(day) > 0){
                        String updatePrice = DecimalUtil.subtract(goodsInfo.getUnitPrice(),goodsInfo.getPrice());
                        GoodsDao.getInstance().setRentDay(goodsInfo,day,updatePrice);
                    }else {
                        GoodsDao.getInstance().deleteGoodsInfo(goodsInfo);
                    }
                    break;
                case R.id.ibAddDay:
                    day = DecimalUtil.add(day,"1");
                    // getPdtDesc is parsed as the upper day limit. With "5", going from "5" to "6"
                    // fails the check, shows a toast and leaves the DAO unchanged; a non-numeric
                    // value would throw NumberFormatException.
                    if (Double.parseDouble(day) <= Double.parseDouble(goodsInfo.getPdtDesc())){
                        String updatePrice = DecimalUtil.add(goodsInfo.getUnitPrice(),goodsInfo.getPrice());
                        GoodsDao.getInstance().setRentDay(goodsInfo,day,updatePrice);
                    }else {
                        ToastHelper.getInstance()._toast("超过可租借天数");
                    }
                    break;

            }
            // Runs after every branch, including the toast one, so the view always reflects what
            // the DAO holds.
            setList(GoodsDao.getInstance().selectUserInfoList());
            notifyDataSetChanged();
            goodsInfoCallBack.getGoodsRentNum(GoodsDao.getInstance().getGoodsNum());
            goodsInfoCallBack.getGoodsTotalPrice(GoodsDao.getInstance().getGoodsTotalPrice());
        }
    }
}
