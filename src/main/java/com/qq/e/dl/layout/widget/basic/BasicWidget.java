package com.qq.e.dl.layout.widget.basic;

import android.content.Context;
import android.graphics.Canvas;
import android.util.Pair;
import android.view.View;

import com.qq.e.dl.RenderContext;
import com.qq.e.dl.layout.BaseComponent;
import com.qq.e.dl.layout.AbstractComponent;
import com.qq.e.dl.layout.ComponentView;
import com.qq.e.dl.stroke.StateHolder;

/** A plain box of the template: its size, background, corners, border and strokes. */
public class BasicWidget extends BaseComponent<BasicWidget.BoxView> {

    BasicWidget(RenderContext context) {
        super(context);
    }

    @Override
    protected BoxView createView(RenderContext context) {
        return new BoxView(context.getContext());
    }

    public static class BoxView extends View implements ComponentView<AbstractComponent> {
        private AbstractComponent owner;

        public BoxView(Context context) {
            super(context);
        }

        @Override
        public void setComponent(AbstractComponent component) {
            this.owner = component;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            Pair<Integer, Integer> specs = owner.getPresenter().measureDefault(widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(getDefaultSize(0, specs.first), getDefaultSize(0, specs.second));
            Pair<Integer, Integer> fallback = owner.getPresenter().measureFallback(specs.first, specs.second);
            if (fallback != null) {
                setMeasuredDimension(getDefaultSize(0, fallback.first), getDefaultSize(0, fallback.second));
            }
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
        protected void onVisibilityChanged(View changedView, int visibility) {
            super.onVisibilityChanged(changedView, visibility);
            if (owner != null) {
                owner.onVisibilityChanged(changedView, visibility);
            }
        }
    }

    public static class Factory implements AbstractComponent.Factory {
        @Override
        public AbstractComponent create(RenderContext context) {
            return new BasicWidget(context);
        }
    }
}
