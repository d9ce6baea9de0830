package com.qq.e.dl.container;

import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.qq.e.dl.layout.AbstractComponent;
import com.qq.e.dl.layout.LayoutStyle;
import com.qq.e.dl.layout.PositionStyle;

/**
 * Sizes and places a component's view from its layout style: the measure specs its view measures
 * with, the layout parameters its children are added with, padding and relative lengths.
 * A size of -1 fills the parent, -2 or none wraps the content.
 */
public class MeasureHelper<V extends View> {
    protected final AbstractComponent component;
    protected final V view;
    protected LayoutStyle layout;
    protected PositionStyle position;
    private int left;
    private int top;
    private int right;
    private int bottom;

    public MeasureHelper(AbstractComponent component, V view) {
        this.component = component;
        this.view = view;
        this.layout = component.getAttrs();
        this.position = component.getEventDispatcher();
    }

    public void setLayoutJson(LayoutStyle layout) {
        this.layout = layout;
    }

    public void setStyleJson(PositionStyle position) {
        this.position = position;
    }

    private static int toSpec(int size, int parentSpec) {
        if (size > 0) {
            return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
        }
        int mode = View.MeasureSpec.getMode(parentSpec);
        if (size == ViewGroup.LayoutParams.MATCH_PARENT && mode != View.MeasureSpec.UNSPECIFIED) {
            return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(parentSpec), View.MeasureSpec.EXACTLY);
        }
        return parentSpec;
    }

    /** The specs from the style's width and height. */
    public Pair<Integer, Integer> measureDefault(int widthMeasureSpec, int heightMeasureSpec) {
        return new Pair<>(toSpec(layout.getWidth(), widthMeasureSpec), toSpec(layout.getHeight(), heightMeasureSpec));
    }

    /**
     * With a scale (width to height) and one side measured, the other side follows from it; null when
     * there is nothing to redo.
     */
    public Pair<Integer, Integer> measureFallback(int widthMeasureSpec, int heightMeasureSpec) {
        float scale = layout.getScale();
        if (scale <= 0) {
            return null;
        }
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        if (layout.getHeight() <= 0 && width > 0) {
            height = (int) (width / scale);
        } else if (layout.getWidth() <= 0 && height > 0) {
            width = (int) (height * scale);
        } else {
            return null;
        }
        return new Pair<>(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
    }

    private static int toParamSize(int size) {
        return size > 0 || size == ViewGroup.LayoutParams.MATCH_PARENT ? size : ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /** Layout parameters for a child with this style: size, margins and gravity. */
    public ViewGroup.LayoutParams createLayoutParams(LayoutStyle style) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(toParamSize(style.getWidth()),
                toParamSize(style.getHeight()));
        fill(params, style);
        return params;
    }

    private static void fill(ViewGroup.LayoutParams params, LayoutStyle style) {
        params.width = toParamSize(style.getWidth());
        params.height = toParamSize(style.getHeight());
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).setMargins(style.getMarginLeft(), style.getMarginTop(),
                    style.getMarginRight(), style.getMarginBottom());
        }
        int gravity = style.getGravity();
        if (gravity >= 0) {
            if (params instanceof FrameLayout.LayoutParams) {
                ((FrameLayout.LayoutParams) params).gravity = gravity;
            } else if (params instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) params).gravity = gravity;
            }
        }
    }

    /** Adds the child's view to this view. */
    public void attach(AbstractComponent child) {
        View childView = child.getView();
        if (!(view instanceof ViewGroup) || childView == null || childView.getParent() != null) {
            return;
        }
        ((ViewGroup) view).addView(childView, createLayoutParams(child.getAttrs()));
    }

    /** Applies the style: padding, and size and margins in the layout parameters the view has. */
    public void commit() {
        view.setPadding(layout.getPaddingLeft(), layout.getPaddingTop(), layout.getPaddingRight(),
                layout.getPaddingBottom());
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            fill(params, layout);
            view.setLayoutParams(params);
        }
        layout.resetUpdated();
        position.resetUpdated();
    }

    /** The size relative lengths are taken from (the parent's). */
    public void setSize(int width, int height) {
        boolean changed = width != layout.getOffsetX() || height != layout.getOffsetY();
        boolean relative = layout.setOffset(width, height);
        relative |= position.setOffset(width, height);
        if (relative && changed) {
            commit();
        }
    }

    /** The component's view leaves the tree. */
    public void onDetach() {
    }

    public void setBounds(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public int getWidth() {
        return right > left ? right - left : view.getWidth();
    }

    public int getHeight() {
        return bottom > top ? bottom - top : view.getHeight();
    }
}
