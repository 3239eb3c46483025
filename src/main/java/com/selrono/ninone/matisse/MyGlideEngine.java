/*
 * Implements the Matisse ImageEngine with Glide so the picker can load thumbnails and previews
 * from Uris. Thumbnails are decoded to a square of the given size and center-cropped. Full images
 * keep the requested width and height, load at high priority, and are fitted inside the view. GIFs
 * use the same load(uri) path as still images. supportAnimatedGif returning true tells the picker
 * that GIFs may be shown animated.
 */
package com.selrono.ninone.matisse;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.zhihu.matisse.engine.ImageEngine;

/**
 *
 * 图片加载引擎
 */

public class MyGlideEngine implements ImageEngine {

    @Override
    public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {

        // override(resize, resize) decodes to a square, so a resize of 200 gives a 200x200 image.
        // centerCrop then fills that square by trimming the longer side.
        Glide.with(context).load(uri).placeholder(placeholder).override(resize, resize).centerCrop().into(imageView);
    }

    @Override
    public void loadGifThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {

        Glide.with(context)
                .load(uri)
                .placeholder(placeholder)
                .override(resize, resize)
                .centerCrop()
                .into(imageView);
    }

    @Override
    public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {

        Glide.with(context)
                .load(uri)
                .override(resizeX, resizeY)
                .priority(Priority.HIGH)
                .fitCenter()
                .into(imageView);

    }

    @Override
    public void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {

        // Unlike loadImage there is no fitCenter here, so Glide picks the transformation from the
        // ImageView's scale type.
        Glide.with(context)
                .load(uri)
                .override(resizeX, resizeY)
                .priority(Priority.HIGH)
                .into(imageView);
    }

    @Override
    public boolean supportAnimatedGif() {
        return true;
    }
}
