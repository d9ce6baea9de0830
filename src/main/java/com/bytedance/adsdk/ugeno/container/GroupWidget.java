/*
 * Provides a container widget that keeps a list of child widgets and attaches each child's view to
 * its own ViewGroup, plus lookups that check the container itself and then its children by tag or
 * view type. The nested MarginParams collects size and margin attributes, parsed to pixels, and
 * turns them into a MarginLayoutParams in which each side without its own value falls back to a
 * shared margin. The container's view must already be a ViewGroup when addChild runs, since both
 * overloads cast it directly.
 */
package com.bytedance.adsdk.ugeno.container;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.adsdk.ugeno.util.DensityUtils;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

/**
 * 容器基类，用于包裹其他的子元素
 */
public class GroupWidget<E extends ViewGroup> extends BaseView<E> {

    /**
     * Child widgets in insertion order; lookups search them in this order, and setupListeners
     * hands out this same list object.
     */
    protected List<BaseView<View>> children;


    /**
     * No parent given; passes null to the two-argument constructor.
     */
    public GroupWidget(Context context) {
        this(context, null);
    }

    public GroupWidget(Context context, GroupWidget parent) {
        super(context, parent);
        // Filled only by addChild; the list starts empty for every container.
        children = new ArrayList<>();
    }


    @Override
    public void render() {
        super.render();
    }


    /**
     * A null child is ignored. The child is recorded even when it has no view yet, and only a
     * non-null view is attached, so the children list and the ViewGroup can differ in size.
     */
    public void addChild(BaseView child) {
        if (child == null) {
            return;
        }
        children.add(child);
        final View childView = child.getView();
        if (childView != null) {
            ((ViewGroup) view).addView(childView);
        }
    }

    /**
     * Same as addChild(child) but attaches the view with the given layout parameters.
     */
    public void addChild(BaseView child, ViewGroup.LayoutParams layoutParams) {
        if (child == null) {
            return;
        }
        children.add(child);
        final View childView = child.getView();
        if (childView != null) {
            ((ViewGroup) view).addView(childView, layoutParams);
        }
    }

    /**
     * Returns the live list rather than a copy, so a caller that changes it changes this
     * container's children.
     */
    public List<BaseView<View>> setupListeners() {
        return children;
    }

    /**
     * Matches this widget's own tag first, then asks each child in order and returns the first
     * hit, so the search is depth-first and an earlier child wins over a later one. An empty name
     * never matches this widget itself but is still passed to children; null means nothing was
     * found.
     */
    @Override
    public BaseView matchName(String name) {
        if (!TextUtils.isEmpty(name) && TextUtils.equals(name, tag)) {
            return this;
        }

        for (BaseView<View> baseView : children) {
            if (baseView != null) {
                BaseView<View> view = baseView.findChildByName(name);
                if (view != null) {
                    return view;
                }
            }
        }

        return null;
    }


    /**
     * Same search as matchName but compares viewType and recurses through findChildByViewType.
     */
    @Override
    public BaseView matchViewType(String viewType) {
        if (!TextUtils.isEmpty(viewType) && TextUtils.equals(viewType, this.viewType)) {
            return this;
        }

        for (BaseView<View> baseView : children) {
            if (baseView != null) {
                BaseView<View> view = baseView.findChildByViewType(viewType);
                if (view != null) {
                    return view;
                }
            }
        }

        return null;
    }


    /**
     * Returns a fresh MarginParams holding its defaults, one per call.
     */
    public MarginParams applyTransform() {
        return new MarginParams();
    }

    /**
     * Holds layout attributes before they become real layout params; each has flag marks a value
     * as given, so toLayoutParams can tell an explicit zero margin from one that was never set.
     */
    public static class MarginParams {
        /**
         * -2 is WRAP_CONTENT, so an unset width or height wraps its content.
         */
        protected float width = -2;
        protected float height = -2;
        protected float defaultMargin;
        protected float leftMargin;
        protected float rightMargin;
        protected float topMargin;
        protected float bottomMargin;
        protected float startMargin;
        protected float weight;
        protected float pivot;
        protected float minSize;
        protected float padding;
        protected boolean hasBottomMargin;
        protected boolean hasTopMargin;
        protected boolean hasLeftMargin;
        protected boolean hasRightMargin;
        protected boolean hasStartMargin;
        protected boolean hasWeight;
        protected boolean hasPivot;
        protected boolean hasPadding;

        protected ViewGroup.LayoutParams layoutParams;


