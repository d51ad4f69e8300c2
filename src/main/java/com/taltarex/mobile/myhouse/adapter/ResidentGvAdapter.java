/*
 * Backs a resident grid on ResidentListActivity: each cell shows a resident's name, a tap opens
 * that resident's detail, and a long press switches every cell into delete mode. Each cell's
 * position is stored as the tag of its name and delete views, so one shared click listener can
 * find the bean it belongs to. Deleting runs in order: confirm dialog, then the activity's
 * progress dialog, then the HTTP request, and finally, on success, the item is removed from the
 * list and the grid is refreshed. The context must be a ResidentListActivity, because the delete
 * path casts it.
 */
package com.taltarex.mobile.myhouse.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.jump.HouseJumper;
import com.brinozo.android.http.OrangeErrorHandler;
import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.android.util.StringUtil;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.view.ConfirmDialog;
import com.taltarex.mobile.myhouse.activity.ResidentListActivity;
import com.taltarex.mobile.myhouse.biz.HouseHttpBiz;
import com.taltarex.mobile.myhouse.entity.ResidentBean2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ResidentGvAdapter extends BaseAdapter {

    /**
     * Backing data, replaced by reference through setList; positions in view tags index into it.
     */
    private List<ResidentBean2> mList = new ArrayList<ResidentBean2>();
    private Context mContext;

    public ResidentGvAdapter(Context context) {
        this.mContext = context;
    }


    /**
     * Only swaps the reference; the grid shows the new data after notifyDataSetChanged, for
     * example via isShowDelIcon.
     */
    public void setList(List<ResidentBean2> list) {
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_gv_resident_list, null);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            viewHolder.ivDel = (ImageView) convertView.findViewById(R.id.ivDel);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Recycled cells get the current position written again, so a click always resolves to the
        // item now shown, not to the one the view was first created for.
        viewHolder.tvName.setTag(position);
        viewHolder.ivDel.setTag(position);
        // Delete-mode state is applied on every bind, so recycled cells pick up a mode change made
        // after they were inflated.
        showDelIcon(viewHolder.ivDel);
        viewHolder.tvName.setText(mList.get(position).getName());
        viewHolder.tvName.setOnClickListener(listener);
        viewHolder.tvName.setOnLongClickListener(longClickListener);
        return convertView;
    }

    /**
     * 跳转到详情
     *
     * @param v
     */
    private void jumpToDetail(View v) {
        // Reads back the position tagged in getView; the tag holds an Integer, so its string form
        // parses cleanly.
        int pos = Integer.parseInt(String.valueOf(v.getTag()));
        String phone = mList.get(pos).getPhone();
        String identity = mList.get(pos).getType();
        String name = mList.get(pos).getName();
        HouseJumper.jumpToResidentDetail(mContext, name, phone, identity);
    }

    /**
     * 删除成员
     *
     * @param v
     */
    private void delResident(View v) {
        int pos = Integer.parseInt(String.valueOf(v.getTag()));
        // The network request and progress dialog start only when validateList accepts the list
        // and this position.
        if (StringUtil.validateList(mList, pos)) {
            String applicationID = mList.get(pos).getLinkAptHouseholderID();
            ((ResidentListActivity) mContext).showDialog((Activity) mContext);
            requestDel(pos, applicationID);
        }
    }

    private void requestDel(final int pos, String applicationID) {
        //请求接口
        HouseHttpBiz.delResident(new VolleyHttpUtil.ResponseCallBack() {
            @Override
            public void handleResponse(JSONObject response, int errCode) {
                ((ResidentListActivity) mContext).closeDialog();
                // isSuccess decides from the response whether the delete worked and is given the
                // failure and success messages to use.
                boolean isOk = OrangeErrorHandler.getInstance().isSuccess(response, "对不起，删除失败，" + "请重试", "恭喜您，删除成功");
                if (isOk) {
                    // The list is checked again because it may have been replaced or shrunk while
                    // the request was in flight.
                    if (StringUtil.validateList(mList, pos)) {
                        mList.remove(pos);
                        notifyDataSetChanged();
                    }
                }
            }
        }, applicationID);
    }

    /**
     * Shared by all cells; set to true by a long press and changed back only by a caller of
     * isShowDelIcon(false).
     */
    private boolean mIsShowDelIcon = false;

    /**
     * Hidden icons also lose their listener, so an invisible icon cannot start a delete.
     */
    private void showDelIcon(ImageView ivDel) {
        if (!mIsShowDelIcon) {
            ivDel.setVisibility(View.INVISIBLE);
            ivDel.setOnClickListener(null);
        } else {
            ivDel.setVisibility(View.VISIBLE);
            ivDel.setOnClickListener(listener);
        }
    }

    public void isShowDelIcon(boolean isShowDelIcon) {
        this.mIsShowDelIcon = isShowDelIcon;
        notifyDataSetChanged();
    }

    /**
     * Shared by the name and delete views of every cell; the view id chooses between opening
     * detail and asking to delete.
     */
    View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tvName:
                    jumpToDetail(v);
                    break;
                case R.id.ivDel:
                    showWarningDialog(v);
                    break;
            }
        }
    };

    View.OnLongClickListener longClickListener = new View.OnLongClickListener() {

        @Override
        public boolean onLongClick(View v) {
            isShowDelIcon(true);
            // Returning true consumes the long press, so the name's click handler does not also
            // open the detail screen.
            return true;
        }
    };

    /**
     * 显示警告框
     */
    private void showWarningDialog(final View v) {
        final ConfirmDialog dialog = new ConfirmDialog(mContext, "提示", "确定要删除吗", "取消", "确认");
        dialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
            @Override
            public void doLeft() {
                dialog.dismiss();
            }

            @Override
            public void doRight() {
                // Deletes before dismissing; both run only when the right ("确认") button is
                // pressed.
                delResident(v);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    class ViewHolder {
        TextView tvName;
        ImageView ivDel;
    }

}
