package com.vivo.mobilead.unified.base.card;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** Ends a slide hint: the target slides back to where it started. */
public class SlideAnimListener extends AnimatorListenerAdapter {
    private final SlideAnimRunnable runnable;

    public SlideAnimListener(SlideAnimRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (runnable.owner.host != null && runnable.owner.host.target != null) {
            runnable.owner.host.target.setTranslationY(0);
        }
    }
}
