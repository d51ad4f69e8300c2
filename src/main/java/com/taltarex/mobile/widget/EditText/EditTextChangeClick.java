package com.taltarex.mobile.widget.EditText;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Tells a handler, with message what -1, each time the text of an EditText changes, so the screen
 * can search again with the new text.
 */
public class EditTextChangeClick {

    public static final int WHAT_TEXT_CHANGED = -1;

    private EditText editText;
    private Handler handler;
    private final TextWatcher watcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable s) {
            handler.sendEmptyMessage(WHAT_TEXT_CHANGED);
        }
    };

    /** Binds to this field and handler, leaving the field bound before. */
    public void setEditTextChange(EditText editText, Handler handler) {
        if (this.editText != null) {
            this.editText.removeTextChangedListener(watcher);
        }
        this.editText = editText;
        this.handler = handler;
        editText.addTextChangedListener(watcher);
    }
}
