/*
 * Builds a single ObjectAnimator that drives a float property of the view from the template's
 * start percent to its end percent, each divided by 100. The configured duration, in seconds, is
 * converted to milliseconds. The animator goes through the base class's applyConfig and is
 * returned in a one-element list.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.effects;

import android.animation.ObjectAnimator;
import android.view.View;

import com.bytedance.sdk.component.adexpress.dynamic.model.TemplateItem;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

/**
 * 透明度过渡动画
 */
public class AlphaAnimation extends AnimationBase {

    public AlphaAnimation(View view, TemplateItem templateItem) {
        super(view, templateItem);
    }

    @Override
    List<ObjectAnimator> createAnimators() {
        float startAlpha = (float) config.getStartPercent() / 100;
        float endAlpha = (float) config.getEndPercent() / 100;
        // When the play mode equals an encoded constant and the repeat count is zero or negative,
        // start and end are swapped. For example, 20 to 80 percent then plays as 0.8 down to 0.2.
        if (decrypt_string.decrypt(new int[]{50149, 151, 128, 147, 128, 151, 150, 128}).equals(config.getPlayMode())) {
            if (config.getRepeatCount() <= 0) {
                // 交换顺序
                float alpha = startAlpha;
                startAlpha = endAlpha;
                endAlpha = alpha;
            }
        }
        view.setAlpha(startAlpha);
        // Duration is given in seconds, so 1.5 becomes 1500 ms; the int cast drops any fraction of
        // a millisecond.
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, decrypt_string.decrypt(new int[]{52154, 219, 214, 202, 210, 219}), startAlpha, endAlpha).setDuration((int) (config.getAnimationDuration() * 1000));
        List<ObjectAnimator> animators = new ArrayList<>();
        animators.add(applyConfig(alphaAnimator));
        return animators;
    }


}
