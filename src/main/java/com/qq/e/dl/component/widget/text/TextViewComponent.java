package com.qq.e.dl.component.widget.text;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.qq.e.dl.RenderContext;
import com.qq.e.dl.expr.ActionArgs;
import com.qq.e.dl.layout.BaseComponent;
import com.qq.e.dl.layout.AbstractComponent;
import com.qq.e.dl.layout.ComponentView;

/**
 * A text of the template inside another component's view (a button's label): its view is a plain
 * TextView that the outer component shows; attributes the outer one doesn't take come here.
 */
public class TextViewComponent extends BaseComponent<TextViewComponent.TextWidgetView> {

    public TextViewComponent(RenderContext context) {
        super(context);
    }

    /** Builds the view; the outer component does it itself, as this one is not in the tree. */
    public void init() {
        attach();
    }

    /** Takes an attribute of the outer component; false when it doesn't know it. */
    public boolean applyProperty(String name, ActionArgs args) {
        return bindAttr(name, args);
    }

    @Override
    protected TextWidgetView createView(RenderContext context) {
        return new TextWidgetView(context.getContext());
    }

    public static class TextWidgetView extends TextView implements ComponentView<AbstractComponent> {
        private AbstractComponent owner;

        public TextWidgetView(Context context) {
            super(context);
        }

        @Override
        public void setComponent(AbstractComponent component) {
            this.owner = component;
        }

        @Override
        protected void onVisibilityChanged(View changedView, int visibility) {
            super.onVisibilityChanged(changedView, visibility);
            if (owner != null) {
                owner.onVisibilityChanged(changedView, visibility);
            }
        }
    }
}
