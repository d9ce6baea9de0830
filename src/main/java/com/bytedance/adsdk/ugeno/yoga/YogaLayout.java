package com.bytedance.adsdk.ugeno.yoga;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.adsdk.ugeno.ViewLifecycle;

/**
 * A view group laid out by its {@link YogaNode}: a plain flex layout standing in for the yoga engine
 * (no plain jar of it is served). Children in the flow run top to bottom; each starts at its flex
 * basis (else its fixed height, else its height from its width and aspect ratio, else its own
 * height), then they grow into free room by their grow factors when the height is exact, or shrink
 * by their shrink factors (weighted by size) when they overflow. Across, a child is stretched,
 * centred or put at either side by its own alignment or the container's. Absolute children sit at
 * their left offset and margins. Measuring, layout, size and drawing are reported to the widget.
 */
public class YogaLayout extends ViewGroup {
    private final YogaNode yogaNode = new YogaNode();
    private ViewLifecycle widget;

    public YogaLayout(Context context) {
        super(context);
    }

    public YogaNode getYogaNode() {
        return yogaNode;
    }

    public void setWidget(ViewLifecycle widget) {
        this.widget = widget;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (widget != null) {
            int[] specs = widget.onMeasure(widthMeasureSpec, heightMeasureSpec);
            widthMeasureSpec = specs[0];
            heightMeasureSpec = specs[1];
        }
        if (yogaNode.getDisplay() == YogaDisplay.NONE) {
            setMeasuredDimension(0, 0);
            return;
        }
        int padH = (int) (yogaNode.getPadding(YogaEdge.LEFT) + yogaNode.getPadding(YogaEdge.RIGHT));
        int padV = (int) (yogaNode.getPadding(YogaEdge.TOP) + yogaNode.getPadding(YogaEdge.BOTTOM));
        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        int innerW = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? -1 : Math.max(0, MeasureSpec.getSize(widthMeasureSpec) - padH);
        int innerH = hMode == MeasureSpec.UNSPECIFIED ? -1 : Math.max(0, MeasureSpec.getSize(heightMeasureSpec) - padV);
        int count = getChildCount();
        float[] sizes = new float[count];
        float used = 0;
        float grow = 0;
        float shrink = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (child.getVisibility() == GONE || lp.positionType == YogaPositionType.ABSOLUTE.intValue()) {
                continue;
            }
            int widthSpec = crossSpec(lp, innerW);
            float size;
            if (lp.flexBasis > 0) {
                size = lp.flexBasis;
            } else if (lp.height >= 0) {
                size = lp.height;
            } else if (lp.height == LayoutParams.MATCH_PARENT && innerH >= 0) {
                size = Math.max(0, innerH - lp.topMargin - lp.bottomMargin);
            } else {
                int room = innerH < 0 ? -1 : Math.max(0, innerH - lp.topMargin - lp.bottomMargin);
                child.measure(widthSpec, room < 0 ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED) : MeasureSpec.makeMeasureSpec(room, MeasureSpec.AT_MOST));
                size = lp.aspectRatio > 0 ? child.getMeasuredWidth() / lp.aspectRatio : child.getMeasuredHeight();
            }
            sizes[i] = clampHeight(lp, size);
            used += sizes[i] + lp.topMargin + lp.bottomMargin;
            grow += lp.flexGrow;
            shrink += lp.flexShrink * sizes[i];
        }
        float free = innerH < 0 ? 0 : innerH - used;
        int contentW = 0;
        int contentH = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (child.getVisibility() == GONE || lp.positionType == YogaPositionType.ABSOLUTE.intValue()) {
                continue;
            }
            if (free > 0 && hMode == MeasureSpec.EXACTLY && grow > 0) {
                sizes[i] = clampHeight(lp, sizes[i] + free * lp.flexGrow / grow);
            } else if (free < 0 && shrink > 0) {
                sizes[i] = Math.max(0, sizes[i] + free * lp.flexShrink * sizes[i] / shrink);
            }
            child.measure(crossSpec(lp, innerW), MeasureSpec.makeMeasureSpec((int) sizes[i], MeasureSpec.EXACTLY));
            contentW = Math.max(contentW, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            contentH += child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        int width = resolveSize(contentW + padH, widthMeasureSpec);
        int height = resolveSize(contentH + padV, heightMeasureSpec);
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (child.getVisibility() != GONE && lp.positionType == YogaPositionType.ABSOLUTE.intValue()) {
                child.measure(absoluteSpec(lp.width, width - padH - lp.leftMargin - lp.rightMargin),
                        absoluteSpec(lp.height, height - padV - lp.topMargin - lp.bottomMargin));
            }
        }
        setMeasuredDimension(width, height);
    }

    /** The width spec of a child in the flow: fixed, filling (matched or stretched), or at most the room. */
    private int crossSpec(LayoutParams lp, int innerW) {
        int room = innerW < 0 ? -1 : Math.max(0, innerW - lp.leftMargin - lp.rightMargin);
        int width;
        int mode;
        if (lp.width >= 0) {
            width = lp.width;
            mode = MeasureSpec.EXACTLY;
        } else if (room >= 0 && (lp.width == LayoutParams.MATCH_PARENT || alignOf(lp) == YogaAlign.STRETCH)) {
            width = room;
            mode = MeasureSpec.EXACTLY;
        } else if (room >= 0) {
            width = room;
            mode = MeasureSpec.AT_MOST;
        } else {
            return MeasureSpec.makeMeasureSpec(Math.max(lp.minWidth, 0), lp.minWidth > 0 ? MeasureSpec.EXACTLY : MeasureSpec.UNSPECIFIED);
        }
        if (lp.maxWidth > 0 && width > lp.maxWidth) {
            width = lp.maxWidth;
        }
        if (width < lp.minWidth) {
            width = lp.minWidth;
            mode = MeasureSpec.EXACTLY;
        }
        return MeasureSpec.makeMeasureSpec(width, mode);
    }

    private static int absoluteSpec(int size, int room) {
        if (size >= 0) {
            return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        }
        return MeasureSpec.makeMeasureSpec(Math.max(0, room), size == LayoutParams.MATCH_PARENT ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
    }

    private static float clampHeight(LayoutParams lp, float size) {
        return lp.maxHeight >= 0 && size > lp.maxHeight ? lp.maxHeight : size;
    }

    private YogaAlign alignOf(LayoutParams lp) {
        for (YogaAlign align : YogaAlign.values()) {
            if (align.intValue() == lp.alignSelf && align != YogaAlign.AUTO) {
                return align;
            }
        }
        return yogaNode.getWidthUnit();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int padL = (int) yogaNode.getPadding(YogaEdge.LEFT);
        int padT = (int) yogaNode.getPadding(YogaEdge.TOP);
        int innerW = r - l - padL - (int) yogaNode.getPadding(YogaEdge.RIGHT);
        int innerH = b - t - padT - (int) yogaNode.getPadding(YogaEdge.BOTTOM);
        int used = 0;
        int flow = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (child.getVisibility() != GONE && lp.positionType != YogaPositionType.ABSOLUTE.intValue()) {
                used += child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
                flow++;
            }
        }
        float free = Math.max(0, innerH - used);
        float start = 0;
        float gap = 0;
        switch (yogaNode.getMainAxisAlign()) {
            case CENTER:
                start = free / 2;
                break;
            case FLEX_END:
                start = free;
                break;
            case SPACE_BETWEEN:
                gap = flow > 1 ? free / (flow - 1) : 0;
                break;
            case SPACE_AROUND:
                gap = flow > 0 ? free / flow : 0;
                start = gap / 2;
                break;
            case SPACE_EVENLY:
                gap = free / (flow + 1);
                start = gap;
                break;
            default:
                break;
        }
        float y = padT + start;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (lp.positionType == YogaPositionType.ABSOLUTE.intValue()) {
                int x = padL + lp.left + lp.leftMargin;
                int top = padT + lp.topMargin;
                child.layout(x, top, x + w, top + h);
                continue;
            }
            int x;
            YogaAlign align = alignOf(lp);
            if (align == YogaAlign.CENTER) {
                x = padL + lp.leftMargin + (innerW - lp.leftMargin - lp.rightMargin - w) / 2;
            } else if (align == YogaAlign.FLEX_END) {
                x = padL + innerW - lp.rightMargin - w;
            } else {
                x = padL + lp.leftMargin;
            }
            y += lp.topMargin;
            child.layout(x, (int) y, x + w, (int) y + h);
            y += h + lp.bottomMargin + gap;
        }
        if (widget != null) {
            widget.onLayout(l, t, r, b);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (widget != null) {
            widget.onSizeChanged(w, h, oldw, oldh);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (yogaNode.getDisplay() == YogaDisplay.NONE) {
            return;
        }
        if (widget != null) {
            widget.onDraw(canvas);
        }
        int saved = canvas.save();
        if (yogaNode.getOverflow() != YogaOverflow.VISIBLE) {
            canvas.clipRect(0, 0, getWidth(), getHeight());
        }
        super.dispatchDraw(canvas);
        canvas.restoreToCount(saved);
        if (widget != null) {
            widget.onDrawForeground(canvas);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (widget != null) {
            widget.onAttach();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (widget != null) {
            widget.onDetach();
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        LayoutParams params = new LayoutParams(p.width, p.height);
        if (p instanceof MarginLayoutParams) {
            MarginLayoutParams margins = (MarginLayoutParams) p;
            params.setMargins(margins.leftMargin, margins.topMargin, margins.rightMargin, margins.bottomMargin);
        }
        return params;
    }

    /** A child's flex settings. Sizes in px; -1 for max sizes means none. */
    public static class LayoutParams extends MarginLayoutParams {
        private float flexGrow;
        private float flexShrink;
        private float flexBasis;
        private int alignSelf = YogaAlign.SELF_DEFAULT.intValue();
        private int positionType = YogaPositionType.RELATIVE.intValue();
        private int left;
        private int minWidth;
        private int maxWidth = -1;
        private float maxHeight = -1;
        private float aspectRatio;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public void setLeftMargin(int margin) {
            leftMargin = margin;
        }

        public void setRightMargin(int margin) {
            rightMargin = margin;
        }

        public void setTopMargin(int margin) {
            topMargin = margin;
        }

        public void setMarginTop(int margin) {
            topMargin = margin;
        }

        public void setBottomMargin(int margin) {
            bottomMargin = margin;
        }

        public void setFlexGrow(float flexGrow) {
            this.flexGrow = flexGrow;
        }

        public void setFlexShrink(float flexShrink) {
            this.flexShrink = flexShrink;
        }

        public void setFlexBasis(float flexBasis) {
            this.flexBasis = flexBasis;
        }

        public void setAlignSelf(int alignSelf) {
            this.alignSelf = alignSelf;
        }

        public void setPositionType(int positionType) {
            this.positionType = positionType;
        }

        public void setLeft(int left) {
            this.left = left;
        }

        public void setMinWidth(int minWidth) {
            this.minWidth = minWidth;
        }

        public void setMaxWidth(int maxWidth) {
            this.maxWidth = maxWidth;
        }

        public void setMaxHeight(float maxHeight) {
            this.maxHeight = maxHeight;
        }

        public void setAspectRatio(float aspectRatio) {
            this.aspectRatio = aspectRatio;
        }
    }
}
