/*
 * Writes formatted messages to standard output, but it inherits isEnabled as false, so its log
 * calls print nothing.
 */
package com.solbelor.rpc.log;

public class ConsoleLogger extends AbstractLogger {
	@Override
	public void print(Class<?> from, Object... message) {
		System.out.println(format(from, message));
	}
}
