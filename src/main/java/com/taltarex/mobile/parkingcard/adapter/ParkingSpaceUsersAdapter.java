/*
 * Shows the users authorised on a parking space, one row per ParkingUsersListBean, with usage
 * period, name, phone and authorisation date. A row whose state is "0" or "1" shows the
 * terminate-authorisation area. A row in state "2" hides that area and offers deletion on long
 * press instead. Both actions find their row through a position stored as a view tag, ask for
 * confirmation, show the activity's loading dialog and call ParkingSpaceHttpBiz. An "OK" errInfo
 * reply updates mList in place and refreshes the list; any other reply is shown as a toast. The
 * context must be a TaltaRexBaseActivity for those actions to work.
 */
package com.taltarex.mobile.parkingcard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brinozo.android.adapter.FatherAdapter;
import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.android.util.TimeUtil;
import com.brinozo.android.util.ToastHelper;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.common.view.ConfirmDialog;
import com.taltarex.mobile.parkingcard.bean.ParkingUsersListBean;
import com.taltarex.mobile.parkingcard.biz.ParkingSpaceHttpBiz;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Des:  车位使用者管理列表
 */

public class ParkingSpaceUsersAdapter extends FatherAdapter {

    /**
     * One holder is made per inflated row and stored as that row's tag, so recycled rows skip the
     * view lookups.
     */
    class ViewHolder {
        @Bind(R.id.llItem)
        LinearLayout llItem;
        @Bind(R.id.tv_use_duration)
        TextView tvUserDuration;
        @Bind(R.id.tv_user_name)
        TextView tvUserName;
        @Bind(R.id.tv_contact)
        TextView tvContact;
        @Bind(R.id.tv_authorize_time)
        TextView tvAuthorizeTime;
        @Bind(R.id.btn_terminate_authorization)
        Button btnTerminateAuthor;
        @Bind(R.id.ll_termiante)
        LinearLayout llTerminate;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private Context mContext;
    /**
     * Starts empty so getCount returns 0 before setList is called.
     */
    private List<ParkingUsersListBean> mList = new ArrayList<ParkingUsersListBean>();

    public ParkingSpaceUsersAdapter(Context context) {
        mContext = context;
    }

    @Override
    public BaseAdapter setList(List list) {
        // Keeps the caller's list reference, so removals made later in deleteUser also change the
        // caller's list.
        this.mList = list;
        return null;
    }

