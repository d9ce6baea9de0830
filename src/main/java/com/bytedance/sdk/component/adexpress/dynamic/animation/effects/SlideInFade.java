/*
 * Slides the view from an offset equal to its layout-params width back to 0, while animating a
 * second encoded property from 0 to 1 over the same duration.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.effects;

import android.animation.ObjectAnimator;
import android.view.View;

import com.bytedance.sdk.component.adexpress.dynamic.model.TemplateItem;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

public class SlideInFade extends AnimationBase {
    public SlideInFade(View view, TemplateItem config) {
        super(view, config);
    }

    @Override
    List<ObjectAnimator> createAnimators() {
        // 从右侧滑入
        int screenWidth = view.getLayoutParams().width;
        // The width comes from layout params, which must be non-null, and is applied at once so
        // the view sits at the start offset during any start delay; a width of 300 px runs from
        // 300 to 0.
        view.setTranslationX(screenWidth);

        ObjectAnimator slideAnim = ObjectAnimator.ofFloat(view,
            decrypt_string.decrypt(new int[]{46557, 169, 175, 188, 179, 174, 177, 188, 169, 180, 178, 179, 133}), screenWidth, 0)
            .setDuration((int) (config.getDuration() * 1000));

        ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(view, decrypt_string.decrypt(new int[]{48421, 68, 73, 85, 77, 68}), 0, 1)
            .setDuration((int) (config.getDuration() * 1000));

        List<ObjectAnimator> animators = new ArrayList<>();
        animators.add(applyConfig(slideAnim));
        // Both animators share the settings from applyConfig, so the slide and the fade start and
        // repeat together.
        animators.add(applyConfig(fadeAnim));
        return animators;
    }
}
