package com.qq.e.dl.container.group;

import com.qq.e.dl.RenderContext;
import com.qq.e.dl.layout.AbstractComponent;

/** A group whose children follow one another in a row, or in a column (mode 1). */
public class FlowContainer extends GroupContainer {

    FlowContainer(RenderContext context) {
        super(context);
    }

    @Override
    protected GroupView createView(RenderContext context) {
        return new GroupView(context.getContext(), true);
    }

    @Override
    protected GroupLayout createPresenter() {
        return new GroupLayout(this, view);
    }

    public static class Factory implements AbstractComponent.Factory {
        @Override
        public AbstractComponent create(RenderContext context) {
            return new FlowContainer(context);
        }
    }
}
