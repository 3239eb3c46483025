// Stand-in for the GDT ad SDK's AdPatternType: the kinds of native ad content.
package com.qq.e.comm.constants;

/**
 * Only NATIVE_VIDEO is defined here. The SDK also lists its image patterns.
 */
public final class AdPatternType {
    public static final int NATIVE_VIDEO = 2;

    private AdPatternType() {
    }
}
