/*
 * Base class for one component of a template-driven view tree: it owns a platform View and a
 * measure/layout presenter, and maps attribute values from template data and JSON payloads onto
 * them. attach() creates the view and presenter and locks the binder; bindData registers the
 * component with the loader's data center and animations; bindFrom installs the style objects,
 * applies constant values, loads gesture configs and event steps, then runs applyJson. Every
 * attribute value goes through bindExprAttr, which tries dispatchAttr, then LayoutStyle, then
 * PositionStyle. Drawing state lives in a StateHolder, and the view is redrawn only when that
 * holder reports a change.
 */
package com.qq.e.dl.layout;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.common.decrypt_string;
import com.qq.e.dl.RenderContext;
import com.qq.e.dl.StyleResolver;
import com.qq.e.dl.event.AnimationStep;
import com.qq.e.dl.event.AnimationEventDispatcher;
import com.qq.e.dl.expr.ActionArgs;
import com.qq.e.dl.expr.ArrayBinding;
import com.qq.e.dl.expr.Binding;
import com.qq.e.dl.expr.ConstantExpr;
import com.qq.e.dl.expr.ExprParser;
import com.qq.e.dl.expr.ValueParser;
import com.qq.e.dl.container.MeasureHelper;
import com.qq.e.dl.container.ViewContainer;
import com.qq.e.dl.layout.loader.Loader;
import com.qq.e.dl.gesture.ItemConfig;
import com.qq.e.dl.gesture.TouchDispatcher;
import com.qq.e.dl.stroke.StateHolder;
import com.qq.e.dl.stroke.StrokeDrawer;
import com.qq.e.dl.template.AnimationItem;
import com.qq.e.dl.template.ComponentConfig;
import com.qq.e.dl.template.ComponentData;
import com.qq.e.dl.template.TemplateSpec;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class AbstractComponent<T extends MeasureHelper<V>, V extends View & ComponentView>
        implements DataListener {

    /**
     * Drawing state shared with subclasses; each on* update method forwards here and redraws only
     * when the holder reports a change.
     */
    protected final StateHolder stateHolder;
    /**
     * Binder for this component; its lock flag, set at the end of attach(), is what canRender()
     * reports, and applyJson hands each payload to it first.
     */
    private final ComponentBinder stateManager;
    private final RenderContext context;
    /**
     * Gesture configs rebuilt from data.configs in loadActions and handed to the TouchDispatcher
     * once, in initChildHelper.
     */
    private final List<ItemConfig> actions;
    protected T presenter;
    /**
     * Set only by one dispatchAttr branch from the value's int; stays 0 until then.
     */
    protected int mode = 0;
    protected Loader loader;
    protected ViewContainer parent;
    protected V view;
    protected Host host;

    /**
     * The data's constant expressions, kept so bindValues can apply them again later.
     */
    private Map<String, ConstantExpr> valueExprs;
    /**
     * Bindings keyed by attribute name, evaluated against every JSON payload in applyJson.
     */
    private Map<String, Binding> expressions;
    // 用于状态监听
    private List<StateListener> stateListeners;

    /**
     * Raw visibility code: setVisibility maps 2 to GONE, 1 to INVISIBLE and anything else to
     * VISIBLE.
     */
    protected int visibility = 0;

    /**
     * Last level sent to state listeners; starting at -1 makes the first computed level (0 to 2)
     * always count as a change.
     */
    private int lastState = -1;

    private int level = -1;
    /**
     * Last constant applied per bound attribute; while it is empty, applyJson treats the payload
     * as a first pass and bindFrom commits by itself.
     */
    private final Map<String, ConstantExpr> valueCache;
    /**
     * Both style objects go to the presenter in bindFrom and take any attribute that dispatchAttr
     * does not handle.
     */
    protected final LayoutStyle attrs = new LayoutStyle();
    protected final PositionStyle eventDispatcher = new PositionStyle();
    /**
     * Created at most once, by initChildHelper.
     */
    private TouchDispatcher childHelper;
    private ItemListener itemListener;
    /**
     * Created at most once, by initSubHelper.
     */
    private AnimationEventDispatcher subHelper;
    /**
     * Starts as the immutable empty list so that applyJson and initSubHelper can loop over it
     * before loadEvents runs; it is replaced only when specs are non-null.
     */
    private List<AnimationStep> clickEvents = Collections.emptyList();
    /**
     * Created lazily as a ConcurrentHashMap; each entry keeps the array an item's binding last
     * produced from a payload.
     */
    private Map<AnimationItem, ArrayBinding> jsonBindings;
    /**
     * Keeps the camera distance from being scaled more than once, which repeated rotations would
     * otherwise do.
     */
    private boolean cameraAdjusted = false;

    public AbstractComponent(RenderContext context) {
        this.context = context;
        this.valueCache = new HashMap<>();
        this.actions = new ArrayList<>(2);
        this.stateHolder = new StateHolder();
        // The binder keeps this component, so it is created last, after the other fields it may
        // read.
        this.stateManager = new ComponentBinder(AbstractComponent.this);
    }

    /**
     * Passes the visibility value to the context's style resolver; nothing happens before the view
     * exists or when there is no resolver.
     */
    private final void notifyEvent(int visibility) {
        final V view = getView();
        if (view == null) {
            return;
        }
        StyleResolver resolver = context.getStyleResolver();
        if (resolver == null) {
            return;
        }
        resolver.onVisibilityChanged(view, visibility);
    }

    /**
     * A null config array leaves the current actions in place; otherwise the list is replaced with
     * one ItemConfig per config, in order.
     */
    private void loadActions(ComponentData data) {
        final ComponentConfig[] configArray = data.configs;
        if (configArray == null) {
            return;
        }
        if (actions.size() > 0) {
            actions.clear();
        }
        for (ComponentConfig c : configArray) {
            actions.add(new ItemConfig(c));
        }
    }

    private void bindArgs(ActionArgs args) {
        // The values arrive through a callback; when the holder accepts them, refreshView turns
        // drawing on and invalidates.
        ValueParser.resolveColorArray(args, getContext().getEventHandler(), new ValueParser.ValuesCallback() {
            @Override
            public void onValues(Object[] values) {
                if (stateHolder.updateValues(values)) {
                    refreshView();
                }
            }
        });
    }

    public boolean canRender() {
        return stateManager.isLocked();
    }

    /**
     * A null array keeps the previous steps; otherwise the steps are rebuilt in a fresh list sized
     * to the array.
     */
    private void loadEvents(TemplateSpec[] eventArray) {
        if (eventArray == null) {
            return;
        }
        this.clickEvents = new ArrayList<>(eventArray.length);
        for (TemplateSpec e : eventArray) {
            this.clickEvents.add(new AnimationStep(e));
        }
    }

    /**
     * Matches attr against each decoded name in turn, and the first match handles it and returns
     * true. False means the name is unknown here, and bindExprAttr then offers it to the style
     * objects. offsetX and offsetY are the layout offsets, used when a value is resolved as an
     * expression.
     */
    private boolean dispatchAttr(String attr, ActionArgs value, int offsetX, int offsetY) {
        if (attr.equals(decrypt_string.decrypt(new int[]{17330, 131, 138}))) {
            onIntSynced(value.toExprResult().resolve(offsetX, offsetY));
        } else if (attr.equals(decrypt_string.decrypt(new int[]{20155, 138, 130}))) {
            applyValueExprs(value);
        } else if (attr.equals(decrypt_string.decrypt(new int[]{11499, 217, 219}))) {
            onIntsChanged(ValueParser.parseRadii(value, offsetX, offsetY));
        } else if (attr.equals(decrypt_string.decrypt(new int[]{23505, 224, 228}))) {
            setVisibility(value.asInt());
        } else if (attr.equals(decrypt_string.decrypt(new int[]{36905, 24, 31}))) {
            onIntChanged(ValueParser.parseColor(value));
        } else if (attr.equals(decrypt_string.decrypt(new int[]{46114, 17, 21}))) {
            bindArgs(value);
        } else if (attr.equals(decrypt_string.decrypt(new int[]{52978, 195, 197}))) {
            setAlpha(value.asFloat());
        } else if (attr.equals(decrypt_string.decrypt(new int[]{56886, 2, 6}))) {
            applyPivotX(value.toExprResult().resolve(offsetX, offsetY));
        } else if (attr.equals(decrypt_string.decrypt(new int[]{28262, 82, 87}))) {
            applyPivotY(value.toExprResult().resolve(offsetX, offsetY));
        } else if (attr.equals(decrypt_string.decrypt(new int[]{40694, 196, 192}))) {
            notifyEvent(value.asInt());
        } else if (attr.equals(decrypt_string.decrypt(new int[]{16205, 121, 127}))) {
            setRotation(value.asFloat());
        } else if (attr.equals(decrypt_string.decrypt(new int[]{10033, 7, 4}))) {
            setRotationX(value.asFloat());
        } else if (attr.equals(decrypt_string.decrypt(new int[]{44707, 149, 149}))) {
            setRotationY(value.asFloat());
        } else if (attr.equals(decrypt_string.decrypt(new int[]{58067, 231, 230}))) {
            // Stores the mode directly; there is no view call, so nothing redraws.
            this.mode = value.asInt();
        } else if (attr.equals(decrypt_string.decrypt(new int[]{37381, 49, 50}))) {
            // Passes the value's string form to loadRemote, which ignores an empty string.
            loadRemote(value.toString());
        } else if (attr.equals(decrypt_string.decrypt(new int[]{29810, 70, 74}))) {
            Pair<Float, Float> translations = ValueParser.exprToFloatPair(value);
            // A null pair skips the call; setTranslation then skips each null axis on its own.
            if (translations != null) {
                setTranslation(translations.first, translations.second);
            }
        } else if (attr.equals(decrypt_string.decrypt(new int[]{61343, 171, 166}))) {
            Pair<Float, Float> scales = ValueParser.toFloatPair(value);
            if (scales != null) {
                setScale(scales.first, scales.second);
            }
        } else if (attr.equals(decrypt_string.decrypt(new int[]{58840, 174, 177, 189, 175, 140, 185, 191}))) {
            final V view = getView();
            // The tag is set only once the view exists; an earlier value is not replayed.
            if (view != null) {
                view.setTag(value.toString());
            }
        } else if (attr.equals(decrypt_string.decrypt(new int[]{17984, 118, 119}))) {
            onIntsUpdated(ValueParser.openBorder(value, offsetX, offsetY));
        } else {
            return false;
        }
        return true;
    }

    /**
     * Combines the incoming View visibility with this and each ancestor's own code and returns the
     * largest, from 0 (shown) to 2 (gone). Example: value 0, own 0, parent 1, grandparent 0 gives
     * 1. Value 8 or own 2 returns 2 at once; value 4 raises the start to 1.
     */
    private int computeLevel(int value) {
        if (value == 8) {
            return 2;
        }
        int local = this.visibility;
        if (local == 2) {
            return 2;
        }
        if (value == 4) {
            local = 1;
        }
        AbstractComponent current = this;
        int maxLevel = local;
        while ((current = current.getParent()) != null) {
            int currentState = current.getVisibilityState();
            if (currentState > maxLevel) {
                maxLevel = currentState;
            }
            // 一旦此路线是隐藏的，就可以跳出循环了
            if (maxLevel == 2) {
                break;
            }
        }
        return maxLevel;
    }

    /**
     * Applies each constant expression from the data once, through the same three-way dispatch as
     * bound values; null or empty maps do nothing.
     */
    private void bindInitialValues(ComponentData data) {
        if (data == null) {
            return;
        }
        Map<String, ConstantExpr> values = data.constantExprs;
        if (values == null || values.size() == 0) {
            return;
        }
        for (Map.Entry<String, ConstantExpr> entry : data.constantExprs.entrySet()) {
            bindExprAttr(entry.getKey(), entry.getValue());
        }
    }

    /**
     * For each item binding, the payload is evaluated, the result is turned into a string and
     * parsed as a JSONArray, and the binding is updated. A null result or a parse failure leaves
     * that binding's previous array in place.
     */
    private void updateJsonBindings(JSONObject json) {
        if (jsonBindings == null || jsonBindings.size() <= 0) {
            return;
        }
        Iterator<Map.Entry<AnimationItem, ArrayBinding>> it = jsonBindings.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<AnimationItem, ArrayBinding> entry = it.next();
            ArrayBinding binding = entry.getValue();
            if (binding == null) {
                continue;
            }
            Object result = binding.getArgs().evaluateAll(json);
            if (result == null) {
                continue;
            }
            try {
                JSONArray newData = new JSONArray(result.toString());
                binding.update(newData);
            } catch (Throwable ignored) {

            }
        }
    }

    private boolean bindExprAttr(String attr, ActionArgs args) {
        // Short-circuit order gives precedence: component attributes first, then layout, then
        // style; the first one that accepts the name consumes it.
        return bindAttr(attr, args) || attrs.applyProperty(attr, args) || eventDispatcher.applyProperty(attr, args);
    }

    /**
     * Runs once per component and only after the view exists. A non-positive distance falls back
     * to 1920, so the result is 1920 * 2.56576 = 4926.26. Below API 16 the flag is still set, so
     * it is never tried again.
     */
    private void applyCameraDistance() {
        if (cameraAdjusted) {
            return;
        }
        if (view == null) {
            return;
        }
        cameraAdjusted = true;
        // API >= 16
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            float distance = view.getCameraDistance();
            if (distance <= 0) {
                distance = 1920;
            }
            view.setCameraDistance(2.56576f * distance);
        }
    }

    protected abstract V createView(RenderContext context);

    protected abstract T createPresenter();

    /**
     * Pushes the pending layout and style changes to the presenter, which exists only after
     * attach().
     */
    protected void commitAttrs() {
        presenter.commit();
    }

    public final RenderContext getContext() {
        return context;
    }

    /**
     * Empty hook, called in attach() between view and presenter creation.
     */
    private void onInit() {
    }

    public final void setAlpha(float alpha) {
        final V view = getView();
        if (view == null) {
            return;
        }
        view.setAlpha(alpha);
    }

    public final void dispatchSize(int width, int height) {
        applySize(width, height);
    }

    public final void dispatchDraw(Canvas canvas) {
        onDraw(canvas);
    }

    /**
     * The level is computed only when listeners exist. All listeners see the old level before
     * lastState moves, and an unchanged level sends nothing.
     */
    public final void onVisibilityChanged(View view, int visibility) {
        if (stateListeners != null && stateListeners.size() > 0) {
            int newState = computeLevel(visibility);
            if (newState == this.lastState) {
                return;
            }
            for (StateListener l : stateListeners) {
                l.onStateChanged(AbstractComponent.this, this.lastState, newState);
            }
            this.lastState = newState;
        }

    }

    public void addDataBinding(AnimationItem item) {
        if (jsonBindings == null) {
            jsonBindings = new ConcurrentHashMap<>();
        }
        // An item whose value does not parse as a template gets no entry, so getDataArray returns
        // item.data for it.
        Binding binding = ExprParser.asTemplate(item.getValue());
        if (binding != null) {
            jsonBindings.put(item, new ArrayBinding(binding));
        }
    }

    public interface Factory {

        AbstractComponent create(RenderContext context);
    }

    public void bindData(ComponentData data, ComponentFactory factory) {
        String name = data.type;
        // Needs loader set beforehand; the component is registered as the data listener for
        // data.source.
        stateManager.bind(data);
        loader.getDataCenter().register(data.source, this);
        loader.addAnimations(data.animations, this);
    }

    public void bindFrom(ComponentData data, JSONObject json) {
        // The presenter gets the style objects first, so values applied in the steps below land
        // where commit reads them.
        presenter.setLayoutJson(attrs);
        presenter.setStyleJson(eventDispatcher);
        bindInitialValues(data);
        this.expressions = data.bindings;
        this.valueExprs = data.constantExprs;
        loadActions(data);
        loadEvents(data.specs);
        applyJson(json);
        // Commits here only if applyJson applied no binding, because applyJson commits on its own
        // whenever a binding changed; this keeps the initial constants from staying uncommitted.
        if (valueCache.size() == 0) {
            commitAttrs();
        }
    }

    public void setHost(Host host) {
        this.host = host;
        // Having a host may be the last missing condition, so the touch dispatcher is tried again
        // now.
        initChildHelper();
    }

    /**
     * Passes the current layout offsets so position-like expressions resolve against them.
     */
    protected boolean bindAttr(String attr, ActionArgs args) {
        return dispatchAttr(attr, args, attrs.getOffsetX(), attrs.getOffsetY());
    }

    /** The view of the tree shows again (its owner resumes). */
    public void onResume() {
    }

    public void setItemListener(ItemListener listener) {
        this.itemListener = listener;
        // Tries to create the step dispatcher now that a listener exists.
        initSubHelper();
    }

    public void addStateListener(StateListener listener) {
        // Null is ignored; the same listener may be added twice and is then called twice.
        if (listener == null) {
            return;
        }
        if (stateListeners == null) {
            stateListeners = new ArrayList<>();
        }
        stateListeners.add(listener);
    }

    @Override
    public void onEvent(String event, JSONObject dataBinding) {

    }

    /**
     * Prefers the array last produced by the item's binding and falls back to the item's own data
     * when there is no binding or no result yet.
     */
    public JSONArray getDataArray(AnimationItem item) {
        if (item == null) {
            return null;
        }
        ArrayBinding binding = jsonBindings == null ? null : jsonBindings.get(item);
        if (binding != null) {
            JSONArray data = binding.getData();
            if (data != null) {
                return data;
            }
        }
        return item.data;
    }

    public void addStroke(StrokeDrawer strokeStyle) {
        if (strokeStyle == null) {
            return;
        }
        stateHolder.addStroke(strokeStyle);
    }

    public final void dispatchLayout(boolean changed, int left, int top, int right, int bottom) {
        applyLayout(changed, left, top, right, bottom);
    }

    /**
     * Null is ignored, so an existing parent is never cleared; the binder is told of each new
     * parent.
     */
    public final void setParent(ViewContainer parent) {
        if (parent == null) {
            return;
        }
        this.parent = parent;
        stateManager.setParent(parent);
    }

    public void setLoader(Loader loader) {
        this.loader = loader;
    }

    /**
     * A null axis leaves that axis's scale as it is.
     */
    public final void setScale(Float scaleX, Float scaleY) {
        final V view = getView();
        if (view == null) {
            return;
        }
        if (scaleX != null) {
            view.setScaleX(scaleX);
        }
        if (scaleY != null) {
            view.setScaleY(scaleY);
        }
    }

    public void onObjectsChanged(Object[] values) {
        // Uses refreshView rather than invalidateView, so a view that skips drawing is turned back
        // on.
        if (stateHolder.updateValues(values)) {
            refreshView();
        }
    }

    public void onIntChanged(int value) {
        if (stateHolder.updateInt(value)) {
            invalidateView();
        }
    }

    public void onIntsChanged(int[] values) {
        if (stateHolder.updateInts(values)) {
            invalidateView();
        }
    }

    public void onIntUpdated(int value) {
        if (stateHolder.refreshInt(value)) {
            invalidateView();
        }
    }

    public void onIntSynced(int value) {
        if (stateHolder.syncInt(value)) {
            invalidateView();
        }
    }

    public void onIntsUpdated(int[] values) {
        if (stateHolder.refreshInts(values)) {
            refreshView();
        }
    }

    protected void onDraw(Canvas canvas) {
        // do nothing
    }

    /**
     * Unchanged layout passes skip the presenter, so bounds are updated only when they move.
     */
    protected void applyLayout(boolean changed, int left, int top, int right, int bottom) {
        if (!changed) {
            return;
        }
        presenter.setBounds(left, top, right, bottom);
    }

    public void applyValueExprs(ActionArgs args) {
        // The resolved color comes back through a callback and goes through refreshInt; the view
        // redraws only if the holder changes.
        ValueParser.resolveColor(args, getContext().getEventHandler(), new ValueParser.IntCallback() {
            @Override
            public void onResult(int color) {
                if (stateHolder.refreshInt(color)) {
                    refreshView();
                }
            }
        });
    }

    public final void setTranslation(Float translationX, Float translationY) {
        final V view = getView();
        if (view == null) {
            return;
        }
        if (translationX != null) {
            view.setTranslationX(translationX);
        }
        if (translationY != null) {
            view.setTranslationY(translationY);
        }
    }

    /**
     * Null or empty strings are ignored; the string is wrapped as a constant, resolved through the
     * event handler, and the result goes to updateInt.
     */
    protected void loadRemote(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ValueParser.resolveColor(ExprParser.toConstant(url), context.getEventHandler(), new ValueParser.IntCallback() {
            @Override
            public void onResult(int color) {
                if (stateHolder.updateInt(color)) {
                    refreshView();
                }
            }
        });
    }

    private final void applyPivotX(int pivotX) {
        final V view = getView();
        if (view == null) {
            return;
        }
        view.setPivotX(pivotX);
    }

    private final void applyPivotY(int pivotY) {
        final V view = getView();
        if (view == null) {
            return;
        }
        view.setPivotY(pivotY);
    }

    protected void applySize(int width, int height) {
        presenter.setSize(width, height);
    }

    /**
     * Views that skip drawing would never call onDraw, so the flag is cleared before invalidating.
     */
    private void refreshView() {
        final V view = getView();
        if (view != null && view.willNotDraw()) {
            view.setWillNotDraw(false);
        }
        invalidateView();
    }

    /**
     * A null or empty payload is ignored, and if the binder consumes it, no configs, steps or
     * bindings see it. Otherwise the configs, steps and item bindings are updated first, then
     * every attribute binding is evaluated.
     */
    public void applyJson(JSONObject json) {
        if (json == null) {
            return;
        }
        if (json.length() <= 0) {
            return;
        }
        if (stateManager.updateJson(json)) {
            return;
        }
        for (ItemConfig config : actions) {
            config.apply(json);
        }
        for (AnimationStep step : clickEvents) {
            step.apply(json);
        }
        updateJsonBindings(json);
        // 更新表达式
        if (expressions == null || expressions.size() == 0) {
            return;
        }
        // First pass: valueCache is empty. If every binding yields null, it stays empty and the
        // next payload is still a first pass.
        boolean isFirst = valueCache.size() == 0;
        boolean changed = false;
        for (Map.Entry<String, Binding> entry : expressions.entrySet()) {
            Binding b = entry.getValue();
            // The first pass evaluates a simplified form; later passes evaluate the binding itself
            // as ActionArgs.
            ActionArgs args = isFirst ? b.simplify() : (ActionArgs) b;
            Object result = args.evaluateAll(json);
            if (result == null) {
                continue;
            }
            final ConstantExpr newValue = ExprParser.toConstant(result);
            String attr = entry.getKey();
            // Example: a later payload yields the same constant as cached, equals matches and the
            // attribute is skipped; a different value is cached, applied, and the presenter
            // commits once after the loop.
            if (!isFirst) {
                ConstantExpr last = valueCache.get(attr);
                // 值不同才需要重新应用
                if (newValue.equals(last)) {
                    continue;
                }
            }
            valueCache.put(attr, newValue);
            bindExprAttr(attr, newValue);
            changed = true;
        }
        if (changed) {
            commitAttrs();
        }
    }

    /**
     * Applies the stored constant expressions again without committing; the caller commits.
     */
    public void bindValues() {
        if (valueExprs == null || valueExprs.size() <= 0) {
            return;
        }
        for (Map.Entry<String, ConstantExpr> entry : valueExprs.entrySet()) {
            bindExprAttr(entry.getKey(), entry.getValue());
        }
    }

    public final void setRotationX(float rotationX) {
        final V local = getView();
        if (local == null) {
            return;
        }
        // The camera distance is scaled before the first 3D rotation so the flip does not look
        // clipped.
        applyCameraDistance();
        local.setRotationX(rotationX);
    }

    public final void setRotationY(float rotationY) {
        final V local = getView();
        if (local == null) {
            return;
        }
        applyCameraDistance();
        local.setRotationY(rotationY);
    }

    public final void setRotation(float rotation) {
        final V view = getView();
        if (view == null) {
            return;
        }
        view.setRotation(rotation);
    }

    /**
     * True only for code 0; codes 1 and 2 both count as not visible.
     */
    public final boolean isVisible() {
        return visibility == 0;
    }

    /**
     * Creates the touch dispatcher once, and only when the component can render, has a host and
     * has at least one action; setHost calls it again when these come later.
     */
    protected void initChildHelper() {
        if (!canRender()) {
            return;
        }
        if (host == null) {
            return;
        }
        if (childHelper != null) {
            return;
        }
        if (actions.size() <= 0) {
            return;
        }
        childHelper = new TouchDispatcher(this, host);
        childHelper.setGestures(actions);
    }

    /**
     * Same one-time rule as initChildHelper(), keyed on the item listener and click events. Steps
     * are attached only when the parent, if any, can render.
     */
    protected final void initSubHelper() {
        // This is checked again so a call made before attach() does nothing and can be repeated
        // later.
        if (!canRender()) {
            return;
        }
        if (itemListener == null) {
            return;
        }
        if (subHelper != null) {
            return;
        }
        if (clickEvents == null || clickEvents.size() <= 0) {
            return;
        }
        subHelper = new AnimationEventDispatcher(this, itemListener);
        if (parent == null || parent.canRender()) {
            subHelper.setSteps(clickEvents);
        }
    }

    private void invalidateView() {
        final V view = getView();
        if (view == null) {
            return;
        }
        view.invalidate();
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getMode() {
        return mode;
    }

    /**
     * The raw code is stored even when there is no view yet, but it reaches the view only if one
     * exists now. Example: 1 sets INVISIBLE; 0 or any other unknown code sets VISIBLE.
     */
    public void setVisibility(int visibility) {
        this.visibility = visibility;
        final V view = getView();
        if (view != null) {
            int tmp;
            switch (this.visibility) {
                case 2:
                    tmp = View.GONE;
                    break;
                case 1:
                    tmp = View.INVISIBLE;
                    break;
                default:
                    tmp = View.VISIBLE;
            }
            view.setVisibility(tmp);
        }
    }

    public StateHolder getStateHolder() {
        return stateHolder;
    }

    public List<ItemConfig> getActions() {
        return actions;
    }

    public int getLevel() {
        return level;
    }

    public T getPresenter() {
        return presenter;
    }

    public LayoutStyle getAttrs() {
        return attrs;
    }

    public ComponentBinder getStateManager() {
        return stateManager;
    }

    public int getWidth() {
        return presenter.getWidth();
    }

    public int getHeight() {
        return presenter.getHeight();
    }

    public V getView() {
        return view;
    }

    public PositionStyle getEventDispatcher() {
        return eventDispatcher;
    }

    public final ViewContainer getParent() {
        return parent;
    }

    public Loader getLoader() {
        return loader;
    }

    public final int getVisibilityState() {
        return visibility;
    }

    /**
     * Returns null when the view is missing, not shown, or has no visible part.
     * getGlobalVisibleRect is window-relative, so the rect is shifted by the gap between screen
     * and window position. Example: with the window at screen y 75, top and bottom both grow by
     * 75.
     */
    public Rect getGlobalRect() {
        final V view = getView();
        if (view == null || !view.isShown()) {
            return null;
        }
        Rect globalRect = new Rect();
        if (!view.getGlobalVisibleRect(globalRect)) {
            return null;
        }
        int[] locationA = new int[2];
        view.getLocationOnScreen(locationA);
        int[] locationB = new int[2];
        view.getLocationInWindow(locationB);
        int diffX = locationA[0] - locationB[0];
        if (diffX != 0) {
            globalRect.right += diffX;
            globalRect.left += diffX;
        }
        int diffY = locationA[1] - locationB[1];
        if (diffY != 0) {
            globalRect.bottom += diffY;
            globalRect.top += diffY;
        }
        return globalRect;
    }

    /**
     * Must run before bindFrom, commitAttrs or any size and layout call, since those use the
     * presenter; locking the binder last makes canRender true only once both view and presenter
     * exist.
     */
    public void attach() {
        this.view = createView(getContext());
        view.setComponent(this);
        onInit();
        presenter = createPresenter();
        stateManager.setLocked(true);
    }

    /**
     * Host given to the touch dispatcher.
     */
    public interface Host extends ViewHost {

    }

    /**
     * Receiver given to the step dispatcher created in initSubHelper.
     */
    public interface ItemListener {

        void onItemChanged(AbstractComponent host, AnimationStep step);

    }

    /**
     * Levels come from computeLevel (0 to 2); the first callback has -1 as its old level.
     */
    public interface StateListener {

        /**
         * 可见层级变化时回调，层级不变时不回调
         */
        void onStateChanged(AbstractComponent source, int oldState, int newState);

    }

}
