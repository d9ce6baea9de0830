/*
 * Builds one animator with fixed bounds 0 and 1. Its only template-dependent inputs are the option
 * written into tag key 2097610709 and the duration in seconds, converted to milliseconds (0.3
 * becomes 300). The animator passes through applyConfig and is returned in a single-element list.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.effects;

import android.animation.ObjectAnimator;
import android.view.View;

import com.bytedance.sdk.component.adexpress.dynamic.model.TemplateItem;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

/**
 * 把选项写入视图 tag，再以 0 到 1 的进度驱动视图属性
 */
public class FadeAnimation extends AnimationBase {

    public FadeAnimation(View view, TemplateItem templateItem) {
        super(view, templateItem);
    }

    @Override
    List<ObjectAnimator> createAnimators() {
        // The tag is written before the animator is created, so the option is already on the view
        // when the animation starts.
        view.setTag(2097610709, config.getAnimationOption());
        ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(view, decrypt_string.decrypt(new int[]{38908, 145, 157, 142, 141, 137, 153, 153, 170, 157, 144, 137, 153}), 0f, 1f).setDuration((int) (config.getAnimationDuration() * 1000));
        List<ObjectAnimator> animators = new ArrayList<>();
        animators.add(applyConfig(fadeAnimator));
        return animators;
    }
}
