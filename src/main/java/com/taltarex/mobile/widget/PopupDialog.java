/*
 * Shows a bottom-anchored, full-width share dialog with four share buttons and a cancel label.
 * showDialog sets the content, configures the window, wires the buttons and then shows the dialog.
 * windowDeploy has to run before init, because init finds its views through the window field that
 * windowDeploy sets.
 */
package com.taltarex.mobile.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brinozo.taltarex.mobile.R;
import com.gallavex.DataTrack;

/**
 * 分享弹框
 */
public class PopupDialog extends Dialog {

    private Context context;
    private View mMenuView;
    private ImageButton ibPengyouquan;
    private ImageButton ibWeibo;
    private ImageButton ibWeixin;
    private ImageButton ibQQ;
    private TextView tvCancel;
    private int height;
    private Window window = null;

    public PopupDialog(Context context) {
        super(context, R.style.PopupDialogStyle);
        this.context = context;
    }

    public void showDialog(int layoutResID, View.OnClickListener itemsOnClick) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_share, null);
        height = view.getHeight();
        setContentView(view);
        windowDeploy();
        // layoutResID is used only to look up mMenuView. The share buttons always come from
        // dialog_share.
        init(layoutResID, itemsOnClick);
        show();
        setCanceledOnTouchOutside(true);

    }

    private void init(int layoutResID, View.OnClickListener itemsOnClick) {
        ibPengyouquan = (ImageButton) window.findViewById(R.id.ib_pengyouquan);
        ibWeibo = (ImageButton) window.findViewById(R.id.ib_weibo);
        ibWeixin = (ImageButton) window.findViewById(R.id.ib_weixin);
        ibQQ = (ImageButton) window.findViewById(R.id.ib_qq);
        tvCancel = (TextView) window.findViewById(R.id.tv_cancel);
        mMenuView = window.findViewById(layoutResID);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Cancel closes the dialog and records a "btnCancel" click with DataTrack. The
                // share buttons do no tracking here and rely on the caller's listener.
                dismiss();
                DataTrack.clickTrack("btnCancel", null);
            }
        });
        ibPengyouquan.setOnClickListener(itemsOnClick);
        ibWeibo.setOnClickListener(itemsOnClick);
        ibWeixin.setOnClickListener(itemsOnClick);
        ibQQ.setOnClickListener(itemsOnClick);
    }

    public void windowDeploy() {
        window = getWindow(); //得到对话框窗口
        window.setWindowAnimations(R.style.dialogWindowAnim);
        WindowManager.LayoutParams wl = window.getAttributes();
        // Full width and bottom gravity make the dialog a sheet along the screen's bottom edge.
        // The height is left at the window's default.
        wl.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        wl.gravity = Gravity.BOTTOM;
        window.setAttributes(wl);

    }

}
