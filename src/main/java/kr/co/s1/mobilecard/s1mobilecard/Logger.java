/*
 * Wraps android.util.Log so that each call writes only while the static DEBUG flag is true; every
 * method returns 0 whether or not it logged.
 */
package kr.co.s1.mobilecard.s1mobilecard;

import android.util.Log;

public class Logger {

    /**
     * Starts false and is a mutable static, so one assignment turns logging on for all callers.
     */
    public static boolean DEBUG = false ;
    public static int v (String tag, String msg) { if (DEBUG) Log.v(tag, msg); return 0; }

    public static int d (String tag, String msg) { if (DEBUG) Log.d(tag, msg); return 0;  }

    public static int i (String tag, String msg) { if (DEBUG) Log.i(tag, msg); return 0; }

    public static int w (String tag, String msg) { if (DEBUG) Log.w(tag, msg); return 0; }

    public static int w (String tag, Throwable throwable) { if (DEBUG) Log.w(tag, throwable); return 0; }

    public static int e (String tag, String msg)  { if (DEBUG) Log.e(tag, msg); return 0; }
}
