/*
 * Holds layout values for one ad element parsed from JSON: an id, a URL, an opacity, minimum and
 * full width and height, and three text fields. The constructor reads every field once.
 * applyDefaults then fills any zero minimum size, zero opacity or empty URL from caller values,
 * and isInvalid reports whether a required value is still missing. The pixel getters convert
 * positive dip values with DensityUtils and pass zero or negative values through unchanged, so a
 * negative size reaches the caller as it is.
 */
package com.vivo.ad.config;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.util.DensityUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class AdLayoutConfig implements Serializable {
    private float width;
    private float height;
    /**
     * Minimum sizes use 0 to mean unset, both in applyDefaults and in the PxWithDefault getters.
     * Negative values are kept and returned without conversion.
     */
    private float minWidth;
    private float minHeight;
    private float opacity;
    private String url;
    private String id;
    private String title;
    private String description;
    private String label;

    //变成[minHeight, minWidth, height, width]
    public int[] measure(int verticalHeight, int horizontalWidth) {
        int[] arr = new int[4];
        // The minimums act as a floor. Example: verticalHeight 80 with minHeight 100 gives 100,
        // while 120 gives 120. The int cast truncates any fraction.
        arr[0] = (int) Math.max(verticalHeight, minHeight);
        arr[1] = (int) Math.max(minWidth, horizontalWidth);
        // Height and width are returned as parsed, with no floor and no dip-to-pixel conversion,
        // unlike getHeightPx.
        arr[2] = (int) (height);
        arr[3] = (int) (width);
        return arr;
    }

    public AdLayoutConfig(JSONObject jsonObject) {
        id = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{16426,73,69,70,69,88}), jsonObject);
        url = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{58805,211,218,219,193,246,218,217,218,199}), jsonObject);
        // Opacity is read with getInt, so it holds a whole number even though the field is a
        // float. A missing key leaves 0, which isInvalid treats as unset.
        opacity = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{35321,159,150,151,141,170,144,131,156}), jsonObject, 0);
        // All four sizes fall back to 0 when their key is absent.
        minWidth = JsonParserUtil.getFloat(decrypt_string.decrypt(new int[]{54493,181,184,180,186,181,169}), jsonObject, 0);
        minHeight = JsonParserUtil.getFloat(decrypt_string.decrypt(new int[]{51088,231,249,244,228,248}), jsonObject, 0);
        width = JsonParserUtil.getFloat(decrypt_string.decrypt(new int[]{1217,169,174,181,128,179,164,160,137,164,168,166,169,181}), jsonObject, 0);
        height = JsonParserUtil.getFloat(decrypt_string.decrypt(new int[]{63754,98,101,126,75,120,111,107,93,99,110,126,98}), jsonObject, 0);

        title = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{23680,233,238,243,244,225,236,236,229,228,212,229,248,244}), jsonObject);
        description = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{46872,109,118,113,118,107,108,121,116,116,125,124,76,125,96,108}), jsonObject);
        label = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{17893,145,128,157,145}), jsonObject);
    }

    public String getUrl() {
        return url;
    }

    public float getOpacity() {
        return opacity;
    }

    public float getWidth() {
        return width;
    }

    public String getTitle() {
        return title;
    }

    public String getLabel() {
        return label;
    }

    public String getDescription() {
        return description;
    }

    /**
     * A negative width or height still counts as present. Only an exact zero means unset.
     */
    public boolean hasWidthAndHeight() {
        return width != 0 && height != 0;
    }

    /**
     * Sizes and opacity count as missing only at exactly 0; negative values pass. The id has no
     * fallback in applyDefaults, so a missing id keeps this true even after defaults are applied.
     */
    public boolean isInvalid() {
        return minHeight == 0 || minWidth == 0 || opacity == 0 ||
                TextUtils.isEmpty(url) || TextUtils.isEmpty(id);
    }

    @Override
    public String toString() {
        return decrypt_string.decrypt(new int[]{49198,89,71,74,90,70,14,19,14}) + minHeight + decrypt_string.decrypt(new int[]{33594,26,82,95,83,93,82,78,26,7,26}) + minHeight +
                decrypt_string.decrypt(new int[]{45531,251,179,180,175,154,169,190,186,140,178,191,175,179,251,230,251}) + height + decrypt_string.decrypt(new int[]{7273,73,1,6,29,40,27,12,8,33,12,0,14,1,29,73,84}) + width +
                decrypt_string.decrypt(new int[]{40421,197,131,138,139,145,166,138,137,138,151,197,216,197}) + url + decrypt_string.decrypt(new int[]{38293,181,243,250,251,225,198,252,239,240,181,168,181}) + opacity +
                decrypt_string.decrypt(new int[]{36987,91,25,28,56,20,23,20,9,91,70,91}) + id + decrypt_string.decrypt(new int[]{58590,254,183,176,173,170,191,178,178,187,186,138,187,166,170,254,227,254}) + title +
                decrypt_string.decrypt(new int[]{38878,254,171,176,183,176,173,170,191,178,178,187,186,138,187,166,170,254}) + description + decrypt_string.decrypt(new int[]{19487,63,107,122,103,107,63}) + label;
    }

    public String getId() {
        return id;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setMinWidth(float minWidth) {
        this.minWidth = minWidth;
    }

    /**
     * Example: minHeight 50 becomes dip2px(ctx, 50), while 0 or -1 is returned as 0 or -1 without
     * any scaling.
     */
    public int getMinHeightPx(Context ctx) {
        int i;
        if (this.minHeight > 0) {
            i = DensityUtils.dip2px(ctx, this.minHeight);
        } else {
            i = (int) this.minHeight;
        }
        return i;
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    public int getMinWidthPx(Context ctx) {
        int i;
        if (this.minWidth > 0) {
            i = DensityUtils.dip2px(ctx, this.minWidth);
        } else {
            i = (int) this.minWidth;
        }
        return i;
    }

    /**
     * Checks run in this order. A parsed 0 falls back to the caller's value, which is converted
     * only if positive. A negative parsed value is returned as is, and a positive one is
     * converted. Example: minHeight 0 with value 40 gives dip2px(ctx, 40), and minHeight -2 gives
     * -2 whatever value is passed.
     */
    public int getMinHeightPxWithDefault(Context ctx, float value) {
        int i;
        float current = minHeight;
        if (current == 0) {
            i = value > 0 ? DensityUtils.dip2px(ctx, value) : (int) value;
        } else if (current < 0) {
            i = (int) current;
        } else {
            i = DensityUtils.dip2px(ctx, current);
        }
        return i;
    }

    /**
     * The return type is float, but the result is always a whole number: the int from dip2px or
     * the truncated raw height.
     */
    public float getHeightPx(Context ctx) {
        int i;
        if (this.height > 0) {
            i = DensityUtils.dip2px(ctx, this.height);
        } else {
            i = (int) this.height;
        }
        return i;
    }

    /**
     * Same three-way choice as getMinHeightPxWithDefault, applied to minWidth.
     */
    public int getMinWidthPxWithDefault(Context ctx, float value) {
        int i;
        float current = minWidth;
        if (current == 0) {
            i = value > 0 ? DensityUtils.dip2px(ctx, value) : (int) value;
        } else if (current < 0) {
            i = (int) current;
        } else {
            i = DensityUtils.dip2px(ctx, current);
        }
        return i;
    }

    public void setMinHeight(float minHeight) {
        this.minHeight = minHeight;
    }

    /**
     * Each field keeps its parsed value unless that value is exactly 0, or empty in the URL's
     * case. Negative sizes are kept. Example: a parsed minHeight of 0 with an argument of 60
     * becomes 60, while a parsed -1 stays -1.
     */
    public void applyDefaults(int minHeight, int minWidth, float alpha, String url) {
        setMinHeight(this.minHeight == 0 ? minHeight : this.minHeight);
        setMinWidth(this.minWidth == 0 ? minWidth : this.minWidth);
        setOpacity(this.opacity == 0 ? alpha : this.opacity);
        setUrl(TextUtils.isEmpty(this.url) ? url : this.url);
    }
}