    @Override
    public int getCount() {
        // A null list passed to setList counts as zero rows instead of throwing.
        return mList == null ? 0 : mList.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a row with no recycled view is inflated; otherwise the holder is taken back from
        // the tag.
        if (null == convertView) {
            convertView =
                    LayoutInflater.from(mContext).inflate(
                            R.layout.item_lv_parking_space_users, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Start and end times arrive as strings and go through Long.parseLong, so a non-numeric
        // value throws NumberFormatException while the row is drawn. The authorisation time is
        // already passed as a number.
        ParkingUsersListBean parkingListUsersBean = mList.get(position);
        String userState = parkingListUsersBean.getState();
        String startTime = TimeUtil.timeStampToDate(Long.parseLong(parkingListUsersBean.getStartTime()), "yyyy/MM/dd");
        String endTime = TimeUtil.timeStampToDate(Long.parseLong(parkingListUsersBean.getEndTime()), "yyyy/MM/dd");
        String name = parkingListUsersBean.getName();
        String authorizationTime = TimeUtil.timeStampToDate(parkingListUsersBean.getAuthorizationTime(), "yyyy/MM/dd");
        String contact = parkingListUsersBean.getPhone();

        //设置对应数据给对应控件
        viewHolder.btnTerminateAuthor.setTag(R.id.btn_terminate_authorization, position);
        viewHolder.btnTerminateAuthor.setOnClickListener(listener);

        viewHolder.tvUserDuration.setText(startTime + "至" + endTime);
        viewHolder.tvUserName.setText(name);
        viewHolder.tvContact.setText(contact);
        viewHolder.tvAuthorizeTime.setText(authorizationTime);
        //使用者状态为未终止授权和正常在使用时，显示终止授权按钮
        if (userState.equals("0") || userState.equals("1")) {
            viewHolder.llTerminate.setVisibility(View.VISIBLE);
            viewHolder.llItem.setOnLongClickListener(null);
        } else if (userState.equals("2")) { //使用者已经终止授权，允许删除使用者，显示删除对话框功能
            viewHolder.llTerminate.setVisibility(View.GONE);
            // Stores the position for longClickListener, under the llItem id as key.
            viewHolder.llItem.setTag(R.id.llItem, position);
            viewHolder.llItem.setOnLongClickListener(longClickListener);
        }
        return convertView;
    }

    View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            // Returns false, so the long click is not reported as consumed.
            int pos = (int) view.getTag(R.id.llItem);
            deleteUser(pos);
            return false;
        }
    };

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Reads the position stored in getView for this button.
            int pos = (int) view.getTag(R.id.btn_terminate_authorization);
            terminateAuthorization(pos);
        }
    };


    //终止授权
    private void terminateAuthorization(final int pos) {
        // Asks for confirmation, then calls the server. The householder ID is captured now for use
        // in the callback. mContext must be an TaltaRexBaseActivity, or the casts below throw
        // ClassCastException.
        final String linkAptHouseholderID = mList.get(pos).getLinkAptHouseholderID();
        // The arguments are title, message, left button text and right button text; doLeft only
        // closes the dialog.
        final ConfirmDialog confirmDialog = new ConfirmDialog(mContext, "温馨提示",
                "您确定要终止对该使用者的授权？", "取消", "确定");

        confirmDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
            @Override
            public void doLeft() {
                confirmDialog.dismiss();
            }

            @Override
            public void doRight() {
                confirmDialog.dismiss();
                ((TaltaRexBaseActivity) mContext).showDialog((TaltaRexBaseActivity) mContext);
                ParkingSpaceHttpBiz.terminateAuthorization(linkAptHouseholderID, new VolleyHttpUtil.ResponseCallBack() {
                    @Override
                    public void handleResponse(JSONObject jsonObject, int code) {
                        Map<String, Object> map = new HashMap<String, Object>();
                        map = JSONHelper.jsonobjToMap(jsonObject);
                        // String.valueOf turns a missing errInfo into the text "null", which then
                        // falls through to the toast branch.
                        String errInfo = String.valueOf(map.get("errInfo"));
                        ((TaltaRexBaseActivity) mContext).closeDialog();
                        if (errInfo.equals("OK")) {
                            // The state is changed locally rather than reloaded, so the redraw
                            // hides the terminate area and turns on long-press deletion for this
                            // row.
                            mList.get(pos).setState("2");
                            notifyDataSetChanged();
                        } else {
                            ToastHelper.getInstance()._toast(errInfo);
                        }
                    }
                });

            }
        });

        // The dialog can only be closed through its buttons.
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.show();
    }

    /**
     * Offered only on state-"2" rows through longClickListener; confirming asks the server to
     * delete the authorisation and drops the row on success.
     */
    private void deleteUser(final int pos) {
        final ConfirmDialog confirmDialog = new ConfirmDialog(mContext, "温馨提示",
                "您确定要删除该使用者？", "取消", "确定");

        confirmDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
            @Override
            public void doLeft() {
                confirmDialog.dismiss();
            }

            @Override
            public void doRight() {
                confirmDialog.dismiss();
                ((TaltaRexBaseActivity) mContext).showDialog((TaltaRexBaseActivity) mContext);
                // Unlike terminateAuthorization, the ID is read when the user confirms, using the
                // position saved at the long press.
                String linkAptHouseholderID = mList.get(pos).getLinkAptHouseholderID();
                ParkingSpaceHttpBiz.deleteAuthorization(linkAptHouseholderID, new VolleyHttpUtil.ResponseCallBack() {

                    @Override
                    public void handleResponse(JSONObject jsonObject, int code) {
                        Map<String, Object> map = new HashMap<String, Object>();
                        map = JSONHelper.jsonobjToMap(jsonObject);
                        String errInfo = String.valueOf(map.get("errInfo"));
                        ((TaltaRexBaseActivity) mContext).closeDialog();
                        if (errInfo.equals("OK")) {
                            // Removes by the index taken at the long press; later rows shift down
                            // one place before the redraw.
                            mList.remove(pos);
                            setList(mList);
                            notifyDataSetChanged();
                        } else {
                            ToastHelper.getInstance()._toast(errInfo);
                        }
                    }

                });
            }
        });
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.show();
    }
}
