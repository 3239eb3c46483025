// Stand-in for the GDT ad SDK's NativeExpressADView: one native ad as an empty FrameLayout bound
// to its AdData. The stand-in NativeExpressAD never loads one, so none is made at run time.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.pi.AdData;

public class NativeExpressADView extends FrameLayout {

    private final AdData boundData;

    public NativeExpressADView(Context context, AdData boundData) {
        super(context);
        this.boundData = boundData;
    }

    /** Draws the ad's content; the stand-in has none. */
    public void render() {
    }

    public AdData getBoundData() {
        return boundData;
    }

    /** The stand-in never plays video, so it has nothing to tell the listener. */
    public void setMediaListener(NativeExpressMediaListener mediaListener) {
    }

    /** Releases the ad; the stand-in holds nothing. */
    public void destroy() {
    }
}
