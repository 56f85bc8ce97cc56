package com.solbelor.rpc.log;

/**
 * The log service.
 * 
 */
public interface Logger {
	void log(Class<?> from, Object... message);
}
