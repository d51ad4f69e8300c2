/*
 * A singleton builds and shows the loading dialog; closeDialog, used by OrangeDataHandler's list
 * readers, closes it again.
 */
package com.brinozo.android.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.brinozo.android.R;

/**
 * The loading dialog shown while a request runs.
 */
public class DialogHelper {
    private static DialogHelper instance;

    public static synchronized DialogHelper getInstance() {
        if (instance == null) {
            instance = new DialogHelper();
        }
        return instance;
    }

    public Dialog createLoadingDialog(Context context) {
        // Uses the default loading message.
        return createLoadingDialog(context, "正在加载，请稍后...");
    }

    /**
     * Shows a loading dialog with the message and returns it.
     */
    public Dialog createLoadingDialog(Context context, String msg) {
        View view = View.inflate(context, R.layout.dialog_layout1, null);
        ((TextView) view.findViewById(R.id.tipTextView)).setText(msg);
        Dialog dialog = new Dialog(context, R.style.loading_dialog);
        // Cancelable, so the back key can close it while the request goes on.
        dialog.setCancelable(true);
        dialog.setContentView(view);
        dialog.show();
        return dialog;
    }

    public static void closeDialog(Dialog dialog) {
        // Null or an already closed dialog is left alone, so closing twice does no harm.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
