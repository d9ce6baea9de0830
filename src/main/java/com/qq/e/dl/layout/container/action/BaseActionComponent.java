package com.qq.e.dl.layout.container.action;

import com.qq.e.dl.RenderContext;
import com.qq.e.dl.container.MeasureHelper;
import com.qq.e.dl.container.ViewContainer;

/**
 * A container that acts on the events of the template (the host's action components build on it):
 * its children are stacked in its view.
 */
public abstract class BaseActionComponent extends ViewContainer<MeasureHelper<BaseActionView>, BaseActionView> {

    protected BaseActionComponent(RenderContext context) {
        super(context);
    }

    @Override
    protected MeasureHelper<BaseActionView> createPresenter() {
        return new MeasureHelper<BaseActionView>(this, view);
    }
}
