/*
 * Holds ad tracking and layout settings: timings, a close-button size, default and limit sizes,
 * padding and spacing, read from a JSON object by the JSON constructor. Each lookup passes the
 * field's own initializer value as its last argument, and the no-argument constructor keeps those
 * initializers untouched. scale and maxCount never come from JSON and change only through their
 * setters. The scaled getters combine scale with the default width and height, so setScale should
 * run before them when scaling is wanted.
 */
package com.vivo.ad.config;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class TrackConfig implements Serializable {

    private long timeout = 500;
    private long interval = 100;
    private float closeButtonSize = 15;
    private float defaultWidth = 10;
    private float defaultHeight = 10;

    /**
     * Starts at 0, which the scaled getters treat as "no scaling" until setScale stores 0.01 or
     * more.
     */
    private float scale = 0;
    private float padding = 5;
    private float spacing = 5;
    private float maxHeight = 30;
    /**
     * minHeight and maxWidth start at -1; this class only stores and returns them and gives the
     * value no meaning of its own.
     */
    private float minHeight = -1;
    private float maxWidth = -1;
    /**
     * Not read by the JSON constructor, so it stays 1 unless setMaxCount is called.
     */
    private int maxCount = 1;

    /**
     * Keys are produced at runtime by decrypt_string; the numeric third argument in each call
     * repeats the matching field initializer above.
     */
    public TrackConfig(JSONObject json) {
        timeout = JsonParserUtil.getLong(decrypt_string.decrypt(new int[]{64209, 176, 191, 182, 189, 180, 130, 176, 188, 161, 189, 184, 191, 182, 152, 191, 165, 180, 163, 167, 176, 189}), json, 500);
        interval = JsonParserUtil.getLong(decrypt_string.decrypt(new int[]{2504, 187, 184, 173, 173, 172, 155, 169, 165, 184, 164, 161, 166, 175, 129, 166, 188, 173, 186, 190, 169, 164}), json, 100);
        closeButtonSize = JsonParserUtil.getFloat(decrypt_string.decrypt(new int[]{1892, 5, 10, 3, 8, 1, 40, 1, 2, 16}), json, 15);
        defaultWidth = JsonParserUtil.getFloat(decrypt_string.decrypt(new int[]{50673, 130, 129, 148, 148, 149}), json, 10);
        defaultHeight = JsonParserUtil.getFloat(decrypt_string.decrypt(new int[]{42421, 209, 220, 198, 193, 212, 219, 214, 208}), json, 10);
        padding = JsonParserUtil.getFloat(decrypt_string.decrypt(new int[]{64642, 227, 236, 229, 238, 231, 192, 227, 225, 233}), json, 5);
        spacing = JsonParserUtil.getFloat(decrypt_string.decrypt(new int[]{39634, 161, 162, 183, 183, 182, 144, 179, 177, 185}), json, 5);
        maxHeight = JsonParserUtil.getFloat(decrypt_string.decrypt(new int[]{13606, 85, 74, 79, 66, 67, 103, 72, 65, 74, 67}), json, 30);
        minHeight = JsonParserUtil.getFloat(decrypt_string.decrypt(new int[]{29171, 159, 150, 149, 135, 178, 157, 148, 159, 150}), json, -1);
        maxWidth = JsonParserUtil.getFloat(decrypt_string.decrypt(new int[]{30858, 248, 227, 237, 226, 254, 203, 228, 237, 230, 239}), json, -1);
    }

    public float getCloseButtonSize() {
        return closeButtonSize;
    }

    public float getPadding() {
        return padding;
    }


    public long getTimeout() {
        return timeout;
    }

    /**
     * 按缩放比例计算高度，比例过小时返回默认高度
     */
    public float getScaledHeight() {
        // Any scale below 0.01, negative ones included, returns the unscaled default. Example:
        // scale 0.005 gives 10, while scale 1.5 gives 1.5 × 10 = 15.
        if (scale < 0.01) {
            return defaultHeight;
        }
        return scale * defaultHeight;
    }

    /**
     * 按缩放比例计算宽度，比例过小时返回默认宽度
     */
    public float getScaledWidth() {
        // Same threshold as getScaledHeight. With defaultWidth 10, scale 2 gives 20 and scale 0
        // gives 10.
        if (scale < 0.01) {
            return defaultWidth;
        }
        return scale * defaultWidth;
    }

    public float getDefaultHeight() {
        return defaultHeight;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public float getMinHeight() {
        return minHeight;
    }

    public float getMaxWidth() {
        return maxWidth;
    }

    public float getMaxHeight() {
        return maxHeight;
    }

    public float getDefaultWidth() {
        return defaultWidth;
    }

    public float getSpacing() {
        return spacing;
    }

    public long getInterval() {
        return interval;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * Leaves every field at its declared initializer, the same values the JSON constructor's
     * lookups pass.
     */
    public TrackConfig() {
    }
}
