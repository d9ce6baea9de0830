package com.qq.e.dl.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import com.qq.e.dl.template.AnimationItem;

/**
 * Repeats an animation with a pause between runs: after each end it starts again after the
 * repeat interval until it has run the repeat count more times (played backwards in reverse mode).
 */
final class RepeatListener extends AnimatorListenerAdapter {
    private final AnimationItem spec;
    private int repeated;
    private boolean cancelled;

    RepeatListener(AnimationItem spec) {
        this.spec = spec;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        cancelled = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(final Animator animation) {
        if (cancelled || repeated >= spec.repeatCount) {
            return;
        }
        repeated++;
        animation.setStartDelay(spec.repeatInterval);
        if (spec.isReverseMode() && animation instanceof ValueAnimator) {
            if (repeated % 2 == 1) {
                ((ValueAnimator) animation).reverse();
                return;
            }
        }
        animation.start();
    }
}
