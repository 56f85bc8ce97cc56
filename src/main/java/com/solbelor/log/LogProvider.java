package com.solbelor.log;

import com.solbelor.rpc.log.Logger;

public class LogProvider {
	public static Logger logger = new ConsoleLogger();
}
