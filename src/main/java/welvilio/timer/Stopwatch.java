/*
 * Measures an interval in milliseconds on the uptime clock. start() records the beginning, and
 * stop() returns the elapsed time once per start, or -1 otherwise.
 */
package welvilio.timer;

import android.os.SystemClock;

public final class Stopwatch {

    private TimerState state;
    private long      startTime;
    private long      stopTime;

    public final void start() {
        this.state = TimerState.STARTED;
        this.startTime = SystemClock.uptimeMillis();
    }

    public final long stop() {
        this.stopTime = SystemClock.uptimeMillis();
        long timeLength = -1;
        // A second stop() after one start() finds STOPPED and returns -1, though stopTime is still
        // overwritten.
        if (this.state == TimerState.STARTED) {
            this.state = TimerState.STOPPED;
            timeLength = this.stopTime - this.startTime;

            return timeLength;
        }
        return timeLength;
    }

}
