/*
 * Builds a horizontal row of equal-width cells, split by divider lines over a bordered background,
 * plus the hidden EditText inflated from the gridpasswordview layout. The EditText's length filter
 * caps input at the cell count. After each edit a watcher redraws every cell from the whole text,
 * as the character or the mask, and tells the listener. A click on the row focuses the EditText
 * and asks for the soft keyboard, so all typing lands there.
 */
package com.brinozo.android.view.gridpasswordview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinozo.android.R;

/**
 * A row of password cells. Typing goes into one hidden field (inputView); each cell shows one
 * masked character, and the listener hears every change and the full password.
 */
public class GridPasswordView extends LinearLayout {

    /** gpvPasswordType value that shows the typed characters. */
    private static final int TYPE_VISIBLE_PASSWORD = 2;

    /**
     * onTextChanged gets the whole text after every edit, deletions included; onInputFinish
     * follows it whenever the text fills every cell.
     */
    public interface OnPasswordChangedListener {
        void onTextChanged(String psw);

        void onInputFinish(String psw);
    }

    private final TextView[] cells;
    private final EditText inputView;
    private final String mask;
    private final boolean visible;
    private OnPasswordChangedListener listener;

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.gridPasswordView);
        int textColor = a.getColor(R.styleable.gridPasswordView_gpvTextColor, 0xFF333333);
        // 0 stands for "no size given": the check below then leaves the cells at the TextView
        // default size.
        int textSize = a.getDimensionPixelSize(R.styleable.gridPasswordView_gpvTextSize, 0);
        int lineColor = a.getColor(R.styleable.gridPasswordView_gpvLineColor, 0xFFCCCCCC);
        int gridColor = a.getColor(R.styleable.gridPasswordView_gpvGridColor, 0xFFFFFFFF);
        // The default of 1 is a raw pixel count, not dip.
        int lineWidth = a.getDimensionPixelSize(R.styleable.gridPasswordView_gpvLineWidth, 1);
        // Gives both the cell count and the maximum input length; for example, 6 makes six cells
        // and five dividers.
        int length = a.getInt(R.styleable.gridPasswordView_gpvPasswordLength, 6);
        String transformation = a.getString(R.styleable.gridPasswordView_gpvPasswordTransformation);
        // Any gpvPasswordType value other than 2 masks the characters.
        visible = a.getInt(R.styleable.gridPasswordView_gpvPasswordType, 0) == TYPE_VISIBLE_PASSWORD;
        a.recycle();
        // Without a transformation attribute each filled cell shows ●; a transformation text is
        // shown whole in each cell.
        mask = transformation == null ? "●" : transformation;

        GradientDrawable bg = new GradientDrawable();
        bg.setColor(gridColor);
        bg.setStroke(lineWidth, lineColor);
        setBackground(bg);

        LayoutInflater.from(context).inflate(R.layout.gridpasswordview, this);
        inputView = (EditText) findViewById(R.id.inputView);
        // setFilters replaces the field's filters, so this length cap is its only filter and input
        // beyond length is cut off.
        inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        cells = new TextView[length];
        for (int i = 0; i < length; i++) {
            // A divider of lineWidth pixels goes before each cell except the first.
            if (i > 0) {
                View divider = new View(context);
                divider.setBackgroundColor(lineColor);
                addView(divider, new LayoutParams(lineWidth, LayoutParams.MATCH_PARENT));
            }
            cells[i] = new TextView(context);
            cells[i].setGravity(android.view.Gravity.CENTER);
            cells[i].setTextColor(textColor);
            if (textSize > 0) {
                cells[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
            // Width 0 with weight 1 splits the row's width evenly among the cells.
            addView(cells[i], new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        inputView.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                String psw = s.toString();
                for (int i = 0; i < cells.length; i++) {
                    // Cells past the text's end are cleared, so a deletion empties the last filled
                    // cell. With "123" and six cells, cells 0 to 2 show the mask and cells 3 to 5
                    // show nothing.
                    cells[i].setText(i < psw.length() ? (visible ? String.valueOf(psw.charAt(i)) : mask) : "");
                }
                // The cells update even when no listener is set.
                if (listener != null) {
                    listener.onTextChanged(psw);
                    // The length filter keeps the text from exceeding the cell count, so equal
                    // length means full; deleting and retyping the last character fires
                    // onInputFinish again.
                    if (psw.length() == cells.length) {
                        listener.onInputFinish(psw);
                    }
                }
            }
        });
        setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Focus comes first so the input method targets the hidden field.
                inputView.requestFocus();
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(inputView, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        this.listener = listener;
    }
}
