// Stand-in for the Matisse image picker: the fluent selection settings the app calls, handing the
// pick to the system picker (ACTION_GET_CONTENT for images, multiple when more than one may be
// chosen). forResult keeps the limit and filters statically so that obtainResult, which gets only
// the result Intent, can apply them to the picked Uris.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.filter.Filter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {

    // Settings of the latest forResult, read by obtainResult.
    private static int sMaxSelectable = 1;
    private static List<Filter> sFilters = new ArrayList<>();
    private static Context sAppContext;

    private final Activity activity;
    private int maxSelectable = 1;
    private final List<Filter> filters = new ArrayList<>();

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    /** The system picker is asked for "image/*", which covers every type ofImage() holds. */
    public Matisse choose(Set<MimeType> mimeTypes) {
        // Matisse's choose returns a SelectionCreator. This one returns the same Matisse.
        return this;
    }

    /** Numbered or ticked selection marks belong to Matisse's own grid; the system picker has none. */
    public Matisse countable(boolean countable) {
        return this;
    }

    /**
     * Matisse throws for a value below 1. Here it is kept, and obtainResult then returns an empty
     * list.
     */
    public Matisse maxSelectable(int maxSelectable) {
        this.maxSelectable = maxSelectable;
        return this;
    }

    public Matisse addFilter(Filter filter) {
        filters.add(filter);
        return this;
    }

    /** Orientation of Matisse's own screen; the system picker chooses its own. */
    public Matisse restrictOrientation(int orientation) {
        return this;
    }

    /** Thumbnail size of Matisse's own grid; unused by the system picker. */
    public Matisse thumbnailScale(float scale) {
        return this;
    }

    /** Image loading for Matisse's own grid; unused by the system picker. */
    public Matisse imageEngine(ImageEngine engine) {
        return this;
    }

    public void forResult(int requestCode) {
        sMaxSelectable = maxSelectable;
        sFilters = new ArrayList<>(filters);
        sAppContext = activity.getApplicationContext();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (maxSelectable > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The Uris picked in the result: the clip data items, or the single data Uri, in order, leaving
     * out those a filter refuses and keeping at most maxSelectable.
     */
    public static List<Uri> obtainResult(Intent data) {
        List<Uri> picked = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                Uri uri = clip.getItemAt(i).getUri();
                if (uri != null) {
                    picked.add(uri);
                }
            }
        } else if (data.getData() != null) {
            picked.add(data.getData());
        }
        List<Uri> result = new ArrayList<>();
        for (Uri uri : picked) {
            if (result.size() >= sMaxSelectable) {
                break;
            }
            if (!refused(uri)) {
                result.add(uri);
            }
        }
        return result;
    }

    private static boolean refused(Uri uri) {
        for (Filter filter : sFilters) {
            if (filter.refuses(sAppContext, uri)) {
                return true;
            }
        }
        return false;
    }
}
