package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.component.adexpress.ClickInfo;
import com.bytedance.sdk.component.adexpress.dynamic.animation.effects.AnimationBase;
import com.bytedance.sdk.component.adexpress.dynamic.animation.effects.AnimationFactory;
import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicLayout;
import com.bytedance.sdk.component.adexpress.dynamic.model.TemplateAttributes;
import com.bytedance.sdk.component.adexpress.dynamic.model.TemplateItem;
import com.bytedance.sdk.component.adexpress.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The view of one element of a dynamic template. It takes the frame the layout gave its element
 * (relative to its parent, in dp), the element's background colour and animations, and reports
 * clicks to the root view.
 */
public abstract class DynamicBaseWidget extends FrameLayout {
    protected final DynamicRootView rootView;
    protected final DynamicLayout layout;
    protected final TemplateAttributes attributes;
    protected boolean canUseSensor;
    private final List<AnimationController> animations = new ArrayList<>();

    public DynamicBaseWidget(Context context, DynamicRootView rootView, DynamicLayout layout) {
        super(context);
        this.rootView = rootView;
        this.layout = layout;
        this.attributes = layout.getElement() != null && layout.getElement().getStyle() != null
                ? new TemplateAttributes(layout.getElement()) : null;
        setLayoutParams(getFrame());
        if (attributes != null && attributes.getBackgroundColor() != 0) {
            setBackgroundColor(attributes.getBackgroundColor());
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickInfo info = new ClickInfo();
                info.elementId = DynamicBaseWidget.this.layout.getTag();
                DynamicBaseWidget.this.rootView.onWidgetClick(v, info);
            }
        });
    }

    /** The element's frame: the layout keeps x, y, width and height in its top, right, bottom and width slots. */
    public LayoutParams getFrame() {
        Context context = getContext();
        LayoutParams params = new LayoutParams((int) DisplayUtils.dpToPx(context, layout.getBottom()),
                (int) DisplayUtils.dpToPx(context, layout.getWidth()));
        params.leftMargin = (int) DisplayUtils.dpToPx(context, layout.getTop());
        params.topMargin = (int) DisplayUtils.dpToPx(context, layout.getRight());
        return params;
    }

    public void addChild(DynamicBaseWidget child) {
        addView(child, child.getFrame());
    }

    /** Starts the element's animation effects. */
    public void startAnimations() {
        List<TemplateItem> items = layout.getElement() == null || layout.getElement().getStyle() == null
                ? null : layout.getElement().getStyle().getChildren();
        if (items == null) {
            return;
        }
        for (TemplateItem item : items) {
            AnimationBase animation = AnimationFactory.getInstance().createAnimation(this, item);
            if (animation != null) {
                animations.add(animation);
                animation.start();
            }
        }
    }

    public void setCanUseSensor(boolean canUseSensor) {
        this.canUseSensor = canUseSensor;
    }

    /** Stops the widget's animations. */
    public void release() {
        for (AnimationController animation : animations) {
            animation.cancel();
        }
        animations.clear();
    }
}
