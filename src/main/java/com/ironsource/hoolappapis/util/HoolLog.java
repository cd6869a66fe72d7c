/*
 * Wraps android.util.Log under one fixed tag behind a global on/off switch, prefixing each message
 * with the calling class's simple name and method.
 */
package com.ironsource.hoolappapis.util;

import android.util.Log;

public class HoolLog {

	private static boolean enabled = false;
	
	/**
	 * Check if log is enabled and the given priority is included.
	 */
	public static final boolean isLoggable(int level){
		// Every standard Log priority from 2 to 7 has a nonzero low three bits, so for those the
		// result follows enabled alone.
		return enabled && (level & 7) != 0;
	}
	
	/**
	 * Enable or disable logging.
	 */
	public static void setEnabled(boolean enabled) {
		HoolLog.enabled = enabled;
	}
	
	/**
	 * Log the calling method's name.
	 */
	public static final void logCalled(){
		print(Log.DEBUG, "called");
	}
	
	public static final void log(String message){
		print(Log.DEBUG, message);
	}
	
	/**
	 * Index 4 assumes print is reached through exactly one public method such as log or logCalled;
	 * another wrapper level would report the wrong frame. "com.x.Foo" calling from bar() gives
	 * "Foo , bar() | called".
	 */
	private static final void print(int priority, String message){
		StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
		if(stackTrace != null && stackTrace.length > 4){
			StackTraceElement element = stackTrace[4];
			String classFullName = element.getClassName();
			String className = classFullName.substring(classFullName.lastIndexOf(".") + 1);
			message = className + " , " + element.getMethodName() + "() | " + message;
		}
		Log.println(priority, "Hoolapp", message);
	}
}
