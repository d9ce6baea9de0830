/*
 * Stores the template's flip option on the view under tag key 2097610711, then builds one animator
 * that drives a float property from 0 to 1. When LayoutDirectionUtils reports the view's context
 * as right-to-left, the range becomes 1 to 0. Duration is the configured seconds times 1000, and
 * the animator passes through applyConfig before being returned alone in a list.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.effects;

import android.animation.ObjectAnimator;
import android.view.View;

import com.bytedance.sdk.component.adexpress.dynamic.model.TemplateItem;
import com.bytedance.sdk.component.adexpress.util.LayoutDirectionUtils;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

/**
 * 起止值随布局方向而定的翻转动画
 */
public class DirectionFlipAnimation extends AnimationBase {
    public DirectionFlipAnimation(View view, TemplateItem templateItem) {
        super(view, templateItem);
    }

    @Override
    List<ObjectAnimator> createAnimators() {
        view.setTag(2097610711, config.getFlipOption());
        int from = 0;
        int to = 1;
        // 条件成立时起止值互换
        if (view != null && LayoutDirectionUtils.isRtl(view.getContext())) {
            from = 1;
            to = 0;
        }
        ObjectAnimator flipAnimator = ObjectAnimator.ofFloat(view, decrypt_string.decrypt(new int[]{57512, 219, 192, 193, 198, 205, 254, 201, 196, 221, 205}), from, to).setDuration((int) (config.getAnimationDuration() * 1000));
        List<ObjectAnimator> animators = new ArrayList<>();
        animators.add(applyConfig(flipAnimator));
        return animators;
    }
}
