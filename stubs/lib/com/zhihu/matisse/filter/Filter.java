// Stand-in for Matisse's Filter: a rule that can refuse a picked item. Matisse.obtainResult drops
// every Uri that an added filter refuses.
package com.zhihu.matisse.filter;

import android.content.Context;
import android.net.Uri;

/**
 * Matisse's Filter instead returns an IncapableCause from filter(Context, Item) while the user
 * picks.
 */
public abstract class Filter {
    /** One kilobyte, for size limits such as 5 * K * K. */
    public static final int K = 1024;

    /** Returns true when the item at uri must be left out of the result. */
    public abstract boolean refuses(Context context, Uri uri);
}
