/*
 * Wraps android.util.Log so each level writes only when BuildConfig.DEBUG is true; release builds
 * print nothing.
 */
package org.cocos2dx.lua;

import android.util.Log;

import com.fenbetor.android.BuildConfig;

/**
 * Logging that only writes in debug builds.
 */
public class DebugUtil {

    public static void LogDebug(String tag, String msg) {
        if (BuildConfig.DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void LogVerbose(String tag, String msg) {
        if (BuildConfig.DEBUG) {
            Log.v(tag, msg);
        }
    }

    public static void LogErr(String tag, String msg) {
        if (BuildConfig.DEBUG) {
            Log.e(tag, msg);
        }
    }

    public static void LogException(String tag, Exception e) {
        if (BuildConfig.DEBUG) {
            // Passes the exception as the throwable, so the stack trace is logged along with its
            // toString.
            Log.e(tag, e.toString(), e);
        }
    }
}
