/*
 * Holds one ad slot's display settings and keeps several of them inside a range as they are set.
 * Plain setters store timing values as given, while setRetryCount, setBgColor, setTitleValue and
 * setTextColor replace bad or empty input with fallbacks; the last two pick that fallback from the
 * stored type, so setType has to run before them. getType and getTitle ask SdkManager about types
 * 4 and 7 and overwrite the stored field when the type is unsupported. The inner ThresholdConfig
 * and DurationConfig parse JSON sections with defaults, and ThresholdConfig bounds its values by
 * the screen size in dp, read through SdkContext.
 */
package com.bytedance.sdk.openadsdk.core.settings;

import android.graphics.Color;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.device.ViewUtils;
import com.common.decrypt_string;

import org.json.JSONObject;

public class AdConfig {
    private String title;
    /**
     * timeout, maxCount, delay, showDuration, skipDuration and priority are stored by their
     * setters with no range check.
     */
    private int timeout;
    private int maxCount;
    private int retryCount;
    private int delay;
    private int showDuration;
    private int priority;
    private int type;
    /**
     * Null until setThresholdConfig runs; the getter returns it as is, null included.
     */
    private ThresholdConfig thresholdConfig;
    private int skipDuration;
    /**
     * closeConfig and endCardConfig stay null until their setters run, so their getters can return
     * null.
     */
    private DurationConfig closeConfig;
    private DurationConfig endCardConfig;
    /**
     * Set to true only by setTitleValue on empty input; nothing in the class sets it back to
     * false.
     */
    private boolean useDefaultTitle = false;
    /**
     * Initial colour strings. textColor keeps its value when setTextColor gets empty input and the
     * type is not 4, 5 or 7.
     */
    private String bgColor = decrypt_string.decrypt(new int[]{54440, 139, 152, 152, 144, 236, 237, 233});
    private String textColor = decrypt_string.decrypt(new int[]{55999, 109062, 101188, 114010, 110004});

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return this.priority;
    }

    public String getTitle() {
        String defaultTitle = decrypt_string.decrypt(new int[]{62420, 99181, 107055, 97831, 97464, 94759, 96306, 103185, 93089, 102850, 100600, 114141, 104045, 109888, 100092});
        // Reading the title can overwrite it. When the type is 4 or 7 and SdkManager reports it
        // unsupported, the stored title is replaced by a fixed default for good. getType resets
        // such a type to 0, and after that this check no longer matches, so calling getType first
        // leaves the title unchanged.
        if (this.type == 4 && !SdkManager.getInstance().isTypeFourSupported(SdkContext.getContext())) {
            this.title = defaultTitle;
        } else if (this.type == 7 && !SdkManager.getInstance().isTypeSevenSupported(SdkContext.getContext())) {
            this.title = defaultTitle;
        }
        return this.title;
    }

    public boolean isUseDefaultTitle() {
        return this.useDefaultTitle;
    }

    public void setTitleValue(String title) {
        // Empty or null input sets useDefaultTitle and picks a default title from this.type
        // without calling getType, so setType must run first. Types 4, 5 and 7 share one default,
        // 3 has its own, and 6 and any other type share a third. Non-empty input is stored as
        // given and leaves useDefaultTitle unchanged.
        if (TextUtils.isEmpty(title)) {
            this.useDefaultTitle = true;
            switch (this.type) {
                case 3:
                    this.title = decrypt_string.decrypt(new int[]{25190, 126869, 126218, 123797, 125312, 66211, 129555, 65648, 72010, 76911, 67551, 81138, 71502});
                    return;
                case 4:
                    this.title = decrypt_string.decrypt(new int[]{42879, 128306, 129279, 76953, 116666, 81674, 116073, 121939, 125302, 115398, 129515, 119383});
                    return;
                case 5:
                case 7:
                    this.title = decrypt_string.decrypt(new int[]{42879, 128306, 129279, 76953, 116666, 81674, 116073, 121939, 125302, 115398, 129515, 119383});
                    return;
                case 6:
                default:
                    this.title = decrypt_string.decrypt(new int[]{41443, 119130, 127000, 76816, 77455, 73744, 76293, 114982, 80278, 115701, 121551, 126954, 115802, 130935, 120011});
                    return;
            }
        }
        this.title = title;
    }

    public int getTimeout() {
        return this.timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getSkipDuration() {
        return this.skipDuration;
    }

    public void setSkipDuration(int skipDuration) {
        this.skipDuration = skipDuration;
    }

    public int getDelay() {
        return this.delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public int getShowDuration() {
        return this.showDuration;
    }

    public void setShowDuration(int showDuration) {
        this.showDuration = showDuration;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public int getMaxCount() {
        return this.maxCount;
    }

    // Values outside (0, screen limit) fall back to 5.
    public void setRetryCount(int retryCount) {
        // The limit is read from the screen on each call. If getScreenMaxLimit returns 800, then 3
        // is kept, while 0, -2 and 800 itself all become 5.
        if (retryCount > 0 && retryCount < getScreenMaxLimit()) {
            this.retryCount = retryCount;
        } else {
            this.retryCount = 5;
        }
    }

    public int getRetryCount() {
        return this.retryCount;
    }

    public void setType(int type) {
        this.type = type;
    }

    // Types 4 and 7 fall back to 0 when they are not supported.
    public int getType() {
        // The reset is written back to the field. Later reads, including getTitle and
        // setTextColor, then see 0, and SdkManager is not asked again.
        if (this.type == 4 && !SdkManager.getInstance().isTypeFourSupported(SdkContext.getContext())) {
            this.type = 0;
        } else if (this.type == 7 && !SdkManager.getInstance().isTypeSevenSupported(SdkContext.getContext())) {
            this.type = 0;
        }
        return this.type;
    }

    public String getBgColor() {
        return this.bgColor;
    }

    public void setBgColor(String colorValue) {
        try {
            // parseColor serves only as a check. Any Throwable it raises for input it cannot parse
            // replaces the colour with a fixed fallback string, and the previous value is not
            // kept.
            Color.parseColor(colorValue);
            this.bgColor = colorValue;
        } catch (Throwable th) {
            this.bgColor = decrypt_string.decrypt(new int[]{63576, 123, 104, 104, 96, 28, 29, 25});
        }
    }

    public String getTextColor() {
        return this.textColor;
    }

    public void setTextColor(String textValue) {
        // Empty input picks a colour by this.type, with 7, 5 and 4 each having their own; any
        // other type keeps the current textColor, so setType must run first. Non-empty input is
        // stored as given.
        if (TextUtils.isEmpty(textValue)) {
            if (this.type == 7) {
                this.textColor = decrypt_string.decrypt(new int[]{35477, 125176, 120893, 125150, 126383});
                return;
            } else if (this.type == 5) {
                this.textColor = decrypt_string.decrypt(new int[]{27911, 80150, 74509, 66518, 81839});
                return;
            } else if (this.type == 4) {
                this.textColor = decrypt_string.decrypt(new int[]{22340, 78595, 72004, 78595});
                return;
            } else {
                return;
            }
        }
        this.textColor = textValue;
    }

    public void setCloseConfig(JSONObject object) {
        // 14 is used when a non-null object lacks the duration key. A null object also ends at 14,
        // through DurationConfig's field default.
        this.closeConfig = new DurationConfig(object, 14);
    }

    public void setEndCardConfig(JSONObject object) {
        // A non-null object without the key gives 20. A null object leaves DurationConfig's field
        // default of 14, not 20.
        this.endCardConfig = new DurationConfig(object, 20);
    }

    public DurationConfig getCloseConfig() {
        return this.closeConfig;
    }

    public DurationConfig getEndCardConfig() {
        return this.endCardConfig;
    }

    public void setThresholdConfig(JSONObject object, int creativeType) {
        // Each call builds a new ThresholdConfig and reads the screen size at that moment.
        // creativeType 2 selects the smaller max and min defaults.
        this.thresholdConfig = new ThresholdConfig(object, creativeType);
    }

    public ThresholdConfig getThresholdConfig() {
        return this.thresholdConfig;
    }

    /**
     * Screen height converted to dp. It is the upper bound for retryCount and for
     * ThresholdConfig's max and min values.
     */
    private int getScreenMaxLimit() {
        int sHeight = ViewUtils.getScreenHeight(SdkContext.getContext());
        return ViewUtils.pxToDpByDensity(SdkContext.getContext(), sHeight);
    }

    /**
     * Screen width converted to dp. It is the upper bound for ThresholdConfig's start and end
     * values.
     */
    private int getDefaultLimit() {
        int sWidth = ViewUtils.getScreenWidth(SdkContext.getContext());
        return ViewUtils.pxToDpByDensity(SdkContext.getContext(), sWidth);
    }

    /**
     * A non-static inner class, so it needs an enclosing AdConfig to reach the screen-size limits.
     */
    public class ThresholdConfig {
        /**
         * These values are kept when the JSON is null, except that creativeType 2 lowers max and
         * min to 40 and 20.
         */
        int startValue = 30;
        int endValue = 30;
        int maxValue = 150;
        int minValue = 40;

        public ThresholdConfig(JSONObject object, int creativeType) {
            if (object == null) {
                if (creativeType == 2) {
                    this.maxValue = 40;
                    this.minValue = 20;
                    return;
                }
                return;
            }
            this.startValue = object.optInt(decrypt_string.decrypt(new int[]{25383, 75, 66, 65, 83, 120, 74, 70, 85, 64, 78, 73}), 30);
            // A missing key gives 30 through optInt's fallback. A value that is negative or above
            // the screen width in dp also drops back to 30; with a width limit of 360, for
            // example, 400 becomes 30 while 360 stays.
            if (this.startValue < 0 || this.startValue > AdConfig.this.getDefaultLimit()) {
                this.startValue = 30;
            }
            this.endValue = object.optInt(decrypt_string.decrypt(new int[]{19602, 224, 251, 245, 250, 230, 205, 255, 243, 224, 245, 251, 252}), 30);
            if (this.endValue < 0 || this.endValue > AdConfig.this.getDefaultLimit()) {
                this.endValue = 30;
            }
            String tMinValue = decrypt_string.decrypt(new int[]{8209, 115, 126, 101, 101, 126, 124, 78, 124, 112, 99, 118, 120, 127});
            String tMaxValue = decrypt_string.decrypt(new int[]{11601, 37, 62, 33, 14, 60, 48, 35, 54, 56, 63});
            // creativeType 2 uses 40 and 20 as the max and min defaults, and other types use 150
            // and 40. Both values are bounded by the screen height in dp: with a limit of 700, a
            // max of 900 falls back to the default while 600 is kept.
            if (creativeType == 2) {
                this.maxValue = object.optInt(tMaxValue, 40);
                if (this.maxValue < 0 || this.maxValue > AdConfig.this.getScreenMaxLimit()) {
                    this.maxValue = 40;
                }
                this.minValue = object.optInt(tMinValue, 20);
                if (this.minValue < 0 || this.minValue > AdConfig.this.getScreenMaxLimit()) {
                    this.minValue = 20;
                    return;
                }
                return;
            }
            this.maxValue = object.optInt(tMaxValue, 150);
            if (this.maxValue < 0 || this.maxValue > AdConfig.this.getScreenMaxLimit()) {
                this.maxValue = 150;
            }
            this.minValue = object.optInt(tMinValue, 40);
            if (this.minValue < 0 || this.minValue > AdConfig.this.getScreenMaxLimit()) {
                this.minValue = 40;
            }
        }

        public int getStartValue() {
            return this.startValue;
        }

        public int getEndValue() {
            return this.endValue;
        }

        public int getMaxValue() {
            return this.maxValue;
        }

        public int getMinValue() {
            return this.minValue;
        }

        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put(decrypt_string.decrypt(new int[]{47472, 28, 21, 22, 4, 47, 29, 17, 2, 23, 25, 30}), 30);
                json.put(decrypt_string.decrypt(new int[]{9992, 122, 97, 111, 96, 124, 87, 101, 105, 122, 111, 97, 102}), 30);
                json.put(decrypt_string.decrypt(new int[]{13802, 158, 133, 154, 181, 135, 139, 152, 141, 131, 132}), 150);
                json.put(decrypt_string.decrypt(new int[]{30152, 170, 167, 188, 188, 167, 165, 151, 165, 169, 186, 175, 161, 166}), 40);
            } catch (Exception e) {
            }
            return json;
        }
    }

    /**
     * Also a non-static inner class, holding one duration read from JSON.
     */
    public class DurationConfig {
        int duration = 14;

        public DurationConfig(JSONObject object, int defDuration) {
            // A null object returns before reading, so duration stays 14 whatever defDuration is.
            // Otherwise a missing key gives defDuration, and a present value is taken without a
            // range check.
            if (object == null) {
                return;
            }
            this.duration = object.optInt(decrypt_string.decrypt(new int[]{44152, 30, 23, 22, 12, 39, 11, 17, 2, 29}), defDuration);
        }

        public int getDuration() {
            return this.duration;
        }

        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                // Writes the current duration. The catch swallows any failure and returns the
                // object as built so far.
                json.put(decrypt_string.decrypt(new int[]{15960, 62, 55, 54, 44, 7, 43, 49, 34, 61}), this.duration);
            } catch (Exception e) {
            }
            return json;
        }
    }
}
