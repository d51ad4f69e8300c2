/*
 * Binds a list of feature entries, each a map read through the keys "icon", "modeName", "isopen",
 * "iscert", "uri" and "openInfo", to cells that show an icon and a name. getView reuses a recycled
 * cell when one is supplied and attaches a fresh click listener that carries that row's map, so a
 * tap acts on the row currently shown. On tap, a feature whose "isopen" is not "1" shows its
 * "openInfo" text as a toast. An open one jumps to its "uri", unless it is also flagged "iscert"
 * and no login ID is stored, in which case the login screen opens instead.
 */
package com.taltarex.mobile.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.jump.CommonJumper;
import com.common.sp.UserSp;
import com.brinozo.android.util.ImageDownloader;
import com.brinozo.android.util.StringUtil;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.main.biz.JumpUtil;
import com.taltarex.mobile.util.BaseViewHolder;
import com.taltarex.mobile.util.ToastHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeatruesAdapter extends BaseAdapter {
	/**
	 * Obtained once per adapter from the downloader's static accessor and used for every cell's
	 * icon.
	 */
	private ImageDownloader image = ImageDownloader.getImageDownloader();

	private Context mContext;
	private int type;
	private List<Map<String, Object>> list;

	public FeatruesAdapter(Context mContext,
			List<Map<String, Object>> features) {
		this.mContext = mContext;
		this.list = features;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the widget shows no rows instead of failing.
		return list == null ? 0 : list.size();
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
		if (convertView == null) {
			// Inflated with a null parent, so layout params declared on the row's root in the XML
			// are not applied.
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_features, null);
		}
		Map<String, Object> map = list.get(position);

		// The text and image ids come from the library R classes, while the clickable layout id
		// comes from this module's R.
		TextView tv = BaseViewHolder.get(convertView, com.taltarex.arenasdk.R.id.text);
		ImageView iv = BaseViewHolder.get(convertView, com.brinozo.android.R.id.image);
		LinearLayout ll = BaseViewHolder.get(convertView, R.id.llfeature);
		// "icon" and "modeName" must be present in every map, because toString on a missing key
		// throws NullPointerException.
		image.download(map.get("icon").toString(), iv,
				ImageDownloader.ImageSize.IMAGE_SIZE_ORIGINAL);
		tv.setText(map.get("modeName").toString());

		// A new listener on each bind keeps the click tied to this position's map even after the
		// view is recycled for another row.
		ll.setOnClickListener(new Listener(map, position));

		return convertView;
	}

	class Listener implements android.view.View.OnClickListener {
		Map<String, Object> map = new HashMap<String, Object>();
		int position;

		public Listener(Map<String, Object> map, int position) {
			this.map = map;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// The listener is only attached to the llfeature layout, so that case is the one that
			// runs.
			switch (v.getId()) {
			case R.id.llfeature:
				Map<String, Object> trackmap = new HashMap<String, Object>();
				// Tracking data handed to jumpActivity: the element name from "modeName" and a
				// fixed path.
				trackmap.put("UI_ELMT", String.valueOf(map.get("modeName")));
				trackmap.put("UI_PATH", "/houseKpr");

				// Flags are compared with the string "1", and a missing key throws here. Example:
				// isopen "1", iscert "1" and a blank login ID lead to the login screen.
				if (map.get("isopen").equals("1")) {
					if (map.get("iscert").equals("1")) {
						if (!StringUtil.isContainBlank(UserSp.getLoginID())) {
							JumpUtil.jumpActivity(mContext,
									String.valueOf(map.get("uri")), trackmap);
						} else {
							CommonJumper.jumpToLogin(mContext);
						}
					} else {
						JumpUtil.jumpActivity(mContext,
								String.valueOf(map.get("uri")), trackmap);
					}
				} else {
					// String concatenation turns a missing "openInfo" into the text "null" instead
					// of throwing.
					ToastHelper.getInstance()
							._toast(map.get("openInfo") + "");
				}
				break;
			default:
				break;
			}
		}

	}

	/**
	 * Swaps the backing list without notifying observers, so the caller must call
	 * notifyDataSetChanged. Returns this so calls can be chained.
	 */
	public BaseAdapter setList(List<Map<String, Object>> list) {
		this.list = list;
		return this;
	}
}
