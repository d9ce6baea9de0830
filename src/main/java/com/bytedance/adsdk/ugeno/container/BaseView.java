/*
 * Wraps one Android view in a widget that is configured from JSON attributes, bound to data and
 * then rendered. bindData resolves each attribute value against the bound data with
 * TemplateResolver and passes it to setAttribute, which either stores it in a field or, for
 * event-style keys, parses it into a TreeNode in dataMap keyed by node type number. render then
 * pushes the stored fields onto the view (background, padding, visibility, transforms), wires
 * click, touch, timer and gesture handlers from dataMap, and creates any configured animator.
 * Lifecycle calls from the hosting view (attach, detach, measure, layout, draw, size change) drive
 * those helpers and forward notifications to an optional ViewCallback, while onTouch routes each
 * touch event to the observer and the first configured handler. bindData returns early without
 * attributes, and render reads only what earlier calls stored, so the working order is
 * setAttributes, setActionHandler, bindData, then render.
 */
package com.bytedance.adsdk.ugeno.container;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bytedance.adsdk.ugeno.BitmapLoader;
import com.bytedance.adsdk.ugeno.Engine;
import com.bytedance.adsdk.ugeno.ViewLifecycle;
import com.bytedance.adsdk.ugeno.animation.AnimationParser;
import com.bytedance.adsdk.ugeno.animation.AnimatorConfig;
import com.bytedance.adsdk.ugeno.animation.AnimatorController;
import com.bytedance.adsdk.ugeno.element.ActionListener;
import com.bytedance.adsdk.ugeno.element.WidgetTouchListener;
import com.bytedance.adsdk.ugeno.element.ClickHandler;
import com.bytedance.adsdk.ugeno.element.NodeData;
import com.bytedance.adsdk.ugeno.element.NodeTypes;
import com.bytedance.adsdk.ugeno.element.Ripple;
import com.bytedance.adsdk.ugeno.element.RenderRequest;
import com.bytedance.adsdk.ugeno.element.TemplateData;
import com.bytedance.adsdk.ugeno.element.TreeNode;
import com.bytedance.adsdk.ugeno.element.ViewAnimator;
import com.bytedance.adsdk.ugeno.element.ViewCallback;
import com.bytedance.adsdk.ugeno.element.action.DelayedLoader;
import com.bytedance.adsdk.ugeno.element.action.RepeatTimer;
import com.bytedance.adsdk.ugeno.element.action.ScheduleHelper;
import com.bytedance.adsdk.ugeno.element.action.TouchClickHandler;
import com.bytedance.adsdk.ugeno.it.dispatch.RequestDispatcher;
import com.bytedance.adsdk.ugeno.event.TouchEventDispatcher;
import com.bytedance.adsdk.ugeno.touch.ActionBase;
import com.bytedance.adsdk.ugeno.expression.TemplateResolver;
import com.bytedance.adsdk.ugeno.util.ColorParser;
import com.bytedance.adsdk.ugeno.util.DensityUtils;
import com.bytedance.adsdk.ugeno.util.JsonHelper;
import com.bytedance.adsdk.ugeno.util.ParseUtils;
import com.bytedance.adsdk.ugeno.util.ResourceIdHelper;
import com.common.decrypt_string;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base class of UGeno widgets, each wrapping an Android view.
 */
public abstract class BaseView<T extends View> implements View.OnTouchListener, ActionListener.RequestParams, ActionListener.RequestCallback, ViewLifecycle {
    /**
     * Widget type string stored by setAttribute or setViewType; matchViewType compares against it
     * and updateContentDescription writes it into the accessibility text.
     */
    protected String viewType;
    /**
     * Enclosing group widget, or null for the root; findAncestor relies on the null to recognise
     * the top of the tree.
     */
    protected GroupWidget<ViewGroup> parentView;
    /**
     * Created once by createView inside the constructor; the base createView returns null, and
     * many methods below call into it without a null check.
     */
    protected T view;
    /**
     * Passed to the engine's bitmap loader when a remote background is fetched.
     */
    protected RenderRequest dataSource;
    /**
     * Widget name used by matchName and the content description; set through setName or an
     * attribute.
     */
    protected String tag;
    /**
     * Raw attribute object whose string values may contain template expressions; bindData resolves
     * them against the bound data on every call.
     */
    protected JSONObject attributes;
    /**
     * Data last given to bindData; putData and notifyActionEvent also resolve template values
     * against it.
     */
    protected JSONObject dynamicData;
    /**
     * Object parsed from one attribute value; bindData adds it to the bound data after all
     * attributes are applied.
     */
    private JSONObject styleJson;
    /**
     * Last params given to setLayoutParams, kept even when there is no view to apply them to.
     */
    protected ViewGroup.LayoutParams layoutParams;
    /**
     * Pixels, or -1 for match parent and -2 for wrap content; starts at -2 so an unset size reads
     * as wrap content.
     */
    protected float fixedWidth = -2f;
    protected float fixedHeight = -2f;
    /**
     * Size limits in pixels recorded from attributes; only minWidth, maxWidth and maxHeight get
     * matching has-flags below.
     */
    protected float minWidth;
    protected float maxWidth;
    protected float minHeight;
    protected float maxHeight;
    /**
     * Applied to the view in render; attribute values outside the recognised strings leave it as
     * it was.
     */
    protected int visibility = View.VISIBLE;
    protected float pivotX = 0f;
    /**
     * Translation in pixels, applied only when hasTranslationX or hasTranslationY is set.
     */
    protected float translationX = 0f;
    protected float translationY = 0f;
    protected float scaleBase = 1f;
    /**
     * Scale factors; an unparsable attribute value yields 0 rather than 1.
     */
    protected float scaleX = 1f;
    protected float scaleY = 1f;
    /**
     * Rotations in degrees, each applied only when its has-flag is set.
     */
    protected float rotation = 0f;
    protected float rotationX = 0f;
    protected float rotationY = 0f;
    /**
     * Extra rotation applied last whenever non-zero, so it replaces rotation on the view; zero
     * counts as not set.
     */
    protected float rotationOverride = 0f;
    protected float alpha = 1f;
    /**
     * Padding for every side that has no side-specific value; see applyPadding.
     */
    protected float paddingBase;
    protected float paddingLeft;
    protected float paddingRight;
    protected float paddingTop;
    protected float paddingBottom;
    /**
     * Radius passed, truncated to int, to DensityUtils.blur; a value above zero also sets
     * blurEnabled.
     */
    protected float blurRadius;
    protected float cornerRadius; // background corner radius
    private String backgroundStyle;
    /**
     * Background image source whose prefix decides between a local raw resource and a remote load
     * in applyBackgroundSrc.
     */
    protected String backgroundSrc;
    /**
     * Event nodes keyed by node type number (1, 3, 4, 9, 10, 17 and 18 are read here), filled by
     * putData and read by listener setup and touch routing.
     */
    protected Map<Integer, TreeNode> dataMap;
    protected ImageView.ScaleType scaleType;
    protected int backgroundColor; // background color
    protected ColorParser.GradientInfo gradientColors; // background gradient color
    /**
     * Receives onAction calls for event nodes; most event wiring in setupListeners and onTouch is
     * skipped while it is null.
     */
    protected ActionListener actionHandler;
    protected float aspectRatio; // aspect ratio
    protected Context context;
    /**
     * Root group found by findAncestor the last time handleEvent ran its hide command.
     */
    protected GroupWidget<ViewGroup> containerView;
    /**
     * Receives clicks when an event target with an empty template name is set.
     */
    protected ClickHandler clickListener;
    /**
     * Per-corner radii in pixels, each used only when its has-flag is set; otherwise cornerRadius
     * applies to that corner.
     */
    protected float topLeftRadius;
    protected float topRightRadius;
    protected float bottomRightRadius;
    protected float bottomLeftRadius;
    /**
     * Border drawn by backgroundDrawable on the color and gradient paths; image backgrounds do not
     * get it.
     */
    protected float strokeWidth;
    protected int strokeColor;
    /**
     * Animator controller built from one attribute; render creates its animator, onAttach starts
     * it, onDetach cancels it and onDrawForeground lets it draw.
     */
    protected AnimatorController layerHelper;
    protected float borderWidth;
    /**
     * When set with an empty template name, clicks go to clickListener instead of the type 1
     * action.
     */
    protected TemplateData.TemplateNode eventTarget;
    /**
     * Sees every touch event in onTouch before any handler can consume it.
     */
    protected WidgetTouchListener touchObserver;
    protected boolean enabled;
    /**
     * Chooses the gradient over backgroundColor when there is no image source; the last color
     * attribute applied decides it.
     */
    protected boolean useGradient;
    /**
     * Also picks ARGB_4444 over RGB_565 when decoding a local background.
     */
    protected boolean blurEnabled;
    /**
     * Presence flags for side paddings and corner radii, so paddingBase and cornerRadius only fill
     * sides and corners left unset.
     */
    protected boolean hasPaddingLeft;
    protected boolean hasPaddingRight;
    protected boolean hasPaddingTop;
    protected boolean hasPaddingBottom;
    protected boolean hasTopLeftRadius;
    protected boolean hasTopRightRadius;
    protected boolean hasBottomLeftRadius;
    protected boolean hasBottomRightRadius;
    protected boolean hasBorderWidth;
    protected boolean hasMaxHeight;
    protected boolean hasMaxWidth;
    protected boolean hasMinWidth;
    protected boolean hasImageScaleType;
    /**
     * Map created in the constructor.
     */
    private Map<String, ActionBase> animators;
    /**
     * When true, the type 1 node is handled by swipeHandler in onTouch and no click listener is
     * set for it.
     */
    private boolean interceptTouch;
    private boolean keepAlive;
    /**
     * One-shot guards: each ViewCallback notification they protect fires at most once per widget;
     * hasDetached guards onEndShow.
     */
    private boolean hasLaidOut;
    private boolean hasMeasured;
    private boolean hasAppeared;
    private boolean hasDetached;
    /**
     * Single drawable reused by the color and gradient paths; created once in the constructor, so
     * shape, colors and radii from one call remain for the next.
     */
    private GradientDrawable backgroundDrawable;
    /**
     * Optional receiver of lifecycle notifications; every forwarding method checks it for null.
     */
    private ViewCallback callback;
    /**
     * Parsed from one attribute by TouchEventDispatcher; render calls it in a fixed sequence and
     * onTouch hands it events only when no other handler took them.
     */
    private TouchEventDispatcher gestureDetector;
    /**
     * Handler for the type 1 node when interceptTouch is set; built in setupListeners and checked
     * first in onTouch.
     */
    @Deprecated
    private TouchClickHandler swipeHandler;

