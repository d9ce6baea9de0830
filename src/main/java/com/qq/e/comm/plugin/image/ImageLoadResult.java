package com.qq.e.comm.plugin.image;

import android.graphics.Bitmap;
import android.graphics.Movie;
import android.graphics.drawable.Drawable;

import java.io.File;

/** A loaded image: type 1 a bitmap, 2 a drawable, 3 an animation (GIF); with its file. */
public class ImageLoadResult {
    private final String source;
    private final File file;
    private final Bitmap bitmap;
    private final Movie animation;
    private final boolean fromCache;

    ImageLoadResult(String source, File file, Bitmap bitmap, Movie animation, boolean fromCache) {
        this.source = source;
        this.file = file;
        this.bitmap = bitmap;
        this.animation = animation;
        this.fromCache = fromCache;
    }

    public int getType() {
        return animation != null ? 3 : bitmap != null ? 1 : 0;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /** No loader path gives a drawable, so this is null. */
    public Drawable getDrawable() {
        return null;
    }

    public Movie getAnimation() {
        return animation;
    }

    public String getSource() {
        return source;
    }

    public File getFile() {
        return file;
    }

    public boolean isSuccess() {
        return bitmap != null || animation != null;
    }

    public boolean isFromCache() {
        return fromCache;
    }
}
