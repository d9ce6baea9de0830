/*
 * Turns a component's animation items into animators and runs them as groups keyed by item key.
 * addAnimations looks up a factory by item type, creates each Animation and queues it.
 * buildAnimators then groups the queue by key into native or legacy AnimationGroups, replaces the
 * group map and empties the queue. getAnimator, pause2 and resume2 act only on the groups from the
 * last build, so animations added later are not reachable until buildAnimators runs again.
 */
package com.qq.e.dl.anim;

import android.os.Build;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.dl.expr.ExprParser;
import com.qq.e.dl.layout.AbstractComponent;
import com.qq.e.dl.template.AnimationItem;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class AnimatorManager {

    /**
     * Read once when the class loads. It is true only above API 21 and when the state store holds
     * 1 for a decoded key; 1 is also the default when the key is absent.
     */
    static final boolean useNativeAnimator = Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP && PluginManager
            .getInstance()
            .getStateStore()
            .getInt(decrypt_string.decrypt(new int[]{62573, 9, 1, 12, 3, 30}), 1) == 1;
    /**
     * Maps item type to factory. The static block fills it once and it is only read afterwards.
     * Types 4, 9 and 10 share RotationAnimation with different rotation properties.
     */
    private static final Map<Integer, Animation.AnimationFactory> factories = new HashMap<Integer, Animation.AnimationFactory>(10);

    static {

        factories.put(1, new AlphaFactory());

        factories.put(2, new ColorFactory.BackgroundColorFactory());

        factories.put(3, new ScaleAnimation());

        factories.put(4, new RotationAnimation(RotationAnimation.rotationProperty));
        factories.put(9, new RotationAnimation(RotationAnimation.rotationXProperty));
        factories.put(10, new RotationAnimation(RotationAnimation.rotationYProperty));

        factories.put(5, new TranslationAnimation());

        factories.put(6, new IntFactory());

        factories.put(7, new BoundsFactory());

        factories.put(8, new ColorFactory.TextColorFactory());

        factories.put(11, new FadeFactory());
    }

    private List<Animation> pendingAnimations;
    private Map<String, AnimationGroup> animators;

    public AnimationGroup getAnimator(String hash) {
        return animators == null ? null : animators.get(hash);
    }

    public void buildAnimators() {
        // With nothing queued it returns at once and keeps the groups from any earlier build.
        if (pendingAnimations == null || pendingAnimations.size() == 0) {
            return;
        }

        Map<String, AnimationGroup.Builder> builders = new HashMap<String, AnimationGroup.Builder>();
        AnimationGroup.Builder builder;
        for (Animation animation : pendingAnimations) {
            String hash = animation.spec.key;
            builder = builders.get(hash);
            if (builder == null) {
                // Chosen by the same flag as Animation.create, so groups and animators use the
                // same path.
                if (useNativeAnimator) {
                    builder = new NativeAnimationGroup.Builder(hash);
                } else {
                    builder = new LegacyAnimationGroup.Builder(hash);
                }
                builders.put(hash, builder);
            }
            builder.add(animation);
        }

        // Each builder is built exactly once, so two items with the same key end up in one group
        // holding both animations.
        Map<String, AnimationGroup> animators = new HashMap<String, AnimationGroup>(builders.size());
        for (Map.Entry<String, AnimationGroup.Builder> entry : builders.entrySet()) {
            animators.put(entry.getKey(), entry.getValue().build());
        }
        this.animators = animators;
        pendingAnimations = null;
    }

    public void addAnimations(AnimationItem[] animations, AbstractComponent target) {
        if (animations == null || animations.length <= 0 || target == null) {
            return;
        }
        if (pendingAnimations == null) {
            pendingAnimations = new LinkedList<Animation>();
        }

        for (AnimationItem spec : animations) {
            Animation.AnimationFactory factory = factories.get(spec.type);
            if (factory == null) {
                // Item types with no factory are skipped silently.
                continue;
            }

            // An item whose raw values hold an expression is also registered with the target for
            // data binding, and its animation is still created.
            if (ExprParser.containsExpr(spec.getRawValues())) {
                target.addDataBinding(spec);
            }

            Animation animation = factory.create(spec, target);
            if (animation != null) {
                pendingAnimations.add(animation);
            }
        }
    }

    public void pause2() {
        if (animators == null || animators.size() == 0) {
            return;
        }
        for (Map.Entry<String, AnimationGroup> entry : animators.entrySet()) {
            entry.getValue().pause();
        }
    }

    public void resume2() {
        if (animators == null || animators.size() == 0) {
            return;
        }
        for (Map.Entry<String, AnimationGroup> entry : animators.entrySet()) {
            entry.getValue().resume();
        }
    }
}
