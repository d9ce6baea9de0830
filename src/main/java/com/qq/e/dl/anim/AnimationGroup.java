package com.qq.e.dl.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.List;

/** The animations of a component that share one key, run together. */
public abstract class AnimationGroup {
    protected final String key;
    protected final List<Animation> animations;

    protected AnimationGroup(String key, List<Animation> animations) {
        this.key = key;
        this.animations = animations;
    }

    public abstract void start();

    /** Starts the group; the callback is told once every animation of it has ended. */
    public void start(final ResultCallback callback) {
        if (callback != null) {
            final int[] running = {animations.size()};
            for (Animation animation : animations) {
                animation.animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        animator.removeListener(this);
                        if (--running[0] == 0) {
                            callback.onResult(key);
                        }
                    }
                });
            }
        }
        start();
    }

    public abstract void cancel();

    public void pause() {
        for (Animation animation : animations) {
            animation.animator.pause();
        }
    }

    public void resume() {
        for (Animation animation : animations) {
            animation.animator.resume();
        }
    }

    public abstract static class Builder {
        protected final String key;
        protected final List<Animation> animations = new ArrayList<Animation>();

        protected Builder(String key) {
            this.key = key;
        }

        public Builder add(Animation animation) {
            animations.add(animation);
            return this;
        }

        public abstract AnimationGroup build();
    }

    static ValueAnimator[] animators(List<Animation> animations) {
        ValueAnimator[] animators = new ValueAnimator[animations.size()];
        for (int i = 0; i < animators.length; i++) {
            animators[i] = animations.get(i).animator;
        }
        return animators;
    }
}
