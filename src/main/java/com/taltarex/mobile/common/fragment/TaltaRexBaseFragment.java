package com.taltarex.mobile.common.fragment;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.common.jump.CommonJumper;
import com.brinozo.android.R;
import com.brinozo.android.net.NetworkUtil;
import com.brinozo.android.util.DialogHelper;
import com.gallavex.DataTrack;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * Base fragment that reports each resume to the Umeng analytics agent and to DataTrack. It also
 * offers helpers for network checks, the login jump and a loading dialog. Subclasses override
 * getDataTrack to attach browse data; by default it sends null.
 */
public class TaltaRexBaseFragment extends Fragment {

    protected Dialog dialog = null;

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(getActivity());
        dataTrackBrowse();

    }

    /**
     * Detaches the view from its current parent so it can be added elsewhere; it does nothing if
     * the view has no parent.
     */
    protected void clearChildView(View child) {
        ViewGroup viewParent = (ViewGroup) child.getParent();
        if (viewParent != null) {
            viewParent.removeView(child);
        }
    }

    /**
     * 返回便于跟踪分析数据
     *
     * @return
     */
    public Map<String, Object> getDataTrack() {
        return null;
    }

    private void dataTrackBrowse() {

        DataTrack.browseTrack(getDataTrack());
    }

    public void dataTrackClick(String ui_elmt, Map<String, Object> other) {

        DataTrack.clickTrack(ui_elmt, other);
    }

    /**
     * Returns whether the network is up; when flag is true, an offline result also shows a short
     * toast.
     */
    protected boolean isConnected(boolean flag) {
        boolean isOk = false;
        if (!NetworkUtil.isConnectedNet(getActivity())) {
            if (flag) {
                Toast.makeText(getActivity(), this.getResources().getString(R.string.net_disconnected), Toast.LENGTH_SHORT).show();
            }
        } else {
            isOk = true;
        }
        return isOk;
    }

    protected boolean isConnected() {
        return isConnected(true);
    }

    protected void isLogin(Dialog dialog) {
        DialogHelper.closeDialog(dialog);
        CommonJumper.jumpToLogin(getActivity());
    }
    protected void showDialog() {
        if (getActivity() != null) {
            // Each call replaces the stored dialog, so closeDialog dismisses only the latest one.
            // Nothing is shown once the fragment has no activity.
            dialog = DialogHelper.getInstance().createLoadingDialog(getActivity());
            dialog.show();
        }
    }

    protected void closeDialog() {
        if (dialog!=null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
