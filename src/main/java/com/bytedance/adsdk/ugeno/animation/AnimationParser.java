/*
 * Turns animation JSON into an AnimatorConfig and converts its string and count settings into
 * ValueAnimator values. parseConfig reads scalar settings with org.json opt getters, so missing
 * keys give 0, empty-string or null defaults, and it hands the keyframe array to parseKeyframes.
 * AnimatorController later passes the stored strings and count to parseRepeatMode,
 * parseInterpolator and toAnimatorRepeatCount.
 */
package com.bytedance.adsdk.ugeno.animation;

import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.util.Pair;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.bytedance.adsdk.ugeno.util.JsonHelper;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class AnimationParser {

    /**
     * Returns null only for a null object; any other input yields a config, even when none of the
     * keys is present.
     */
    public static AnimatorConfig parseConfig(JSONObject animation) {
        if (animation == null) {
            return null;
        }

        AnimatorConfig config = new AnimatorConfig();
        config.setStartDelay(animation.optLong(decrypt_string.decrypt(new int[]{49023, 27, 26, 19, 30, 6})));
        config.setDuration(animation.optLong(decrypt_string.decrypt(new int[]{39288, 28, 13, 10, 25, 12, 17, 23, 22})));
        config.setRepeatCount(animation.optInt(decrypt_string.decrypt(new int[]{55700, 228, 248, 245, 237, 215, 251, 225, 250, 224})));
        config.setRepeatMode(animation.optString(decrypt_string.decrypt(new int[]{1384, 24, 4, 9, 17, 44, 1, 26, 13, 11, 28, 1, 7, 6})));
        config.setName(animation.optString(decrypt_string.decrypt(new int[]{8848, 228, 226, 241, 254, 227, 246, 255, 226, 253, 223, 226, 249, 247, 249, 254})));
        config.setInterpolator(animation.optString(decrypt_string.decrypt(new int[]{13832, 124, 97, 101, 97, 102, 111, 78, 125, 102, 107, 124, 97, 103, 102}), decrypt_string.decrypt(new int[]{49573, 201, 204, 203, 192, 196, 215})));
        config.setProperties(animation.optJSONObject(decrypt_string.decrypt(new int[]{38655, 154, 153, 153, 154, 156, 139})));
        config.setKeyframes(parseKeyframes(animation.optJSONArray(decrypt_string.decrypt(new int[]{38389, 158, 144, 140, 147, 135, 148, 152, 144, 134}))));
        return config;
    }

    /**
     * Groups keyframe objects by attribute. Each object's offset key gives a float position, and
     * every other key's value is stored at that position in the attribute's TreeMap, so values
     * come out ordered by offset. For example, offsets 0.5 then 0 holding attribute a with values
     * x then y give a -> {0.0: y, 0.5: x}. A repeated offset for one attribute keeps the later
     * value, and a null or empty array returns null.
     */
    public static Map<String, TreeMap<Float, String>> parseKeyframes(JSONArray array) {
        if (array == null || array.length() <= 0) {
            return null;
        }

        Map<String, TreeMap<Float, String>> map = new HashMap<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject keyframe = array.optJSONObject(i);
            // Entries that are not JSON objects are skipped.
            if (keyframe == null) {
                continue;
            }

            String key = decrypt_string.decrypt(new int[]{52192, 143, 134, 134, 147, 133, 148});
            // optDouble gives NaN when the offset key is missing, and that NaN becomes the map
            // position.
            float offset = (float) keyframe.optDouble(key);
            Iterator<String> iterator = keyframe.keys();
            while (iterator.hasNext()) {
                String attr = iterator.next();
                TreeMap<Float, String> attrFrameList = map.get(attr);
                // The offset key itself is not stored as an attribute.
                if (TextUtils.equals(attr, key)) {
                    continue;
                }

                if (map.containsKey(attr) && attrFrameList != null) {
                    attrFrameList.put(offset, keyframe.optString(attr));
                } else {
                    attrFrameList = new TreeMap<>();
                    Pair<Float, String> value = new Pair<>(offset, keyframe.optString(attr));
                    attrFrameList.put(offset, keyframe.optString(attr));
                    map.put(attr, attrFrameList);
                }
            }
        }
        return map;
    }

    /**
     * One recognized name selects REVERSE; every other value, including the second recognized
     * name, selects RESTART. mode must be non-null.
     */
    public static int parseRepeatMode(String mode) {
        int repeatMode;
        if (mode.equals(decrypt_string.decrypt(new int[]{21957, 164, 169, 177, 160, 183, 171, 164, 177, 160}))) {
            repeatMode = ValueAnimator.REVERSE;
        } else if (mode.equals(decrypt_string.decrypt(new int[]{676, 202, 203, 214, 201, 197, 200}))) {
            repeatMode = ValueAnimator.RESTART;
        } else {
            repeatMode = ValueAnimator.RESTART;
        }
        return repeatMode;
    }

    /**
     * Three recognized names select the accelerate, accelerate-decelerate and decelerate curves.
     * Every other value, including the fourth recognized name, gets a LinearInterpolator. type
     * must be non-null.
     */
    public static Interpolator parseInterpolator(String type) {
        if (type.equals(decrypt_string.decrypt(new int[]{12322, 71, 67, 81, 71, 125, 75, 76}))) {
            return new AccelerateInterpolator();
        } else if (type.equals(decrypt_string.decrypt(new int[]{25603, 102, 98, 112, 102, 92, 106, 109, 92, 108, 118, 119}))) {
            return new AccelerateDecelerateInterpolator();
        } else if (type.equals(decrypt_string.decrypt(new int[]{2454, 243, 247, 229, 243, 201, 249, 227, 226}))) {
            return new DecelerateInterpolator();
        } else if (type.equals(decrypt_string.decrypt(new int[]{60731, 87, 82, 85, 94, 90, 73}))) {
            return new LinearInterpolator();
        } else {
            return new LinearInterpolator();
        }
    }

    /**
     * Returns {0, 0} unless the string converts to a JSON array of exactly two elements. For
     * example, [0.25, 0.1] gives {0.25f, 0.1f}, while a three-element array keeps {0, 0}.
     */
    public static float[] parseControlPoints(String array) {
        float[] points = new float[]{0, 0};
        JSONArray pointArray = JsonHelper.toJSONArray(array, null);
        if (pointArray != null && pointArray.length() == 2) {
            points[0] = (float) pointArray.optDouble(0);
            points[1] = (float) pointArray.optDouble(1);
        }

        return points;
    }

    /**
     * Maps the configured count to a ValueAnimator repeat count. Negative gives -1
     * (ValueAnimator.INFINITE), 3 gives 2 repeats, 1 gives 0, and 0 is treated like 2, giving one
     * repeat.
     */
    public static int toAnimatorRepeatCount(int repeatCount) {
        if (repeatCount < 0) {
            return -1;
        } else if (repeatCount == 0) {
            return 1;
        }
        return repeatCount - 1;
    }
}
