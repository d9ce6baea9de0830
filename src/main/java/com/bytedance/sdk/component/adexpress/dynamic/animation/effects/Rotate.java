/*
 * Animates an encoded float property of the view from 0 to 360 over the configured duration in
 * seconds, with delay, repeat and easing applied by applyConfig.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.effects;

import android.animation.ObjectAnimator;
import android.view.View;

import com.bytedance.sdk.component.adexpress.dynamic.model.TemplateItem;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

public class Rotate extends AnimationBase {
    public Rotate(View view, TemplateItem config) {
        super(view, config);
    }

    @Override
    List<ObjectAnimator> createAnimators() {
        // Casting duration times 1000 to int truncates, e.g. 0.3333 s becomes 333 ms.
        ObjectAnimator rotateAnim = ObjectAnimator.ofFloat(view,
            decrypt_string.decrypt(new int[]{44445, 239, 242, 233, 252, 233, 244, 242, 243}), 0f, 360f)
                .setDuration((int) (config.getDuration() * 1000));

        List<ObjectAnimator> animators = new ArrayList<>();
        animators.add(applyConfig(rotateAnim));
        return animators;
    }
}
