/*
 * startTimer shows the full time at once and queues a tick. Each tick in handleMessage takes a
 * second off, shows the time and queues the next tick; at zero it calls onFinish. stopTimer and
 * restarts drop pending ticks.
 */
package com.brinozo.android.util;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

/**
 * Counts down whole seconds on this Handler's looper, one tick a second, showing the time left
 * in a TextView ("HH:mm:ss", or the bare seconds) or handing it to the listener.
 */
public class CountDownHandler extends Handler {

    private int mSecond = 0;
    private int interval = 1000;
    /**
     * Ticks carry this code and other messages are ignored; the no-argument constructor leaves it
     * 0 with no TextView.
     */
    private int mWhat;
    private TextView mTv;
    private boolean hasStop = false;
    private boolean mIsOnlySecond;
    private boolean mIsUseCustomCountDownInfo;
    private OnCountDownTimerFinishedListener mListener;

    public interface OnCountDownTimerFinishedListener {
        void onFinish();

        void onCountDown(String currentSecond);
    }

    public CountDownHandler() {
    }

    public CountDownHandler(TextView tv, int what) {
        mTv = tv;
        mWhat = what;
    }

    public void isOnlySecond(boolean isOnlySecond) {
        mIsOnlySecond = isOnlySecond;
    }

    public void isUseCustomCountDownInfo(boolean isUseCustomCountDownInfo) {
        mIsUseCustomCountDownInfo = isUseCustomCountDownInfo;
    }

    public void setOnCountDownTimerFinishedListener(OnCountDownTimerFinishedListener listener) {
        mListener = listener;
    }

    public void startTimer(int second) {
        startTimer(String.valueOf(second));
    }

    public void startTimer(String second) {
        hasStop = false;
        // Pending ticks are dropped first, so a restart never runs two chains.
        removeCallbacksAndMessages(null);
        try {
            // A negative count runs as positive ("-90" gives 90); text that is no number throws to
            // the caller with no tick pending.
            mSecond = Math.abs(Integer.parseInt(second.trim()));
        } catch (NumberFormatException e) {
            throw e;
        }
        show();
        sendMessageDelayed(obtainMessage(mWhat), interval);
    }

    public void stopTimer() {
        hasStop = true;
        removeCallbacksAndMessages(null);
    }

    private void show() {
        // 3725 s shows 01:02:05; hours are not capped, so 90000 gives 25:00:00.
        String text = mIsOnlySecond ? String.valueOf(mSecond)
                : two(mSecond / 3600) + ":" + two(mSecond % 3600 / 60) + ":" + two(mSecond % 60);
        if (mIsUseCustomCountDownInfo) {
            if (mListener != null) {
                mListener.onCountDown(text);
            }
        } else if (mTv != null) {
            mTv.setText(text);
        }
    }

    private String two(int n) {
        return n < 10 ? "0" + n : "" + n;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != mWhat || hasStop) {
            return;
        }
        // Starting from 3, the display shows 3, then 2, 1 and 0 one second apart, and onFinish
        // follows one tick after 0, about four seconds from the start.
        if (mSecond > 0) {
            mSecond--;
            show();
            sendMessageDelayed(obtainMessage(mWhat), interval);
        } else if (mListener != null) {
            mListener.onFinish();
        }
    }
}