    /**
     * Parsed from one attribute; when present, each onAttach builds a new shadowHelper from it.
     */
    private NodeData bindingHelper;
    /**
     * Created on attach, cancelled on detach; draws the ripple overlay and tracks the view size.
     */
    private ViewAnimator shadowHelper;
    /**
     * Whether the touch handler also carries the click node
     */
    private boolean hasTouchAction;

    /**
     * Starts true; render passes its negation to the parent view's setClipChildren.
     */
    private boolean clipEnabled = true;

    /**
     * Read inside the click listeners at click time, so a later change takes effect without
     * rebuilding them.
     */
    private boolean clickEnabled = true;

    /**
     * Marks that a size attribute was given, including match and wrap values; onMeasure uses these
     * to choose which side the aspect ratio derives.
     */
    private boolean hasFixedWidth = false;
    private boolean hasFixedHeight = false;

    /**
     * Becomes false only for one exact attribute value; reported by isVisible and never applied to
     * the view by this class.
     */
    protected boolean visible = true;

    /**
     * Transform presence flags: applyTransform only touches view properties whose flag is set,
     * leaving the view's own values otherwise.
     */
    private boolean hasTranslationX;
    private boolean hasTranslationY;
    private boolean hasScaleX;
    private boolean hasScaleY;
    private boolean hasRotation;
    private boolean hasRotationX;
    private boolean hasRotationY;
    private boolean hasAlpha;

    /**
     * Handler for the type 4 node, optionally carrying the type 1 node; consumes touches in
     * onTouch and is reset by release.
     */
    @Deprecated
    private TouchClickHandler touchHandler;
    private String styleName;

    /**
     * Used as the timer interval for the type 3 action; putData reads it from the node's JSON and
     * falls back to 12 when the value is not a number.
     */
    private float textSize = 12.0f;

    /**
     * Scheduled task for the type 3 action; it stops itself on its first tick and handleEvent also
     * stops it.
     */
    @Deprecated
    private ScheduleHelper.Task timerHandler;

    /**
     * Built for the type 9 node in setupListeners and started on attach.
     */
    @Deprecated
    private RepeatTimer interactionHandler;

    /**
     * Built for the type 10 node in setupListeners and scheduled on attach.
     */
    @Deprecated
    private DelayedLoader gestureHandler;

    /**
     * createView runs inside this constructor, so a subclass override executes before that
     * subclass's own field initialisers; anything it needs must come from the arguments.
     */
    public BaseView(Context context, GroupWidget<ViewGroup> parent) {
        this.context = context;
        this.parentView = parent;
        this.dataMap = new HashMap<>();
        backgroundDrawable = new GradientDrawable();
        view = createView();
        animators = new HashMap<>();
    }

    public BaseView(Context context) {
        // Root constructor: the widget has no parent, which makes it the result of findAncestor if
        // it is a group.
        this(context, null);
    }

    /**
     * Get the underlying Android view
     */
    public T getView() {
        return view;
    }

