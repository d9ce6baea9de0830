/*
 * Animates an encoded float property of the view from 0 to 1 and turns off child clipping on its
 * three nearest ancestors.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.effects;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.component.adexpress.dynamic.model.TemplateItem;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

public class ScaleIn extends AnimationBase {
    public ScaleIn(View view, TemplateItem config) {
        super(view, config);
    }

    @Override
    List<ObjectAnimator> createAnimators() {
        // Requires the view to be attached with at least three ViewGroup ancestors, since the
        // clipping calls below cast and dereference each level without checks.
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, decrypt_string.decrypt(new int[]{43841, 51, 40, 49, 49, 45, 36, 23, 32, 45, 52, 36}), 0,1)
            .setDuration((int) (config.getDuration() * 1000));
        ((ViewGroup)view.getParent()).setClipChildren(false);
        ((ViewGroup)view.getParent().getParent()).setClipChildren(false);
        ((ViewGroup)view.getParent().getParent().getParent()).setClipChildren(false);
        // The effect tag goes on the view under a fixed id key, separate from the key ScaleFade
        // uses.
        view.setTag(2097610712, config.getEffectTag());

        List<ObjectAnimator> animators = new ArrayList<>();
        animators.add(applyConfig(anim));
        return animators;
    }
}
