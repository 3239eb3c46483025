package com.selrono.ninone.matisse;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.zhihu.matisse.filter.Filter;

import java.io.IOException;
import java.io.InputStream;

/**
 * Refuses a GIF smaller than minWidth x minHeight pixels or larger than maxSize bytes; every other
 * image passes. A GIF that cannot be read is let through, so the caller's own loading reports it.
 */
public class GifSizeFilter extends Filter {

    private final int mMinWidth;
    private final int mMinHeight;
    private final int mMaxSize;

    public GifSizeFilter(int minWidth, int minHeight, int maxSizeInBytes) {
        mMinWidth = minWidth;
        mMinHeight = minHeight;
        mMaxSize = maxSizeInBytes;
    }

    @Override
    public boolean refuses(Context context, Uri uri) {
        ContentResolver resolver = context.getContentResolver();
        String type = resolver.getType(uri);
        String path = uri.getPath();
        // The content type decides when the resolver knows it; the .gif suffix, in any case, is
        // checked only when it does not.
        boolean gif = type != null ? "image/gif".equals(type)
                : path != null && path.toLowerCase().endsWith(".gif");
        if (!gif) {
            return false;
        }
        try {
            // The size is counted by reading the whole stream, since a content Uri need not expose
            // a file length.
            long size = 0;
            try (InputStream in = resolver.openInputStream(uri)) {
                if (in == null) {
                    // A provider that gives no stream lets the GIF through, as an unreadable file
                    // does.
                    return false;
                }
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    size += n;
                }
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // A second stream is opened because the first was read to its end while counting.
            try (InputStream in = resolver.openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            // outWidth stays -1 when the header cannot be decoded; then only the byte size counts.
            boolean tooSmall = options.outWidth > 0
                    && (options.outWidth < mMinWidth || options.outHeight < mMinHeight);
            // Either limit refuses: a 600x600 GIF of 6,000,000 bytes still fails a 5,242,880-byte
            // maximum.
            return size > mMaxSize || tooSmall;
        } catch (IOException | SecurityException e) {
            return false;
        }
    }
}
