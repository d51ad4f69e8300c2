/*
 * Forwards foreground-state change notices to the state manager on the thread of the given Looper.
 * A message with what 1 logs the manager's current foregroundState and passes that same value to
 * access$5800 on the manager. Any other message goes to the default Handler handling.
 */
package com.welvilio.agent.android.background;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class ForegroundHandler extends Handler {
    private AppForegroundStateManager manager;

    private ForegroundHandler(AppForegroundStateManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    /**
     * The byte parameter is ignored; it only gives this package-visible constructor a signature
     * distinct from the private one it delegates to.
     */
    ForegroundHandler(AppForegroundStateManager manager, Looper looper, byte dummy) {
        this(manager, looper);
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                AppForegroundStateManager.logger.warn(AppForegroundStateManager.logPrefix
                        + " App just changed foreground state to: "
                        + manager.foregroundState);
                // The state is read from the manager when the message is handled, not when it was
                // sent, so several quick changes report only the latest value.
                AppForegroundStateManager.access$5800(manager, manager.foregroundState);
                return;
            default:
                super.handleMessage(msg);
                return;
        }
    }
}
