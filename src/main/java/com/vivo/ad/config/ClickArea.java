/*
 * Holds a reference rectangle and a tolerance read from JSON, and tests whether a measured
 * rectangle matches them. contains converts the caller's right and bottom edges into a width and
 * height before comparing. As a result, the stored right and bottom values are compared as a width
 * and a height.
 */
package com.vivo.ad.config;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;
import java.util.Objects;

import org.json.JSONObject;

public class ClickArea implements Serializable {

    private int left;
    private int top;
    private int right;
    private int bottom;
    /**
     * Maximum per-edge difference allowed. A negative value makes withinTolerance always false,
     * which leaves only the exact match.
     */
    private int tolerance;

    public ClickArea(JSONObject jsonObject) {
        left = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{39904, 147, 148, 129, 146, 148, 184}), jsonObject);
        top = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{36455, 20, 19, 6, 21, 19, 62}), jsonObject);
        right = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{58724, 19, 13, 0, 16, 12}), jsonObject);
        bottom = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{58348, 132, 137, 133, 139, 132, 152}), jsonObject);
        tolerance = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{23781, 145, 141, 151, 128, 150, 141, 138, 137, 129}), jsonObject);
    }

    private boolean matchesExactly(int left, int top, int right, int bottom) {
        return Objects.equals(this.left, left) &&
                Objects.equals(this.top, top) &&
                Objects.equals(this.right, right) &&
                Objects.equals(this.bottom, bottom);
    }

    private boolean withinTolerance(int left, int top, int right, int bottom) {
        return Math.abs(this.left - left) <= tolerance &&
                Math.abs(this.top - top) <= tolerance &&
                Math.abs(this.right - right) <= tolerance &&
                Math.abs(this.bottom - bottom) <= tolerance;
    }

    public boolean contains(int left, int top, int right, int bottom) {
        // Inverted rectangles are rejected before any comparison; a zero-width or zero-height
        // rectangle passes this check.
        if (right < left || bottom < top) {
            return false;
        }

        // Example: stored (10, 20, 100, 50) with tolerance 5 and input (12, 18, 114, 68). The
        // input gives width 102 and height 50, so the differences are 2, 2, 2 and 0, all within 5,
        // and the result is true.
        int absRight = Math.abs(right - left);
        int absBottom = Math.abs(bottom - top);
        return matchesExactly(left, top, absRight, absBottom) ||
                withinTolerance(left, top, absRight, absBottom);
    }

}
