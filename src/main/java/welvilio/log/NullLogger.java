package welvilio.log;

/**
 * Discards every message and ignores setLevel, even levels that FileLogger and LogcatLogger
 * reject. CodecUtils uses it until setLogger is called.
 */
public final class NullLogger implements Logger {
	@Override
	public final void setLevel(int level) {}
	@Override
	public final void debug(String message) {}
	@Override
	public final void errorWithThrowable(String message, Throwable throwable) {}
	@Override
	public final void info(String message) {}
	@Override
	public final void warn(String message) {}
	@Override
	public final void error(String message) {}
}
