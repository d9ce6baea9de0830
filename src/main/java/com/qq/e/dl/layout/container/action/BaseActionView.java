package com.qq.e.dl.layout.container.action;

import android.content.Context;
import android.graphics.Canvas;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.dl.layout.AbstractComponent;
import com.qq.e.dl.layout.ComponentView;
import com.qq.e.dl.stroke.StateHolder;

/** The view of an action container: its children lie on each other, placed by gravity and margins. */
public class BaseActionView extends FrameLayout implements ComponentView<AbstractComponent> {
    protected AbstractComponent component;

    public BaseActionView(Context context) {
        super(context);
    }

    @Override
    public void setComponent(AbstractComponent component) {
        this.component = component;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Pair<Integer, Integer> specs = component.getPresenter().measureDefault(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(specs.first, specs.second);
        Pair<Integer, Integer> fallback = component.getPresenter().measureFallback(specs.first, specs.second);
        if (fallback != null) {
            super.onMeasure(fallback.first, fallback.second);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        StateHolder stateHolder = component == null ? null : component.getStateHolder();
        if (stateHolder != null) {
            stateHolder.beforeDraw(canvas, getWidth(), getHeight());
        }
        super.draw(canvas);
        if (stateHolder != null) {
            stateHolder.afterDraw(canvas, getWidth(), getHeight());
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (component != null) {
            component.onVisibilityChanged(changedView, visibility);
        }
    }
}
