package com.qq.e.dl.anim;

import java.util.List;

/** A group whose animators are started one by one, each with its own start delay and repeats. */
final class LegacyAnimationGroup extends AnimationGroup {

    private LegacyAnimationGroup(String key, List<Animation> animations) {
        super(key, animations);
    }

    @Override
    public void start() {
        for (Animation animation : animations) {
            animation.animator.start();
        }
    }

    @Override
    public void cancel() {
        for (Animation animation : animations) {
            animation.animator.cancel();
        }
    }

    static final class Builder extends AnimationGroup.Builder {
        Builder(String key) {
            super(key);
        }

        @Override
        public AnimationGroup build() {
            return new LegacyAnimationGroup(key, animations);
        }
    }
}
