/*
 * Offers static v, d, w, i and e logging calls whose bodies are empty, so every message passed in
 * is discarded, including the constructor failures in AES256Util.
 */
package com.jaldalio.vaccinemanager;

// Logging is disabled; all methods are no-ops.
class CopLog {
	private static String TAG = "vaccinemanager";
	
	public static void v(String msg){
	}
	
	public static void d(String msg){
	}
	
	public static void w(String msg){
	}
	
	public static void i(String msg){
	}
	
	public static void e(String msg){
	}
	
	private static String buildLogMsg(String message) {
		// Index 4 assumes two frames of stack-trace machinery, then this method, then one level
		// method, so the caller is named only when called through v..e; the result looks like
		// "[Foo.java > bar > #42] msg".
		StackTraceElement caller = Thread.currentThread().getStackTrace()[4];

		StringBuilder sb = new StringBuilder();
		sb.append("[");
		sb.append(caller.getFileName());
		sb.append(" > ");
		sb.append(caller.getMethodName());
		sb.append(" > #");
		sb.append(caller.getLineNumber());
		sb.append("] ");
		sb.append(message);

		return sb.toString();
	}
}
