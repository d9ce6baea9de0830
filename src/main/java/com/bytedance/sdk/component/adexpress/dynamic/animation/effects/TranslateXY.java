/*
 * Moves the view between a template offset in dp and its resting position on two encoded float
 * properties, one per axis. By default it travels from the offset to 0; one direction value
 * reverses this, and right-to-left layouts mirror the horizontal part.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.effects;

import android.animation.ObjectAnimator;
import android.view.View;

import com.bytedance.sdk.component.adexpress.AdConfig;
import com.bytedance.sdk.component.adexpress.dynamic.model.TemplateItem;
import com.bytedance.sdk.component.adexpress.util.DisplayUtils;
import com.bytedance.sdk.component.adexpress.util.LayoutDirectionUtils;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

public class TranslateXY extends AnimationBase {
    public TranslateXY(View view, TemplateItem config) {
        super(view, config);
    }

    @Override
    List<ObjectAnimator> createAnimators() {
        // Offsets are converted to pixels, e.g. 10 dp at density 2 gives 20.
        float sx = DisplayUtils.dpToPx(AdConfig.getContext(), config.getTranslateX());
        float sy = DisplayUtils.dpToPx(AdConfig.getContext(), config.getTranslateY());
        float ex = 0;
        float ey = 0;
        // For the matching direction, start and end swap, so the view leaves 0 and ends at the
        // offset.
        if(decrypt_string.decrypt(new int[]{22381, 31, 8, 27, 8, 31, 30, 8}).equals(config.getDirection())) {
            ex=sx;ey=sy;
            sx=0;sy=0;
        }
        // Only the X values are negated for right-to-left layout, e.g. a start of 20 px becomes
        // -20; vertical motion is unchanged.
        if (LayoutDirectionUtils.isRtl(view.getContext())) {
            sx=-sx;ex=-ex;
        }
        // Setting the start translation now keeps the view at its starting point during any start
        // delay.
        view.setTranslationX(sx);
        view.setTranslationY(sy);

        ObjectAnimator translateXAnim = ObjectAnimator.ofFloat(view,
            decrypt_string.decrypt(new int[]{47715, 23, 17, 2, 13, 16, 15, 2, 23, 10, 12, 13, 59}), sx, ex)
            .setDuration((int) (config.getDuration() * 1000));

        ObjectAnimator translateYAnim = ObjectAnimator.ofFloat(view,
            decrypt_string.decrypt(new int[]{15921, 69, 67, 80, 95, 66, 93, 80, 69, 88, 94, 95, 104}), sy, ey)
            .setDuration((int) (config.getDuration() * 1000));

        List<ObjectAnimator> animators = new ArrayList<>();
        animators.add(applyConfig(translateXAnim));
        animators.add(applyConfig(translateYAnim));
        return animators;
    }
}
