/*
 * Singleton that maps a template item's animation type string to one AnimationBase subclass
 * wrapping the given view. Before choosing, it turns off child clipping on the view's parent and
 * grandparent, so the animated view can draw outside their bounds. The type is compared against
 * encoded constants in a fixed order, and the first match wins. A null config or an unmatched type
 * yields null, so callers must handle a null result.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.effects;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.component.adexpress.dynamic.model.TemplateItem;
import com.common.decrypt_string;

/**
 * 动画工厂类，按动画类型创建动画对象。
 */
public class AnimationFactory {
    /**
     * Volatile, so the double-checked lock in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile AnimationFactory instance;

    private AnimationFactory() {
    }

    /**
     * Creates the instance lazily. The second null check inside the lock stops two threads that
     * both passed the first check from each creating one.
     */
    public static AnimationFactory getInstance() {
        if (instance == null) {
            synchronized (AnimationFactory.class) {
                if (instance == null) {
                    instance = new AnimationFactory();
                }
            }
        }
        return instance;
    }

    /**
     * 根据动画类型创建对应的动画实例
     *
     * @param view 视图
     * @param config 模板对象
     * @return 动画实例
     */
    public AnimationBase createAnimation(View view, TemplateItem config) {
        // A null config returns before any parent's clipping is changed.
        if (config == null) {
            return null;
        }

        // 关闭 parent 的裁剪
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).setClipChildren(false);
        }
        // Clipping is also turned off one level up, because an unclipped parent can still be
        // clipped by its own parent. getParent is checked at each level so neither call runs on
        // null.
        if (view.getParent() != null && view.getParent().getParent() != null) {
            ((ViewGroup) view.getParent().getParent()).setClipChildren(false);
        }

        // Each branch calls equals on the decoded constant rather than on the type, so a null
        // animation type matches nothing and falls through to the final return.
        if (decrypt_string.decrypt(new int[]{50012, 47, 63, 61, 48,57}).equals(config.getAnimationType())) {
            return new ScaleFade(view, config);
        } else if (decrypt_string.decrypt(new int[]{52725, 129, 135, 148, 155, 134, 153, 148, 129, 144}).equals(config.getAnimationType())) {
            return new TranslateXY(view, config);
        } else if (decrypt_string.decrypt(new int[]{34261,167,188,165,165,185,176}).equals(config.getAnimationType())) {
            return new ScaleIn(view, config);
        } else if (decrypt_string.decrypt(new int[]{7403, 134, 138, 153, 154, 158, 142, 142}).equals(config.getAnimationType())) {
            return new FadeAnimation(view, config);
        } else if (decrypt_string.decrypt(new int[]{6428, 107, 125, 123, 123, 112, 121}).equals(config.getAnimationType())) {
            return new Shake(view, config);
        } else if (decrypt_string.decrypt(new int[]{4387, 80, 75, 74, 77, 70}).equals(config.getAnimationType())) {
            return new DirectionFlipAnimation(view, config);
        } else if (decrypt_string.decrypt(new int[]{65027, 112, 116, 106, 109, 100}).equals(config.getAnimationType())) {
            return new ShakeAnimation(view, config);
        } else if (decrypt_string.decrypt(new int[]{3478, 240, 247, 242, 243}).equals(config.getAnimationType())) {
            return new AlphaAnimation(view, config);
        } else if (decrypt_string.decrypt(new int[]{44580,86,81,70,109,74}).equals(config.getAnimationType())) {
            return new SlideAnimation(view, config);
        } else if (decrypt_string.decrypt(new int[]{18434,112,109,118,99,118,103}).equals(config.getAnimationType())) {
            return new Rotate(view, config);
        }else if (decrypt_string.decrypt(new int[]{44375,52,34,35,30,57}).equals(config.getAnimationType())) {
            return new SlideInFade(view, config);
        }else if (decrypt_string.decrypt(new int[]{22157,254,249,255,232,249,238,229}).equals(config.getAnimationType())) {
            return new ImageScaleIn(view, config);
        }else if (decrypt_string.decrypt(new int[]{31234,96,109,119,108,97,103}).equals(config.getAnimationType())) {
            return new SlideBounce(view, config);
        }
        // Reached when no constant matched, including when the type is null or empty.
        return null;
    }


}
