package com.qq.e.dl.layout;

import android.view.View;

import com.qq.e.dl.RenderContext;
import com.qq.e.dl.container.MeasureHelper;
import com.qq.e.dl.template.ComponentData;

import org.json.JSONObject;

/** A component whose view is sized and placed by the plain measure helper. */
public abstract class BaseComponent<V extends View & ComponentView> extends AbstractComponent<MeasureHelper<V>, V> {

    public BaseComponent(RenderContext context) {
        super(context);
    }

    @Override
    protected MeasureHelper<V> createPresenter() {
        return new MeasureHelper<V>(this, view);
    }

    /** Binds the component from its node, then lets it finish what needs its bound attributes. */
    @Override
    public void bindFrom(ComponentData data, JSONObject json) {
        super.bindFrom(data, json);
        onBind();
    }

    /** Runs once the attributes of the node are bound and the view exists. */
    protected void onBind() {
    }
}
