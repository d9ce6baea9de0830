/*
 * Container backed by a RecyclerHost whose child trees come from a ChildAdapter rather than being
 * built up front. bindData stores the component factory before delegating, so the adapter that
 * bindFrom creates receives it only if bindData ran first. The adapter and RecyclerHelper exist
 * only when the descriptor has children, and each handler checks for null. Data reaches the
 * adapter as an attribute value in array mode, or through applyJson objects otherwise.
 */
package com.qq.e.dl.container.recycler;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.config.feature.RecyclerSwitch;
import com.qq.e.dl.RenderContext;
import com.qq.e.dl.expr.ActionArgs;
import com.qq.e.dl.layout.AbstractComponent;
import com.qq.e.dl.layout.ComponentFactory;
import com.qq.e.dl.container.ViewContainer;
import com.qq.e.dl.template.ComponentData;

import org.json.JSONObject;

public class RecyclerContainer extends ViewContainer<ListLayout, RecyclerHost> {

    private ChildAdapter adapter;
    private RecyclerHelper helper;
    private ComponentFactory builder;

    private RecyclerContainer(RenderContext renderContext) {
        super(renderContext);
    }

    @Override
    public boolean isAdapterMode() {
        return true;
    }

    @Override
    protected ListLayout createPresenter() {
        return new ListLayout(this, view);
    }

    @Override
    public void bindData(ComponentData data, ComponentFactory builder) {
        this.builder = builder;
        super.bindData(data, builder);
    }

    @Override
    public void bindFrom(ComponentData component, JSONObject extras) {
        if (component.children != null && component.children.length > 0) {
            // Array mode is chosen when the fixed key appears in either the descriptor's bindings
            // or its constant expressions.
            String key = decrypt_string.decrypt(new int[]{46935, 98, 103});
            boolean useArray = (component.bindings != null && component.bindings.containsKey(key))
                    || (component.constantExprs != null && component.constantExprs.containsKey(key));
            adapter = new ChildAdapter(useArray, component.children, builder, this);
            view.setAdapter(adapter);
            helper = new RecyclerHelper(this);
        }
        super.bindFrom(component, extras);
    }

    @Override
    protected boolean bindAttr(String name, ActionArgs value) {
        if (name.equals(decrypt_string.decrypt(new int[]{26097, 196, 193}))) {
            // Ignored without an adapter or outside array mode. Non-array data arrives through
            // applyJson instead.
            if (adapter != null && adapter.isArrayMode()) {
                adapter.addData(value.getValue());
            }
        } else if (name.equals(decrypt_string.decrypt(new int[]{55933, 72, 79}))) {
            // bit 1: infinite scrolling, bit 0: disables the helper, bits 2-4: helper flags
            int flag = value.asInt();
            if (adapter != null) {
                adapter.setInfiniteMode((flag & 2) != 0);
            }
            if (helper != null) {
                helper.setEnabled((flag & 1) == 0);
                helper.setFlags(flag & 0x1c);
            }
        } else if (name.equals(decrypt_string.decrypt(new int[]{46826, 223, 217}))) {
            if (helper != null) {
                helper.setMode(value.asInt());
            }
        } else if (name.equals(decrypt_string.decrypt(new int[]{5176, 13, 9}))) {
            // Sets flags on the list layout itself rather than on the helper.
            presenter.setFlags(value.asInt());
        } else {
            return super.bindAttr(name, value);
        }
        // All four recognized names report handled, even when the adapter or helper is null and
        // nothing changed.
        return true;
    }

    @Override
    protected RecyclerHost createView(RenderContext renderContext) {
        return new RecyclerHost(renderContext.getContext());
    }

    @Override
    public void applyJson(JSONObject eventData) {
        // Same guard as the superclass. In non-array mode the object is appended to the adapter,
        // and the superclass then still passes it to existing children.
        if (eventData == null || eventData.length() <= 0 || getStateManager().updateJson(eventData)) {
            return;
        }
        if (adapter != null && !adapter.isArrayMode()) {
            adapter.addData(eventData);
        }
        super.applyJson(eventData);
    }

    @Override
    protected void initChildHelper() {
        // Hands the current host to the adapter, which rebinds items only if the host changed.
        if (adapter != null) {
            adapter.setListener(host);
        }
    }

    public static class Factory implements AbstractComponent.Factory {

        @Override
        public AbstractComponent create(RenderContext context) {
            // Returns null when the switch is off, so no container is produced.
            if (RecyclerSwitch.isEnabled()) {
                return new RecyclerContainer(context);
            }
            return null;
        }
    }
}
