/*
 * Holds per-ad settings parsed from a settings JSON object and answers questions about an ad
 * through static accessors. The constructor reads fields from the top level, from one nested
 * section, and from a group object that has its own nested section. save writes the fields back in
 * a matching layout of nested objects. Each static accessor takes an AdModel, gets its
 * TrackingInfo through getConfig, and returns a fixed fallback when either is missing, so callers
 * need not null-check. Some accessors also consult SdkManager, SdkContext, AdFilter or
 * TemplateConfig, and a few clamp out-of-range stored values before answering.
 */
package com.bytedance.sdk.openadsdk.core.settings;

import android.content.Context;
import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.api.info.VideoInfo;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.device.ViewUtils;
import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances are built once from JSON and then read through the static accessors. Only
 * isTypeZeroOrTwo and isTypeZeroOrOne change a field after construction.
 */
public class TrackingInfo {
    private String slotId;
    private String slotName;
    private int templateType;
    /**
     * rewardEnabled and interstitialFlag count as true only when they are exactly 1; any other
     * integer reads as false.
     */
    private int rewardEnabled;
    private int interstitialFlag;
    private String landingUrl;
    private String deeplinkUrl;
    private int adType;
    private int sliceType;
    /**
     * maxCount and minCount default to 10, the same value getMaxCount and getMinCount return when
     * no config exists.
     */
    private int maxCount;
    private int minCount;
    /**
     * showMode counts as on only when it equals 1.
     */
    private int showMode;
    /**
     * skippable gets true as its fallback only when the first nested section is present. Without
     * that section the field keeps Java's false, while isSkippable still returns true for a
     * missing config.
     */
    private boolean skippable;
    private boolean enabled;
    /**
     * valid and slotId together decide isValidAd.
     */
    private boolean valid;
    private boolean skipVideo;
    private boolean swipeEnabled;
    /**
     * configType decides which of isTypeZeroValid and isTypeOneValid can pass.
     */
    private int configType;
    private String reportUrl;
    private int delay;
    /**
     * interval starts at -1 to mean unset; getInterval reports any negative value as 0.
     */
    private int interval;
    private int count;
    private int style;
    /**
     * interactionType is expected in the range 0..2. Both isTypeZeroOr... checks reset anything
     * else to 0 in place.
     */
    private int interactionType;
    private boolean cacheEnabled;
    /**
     * orientationType gets 1 as its fallback only when the JSON is non-null; a null JSON leaves it
     * at 0.
     */
    private int orientationType;
    /**
     * displayType holds the 1, 2 or 0 produced by parseType.
     */
    private int displayType;
    private String tips;
    private String subtitle;
    private String bannerText;

    // Maps the string value of the entry to 1, 2 or 0 for anything else
    private int parseType(JSONObject json) {
        // Only the constructor calls this, to fill displayType; save writes the resulting number,
        // not the string.
        String key = decrypt_string.decrypt(new int[]{22816, 80, 76, 65, 89, 65, 66, 76, 69, 127, 76, 79, 65, 68, 73, 78, 71, 127, 83, 84, 89, 76, 69});
        // When the entry is absent, the fallback string is what gets compared, so a missing entry
        // maps the same way that fallback would.
        String value = json.optString(key, decrypt_string.decrypt(new int[]{16005, 181}));
        if (value.equals(decrypt_string.decrypt(new int[]{45017, 232}))) {
            return 1;
        }
        if (value.equals(decrypt_string.decrypt(new int[]{37182, 12}))) {
            return 2;
        }
        return 0;
    }

