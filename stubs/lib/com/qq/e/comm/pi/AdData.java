// Stand-in for the GDT ad SDK's AdData: what a native ad view is bound to.
package com.qq.e.comm.pi;

public interface AdData {
    String getTitle();

    String getDesc();

    /** One of the AdPatternType constants. */
    int getAdPatternType();

    int getECPM();

    String getECPMLevel();

    int getVideoDuration();

    /** An extra object of the given type bound to the ad, such as its VideoPlayer, or null. */
    <T> T getProperty(Class<T> type);

    interface VideoPlayer {
        int getVideoState();

        int getDuration();

        int getCurrentPosition();
    }
}
