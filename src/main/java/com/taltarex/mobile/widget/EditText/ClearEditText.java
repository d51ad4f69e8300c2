/*
 * An EditText whose right compound drawable acts as a clear button. updateClearIcon shows the icon
 * only while the field is focused and non-empty, and runs on construction, after every text change
 * and on every focus change. A touch released over the icon area clears the text, which in turn
 * hides the icon.
 */
package com.taltarex.mobile.widget.EditText;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.brinozo.taltarex.mobile.R;

/**
 * EditText with a clear icon at its right end, shown while it has focus and text; a tap on the
 * icon empties the field.
 */
public class ClearEditText extends EditText {

    private Drawable clearIcon;

    /**
     * Only the XML-inflation constructor exists, so the view can be created from layouts but not
     * with new ClearEditText(context).
     */
    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A drawableRight set in the layout takes priority; otherwise the default edit_clear
        // drawable is used.
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(R.drawable.edit_clear);
        }
        // setCompoundDrawables draws with the drawable's own bounds, so without these bounds the
        // icon would have zero size.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        // A newly built field is not focused, so this starts with the icon hidden while still
        // storing it.
        updateClearIcon();
        addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                updateClearIcon();
            }
        });
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    private void updateClearIcon() {
        Drawable[] drawables = getCompoundDrawables();
        boolean show = isFocused() && getText().length() > 0;
        // The left, top and bottom drawables are kept; only the right slot is toggled.
        setCompoundDrawables(drawables[0], drawables[1], show ? clearIcon : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the release counts, and only while the icon is showing. For a width of 600, right
        // padding of 20 and an icon 48 wide, an x above 532 clears the field.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth()) {
            // Clearing fires afterTextChanged, which hides the icon. Returning true keeps the tap
            // from also moving the cursor.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
