/*
 * Reveals a view with two animators that are returned together. One runs a float property from 0
 * to 1 after the view's alpha is set to 0. The other is an int animator on a LayoutHeightUpdater,
 * running from 0 to the view's layout height or width depending on the configured direction. The
 * updater either resizes the view's layout height or, for one encoded direction, shifts the view
 * and counter-shifts its children. The initial size fields are captured in createAnimators and
 * read later by the updater, so updates rely on createAnimators having run first.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.effects;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicBaseWidget;
import com.bytedance.sdk.component.adexpress.dynamic.model.TemplateItem;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

/**
 * 上滑下滑
 */
public class SlideAnimation extends AnimationBase {
    /**
     * Target of the int animator, reached by property name, and also called directly by the end
     * listener.
     */
    private LayoutHeightUpdater heightUpdater;
    /**
     * Layout height captured when the animators are built; the updater's translation branch
     * measures its offsets from it.
     */
    private float initialHeight;
    private float initialWidth;

    public SlideAnimation(View view, TemplateItem templateItem) {
        super(view, templateItem);
    }

    @Override
    List<ObjectAnimator> createAnimators() {
        // ImageView 包在 DynamicBaseWidget 中时，改为对外层控件做动画
        if (view instanceof ImageView) {
            if (view.getParent() instanceof DynamicBaseWidget) {
                // Reassigns the inherited view field, so everything after this, including the
                // updater's use of SlideAnimation.this.view, acts on the wrapper widget instead of
                // the image.
                view = (View) view.getParent();
            }
        }
        view.setAlpha(0);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, decrypt_string.decrypt(new int[]{28054, 247, 250, 230, 254, 247}), 0f, 1f).setDuration((int) (config.getAnimationDuration() * 1000));

        heightUpdater = new LayoutHeightUpdater(view);
        // This is the raw LayoutParams value rather than a measured size; a fixed 120 px height
        // gives an animation from 0 to 120.
        float height = view.getLayoutParams().height;
        initialHeight = height;
        initialWidth = view.getLayoutParams().width;

        String animName;
        int vValue = 0;
        // Unless the direction equals one of two encoded constants, the int animator runs from 0
        // to the layout height under one property name. For those two directions it runs from 0 to
        // the layout width under another name.
        if (!decrypt_string.decrypt(new int[]{52475, 151, 158, 157, 143}).equals(config.getAnimationDirection()) && !decrypt_string.decrypt(new int[]{52168, 186, 161, 175, 160, 188}).equals(config.getAnimationDirection())) {
            vValue = (int) (height);
            animName = decrypt_string.decrypt(new int[]{46220, 228, 233, 229, 235, 228, 248});
        } else {
            vValue = (int) (initialWidth);
            animName = decrypt_string.decrypt(new int[]{7492, 51, 45, 32, 48, 44});
        }
        // ObjectAnimator uses reflection to find a setter on the updater from the decoded property
        // name.
        ObjectAnimator heightAnimator = ObjectAnimator.ofInt(heightUpdater, animName, new int[]{0, vValue}).setDuration((int) (config.getAnimationDuration() * 1000));
        List<ObjectAnimator> animators = new ArrayList<>();
        animators.add(applyConfig(alphaAnimator));
        animators.add(applyConfig(heightAnimator));

        // The listener sits only on the first animator. When that animator ends, it calls
        // updateHeight with the height captured above. This sets the full layout height or, in the
        // translation branch, brings both offsets back to zero.
        animators.get(0).addListener(new Animator.AnimatorListener() {
            @Override public void onAnimationStart(Animator animation) { }
            @Override public void onAnimationStart(Animator animation, boolean isReverse) { }
            @Override public void onAnimationRepeat(Animator animation) { }

            @Override
            public void onAnimationEnd(Animator animation) {
                heightUpdater.updateHeight((int) height);
            }

            @Override public void onAnimationEnd(Animator animation, boolean isReverse) { }
            @Override public void onAnimationCancel(Animator animation) { }
        });
        return animators;
    }

    /**
     * 自定义高度更新器，用于控制视图高度变化
     */
    private class LayoutHeightUpdater {
        private View view;

        public LayoutHeightUpdater(View view) {
            this.view = view;
        }

        /**
         * For one encoded direction, a value i moves the view by initialHeight - i and each direct
         * child by i - initialHeight. With initialHeight 100 and i 40, the view shifts down 60 and
         * its children shift up 60, so they stay still on screen. At i equal to initialHeight,
         * both offsets are 0. Any other direction sets the layout height to i and requests layout.
         */
        public void updateHeight(int i) {
            if (decrypt_string.decrypt(new int[]{4211, 7, 28, 3}).equals(config.getAnimationDirection())) {
                if (SlideAnimation.this.view instanceof ViewGroup) {
                    // 获取viewGroup中的所有子view
                    for (int index = 0; index < ((ViewGroup) SlideAnimation.this.view).getChildCount(); index++) {
                        ((ViewGroup) SlideAnimation.this.view).getChildAt(index).setTranslationY(i - initialHeight);
                    }
                }
                SlideAnimation.this.view.setTranslationY(initialHeight - i);
            } else {
                // Uses the updater's own view, which is the view the outer class held when
                // createAnimators built the updater.
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = i;
                view.setLayoutParams(layoutParams);
                view.requestLayout();
            }
        }
    }
}
