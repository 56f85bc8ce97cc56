/*
 * Prints messages only when isEnabled is true, prefixed with the caller's simple class name.
 * isEnabled is false unless a subclass overrides it.
 */
package com.solbelor.rpc.log;

public abstract class AbstractLogger implements Logger {
	@Override
	public void log(Class<?> from, Object... message) {
		if (isEnabled()) {
			print(from, message);
		}
	};

	protected abstract void print(Class<?> from, Object... message);

	public boolean isEnabled() {
		return false;
	}

	public String getTag(Class<?> from) {
		return "[" + from.getSimpleName() + "]:";
	}

	/**
	 * A single part is appended as is, while several parts each get a trailing space: "a", 1 gives
	 * "[Foo]:a 1 ".
	 */
	public String format(Class<?> from, Object... message) {
		if (message.length == 1) {
			return getTag(from) + message[0];
		} else {
			StringBuilder builder = new StringBuilder();
			builder.append(getTag(from));
			for (Object msg : message) {
				builder.append(msg);
				builder.append(' ');
			}
			return builder.toString();
		}
	}
}
