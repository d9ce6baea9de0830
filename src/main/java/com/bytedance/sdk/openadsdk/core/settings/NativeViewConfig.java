/*
 * Parses a per-ad display config into three parts: an optional size rule, an optional pair of
 * text/value entries, and an integer type. The static helpers reach these through
 * AdModel.getNativeView and return false, 0 or null when either the model or its config is null.
 * Each section is read from a nested object stored under one shared inner key, so a section that
 * exists but lacks that inner object still produces a SizeRule or ConfigPair, only with empty
 * fields. hasRule counts as set when the size rule has a non-empty url or the pair has any text,
 * and isVersionSupported gates on SdkConstants.VERSION_CODE ranges.
 */
package com.bytedance.sdk.openadsdk.core.settings;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.SdkConstants;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.device.ViewUtils;
import com.common.decrypt_string;

import org.json.JSONObject;

public class NativeViewConfig {
    /**
     * Both stay null when the constructor gets null JSON or the section is missing, and type then
     * stays 0.
     */
    private SizeRule sizeRule;
    private ConfigPair pairConfig;
    private int type;

    public static boolean hasRule(AdModel model) {
        if (model == null) {
            return false;
        }
        NativeViewConfig config = model.getNativeView();
        if (config == null) {
            return false;
        }
        SizeRule sizeRule = config.sizeRule;
        // The size rule is checked first, but the result is true if either part qualifies.
        if (sizeRule != null && sizeRule.hasUrl()) {
            return true;
        }
        ConfigPair pairConfig = config.pairConfig;
        if (pairConfig != null && pairConfig.hasValue()) {
            return true;
        }
        return false;
    }

    public static int getType(AdModel model) {
        if (model == null) {
            return 0;
        }
        NativeViewConfig config = model.getNativeView();
        if (config == null) {
            return 0;
        }
        return config.type;
    }

    public static boolean isVersionSupported() {
        // Versions 6322 through 6399 and 6406 and above pass, while 6400 through 6405 and anything
        // below 6322 do not.
        if (SdkConstants.VERSION_CODE >= 6322 && SdkConstants.VERSION_CODE < 6400) {
            return true;
        }
        if (SdkConstants.VERSION_CODE >= 6406) {
            return true;
        }
        return false;
    }

    public static ConfigPair getPairConfig(AdModel model) {
        if (model == null) {
            return null;
        }
        NativeViewConfig config = model.getNativeView();
        if (config == null) {
            return null;
        }
        return config.pairConfig;
    }

    public static SizeRule getSizeRule(AdModel model) {
        if (model == null) {
            return null;
        }
        NativeViewConfig config = model.getNativeView();
        if (config == null) {
            return null;
        }
        return config.sizeRule;
    }

    public NativeViewConfig(JSONObject config) {
        if (config == null) {
            return;
        }
        JSONObject sizeRule = config.optJSONObject(decrypt_string.decrypt(new int[]{36811, 174, 170, 184, 178, 148, 187, 167, 170, 178, 170, 169, 167, 174, 148, 168, 167, 162, 174, 165, 191}));
        // This inner key is read inside both sections, so the same name wraps the data for the
        // size rule and for the pair.
        String ad = decrypt_string.decrypt(new int[]{14132, 87, 91, 89, 68, 91, 90, 81, 90, 64, 71});
        if (sizeRule != null) {
            this.sizeRule = new SizeRule(sizeRule.optJSONObject(ad));
        }

        JSONObject pairConfig = config.optJSONObject(decrypt_string.decrypt(new int[]{2942, 27, 31, 13, 7, 33, 14, 18, 31, 7, 31, 28, 18, 27}));
        if (pairConfig != null) {
            this.pairConfig = new ConfigPair(pairConfig.optJSONObject(ad));
        }

        this.type = config.optInt(decrypt_string.decrypt(new int[]{27140, 119, 112, 125, 104, 97, 91, 103, 101, 112, 97, 99, 107, 118, 125}));
    }

    /**
     * Keeps a url, name and id together with minimum width, height and ratio limits that fitsSize
     * checks a view size against.
     */
    public static class SizeRule {
        private int minWidth;
        private int minHeight;
        private int minRatio;
        private int type;
        private String url;
        private String name;
        private int id;

