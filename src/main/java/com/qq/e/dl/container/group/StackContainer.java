package com.qq.e.dl.container.group;

import com.qq.e.dl.RenderContext;
import com.qq.e.dl.layout.AbstractComponent;

/** A group whose children lie on each other, each placed by its gravity and margins. */
public class StackContainer extends GroupContainer {

    StackContainer(RenderContext context) {
        super(context);
    }

    @Override
    protected GroupView createView(RenderContext context) {
        return new GroupView(context.getContext(), false);
    }

    @Override
    protected GroupLayout createPresenter() {
        return new GroupLayout(this, view);
    }

    public static class Factory implements AbstractComponent.Factory {
        @Override
        public AbstractComponent create(RenderContext context) {
            return new StackContainer(context);
        }
    }
}
