/*
 * Forwards debug, info and warn messages to Android Log only while the static enabled flag is
 * true.
 */
package com.instacart.library.truetime;

import android.util.Log;

class TrueTimeLog {
    /**
     * Defaults to false, which silences all output.
     */
    private static boolean enabled;

    static void debug(String tag, String message) {
        if (enabled) {
            Log.d(tag, message);
        }
    }

    static void info(String tag, String message) {
        if (enabled) {
            Log.i(tag, message);
        }
    }

    static void warn(String tag, String message) {
        if (enabled) {
            Log.w(tag, message);
        }
    }
}
