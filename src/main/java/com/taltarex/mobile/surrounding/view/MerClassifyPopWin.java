/*
 * A pop-up grid for picking a merchant category, sized to fill the screen between a top bar and a
 * bottom bar. The constructor builds the whole window: it seeds the grid with a "全部" entry that
 * has an empty ID, wires the click and dismiss callbacks, and starts the network request that
 * appends the real categories. A tap hands the chosen entry's position, industryConfigID and name
 * to the listener, then dismisses the window. Dismissing always ends in listener.onDismiss,
 * whether it came from a tap or from touching outside.
 */
package com.taltarex.mobile.surrounding.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.surrounding.adapter.MerchantTypeAdapter;
import com.taltarex.mobile.surrounding.biz.SurroundHttpBiz;
import com.taltarex.mobile.surrounding.entity.MerchantTypeEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 商家分类弹窗：位于顶栏与底部标签栏之间，列出商家分类（第一项“全部”不筛选）；点一项把它的
 * industryConfigID 和名称交给监听器并关闭。
 */
public class MerClassifyPopWin extends PopupWindow {

    /**
     * Callbacks for the host. onPopupWindowItemClick fires first on a tap, and onDismiss follows
     * because the tap dismisses the window.
     */
    public interface OnPopupWindowItemClickListener {
        /**
         * strItemData is the entry's industryConfigID, which is "" for the leading "全部" entry.
         */
        void onPopupWindowItemClick(int clickPositon, String strItemData, String industryName);

        void onDismiss();
    }

    private OnPopupWindowItemClickListener listener;
    /**
     * Backing list for the grid. Index 0 is always the "全部" entry, so a grid position is a direct
     * index into this list.
     */
    private List<MerchantTypeEntity> types = new ArrayList<MerchantTypeEntity>();
    private MerchantTypeAdapter adapter;

    public MerClassifyPopWin(Activity activity, int topBarHeight, int bottomHeight) {
        // The height is the screen height minus both bars, for example 1920 - 150 - 120 = 1650 px.
        // If the difference drops below WRAP_CONTENT (-2), Math.max picks WRAP_CONTENT instead, so
        // the popup sizes to its content.
        super(LayoutInflater.from(activity).inflate(R.layout.popwin_mer_classify, null),
                ViewGroup.LayoutParams.MATCH_PARENT,
                Math.max(activity.getResources().getDisplayMetrics().heightPixels - topBarHeight - bottomHeight,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
        // Focusable plus outside-touchable with a background drawable lets a touch outside the
        // content or the back key dismiss the popup. The background also gives a translucent dim.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x80000000));

        // A synthetic first entry whose empty ID tells the listener to apply no category filter.
        MerchantTypeEntity all = new MerchantTypeEntity();
        all.setIndustryName("全部");
        all.setIndustryConfigID("");
        types.add(all);
        adapter = new MerchantTypeAdapter(activity, types);
        GridView gvClassify = (GridView) getContentView().findViewById(R.id.gvClassify);
        gvClassify.setAdapter(adapter);
        gvClassify.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Looks the item up in the same list that was handed to the adapter, so grid
                // positions and list indices stay aligned.
                MerchantTypeEntity type = types.get(position);
                if (listener != null) {
                    listener.onPopupWindowItemClick(position, type.getIndustryConfigID(), type.getIndustryName());
                }
                // Dismissing here also triggers the OnDismissListener below, so the host always
                // gets onDismiss after the item callback.
                dismiss();
            }
        });
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });

        // Categories load asynchronously once per popup. Until the response arrives, and also when
        // parsing returns null, only "全部" is shown. Results are appended after it, so its index 0
        // is kept.
        SurroundHttpBiz.getMerchantTypeList(new VolleyHttpUtil.ResponseCallBack() {
            @Override
            public void handleResponse(JSONObject response, int errCode) {
                List<MerchantTypeEntity> list = SurroundHttpBiz.handleMerchantTypeList(response, errCode);
                if (list != null) {
                    types.addAll(list);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * The listener may be set after construction. A tap that happens with no listener only closes
     * the window.
     */
    public void setOnPopupWindowClickListener(OnPopupWindowItemClickListener listener) {
        this.listener = listener;
    }
}
