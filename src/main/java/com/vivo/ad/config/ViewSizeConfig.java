/*
 * Stores a view's width, height, corner radius and padding, parsed from JSON or set directly, with
 * -1 meaning not set. Three separate factors scale these values when they are read. scale applies
 * to width, height, radius and padding; radiusScale applies to width and radius; paddingScale
 * applies to padding and height. A factor under 0.01 leaves values unscaled, and since all factors
 * start at 0, nothing is scaled until a setter supplies one.
 */
package com.vivo.ad.config;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class ViewSizeConfig implements Serializable {
    //宽度  -1为无效值
    private float width = -1;
    private float height = -1;
    private float radius = -1;

    //间距
    private float padding = -1;

    /**
     * Scale factors start at 0, which every scaled getter treats as unscaled.
     */
    private float scale = 0.f;
    private float radiusScale = 0.f;
    private float paddingScale = 0.f;

    /**
     * Keeps every size at -1 and every factor at 0, so values must come from the setters.
     */
    public ViewSizeConfig() {
    }

    public ViewSizeConfig(JSONObject jsonObject) {
        width = JsonParserUtil.getFloat(decrypt_string.decrypt(new int[]{41244,108,115,111,68}), jsonObject, -1);
        height = JsonParserUtil.getFloat(decrypt_string.decrypt(new int[]{49151,143,144,140,166}), jsonObject, -1);
        radius = JsonParserUtil.getFloat(decrypt_string.decrypt(new int[]{63885,250,228,233,249,229}), jsonObject, -1);
        padding = JsonParserUtil.getFloat(decrypt_string.decrypt(new int[]{46171,51,62,50,60,51,47}), jsonObject, -1);
    }

    public void setPadding(float padding) {
        this.padding = padding;
    }

    public float getScaledWidth() {
        if (scale > 0.01) {
            // Example: width 100 with scale 1.5 gives 150. An unset width of -1 is scaled too, to
            // -1.5, so check isFullySet before relying on the result.
            return width * scale;
        }
        return width;
    }

    //scale小于0.01和没有设置一样，即正常大小
    public float getScaledHeight() {
        if (scale > 0.01) {
            return height * scale;
        }
        return height;
    }

    public float getScaledRadius() {
        if (scale > 0.01) {
            return radius * scale;
        }
        return radius;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public float getScaledWidthByRadiusScale() {
        if (radiusScale > 0.01) {
            return width * radiusScale;
        }
        return width;
    }

    public float getScaledRadiusByRadiusScale() {
        if (radiusScale < 0.01) {
            return radius;
        }
        return radius * radiusScale;
    }

    public float getPadding() {
        return padding;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public float getRadius() {
        return radius;
    }

    /**
     * Zero counts as set here. Only negative values mean missing.
     */
    public boolean hasRadiusAndPadding() {
        return !(padding < 0) && !(radius < 0);
    }

    public boolean isFullySet() {
        // Only the four base values are checked, never the scaled results.
        return !(width < 0) && !(height < 0) && !(padding < 0) && !(radius < 0);
    }

    public float getScaledPadding() {
        if (scale < 0.01) {
            return padding;
        }
        return padding * scale;
    }


    public float getScaledPaddingByPaddingScale() {
        if (paddingScale < 0.01) {
            return padding;
        }
        return padding * paddingScale;
    }

    public float getScaledHeightByPaddingScale() {
        if (paddingScale > 0.01) {
            return height * paddingScale;
        }
        return height;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setRadiusScale(float radiusScale) {
        this.radiusScale = radiusScale;
    }

    public void setPaddingScale(float paddingScale) {
        this.paddingScale = paddingScale;
    }
}
