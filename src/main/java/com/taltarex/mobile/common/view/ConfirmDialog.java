package com.taltarex.mobile.common.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brinozo.taltarex.mobile.R;

/**
 * Dialog with a title, a message and two buttons. An empty title is hidden, and a null button
 * text hides that button. The buttons only report to the listener; the caller dismisses.
 */
public class ConfirmDialog extends Dialog {

    public interface ClickListenerInterface {
        void doLeft();

        void doRight();
    }

    private final String title;
    private final String content;
    private final String leftText;
    private final String rightText;
    private ClickListenerInterface clickListener;

    public ConfirmDialog(Context context, String title, String content, String leftText, String rightText) {
        super(context, R.style.ConfirmDialogStyle);
        this.title = title;
        this.content = content;
        this.leftText = leftText;
        this.rightText = rightText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm);
        setText(R.id.tvTitle, title);
        setText(R.id.tvMessage, content);
        setText(R.id.tvBtnLeft, leftText).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.doLeft();
                }
            }
        });
        setText(R.id.tvBtnRight, rightText).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.doRight();
                }
            }
        });
    }

    /** Shows text in the view of that id, or hides the view when text is null or empty. */
    private TextView setText(int id, String text) {
        TextView view = (TextView) findViewById(id);
        view.setText(text);
        view.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
        return view;
    }

    public void setClicklistener(ClickListenerInterface clickListener) {
        this.clickListener = clickListener;
    }
}