    /**
     * Bind data and apply the attributes resolved against it
     */
    public void bindData(JSONObject data) {
        // Stored before the null check, so getDynamicData reflects this data even when there are
        // no attributes to apply.
        this.dynamicData = data;
        if (this.attributes == null) {
            return;
        }

        // Every attribute is resolved against the new data and applied again; values are read with
        // optString, so numbers and nested objects arrive as their string form.
        Iterator<String> keys = this.attributes.keys();
        GroupWidget.MarginParams mp = null;
        // Inside a group widget, the parent supplies a MarginParams that receives the same key and
        // resolved value, so layout keys reach both this widget and its layout params.
        if (parentView instanceof GroupWidget) {
            mp = ((GroupWidget) parentView).applyTransform();
        }
        while (keys.hasNext()) {
            String key = keys.next();
            String value = this.attributes.optString(key);
            value = TemplateResolver.resolve(value, data);
            setAttribute(key, value);
            if (mp != null) {
                mp.applyAttribute(context, key, value);
            }
        }
        // Layout params are replaced only when a parent gave a MarginParams; a root widget keeps
        // the params it already had.
        if (mp != null) {
            setLayoutParams(mp.toLayoutParams());
        }
        // Runs after the loop because styleJson is set by an attribute handled inside it; a put
        // failure is printed and the bound data stays without it.
        if (this.styleJson != null && this.dynamicData != null) {
            try {
                dynamicData.put(decrypt_string.decrypt(new int[]{9830,15,87,94,8}), styleJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Get the bound data
     */
    public JSONObject getDynamicData() {
        return this.dynamicData;
    }

    /**
     * Pushes stored state onto the view and rebuilds listeners and handlers from dataMap on each
     * call; run it after bindData so the fields reflect the current data.
     */
    public void render() {
        applyBackgroundSrc();
        applyPadding();
        view.setVisibility(visibility);
        applyTransform();
        setupListeners();
        // The three dispatcher calls run in this fixed order whenever an attribute configured a
        // dispatcher.
        if (gestureDetector != null) {
            gestureDetector.onHide();
            gestureDetector.onClick();
            gestureDetector.onShow();
        }
        // This widget is the touch listener, so onTouch sees every event before the view's own
        // handling; when a handler returns true the view's click listener does not run.
        view.setOnTouchListener(this);
        updateContentDescription();
        // The parent exists only once the view sits in a ViewGroup; clipEnabled true calls
        // setClipChildren(false), letting transformed children draw outside that parent.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.setClipChildren(!clipEnabled);
        }
        // The animator is created here and started later in onAttach, so render before attach is
        // needed for it to run.
        if (layerHelper != null) {
            layerHelper.createAnimator();
        }
    }

    /**
     * Set paddings
     */
    protected void applyPadding() {
        // Each side uses its own value only if that attribute was given, else paddingBase; for
        // example paddingBase 8 with only a left value of 16 gives left 16 and 8 elsewhere. Values
        // are truncated to whole pixels.
        float left = hasPaddingLeft ? paddingLeft : paddingBase;
        float right = hasPaddingRight ? paddingRight : paddingBase;
        float top = hasPaddingTop ? paddingTop : paddingBase;
        float bottom = hasPaddingBottom ? paddingBottom : paddingBase;
        view.setPadding((int) left, (int) top, (int) right, (int) bottom);
    }

    /**
     * Apply transformations (scale, translate, rotate)
     */
    private void applyTransform() {
        // Only flagged properties are written, so a widget that never set a transform leaves
        // whatever the view already had.
        if (hasTranslationX) {
            view.setTranslationX(translationX);
        }
        if (hasTranslationY) {
            view.setTranslationY(translationY);
        }
        if (hasScaleX) {
            view.setScaleX(scaleX);
        }
        if (hasScaleY) {
            view.setScaleY(scaleY);
        }
        if (hasRotation) {
            view.setRotation(rotation);
        }
        if (hasRotationX) {
            view.setRotationX(rotationX);
        }
        if (hasRotationY) {
            view.setRotationY(rotationY);
        }
        if (hasAlpha) {
            view.setAlpha(alpha);
        }
        // Runs after the plain rotation, so a non-zero override wins: rotation 30 with override 90
        // leaves the view at 90.
        if (rotationOverride != 0) {
            view.setRotation(rotationOverride);
        }
    }

    public float getTranslationX() {
        return translationX;
    }

    public float getTranslationY() {
        return translationY;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public float getRotationX() {
        return rotationX;
    }

    public float getRotationY() {
        return rotationY;
    }

    public float getRotationOverride() {
        return rotationOverride;
    }

    public float getAlpha() {
        return alpha;
    }

    public float getCornerRadius() {
        return cornerRadius;
    }

    @Deprecated
    private void setupListeners() {
        // Visibility and the override rotation are applied here as well as in render.
        view.setVisibility(visibility);
        if (rotationOverride != 0) {
            view.setRotation(rotationOverride);
        }
        // Click routing: an event target with an empty template name sends clicks to
        // clickListener; otherwise a type 1 node sends them to actionHandler unless interceptTouch
        // reserves it for swipeHandler. Both listeners check clickEnabled and their target at
        // click time.
        if (eventTarget != null && TextUtils.isEmpty(eventTarget.getTemplateName())) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null && clickEnabled) {
                        clickListener.onClick(BaseView.this);
                    }
                }
            });
        } else if (hasDataType(1) && !interceptTouch) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionHandler != null && clickEnabled) {
                        actionHandler.onAction(dataMap.get(1), BaseView.this, BaseView.this);
                    }
                }
            });
        }

        // A type 4 node builds touchHandler; when a type 1 node also exists, hasTouchAction is set
        // true before the constructor call so the handler receives true. Without type 1, the flag
        // keeps its current value.
        if (actionHandler != null && hasDataType(4)) {
            if (hasDataType(1)) {
                hasTouchAction = true;
                touchHandler = new TouchClickHandler(context, dataMap.get(4),
                        dataMap.get(1), hasTouchAction);
            } else {
                touchHandler = new TouchClickHandler(context, dataMap.get(4), hasTouchAction);
            }
        }

        // Built only when interceptTouch is on, pairing with the click-listener branch above that
        // skips type 1 in that case.
        if (actionHandler != null && hasDataType(1) && interceptTouch) {
            swipeHandler = new TouchClickHandler(context, dataMap.get(1), false);
        }

        // Fires the type 18 action immediately, once per render rather than in response to user
        // input.
        notifyActionEvent();

        // Handle timer events
        if (actionHandler != null && hasDataType(3)) {
            // Without a scheduler from the engine the type 3 action never fires; the task uses
            // textSize as its interval.
            ScheduleHelper scheduleHelper = Engine.getInstance().getScheduler();
            if (scheduleHelper != null) {
                timerHandler = scheduleHelper.create(context);
                timerHandler.setInterval(textSize);
                timerHandler.start();
                timerHandler.setListener(new ScheduleHelper.Listener() {
                    @Override
                    public void onTick(int times) {
                        // The task stops on its first tick, so the action fires at most once per
                        // render, and only when the view is shown, the handler is still set and
                        // the tick count passed in is 1.
                        timerHandler.stop();
                        if (!view.isShown()) {
                            return;
                        }
                        if (actionHandler == null) {
                            return;
                        }
                        if (times == 1) {
                            actionHandler.onAction(dataMap.get(3), BaseView.this, BaseView.this);
                        }
                    }
                });
            }
        }
        // Created here and started in onAttach, so the repeating action begins only once render
        // has run and the view is attached.
        if (actionHandler != null && hasDataType(9)) {
            interactionHandler = new RepeatTimer(this.context, dataMap.get(9), this);
            interactionHandler.setCallback(actionHandler);
        }
        // Built even without an actionHandler, in which case its listener is set to null.
        if (hasDataType(10)) {
            gestureHandler = new DelayedLoader(context, dataMap.get(10), this);
            gestureHandler.setListener(actionHandler);
        }
    }

    /**
     * Fires the action stored under node type 18 after resolving one of its fields against the bound data
     */
    private void notifyActionEvent() {
        // Returns before touching the node when there is no handler, so the stored JSON is left
        // unresolved in that case.
        if (actionHandler == null) {
            return;
        }
        if (!hasDataType(18)) {
            return;
        }
        TreeNode data = dataMap.get(18);
        if (data == null) {
            return;
        }
        // Resolves one field against dynamicData and writes the result back into the node's own
        // JSON, so the stored node changes; a failed put is ignored and the action still fires.
        JSONObject jsonObject = data.getJson();
        if (jsonObject != null) {
            String target = jsonObject.optString(decrypt_string.decrypt(new int[]{37592,170,183,172,185,172,189,130}));
            try {
                jsonObject.put(decrypt_string.decrypt(new int[]{37592,170,183,172,185,172,189,130}), TemplateResolver.resolve(target, dynamicData));
            } catch (JSONException e) {
            }
        }
        actionHandler.onAction(data, BaseView.this, BaseView.this);
    }

    /**
     * Builds the accessibility text from the name and view type, then either a marker plus one
     * field of the type 1 node's JSON or a different fixed suffix; fixed separators join the
     * pieces, and a null name or type is appended as the text null.
     */
    private void updateContentDescription() {
        StringBuilder sb = new StringBuilder();
        sb.append(tag).append(decrypt_string.decrypt(new int[]{59610,224})).append(viewType).append(decrypt_string.decrypt(new int[]{59610,224}));
        if (hasDataType(1)) {
            sb.append(decrypt_string.decrypt(new int[]{5879,198})).append(decrypt_string.decrypt(new int[]{59610,224}));
            TreeNode treeNode = dataMap.get(1);
            if (treeNode != null && treeNode.getJson() != null) {
                sb.append(treeNode.getJson().optString(decrypt_string.decrypt(new int[]{23946,254,243,250,239})));
            }
        } else {
            sb.append(decrypt_string.decrypt(new int[]{15142,22}));
        }
        view.setContentDescription(sb);
    }

    /**
     * Set the callback for view rendering
     */
    public void setCallback(ViewCallback callback) {
        // Set before attach and measure so the one-shot notifications are not missed; the guards
        // only flip when a callback is present.
        this.callback = callback;
    }

    @Override
    public void onAttach() {
        if (bindingHelper != null) {
            shadowHelper = new ViewAnimator(view, bindingHelper);
            shadowHelper.start();
        }
        if (layerHelper != null) {
            layerHelper.start();
        }

        if (callback != null) {
            callback.onAttached();
        }

        if (gestureHandler != null && hasDataType(10)) {
            gestureHandler.schedule();
        }

        if (interactionHandler != null && hasDataType(9)) {
            interactionHandler.start();
        }
    }

    @Override
    public void onDetach() {
        // Only the two animators and the callback are handled here.
        if (shadowHelper != null) {
            shadowHelper.cancel();
        }
        if (layerHelper != null) {
            layerHelper.cancel();
        }
        if (callback != null) {
            callback.onDetached();
        }
    }

    @Override
    public void onVisibilityChange(boolean isVisible) {
        // Forwards the change without updating visibility or visible.
        if (callback != null) {
            callback.onVisibilityChanged(isVisible);
        }
    }

    public ActionListener getActionHandler() {
        return actionHandler;
    }

    /**
     * Whether to intercept the click event.
     */
    public void setInterceptTouch(boolean intercept) {
        this.interceptTouch = intercept;
    }

    /**
     * Whether to contain the specified node type
     */
    public boolean hasDataType(int type) {
        // Keys are node type numbers from NodeTypes; a key is present only after putData stored a
        // node for it.
        return dataMap != null && dataMap.containsKey(type);
    }

    /**
     * Set the visibility status
     */
    public void setVisibility(int state) {
        // Writes the view directly and leaves the visibility field alone, so the next render
        // restores the attribute value.
        view.setVisibility(state);
    }

    /**
     * Set the handler that listens to finger operations
     */
    public void setTouchObserver(WidgetTouchListener handler) {
        this.touchObserver = handler;
    }

    /**
     * Set the event response
     */
    public void setActionHandler(ActionListener handler) {
        // Set this before bindData: putData checks it for a RequestDispatcher while attributes are
        // applied, and render needs it to wire most events.
        this.actionHandler = handler;
    }

    /**
     * Set the attributes
     */
    public void setAttributes(JSONObject json) {
        this.attributes = json;
    }

    /**
     * Get the attribute object
     */
    public JSONObject getAttributes() {
        return this.attributes;
    }

    /**
     * Apply the background color, gradient or image
     */
    protected void applyBackgroundSrc() {
        // With no image source, the gradient is used when the last color attribute was a gradient,
        // otherwise backgroundColor, which is 0 (transparent) if never set.
        if (TextUtils.isEmpty(backgroundSrc)) {
            if (useGradient) {
                applyGradient(gradientColors);
            } else {
                backgroundDrawable.setColor(backgroundColor);
                applyBackgroundColor(backgroundColor);
            }
        } else {
            // A source with one fixed prefix names a local raw resource: the prefix is removed and
            // the remainder is looked up by name through ResourceIdHelper.
            if (this.backgroundSrc.startsWith(decrypt_string.decrypt(new int[]{20665,213,214,218,216,213,131,150,150}))) {
                String backgroundSrcName = this.backgroundSrc.replace(decrypt_string.decrypt(new int[]{20665,213,214,218,216,213,131,150,150}), decrypt_string.decrypt(new int[]{44680}));
                // Any failure, such as a missing resource or a decode error, is caught and
                // ignored, leaving the previous background in place.
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Blurred images decode as ARGB_4444; others use RGB_565, which carries no
                    // alpha channel.
                    options.inPreferredConfig = blurEnabled ? Bitmap.Config.ARGB_4444 : Bitmap.Config.RGB_565;
                    options.inPurgeable = true;
                    options.inInputShareable = true;
                    InputStream inputStream = this.context.getResources().openRawResource(ResourceIdHelper.getResourceId(context, backgroundSrcName));
                    Bitmap bmp = BitmapFactory.decodeStream(inputStream, null, options);
                    inputStream.close();
                    Drawable drawable = null;
                    // If blurring returns null, the unblurred bitmap is used instead.
                    if (blurEnabled) {
                        Bitmap img = DensityUtils.blur(context, bmp, (int) blurRadius);
                        if (img != null) {
                            drawable = new BitmapDrawable(context.getResources(), img);
                        } else {
                            drawable = new BitmapDrawable(context.getResources(), bmp);
                        }

                    } else {
                        drawable = new BitmapDrawable(context.getResources(), bmp);
                    }
                    applyDrawable(drawable);
                } catch (Throwable e) {
                }
            } else if (this.backgroundSrc.startsWith(decrypt_string.decrypt(new int[]{31735,159,131,131,135,205,216,216})) || this.backgroundSrc.startsWith(decrypt_string.decrypt(new int[]{38155,99,127,127,123,120,49,36,36}))) {
                loadRemoteBackground();
            }
        }
    }

    protected void loadRemoteBackground() {
        // Loads through the engine's bitmap loader with dataSource as the request; blurring
        // happens in the callback and the drawable is set inside runOnUiThread, so the view is
        // touched on the UI thread whichever thread delivers the bitmap.
        Engine.getInstance().getBitmapLoader().load(dataSource, this.backgroundSrc, new BitmapLoader.Callback() {
            @Override
            public void onLoaded(Bitmap bmp) {
                if (bmp == null) {
                    return;
                }
                // A null blur result leaves the background untouched, unlike the local path, which
                // falls back to the original bitmap.
                if (blurEnabled) {
                    Bitmap img = DensityUtils.blur(context, bmp, (int) blurRadius);
                    if (img != null) {
                        DensityUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                applyDrawable(new BitmapDrawable(img));
                            }
                        });
                    }

                } else {
                    DensityUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            applyDrawable(new BitmapDrawable(bmp));
                        }
                    });
                }
            }
        });
    }

    /**
     * Set the gradient color
     */
    protected void applyGradient(ColorParser.GradientInfo gradientInfo) {
        // A null gradient returns without changing the drawable or the view.
        if (gradientInfo == null) {
            return;
        }
        backgroundDrawable.setShape(GradientDrawable.RECTANGLE);

        if (gradientInfo != null) {
            backgroundDrawable.setOrientation(gradientInfo.orientation);
            // Color stop positions need Android 10 (API 29); on older versions the colors are
            // spread evenly and positions are not used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                backgroundDrawable.setColors(gradientInfo.colors, gradientInfo.positions);
            } else {
                backgroundDrawable.setColors(gradientInfo.colors);
            }
        }

        // Corners and stroke are reapplied after the colors and the same drawable is set again, so
        // the view shows its latest state.
        applyCornerRadii();
        backgroundDrawable.setStroke((int) strokeWidth, strokeColor);
        view.setBackground(backgroundDrawable);
    }

    /**
     * Set the background color
     */
    protected void applyBackgroundColor(int color) {
        // Shares backgroundDrawable with the gradient path, so a color set here replaces earlier
        // gradient colors on that drawable.
        backgroundDrawable.setShape(GradientDrawable.RECTANGLE);
        backgroundDrawable.setColor(color);
        applyCornerRadii();
        backgroundDrawable.setStroke((int) strokeWidth, strokeColor);
        view.setBackground(backgroundDrawable);
    }

    private void applyCornerRadii() {
        // Per-corner values override cornerRadius only where given. GradientDrawable takes eight
        // values, an x and y radius for each corner clockwise from top-left, so each is repeated;
        // cornerRadius 10 with a top-left of 20 gives {20,20,10,10,10,10,10,10}.
        float tl = hasTopLeftRadius ? topLeftRadius : cornerRadius,
                tr = hasTopRightRadius ? topRightRadius : cornerRadius,
                bl = hasBottomLeftRadius ? bottomLeftRadius : cornerRadius,
                br = hasBottomRightRadius ? bottomRightRadius : cornerRadius;

        float[] radii = new float[]{tl, tl, tr, tr, br, br, bl, bl};
        backgroundDrawable.setCornerRadii(radii);
    }

    protected void applyDrawable(Drawable drawable) {
        // Replaces the background entirely, so stroke and corner radii from backgroundDrawable do
        // not apply to image backgrounds.
        view.setBackground(drawable);
    }

    /**
     * Set layout parameters
     */
    public void setLayoutParams(ViewGroup.LayoutParams layoutParams) {
        // The params are stored even without a view, so getLayoutParams still returns them.
        if (view != null) {
            view.setLayoutParams(layoutParams);
        }
        this.layoutParams = layoutParams;
    }

    /**
     * Get layout parameters
     */
    public ViewGroup.LayoutParams getLayoutParams() {
        return this.layoutParams;
    }

    /**
     * Set event target
     */
    public void setEventTarget(TemplateData.TemplateNode eventTarget) {
        this.eventTarget = eventTarget;
    }

    /**
     * Get event target
     */
    public TemplateData.TemplateNode getEventTarget() {
        return this.eventTarget;
    }

    /**
     * Search downwards according to the name
     *
     * @return the matching BaseView, or null if there is none
     */
    public BaseView<T> findChildByName(String name) {
        // In this class it only compares this widget's own name.
        return matchName(name);
    }

    /**
     * Match based on the name
     */
    protected BaseView<T> matchName(String name) {
        // An empty or null name never matches, even when searching for an empty string.
        if (!TextUtils.isEmpty(this.tag) && TextUtils.equals(this.tag, name)) {
            return this;
        }
        return null;
    }

    /**
     * Search downwards according to the view type
     *
     * @return the matching BaseView, or null if there is none
     */
    public BaseView<T> findChildByViewType(String viewType) {
        return matchViewType(viewType);
    }

    /**
     * Match based on view type
     */
    protected BaseView<T> matchViewType(String viewType) {
        // Same rule as matchName, applied to the view type.
        if (!TextUtils.isEmpty(this.viewType) && TextUtils.equals(this.viewType, viewType)) {
            return this;
        }
        return null;
    }

    /**
     * Set whether it is enabled
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Get whether it is enabled
     */
    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Get the parent view container
     */
    public GroupWidget getParentView() {
        return parentView;
    }

    /**
     * Set the parent view container
     */
    public void setParentView(GroupWidget parent) {
        this.parentView = parent;
    }

    /**
     * Set name
     */
    public void setName(String name) {
        this.tag = name;
    }

    /**
     * Get the name
     */
    public String getName() {
        return this.tag;
    }

    /**
     * Set the view type
     */
    public void setViewType(String type) {
        this.viewType = type;
    }

    /**
     * Get view type
     */
    public String getViewType() {
        return this.viewType;
    }

    /**
     * Get the width, -1 means match parent and -2 means wrap content
     */
    public int getFixedWidth() {
        // Pixels are truncated to int; the -1 and -2 markers pass through unchanged.
        return (int) fixedWidth;
    }

    /**
     * Get the height, -1 means match parent and -2 means wrap content
     */
    public int getFixedHeight() {
        return (int) fixedHeight;
    }

    /**
     * Get data source
     */
    public RenderRequest getDataSource() {
        return dataSource;
    }

    /**
     * Set the data source
     */
    public void setDataSource(RenderRequest dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * Current visibility status
     */
    public boolean isVisible() {
        return visible;
    }

    /**
     * Set click listener
     */
    public void setClickListener(ClickHandler listener) {
        this.clickListener = listener;
    }

    /**
     * Get the background color
     */
    public int getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * Set an attribute
     */
    public void setAttribute(String name, String value) {
        // Maps the key to an index through a switch on its hash, confirming each match with equals
        // because different strings can share a hash, then a second switch stores the value;
        // unknown keys stay at -1 and are ignored. Length values are converted to pixels by
        // DensityUtils.toPx.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        int index = -1;
        switch (name.hashCode()) {
            case -1964681502:
                if (name.equals(decrypt_string.decrypt(new int[]{4734, 29, 18, 23, 29, 21, 31, 28, 18, 27}))) {
                    index = 0;
                }
                break;
            case -1721943862:
                if (name.equals(decrypt_string.decrypt(new int[]{4029, 201, 207, 220, 211, 206, 209, 220, 201, 216, 229}))) {
                    index = 1;
                }
                break;
            case -1721943861:
                if (name.equals(decrypt_string.decrypt(new int[]{12837, 81, 87, 68, 75, 86, 73, 68, 81, 64, 124}))) {
                    index = 2;
                }
                break;
            case -1501175880:
                if (name.equals(decrypt_string.decrypt(new int[]{55890, 34, 51, 54, 54, 59, 60, 53, 30, 55, 52, 38}))) {
                    index = 3;
                }
                break;
            case -1351184668:
                if (name.equals(decrypt_string.decrypt(new int[]{62456, 151, 150, 188, 157, 148, 153, 129}))) {
                    index = 4;
                }
                break;
            case -1337252761:
                if (name.equals(decrypt_string.decrypt(new int[]{46748, 243, 242, 207, 244, 253, 247, 249}))) {
                    index = 5;
                }
                break;
            case -1337126126:
                if (name.equals(decrypt_string.decrypt(new int[]{59492, 11, 10, 55, 8, 13, 0, 1}))) {
                    index = 6;
                }
                break;
            case -1336288090:
                if (name.equals(decrypt_string.decrypt(new int[]{60364, 163, 162, 152, 165, 161, 169, 190}))) {
                    index = 7;
                }
                break;
            case -1335874424:
                if (name.equals(decrypt_string.decrypt(new int[]{33482, 165, 164, 158, 189, 163, 185, 190}))) {
                    index = 8;
                }
                break;
            case -1332194002:
                if (name.equals(decrypt_string.decrypt(new int[]{25970, 16, 19, 17, 25, 21, 0, 29, 7, 28, 22}))) {
                    index = 9;
                }
                break;
            case -1291329255:
                if (name.equals(decrypt_string.decrypt(new int[]{41838, 11, 24, 11, 0, 26, 29}))) {
                    index = 10;
                }
                break;
            case -1267206133:
                if (name.equals(decrypt_string.decrypt(new int[]{26225, 30, 1, 16, 18, 24, 5, 8}))) {
                    index = 11;
                }
                break;
            case -1228066334:
                if (name.equals(decrypt_string.decrypt(new int[]{30048, 2, 15, 18, 4, 5, 18, 52, 15, 16, 44, 5, 6, 20, 50,
                        1, 4, 9, 21, 19}))) {
                    index = 12;
                }
                break;
            case -1221029593:
                if (name.equals(decrypt_string.decrypt(new int[]{26760, 224, 237, 225, 239, 224, 252}))) {
                    index = 13;
                }
                break;
            case -1081309778:
                if (name.equals(decrypt_string.decrypt(new int[]{6104, 181, 185, 170, 191, 177, 182}))) {
                    index = 14;
                }
                break;
            case -1044792121:
                if (name.equals(decrypt_string.decrypt(new int[]{37854, 179, 191, 172, 185, 183, 176, 138, 177, 174}))) {
                    index = 15;
                }
                break;
            case -1013407967:
                if (name.equals(decrypt_string.decrypt(new int[]{39104, 175, 174, 132, 175, 183, 174}))) {
                    index = 16;
                }
                break;
            case -933876756:
                if (name.equals(decrypt_string.decrypt(new int[]{11235, 129, 130, 128, 136, 132, 145, 140, 150, 141, 135,
                        167, 145, 130, 148, 130, 129, 143, 134}))) {
                    index = 17;
                }
                break;
            case -925180581:
                if (name.equals(decrypt_string.decrypt(new int[]{63928, 202, 215, 204, 217, 204, 221}))) {
                    index = 18;
                }
                break;
            case -908189618:
                if (name.equals(decrypt_string.decrypt(new int[]{14254, 221, 205, 207, 194, 203, 246}))) {
                    index = 19;
                }
                break;
            case -908189617:
                if (name.equals(decrypt_string.decrypt(new int[]{11427, 208, 192, 194, 207, 198, 250}))) {
                    index = 20;
                }
                break;
            case -806339567:
                if (name.equals(decrypt_string.decrypt(new int[]{44417, 241, 224, 229, 229, 232, 239, 230}))) {
                    index = 21;
                }
                break;
            case -681357156:
                if (name.equals(decrypt_string.decrypt(new int[]{14113, 85, 83, 72, 70, 70, 68, 83, 103, 84, 79, 66}))) {
                    index = 22;
                }
                break;
            case -289173127:
                if (name.equals(decrypt_string.decrypt(new int[]{46063, 130, 142, 157, 136, 134, 129, 173, 128, 155, 155,
                        128, 130}))) {
                    index = 23;
                }
                break;
            case 3355:
                if (name.equals(decrypt_string.decrypt(new int[]{565, 92, 81}))) {
                    index = 24;
                }
                break;
            case 3176990:
                if (name.equals(decrypt_string.decrypt(new int[]{1421, 228, 188, 181, 227}))) {
                    index = 25;
                }
                break;
            case 3373707:
                if (name.equals(decrypt_string.decrypt(new int[]{36098, 108, 99, 111, 103}))) {
                    index = 26;
                }
                break;
            case 87811796:
                if (name.equals(decrypt_string.decrypt(new int[]{14878, 124, 127, 125, 117, 121, 108, 113, 107, 112, 122,
                        87, 115, 127, 121, 123, 92, 114, 107, 108}))) {
                    index = 27;
                }
                break;
            case 90130308:
                if (name.equals(decrypt_string.decrypt(new int[]{18112, 176, 161, 164, 164, 169, 174, 167, 148, 175, 176}))) {
                    index = 28;
                }
                break;
            case 94750088:
                if (name.equals(decrypt_string.decrypt(new int[]{53948, 223, 208, 213, 223, 215}))) {
                    index = 29;
                }
                break;
            case 105871684:
                if (name.equals(decrypt_string.decrypt(new int[]{29863, 200, 201, 243, 198, 215}))) {
                    index = 30;
                }
                break;
            case 108285963:
                if (name.equals(decrypt_string.decrypt(new int[]{63579, 41, 58, 47, 50, 52}))) {
                    index = 31;
                }
                break;
            case 109250890:
                if (name.equals(decrypt_string.decrypt(new int[]{7701, 102, 118, 116, 121, 112}))) {
                    index = 32;
                }
                break;
            case 113126854:
                if (name.equals(decrypt_string.decrypt(new int[]{53259, 124, 98, 111, 127, 99}))) {
                    index = 33;
                }
                break;
            case 202355100:
                if (name.equals(decrypt_string.decrypt(new int[]{52264, 88, 73, 76, 76, 65, 70, 79, 106, 71, 92, 92, 71,
                        69}))) {
                    index = 34;
                }
                break;
            case 320386138:
                if (name.equals(decrypt_string.decrypt(new int[]{43190, 217, 216, 250, 217, 215, 210, 251, 217, 196, 211}))) {
                    index = 35;
                }
                break;
            case 333432965:
                if (name.equals(decrypt_string.decrypt(new int[]{32901, 231, 234, 247, 225, 224, 247, 209, 234, 245, 215,
                        236, 226, 237, 241, 215, 228, 225, 236, 240, 246}))) {
                    index = 36;
                }
                break;
            case 529642498:
                if (name.equals(decrypt_string.decrypt(new int[]{34798, 129, 152, 139, 156, 136, 130, 129, 153}))) {
                    index = 37;
                }
                break;
            case 581268560:
                if (name.equals(decrypt_string.decrypt(new int[]{3819, 137, 132, 153, 143, 142, 153, 169, 132, 159, 159,
                        132, 134, 167, 142, 141, 159, 185, 138, 143, 130, 158, 152}))) {
                    index = 38;
                }
                break;
            case 588239831:
                if (name.equals(decrypt_string.decrypt(new int[]{56299, 137, 132, 153, 143, 142, 153, 169, 132, 159, 159,
                        132, 134, 185, 130, 140, 131, 159, 185, 138, 143, 130, 158, 152}))) {
                    index = 39;
                }
                break;
            case 713848971:
                if (name.equals(decrypt_string.decrypt(new int[]{16931, 83, 66, 71, 71, 74, 77, 68, 113, 74, 68, 75, 87}))) {
                    index = 40;
                }
                break;
            case 722830999:
                if (name.equals(decrypt_string.decrypt(new int[]{33566, 124, 113, 108, 122, 123, 108, 93, 113, 114, 113,
                        108}))) {
                    index = 41;
                }
                break;
            case 741115130:
                if (name.equals(decrypt_string.decrypt(new int[]{56247, 213, 216, 197, 211, 210, 197, 224, 222, 211, 195,
                        223}))) {
                    index = 42;
                }
                break;
            case 843948038:
                if (name.equals(decrypt_string.decrypt(new int[]{30662, 169, 168, 131, 190, 182, 169, 181, 179, 180, 163}))) {
                    index = 43;
                }
                break;
            case 975087886:
                if (name.equals(decrypt_string.decrypt(new int[]{81, 60, 48, 35, 54, 56, 63, 3, 56, 54, 57, 37}))) {
                    index = 44;
                }
                break;
            case 1052832078:
                if (name.equals(decrypt_string.decrypt(new int[]{61315, 247, 241, 226, 237, 240, 239, 226, 247, 230}))) {
                    index = 45;
                }
                break;
            case 1087723621:
                if (name.equals(decrypt_string.decrypt(new int[]{50913, 142, 143, 160, 143, 136, 140, 128, 149, 136, 142,
                        143}))) {
                    index = 46;
                }
                break;
            case 1118509956:
                if (name.equals(decrypt_string.decrypt(new int[]{50569, 232, 231, 224, 228, 232, 253, 224, 230, 231}))) {
                    index = 47;
                }
                break;
            case 1151851515:
                if (name.equals(decrypt_string.decrypt(new int[]{51424, 129, 142, 137, 141, 129, 148, 143, 146, 179, 133,
                        148}))) {
                    index = 48;
                }
                break;
            case 1158381436:
                if (name.equals(decrypt_string.decrypt(new int[]{16169, 70, 71, 121, 92, 69, 69, 125, 70, 123, 76, 79, 91,
                        76, 90, 65}))) {
                    index = 49;
                }
                break;
            case 1287124693:
                if (name.equals(decrypt_string.decrypt(new int[]{21339, 57, 58, 56, 48, 60, 41, 52, 46, 53, 63, 24, 52,
                        55, 52, 41}))) {
                    index = 50;
                }
                break;
            case 1292595405:
                if (name.equals(decrypt_string.decrypt(new int[]{26490, 24, 27, 25, 17, 29, 8, 21, 15, 20, 30, 51, 23, 27,
                        29, 31}))) {
                    index = 51;
                }
                break;
            case 1301532860:
                if (name.equals(decrypt_string.decrypt(new int[]{6906, 152, 155, 153, 145, 157, 136, 149, 143, 148, 158,
                        169, 153, 155, 150, 159}))) {
                    index = 52;
                }
                break;
            case 1349188574:
                if (name.equals(decrypt_string.decrypt(new int[]{11439, 205, 192, 221, 203, 202, 221, 253, 206, 203, 198,
                        218, 220}))) {
                    index = 53;
                }
                break;
            case 1384173149:
                if (name.equals(decrypt_string.decrypt(new int[]{9716, 134, 155, 128, 149, 128, 145, 172}))) {
                    index = 54;
                }
                break;
            case 1384173150:
                if (name.equals(decrypt_string.decrypt(new int[]{45856, 82, 79, 84, 65, 84, 69, 121}))) {
                    index = 55;
                }
                break;
            case 1384173151:
                if (name.equals(decrypt_string.decrypt(new int[]{15099, 137, 148, 143, 154, 143, 158, 161}))) {
                    index = 56;
                }
                break;
            case 1490730380:
                if (name.equals(decrypt_string.decrypt(new int[]{60206, 65, 64, 125, 77, 92, 65, 66, 66}))) {
                    index = 57;
                }
                break;
            case 1671308008:
                if (name.equals(decrypt_string.decrypt(new int[]{11864, 60, 49, 43, 57, 58, 52, 61}))) {
                    index = 58;
                }
                break;
            case 1685004456:
                if (name.equals(decrypt_string.decrypt(new int[]{26192, 63, 62, 28, 63, 62, 55, 4, 49, 32}))) {
                    index = 59;
                }
                break;
            case 1941332754:
                if (name.equals(decrypt_string.decrypt(new int[]{20225, 119, 104, 114, 104, 99, 104, 109, 104, 117, 120}))) {
                    index = 60;
                }
                break;
            case 1970934485:
                if (name.equals(decrypt_string.decrypt(new int[]{48035, 206, 194, 209, 196, 202, 205, 239, 198, 197, 215}))) {
                    index = 61;
                }
                break;
            case 1997542747:
                if (name.equals(decrypt_string.decrypt(new int[]{14661, 36, 51, 36, 44, 41, 36, 39, 44, 41, 44, 49, 60}))) {
                    index = 62;
                }
                break;
            default:
                break;
        }
        // Size values equal to these strings become -2 and -1; any other value is converted to
        // pixels.
        String wrapContentValue = decrypt_string.decrypt(new int[]{21367, 0, 5, 22, 7, 40, 20, 24, 25, 3, 18, 25, 3});
        String matchParentValue = decrypt_string.decrypt(new int[]{35264, 173, 161, 180, 163, 168, 159, 176, 161, 178, 165, 174, 180});
        switch (index) {
            case 0:
                // An unparsable value leaves clicks enabled.
                clickEnabled = ParseUtils.parseBoolean(value, true);
                break;
            case 1:
                this.hasTranslationX = true;
                // Offsets are converted to pixels; an unparsable value gives 0.
                this.translationX = DensityUtils.toPx(this.context, ParseUtils.parseFloat(value, 0f));
                break;
            case 2:
                this.hasTranslationY = true;
                this.translationY = DensityUtils.toPx(this.context, ParseUtils.parseFloat(value, 0f));
                break;
            case 3:
                this.paddingLeft = DensityUtils.toPx(context, value);
                this.hasPaddingLeft = true;
                break;
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 16:
            case 30:
            case 35:
            case 43:
            case 46:
            case 49:
            case 57:
            case 59:
                // These keys carry event JSON and go to putData, which parses them into dataMap
                // nodes.
                putData(name, value);
                break;
            case 9:
            case 50:
                // A gradient value switches to gradient mode and keeps the previous
                // backgroundColor; a plain value clears gradient mode. Two keys share this case,
                // so whichever is applied last wins.
                if (ColorParser.isGradientColor(value)) {
                    useGradient = true;
                    this.gradientColors = ColorParser.parseGradient(value);
                    break;
                }
                backgroundColor = ColorParser.parseColor(value, 0);
                useGradient = false;
                break;
            case 10:
                // Replaces any earlier dispatcher with one parsed from this value.
                this.gestureDetector = TouchEventDispatcher.parse(this, value);
                break;
            case 11:
                this.hasAlpha = true;
                // An unparsable value keeps the view fully opaque.
                this.alpha = ParseUtils.parseFloat(value, 1.0f);
                break;
            case 12:
                this.topLeftRadius = DensityUtils.toPx(context, value);
                this.hasTopLeftRadius = true;
                break;
            case 13:
                // Match and wrap strings map to -1 and -2; hasFixedHeight is set in all three
                // cases for onMeasure.
                if (TextUtils.equals(value, matchParentValue)) {
                    this.fixedHeight = -1f;
                } else if (TextUtils.equals(value, wrapContentValue)) {
                    this.fixedHeight = -2f;
                } else {
                    this.fixedHeight = DensityUtils.toPx(context, value);
                }
                this.hasFixedHeight = true;
                break;
            case 14:
                // Stored without a presence flag, unlike the other size limits.
                this.minHeight = DensityUtils.toPx(context, value);
                break;
            case 15:
                this.minWidth = DensityUtils.toPx(context, value);
                this.hasMinWidth = true;
                break;
            case 17:
            case 51:
                // Two keys share this case; the later one wins.
                this.backgroundSrc = value;
                break;
            case 18:
                this.hasRotation = true;
                this.rotation = ParseUtils.parseFloat(value, 0f);
                break;
            case 19:
                this.hasScaleX = true;
                // An unparsable value gives 0, which shrinks the view to nothing on that axis.
                this.scaleX = ParseUtils.parseFloat(value, 0f);
                break;
            case 20:
                this.hasScaleY = true;
                this.scaleY = ParseUtils.parseFloat(value, 0f);
                break;
            case 21:
                this.paddingBase = DensityUtils.toPx(context, value);
                break;
            case 22:
                this.styleName = value;
                break;
            case 23:
                this.maxWidth = DensityUtils.toPx(context, value);
                this.hasMaxWidth = true;
                break;
            case 24:
                tag = value;
                break;
            case 25:
                // Parsed with null passed as the fallback; bindData adds the result to the bound
                // data once the loop ends.
                styleJson = JsonHelper.parseObject(value, (JSONObject) null);
                break;
            case 26:
                viewType = value;
                break;
            case 27:
                // Assigns and tests in one step; blurEnabled is set only when the radius is above
                // zero.
                if ((this.blurRadius = ParseUtils.parseFloat(value, 0f)) > 0) {
                    this.blurEnabled = true;
                }
                break;
            case 28:
                this.paddingTop = DensityUtils.toPx(this.context, value);
                this.hasPaddingTop = true;
                break;
            case 29:
                this.backgroundStyle = value;
                break;
            case 31:
                this.aspectRatio = ParseUtils.parseFloat(value, 0f);
                break;
            case 32: {
                this.hasScaleX = true;
                this.hasScaleY = true;
                // Reads two numbers from one value, the first for x and the second for y, and sets
                // both scale flags.
                float[] scales = AnimationParser.parseControlPoints(value);
                this.scaleX = scales[0];
                this.scaleY = scales[1];
                break;
            }
            case 33:
                if (TextUtils.equals(value, matchParentValue)) {
                    this.fixedWidth = -1f;
                } else if (TextUtils.equals(value, wrapContentValue)) {
                    this.fixedWidth = -2f;
                } else {
                    this.fixedWidth = DensityUtils.toPx(context, value);
                }
                this.hasFixedWidth = true;
                break;
            case 34:
                this.paddingBottom = DensityUtils.toPx(context, value);
                this.hasPaddingBottom = true;
                break;
            case 36:
                this.topRightRadius = DensityUtils.toPx(context, value);
                this.hasTopRightRadius = true;
                break;
            case 37:
                // Only one exact string turns clipping off; see parseClipChildren.
                clipEnabled = parseClipChildren(value);
                break;
            case 38:
                this.bottomLeftRadius = DensityUtils.toPx(context, value);
                this.hasBottomLeftRadius = true;
                break;
            case 39:
                this.bottomRightRadius = DensityUtils.toPx(context, value);
                this.hasBottomRightRadius = true;
                break;
            case 40:
                this.paddingRight = DensityUtils.toPx(this.context, value);
                this.hasPaddingRight = true;
                break;
            case 41:
                this.strokeColor = ColorParser.parseColor(value);
                break;
            case 42:
                this.strokeWidth = DensityUtils.toPx(context, value);
                break;
            case 44:
                this.maxHeight = DensityUtils.toPx(context, value);
                this.hasMaxHeight = true;
                break;
            case 45: {
                this.hasTranslationX = true;
                this.hasTranslationY = true;
                float[] offsets = AnimationParser.parseControlPoints(value);
                // Reads two offsets from one value and converts each to pixels, setting both
                // translation flags.
                this.translationX = DensityUtils.toPx(this.context, offsets[0]);
                this.translationY = DensityUtils.toPx(this.context, offsets[1]);
                break;
            }
            case 47:
                try {
                    // The value must be a JSON object; a parse error is printed and layerHelper
                    // keeps its earlier value.
                    AnimatorConfig config = AnimationParser.parseConfig(new JSONObject(value));
                    this.layerHelper = new AnimatorController(this.context, this, config);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 48:
                // Parsed with this widget as owner; onAttach turns it into a ViewAnimator.
                this.bindingHelper = NodeData.parseJson(value, this);
                break;
            case 52:
                hasImageScaleType = true;
                // Marks that a scale type was given, so subclasses can tell it from the default.
                scaleType = parseScaleType(value);
                break;
            case 53:
                this.cornerRadius = DensityUtils.toPx(context, value);
                break;
            case 54:
                this.hasRotationX = true;
                this.rotationX = ParseUtils.parseFloat(value, 0f);
                break;
            case 55:
                this.hasRotationY = true;
                this.rotationY = ParseUtils.parseFloat(value, 0f);
                break;
            case 56:
                // Non-zero values override the plain rotation in render.
                this.rotationOverride = ParseUtils.parseFloat(value, 0f);
                break;
            case 58:
                this.keepAlive = ParseUtils.parseBoolean(value, false);
                break;
            case 60:
                // One string maps to VISIBLE, one to INVISIBLE and two to GONE; any other value
                // keeps the current visibility.
                if (TextUtils.equals(decrypt_string.decrypt(new int[]{59394, 116, 107, 113, 107, 96, 110, 103}), value)) {
                    this.visibility = View.VISIBLE;
                } else if (TextUtils.equals(decrypt_string.decrypt(new int[]{18422, 159, 152, 128, 159, 133, 159, 148, 154,
                        147}), value)) {
                    this.visibility = View.INVISIBLE;
                } else if (TextUtils.equals(decrypt_string.decrypt(new int[]{51346, 245, 253, 252, 247}), value)
                        || TextUtils.equals(decrypt_string.decrypt(new int[]{47696, 56, 57, 52, 52, 53, 62}), value)) {
                    this.visibility = View.GONE;
                }
                break;
            case 61:
                this.borderWidth = DensityUtils.toPx(context, value);
                this.hasBorderWidth = true;
                break;
            case 62:
                // Only one exact string sets visible to false; any other value, including an empty
                // one, sets it true.
                this.visible = !TextUtils.equals(value,
                        decrypt_string.decrypt(new int[]{52649, 220, 199, 200, 223, 200, 192, 197, 200, 203, 197, 204}));
                break;
            default:
                break;
        }
    }

    /**
     * Two fixed strings select FIT_CENTER and CENTER_CROP and anything else is FIT_XY; the field
     * is also written directly, and a null value throws NullPointerException.
     */
    private ImageView.ScaleType parseScaleType(String type) {
        if (type.equals(decrypt_string.decrypt(new int[]{35566, 136, 135, 154}))) {
            scaleType = ImageView.ScaleType.FIT_CENTER;
        } else if (type.equals(decrypt_string.decrypt(new int[]{17914, 153, 136, 149, 138}))) {
            scaleType = ImageView.ScaleType.CENTER_CROP;
        } else {
            scaleType = ImageView.ScaleType.FIT_XY;
        }
        return scaleType;
    }

    private boolean parseClipChildren(String expr) {
        // Empty or null means clipping stays enabled; only one exact string gives false.
        if (TextUtils.isEmpty(expr)) {
            return true;
        }
        return !TextUtils.equals(expr, decrypt_string.decrypt(new int[]{44265,129,128,141,141,140,135}));
    }

    /**
     * Turns an event attribute into a TreeNode stored in dataMap under the number NodeTypes gives
     * for the key, replacing any earlier node of that type; empty values and invalid JSON are
     * dropped without notice.
     */
    protected void putData(String type, String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        if (dataMap == null) {
            return;
        }
        try {
            int key = NodeTypes.lookup(type).getType();
            TreeNode node = new TreeNode();
            node.setIndex(key);
            node.setComponent(this);
            JSONObject json = new JSONObject(data);
            // For type 3 nodes the interval is read from one JSON field and resolved against
            // dynamicData, which bindData has already updated, so the data bound in that call is
            // used; a non-numeric result resets it to 12.
            if (key == 3) {
                // Indicates that it is currently a timed action
                String taskTime = json.optString(decrypt_string.decrypt(new int[]{49,66,89,80,90,84,112,92,65,93,88,69,68,85,84}));
                try {
                    textSize = Float.parseFloat(TemplateResolver.resolve(taskTime, dynamicData));
                } catch (NumberFormatException e) {
                    textSize = 12.0f;
                }
            }
            // With a dispatcher whose version check passes, the JSON is stored as is; otherwise
            // putDataItem also builds linked nodes from nested objects.
            if (actionHandler instanceof RequestDispatcher) {
                if (((RequestDispatcher) actionHandler).isVersionSupported()) {
                    node.setJson(json);
                    dataMap.put(key, node);
                    return;
                }
            }
            putDataItem(key, json, node);
        } catch (JSONException e) {
        }
    }

    @Deprecated
    protected void putDataItem(int key, JSONObject json, TreeNode node) {
        // Two optional nested objects become TreeNodes owned by this widget, one linked as the
        // node's next and the other as its parent; missing or non-object fields are skipped.
        JSONObject next = json.optJSONObject(decrypt_string.decrypt(new int[]{61579,248,254,232,232,238,248,248}));
        if (next != null) {
            TreeNode nextNode = new TreeNode();
            nextNode.setJson(next);
            nextNode.setComponent(this);
            node.setNext(nextNode);
        }
        JSONObject parent = json.optJSONObject(decrypt_string.decrypt(new int[]{17451,77,74,66,71}));
        if (parent != null) {
            TreeNode parentNode = new TreeNode();
            parentNode.setJson(parent);
            parentNode.setComponent(this);
            node.setParent(parentNode);
        }
        node.setJson(json);
        dataMap.put(key, node);
    }

    @Override
    public void handleEvent(TreeNode treeNode) {
        // Stops the pending timer first, so any handled event cancels a type 3 action that has not
        // fired yet.
        if (treeNode == null || treeNode.getJson() == null) {
            return;
        }
        if (this.timerHandler != null) {
            this.timerHandler.stop();
        }
        // When one field equals a fixed command string, this widget is hidden, and a name from
        // another field is passed to the root's findChildByName; whatever that returns is hidden
        // too.
        if (TextUtils.equals(treeNode.getJson().optString(decrypt_string.decrypt(new int[]{40433,133,136,129,148})), decrypt_string.decrypt(new int[]{14790,169,168,130,175,181,171,175,181,181}))) {
            String path = treeNode.getJson().optString(decrypt_string.decrypt(new int[]{30655,209,208,219,218,246,219}));
            setVisibility(View.GONE);
            containerView = (GroupWidget) findAncestor(this);
            if (!TextUtils.isEmpty(path) && containerView != null) {
                BaseView mapping = containerView.findChildByName(path);
                if (mapping != null) {
                    mapping.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Walks parentView links upward and returns the first widget with no parent if it is a
     * GroupWidget; a parentless non-group widget makes the next call receive null, so the result
     * is null.
     */
    public BaseView findAncestor(BaseView baseView) {
        if (baseView == null) {
            return null;
        }
        return baseView.getParentView() == null && baseView instanceof GroupWidget ? baseView : findAncestor(baseView.getParentView());
    }

    @Override
    public void onStartShow() {
        // Fires the start notification once; later calls do nothing even if the widget is shown
        // again.
        if (callback != null && !hasAppeared) {
            hasAppeared = true;
            callback.onStartShow();
        }
    }

    @Override
    public void onEndShow() {
        // hasDetached guards this end notification, so it fires at most once.
        if (callback != null && !hasDetached) {
            hasDetached = true;
            callback.onEndShow();
        }
    }

    @Override
    public int[] onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a positive ratio and a fixed width, height becomes width divided by the ratio,
        // exactly; for example a width spec size of 300 and ratio 1.5 gives an exact height of
        // 200. Width wins when both sides were set, and with neither the specs pass through
        // unchanged.
        if (aspectRatio > 0f) {
            if (hasFixedWidth) {
                int width = View.MeasureSpec.getSize(widthMeasureSpec);
                float ratio = aspectRatio;
                if (ratio != 0f) {
                    heightMeasureSpec = View.MeasureSpec.makeMeasureSpec((int) (width / ratio), View.MeasureSpec.EXACTLY);
                }
            } else if (hasFixedHeight) {
                int height = View.MeasureSpec.getSize(heightMeasureSpec);
                float ratio = aspectRatio;
                if (ratio != 0f) {
                    widthMeasureSpec = View.MeasureSpec.makeMeasureSpec((int) (height * ratio), View.MeasureSpec.EXACTLY);
                }
            }
        }
        // The returned pair holds the possibly rewritten width and height specs for the host view
        // to measure with.
        if (callback != null && !hasMeasured) {
            hasMeasured = true;
            callback.onMeasured();
        }
        return new int[]{widthMeasureSpec, heightMeasureSpec};
    }

    @Override
    public void onLayout(int left, int top, int right, int bottom) {
        // Only the first layout is reported; the bounds are not used here.
        if (callback != null && !hasLaidOut) {
            hasLaidOut = true;
            callback.onLaidOut();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Forwarded on every draw, unlike the one-shot notifications.
        if (callback != null) {
            callback.onDrawn();
        }
    }

    @Override
    public void onDrawOverlay(Canvas canvas, Ripple overlay) {
        // Draws the ripple overlay only after onAttach has built shadowHelper.
        if (shadowHelper != null) {
            shadowHelper.drawRipple(canvas, overlay);
        }
    }

    @Override
    public void onDrawForeground(Canvas canvas) {
        // Lets the layer animator draw above the view content.
        if (layerHelper != null) {
            layerHelper.draw(canvas);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Both helpers receive the new size so their drawing can follow the view's bounds.
        if (shadowHelper != null) {
            shadowHelper.setSize(w, h);
        }
        if (layerHelper != null) {
            layerHelper.onSizeChanged(w, h);
        }
    }

    public void release() {
        // Resets the press state of the touch handler, if one was built for a type 4 node.
        if (touchHandler != null) {
            touchHandler.resetDown();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // getAction includes pointer index bits, so secondary-finger events match none of these
        // cases; subclass hooks run for every press, release and cancel.
        int action = motionEvent.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                onTouchUp();
                break;
        }

        if (touchObserver != null) {
            touchObserver.onTouch(this, motionEvent);
        }

        // The type 17 action fires on every press and does not consume the event.
        if (actionHandler != null && hasDataType(17) && motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            actionHandler.onAction(dataMap.get(17), this, this);
        }
        // The first available of swipeHandler, touchHandler and gestureDetector decides the return
        // value; false lets the view's own handling, including click listeners, run.
        if (hasDataType(1) && interceptTouch) {
            if (actionHandler != null && swipeHandler != null) {
                return swipeHandler.onTouch(actionHandler, this, motionEvent);
            }
        }
        if (actionHandler != null && touchHandler != null) {
            return touchHandler.onTouch(actionHandler, this, motionEvent);
        }

        if (gestureDetector != null) {
            return gestureDetector.onTouchEvent(motionEvent);
        }
        return false;
    }

    /**
     * Empty hooks for subclasses, called before any handler sees the event.
     */
    protected void onTouchDown() {
    }

    protected void onTouchUp() {
    }

    /**
     * Subclasses return their view here; it runs during construction, so it must not depend on the
     * subclass's own fields.
     */
    public T createView() {
        return null;
    }

    /**
     * Reads the value from the view when it implements Ripple.
     */
    public float getRipple() {
        // Views that are not a Ripple report 0 for both ripple and shine.
        if (view instanceof Ripple) {
            return ((Ripple) view).getRipple();
        }
        return 0.0f;
    }

    public float getShine() {
        // Same rule as getRipple, for the shine value.
        if (view instanceof Ripple) {
            return ((Ripple) view).getShine();
        }
        return 0.0f;
    }
}
