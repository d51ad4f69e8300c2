/*
 * Shows a dialog with a title, a message and a single button, all set in onCreate on the shared
 * confirm layout. A tap on the button calls doConfirm if a listener is set and does not dismiss
 * the dialog.
 */
package com.taltarex.mobile.common.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brinozo.taltarex.mobile.R;

/**
 * Dialog with a title, a message and one button that reports to the listener.
 */
public class OneBtnConfirmDialog extends Dialog {

    public interface ClickListenerInterface {
        void doConfirm();
    }

    private final String title;
    private final String content;
    private final String btnText;
    private ClickListenerInterface clickListener;

    public OneBtnConfirmDialog(Context context, String title, String content, String btnText) {
        super(context, R.style.ConfirmDialogStyle);
        this.title = title;
        this.content = content;
        this.btnText = btnText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses ConfirmDialog's layout, but the title and message here are never hidden, even
        // when null or empty.
        setContentView(R.layout.dialog_confirm);
        ((TextView) findViewById(R.id.tvTitle)).setText(title);
        ((TextView) findViewById(R.id.tvMessage)).setText(content);
        // The layout's left button is always hidden, leaving the right one as the only button.
        findViewById(R.id.tvBtnLeft).setVisibility(View.GONE);
        TextView button = (TextView) findViewById(R.id.tvBtnRight);
        button.setText(btnText);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // With no listener set the tap is ignored; the dialog stays open either way.
                if (clickListener != null) {
                    clickListener.doConfirm();
                }
            }
        });
    }

    public void setClicklistener(ClickListenerInterface clickListener) {
        this.clickListener = clickListener;
    }
}
