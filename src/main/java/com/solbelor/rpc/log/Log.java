/*
 * Holds the shared logger used by the RPC code; the field is public and can be replaced.
 */
package com.solbelor.rpc.log;

public class Log {
	public static Logger logger = new ConsoleLogger();
}
