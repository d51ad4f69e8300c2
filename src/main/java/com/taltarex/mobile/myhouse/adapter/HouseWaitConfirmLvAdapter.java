/*
 * Lists pending certification records and routes taps according to a status string that the owner
 * sets with setCurrentStatus. getView stores two things in view tags: the row position on the
 * house info text and the application id on the identity text and jump icon. Both click listeners
 * read those tags back when they fire. Deletion is a chain: the long press opens a confirm dialog,
 * confirming calls delItem, and delItem requests deletion on the server before it removes the row.
 * That path casts mContext to HouseWaitConfirmActivity, so a host of that type is required.
 */
package com.taltarex.mobile.myhouse.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.common.jump.HouseJumper;
import com.brinozo.android.adapter.FatherAdapter;
import com.brinozo.android.http.OrangeErrorHandler;
import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.android.util.StringUtil;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.view.ConfirmDialog;
import com.taltarex.mobile.myhouse.activity.HouseWaitConfirmActivity;
import com.taltarex.mobile.myhouse.biz.HouseBiz;
import com.taltarex.mobile.myhouse.biz.HouseHttpBiz;
import com.taltarex.mobile.myhouse.entity.HouseBean;
import com.taltarex.mobile.myhouse.entity.WaitCertEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Lists pending certification requests. In STATUS_WAIT a tap opens the house code; in any other
 * status it opens the expired-code page. In STATUS_EXPIRE a long press also offers deletion.
 */
public class HouseWaitConfirmLvAdapter extends FatherAdapter {

    private Context mContext;
    /**
     * Starts empty so the adapter is usable before setList is called.
     */
    private List<WaitCertEntity> mList = new ArrayList<>();

    /**
     * Defaults to STATUS_WAIT, the house-code view.
     */
    private String mCurrentStatus=HouseBean.STATUS_WAIT;

    public HouseWaitConfirmLvAdapter(Context context){
        mContext=context;
    }

    /**
     * The listeners read the status when an event fires, so no redraw is needed after changing it.
     */
    public void setCurrentStatus(String currentStatus){
        this.mCurrentStatus=currentStatus;
    }

    @Override
    public BaseAdapter setList(List list) {
        // Keeps the caller's list itself rather than a copy, so removals in delItem also change
        // the caller's list. A null list gives a count of 0.
        mList=list;
        return this;
    }

    @Override
    public int getCount() {
        return mList==null?0:mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView==null){
            convertView= LayoutInflater.from(mContext).inflate(R.layout.item_lv_wait_confirm,null);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder= (ViewHolder) convertView.getTag();
        }
        // The position is kept as a string so delItem can parse it back with Integer.parseInt.
        holder.tvHouseInfo.setTag(""+position);
        holder.tvHouseInfo.setOnLongClickListener(longClickListener);
        holder.tvHouseInfo.setText(mList.get(position).getHouseInfo());
        holder.tvIdentity.setText(HouseBiz.getIdentityName(
                mContext,mList.get(position).getType()));
        // Both tappable views carry the application id, which the click listener turns into a
        // string with String.valueOf.
        holder.ivJumpCode.setTag(mList.get(position).getApplicationID());
        holder.tvIdentity.setTag(mList.get(position).getApplicationID());
        holder.tvIdentity.setOnClickListener(listener);
        holder.ivJumpCode.setOnClickListener(listener);
        return convertView;
    }


    /**
     * Returns false in every status, so the long press is never reported as consumed.
     */
    View.OnLongClickListener longClickListener=new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            if (mCurrentStatus.equals(HouseBean.STATUS_EXPIRE)){
                showWarningDialog(view);
            }
            return false;
        }
    };

    View.OnClickListener listener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String certID=String.valueOf(view.getTag());
            jumpToDetail(certID);
        }
    };

    private void jumpToDetail(String certID) {
        // Only STATUS_WAIT opens the house code; every other status, including STATUS_EXPIRE,
        // opens the expired-code page.
        if (mCurrentStatus.equals(HouseBean.STATUS_WAIT)){
            HouseJumper.jumpToHouseCode(mContext,certID);
        }else{
            HouseJumper.jumpToCodeExpire(mContext,certID);
        }
    }

    static class ViewHolder {
        @Bind(R.id.rlRoot)
        RelativeLayout rlRoot;
        @Bind(R.id.tvHouseInfo)
        TextView tvHouseInfo;
        @Bind(R.id.tvIdentity)
        TextView tvIdentity;
        @Bind(R.id.ivJumpCode)
        ImageView ivJumpCode;

        public ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }

    private void showWarningDialog(final View view){
        // Left button cancels; right button deletes, then dismisses.
        final ConfirmDialog dialog=new ConfirmDialog(mContext,"提示","确定要删除吗","取消","确认");
        dialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
            @Override
            public void doLeft() {
                dialog.dismiss();
            }
            @Override
            public void doRight() {
                delItem(view);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void delItem(View v){
        // Parses the position tag set in getView for this row.
        final int pos= Integer.parseInt(String.valueOf(v.getTag()));
        if (StringUtil.validateList(mList,pos)){
            // The id is read before the request starts, so the callback acts on the row that was
            // chosen.
            String applicationID=mList.get(pos).getApplicationID();
            ((HouseWaitConfirmActivity)mContext).showDialog((Activity) mContext);

            // The progress dialog shown just before this request is closed first in the callback,
            // whatever the outcome. isSuccess is given both the failure and the success message.
            HouseHttpBiz.delExpireUser(new VolleyHttpUtil.ResponseCallBack() {
                @Override
                public void handleResponse(JSONObject response, int errCode) {
                    ((HouseWaitConfirmActivity)mContext).closeDialog();
                    boolean isOk= OrangeErrorHandler.getInstance()
                            .isSuccess(response,"对不起，删除失败，请重试","删除成功");
                    // The position is checked again because the list may have been replaced or
                    // shortened while the request was running.
                    if (isOk&& StringUtil.validateList(mList,pos)){
                        mList.remove(pos);
                        notifyDataSetChanged();
                    }
                }
            },applicationID);

        }
    }
}
