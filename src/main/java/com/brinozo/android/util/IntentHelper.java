/*
 * Builds explicit intents for a target activity class and launches them through the private start
 * method. A launcher can attach a string or int extra, or a bundle plus an optional Serializable
 * stored under EXTRA_SERIALIZABLE. start then picks a new-task launch, startActivityForResult or a
 * plain startActivity, based on the kind of context and the request code. On the receiving screen,
 * getSerializable reads the same key back. The shared instance holds no state.
 * overridePendingTransition only takes effect right after a start or finish, so
 * jumpActivityAnimation belongs right after those calls.
 */
package com.brinozo.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.brinozo.android.R;

import java.io.Serializable;

/**
 * Opens screens. A Serializable handed on travels under the extra "map".
 */
public class IntentHelper {
    public static final String EXTRA_SERIALIZABLE = "map";
    private static IntentHelper instance;

    /**
     * Lazily creates the one shared object; synchronized so two threads asking at once can't each
     * create one.
     */
    public static synchronized IntentHelper getInstances() {
        if (instance == null) {
            instance = new IntentHelper();
        }
        return instance;
    }

    /**
     * Starts the intent, for a result where requestCode is not -1 and the context is an
     * activity; a context that is no activity gets a new task.
     */
    private static void start(Context context, Intent intent, int requestCode) {
        // A context that is not an activity needs FLAG_ACTIVITY_NEW_TASK to start a screen, and it
        // can't receive a result, so requestCode is ignored on this path.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (requestCode != -1) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Static, unlike the other launchers; opens cls with no extras and no result.
     */
    public static void getIntent(Context context, Class<?> cls) {
        start(context, new Intent(context, cls), -1);
    }

    public void intentWithExtra(Context context, Class<?> cls, String key, String value) {
        // Passes flag 0, so no flag is added; the String form of intentWithExtraString takes the
        // same path.
        intentWithExtra(context, cls, key, value, 0);
    }

    /**
     * A null key adds no extra; flag 0 or -1 adds no flag.
     */
    public void intentWithExtra(Context context, Class<?> cls, String key, String value, int flag) {
        Intent intent = new Intent(context, cls);
        if (key != null) {
            intent.putExtra(key, value);
        }
        // Any flag of zero or less is skipped, not only 0 and -1.
        if (flag > 0) {
            intent.addFlags(flag);
        }
        start(context, intent, -1);
    }

    public void intentWithExtraString(Context context, Class<?> cls, String key, String value) {
        intentWithExtra(context, cls, key, value, 0);
    }

    public void intentWithExtraString(Context context, Class<?> cls, String key, int value) {
        // Puts the int under key and starts without a result.
        start(context, new Intent(context, cls).putExtra(key, value), -1);
    }

    public void bundleWithExtra(Context context, Class<?> cls, Bundle bundle) {
        bundleWithExtra(context, cls, bundle, null, 0, -1);
    }

    public void bundleWithExtra(Context context, Class<?> cls, Serializable serializable) {
        bundleWithExtra(context, cls, null, serializable, 0, -1);
    }

    public void bundleWithExtra(Context context, Class<?> cls, Bundle bundle, Serializable serializable) {
        bundleWithExtra(context, cls, bundle, serializable, 0, -1);
    }

    public void bundleWithExtra(Context context, Class<?> cls, Bundle bundle, Serializable serializable,
                                int flag, int requestCode) {
        Intent intent = new Intent(context, cls);
        // A caller's bundle is used as is, so the serializable is written into that same object
        // and replaces any "map" entry it already held.
        Bundle extras = bundle == null ? new Bundle() : bundle;
        if (serializable != null) {
            extras.putSerializable(EXTRA_SERIALIZABLE, serializable);
        }
        // putExtras copies the bundle's entries into the intent; an empty bundle adds nothing.
        intent.putExtras(extras);
        if (flag > 0) {
            intent.addFlags(flag);
        }
        // A requestCode of -1 starts without a result. For example,
        // bundleWithBundleForResult(activity, X, b, 5) arrives here with 5 and reaches
        // startActivityForResult(intent, 5).
        start(context, intent, requestCode);
    }

    /**
     * Taking an Activity means start's result branch is used; passing -1 still starts without a
     * result.
     */
    public void bundleWithBundleForResult(Activity activity, Class<?> cls, Bundle bundle, int requestCode) {
        bundleWithExtra(activity, cls, bundle, null, 0, requestCode);
    }

    public Serializable getSerializable(Activity activity) {
        // Reads the key that bundleWithExtra writes; gives null when the screen was opened without
        // one.
        return activity.getIntent().getSerializableExtra(EXTRA_SERIALIZABLE);
    }

    /**
     * The slide of a screen coming in, or with isBack of one going back; a context that is no
     * activity shows none.
     */
    public void jumpActivityAnimation(Context context, boolean isBack) {
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        if (isBack) {
            activity.overridePendingTransition(R.anim.anim_activity_finish_enter, R.anim.anim_activity_finish_exit);
        } else {
            activity.overridePendingTransition(R.anim.anim_activity_enter, R.anim.anim_activity_exit);
        }
    }
}
