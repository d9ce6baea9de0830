/*
 * Animates one encoded float property from 0 to 1 over the configured duration, with the shared
 * settings from applyConfig.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.effects;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicImageView;
import com.bytedance.sdk.component.adexpress.dynamic.model.TemplateItem;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

public class ImageScaleIn extends AnimationBase {
    public ImageScaleIn(View view, TemplateItem config) {
        super(view, config);
    }

    @Override
    List<ObjectAnimator> createAnimators() {
        // When the view is an ImageView inside a DynamicImageView, the parent is animated instead,
        // and it and its own parent clip their children; reassigning view also changes which view
        // applyConfig's visibility hook shows.
        if(view instanceof ImageView && view.getParent() instanceof DynamicImageView){
            view = (View)view.getParent();
            ((ViewGroup)view).setClipChildren(true);
            ((ViewGroup)view.getParent()).setClipChildren(true);
        }

        // Duration is in seconds, e.g. 0.5 gives 500 ms.
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, decrypt_string.decrypt(new int[]{29270, 37, 34, 36, 51, 34, 53, 62, 0, 55, 58, 35, 51}), 0,1)
            .setDuration((int) (config.getDuration() * 1000));

        List<ObjectAnimator> animators = new ArrayList<>();
        animators.add(applyConfig(anim));
        return animators;
    }
}
