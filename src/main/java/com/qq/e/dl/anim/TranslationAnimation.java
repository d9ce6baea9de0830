/*
 * Builds translation holders for a component on X and Y, where each end may be an absolute amount
 * or an expression relative to the parent's size. The values array is read in pairs: entries 0 and
 * 1 for X, 2 and 3 for Y, each parsed by ExprParser into a constant ExprResult. An absolute pair
 * animates the component's translation directly. A relative pair animates a fraction that
 * PercentTranslationProperty multiplies by the parent's width or height on each set. Pairs that
 * mix incompatible kinds are dropped, and createHolders returns only the holders that could be
 * built.
 */
package com.qq.e.dl.anim;

import android.animation.PropertyValuesHolder;
import android.util.Property;
import android.view.View;

import com.common.decrypt_string;

import org.json.JSONArray;

import com.qq.e.dl.expr.ExprParser;
import com.qq.e.dl.expr.ExprResult;
import com.qq.e.dl.layout.AbstractComponent;
import com.qq.e.dl.template.AnimationItem;

class TranslationAnimation extends Animation.AnimationFactory {

    /**
     * Absolute X offset, written through setTranslation with null in the Y slot; get reports 0
     * when there is no view.
     */
    private final Property<AbstractComponent, Float> translationXProperty = new Property<AbstractComponent, Float>(Float.class,
            decrypt_string.decrypt(new int[]{90, 46, 40, 59, 52, 41, 54, 59, 46, 51, 53, 52, 2})) {
        @Override
        public Float get(AbstractComponent object) {
            View view = object.getView();
            return view == null ? 0 : view.getTranslationX();
        }

        @Override
        public void set(AbstractComponent object, Float value) {
            object.setTranslation(value, null);
        }
    };

    private final Property<AbstractComponent, Float> translationYProperty = new Property<AbstractComponent, Float>(Float.class,
            decrypt_string.decrypt(new int[]{6196, 64, 70, 85, 90, 71, 88, 85, 64, 93, 91, 90, 109})) {
        @Override
        public Float get(AbstractComponent object) {
            View view = object.getView();
            return view == null ? 0 : view.getTranslationY();
        }

        @Override
        public void set(AbstractComponent object, Float value) {
            object.setTranslation(null, value);
        }
    };

    /**
     * x selects the pair at indices 0 and 1, otherwise the pair at 2 and 3; null is returned when
     * the pair would start past the end of value.
     */
    private PropertyValuesHolder createHolder(boolean x, JSONArray value) {
        int index = x ? 0 : 2;
        if (value.length() <= index) {
            return null;
        }
        ExprResult start = ExprParser.toConstant(value.opt(index)).toExprResult();
        ExprResult end = ExprParser.toConstant(value.opt(index + 1)).toExprResult();
        // Each flag is null for an absolute end, true for an end measured against width and false
        // for one measured against height, which is how PercentTranslationProperty reads it.
        Boolean fromUseParent = start.isRelative() ? start.isWidthRelative() : null;
        Boolean toUseParent = end.isRelative() ? end.isWidthRelative() : null;
        // With both ends absolute, the raw values are animated on the plain translation property.
        if (fromUseParent == null && toUseParent == null) {
            return PropertyValuesHolder.ofFloat(x ? translationXProperty : translationYProperty, start.getValue(), end.getValue());
        } else {
            // Relative and absolute ends can only be mixed when the absolute one is zero.
            boolean useParent;
            // When only the end is relative, its width or height choice decides which parent
            // dimension the whole animation uses, and the reverse holds for the next branch.
            if (fromUseParent == null) {
                if (start.getPercent() != 0) {
                    return null;
                }
                useParent = toUseParent;
            } else if (toUseParent == null) {
                if (end.getPercent() != 0) {
                    return null;
                }
                useParent = fromUseParent;
            } else if (fromUseParent != toUseParent) {
                return null;
            } else {
                useParent = fromUseParent;
            }
            // Percents are divided by 100 before animating, and each holder gets its own property
            // instance, so each keeps its own cached parent size.
            return PropertyValuesHolder.ofFloat(
                    new PercentTranslationProperty(x, useParent), start.getPercent() / 100, end.getPercent() / 100);
        }
    }

    @Override
    PropertyValuesHolder[] createHolders(AnimationItem animationItem) {
        JSONArray data = animationItem.values;
        // Fewer than two entries cannot form even the X pair.
        if (data.length() < 2) {
            return null;
        }
        PropertyValuesHolder translationX = createHolder(true, data);
        PropertyValuesHolder translationY = createHolder(false, data);
        if (translationX == null && translationY == null) {
            return null;
        }
        PropertyValuesHolder[] holders;
        if (translationX != null && translationY != null) {
            // The result holds X then Y, or only whichever one was built.
            holders = new PropertyValuesHolder[]{translationX, translationY};
        } else {
            holders = new PropertyValuesHolder[]{
                    translationX != null ? translationX : translationY};
        }
        return holders;
    }

    // Translates by a fraction of the parent's width or height, measured once.
    private static final class PercentTranslationProperty extends Property<AbstractComponent, Float> {

        /**
         * True moves the component along X, false along Y.
         */
        private final boolean translatesX;
        /**
         * True multiplies by the parent's width, false by its height.
         */
        private final boolean useWidth;
        /**
         * Stays 0 until a set call finds a view whose parent has a positive size; until then set
         * returns without moving and tries again on the next call.
         */
        private int cachedSize;

        PercentTranslationProperty(boolean translatesX, boolean useWidth) {
            super(Float.class, decrypt_string.decrypt(new int[]{33152, 244, 242, 225, 238, 243, 236, 225, 244, 233, 239, 238}));
            this.translatesX = translatesX;
            this.useWidth = useWidth;
        }

        @Override
        public Float get(AbstractComponent object) {
            // Always null, since no fraction is stored; createHolder always supplies both a start
            // and an end value.
            return null;
        }

        @Override
        public void set(AbstractComponent object, Float value) {
            if (cachedSize <= 0) {
                View view = object.getView();
                if (view == null) {
                    return;
                }
                // The cast relies on the parent being a View.
                View parent = (View) view.getParent();
                if (parent == null) {
                    return;
                }
                cachedSize = useWidth ? parent.getWidth() : parent.getHeight();
                if (cachedSize <= 0) {
                    return;
                }
            }
            // For example, a value of 0.25 with a 400-pixel parent gives an offset of 100 pixels.
            float offset = value * cachedSize;
            if (translatesX) {
                object.setTranslation(offset, null);
            } else {
                object.setTranslation(null, offset);
            }
        }
    }
}
