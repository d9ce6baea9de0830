package com.qq.e.dl.anim;

import android.animation.AnimatorSet;

import java.util.List;

/** A group played by one AnimatorSet (the animators keep their own repeat settings). */
final class NativeAnimationGroup extends AnimationGroup {
    private final AnimatorSet set = new AnimatorSet();

    private NativeAnimationGroup(String key, List<Animation2> animations) {
        super(key, animations);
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
