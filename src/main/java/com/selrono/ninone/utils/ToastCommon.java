/*
 * Wraps Toast.makeText with LENGTH_SHORT, so each call briefly shows the given text using the
 * supplied context.
 */
package com.selrono.ninone.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows the app's short toasts.
 */
public class ToastCommon {

    public static void showMyToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
