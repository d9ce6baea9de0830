package com.qq.e.dl.layout;

import android.view.View;

import com.qq.e.dl.RenderContext;
import com.qq.e.dl.container.MeasureHelper;

/** A component whose view is sized and placed by the plain measure helper. */
public abstract class BaseComponent<V extends View & ComponentView> extends BaseComponent2<MeasureHelper<V>, V> {

    public BaseComponent(RenderContext context) {
        super(context);
    }

    @Override
    protected MeasureHelper<V> createPresenter() {
        return new MeasureHelper<V>(this, view);
    }
}
