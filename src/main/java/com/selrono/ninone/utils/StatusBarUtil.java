package com.selrono.ninone.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar helpers.
 */
public class StatusBarUtil {

    /**
     * Lays the content out under a transparent status bar. With blackStatusBarText the status bar
     * icons and text turn dark, which the platform supports from API 23 on; below that they stay
     * light.
     */
    @SuppressWarnings("deprecation")
    public static void fullScreen(Activity activity, boolean blackStatusBarText) {
        Window window = activity.getWindow();
        // While FLAG_TRANSLUCENT_STATUS is set, the platform draws its own scrim and ignores
        // setStatusBarColor.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // setStatusBarColor below has no effect without this flag.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Content starts under the status bar, so layouts must add that inset themselves.
        int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (blackStatusBarText && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            option |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(option);
        window.setStatusBarColor(Color.TRANSPARENT);
    }
}
