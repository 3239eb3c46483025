// Stand-in for Matisse's MimeType: the image types the picker can be asked for.
package com.zhihu.matisse;

import java.util.EnumSet;
import java.util.Set;

/**
 * Unlike Matisse's MimeType, this one lists image types only and carries no MIME strings.
 */
public enum MimeType {
    JPEG, PNG, GIF, BMP, WEBP;

    /** Every image type. */
    public static Set<MimeType> ofImage() {
        return EnumSet.of(JPEG, PNG, GIF, BMP, WEBP);
    }
}
