/*
 * A star-rating node backed by NativeRatingView. Attribute setters record star width, height,
 * spacing, a rating value and a mode. Expression strings go to the view cache, integer and float
 * sizes are converted from dp, and rp sizes through rp2px. onParseValueFinished then scales the
 * sizes and hands every value to the native view.
 */
package com.vivo.mobilead.unified.base.widget;

import com.common.decrypt_string;
import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;

/**
 * 评分
 */
public class RatingWidget extends NativeViewBase {

    private NativeRatingView nativeRatingView;
    private int ratingWidth;//星星宽
    private int ratingHeight;//星星高
    private int ratingDivider;//星星间距
    /**
     * Defaults are used when no attribute supplies them: rating 4.0 and mode 1.
     */
    private float rating = 4.0f;
    private int ratingMode = 1;

    private int widthAttrId;
    private int heightAttrId;
    private int dividerAttrId;
    private int ratingAttrId;
    private int modeAttrId;


    public RatingWidget(VafContext context, ViewCache cache) {
        super(context, cache);
        nativeRatingView = new NativeRatingView(context.forViewConstruction());
        __mNative = nativeRatingView;
        nativeRatingView.setDynamicCondition(context.getDynamicCondition());
        nativeRatingView.setViewBase(this);

        StringLoader sl = context.getStringLoader();
        // The five attribute IDs are resolved once per instance, so every setter overload compares
        // keys as ints.
        widthAttrId = sl.getStringId(decrypt_string.decrypt(new int[]{14339,113,98,119,106,109,100,84,106,103,119,107}), false);
        heightAttrId = sl.getStringId(decrypt_string.decrypt(new int[]{22412,254,237,248,229,226,235,196,233,229,235,228,248}), false);
        dividerAttrId = sl.getStringId(decrypt_string.decrypt(new int[]{17364,166,181,160,189,186,179,144,189,162,189,176,177,166}), false);
        ratingAttrId = sl.getStringId(decrypt_string.decrypt(new int[]{21449,186,172,165,172,170,189,172,173,155,168,189,160,167,174,138,166,188,167,189}), false);
        modeAttrId = sl.getStringId(decrypt_string.decrypt(new int[]{49362,160,179,166,187,188,181,159,189,182,183}), false);

    }

    @Override
    public void onParseValueFinished(float fl) {
        super.onParseValueFinished(fl);
        nativeRatingView.setClickArea(mClickArea);
        // Each size is multiplied by a scale factor and truncated to int; for example, 30 times
        // 1.5 gives 45, and 31 times 1.5 gives 46 because 46.5 is truncated.
        nativeRatingView.setRatingWidth((int) (ratingWidth * fl));
        nativeRatingView.setRatingHeight((int) (ratingHeight * mScaleFactor));
        nativeRatingView.setRatingDivider((int) (ratingDivider * mScaleFactor));
        nativeRatingView.setRatingMode(ratingMode);
        nativeRatingView.setRating(rating);
    }

    @Override
    protected boolean setAttribute(int key, String value) {
        boolean ret = super.setAttribute(key, value);
        if (!ret) {
            ret = true;

            if (key == widthAttrId) {
                // Only expression strings are kept, stored in mViewCache under the same key with
                // tag 1; a literal string still returns true but changes no field.
                if (Utils.isEL(value)) {
                    mViewCache.put(this, widthAttrId, value, 1);
                }
            } else if (key == heightAttrId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, heightAttrId, value, 1);
                }
            } else if (key == dividerAttrId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, dividerAttrId, value, 1);
                }
            } else if (key == ratingAttrId) {
                // A literal rating can be set only through the float overload; a string reaches
                // the cache only when it is an expression.
                if (Utils.isEL(value)) {
                    mViewCache.put(this, ratingAttrId, value, 1);
                }
            } else {
                ret = false;
            }
        }
        return ret;
    }

    @Override
    public boolean setRPAttribute(int key, int value) {
        // The rp overload covers the three sizes only; rating and mode keys return false here.
        boolean ret = super.setRPAttribute(key, value);
        if (!ret) {
            ret = true;
            if (key == widthAttrId) {
                ratingWidth = rp2px(value);
            } else if (key == heightAttrId) {
                ratingHeight = rp2px(value);
            } else if (key == dividerAttrId) {
                ratingDivider = rp2px(value);
            } else {
                ret = false;
            }
        }
        return ret;
    }

    @Override
    protected boolean setAttribute(int key, int value) {
        boolean ret = super.setAttribute(key, value);
        if (!ret) {
            ret = true;
            if (key == widthAttrId) {
                // Integer sizes are taken as dp and stored already converted to pixels, so
                // onParseValueFinished only applies the scale factor.
                ratingWidth = Utils.dp2px(value);
            } else if (key == heightAttrId) {
                ratingHeight = Utils.dp2px(value);
            } else if (key == dividerAttrId) {
                ratingDivider = Utils.dp2px(value);
            } else {
                //模式被记录，但仍报告为未处理
                if (key == modeAttrId) {
                    ratingMode = value;
                }
                ret = false;
            }
        }
        return ret;
    }

    @Override
    protected boolean setAttribute(int key, float value) {
        boolean ret = super.setAttribute(key, value);
        if (!ret) {
            ret = true;
            if (key == widthAttrId) {
                // The rating key is handled only in this float overload, so an integer rating
                // attribute passes through the int overload unhandled.
                ratingWidth = Utils.dp2px(value);
            } else if (key == heightAttrId) {
                ratingHeight = Utils.dp2px(value);
            } else if (key == dividerAttrId) {
                ratingDivider = Utils.dp2px(value);
            } else if (key == ratingAttrId) {
                rating = value;
            } else {
                ret = false;
            }
        }
        return ret;
    }


    public static class Builder implements ViewBase.IBuilder {
        @Override
        public ViewBase build(VafContext context, ViewCache cache) {
            return new RatingWidget(context, cache);
        }
    }

}
