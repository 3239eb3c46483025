// Stand-in for the GDT ad SDK's UnifiedInterstitialADListener: interstitial ad callbacks. The
// methods it shares with UnifiedBannerADListener have the same signatures, so one class can
// implement both.
package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

public interface UnifiedInterstitialADListener {
    void onNoAD(AdError adError);

    void onADReceive();

    void onVideoCached();

    void onADOpened();

    void onADExposure();

    void onADClicked();

    void onADLeftApplication();

    void onADClosed();
}
