/*
 * Shows short and long toasts. The instance path needs init first. Until then, or when the text is
 * empty, displayToastWithQuickClose does nothing; otherwise it cancels the toast it showed last.
 * The static methods take a context on each call and keep no toast, so later toasts never cancel
 * them.
 */
package com.brinozo.android.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Toasts through one shared Toast, so a new text replaces the one still showing.
 */
public class ToastHelper {
    private static ToastHelper instance;
    private Context context;
    private Toast toast;

    public static synchronized ToastHelper getInstance() {
        if (instance == null) {
            instance = new ToastHelper();
        }
        return instance;
    }

    public void init(Context context) {
        // Keeping the application context means the shared instance holds no activity in memory.
        this.context = context.getApplicationContext();
    }

    /**
     * Same as displayToastWithQuickClose(text).
     */
    public void _toast(String text) {
        displayToastWithQuickClose(text);
    }

    public void displayToastWithQuickClose(String text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void displayToastWithQuickClose(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void displayToastLong(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }
}
