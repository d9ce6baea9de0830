package com.qq.e.dl.anim;

import android.animation.AnimatorSet;

import java.util.List;

/** A group played by one AnimatorSet: each animator after its spec's start delay, with its own repeat settings. */
final class NativeAnimationGroup extends AnimationGroup {
    private final AnimatorSet set = new AnimatorSet();

    private NativeAnimationGroup(String key, List<Animation> animations) {
        super(key, animations);
        // Animation's factory leaves the start delay of this path to the group.
        for (Animation animation : animations) {
            animation.animator.setStartDelay(animation.spec.startDelay);
        }
        set.playTogether(animators(animations));
    }

    @Override
    public void start() {
        set.start();
    }

    @Override
    public void cancel() {
        set.cancel();
    }

    static final class Builder extends AnimationGroup.Builder {
        Builder(String key) {
            super(key);
        }

        @Override
        public AnimationGroup build() {
            return new NativeAnimationGroup(key, animations);
        }
    }
}
