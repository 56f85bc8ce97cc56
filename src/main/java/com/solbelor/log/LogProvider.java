package com.solbelor.log;

public class LogProvider {
	public static Logger logger = new ConsoleLogger();
}
