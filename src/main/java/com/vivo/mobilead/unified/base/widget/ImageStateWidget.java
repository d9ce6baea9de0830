/*
 * An image node that can switch between two images. Two string attributes store first and second
 * image URLs, which are only kept and exposed through getters here. showFirstState and
 * showSecondState display index 0 or 1 of a two-element Bitmap array set through setStateBitmaps,
 * or else of a two-element resource-ID array. Before showing either kind of image, they set the
 * node's auto dimensions to that image's size.
 */
package com.vivo.mobilead.unified.base.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.common.decrypt_string;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;

/**
 * 图片组件，可在两张图片间切换
 */
public class ImageStateWidget extends NativeImage {
    private String firstImageUrl;//第一张图的URI
    private String secondImageUrl;//第二张图的URI
    private int firstAttrId;//第一张图url id
    private int secondAttrId;//第二张图url id
    private int[] stateResIds;
    /**
     * Either null or exactly two bitmaps, because setStateBitmaps drops arrays of any other
     * length.
     */
    private Bitmap[] stateBitmaps;

    public ImageStateWidget(VafContext context, ViewCache cache) {
        super(context, cache);

        StringLoader sl = context.getStringLoader();
        // Both attribute IDs are resolved once from the string loader, so setAttribute can compare
        // incoming keys as ints.
        firstAttrId = sl.getStringId(decrypt_string.decrypt(new int[]{22736,163,164,177,164,181,225,131,162,179}), false);
        secondAttrId = sl.getStringId(decrypt_string.decrypt(new int[]{31555,48,55,34,55,38,113,16,49,32}), false);
    }

    /**
     * 获取设置的第一张图片路径
     */
    public String getFirstImageUrl() {
        return firstImageUrl;
    }

    /**
     * 获取设置的第二张图片路径
     */
    public String getSecondImageUrl() {
        return secondImageUrl;
    }

    /**
     * 切换第一张图片
     */
    public void showFirstState() {
        //优先使用Bitmap，其次使用资源ID
        if ((stateBitmaps != null) && (stateBitmaps.length == 2)) {
            // Auto dimensions take the bitmap's pixel size before it is set; for example, a 120x40
            // bitmap sets them to 120 and 40.
            setAutoDimX(stateBitmaps[0].getWidth());
            setAutoDimY(stateBitmaps[0].getHeight());
            setBitmap(stateBitmaps[0]);
        } else if ((stateResIds != null) && (stateResIds.length == 2)) {
            Context context = mContext.forViewConstruction();
            // A missing context, Resources or drawable ends the call without changes, leaving the
            // current image on screen.
            if (context == null) {
                return;
            }
            Resources res = context.getResources();
            if (res == null) {
                return;
            }
            // Resources.getDrawable throws Resources.NotFoundException for an unknown ID rather
            // than returning null.
            Drawable normalDrawable = res.getDrawable(stateResIds[0]);
            if (normalDrawable == null) {
                return;
            }
            setAutoDimX(normalDrawable.getIntrinsicWidth());
            setAutoDimY(normalDrawable.getIntrinsicHeight());
            setImageDrawable(normalDrawable, false);
        }
    }

    /**
     * 切换第二张图片
     */
    public void showSecondState() {
        // Mirrors showFirstState, but uses index 1 of whichever two-element array is chosen.
        if ((stateBitmaps != null) && (stateBitmaps.length == 2)) {
            setAutoDimX(stateBitmaps[1].getWidth());
            setAutoDimY(stateBitmaps[1].getHeight());
            setBitmap(stateBitmaps[1]);
        } else if ((stateResIds != null) && (stateResIds.length == 2)) {
            Context context = mContext.forViewConstruction();
            if (context == null) {
                return;
            }
            Resources res = context.getResources();
            if (res == null) {
                return;
            }

            Drawable normalDrawable = res.getDrawable(stateResIds[1]);
            if (normalDrawable == null) {
                return;
            }
            setAutoDimX(normalDrawable.getIntrinsicWidth());
            setAutoDimY(normalDrawable.getIntrinsicHeight());
            setImageDrawable(normalDrawable, false);
        }
    }

    @Override
    protected boolean setAttribute(int key, String value) {
        // The superclass sees the key first; only keys it rejects are matched against the two URL
        // attribute IDs, and an unmatched key returns false.
        boolean ret = super.setAttribute(key, value);

        if (!ret) {
            ret = true;
            if (key == firstAttrId) {
                this.firstImageUrl = value;
            } else if (key == secondAttrId) {
                this.secondImageUrl = value;
            } else {
                ret = false;
            }
        }

        return ret;
    }

    public static class Builder implements ViewBase.IBuilder {
        @Override
        public ViewBase build(VafContext context, ViewCache cache) {
            return new ImageStateWidget(context, cache);
        }
    }

    /**
     * 设置要切换的图片
     */
    public void setStateBitmaps(Bitmap[] bitmaps) {
        // A null array or one whose length is not two is ignored, so the previously set pair stays
        // in use.
        if ((bitmaps != null) && (bitmaps.length == 2)) {
            stateBitmaps = bitmaps;
        }
    }

}
