package com.selrono.ninone.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows the app's short toasts.
 */
public class ToastCommon {

    /**
     * Does nothing without a context (a fragment that is no longer attached passes null).
     */
    public static void showMyToast(Context context, String text) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
