package com.qq.e.dl.layout.widget.rich;

import android.view.View;

import com.qq.e.dl.RenderContext;
import com.qq.e.dl.layout.BaseComponent;
import com.qq.e.dl.layout.BaseComponent2;
import com.qq.e.dl.layout.widget.basic.BasicWidget;

/**
 * A box of the template that draws its own content on the canvas: the components it holds draw
 * into it (see ViewContainer.onDraw), so its view always draws.
 */
public class RichWidget extends BaseComponent<BasicWidget.BoxView> {

    RichWidget(RenderContext context) {
        super(context);
    }

    @Override
    protected BasicWidget.BoxView createView(RenderContext context) {
        BasicWidget.BoxView view = new BasicWidget.BoxView(context.getContext());
        view.setWillNotDraw(false);
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        return view;
    }

    public static class Factory implements BaseComponent2.Factory {
        @Override
        public BaseComponent2 create(RenderContext context) {
            return new RichWidget(context);
        }
    }
}
