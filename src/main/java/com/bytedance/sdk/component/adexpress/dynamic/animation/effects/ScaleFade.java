/*
 * Animates two encoded float properties of the view, one per axis, between the template scale
 * values and 1. It also turns off child and padding clipping on the parent and on up to two
 * further DynamicBaseWidget ancestors. The clipping changes run in the constructor after super has
 * already built the animators, so the view must already have a parent when it is constructed for
 * them to apply.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.effects;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicBaseWidget;
import com.bytedance.sdk.component.adexpress.dynamic.model.TemplateItem;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

public class ScaleFade extends AnimationBase {

    public ScaleFade(View view, TemplateItem config) {
        super(view, config);

        // This runs after createAnimators, because super's constructor calls it first; a null
        // parent skips all clipping changes.
        ViewGroup parent = (ViewGroup)view.getParent();
        if(parent != null){
            parent.setClipChildren(false);
            parent.setClipToPadding(false);

            ViewGroup parent2 = (ViewGroup)parent.getParent();
            // Each higher level is changed only while it is a DynamicBaseWidget, so the walk stops
            // at the first ancestor that is not.
            if(parent2!=null&&parent2 instanceof DynamicBaseWidget){
                parent2.setClipChildren(false);
                parent2.setClipToPadding(false);
                ViewGroup parent3 = (ViewGroup)parent2.getParent();
                if(parent3!=null&&parent3 instanceof DynamicBaseWidget){
                    parent3.setClipChildren(false);
                    parent3.setClipToPadding(false);
                }
            }
        }
    }

    @Override
    List<ObjectAnimator> createAnimators() {
         // 缩放动画
        float scaleFromX = (float) config.getScaleX();
        float scaleFromY = (float) config.getScaleY();
        float scaleToX = (float) config.getScaleX();
        float scaleToY = (float) config.getScaleY();
        // For the two matching directions the view goes from the template scale to 1, otherwise
        // from 1 to the template scale; with scaleX 1.2 that is 1.2 to 1, or 1 to 1.2.
        if(decrypt_string.decrypt(new int[]{65179, 233, 254, 237, 254, 233, 232, 254}).equals(config.getDirection())
            || decrypt_string.decrypt(new int[]{3484, 253, 240, 232, 249, 238, 242, 253, 232, 249, 177, 238, 249, 234, 249, 238, 239, 249}).equals(config.getDirection())   ) {
            scaleToX=1;scaleToY=1;
        }else{
            scaleFromX=1;scaleFromY=1;
        }
        view.setTag(2097610710, config.getScaleTag());
        ObjectAnimator scaleAnimX = ObjectAnimator.ofFloat(view,
            decrypt_string.decrypt(new int[]{11814, 85, 69, 71, 74, 67, 126}), scaleFromX, scaleToX)
                .setDuration((int) (config.getDuration() * 1000));

        ObjectAnimator scaleAnimY = ObjectAnimator.ofFloat(view,
            decrypt_string.decrypt(new int[]{23884, 63, 47, 45, 32, 41, 21}), scaleFromY, scaleToY)
                .setDuration((int) (config.getDuration() * 1000));


        List<ObjectAnimator> animatorList = new ArrayList<>();

        // Both axis animators get the same delay, repeat and easing, so they stay in step.
        animatorList.add(applyConfig(scaleAnimX));
        animatorList.add(applyConfig(scaleAnimY));

        return animatorList;
    }
}
