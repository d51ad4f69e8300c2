/*
 * Attaches a watcher that rewrites a price field as the user types: at most two decimals, a
 * leading "." becomes "0.", and a superfluous leading zero is dropped.
 */
package com.taltarex.mobile.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 金额输入：最多两位小数，以 "." 开头时补 "0"，整数部分不以多余的 "0" 开头
 */
public class EditTextInputUtil {

	public static void setPricePoint(final EditText editText) {
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String text = s.toString();
				// For example, "12.345" is cut to "12.34", which is the dot index plus 3.
				if (text.contains(".") && text.length() - 1 - text.indexOf(".") > 2) {
					text = text.substring(0, text.indexOf(".") + 3);
				} else if (text.startsWith(".")) {
					text = "0" + text;
				} else if (text.startsWith("0") && text.length() > 1 && text.charAt(1) != '.') {
					text = text.substring(1);
				} else {
					return;
				}
				// setText fires this callback again, so each pass applies one rule until no rule
				// matches. For example, ".123" becomes ".12", then "0.12". The cursor is then
				// moved to the end.
				editText.setText(text);
				editText.setSelection(text.length());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}
}
