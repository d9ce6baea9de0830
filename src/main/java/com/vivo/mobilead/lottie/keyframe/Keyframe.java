/*
 * Holds one animation keyframe: a start and end value, an optional interpolator and a frame span.
 * The span is turned lazily into a progress range against the composition, and containsProgress
 * tests values against that range. The numeric getters unbox the start and end values once and
 * cache them. Sentinel field values mean that a cache is not yet filled.
 */
package com.vivo.mobilead.lottie.keyframe;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import com.common.decrypt_string;
import com.vivo.mobilead.lottie.LottieComposition;

public class Keyframe<T> {
    private final LottieComposition composition;
    /**
     * The float and int caches start at these sentinels, and the getters treat an equal value as
     * not yet read.
     */
    private float cachedStartFloat = -3987645.8f;
    private float cachedEndFloat = -3987645.8f;
    private int cachedStartInt = 784923401;
    private int cachedEndInt = 784923401;

    /**
     * Float.MIN_VALUE is the smallest positive float; here it marks both progress caches as not
     * yet computed.
     */
    private float startProgress = Float.MIN_VALUE;

    private float endProgress = Float.MIN_VALUE;

    public final T startValue;
    public T endValue;
    public final Interpolator interpolator;

    public final float startFrame;
    public Float endFrame;

    public PointF startTangent = null;
    public PointF endTangent = null;

    public Keyframe(LottieComposition lottieComposition, T startValue,
                     T endValue, Interpolator interpolator,
                     float startFrame, Float endFrame) {
        this.composition = lottieComposition;
        this.startValue = startValue;
        this.endValue = endValue;

        this.interpolator = interpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * Static keyframe: there is no composition and no interpolator, so isStatic is true and the
     * progress range is fixed at 0 to 1.
     */
    public Keyframe(T startValue) {
        this.composition = null;
        this.startValue = startValue;
        this.endValue = startValue;
        this.interpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }

    public boolean containsProgress(float value) {
        // The range is half-open, so a value equal to the end progress belongs to the next
        // keyframe, not this one.
        return value >= getStartProgress() && value < getEndProgress();
    }

    public float getStartProgress() {
        if (composition == null) {
            return 0f;
        }
        if (startProgress == Float.MIN_VALUE) {
            // Example: with a composition start frame of 0, a duration of 100 frames and
            // startFrame 25, this gives 0.25.
            startProgress = (startFrame - composition.getStartFrame()) / composition.getDurationFrames();
        }
        return startProgress;
    }

    public float getEndProgress() {
        if (composition == null) {
            return 1f;
        }
        if (endProgress == Float.MIN_VALUE) {
            // A null endFrame makes this keyframe run to the end of the composition.
            if (endFrame == null) {
                endProgress = 1f;
            } else {
                // This offsets the start progress by the span; with the numbers above and endFrame
                // 75, it is 0.25 + 50/100 = 0.75.
                float endProgressFromStart = getStartProgress()
                        + (endFrame - startFrame) / composition.getDurationFrames();
                endProgress = endProgressFromStart;
            }
        }
        return endProgress;
    }

    public boolean isStatic() {
        return interpolator == null;
    }

    public float getStartFloat() {
        if (cachedStartFloat == -3987645.8f) {
            // Precondition: startValue must be a non-null Float, or the cast or unboxing throws;
            // getEndFloat needs the same of endValue.
            cachedStartFloat = (Float) startValue;
        }
        return cachedStartFloat;
    }

    public float getEndFloat() {
        if (cachedEndFloat == -3987645.8f) {
            cachedEndFloat = (Float) endValue;
        }
        return cachedEndFloat;
    }

    public int getStartInt() {
        if (cachedStartInt == 784923401) {
            // Precondition: startValue must be a non-null Integer for this cast; getEndInt needs
            // the same of endValue.
            cachedStartInt = (Integer) startValue;
        }
        return cachedStartInt;
    }

    public int getEndInt() {
        if (cachedEndInt == 784923401) {
            cachedEndInt = (Integer) endValue;
        }
        return cachedEndInt;
    }

    @Override
    public String toString() {
        // Labels from decrypt_string are joined with the field values, and endFrame and
        // interpolator may print as null.
        return decrypt_string.decrypt(new int[]{33239, 156, 178, 174, 177, 165, 182, 186, 178, 172, 164, 163, 182, 165,
                163, 129, 182, 187, 162, 178, 234}) + startValue
                + decrypt_string.decrypt(new int[]{19423, 243, 255, 186, 177, 187, 137, 190, 179, 170, 186, 226}) + endValue
                + decrypt_string.decrypt(new int[]{3439, 67, 79, 28, 27, 14, 29, 27, 41, 29, 14, 2, 10, 82})
                + startFrame
                + decrypt_string.decrypt(new int[]{18629, 233, 229, 160, 171, 161, 131, 183, 164, 168, 160, 248}) + endFrame
                + decrypt_string.decrypt(new int[]{44395, 71, 75, 2, 5, 31, 14, 25, 27, 4, 7, 10, 31, 4, 25, 86})
                + interpolator + '}';
    }
}
