// Stand-in for the GDT ad SDK's GDTLogger: writes to the Android log.
package com.qq.e.comm.util;

import android.util.Log;

public final class GDTLogger {
    private GDTLogger() {
    }

    public static void i(String msg) {
        Log.i("GDTLogger", msg);
    }
}
