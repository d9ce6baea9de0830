package com.qq.e.dl.container.group;

import android.content.Context;
import android.graphics.Canvas;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.dl.layout.ComponentView;
import com.qq.e.dl.stroke.StateHolder;

/**
 * The view of a group: stacks its children on each other, or puts them one after the other in a
 * row or a column (flow), each placed by its margins and gravity.
 */
class GroupView extends ViewGroup implements ComponentView<GroupContainer> {
    private final boolean flow;
    private GroupContainer owner;
    private boolean vertical;
    private int gravity = Gravity.START | Gravity.TOP;

    GroupView(Context context, boolean flow) {
        super(context);
        this.flow = flow;
    }

    @Override
    public void setComponent(GroupContainer component) {
        this.owner = component;
    }

    void setMode(int mode) {
        vertical = flow && mode == 1;
        requestLayout();
    }

    void setGravity(int gravity) {
        this.gravity = gravity;
        requestLayout();
    }

    private static int childGravity(View child) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        int g = params instanceof FrameLayout.LayoutParams ? ((FrameLayout.LayoutParams) params).gravity : -1;
        return g == -1 ? Gravity.START | Gravity.TOP : g;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Pair<Integer, Integer> specs = owner.getPresenter().measureDefault(widthMeasureSpec, heightMeasureSpec);
        measureGroup(specs.first, specs.second);
        Pair<Integer, Integer> fallback = owner.getPresenter().measureFallback(specs.first, specs.second);
        if (fallback != null) {
            measureGroup(fallback.first, fallback.second);
        }
    }

    private void measureGroup(int widthSpec, int heightSpec) {
        int parentWidth = MeasureSpec.getSize(widthSpec);
        int parentHeight = MeasureSpec.getSize(heightSpec);
        int usedWidth = 0;
        int usedHeight = 0;
        int maxWidth = 0;
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (owner.getChild(i) != null) {
                owner.getChild(i).getPresenter().setSize(parentWidth, parentHeight);
            }
            measureChildWithMargins(child, widthSpec, flow && !vertical ? usedWidth : 0, heightSpec,
                    vertical ? usedHeight : 0);
            MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + params.leftMargin + params.rightMargin;
            int h = child.getMeasuredHeight() + params.topMargin + params.bottomMargin;
            usedWidth += w;
            usedHeight += h;
            maxWidth = Math.max(maxWidth, w);
            maxHeight = Math.max(maxHeight, h);
        }
        int width = (flow && !vertical ? usedWidth : maxWidth) + getPaddingLeft() + getPaddingRight();
        int height = (vertical ? usedHeight : maxHeight) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthSpec), resolveSize(height, heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (owner != null) {
            owner.dispatchLayout(changed, l, t, r, b);
        }
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = r - l - getPaddingRight();
        int bottom = b - t - getPaddingBottom();
        // In a flow the group's gravity places the run of children along its direction.
        int run = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
                run += vertical ? child.getMeasuredHeight() + params.topMargin + params.bottomMargin
                        : child.getMeasuredWidth() + params.leftMargin + params.rightMargin;
            }
        }
        int offset = 0;
        if (flow) {
            int space = (vertical ? bottom - top : right - left) - run;
            int g = vertical ? gravity & Gravity.VERTICAL_GRAVITY_MASK : Gravity.getAbsoluteGravity(gravity,
                    getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
            if (g == Gravity.CENTER_VERTICAL || g == Gravity.CENTER_HORIZONTAL) {
                offset = space / 2;
            } else if (g == Gravity.BOTTOM || g == Gravity.RIGHT) {
                offset = space;
            }
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            int g = Gravity.getAbsoluteGravity(childGravity(child), getLayoutDirection());
            int x;
            int y;
            if (flow && !vertical) {
                x = left + offset + params.leftMargin;
                offset += w + params.leftMargin + params.rightMargin;
            } else {
                x = place(g & Gravity.HORIZONTAL_GRAVITY_MASK, Gravity.CENTER_HORIZONTAL, Gravity.RIGHT, left
                        + params.leftMargin, right - params.rightMargin, w);
            }
            if (vertical) {
                y = top + offset + params.topMargin;
                offset += h + params.topMargin + params.bottomMargin;
            } else {
                y = place(g & Gravity.VERTICAL_GRAVITY_MASK, Gravity.CENTER_VERTICAL, Gravity.BOTTOM, top
                        + params.topMargin, bottom - params.bottomMargin, h);
            }
            child.layout(x, y, x + w, y + h);
        }
    }

    private static int place(int g, int center, int end, int start, int stop, int size) {
        if (g == center) {
            return start + (stop - start - size) / 2;
        }
        return g == end ? stop - size : start;
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new FrameLayout.LayoutParams((MarginLayoutParams) p)
                : new FrameLayout.LayoutParams(p);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void draw(Canvas canvas) {
        StateHolder stateHolder = owner == null ? null : owner.getStateHolder();
        if (stateHolder != null) {
            stateHolder.beforeDraw(canvas, getWidth(), getHeight());
        }
        super.draw(canvas);
        if (stateHolder != null) {
            stateHolder.afterDraw(canvas, getWidth(), getHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (owner != null) {
            owner.dispatchDraw(canvas);
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (owner != null) {
            owner.onVisibilityChanged(changedView, visibility);
        }
    }
}
