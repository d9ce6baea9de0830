/*
 * Builds one animator whose float property passes through the keyframes 0, amplitude, 0,
 * amplitude, 0. The keyframes are spaced evenly in animation fraction, so the two peaks fall at
 * fractions 0.25 and 0.75. With a linear interpolator and 1 second, that is 250 ms and 750 ms. The
 * result goes through applyConfig and is returned in a one-element list.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.effects;

import android.animation.ObjectAnimator;
import android.view.View;

import com.bytedance.sdk.component.adexpress.dynamic.model.TemplateItem;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

/**
 * 在 0 与振幅之间往返两次的动画
 */
public class ShakeAnimation extends AnimationBase {

    public ShakeAnimation(View view, TemplateItem templateItem) {
        super(view, templateItem);
    }

    @Override
    List<ObjectAnimator> createAnimators() {
        // An amplitude of zero gives an animator whose value never leaves 0.
        float amplitude = config.getAmplitude();

        ObjectAnimator shakeAnimator = ObjectAnimator.ofFloat(view, decrypt_string.decrypt(new int[]{2703, 253, 224, 251, 238, 251, 230, 224, 225}), 0, amplitude, 0, amplitude, 0).setDuration((int) (config.getAnimationDuration() * 1000));
        List<ObjectAnimator> animators = new ArrayList<>();
        animators.add(applyConfig(shakeAnimator));
        return animators;
    }
}
