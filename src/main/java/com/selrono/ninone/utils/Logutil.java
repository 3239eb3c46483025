/*
 * Writes debug and error logs under the tag "print" while the hard-coded debug flag is on.
 */
package com.selrono.ninone.utils;

import android.util.Log;

/**
 * 日志
 *
 */
public class Logutil {
    private static boolean debug = true;

    public static void printD(String msg) {
        if (debug)
            Log.d("print", msg);
    }
    public static void printE(String msg) {
        if (debug)
            Log.e("print", msg);
    }
}
