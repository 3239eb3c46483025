// Stand-in for the GDT ad SDK's UnifiedBannerView: an empty FrameLayout; loadAD() answers
// onNoAD on the main thread, since no ad service is reached.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

import java.util.Map;

public class UnifiedBannerView extends FrameLayout {

    private final UnifiedBannerADListener listener;
    private boolean destroyed;

    public UnifiedBannerView(Activity activity, String appId, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed && listener != null) {
                listener.onNoAD(new AdError(AdError.NO_AD, "no ad: stand-in"));
            }
        });
    }

    /** Seconds between banner rotations; nothing rotates here. */
    public void setRefresh(int seconds) {
    }

    /** Extra data of the shown ad; there is none. */
    public Map<String, Object> getExt() {
        return null;
    }

    public void destroy() {
        destroyed = true;
    }
}
