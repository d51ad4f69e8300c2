/*
 * Sends messages to Android's Log under one fixed tag, using FileLogger's level rules: levels 1 to
 * 5 are accepted, errors always pass, warn needs 2, info needs 3 and debug only 5.
 */
package welvilio.log;

import android.util.Log;

public final class LogcatLogger implements Logger {
	// 1 = error, 2 = warn, 3 = info, 5 = debug
	private int level = 3;
	private static final String TAG = "BRSDK-Agent";
	
	@Override
	public final void setLevel(int level) {
		if (level <= 0 || level > 5)
			throw new IllegalArgumentException(
					"Log level is not between ERROR and DEBUG");
		this.level = level;
	}
	
	@Override
	public final void debug(String message) {
		if (level == 5) {
			Log.d(TAG, message);
		}
	}

	@Override
	public final void errorWithThrowable(String message, Throwable throwable) {
		if (level > 0) {
			// Log.e with a throwable adds its stack trace.
			Log.e(TAG, message, throwable);
		}
	}

	@Override
	public final void info(String message) {
		if (level >= 3) {
			Log.i(TAG, message);
		}
	}

	@Override
	public final void warn(String message) {
		if (level >= 2) {
			Log.w(TAG, message);
		}
	}

	@Override
	public final void error(String message) {
		if (level > 0) {
			Log.e(TAG, message);
		}
	}
}