        public SizeRule(JSONObject sizeRule) {
            if (sizeRule == null) {
                return;
            }
            this.id = sizeRule.optInt(decrypt_string.decrypt(new int[]{20217, 157, 144, 138, 137, 149, 152, 128, 184, 139, 156, 152, 184, 151, 157, 139, 150, 144, 157}));
            this.name = sizeRule.optString(decrypt_string.decrypt(new int[]{43430, 211, 193, 195, 200, 249, 203, 194, 147}));
            this.url = sizeRule.optString(decrypt_string.decrypt(new int[]{47413, 64, 82, 80, 91, 106, 64, 71, 89}));

            // All four numbers default to 0, and for minWidth and minHeight, 0 disables the check.
            this.type = sizeRule.optInt(decrypt_string.decrypt(new int[]{16051, 221, 214, 214, 215, 236, 209, 210, 208, 216, 198, 195, 236, 208, 220, 221, 197, 214, 193, 199, 236, 210, 193, 214, 210}), 0);
            this.minHeight = sizeRule.optInt(decrypt_string.decrypt(new int[]{56460, 225, 229, 226, 211, 228, 233, 229, 235, 228, 248}), 0);
            this.minWidth = sizeRule.optInt(decrypt_string.decrypt(new int[]{15764, 249, 253, 250, 203, 227, 253, 240, 224, 252}), 0);
            this.minRatio = sizeRule.optInt(decrypt_string.decrypt(new int[]{34481, 220, 216, 223, 238, 195, 208, 197, 216, 222}), 0);
        }

        public int getId() {
            return this.id;
        }

        public String getName() {
            return this.name;
        }

        public String getUrl() {
            return this.url;
        }

        public boolean isTypeOne() {
            return this.type == 1;
        }

        /** Where the page goes: 0 and 2 put it on the ad's own group. */
        public int getSizeMode() {
            return this.type;
        }

        public boolean hasUrl() {
            return !TextUtils.isEmpty(this.url);
        }

        /**
         * Pixel sizes are converted by ViewUtils.pxToDpByDensity before comparing, and the ratio
         * tested is height divided by width, compared against the int minRatio. For 300x200 dp
         * with minWidth 300 and minRatio 1, the width passes but the ratio 0.67 is below 1, so the
         * result is false. A zero width or height skips the ratio test.
         */
        public boolean fitsSize(int widthPx, int heightPx) {
            int width = ViewUtils.pxToDpByDensity(SdkContext.getContext(), widthPx);
            int height = ViewUtils.pxToDpByDensity(SdkContext.getContext(), heightPx);
            if (minWidth != 0 && width < minWidth) {
                return false;
            }
            if (minHeight != 0 && height < minHeight) {
                return false;
            }
            if (width != 0 && height != 0 && (float) height / width < minRatio) {
                return false;
            }
            return true;
        }
    }

    /**
     * Holds two TextValue entries read from two keys of one object, and both are created whenever
     * that object is non-null, even if their own sub-objects are missing.
     */
    public static class ConfigPair {
        TextValue first;
        TextValue second;

        public ConfigPair(JSONObject config) {
            if (config == null) {
                return;
            }
            this.first = new TextValue(config.optJSONObject(decrypt_string.decrypt(new int[]{47228, 10, 25, 14, 8, 21, 31, 29, 16})));
            this.second = new TextValue(config.optJSONObject(decrypt_string.decrypt(new int[]{47644, 116, 115, 110, 117, 102, 115, 114, 104, 125, 112})));
        }

        public boolean hasValue() {
            // The order of the checks does not change the result: the pair counts as set when
            // either entry has non-empty text.
            if (second != null && second.hasText()) {
                return true;
            }
            if (first != null && first.hasText()) {
                return true;
            }
            return false;
        }

        /**
         * When asked for first and first exists, its text is returned even if it is null or empty.
         * Otherwise second's text is returned, and the fixed fallback string is reached only when
         * both entries are null, which happens only when the pair was built from null JSON.
         */
        public String getText(boolean byFirst) {
            if (byFirst) {
                if (first != null) {
                    return first.text;
                }
            }
            if (second != null) {
                return second.text;
            }
            return decrypt_string.decrypt(new int[]{9889});
        }

        public int getValue() {
            // Since first exists whenever the pair was built from non-null JSON, this returns
            // first's value in that case, even when it is 0 and second holds another number.
            if (first != null) {
                return first.value;
            }
            if (second != null) {
                return second.value;
            }
            return 0;
        }

        public static class TextValue {
            String text;
            int value;

            public TextValue(JSONObject textValue) {
                // A null object leaves text null and value 0, while a present object with missing
                // keys gives an empty string and 0.
                if (textValue == null) {
                    return;
                }
                this.text = textValue.optString(decrypt_string.decrypt(new int[]{62118, 195, 200, 210, 212, 223}));
                this.value = textValue.optInt(decrypt_string.decrypt(new int[]{28568, 252, 241, 235, 232, 244, 249, 225, 217, 234, 253, 249, 217, 246, 252, 234, 247, 241, 252}));
            }

            public boolean hasText() {
                return !TextUtils.isEmpty(text);
            }
        }
    }
}
