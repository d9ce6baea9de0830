/*
 * Keeps an ordered list of child components under one component and passes host, item-listener,
 * event, draw and JSON-data calls on to each child around the container's own handling. addChild
 * puts a child in the list and sets its parent. attachChild only hands the child to the presenter,
 * so a child can be listed without being attached, or attached without being listed. Subclasses
 * extend attribute binding and may report adapter mode.
 */
package com.qq.e.dl.container;

import android.graphics.Canvas;
import android.view.ViewGroup;

import com.common.decrypt_string;
import com.qq.e.dl.RenderContext;
import com.qq.e.dl.expr.ActionArgs;
import com.qq.e.dl.layout.AbstractComponent;
import com.qq.e.dl.layout.ComponentView;
import com.qq.e.dl.layout.LayoutStyle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public abstract class ViewContainer<M extends MeasureHelper<V>, V extends ViewGroup & ComponentView>
        extends AbstractComponent<M, V> {

    private final List<AbstractComponent> children = new ArrayList<>();

    public ViewContainer(RenderContext context) {
        super(context);
    }

    @Override
    protected void commitAttrs() {
        super.commitAttrs();

        // Drawing is switched on only for animated containers that already have a view, so that
        // onDraw runs and can pass drawing on to the children.
        if (stateHolder.isAnimated() && getView() != null) {
            getView().setWillNotDraw(false);
        }
    }

    /**
     * Overridden to return true by adapter-backed containers.
     */
    public boolean isAdapterMode() {
        return false;
    }

    public final int getChildCount() {
        return children.size();
    }

    public List<AbstractComponent> getChildren() {
        return children;
    }

    protected ViewGroup.LayoutParams createLayoutParams(LayoutStyle style) {
        return presenter.createLayoutParams(style);
    }

    @Override
    public void setHost(Host listener) {
        super.setHost(listener);
        for (AbstractComponent c : children) {
            c.setHost(listener);
        }
    }

    @Override
    public void setItemListener(ItemListener listener) {
        super.setItemListener(listener);
        for (AbstractComponent c : children) {
            c.setItemListener(listener);
        }
    }

    @Override
    public void onEvent(String eventId, JSONObject event) {
        // Children that report they can render get the event first, and the container's own
        // handling runs last.
        for (AbstractComponent c : children) {
            if (c.canRender()) {
                c.onEvent(eventId, event);
            }
        }
        super.onEvent(eventId, event);
    }

    @Override
    protected boolean bindAttr(String name, ActionArgs args) {
        // Handled only when the presenter is a ContainerLayout: a value of 1 turns infinite mode
        // on and any other value turns it off. Other presenters fall through to the superclass.
        if (decrypt_string.decrypt(new int[]{53081, 111, 105}).equals(name)) {
            if (presenter instanceof ContainerLayout) {
                ((ContainerLayout) presenter).setInfiniteMode(args.asInt() == 1);
                return true;
            }
        }
        return super.bindAttr(name, args);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Children draw after the container's own content and in list order, so later children
        // paint over earlier ones.
        for (AbstractComponent<?, ?> c : children) {
            c.dispatchDraw(canvas);
        }
    }

    public void attachChild(AbstractComponent child) {
        // A null child, or a container with no presenter yet, is ignored.
        if (child != null && presenter != null) {
            presenter.attach(child);
        }
    }

    public void addChild(AbstractComponent child) {
        // Nulls are skipped, but duplicates are not checked, so adding the same child twice lists
        // it twice.
        if (child != null) {
            children.add(child);
            child.setParent(this);
        }
    }

    @Override
    public void applyJson(JSONObject eventData) {
        // Null or empty data stops here. If the state manager's updateJson returns true, the call
        // also ends without reaching the children or the superclass. Otherwise the children
        // receive the data before the container does.
        if (eventData == null || eventData.length() <= 0 || getStateManager().updateJson(eventData)) {
            return;
        }
        for (AbstractComponent child : children) {
            child.applyJson(eventData);
        }
        super.applyJson(eventData);
    }

    public AbstractComponent getChild(int i) {
        // An out-of-range index returns null instead of throwing.
        if (i >= 0 && i < children.size()) {
            return children.get(i);
        }
        return null;
    }
}
