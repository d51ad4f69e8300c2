/*
 * Builds a dialog from texts given to the constructor and applied in onCreate, where each text
 * view is filled and hidden when its text is null or empty. The button handlers read clickListener
 * at tap time, so setClicklistener works before or after show(). The single-button constructor
 * passes null for the size and the left text, which hides both views.
 */
package com.taltarex.mobile.common.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brinozo.taltarex.mobile.R;

/**
 * Dialog with a title, a message, an optional download size and one or two buttons. A null
 * button text hides that button. The buttons only report to the listener; the caller dismisses.
 */
public class NewConfirmDialog extends Dialog {

    public interface ClickListenerInterface {
        void doLeft();

        void doRight();
    }

    private final String updateSize;
    private final String title;
    private final String content;
    private final String leftText;
    private final String rightText;
    private ClickListenerInterface clickListener;

    /** One button, the right one. */
    public NewConfirmDialog(Context context, String title, String content, String rightText) {
        // Arguments map to updateSize = null and leftText = null, so only the title, message and
        // right button appear.
        this(null, context, title, content, null, rightText);
    }

    /** An update notice: updateSize is shown under the title. */
    public NewConfirmDialog(String updateSize, Context context, String title, String content,
                            String leftText, String rightText) {
        super(context, R.style.ConfirmDialogStyle);
        this.updateSize = updateSize;
        this.title = title;
        this.content = content;
        this.leftText = leftText;
        this.rightText = rightText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same layout as ConfirmDialog, so tvUpdateSize must exist in that layout for the
        // lookup in setText to find a view.
        setContentView(R.layout.dialog_confirm);
        setText(R.id.tvTitle, title);
        setText(R.id.tvUpdateSize, updateSize);
        setText(R.id.tvMessage, content);
        // The click handlers never dismiss the dialog; a tap with no listener set does nothing.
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

    /**
     * Returns the view so onCreate can attach a click handler in the same expression.
     */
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
