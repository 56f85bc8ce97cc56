package com.solbelor.log;

import com.solbelor.rpc.log.Logger;

public abstract class AbstractLogger implements Logger{
	@Override
	public void log(Class<?> cls, Object... objects) {
		if(isEnabled()){
			output(cls, objects);
		}
	}	

	protected abstract void output(Class<?> cls, Object... objects);
	
	public boolean isEnabled(){
		return true;
	}
	
	public String formatTag(Class<?> cls){
		return "[" + cls.getSimpleName() + "]:";
	}
	
	public String format(Class<?> cls, Object... objects){
		if(objects.length != 1){
			final StringBuilder buffer = new StringBuilder();
			buffer.append(formatTag(cls));
			for(Object o : objects){
				buffer.append(o).append(' ');
			}
			return buffer.toString();
		}
		return new StringBuilder().append(formatTag(cls))
				.append(objects[0]).toString();
	}
}