    /**
     * A null argument leaves every field at the defaults assigned below or at Java's zero values.
     * Missing keys fall back to the optX defaults, so construction does not throw on absent data.
     */
    public TrackingInfo(JSONObject json) {
        // Defaults are set before the null check, so an instance built from null or partial JSON
        // still has usable counts, such as 10 for maxCount and minCount.
        this.rewardEnabled = 0;
        this.interstitialFlag = 0;
        this.maxCount = 10;
        this.minCount = 10;
        this.delay = 0;
        this.interval = -1;
        this.count = 0;
        this.style = 0;
        this.interactionType = 0;
        this.cacheEnabled = false;
        this.showMode = 0;
        if (json != null) {
            String key = decrypt_string.decrypt(new int[]{28148, 132, 152, 149, 141, 149, 150, 152, 145});
            // One shared fallback string is used for each optString in the nested sections. The
            // URL pair and the top-level reportUrl use the no-argument optString instead.
            String defaultValue = decrypt_string.decrypt(new int[]{58196});
            // Everything from slotId through the URL pair lives in this nested section. If it is
            // missing, those fields stay unset and slotId is null, which makes isValidAd false.
            JSONObject section = json.optJSONObject(key);
            if (section != null) {
                JSONObject urls;
                key = decrypt_string.decrypt(new int[]{1799, 119, 107, 102, 126, 102, 101, 107, 98, 88, 114, 117, 107});
                this.slotId = section.optString(key, defaultValue);
                key = decrypt_string.decrypt(new int[]{14930, 34, 62, 51, 43, 51, 48, 62, 55, 13, 54, 61, 37, 60, 62, 61, 51, 54, 13, 39, 32, 62});
                this.slotName = section.optString(key, defaultValue);
                key = decrypt_string.decrypt(new int[]{8140, 188, 160, 173, 181, 173, 174, 160, 169, 147, 163, 190, 165, 169, 162, 184, 173, 184, 165, 163, 162});
                this.templateType = section.optInt(key, 0);
                key = decrypt_string.decrypt(new int[]{8336, 224, 252, 241, 233, 241, 242, 252, 245, 207, 241, 229, 228, 255, 207, 243, 255, 254, 230, 245, 226, 228});
                this.rewardEnabled = section.optInt(key, 0);
                key = decrypt_string.decrypt(new int[]{63574, 38, 58, 55, 47, 55, 52, 58, 51, 9, 52, 55, 53, 61, 35, 38, 9, 51, 56, 55, 52, 58, 51});
                this.interstitialFlag = section.optInt(key, 0);
                key = decrypt_string.decrypt(new int[]{35079, 119, 107, 102, 126, 102, 101, 107, 98, 88, 112, 98, 101, 113, 110, 98, 112, 88, 115, 110, 106, 98, 104, 114, 115});
                this.maxCount = section.optInt(key, 10);
                key = decrypt_string.decrypt(new int[]{63629, 253, 225, 236, 244, 236, 239, 225, 232, 210, 231, 254, 210, 249, 228, 224, 232, 226, 248, 249});
                this.minCount = section.optInt(key, 10);
                key = decrypt_string.decrypt(new int[]{41367, 254, 228, 200, 231, 251, 246, 238, 200, 224, 254, 227, 255, 200, 243, 248, 224, 249, 251, 248, 246, 243});
                this.showMode = section.optInt(key, 0);
                key = decrypt_string.decrypt(new int[]{22222, 175, 162, 162, 161, 185, 145, 161, 190, 171, 160, 145, 190, 162, 175, 183, 175, 172, 162, 171, 145, 162, 175, 160, 170, 167, 160, 169, 145, 190, 175, 169, 171});
                // A missing key here gives true, unlike the other booleans in this section.
                this.skippable = section.optBoolean(key, true);
                key = decrypt_string.decrypt(new int[]{43268, 109, 119, 91, 116, 104, 101, 125, 91, 115, 109, 112, 108, 91, 115, 101, 112, 103, 108, 109, 106, 99});
                this.enabled = section.optBoolean(key, false);
                key = decrypt_string.decrypt(new int[]{17247, 47, 51, 62, 38, 62, 61, 51, 58, 0, 41, 54, 59, 58, 48});
                // The landing and deeplink URLs sit one level deeper, in their own object inside
                // the section.
                urls = section.optJSONObject(key);
                if (urls != null) {
                    key = decrypt_string.decrypt(new int[]{56148, 34, 61, 48, 49, 59, 11, 33, 38, 56});
                    // optString without a fallback gives an empty string for an absent key, so
                    // once the URL object exists both URLs are non-null.
                    this.landingUrl = urls.optString(key);
                    key = decrypt_string.decrypt(new int[]{33696, 210, 197, 211, 207, 204, 213, 212, 201, 207, 206});
                    this.deeplinkUrl = urls.optString(key);
                }
            }
            key = decrypt_string.decrypt(new int[]{19525, 53, 41, 36, 60, 36, 39, 41, 32, 26, 38, 42, 40, 40, 42, 43});
            // A second top-level object, the group, holds swipeEnabled directly and holds the ad,
            // slice and text fields in a further nested section.
            JSONObject group = json.optJSONObject(key);
            if (group != null) {
                key = decrypt_string.decrypt(new int[]{58818, 174, 173, 163, 166, 171, 172, 165, 157, 178, 163, 165, 167});
                section = group.optJSONObject(key);
                if (section != null) {
                    key = decrypt_string.decrypt(new int[]{62880, 201, 198, 255, 208, 204, 193, 217, 193, 194, 204, 197, 255, 204, 207, 193, 196, 201, 206, 199, 255, 211, 200, 207, 215});
                    this.adType = section.optInt(key, 0);
                    key = decrypt_string.decrypt(new int[]{51009, 51, 36, 44, 46, 55, 36, 30, 45, 46, 32, 37, 40, 47, 38, 30, 49, 32, 38, 36, 30, 53, 56, 49, 36});
                    this.sliceType = section.optInt(key, 0);
                    // displayType comes from the same nested section, but through parseType rather
                    // than a direct lookup.
                    this.displayType = parseType(section);
                    key = decrypt_string.decrypt(new int[]{46674, 34, 62, 51, 43, 51, 48, 62, 55, 13, 62, 61, 51, 54, 59, 60, 53, 13, 59, 63, 53, 13, 39, 32, 62});
                    this.tips = section.optString(key, defaultValue);
                    key = decrypt_string.decrypt(new int[]{8755, 67, 95, 82, 74, 82, 81, 95, 86, 108, 95, 92, 82, 87, 90, 93, 84, 108, 90, 80, 92, 93, 108, 70, 65, 95});
                    this.subtitle = section.optString(key, defaultValue);
                    key = decrypt_string.decrypt(new int[]{51467, 123, 103, 106, 114, 106, 105, 103, 110, 84, 103, 100, 106, 111, 98, 101, 108, 84, 127, 98, 123, 120});
                    this.bannerText = section.optString(key, defaultValue);
                }
                key = decrypt_string.decrypt(new int[]{41509, 76, 86, 122, 85, 73, 68, 92, 68, 71, 73, 64, 122, 81, 74, 85, 122, 85, 87, 76, 74, 87, 76, 81, 92});
                // swipeEnabled is read from the group itself, so it is set even when the group's
                // inner section is missing.
                this.swipeEnabled = group.optBoolean(key, false);
            }
            // The remaining fields come straight from the top level of the argument.
            key = decrypt_string.decrypt(new int[]{29992, 65, 91, 119, 88, 68, 73, 81, 73, 74, 68, 77});
            // optBoolean without a fallback yields false when the key is absent, so an ad is valid
            // only if the flag is explicitly true.
            this.valid = json.optBoolean(key);
            key = decrypt_string.decrypt(new int[]{17729, 49, 45, 32, 56, 32, 35, 45, 36, 30, 53, 56, 49, 36});
            this.configType = json.optInt(key, 0);
            key = decrypt_string.decrypt(new int[]{31275, 91, 71, 74, 82, 74, 73, 71, 78, 116, 88, 95, 82, 71, 78});
            // Like the URLs, an absent reportUrl becomes an empty string rather than null whenever
            // the JSON itself is non-null.
            this.reportUrl = json.optString(key);
            key = decrypt_string.decrypt(new int[]{53950, 206, 210, 223, 199, 223, 220, 210, 219, 225, 218, 203, 204, 223, 202, 215, 209, 208, 225, 202, 215, 211, 219});
            this.delay = json.optInt(key, 0);
            key = decrypt_string.decrypt(new int[]{11648, 240, 236, 225, 249, 225, 226, 236, 229, 223, 227, 236, 239, 243, 229, 223, 244, 233, 237, 229});
            // The -1 fallback keeps the unset marker, which getInterval turns into 0.
            this.interval = json.optInt(key, -1);
            key = decrypt_string.decrypt(new int[]{23178, 250, 230, 235, 243, 235, 232, 230, 239, 213, 239, 228, 238, 233, 235, 248, 238, 213, 233, 230, 229, 249, 239, 213, 254, 227, 231, 239});
            this.count = json.optInt(key, 0);
            key = decrypt_string.decrypt(new int[]{5286, 214, 202, 199, 223, 199, 196, 202, 195, 249, 212, 195, 209, 199, 212, 194, 249, 210, 223, 214, 195});
            this.style = json.optInt(key, 0);
            key = decrypt_string.decrypt(new int[]{63720, 152, 132, 137, 145, 137, 138, 132, 141, 183, 139, 135, 134, 158, 141, 154, 156, 183, 156, 145, 152, 141});
            this.interactionType = json.optInt(key, 0);
            key = decrypt_string.decrypt(new int[]{25682, 58, 51, 33, 13, 34, 32, 55, 13, 34, 62, 51, 43, 51, 48, 62, 55});
            this.cacheEnabled = json.optBoolean(key, false);
            key = decrypt_string.decrypt(new int[]{35485, 244, 238, 194, 237, 241, 194, 237, 239, 248, 194, 168, 248, 241, 248, 240, 248, 243, 233});
            this.skipVideo = json.optBoolean(key, false);
            key = decrypt_string.decrypt(new int[]{25663, 79, 83, 96, 79, 77, 90, 96, 10, 90, 83, 90, 82, 90, 81, 75, 96, 73, 90, 77, 76, 86, 80, 81});
            // This optInt fallback of 1 differs from the 0 that orientationType keeps when the
            // JSON is null.
            this.orientationType = json.optInt(key, 1);
        }
    }

