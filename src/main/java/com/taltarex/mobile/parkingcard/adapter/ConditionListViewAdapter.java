/*
 * Shows a list of condition strings in a popup and hands each tap to a listener supplied through
 * setListener. The row whose index matches the position held by the Trader singleton is drawn in
 * orange and all other rows in black, so the highlight follows that shared state rather than
 * anything stored in this adapter. setListener has to be called before any row is tapped, because
 * the click handler calls the listener directly.
 */
package com.taltarex.mobile.parkingcard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.parkingcard.widget.ParkingTitlePopupWindow;
import com.taltarex.mobile.shop.biz.Trader;

import java.util.List;

public class ConditionListViewAdapter extends BaseAdapter{
	
	private Context context;
	private List<String> list;
	private ParkingTitlePopupWindow.OnPopupWindowItemClickListener mListener;
	
	
	
	public ConditionListViewAdapter(Context context, List<String> list) {
		super();
		this.context = context;
		this.list = list;
	}
	
	public void setListener(ParkingTitlePopupWindow.OnPopupWindowItemClickListener mListener){
		this.mListener = mListener;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder viewHolder = null;
		if(convertView==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_parking_condition, null);
			viewHolder = new ViewHolder();
			viewHolder.llPopItem = (LinearLayout)convertView.findViewById(R.id.llPopItem);
			viewHolder.tvConditon = (TextView)convertView.findViewById(R.id.tvConditon);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		
		// Rows are recycled through the holder tag, so the text is set on every bind.
		viewHolder.tvConditon.setText(list.get(position).toString());
		
		

        // These are final copies so the click listener below can capture this row's index and
        // text.
        final String strItemData = list.get(position);
        final int clickPositon = position;

        //获取当前选项位置并改变其选项文字显示颜色
        
        int spPosition = Trader.getInstance().getSpConditionPosition();
        
        
        // With a stored position of 2, only the third row is orange. Both branches set the colour
        // because a recycled row may still carry the highlight from an earlier bind.
        if (spPosition == clickPositon){
            viewHolder.tvConditon.setTextColor(context.getResources().getColor(R.color.TextOrange));
        }else{
            viewHolder.tvConditon.setTextColor(context.getResources().getColor(R.color.TextBlack));
        }
        
        viewHolder.llPopItem.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Passes the row's index and text to the listener; the popup decides what to do
                // with them.
                mListener.onPopupWindowItemClick(clickPositon, strItemData);
            }
        });
		
		
		
		
		return convertView;
	}
	
	static class ViewHolder{
		public LinearLayout llPopItem;
		public TextView tvConditon;
	}
	
	
	
	
	
	

}
