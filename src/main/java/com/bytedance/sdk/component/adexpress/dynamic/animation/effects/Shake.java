/*
 * Moves the view along an encoded float property through 0, +20 dp, 0, -20 dp and back to 0 within
 * one duration, with delay, repeat and easing from applyConfig.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.effects;

import android.animation.ObjectAnimator;
import android.view.View;

import com.bytedance.sdk.component.adexpress.AdConfig;
import com.bytedance.sdk.component.adexpress.dynamic.model.TemplateItem;
import com.bytedance.sdk.component.adexpress.util.DisplayUtils;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

/**
 * 内容震动
 */
public class Shake extends AnimationBase {
    public Shake(View view, TemplateItem config) {
        super(view, config);
    }

    @Override
    List<ObjectAnimator> createAnimators() {
        // The 20 dp offset is converted to pixels with the AdConfig context, so on a density-2
        // screen the keyframes are 0, 40, 0, -40, 0.
        ObjectAnimator shakeAnim = ObjectAnimator.ofFloat(view,
            decrypt_string.decrypt(new int[]{36620, 120, 126, 109, 98, 127, 96, 109, 120, 101, 99, 98, 84}),
                0, DisplayUtils.dpToPx(AdConfig.getContext(), 20f), 0, -DisplayUtils.dpToPx(AdConfig.getContext(), 20f), 0)
                .setDuration((int) (config.getDuration() * 1000));

        List<ObjectAnimator> animators = new ArrayList<>();
        animators.add(applyConfig(shakeAnim));
        return animators;
    }
}
