/*
 * Mutable holder for one animation's settings, filled by AnimationParser.parseConfig.
 * AnimatorController reads it through the getters to build a ValueAnimator, converting the string
 * and count fields along the way.
 */
package com.bytedance.adsdk.ugeno.animation;

import com.common.decrypt_string;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class AnimatorConfig {

    /**
     * Raw properties object handed to DrawableAnimation.Factory.create; null means no drawable
     * animation.
     */
    private JSONObject properties;

    /**
     * Attribute name mapped to its values ordered by keyframe offset; null when the JSON had no
     * keyframes.
     */
    private Map<String, TreeMap<Float, String>> keyframes;

    /**
     * Interpolator name, resolved by AnimationParser.parseInterpolator.
     */
    private String interpolator;

    /**
     * Passed unchanged to ValueAnimator.setDuration, so it is in milliseconds.
     */
    private long duration;

    /**
     * Count as configured, before AnimationParser.toAnimatorRepeatCount turns it into
     * ValueAnimator repeats.
     */
    private int repeatCount;

    /**
     * Mode name, resolved by AnimationParser.parseRepeatMode; it must be non-null by the time the
     * animator is built.
     */
    private String repeatMode;

    /**
     * Passed unchanged to ValueAnimator.setStartDelay, in milliseconds.
     */
    private long startDelay;

    /**
     * Only toString reads this field; no getter exposes it.
     */
    private String name;

    public JSONObject getProperties() {
        return properties;
    }

    public void setProperties(JSONObject properties) {
        this.properties = properties;
    }

    public Map<String, TreeMap<Float, String>> getKeyframes() {
        return keyframes;
    }

    public void setKeyframes(Map<String, TreeMap<Float, String>> keyframes) {
        this.keyframes = keyframes;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public String getRepeatMode() {
        return repeatMode;
    }

    public void setRepeatMode(String repeatMode) {
        this.repeatMode = repeatMode;
    }

    public long getStartDelay() {
        return startDelay;
    }

    public void setStartDelay(long startDelay) {
        this.startDelay = startDelay;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInterpolator() {
        return interpolator;
    }

    public void setInterpolator(String interpolator) {
        this.interpolator = interpolator;
    }

    @Override
    public String toString() {
        // Debug text joining labels from decrypt_string with each field except properties.
        return decrypt_string.decrypt(new int[]{25316, 165, 138, 141, 137, 133, 144, 141, 139, 138, 169, 139, 128, 129, 136, 159, 137, 175, 129, 157, 162, 150, 133, 137, 129, 151, 169, 133, 148, 217}) +
                keyframes +
                decrypt_string.decrypt(new int[]{36299, 231, 235, 166, 143, 190, 185, 170, 191, 162, 164, 165, 246}) +
                duration +
                decrypt_string.decrypt(new int[]{22250, 198, 202, 135, 186, 134, 139, 147, 169, 133, 159, 132, 158, 215}) +
                repeatCount +
                decrypt_string.decrypt(new int[]{16139, 39, 43, 102, 91, 103, 106, 114, 79, 98, 121, 110, 104, 127, 98, 100, 101, 54}) +
                repeatMode +
                decrypt_string.decrypt(new int[]{15531, 135, 139, 198, 239, 206, 199, 202, 210, 150}) +
                startDelay +
                decrypt_string.decrypt(new int[]{59229, 113, 125, 48, 9, 47, 60, 51, 46, 59, 50, 47, 48, 18, 47, 52, 58, 52, 51, 96, 122}) +
                name + '\'' +
                decrypt_string.decrypt(new int[]{28478, 18, 30, 83, 106, 87, 83, 87, 80, 89, 120, 75, 80, 93, 74, 87, 81, 80, 3, 25}) +
                interpolator + '\'' +
                '}';
    }
}
