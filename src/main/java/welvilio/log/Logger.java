/*
 * Logging contract for FileLogger, LogcatLogger, NullLogger and CodecUtils; levels are plain ints.
 */
package welvilio.log;

public interface Logger {
	public abstract void setLevel(int level);
	public abstract void debug(String message);
	public abstract void errorWithThrowable(String message, Throwable throwable);
	public abstract void info(String message);
	public abstract void warn(String message);
	public abstract void error(String message);
}
