/*
 * Fills the parking-space management list and handles the actions on its rows. getView inflates or
 * reuses a row, sets its text, and stores the row position and householder ids as view tags. It
 * also shows or hides views according to the bean's type and userState. Two shared click listeners
 * read those tags back: listener1 opens the users screen for a space, and listener either opens
 * the grant screen or runs terminateAuthorization. That method asks for confirmation, calls the
 * server, and on "OK" sets the row's userState to "0" and redraws. mList is the state they share,
 * indexed by the tagged positions.
 */
package com.taltarex.mobile.parkingcard.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brinozo.android.adapter.FatherAdapter;
import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.android.util.IntentHelper;
import com.brinozo.android.util.JSONHelper;
import com.brinozo.android.util.TimeUtil;
import com.brinozo.android.util.ToastHelper;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.common.view.ConfirmDialog;
import com.taltarex.mobile.parkingcard.activity.GrantPermissionActivity;
import com.taltarex.mobile.parkingcard.activity.ParkingSpaceUsersActivity;
import com.taltarex.mobile.parkingcard.bean.ParkingListBean;
import com.taltarex.mobile.parkingcard.biz.ParkingSpaceHttpBiz;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/***
 * 车位管理界面adapter
 */
public class ParkingSpaceMgmtAdapter extends FatherAdapter{

    /**
     * Must be an TaltaRexBaseActivity: the termination flow casts it to show and close the
     * loading dialog.
     */
    private Context mContext;
    /**
     * Starts empty, so the list shows no rows until setList is called.
     */
    private List<ParkingListBean> mList = new ArrayList<>();

    public ParkingSpaceMgmtAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Keeps the given list object itself, so later changes the caller makes to it appear on the
     * next redraw; the return value is always null.
     */
    @Override
    public BaseAdapter setList(List list) {
        this.mList = list;
        return null;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Indexes straight into mList; ListView only asks for positions below getCount.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated and given a holder only when there is no recycled view; otherwise
        // the holder saved in the view's tag is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_lv_parking_space_management, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if(mList != null){
            ParkingListBean parkingListBean = mList.get(position);
            ParkingListBean.UserBean userBean = parkingListBean.getUser();
            String userState = parkingListBean.getUserState();
            String type = parkingListBean.getType();
            String houseInfo = parkingListBean.getHouseInfo();
            // Formats the user's end timestamp as, for example, 2024/03/05; it is computed for
            // every row but shown only when userState is "1".
            String endTime = TimeUtil.timeStampToDate(userBean.getEndTime(), "yyyy/MM/dd");
            String linkAptHouseholderID = userBean.getLinkAptHouseholderID();
            String parkingLinkAptHouseholderID = parkingListBean.getLinkAptHouseholderID();

            viewHolder.tvParkingInfo.setText(houseInfo);
            // Keyed tags store several values on one view; listener1 reads this position back to
            // find the row's bean.
            viewHolder.llView.setTag(R.id.ll_view, position);
            // The grant button carries the space's householder id, while the termination button
            // below carries the current user's id.
            viewHolder.tvAuthorization.setTag(R.id.tv_authorize_another_to_use,parkingLinkAptHouseholderID);
            viewHolder.tvAuthorization.setOnClickListener(listener);
            viewHolder.tvTerminateAuthor.setTag(R.id.tv_termination_of_the_authorization,linkAptHouseholderID);
            // The position goes under the R.id.btn key so the termination callback can update the
            // right bean.
            viewHolder.tvTerminateAuthor.setTag(R.id.btn,position);
            viewHolder.tvTerminateAuthor.setOnClickListener(listener);
            // Only type "0" rows are tappable and show the icons; the else branch clears the
            // listener because a recycled row may still carry one.
            if (type.equals("0")){
                viewHolder.llView.setOnClickListener(listener1);
                viewHolder.ivIcon1.setVisibility(View.VISIBLE);
                viewHolder.ivIcon2.setVisibility(View.VISIBLE);
            }else {
                viewHolder.llView.setOnClickListener(null);
                viewHolder.ivIcon1.setVisibility(View.GONE);
                viewHolder.ivIcon2.setVisibility(View.GONE);
            }
            if (userState.equals("0")){
                // 显示授权按钮
                viewHolder.tvAuthorization.setVisibility(View.VISIBLE);
                viewHolder.rlUserName.setVisibility(View.GONE);
                viewHolder.rlContact.setVisibility(View.GONE);
                viewHolder.rlValidUtil.setVisibility(View.GONE);
                viewHolder.tvTerminateAuthor.setVisibility(View.GONE);
            }else if (userState.equals("1")){
                // 显示使用者信息及有效期，并显示终止授权按钮
                viewHolder.tvAuthorization.setVisibility(View.GONE);
                viewHolder.rlUserName.setVisibility(View.VISIBLE);
                viewHolder.rlContact.setVisibility(View.VISIBLE);
                viewHolder.rlValidUtil.setVisibility(View.VISIBLE);
                viewHolder.tvTerminateAuthor.setVisibility(View.VISIBLE);
                viewHolder.tvUserName.setText(userBean.getName());
                viewHolder.tvContact.setText(userBean.getPhone());
                viewHolder.tvValidUtil.setText(String.valueOf(endTime));
            }
        }
        return convertView;
    }

    /**
     * 给ListView每一个item注册监听事件
     */
    View.OnClickListener listener1 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int pos = (int)v.getTag(R.id.ll_view);
            String houseInfo = mList.get(pos).getHouseInfo();
            String apartmentId = mList.get(pos).getApartmentID();
            String linkAptHouseholderID = mList.get(pos).getLinkAptHouseholderID();
            Bundle bundle = new Bundle();
            bundle.putString("houseInfo",houseInfo);
            bundle.putString("apartmentID",apartmentId);
            bundle.putString("linkAptHouseholderID",linkAptHouseholderID);
            IntentHelper.getInstances().bundleWithExtra(mContext, ParkingSpaceUsersActivity.class,bundle);
        }
    };

    /**
     * A single instance serves both buttons of every row, and the view id decides the action.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.tv_authorize_another_to_use:// 授权按钮
                    // String.valueOf turns a missing tag into the text "null" instead of throwing.
                    String linkAptHouseholderID = String.valueOf(v.getTag(R.id.tv_authorize_another_to_use));
                    IntentHelper.getInstances().intentWithExtraString(mContext, GrantPermissionActivity.class,"linkAptHouseholderID",linkAptHouseholderID);
                    break;
                case R.id.tv_termination_of_the_authorization:// 终止授权
                    // Unboxes the Integer position set in getView; a missing tag would throw here.
                    int pos = (int)v.getTag(R.id.btn);
                    String linkAptHouseholderID1 = String.valueOf(v.getTag(R.id.tv_termination_of_the_authorization));
                    /**
                     * 终止授权
                     */
                    terminateAuthorization(pos,linkAptHouseholderID1);
                    break;
            }
        }
    };

    /**********************************************ViewHolder*********************************************/
    class ViewHolder{

        @Bind(R.id.ll_view)
        LinearLayout llView;
        @Bind(R.id.tvType)
        TextView tvType;
        @Bind(R.id.ivIcon1)
        ImageView ivIcon1;
        @Bind(R.id.ivIcon2)
        ImageView ivIcon2;
        @Bind(R.id.tv_parking_info)
        TextView tvParkingInfo;
        @Bind(R.id.rl_user_name)
        RelativeLayout rlUserName;
        @Bind(R.id.tv_user_name)
        TextView tvUserName;
        @Bind(R.id.rl_contact)
        RelativeLayout rlContact;
        @Bind(R.id.tv_contact)
        TextView tvContact;
        @Bind(R.id.rl_valid_util)
        RelativeLayout rlValidUtil;
        @Bind(R.id.tv_valid_util)
        TextView tvValidUtil;
        @Bind(R.id.tv_authorize_another_to_use)
        TextView tvAuthorization;
        @Bind(R.id.tv_termination_of_the_authorization)
        TextView tvTerminateAuthor;

        /**
         * Must run before getView touches any field, since it is what assigns them.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this,view);
        }
    }

    /**
     * 终止授权
     * @param pos
     * @param linkAptHouseholderID
     */
    private void terminateAuthorization(final int pos, final String linkAptHouseholderID) {
        // The left button cancels and the right button confirms.
        final ConfirmDialog confirmDialog = new ConfirmDialog(mContext, "温馨提示", "您确定要终止对该使用者的授权？", "取消", "确定");
        confirmDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {

            @Override
            public void doLeft() {
                // Cancelling only closes the dialog; no request is sent.
                confirmDialog.dismiss();

            }

            @Override
            public void doRight() {
                // The confirmation closes before the loading dialog opens, so only one dialog is
                // showing at a time.
                confirmDialog.dismiss();
                ((TaltaRexBaseActivity) mContext).showDialog((TaltaRexBaseActivity) mContext);
                // Sends the user's householder id, the one tagged on the termination button.
                ParkingSpaceHttpBiz.terminateAuthorization(linkAptHouseholderID, new VolleyHttpUtil.ResponseCallBack() {

                    @Override
                    public void handleResponse(JSONObject response, int errCode) {
                        Map map = new HashMap();
                        // The new HashMap is immediately replaced by the converted response.
                        map = JSONHelper.jsonobjToMap(response);
                        // A missing errInfo becomes "null" and takes the toast branch.
                        String errInfo = String.valueOf(map.get("errInfo"));
                        ((TaltaRexBaseActivity) mContext).closeDialog();
                        if (errInfo.equals("OK")){
                            // Updates only the local bean instead of reloading the list; the
                            // redraw then shows the grant button for this row.
                            mList.get(pos).setUserState("0");
                            notifyDataSetChanged();
                        }else {
                            ToastHelper.getInstance()._toast(errInfo);
                        }
                    }
                });
            }
        });
        // Tapping outside does not close the confirmation; a choice must be made with one of its
        // buttons.
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.show();
    }
}
