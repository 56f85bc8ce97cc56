package com.solbelor.log;

public class ConsoleLogger extends AbstractLogger{

	@Override
	public void output(Class<?> cls, Object... objects) {
		 System.err.println(format(cls,objects));
	}

}
