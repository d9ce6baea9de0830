package com.qq.e.dl.layout.widget.rich;

import com.qq.e.dl.RenderContext;
import com.qq.e.dl.layout.BaseComponent;
import com.qq.e.dl.layout.AbstractComponent;
import com.qq.e.dl.layout.widget.basic.BasicWidget;

/**
 * The rich widget's type of the template. Its content comes from the components the host registers;
 * on its own it is a box like the basic widget (size, background, corners, border and strokes).
 */
public class RichWidget extends BaseComponent<BasicWidget.BoxView> {

    RichWidget(RenderContext context) {
        super(context);
    }

    @Override
    protected BasicWidget.BoxView createView(RenderContext context) {
        return new BasicWidget.BoxView(context.getContext());
    }

    public static class Factory implements AbstractComponent.Factory {
        @Override
        public AbstractComponent create(RenderContext context) {
            return new RichWidget(context);
        }
    }
}
