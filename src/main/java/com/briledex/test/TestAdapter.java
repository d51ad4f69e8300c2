/*
 * Fills each row from key-to-view-id pairs that the caller registers with addField. bindView reads
 * each pair's key from the row's map and writes the value into the view with that id. Views are
 * looked up by id on a row's first bind and cached in a ViewHolder kept as the row's tag.
 */
package com.briledex.test;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinozo.android.util.ImageDownloader;
import com.test.FieldMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TestAdapter<T> extends BeanAdapter<T> {
	
	private ImageDownloader image;
	private List<FieldMap> fields;
	
	public TestAdapter(Context context,int resourse, List<Map<String, Object>> list) {
		super(context,resourse, list);
		image = ImageDownloader.getImageDownloader();
		fields  = new ArrayList<FieldMap>();
	}

	public TestAdapter addField(String key,Integer id){
		fields.add(new FieldMap(key, id));
		return this;
	}
	
	@Override
	public void bindView(View view, int position, List<Map<String, Object>> list) {
		
		ViewHolder viewHolder = (ViewHolder)view.getTag();
		boolean newViewHolder = false;
		if(viewHolder==null){
			newViewHolder = true;
			viewHolder = new ViewHolder();
			view.setTag(viewHolder);
		}
		
		for (FieldMap fieldMap : fields) {
			View v;
			if(newViewHolder){
				v = view.findViewById(fieldMap.getId());
				viewHolder.put(fieldMap.getId(), v);
			}else{
				// Pairs added after this holder was built are missing from it, so v is null and
				// bindValue does nothing for them.
				v = viewHolder.get(fieldMap.getId());
			}
			bindValue(v, list.get(position).get(fieldMap.getKey()));
		}
	}

	public void bindValue(View v,Object o){
		if(o==null){
			// Null becomes empty so a recycled text view is cleared rather than keeping the
			// previous row's text.
			o = "";
		}
		if(v instanceof ImageView){
			ImageView imagev = (ImageView)v;
			image.download(o.toString(),imagev,ImageDownloader.ImageSize.IMAGE_SIZE_EXTRA_SMALL_RECTANGLE_JPG);
		}else if(v instanceof TextView){
			((TextView)v).setText(o.toString());
		}
	}
}
