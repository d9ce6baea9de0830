/*
 * Pairs an animation item with the ValueAnimator built for it, and holds the abstract factory that
 * each animation type extends. A factory turns an item into property holders, then wraps them in
 * an ObjectAnimator set up from the item's timing, repeat and interpolator fields. Which setup is
 * used follows AnimatorManager.useNativeAnimator. setFraction lets a caller seek the animator
 * directly.
 */
package com.qq.e.dl.anim;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.os.Build;

import com.common.decrypt_string;
import com.qq.e.dl.layout.AbstractComponent;
import com.qq.e.dl.template.AnimationItem;

public class Animation {
    // 低于api24时，大于1的整数fraction需特殊处理
    private static final boolean legacyRange = Build.VERSION.SDK_INT < Build.VERSION_CODES.N;
    public final ValueAnimator animator;
    public final AnimationItem spec;
    boolean reversed = false;
    /**
     * Holds the last fraction asked for, before any clamping. A repeated call with the same value
     * returns early.
     */
    private float fraction = 0f;

    public Animation(AnimationItem spec, ValueAnimator animator) {
        this.spec = spec;
        this.animator = animator;
    }

    void setFraction(float fraction) {
        if (this.fraction == fraction) {
            return;
        }
        this.fraction = fraction;
        // On API below 24, a whole fraction above 1 is forced to 1 when the item restarts or the
        // whole part is odd. For example, 3 in reverse mode becomes 1, while 2 in reverse mode is
        // left alone.
        if (legacyRange && fraction > 1 && fraction == ((int) fraction) && (spec.isRestartMode() || ((int) fraction) % 2 == 1)) {
            fraction = 1f;
        }
        animator.setCurrentFraction(fraction);
    }

    abstract static class AnimationFactory {
        /**
         * Used as the log tag when a factory reports a failure.
         */
        String name = decrypt_string.decrypt(new int[]{24305, 181, 189, 220, 176, 159, 152, 156, 144, 133, 152, 158, 159, 220, 179, 132, 152, 157, 149, 148, 131});

        Animation create(AnimationItem spec, AbstractComponent target) {
            // Returns null for a missing item or target, and also when createHolders gives null or
            // an empty array.
            if (spec == null || target == null) {
                return null;
            }
            PropertyValuesHolder[] holders = createHolders(spec);
            if (holders != null && holders.length > 0) {
                if (AnimatorManager.useNativeAnimator) {
                    ValueAnimator animator = new ObjectAnimator();
                    animator.setValues(holders);
                    animator.setTarget(target);
                    animator.setDuration(spec.duration);
                    animator.setRepeatCount(spec.repeatCount);
                    animator.setRepeatMode(spec.repeatMode);
                    animator.setInterpolator(TaskStatusReceiver.getInterpolator(spec));
                    return new Animation(spec, animator);
                } else {
                    ValueAnimator animator = new ObjectAnimator();
                    animator.setValues(holders);
                    animator.setTarget(target);
                    animator.setStartDelay(spec.startDelay);
                    animator.setDuration(spec.duration);
                    animator.setInterpolator(TaskStatusReceiver.getInterpolator(spec));
                    // When both the repeat interval and the repeat count are positive,
                    // RepeatListener handles repeats instead of the animator. Otherwise a negative
                    // count means repeat forever.
                    if (spec.repeatInterval > 0 && spec.repeatCount > 0) {
                        animator.addListener(new RepeatListener(spec));
                    } else {
                        int repeatCount = spec.repeatCount;
                        animator.setRepeatCount(repeatCount < 0 ? ValueAnimator.INFINITE : repeatCount);
                        if (spec.isReverseMode()) {
                            animator.setRepeatMode(ValueAnimator.REVERSE);
                        }
                    }
                    return new Animation(spec, animator);
                }
            }
            return null;
        }

        abstract PropertyValuesHolder[] createHolders(AnimationItem spec);
    }
}
