/*
 * Writes Android log lines at debug, info and error levels, and puts the calling class, method and
 * line in front of each message by walking the current thread's stack. The debug flag is read once
 * from FoundEnvironment.isDebug() when the class loads. The info and error flags start true. Each
 * public method checks its flag before calling getLocation, so the stack walk only runs when the
 * line will be logged. Overloads without a tag use "FoundLog".
 */
package com.huawei.cloudtwopizza.storm.foundation.log;

import android.text.TextUtils;
import android.util.Log;

import com.huawei.cloudtwopizza.storm.foundation.env.FoundEnvironment;

public final class FoundLog {

	/**
	 * Log tag
	 */
	private final static String TAG = "FoundLog";

	/**
	 * DEBUG logger switching
	 */
	private static boolean logEnabled_d = FoundEnvironment.isDebug();

	/**
	 * INFO logger switching
	 */
	private static boolean logEnabled_i = true;
    /**
     * ERROR logger switching
     */
    private static boolean logEnabled_e = true;

	public static void d() {
        if (logEnabled_d) {
            Log.d(TAG, getLocation());
        }
	}

	public static void d(String message) {
        if (logEnabled_d) {
		    Log.d(TAG, getLocation() + message);
        }
	}

	public static void d(String tag, String message) {
        if (logEnabled_d) {
		    Log.d(tag, getLocation() + message);
        }
	}

	public static void i() {
        if (logEnabled_i) {
		    Log.i(TAG, getLocation());
        }
	}

	public static void i(String message) {
        if (logEnabled_i) {
		    Log.i(TAG, getLocation() + message);
        }
	}

	public static void i(String tag, String message) {
        if (logEnabled_i) {
		    Log.i(tag, getLocation() + message);
        }
	}


	public static void e(String message) {
        if (logEnabled_e) {
		    Log.e(TAG, getLocation() + message);
		}
	}

	public static void e(String tag, String message) {
        if (logEnabled_e) {
		    Log.e(tag, getLocation() + message);
        }
	}

	public static void e(String message, Throwable tr) {
        if (logEnabled_e) {
		    Log.e(TAG, getLocation() + message, tr);
        }
	}

	public static void e(Throwable tr) {
        if (logEnabled_e) {
		    Log.e(TAG, getLocation(), tr);
        }
	}

	public static void e() {
        if (logEnabled_e) {
		    Log.e(TAG, getLocation());
        }
	}

	private static String getLocation() {
		final String foundLog = FoundLog.class.getName();
		final StackTraceElement[] traces = Thread.currentThread().getStackTrace();
		boolean found = false;
		for (StackTraceElement trace : traces) {
			try {
				if (!found) {
					if (trace.getClassName().startsWith(foundLog)) {
						found = true;
					}

					continue;
				}

				if (!trace.getClassName().startsWith(foundLog)) {
					// If the class can't be loaded, the exception is swallowed and the walk moves
					// on to the next frame.
					Class<?> clazz = Class.forName(trace.getClassName());
					return "[" + getClassName(clazz) + ":" + trace.getMethodName() + ":" + trace.getLineNumber() + "]: ";
				}

			} catch (final ClassNotFoundException e) {
				// ingore class loader exception
			}

		}
		return "[]: ";

	}

	private static String getClassName(final Class<?> clazz) {
		if (null != clazz) {
			// Anonymous classes have an empty simple name, so the enclosing class's name is used
			// instead. A null class gives an empty string.
			if (!TextUtils.isEmpty(clazz.getSimpleName())) {
				return clazz.getSimpleName();
			}
			return getClassName(clazz.getEnclosingClass());
		}
		return "";
	}

}
