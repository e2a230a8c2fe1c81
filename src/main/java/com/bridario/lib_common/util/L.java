/*
 * Writes info-level lines to the Android log under the caller's tag.
 */
package com.bridario.lib_common.util;

import android.util.Log;

/**
 * The app's log.
 */
public class L {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
