/*
 * Shows merchant categories as icon-and-name cells, one per MerchantTypeEntity. The icon URL is
 * built by QiniuHelper and loaded through ImageLoader.
 */
package com.taltarex.mobile.surrounding.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinozo.taltarex.mobile.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.taltarex.mobile.surrounding.entity.MerchantTypeEntity;
import com.taltarex.mobile.util.BaseViewHolder;
import com.mirelor.qiniu.QiniuHelper;

import java.util.List;

/**
 * Des:商家的功能
 */
public class MerchantTypeAdapter extends BaseAdapter {
    private int type;
    private List<MerchantTypeEntity> list;

    private Context mContext;
    public MerchantTypeAdapter(Context context, List<MerchantTypeEntity> list) {
        mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks getItem and getView for no position.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder=new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_features, null);
            // The text and image ids come from library R classes, while the container id comes
            // from the app's own R.
            holder.tv=(TextView)BaseViewHolder.get(view, com.taltarex.arenasdk.R.id.text);
            holder.iv=(ImageView)BaseViewHolder.get(view, com.brinozo.android.R.id.image);
            holder.ll=(LinearLayout)BaseViewHolder.get(view, R.id.llfeature);

            view.setTag(holder);
        }
        else{
            holder = (ViewHolder) view.getTag();
        }

        MerchantTypeEntity mte=list.get(i);
        // A null entry leaves the cell untouched, so a recycled view keeps the previous item's
        // icon and name.
        if(mte!=null){

            // No display options are passed, so ImageLoader's configured defaults apply.
            ImageLoader.getInstance().displayImage(QiniuHelper.getUrlWithQiniuListLogo(mte.getIcon()), holder.iv);
            holder.tv.setText(mte.getIndustryName());




        }
        return view;
    }

    /**
     * This is not an override, since the class extends BaseAdapter directly. It only swaps the
     * list; nothing here calls notifyDataSetChanged.
     */
    public BaseAdapter setList(List<MerchantTypeEntity> list) {
        this.list = list;
        return this;
    }

    class ViewHolder {
        TextView tv;
        ImageView iv;
        LinearLayout ll;

    }

}