        /**
         * Each recognized key parses value with DensityUtils.parseSize and, for the side margins
         * and a few others, sets the matching flag; width and height first check two keyword
         * values that map to -1 and -2. Attribute order does not matter, because the fallbacks are
         * applied later in toLayoutParams. Empty and unknown keys change nothing.
         */
        public void applyAttribute(Context context, String key, String value) {
            if (TextUtils.isEmpty(key)) {
                return;
            }
            if (key.equals(decrypt_string.decrypt(new int[]{24061, 141, 156, 153, 153, 148, 147, 154, 177, 152, 155, 137}))) {
                startMargin = DensityUtils.parseSize(context, value);
                hasStartMargin = true;
            } else if (key.equals(decrypt_string.decrypt(new int[]{45670, 14, 3, 15, 1, 14, 18}))) {
                // -1 / -2 对应 MATCH_PARENT / WRAP_CONTENT
                if (TextUtils.equals(value, decrypt_string.decrypt(new int[]{786, 127, 115, 102, 113, 122, 77, 98, 115, 96, 119, 124, 102}))) {
                    height = -1;
                } else if (TextUtils.equals(value, decrypt_string.decrypt(new int[]{54251, 156, 153, 138, 155, 180, 136, 132, 133, 159, 142, 133, 159}))) {
                    height = -2;
                } else {
                    height = DensityUtils.parseSize(context, value);
                }
            } else if (key.equals(decrypt_string.decrypt(new int[]{61899, 166, 170, 185, 172, 162, 165}))) {
                // Shared margin, used by toLayoutParams for any side whose own flag is unset; it
                // sets no flag of its own.
                defaultMargin = DensityUtils.parseSize(context, value);
            } else if (key.equals(decrypt_string.decrypt(new int[]{21797, 72, 68, 87, 66, 76, 75, 113, 74, 85}))) {
                topMargin = DensityUtils.parseSize(context, value);
                hasTopMargin = true;
            } else if (key.equals(decrypt_string.decrypt(new int[]{6625, 145, 128, 133, 133, 136, 143, 134}))) {
                minSize = DensityUtils.parseSize(context, value);
            } else if (key.equals(decrypt_string.decrypt(new int[]{47422, 83, 95, 76, 89, 87, 80, 124, 81, 74, 74, 81, 83}))) {
                bottomMargin = DensityUtils.parseSize(context, value);
                hasBottomMargin = true;
            } else if (key.equals(decrypt_string.decrypt(new int[]{38727, 55, 38, 35, 35, 46, 41, 32, 19, 40, 55}))) {
                weight = DensityUtils.parseSize(context, value);
                hasWeight = true;
            } else if (key.equals(decrypt_string.decrypt(new int[]{49791, 8, 22, 27, 11, 23}))) {
                if (TextUtils.equals(value, decrypt_string.decrypt(new int[]{786, 127, 115, 102, 113, 122, 77, 98, 115, 96, 119, 124, 102}))) {
                    width = -1;
                } else if (TextUtils.equals(value, decrypt_string.decrypt(new int[]{54251, 156, 153, 138, 155, 180, 136, 132, 133, 159, 142, 133, 159}))) {
                    width = -2;
                } else {
                    width = DensityUtils.parseSize(context, value);
                }
            } else if (key.equals(decrypt_string.decrypt(new int[]{27334, 182, 167, 162, 162, 175, 168, 161, 132, 169, 178, 178, 169, 171}))) {
                pivot = DensityUtils.parseSize(context, value);
                hasPivot = true;
            } else if (key.equals(decrypt_string.decrypt(new int[]{53537, 81, 64, 69, 69, 72, 79, 70, 115, 72, 70, 73, 85}))) {
                padding = DensityUtils.parseSize(context, value);
                hasPadding = true;
            } else if (key.equals(decrypt_string.decrypt(new int[]{40824, 21, 25, 10, 31, 17, 22, 42, 17, 31, 16, 12}))) {
                rightMargin = DensityUtils.parseSize(context, value);
                hasRightMargin = true;
            } else if (key.equals(decrypt_string.decrypt(new int[]{39502, 35, 47, 60, 41, 39, 32, 2, 43, 40, 58}))) {
                leftMargin = DensityUtils.parseSize(context, value);
                hasLeftMargin = true;
            }
        }

        /**
         * Debug text listing sizes, margins and layoutParams; the has flags and the remaining
         * fields are not printed.
         */
        @Override
        public String toString() {
            return decrypt_string.decrypt(new int[]{39381, 153, 180, 172, 186, 160, 161, 133, 180, 167, 180, 184, 166, 174, 184, 130, 188, 177, 161, 189, 232}) + width +
                    decrypt_string.decrypt(new int[]{40268, 96, 108, 33, 4, 41, 37, 43, 36, 56, 113}) + height +
                    decrypt_string.decrypt(new int[]{10052, 104, 100, 41, 9, 37, 54, 35, 45, 42, 121}) + defaultMargin +
                    decrypt_string.decrypt(new int[]{50566, 170, 166, 235, 203, 231, 244, 225, 239, 232, 202, 227, 224, 242, 187}) + leftMargin +
                    decrypt_string.decrypt(new int[]{28011, 71, 75, 6, 38, 10, 25, 12, 2, 5, 57, 2, 12, 3, 31, 86}) + rightMargin +
                    decrypt_string.decrypt(new int[]{62710, 218, 214, 155, 187, 151, 132, 145, 159, 152, 162, 153, 134, 203}) + topMargin +
                    decrypt_string.decrypt(new int[]{54238, 242, 254, 179, 147, 191, 172, 185, 183, 176, 156, 177, 170, 170, 177, 179, 227}) + bottomMargin +
                    decrypt_string.decrypt(new int[]{34798, 194, 206, 131, 190, 143, 156, 143, 131, 157, 211}) + layoutParams +
                    '}';
        }

        /**
         * Only width, height and the four side margins go into the result, and each float is cast
         * to int, which truncates, e.g. 12.7 becomes 12. Example: defaultMargin 8 with only
         * leftMargin 4 set gives left 4 and right, top and bottom 8. A new MarginLayoutParams is
         * built on each call and the layoutParams field is left unchanged.
         */
        public ViewGroup.LayoutParams toLayoutParams() {
            ViewGroup.LayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams((int) width, (int) height);
            ((ViewGroup.MarginLayoutParams) marginLayoutParams).leftMargin = (int) (hasLeftMargin ? leftMargin : defaultMargin);
            ((ViewGroup.MarginLayoutParams) marginLayoutParams).rightMargin = (int) (hasRightMargin ? rightMargin : defaultMargin);
            ((ViewGroup.MarginLayoutParams) marginLayoutParams).topMargin = (int) (hasTopMargin ? topMargin : defaultMargin);
            ((ViewGroup.MarginLayoutParams) marginLayoutParams).bottomMargin = (int) (hasBottomMargin ? bottomMargin : defaultMargin);
            return marginLayoutParams;
        }
    }

}