    /**
     * Writes the fields into the given object in nested form. The order is: the valid flag at the
     * top level, the first section with its URL object, a group wrapper with its inner section and
     * swipe flag, then the top-level scalars. Failures are caught and printed per block, so one
     * failing put does not abort the whole save. A null argument throws NullPointerException from
     * the first put, since only JSONException is caught there.
     */
    public void save(JSONObject json) {
        // The orientation and skip-video keys are built once up front because each is written
        // twice: inside the first section and again at the top level.
        String orientationKey = decrypt_string.decrypt(new int[]{39495, 55, 43, 24, 55, 53, 34, 24, 114, 34, 43, 34, 42, 34, 41, 51, 24, 49, 34, 53, 52, 46, 40, 41});
        String skipVideoKey = decrypt_string.decrypt(new int[]{40193, 104, 114, 94, 113, 109, 94, 113, 115, 100, 94, 52, 100, 109, 100, 108, 100, 111, 117});
        String key = decrypt_string.decrypt(new int[]{7028, 29, 7, 43, 4, 24, 21, 13, 21, 22, 24, 17});
        try {
            json.put(key, this.valid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        key = decrypt_string.decrypt(new int[]{22791, 119, 107, 102, 126, 102, 101, 107, 98, 88, 114, 117, 107});
        // The section is attached to the argument only after all its puts succeed. An exception
        // midway leaves it out entirely and skips the rest of this block. This catch takes any
        // Exception, not only JSONException.
        JSONObject section = new JSONObject();
        JSONObject urls;
        String nestedKey;
        try {
            section.put(key, this.slotId);
            nestedKey = decrypt_string.decrypt(new int[]{13800, 152, 132, 137, 145, 137, 138, 132, 141, 183, 140, 135, 159, 134, 132, 135, 137, 140, 183, 157, 154, 132});
            section.put(nestedKey, this.slotName);
            key = decrypt_string.decrypt(new int[]{59650, 114, 110, 99, 123, 99, 96, 110, 103, 93, 109, 112, 107, 103, 108, 118, 99, 118, 107, 109, 108});
            section.put(key, this.templateType);
            key = decrypt_string.decrypt(new int[]{9058, 18, 14, 3, 27, 3, 0, 14, 7, 61, 3, 23, 22, 13, 61, 1, 13, 12, 20, 7, 16, 22});
            section.put(key, this.rewardEnabled);
            key = decrypt_string.decrypt(new int[]{16930, 82, 78, 67, 91, 67, 64, 78, 71, 125, 64, 67, 65, 73, 87, 82, 125, 71, 76, 67, 64, 78, 71});
            section.put(key, this.interstitialFlag);
            key = decrypt_string.decrypt(new int[]{18419, 131, 159, 146, 138, 146, 145, 159, 150, 172, 132, 150, 145, 133, 154, 150, 132, 172, 135, 154, 158, 150, 156, 134, 135});
            section.put(key, this.maxCount);
            key = decrypt_string.decrypt(new int[]{62792, 56, 36, 41, 49, 41, 42, 36, 45, 23, 34, 59, 23, 60, 33, 37, 45, 39, 61, 60});
            section.put(key, this.minCount);
            key = decrypt_string.decrypt(new int[]{50065, 248, 226, 206, 225, 253, 240, 232, 206, 230, 248, 229, 249, 206, 245, 254, 230, 255, 253, 254, 240, 245});
            section.put(key, this.showMode);
            key = decrypt_string.decrypt(new int[]{16949, 84, 89, 89, 90, 66, 106, 90, 69, 80, 91, 106, 69, 89, 84, 76, 84, 87, 89, 80, 106, 89, 84, 91, 81, 92, 91, 82, 106, 69, 84, 82, 80});
            section.put(key, this.skippable);
            section.put(skipVideoKey, this.skipVideo);
            section.put(orientationKey, this.orientationType);
            key = decrypt_string.decrypt(new int[]{60655, 134, 156, 176, 159, 131, 142, 150, 176, 152, 134, 155, 135, 176, 152, 142, 155, 140, 135, 134, 129, 136});
            section.put(key, this.enabled);
            // The URLs are grouped in their own object nested inside the section, matching where
            // the constructor looks for them.
            urls = new JSONObject();
            nestedKey = decrypt_string.decrypt(new int[]{34726, 208, 207, 194, 195, 201, 249, 211, 212, 202});
            urls.put(nestedKey, this.landingUrl);
            nestedKey = decrypt_string.decrypt(new int[]{5704, 58, 45, 59, 39, 36, 61, 60, 33, 39, 38});
            urls.put(nestedKey, this.deeplinkUrl);
            nestedKey = decrypt_string.decrypt(new int[]{27938, 82, 78, 67, 91, 67, 64, 78, 71, 125, 84, 75, 70, 71, 77});
            section.put(nestedKey, urls);
            nestedKey = decrypt_string.decrypt(new int[]{35101, 109, 113, 124, 100, 124, 127, 113, 120});
            json.put(nestedKey, section);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // wrapper mirrors the group object the constructor reads: an inner section plus the
            // swipeEnabled flag. It is attached to the argument only at the end, so a failed put
            // drops the whole group.
            JSONObject wrapper = new JSONObject();
            nestedKey = decrypt_string.decrypt(new int[]{16985, 48, 63, 6, 41, 53, 56, 32, 56, 59, 53, 60, 6, 53, 54, 56, 61, 48, 55, 62, 6, 42, 49, 54, 46});
            section = new JSONObject();
            section.put(nestedKey, this.adType);
            nestedKey = decrypt_string.decrypt(new int[]{52396, 222, 201, 193, 195, 218, 201, 243, 192, 195, 205, 200, 197, 194, 203, 243, 220, 205, 203, 201, 243, 216, 213, 220, 201});
            section.put(nestedKey, this.sliceType);
            nestedKey = decrypt_string.decrypt(new int[]{31748, 116, 104, 101, 125, 101, 102, 104, 97, 91, 104, 107, 101, 96, 109, 106, 99, 91, 119, 112, 125, 104, 97});
            section.put(nestedKey, this.displayType);
            nestedKey = decrypt_string.decrypt(new int[]{45877, 69, 89, 84, 76, 84, 87, 89, 80, 106, 89, 90, 84, 81, 92, 91, 82, 106, 92, 88, 82, 106, 64, 71, 89});
            section.put(nestedKey, this.tips);
            nestedKey = decrypt_string.decrypt(new int[]{41956, 148, 136, 133, 157, 133, 134, 136, 129, 187, 136, 139, 133, 128, 141, 138, 131, 187, 141, 135, 139, 138, 187, 145, 150, 136});
            section.put(nestedKey, this.subtitle);
            nestedKey = decrypt_string.decrypt(new int[]{49289, 249, 229, 232, 240, 232, 235, 229, 236, 214, 229, 230, 232, 237, 224, 231, 238, 214, 253, 224, 249, 250});
            section.put(nestedKey, this.bannerText);
            nestedKey = decrypt_string.decrypt(new int[]{15771, 247, 244, 250, 255, 242, 245, 252, 196, 235, 250, 252, 254});
            wrapper.put(nestedKey, section);
            nestedKey = decrypt_string.decrypt(new int[]{11215, 166, 188, 144, 191, 163, 174, 182, 174, 173, 163, 170, 144, 187, 160, 191, 144, 191, 189, 166, 160, 189, 166, 187, 182});
            wrapper.put(nestedKey, this.swipeEnabled);
            nestedKey = decrypt_string.decrypt(new int[]{60279, 7, 27, 22, 14, 22, 21, 27, 18, 40, 20, 24, 26, 26, 24, 25});
            json.put(nestedKey, wrapper);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Each remaining top-level scalar has its own try block, so one failed put does not stop
        // the others.
        key = decrypt_string.decrypt(new int[]{43571, 67, 95, 82, 74, 82, 81, 95, 86, 108, 71, 74, 67, 86});
        try {
            json.put(key, this.configType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        key = decrypt_string.decrypt(new int[]{29045, 5, 25, 20, 12, 20, 23, 25, 16, 42, 6, 1, 12, 25, 16});
        try {
            json.put(key, this.reportUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        key = decrypt_string.decrypt(new int[]{61517, 61, 33, 44, 52, 44, 47, 33, 40, 18, 41, 56, 63, 44, 57, 36, 34, 35, 18, 57, 36, 32, 40});
        try {
            json.put(key, this.delay);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        key = decrypt_string.decrypt(new int[]{17997, 61, 33, 44, 52, 44, 47, 33, 40, 18, 46, 33, 34, 62, 40, 18, 57, 36, 32, 40});
        try {
            json.put(key, this.interval);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        key = decrypt_string.decrypt(new int[]{32461, 189, 161, 172, 180, 172, 175, 161, 168, 146, 168, 163, 169, 174, 172, 191, 169, 146, 174, 161, 162, 190, 168, 146, 185, 164, 160, 168});
        try {
            json.put(key, this.count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        key = decrypt_string.decrypt(new int[]{53846, 38, 58, 55, 47, 55, 52, 58, 51, 9, 36, 51, 33, 55, 36, 50, 9, 34, 47, 38, 51});
        try {
            json.put(key, this.style);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        key = decrypt_string.decrypt(new int[]{62963, 131, 159, 146, 138, 146, 145, 159, 150, 172, 144, 156, 157, 133, 150, 129, 135, 172, 135, 138, 131, 150});
        try {
            json.put(key, this.interactionType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        key = decrypt_string.decrypt(new int[]{456, 160, 169, 187, 151, 184, 186, 173, 151, 184, 164, 169, 177, 169, 170, 164, 173});
        try {
            json.put(key, this.cacheEnabled);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // skipVideo and orientationType are also written at the top level, which is where the
            // constructor reads them.
            json.put(skipVideoKey, this.skipVideo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.put(orientationKey, this.orientationType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Every static accessor goes through this lookup. A null model yields null; otherwise whatever
     * the model holds is returned, which callers still null-check and map to their own fallback.
     */
    private static TrackingInfo getConfig(AdModel adModel) {
        if (adModel == null) {
            return null;
        }
        return adModel.getTrackingInfo();
    }

    /**
     * True only when the valid flag was set and slotId is non-empty. A null or empty slotId fails
     * even when the flag is true.
     */
    public static boolean isValidAd(AdModel adModel) {
        TrackingInfo config = getConfig(adModel);
        if (config == null) {
            return false;
        }
        if (config.valid && !TextUtils.isEmpty(config.slotId)) {
            return true;
        }
        return false;
    }

    /**
     * A missing config counts as type 0, yet isTypeZeroValid still fails then because isValidAd
     * requires a config.
     */
    private static int getConfigType(AdModel adModel) {
        TrackingInfo config = getConfig(adModel);
        if (config == null) {
            return 0;
        }
        return config.configType;
    }

    /**
     * Returns null without a config. With a config built from non-null JSON it returns at least an
     * empty string.
     */
    public static String getReportUrl(AdModel adModel) {
        TrackingInfo config = getConfig(adModel);
        if (config == null) {
            return null;
        }
        return config.reportUrl;
    }

    public static String getSlotId(AdModel adModel) {
        TrackingInfo config = getConfig(adModel);
        if (config == null) {
            return null;
        }
        return config.slotId;
    }

    public static boolean isShowMode(AdModel adModel) {
        TrackingInfo config = getConfig(adModel);
        if (config != null) {
            if (config.showMode == 1) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Falls back to true when there is no config, the opposite of most boolean accessors here.
     */
    public static boolean isSkippable(AdModel adModel) {
        TrackingInfo config = getConfig(adModel);
        if (config != null) {
            return config.skippable;
        }
        return true;
    }

    public static String getSlotName(AdModel adModel) {
        TrackingInfo config = getConfig(adModel);
        if (config == null) {
            return null;
        }
        return config.slotName;
    }

    /**
     * An ad that AdFilter.isFiltered reports is never normal. Otherwise the ad is normal unless
     * adType equals 1, so a missing config counts as normal through its 0. Example: adType 1 gives
     * false, adType 2 gives true.
     */
    public static boolean isNormalAd(AdModel adModel) {
        int i;
        boolean z = true;
        if (AdFilter.isFiltered(adModel)) {
            return false;
        }
        TrackingInfo config = getConfig(adModel);
        if (config != null) {
            i = config.adType;
        } else {
            i = 0;
        }
        if (i == 1) {
            z = false;
        }
        return z;
    }

    /**
     * True for a normal ad whose sliceType is anything but 1. Together with isSliceTemplate it
     * splits normal ads into two disjoint groups, and both return false for an ad that is not
     * normal.
     */
    public static boolean shouldShowSlice(AdModel adModel) {
        int i;
        TrackingInfo config = getConfig(adModel);
        if (config != null) {
            i = config.sliceType;
        } else {
            i = 0;
        }
        if (!isNormalAd(adModel) || i == 1) {
            return false;
        }
        return true;
    }

    /**
     * Mirror of shouldShowSlice: a normal ad qualifies only when sliceType is exactly 1, so a
     * missing config never does.
     */
    public static boolean isSliceTemplate(AdModel adModel) {
        int i;
        TrackingInfo config = getConfig(adModel);
        if (config != null) {
            i = config.sliceType;
        } else {
            i = 0;
        }
        if (!isNormalAd(adModel) || i != 1) {
            return false;
        }
        return true;
    }

    /**
     * A missing config yields 0, which getDpSize treats the same as 1.
     */
    public static int getTemplateType(AdModel adModel) {
        TrackingInfo config = getConfig(adModel);
        if (config == null) {
            return 0;
        }
        return config.templateType;
    }

    public static boolean isRewardEnabled(AdModel adModel) {
        TrackingInfo config = getConfig(adModel);
        if (config == null) {
            return false;
        }
        if (config.rewardEnabled == 1) {
            return true;
        }
        return false;
    }

    public static boolean isInterstitialFlag(AdModel adModel) {
        TrackingInfo config = getConfig(adModel);
        if (config == null) {
            return false;
        }
        if (config.interstitialFlag == 1) {
            return true;
        }
        return false;
    }

    public static int getMaxCount(AdModel adModel) {
        TrackingInfo config = getConfig(adModel);
        if (config == null) {
            return 10;
        }
        return config.maxCount;
    }

    public static int getMinCount(AdModel adModel) {
        TrackingInfo config = getConfig(adModel);
        if (config == null) {
            return 10;
        }
        return config.minCount;
    }

    /**
     * Both type checks require isValidAd, so a missing config fails them. They differ only in the
     * configType each demands.
     */
    public static boolean isTypeOneValid(AdModel adModel) {
        if (!isValidAd(adModel) || getConfigType(adModel) != 1) {
            return false;
        }
        return true;
    }

    public static boolean isTypeZeroValid(AdModel adModel) {
        if (!isValidAd(adModel) || getConfigType(adModel) != 0) {
            return false;
        }
        return true;
    }

    /**
     * Negative delays are clamped to 0: a stored -5 reports 0, while 3 reports 3.
     */
    public static int getDelay(AdModel adModel) {
        TrackingInfo config = getConfig(adModel);
        if (config == null) {
            return 0;
        }
        if (config.delay < 0) {
            return 0;
        }
        return config.delay;
    }

    /**
     * In SdkManager's restricted mode the interval is 0 whatever the config says. Otherwise the
     * unset -1 and any other negative value also become 0.
     */
    public static int getInterval(AdModel adModel) {
        TrackingInfo config;
        if (SdkManager.getInstance().isRestrictedMode()) {
            return 0;
        }
        config = getConfig(adModel);
        if (config == null) {
            return 0;
        }
        if (config.interval < 0) {
            return 0;
        }
        return config.interval;
    }

    /**
     * Restricted mode forces 0. Unlike getInterval, a negative stored count is returned unchanged.
     */
    public static int getCount(AdModel adModel) {
        TrackingInfo config;
        if (SdkManager.getInstance().isRestrictedMode()) {
            return 0;
        }
        config = getConfig(adModel);
        if (config == null) {
            return 0;
        }
        return config.count;
    }

    /**
     * Style is limited to 0 or 1, and any other stored value becomes 0 first. When SdkContext's
     * config string is empty and TemplateConfig rejects the model, the answer is forced to 1.
     * Example: a stored 0 with both conditions met gives 1, while a stored 5 gives 0 before that
     * check runs.
     */
    public static int getStyle(AdModel adModel) {
        TrackingInfo config = getConfig(adModel);
        if (config == null) {
            return 0;
        }
        if (config.style < 0 || config.style > 1) {
            return 0;
        }
        if (TextUtils.isEmpty(SdkContext.getConfig().getConfig()) && !TemplateConfig.isValid(adModel)) {
            return 1;
        }
        return config.style;
    }

    /**
     * A missing config counts as passing. An out-of-range interactionType is reset to 0 on the
     * stored instance, so later calls also see 0. After that, types 0 and 2 pass and 1 fails.
     */
    public static boolean isTypeZeroOrTwo(AdModel adModel) {
        TrackingInfo config = getConfig(adModel);
        if (config == null) {
            return true;
        }
        if (config.interactionType < 0 || config.interactionType > 2) {
            config.interactionType = 0;
        }
        if (config.interactionType != 0 && config.interactionType != 2) {
            return false;
        }
        return true;
    }

    /**
     * Applies the same clamp as isTypeZeroOrTwo, but here 0 and 1 pass and 2 fails.
     */
    public static boolean isTypeZeroOrOne(AdModel adModel) {
        TrackingInfo config = getConfig(adModel);
        if (config == null) {
            return true;
        }
        if (config.interactionType < 0 || config.interactionType > 2) {
            config.interactionType = 0;
        }
        if (config.interactionType != 0 && config.interactionType != 1) {
            return false;
        }
        return true;
    }

    /**
     * Reports the cacheEnabled field, and false when no config exists.
     */
    public static boolean isEnabledFlag(AdModel adModel) {
        TrackingInfo config = getConfig(adModel);
        if (config == null) {
            return false;
        }
        return config.cacheEnabled;
    }

    public static boolean isSkipVideo(AdModel adModel) {
        TrackingInfo config = getConfig(adModel);
        if (config == null) {
            return false;
        }
        return config.skipVideo;
    }

    /**
     * True only when orientationType is exactly 2, so the constructor's fallback of 1 reads as
     * false.
     */
    public static boolean isOrientationTwo(AdModel adModel) {
        TrackingInfo config = getConfig(adModel);
        boolean z = false;
        if (config == null) {
            return false;
        }
        if (config.orientationType == 2) {
            z = true;
        }
        return z;
    }

    public static boolean isEnabled(AdModel adModel) {
        TrackingInfo config = getConfig(adModel);
        if (config == null) {
            return false;
        }
        return config.enabled;
    }

    /**
     * With no config this returns the string from decrypt_string rather than null, unlike
     * getSlotId. With a config it returns landingUrl, which stays null if the URL object was never
     * read.
     */
    public static String getLandingUrl(AdModel adModel) {
        TrackingInfo config = getConfig(adModel);
        if (config == null) {
            return decrypt_string.decrypt(new int[]{43706});
        }
        return config.landingUrl;
    }

    /**
     * Same shape as getLandingUrl: with no config it returns its own decrypt_string fallback, and
     * otherwise deeplinkUrl, which is null when the URL object was absent.
     */
    public static String getDeeplinkUrl(AdModel adModel) {
        TrackingInfo config = getConfig(adModel);
        if (config == null) {
            return decrypt_string.decrypt(new int[]{46130});
        }
        return config.deeplinkUrl;
    }

    // Returns 1 when the first number of the split value is larger than the second, else 0
    public static int getVersionCompare(AdModel adModel, int i) {
        // The video info comes from AdVideoParams for the given index. A null info or an empty
        // resolution falls through to 0.
        VideoInfo videoInfo = AdVideoParams.buildVideoInfo(adModel, i);
        String resolution = null;
        if (videoInfo != null) {
            resolution = videoInfo.getResolution();
        }
        if (!TextUtils.isEmpty(resolution)) {
            try {
                // A resolution with fewer than two parts gives 0. A non-numeric part throws
                // NumberFormatException, which the empty catch also turns into 0. Example: parts
                // 1920 and 1080 give 1, parts 720 and 1280 give 0, and equal parts give 0.
                String[] parts = resolution.split(decrypt_string.decrypt(new int[]{13540, 156}));
                if (parts.length >= 2) {
                    if (Integer.parseInt(parts[0]) > Integer.parseInt(parts[1])) {
                        return 1;
                    }
                }
            } catch (Exception e) {
            }
        }
        return 0;
    }

    /**
     * Returns a pixel size that ViewUtils.dpToPxInt converts from a fixed dp value, or 0. With
     * fromTemplate, template types 0 and 1 map to 63 dp, type 2 to 34 dp and others to 0.
     * Otherwise the model's video play rate picks 63 dp for 1, 34 dp for 2 and 0 for anything
     * else. A null model gives 0 before either path.
     */
    public static int getDpSize(Context context, AdModel adModel, boolean fromTemplate) {
        if (adModel == null) {
            return 0;
        }
        int dpToPxInt;
        if (fromTemplate) {
            int templateType = getTemplateType(adModel);
            if (templateType != 0 && templateType != 1) {
                if (templateType != 2) {
                    return 0;
                }
                return ViewUtils.dpToPxInt(context, 34.0f);
            }
            dpToPxInt = ViewUtils.dpToPxInt(context, 63.0f);
            return dpToPxInt;
        }
        switch (adModel.getVideoPlayRate()) {
            case 1:
                dpToPxInt = ViewUtils.dpToPxInt(context, 63.0f);
                return dpToPxInt;
            case 2:
                dpToPxInt = ViewUtils.dpToPxInt(context, 34.0f);
                return dpToPxInt;
            default:
                return 0;
        }
    }

    /**
     * Returns the swipeEnabled flag read from the group object, and false when no config exists.
     */
    public static boolean isSwipeEnabled(AdModel adModel) {
        TrackingInfo config = getConfig(adModel);
        if (config == null) {
            return false;
        }
        return config.swipeEnabled;
    }
}
