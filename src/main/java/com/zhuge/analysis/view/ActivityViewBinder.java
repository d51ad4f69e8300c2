/*
 * Binds analytics event rules to the root views of tracked activities and keeps re-applying them.
 * updateEvents replaces the rule map, and resuming an activity requests a rebind. Either way,
 * scheduleBind runs bindAll on the main thread, which cancels the existing listeners and creates
 * one LayoutListener per rule for each activity's decor root view. Each listener applies its rule
 * at once, again on every global layout and every second after that, until it is cancelled or its
 * view is collected; it then detaches and cleans up its rule.
 */
package com.zhuge.analysis.view;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ActivityViewBinder extends BaseTracker {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Maps an activity's canonical class name to its rules. Access is guarded by synchronizing on
     * the map itself, because updateEvents may run off the main thread.
     */
    private final Map<String, List<EventRule>> pendingEvents = new HashMap<>();
    /**
     * Holds the live listeners under their own lock, so cancelling and rebinding do not
     * interleave.
     */
    private final Set<LayoutListener> watchers = new HashSet<>();

    public ActivityViewBinder() {
    }

    private void bindEvents(View view, List<EventRule> rules) {
        // Only bindAll calls this, and scheduleBind keeps bindAll on the main thread, so every
        // listener is built there. Constructing a listener applies its rule immediately.
        synchronized (this.watchers) {
            int size = rules.size();

            for (int i = 0; i < size; ++i) {
                EventRule event = rules.get(i);
                ActivityViewBinder.LayoutListener listener = new ActivityViewBinder.LayoutListener(view, event, this.mainHandler);
                this.watchers.add(listener);
            }

        }
    }

    private void scheduleBind() {
        // The thread check replaces unconditional posting, so a bind requested on the main thread
        // happens synchronously.
        if (Thread.currentThread() == this.mainHandler.getLooper().getThread()) {
            this.bindAll();
        } else {
            this.mainHandler.post(new Runnable() {
                public void run() {
                    ActivityViewBinder.this.bindAll();
                }
            });
        }
    }

    private void bindAll() {
        // Listeners from an earlier bind are cancelled first, as in updateEvents, so a rebind
        // leaves one listener and one timer per view and rule.
        synchronized (this.watchers) {
            for (LayoutListener listener : this.watchers) {
                listener.cancel();
            }

            this.watchers.clear();
        }

        for (Object item : this.getActivities()) {
            Activity activity = (Activity) item;
            String canonicalName = activity.getClass().getCanonicalName();
            View rootView = activity.getWindow().getDecorView().getRootView();
            List<EventRule> activityRules;
            List<EventRule> globalRules;
            synchronized (this.pendingEvents) {
                activityRules = this.pendingEvents.get(canonicalName);
                // rules stored under the null key apply to every activity
                globalRules = this.pendingEvents.get((Object) null);
            }
            if (activityRules != null) {
                this.bindEvents(rootView, activityRules);
            }
            if (globalRules != null) {
                this.bindEvents(rootView, globalRules);
            }
        }
    }

    public void resumeTracking(Activity activity) {
        super.resumeTracking(activity);
        this.scheduleBind();
    }

    @Override
    public void onResume(Object object) {
        this.resumeTracking((Activity) object);
    }

    /**
     * Cancelling before swapping the map stops listeners for the replaced rules even if the posted
     * rebind runs later.
     */
    public void updateEvents(Map<String, List<EventRule>> map) {
        synchronized (this.watchers) {
            for (LayoutListener listener : this.watchers) {
                listener.cancel();
            }

            this.watchers.clear();
        }

        synchronized (this.pendingEvents) {
            this.pendingEvents.clear();
            this.pendingEvents.putAll(map);
        }

        this.scheduleBind();
    }

    @Override
    public boolean isActive() {
        return super.isActive();
    }

    @Override
    public Set getActivities() {
        return super.getActivities();
    }

    @Override
    public void pauseTracking(Activity activity) {
        super.pauseTracking(activity);
    }

    @Override
    public void onPause(Object object) {
        this.pauseTracking((Activity) object);
    }

    private static class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener, Runnable {
        private final WeakReference<View> viewRef;
        private final Handler handler;
        private final EventRule event;
        private boolean attached;
        private volatile boolean cancelled;

        public LayoutListener(View view, EventRule event, Handler handler) {
            this.event = event;
            this.viewRef = new WeakReference<>(view);
            this.handler = handler;
            this.attached = true;
            this.cancelled = false;
            ViewTreeObserver viewTreeObservee = view.getViewTreeObserver();
            // A dead observer gets no layout listener, but the immediate run below still applies
            // the rule once and starts the timer.
            if (viewTreeObservee.isAlive()) {
                viewTreeObservee.addOnGlobalLayoutListener(this);
            }
            this.run();
        }

        /**
         * The attached flag limits the rule's cleanup to at most one run. Cleanup still runs when
         * the view has already been collected.
         */
        private void detach() {
            if (this.attached) {
                View view = (View) this.viewRef.get();
                if (view != null) {
                    ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
                    if (viewTreeObserver.isAlive()) {
                        viewTreeObserver.removeGlobalOnLayoutListener(this);
                    }
                }

                this.event.cleanup();
            }

            this.attached = false;
        }

        /**
         * This may be called from any thread. The flag is volatile and the run is posted, so the
         * detach itself happens on the handler's main thread.
         */
        public void cancel() {
            this.cancelled = true;
            this.handler.post(this);
        }

        public void onGlobalLayout() {
            this.run();
        }

        public void run() {
            if (this.attached) {
                View view = (View) this.viewRef.get();
                if (view != null && !this.cancelled) {
                    this.event.apply(view);
                    // re-apply periodically while the view is alive
                    this.handler.removeCallbacks(this);
                    this.handler.postDelayed(this, 1000L);
                } else {
                    this.detach();
                }
            }

        }

    }
}
