/*
 * Writes each message to a file as a timestamped, tagged line and flushes after every write.
 * Messages above the current level are dropped.
 */
package welvilio.log;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class FileLogger implements Logger {
	private final PrintWriter writer;
	// 1 = error, 2 = warn, 3 = info, 5 = debug
	private int level = 3;
	
	public FileLogger(String fileFullName) {
		try {
			// FileOutputStream truncates any existing file. A path that cannot be opened becomes a
			// RuntimeException.
			writer = new PrintWriter(new FileOutputStream(fileFullName));
		} catch (FileNotFoundException e) {
			throw new RuntimeException(e);
		}
	}
	
	private void write(String tag, String message) {
		long ms = System.currentTimeMillis();
		// The timestamp uses the device's default time zone.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dateStr = formatter.format(new Date(ms));
		writer.write(dateStr + " [" + tag + "] " + message + "\n");
		writer.flush();
	}
	
	@Override
	public final void setLevel(int level) {
		// Accepts levels 1 to 5. Level 4 behaves like 3, because info needs at least 3 and debug
		// needs exactly 5. For example, level 2 keeps only warn and error.
		if (level <= 0 || level > 5)
			throw new IllegalArgumentException(
					"Log level is not between ERROR and DEBUG");
		this.level = level;
	}
	
	@Override
	public final void debug(String message) {
		if (level == 5) {
			write("debug", message);
		}
	}
	
	@Override
	public final void errorWithThrowable(String message, Throwable throwable) {
		// The level is never below 1, so errors are always written.
		if (level > 0) {
			write("error", message);
			// The stack trace follows the message line, and this flush pushes it out.
			throwable.printStackTrace(writer);
			writer.flush();
		}
	}
	
	@Override
	public final void info(String message) {
		if (level >= 3) {
			write("info", message);
		}
	}

	@Override
	public final void warn(String message) {
		if (level >= 2) {
			write("warn", message);
		}
	}

	@Override
	public final void error(String message) {
		if (level > 0) {
			write("error", message);
		}
	}
}
