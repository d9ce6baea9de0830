/*
 * Builds an ad view from template JSON and reports it through a StatusCallback, then turns
 * component actions into interaction events. render() reads the template and render data from the
 * provider, builds the component tree through ViewBuilder and binds the data. It places the tree
 * in a FrameLayout sized from the expected dp size, capped to the screen. onAction routes each
 * TreeNode by its index to visibility changes, a wait for the host to be visible, sensor-driven
 * rotation, or handleAction, which builds an AdEvent from the touch data saved by onTouch. Most
 * other methods do nothing until render() has set rootView and currentView.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.render2;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.adsdk.ugeno.container.BaseView;
import com.bytedance.adsdk.ugeno.container.GroupWidget;
import com.bytedance.adsdk.ugeno.element.ActionListener;
import com.bytedance.adsdk.ugeno.element.WidgetTouchListener;
import com.bytedance.adsdk.ugeno.element.TreeNode;
import com.bytedance.adsdk.ugeno.element.ViewBuilder;
import com.bytedance.adsdk.ugeno.event.ListenerConfig;
import com.bytedance.adsdk.ugeno.widget.image.ImageWidget;
import com.bytedance.adsdk.ugeno.widget.text.TextWidget;
import com.bytedance.sdk.component.adexpress.dynamic.VideoStatusListener;
import com.bytedance.sdk.component.adexpress.render.InteractionListener;
import com.bytedance.sdk.component.adexpress.render.MaterialInfo;
import com.bytedance.sdk.component.adexpress.render.StatusCallback;
import com.bytedance.sdk.component.adexpress.render.Renderable;
import com.bytedance.sdk.component.rule.MonitorListener;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.utils.TriggerMonitor;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.device.ViewUtils;
import com.bytedance.sdk.openadsdk.core.device.ViewVisibilityTracker;
import com.bytedance.sdk.openadsdk.core.interaction.VisibilityCallback;
import com.bytedance.sdk.openadsdk.core.settings.AdEvent;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.CacheState;
import com.bytedance.sdk.openadsdk.core.ugeno.component.frame.FrameWidget;
import com.bytedance.sdk.openadsdk.core.ugeno.component.interact.InteractListener;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the engine's action and touch listener, the host's video-status target and a Renderable
 * whose getView() is the container filled by render().
 */
public class UgenoTemplateView implements ActionListener, WidgetTouchListener, VideoStatusListener, Renderable {
    
    /**
     * Builds the component tree from template JSON and later binds render data to it;
     * prepareRender gives it this object as both listeners before building.
     */
    protected ViewBuilder engine;
    
    /**
     * Root of the built tree; stays null until prepareRender runs, and most lookup methods return
     * early while it is null.
     */
    protected BaseView<View> rootView;
    
    /**
     * Receives every event built by handleAction; when null, events are still built but go
     * nowhere.
     */
    protected InteractionListener eventListener;
    /**
     * Only the special-action branch notifies it, and only for one recognized option value.
     */
    protected InteractListener interactListener;
    
    protected AdModel adModel;
    
    /**
     * Template JSON, read once in the constructor and read again at the start of each render.
     */
    protected JSONObject jsonData;
    /**
     * Data bound into the built tree; render fails with code 133 when it is null.
     */
    protected JSONObject renderData;
    /**
     * Supplies template and render data, expected size, sensor config and the tracker that marks
     * render phases; must be non-null, since the constructor reads template data from it.
     */
    protected FileWatcher adDataProvider;
    
    protected Context context;
    /**
     * The view passed to onSuccess and returned by getView; it holds the root component's Android
     * view.
     */
    protected FrameLayout container;
    /**
     * Result of the last successful build, created fresh on each render and filled with success,
     * orientation, size and, when found, the media container.
     */
    protected MaterialInfo expressParams;
    /**
     * Host group held weakly so this object does not keep it alive; dispatchWhenShown checks it
     * for visibility.
     */
    protected WeakReference<ViewGroup> parentRef;
    
    /**
     * The main child found by name during render; each playback method acts only when it is a
     * FrameWidget.
     */
    protected BaseView currentView;
    /**
     * Last touch down and up data written by onTouch; every event built by handleAction copies it,
     * so it reflects the most recent gesture seen.
     */
    protected CacheState clickInfo = new CacheState();

    /**
     * Components whose data type is 4, collected after each render; null before the first render.
     */
    private List<BaseView<View>> renderedViews;
    
    /**
     * Set at most once, in the constructor; it gates the extra type field that handleAction adds
     * to events.
     */
    private boolean debugEnabled = false;

    /**
     * Image URLs read from the node JSON by handleAction for one action type, and used by
     * setSoundMute; they stay null until such an action runs.
     */
    private String unmutedImageUrl;
    private String mutedImageUrl;

    
    /**
     * Reads the template data at once, so the debug flag and shared monitor config are set before
     * any render; render reads it again later.
     */
    public UgenoTemplateView(Context c, AdModel model, FileWatcher provider, ViewGroup vg) {
        context = c;
        engine = new ViewBuilder(c);
        adModel = model;
        adDataProvider = provider;
        container = new FrameLayout(context);
        parentRef = new WeakReference<>(vg);
        // Created here because setPaused and render both use it, and either may run first.
        paused = new AtomicBoolean(false);
        jsonData = getAdData();
        if (adModel != null && adModel.isLoopModeOne() && jsonData != null) {
            // Only the presence of this nested object matters for the flag; the model must also be
            // in loop mode one.
            JSONObject optJSONObject = jsonData.optJSONObject(decrypt_string.decrypt(new int[]{48772, 225, 242, 225, 234, 240, 219, 240, 225, 233, 244, 232, 229, 240, 225}));
            if (optJSONObject != null) {
                debugEnabled = true;
                // A static call, so the nested config takes effect beyond this instance.
                MonitorListener.Config.update(optJSONObject);
            }
        }
    }

    public void setEventListener(InteractionListener interactionListener) {
        this.eventListener = interactionListener;
    }

    public void setInteractListener(InteractListener interactionListener) {
        this.interactListener = interactionListener;
    }

    /**
     * Releases only the components collected as data type 4, not the whole tree; before the first
     * render the list is null and nothing happens.
     */
    public void releaseViews() {
        if (renderedViews != null && renderedViews.size() != 0) {
            for (BaseView<View> view : renderedViews) {
                view.release();
            }
        }
    }

    // Recursively collects every component flagged with data type 4.
    private void collectViews(BaseView<View> root, List<BaseView<View>> out) {
        // A group is tested itself and then its children are visited recursively, so a flagged
        // group and its flagged descendants are all collected, parents before children.
        if (root instanceof GroupWidget) {
            if (root.hasDataType(4)) {
                out.add(root);
            }
            // The children to visit come from setupListeners; a null or empty result ends the
            // recursion for this branch.
            List listeners = ((GroupWidget) root).setupListeners();
            if (listeners != null && listeners.size() != 0) {
                Iterator comps = listeners.iterator();
                while (comps.hasNext()) {
                    collectViews((BaseView) comps.next(), out);
                }
            }
        } else if (root != null && root.hasDataType(4)) {
            out.add(root);
        }
    }

    /**
     * Fails with 133 when data is missing, 138 when no root was built and 137 when paused;
     * otherwise adds the tree to the container, sizes both and passes them to onSuccess.
     */
    @Override
    public void render(StatusCallback callback) {
        adDataProvider.getTracker().startRender();
        // Data is read again on every render, so changes in the provider since construction are
        // picked up.
        jsonData = getAdData();
        renderData = getRenderData();
        if (jsonData == null || renderData == null) {
            callback.onFailure(133, null);
            return;
        }
        // Builds and binds the tree; if building yields no root, control falls through to the 138
        // failure below.
        prepareRender(callback);
        if (rootView != null) {
            expressParams = new UgenoRenderResult();
            expressParams.setSuccess(true);
            expressParams.setOrientation(getType());
            // When the main child is a FrameWidget, its FrameLayout becomes the result's media
            // container and the playback methods can reach it.
            currentView = findMainChild();
            if (currentView != null && (currentView instanceof FrameWidget)) {
                ((UgenoRenderResult) expressParams).setMediaContainer((FrameLayout) currentView.getView());
            }

            // The root's fixed pixel size becomes its layout size inside the container.
            int targetWidth  = rootView.getFixedWidth();
            int targetHeight = rootView.getFixedHeight();

            // A new list replaces the previous one on each render, so releaseViews afterward
            // reaches only components of the latest tree.
            renderedViews = new ArrayList<>();
            collectViews(rootView, renderedViews);

            LogUtils.d(decrypt_string.decrypt(new int[]{46420, 1, 19, 49, 58, 6, 49, 58, 48, 49, 38}), decrypt_string.decrypt(new int[]{17293, 255, 232, 227, 233, 232, 255, 183, 173, 250, 228, 233, 249, 229, 176}) + targetWidth + decrypt_string.decrypt(new int[]{16222, 101, 126, 54, 59, 55, 57, 54, 42, 99}) + targetHeight);
            View rootRealView = rootView.getView();
            // Detaching first matters on a repeat render: Android's addView throws if the child
            // still has a parent.
            ViewGroup parentView = (ViewGroup) rootRealView.getParent();
            if (parentView != null) {
                parentView.removeView(rootRealView);
            }
            container.addView(rootView.getView(), new FrameLayout.LayoutParams(targetWidth, targetHeight));
            float expectedDPWidth = adDataProvider.getExpectedWidth();
            float expectedDPHeight = adDataProvider.getExpectedHeight();
            LogUtils.d(decrypt_string.decrypt(new int[]{46420, 1, 19, 49, 58, 6, 49, 58, 48, 49, 38}), decrypt_string.decrypt(new int[]{56588, 126, 105, 98, 104, 105, 126, 54, 44, 109, 104, 91, 101, 104, 120, 100, 44, 49, 44}) + expectedDPWidth + decrypt_string.decrypt(new int[]{34409, 82, 73, 8, 13, 33, 12, 0, 14, 1, 29, 73, 84, 73}) + expectedDPHeight);
            float finalWidth = ViewUtils.dpToPx(context, expectedDPWidth);
            float finalHeight = ViewUtils.dpToPx(context, expectedDPHeight);
            // Caps the container to the screen: at density 3, an expected width of 400dp is
            // 1200px, which becomes 1080 on a screen 1080px wide.
            int maxContainerWidth =  ViewUtils.getScreenWidth(context);
            // The height cap is the real screen height plus the system dimension in pixels.
            int maxContainerHeight = (int) (ViewUtils.getRealScreenHeight(context) + ViewUtils.getSystemDimensionPx(context));
            if (finalWidth > maxContainerWidth) {
                finalWidth = maxContainerWidth;
            }
            if (finalHeight > maxContainerHeight) {
                finalHeight = maxContainerHeight;
            }
            // With no positive expected height the container wraps its content vertically (-2);
            // the width still uses the capped value.
            if (expectedDPHeight <= 0.0f) {
                container.setLayoutParams(new FrameLayout.LayoutParams((int) finalWidth, -2));
            } else {
                container.setLayoutParams(new FrameLayout.LayoutParams((int) finalWidth, (int) finalHeight));
            }
            
            // If either expected dimension is not positive, the container is measured with no
            // limits and the pixels are converted back to dp; at density 3, a measured 900px gives
            // about 300dp.
            if (expectedDPHeight <= 0.0f || expectedDPWidth <= 0.0f) {
                int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                container.measure(widthSpec, heightSpec);
                int calculatedWidth = ViewUtils.pxToDpByDensity(context, container.getMeasuredWidth());
                int calculatedHeight = ViewUtils.pxToDpByDensity(context, container.getMeasuredHeight());
                expressParams.setWidth((double) calculatedWidth);
                expressParams.setHeight((double) calculatedHeight);
            }else {
                // With both dimensions positive, the reported size is the expected dp size, even
                // when the layout was capped to the screen.
                expressParams.setWidth((double) expectedDPWidth);
                expressParams.setHeight((double) expectedDPHeight);
            }
            // Paused is checked only after all the layout work, so a pause set during render still
            // turns the result into failure 137 and the container is not delivered.
            if (paused.get()) {
                callback.onFailure(137, null);
            } else {
                callback.onSuccess(container, expressParams);
            }
        } else {
            callback.onFailure(138, null);
        }
    }

    /**
     * Looks up the main child by a fixed name; returns null before render or when no such child
     * exists.
     */
    protected BaseView findMainChild() {
        if (rootView == null) {
            return null;
        }
        return rootView.findChildByName(decrypt_string.decrypt(new int[]{41157, 147, 172, 161, 160, 170, 149, 169, 164, 166, 160, 173, 170, 169, 161, 160, 183}));
    }

    /**
     * Listeners must be set before createView so every component built receives them; the tracker
     * marks parse end after building and bind start before data is bound.
     */
    protected void prepareRender(StatusCallback callback) {
        engine.setRenderState((ActionListener) this);
        engine.setBridge((WidgetTouchListener) this);
        rootView = engine.createView(jsonData);

        adDataProvider.getTracker().endParse();
        adDataProvider.getTracker().startBind();

        engine.refreshData(renderData);
    }

    /**
     * Null before the first render; otherwise the list built by the latest render.
     */
    public List<BaseView<View>> getViews() {
        return renderedViews;
    }

    public boolean isDebugMode() {
        return debugEnabled;
    }

    protected JSONObject getAdData() {
        return adDataProvider.getTemplateData();
    }

    protected JSONObject getRenderData() {
        return adDataProvider.getRenderData();
    }

    /**
     * Atomic so a value set by setPaused is seen by the check at the end of render.
     */
    protected AtomicBoolean paused;
    public void setPaused(boolean isPaused) {
        paused.set(isPaused);
    }

    @Override
    public View getView() {
        return container;
    }

    /**
     * render uses this value as the result's orientation.
     */
    @Override
    public int getType() {
        return adModel.getRetryCount();
    }

    // Dispatches an event according to its type index.
    @Override
    public void onAction(TreeNode node, final RequestParams params, RequestCallback callback) {
        // Index checks run in a fixed order and each match returns, so a node takes exactly one
        // path; index 18 starts sensor rotation and index 3 waits for the host to be visible.
        if (node == null) {
            return;
        }
        if (node.getIndex() == 18) {
            startRotationAnimation(node, params, callback);
            return;
        }
        if (node.getIndex() == 3) {
            dispatchWhenShown(node, params, callback);
            return;
        }
        // Indexes 9 and 10 change a child found by name from the root, using the node's JSON.
        if (node.getIndex() == 9) {
            applyReverseVisibility(node.getJson());
            return;
        }
        if (node.getIndex() == 10) {
            applyVisibility(node.getJson());
            return;
        }

        // Indexes 19 and 20 show or hide a named component according to a flag in the node's
        // nested config.
        if (node.getIndex() == 19) {
            LogUtils.d(decrypt_string.decrypt(new int[]{58575, 163, 169, 181, 226, 187, 170, 188, 187}), decrypt_string.decrypt(new int[]{65229, 129, 130, 153, 153, 132, 136, 146, 140, 131, 132, 128, 146, 158, 153, 140, 159, 153, 237, 247}) + node.getJson());
            toggleVisibility(true, node);
            return;
        }
        if (node.getIndex() == 20) {
            LogUtils.d(decrypt_string.decrypt(new int[]{58575, 163, 169, 181, 226, 187, 170, 188, 187}), decrypt_string.decrypt(new int[]{21451, 135, 132, 159, 159, 130, 142, 148, 138, 133, 130, 134, 148, 142, 133, 143, 235, 241}) + node.getJson());
            toggleVisibility(false, node);
            return;
        }


        // Only index-1 nodes whose JSON has the flag set take the special route; all other nodes
        // are reported at once with action type 0.
        if (hasFlag(node)) {
            LogUtils.d(decrypt_string.decrypt(new int[]{58575, 163, 169, 181, 226, 187, 170, 188, 187}), decrypt_string.decrypt(new int[]{6867, 151, 188, 164, 189, 243, 233}) + node.getJson());
            handleSpecialAction(node, params, callback);
            return;
        }

        handleAction(node, params, callback, 0);
    }


    /**
     * Reads a nested object, then a config object under a second key that also serves as the name
     * of the component to change.
     */
    private void toggleVisibility(boolean visible, TreeNode node) {
        JSONObject json = node.getJson();
        if (json == null) {
            return;
        }
        String key = decrypt_string.decrypt(new int[]{49702, 71, 72, 79, 75, 99, 80, 67, 72, 82});
        JSONObject layout = json.optJSONObject(key);
        if (layout == null) {
            return;
        }
        String layoutId = decrypt_string.decrypt(new int[]{41836, 0, 3, 24, 24, 5, 9, 51, 14, 13, 15, 7});
        JSONObject config = layout.optJSONObject(layoutId);
        if (config == null) {
            return;
        }
        key = decrypt_string.decrypt(new int[]{61662, 182, 186});
        // A missing flag gives -1, which matches neither branch, so nothing changes; showing needs
        // flag 0 and hiding needs flag 1.
        final int visibility = config.optInt(key, -1);
        if (visible) {
            if (visibility != 0) {
                return;
            }
            // The search starts from the top of the node's own component tree, not from rootView.
            BaseView target = findNamedView(node.getComponent(), layoutId);
            if (target != null) {
                target.setVisibility(View.VISIBLE);
            }
        } else {
            if (visibility != 1) {
                return;
            }
            BaseView target = findNamedView(node.getComponent(), layoutId);
            if (target != null) {
                target.setVisibility(View.GONE);
            }
        }
    }

    // Walks up to the topmost component and searches its tree by name.
    private BaseView findNamedView(BaseView ref, String id) {
        if (ref == null) {
            return null;
        }
        BaseView root = ref;
        // Climbs until a component has no parent, so a detached component searches only its own
        // subtree.
        while (root.getParentView() != null) {
            root = root.getParentView();
        }
        return root.findChildByName(id);
    }

    /**
     * Only nodes with index 1 qualify, and a missing boolean counts as false.
     */
    private boolean hasFlag(TreeNode node) {
        if (node != null 
            && (node.getIndex() == 1)) { 
            JSONObject json = node.getJson();
            return (json != null && json.optBoolean(decrypt_string.decrypt(new int[]{34134, 58, 57, 34, 34, 63, 51, 19, 32, 51, 56, 34}), false));
        }
        return false;
    }

    private void handleSpecialAction(TreeNode node, RequestParams params, RequestCallback callback) {
        // The JSON is non-null here, since hasFlag returns true only for a non-null object.
        JSONObject json = node.getJson();
        String option = json.optString(decrypt_string.decrypt(new int[]{64294, 82, 95, 86, 67}), null);
        // A missing or empty option does nothing.
        if (TextUtils.isEmpty(option)) {
            return;
        }
        // One option value sends the node through normal handling with action type 0; another only
        // notifies interactListener; any other value is ignored.
        if (option.equals(decrypt_string.decrypt(new int[]{59892, 151, 152, 157, 151, 159, 177, 130, 145, 154, 128}))) {
            handleAction(node, params, callback, 0);
        } else if (option.equals(decrypt_string.decrypt(new int[]{39299, 224, 239, 236, 240, 230}))) {
            if (interactListener != null) {
                interactListener.onTrigger();
            }
        }
        
    }

    /**
     * Sets up a type-2 trigger monitor from model values, with two listeners: one rotates the
     * component's view as the device moves, and one fires the action once the monitor triggers.
     */
    private void startRotationAnimation(final TreeNode node, final RequestParams params, final RequestCallback callback) {
        final TriggerMonitor sensor = new TriggerMonitor(SdkContext.getContext(), 2, adDataProvider.getSensorConfig());
        sensor.setPrimaryValue((float) adModel.getMinWidth());
        sensor.setPrimaryLevel(adModel.getVastSkipSeconds());
        sensor.setSecondaryValue((float) adModel.getDropWidth());
        sensor.setPrimaryConfig(adModel.getHeaderJson());
        sensor.setSecondaryLevel(adModel.getPageSize());
        sensor.setSecondaryConfig(adModel.getEndCardTime());
        sensor.setSecondaryExtraConfig(adModel.getFeedbackJson());

        // While set, the next sensor sample is stored as the baseline and not animated; a
        // one-element array lets the listeners update the last applied rotation.
        final AtomicBoolean first = new AtomicBoolean(true);
        final float[] angle = {0.0f};

        sensor.setListener(new TriggerMonitor.Listener() {
            @Override
            public void onTriggered(int i) {
                // On trigger the monitor stops and the rotation resets; a window-focus listener
                // then restarts it on focus and stops it on focus loss.
                if (i == 2) {
                    sensor.stop();
                    angle[0] = 0.0f;
                    
                    final View view = ((BaseView) params).getView();
                    if (view != null) {
                        view.getViewTreeObserver().addOnWindowFocusChangeListener(new ViewTreeObserver.OnWindowFocusChangeListener() {
                            @Override
                            public void onWindowFocusChanged(boolean hasFocus) {
                                if (hasFocus) {
                                    sensor.start();
                                } else {
                                    sensor.stop();
                                    angle[0] = 0.0f;
                                }
                            }
                        });
                    }
                    if (first != null) {
                        // Re-arms the baseline flag so the next samples after a restart do not
                        // animate against stale values.
                        first.set(true);
                    }
                    // Action type 2 marks the event as sensor-triggered in handleAction's extra
                    // data.
                    handleAction(node, params, callback, 2);
                }
            }
        });

        sensor.setOnSensorChangeListener(new TriggerMonitor.OnSensorChangeListener() {
            // These fields live on the listener object, so baseline and timing persist between
            // callbacks.
            long lastTime       = System.currentTimeMillis();
            float lastOriginalX = 0.0f;
            float lastOriginalY = 0.0f;
            float lastOriginalZ = 0.0f;
            float lastAbsoluteX = 0.0f;
            float lastAbsoluteY = 0.0f;
            float lastAbsoluteZ = 0.0f;

            @Override
            public void onSensorChanged(float originalX, float originalY, float originalZ) {
                long currentTime = System.currentTimeMillis();
                // Drops samples that come under 100ms after the last accepted one: with samples at
                // 0, 60 and 120ms, only 0 and 120 go on.
                if (currentTime - lastTime < 100) {
                    return;
                }
                lastTime = currentTime;

                if (node == null) {
                    return;
                }
                JSONObject json = node.getJson();
                if (json == null ) {
                    return;
                }
                // With no threshold in the node JSON the optDouble default of -1 returns early, so
                // no rotation happens.
                double threshold = json.optDouble(decrypt_string.decrypt(new int[]{1835, 89, 68, 95, 74, 95, 78, 113}), -1.0);
                if (threshold == -1.0) {
                    return;
                }
                if (!(params instanceof BaseView)) {
                    return;
                }
                View view = ((BaseView) params).getView();
                if (view == null) {
                    return;
                }
                // Rotates only while the view is shown on screen.
                if (!view.isShown()) {
                    return;
                }
                float absoluteChangeX = Math.abs(originalX);
                float absoluteChangeY = Math.abs(originalY);
                float absoluteChangeZ = Math.abs(originalZ);

                // While the flag is set each sample replaces the baseline; the flag clears only
                // once all three axes are non-zero, so samples with a zero axis keep resetting the
                // baseline.
                if (first != null && first.get()) {
                    if (originalX != 0.0f && originalY != 0.0f && originalZ != 0.0f) {
                        first.set(false);
                    }
                    lastAbsoluteX = absoluteChangeX;
                    lastAbsoluteY = absoluteChangeY;
                    lastAbsoluteZ = absoluteChangeZ;
                    lastOriginalX = originalX;
                    lastOriginalY = originalY;
                    lastOriginalZ = originalZ;
                    return;
                }
                // Delta is the largest change in magnitude across the three axes since the
                // previous sample.
                float delta = Math.max(Math.abs(absoluteChangeX - lastAbsoluteX),
                        Math.max(Math.abs(absoluteChangeY - lastAbsoluteY), Math.abs(absoluteChangeZ - lastAbsoluteZ)));
                // The model's drop width is the minimum angle, with 50 used when it is not
                // positive.
                int minAngle = adModel.getDropWidth();
                if (minAngle <= 0) {
                    minAngle = 50;
                }
                boolean changedXY = false;

                float displacement = 0.0f;
                // Each axis whose change equals delta sets the signed displacement, and later axes
                // override earlier ones: with changes X 0.2, Y 0.5 and Z 0.5, Z sets the value
                // while changedXY stays true from Y.
                if (Math.abs(absoluteChangeX - lastAbsoluteX) == delta) {
                    displacement = originalX >= lastOriginalX ? delta : -delta;
                    changedXY = true;
                }
                if (Math.abs(absoluteChangeY - lastAbsoluteY) == delta) {
                    displacement = originalY >= lastOriginalY ? delta : -delta;
                    changedXY = true;
                }
                if (Math.abs(absoluteChangeZ - lastAbsoluteZ) == delta) {
                    displacement = originalZ >= lastOriginalZ ? delta : -delta;
                }

                float currentTarget;
                // With page size 0 the target is ceil(displacement*180/threshold): 0.5 with
                // threshold 30 gives 3.
                if (adModel.getPageSize() == 0) {
                    currentTarget = (float) Math.ceil((displacement * 180.0f) / threshold);
                }
                else {
                    // Otherwise the displacement is read as radians: 1.0 gives about 57.3 degrees,
                    // and threshold 10 gives ceil(5.73) = 6.
                    double tempAngle = Math.toDegrees(displacement);
                    currentTarget = (float) Math.ceil(tempAngle / threshold);
                    if (changedXY) {
                        // On X or Y motion the minimum drops by 8 (50 to 42); 57.3 passes that,
                        // and the target is made negative, so 6 becomes -6.
                        minAngle -= 8;
                        if (Math.abs(tempAngle) < minAngle) {
                            return;
                        }
                    }
                    if (changedXY) {
                        currentTarget = -Math.abs(currentTarget);
                    }
                }
                // Skips small moves: from 3 to 4 the difference is 1, under 1.3, so no animation
                // runs.
                float diff = Math.abs(currentTarget - angle[0]);
                if (diff < 1.3d) {
                    return;
                }
                float[] pattern = new float[]{angle[0], currentTarget};
                
                // Animates the view property named by the fixed key from the last rotation to the
                // new target, linearly over 100ms.
                ObjectAnimator animator = ObjectAnimator.ofFloat(view, decrypt_string.decrypt(new int[]{11335, 53, 40, 51, 38, 51, 46, 40, 41}), pattern);
                animator.setInterpolator(new LinearInterpolator());
                animator.setDuration(100);
                animator.start();

                // Stored right away, not at animation end, so the next difference is measured from
                // this target.
                angle[0] = currentTarget;
                
            }
        });

        // Started only after both listeners are attached, so no early trigger or sample is missed.
        sensor.start();
    }

    /**
     * Reads a value and a component name from the node JSON; an empty name or a missing root does
     * nothing.
     */
    private void applyVisibility(JSONObject json) {
        if (json == null) {
            return;
        }
        String value = json.optString(decrypt_string.decrypt(new int[]{45599, 107, 102, 111, 122}));
        String name = json.optString(decrypt_string.decrypt(new int[]{43989, 187, 186, 177, 176, 156, 177}));
        if (TextUtils.isEmpty(name) || rootView == null) {
            return;
        }
        BaseView child = rootView.findChildByName(name);
        if (child == null) {
            return;
        }
        // One recognized value shows the child and another hides it; any other value leaves it as
        // it is.
        if (TextUtils.equals(value, decrypt_string.decrypt(new int[]{46532, 171, 170, 151, 172, 171, 179}))) {
            child.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(value, decrypt_string.decrypt(new int[]{26059, 164, 165, 143, 162, 184, 166, 162, 184, 184}))) {
            child.setVisibility(View.GONE);
        }
    }

    /**
     * Same shape as applyVisibility: the child is looked up by name from the root, one recognized
     * value hides it, another shows it, and anything else changes nothing.
     */
    private void applyReverseVisibility(JSONObject json) {
        if (json == null) {
            return;
        }
        String key = decrypt_string.decrypt(new int[]{2790, 146, 159, 150, 131});
        final String value = json.optString(key);
        key = decrypt_string.decrypt(new int[]{49111, 185, 184, 179, 178, 158, 179});
        String name = json.optString(key);
        if (TextUtils.isEmpty(name) || rootView == null) {
            return;
        }
        BaseView child = rootView.findChildByName(name);
        if (child == null) {
            return;
        }
        if (TextUtils.equals(value, decrypt_string.decrypt(new int[]{1589, 90, 91, 113, 92, 70, 88, 92, 70, 70}))) {
            child.setVisibility(View.GONE);
        } else if (TextUtils.equals(value, decrypt_string.decrypt(new int[]{29197, 98, 99, 94, 101, 98, 122}))) {
            child.setVisibility(View.VISIBLE);
        }
    }

    private void dispatchWhenShown(final TreeNode node, final RequestParams params,  final RequestCallback callback) {
        // If the host is already gone, no callback is registered and the action never fires.
        if (parentRef == null || parentRef.get() == null) {
            return;
        }
        ViewVisibilityTracker.registerGroupCallback(this.parentRef, new VisibilityCallback() {
            @Override
            public void onVisible() {
                // Checked again because the weak reference may have cleared between registration
                // and this callback.
                if (parentRef == null || parentRef.get() == null) {
                    return;
                }
                ViewGroup g = parentRef.get();
                // Fires with action type 1 only when the tracker reports the host group as marked
                // visible.
                if (ViewVisibilityTracker.isVisibilityMarked(g)) {
                    handleAction(node, params, callback, 1);
                }
            }
        });
    }

    /**
     * Maps the node's type string to an interaction id (0 when nothing matches), adds the latest
     * touch data, and passes the event with the sender's view to eventListener.
     */
    private void handleAction(TreeNode node, final RequestParams params, RequestCallback callback, int actionType) {
        if (node == null) {
            return;
        }
        BaseView sender = node.getComponent();
        if (sender == null) {
            return;
        }
        JSONObject json = node.getJson();
        String type = json.optString(decrypt_string.decrypt(new int[]{42953, 189, 176, 185, 172}));
        String url = decrypt_string.decrypt(new int[]{5865});
        int pagePageId = -1;
        int identifier = 0;
        // For this type the event also carries a URL and a page id from the JSON; the page id
        // stays -1 when absent.
        if (TextUtils.equals(type, decrypt_string.decrypt(new int[]{41515, 72, 71, 66, 72, 64, 110, 93, 78, 69, 95}))) {
            url = json.optString(decrypt_string.decrypt(new int[]{31889, 226, 228, 243, 210, 254, 255, 231, 244, 227, 229, 221, 248, 255, 250, 197, 240, 246}));
            pagePageId = json.optInt(decrypt_string.decrypt(new int[]{54676, 240, 228, 245, 196, 251, 231, 253, 224, 253, 251, 250}), pagePageId);
            identifier = 2;
        } else if (TextUtils.equals(type, decrypt_string.decrypt(new int[]{15951, 34, 58, 59, 42, 25, 38, 43, 42, 32}))) {
            identifier = 5;
            mutedImageUrl   = json.optString(decrypt_string.decrypt(new int[]{27807, 242, 234, 235, 250, 204, 237, 252}));
            unmutedImageUrl = json.optString(decrypt_string.decrypt(new int[]{7112, 189, 166, 165, 189, 188, 173, 155, 186, 171}));
        } else if (TextUtils.equals(type, decrypt_string.decrypt(new int[]{62687, 187, 182, 172, 179, 182, 180, 186}))) {
            identifier = 3;
        } else if (TextUtils.equals(type, decrypt_string.decrypt(new int[]{38690, 81, 73, 75, 82}))) {
            identifier = 6;
        } else if (TextUtils.equals(type, decrypt_string.decrypt(new int[]{43780, 107, 116, 97, 106, 84, 107, 104, 109, 103, 125}))) {
            identifier = 7;
        } else if (TextUtils.equals(type, decrypt_string.decrypt(new int[]{9598, 17, 14, 27, 16, 63, 14, 14, 46, 17, 18, 23, 29, 7}))) {
            identifier = 9;
        } else if (TextUtils.equals(type, decrypt_string.decrypt(new int[]{50371, 172, 179, 166, 173, 130, 179, 179, 147, 166, 177, 174, 170, 176, 176, 170, 172, 173}))) {
            identifier = 10;
        } else if (TextUtils.equals(type, decrypt_string.decrypt(new int[]{32526, 109, 98, 97, 125, 107}))) {
            identifier = 8;
        } else if (TextUtils.equals(type, decrypt_string.decrypt(new int[]{43725, 162, 189, 168, 163, 140, 189, 189, 139, 184, 163, 174, 185, 164, 162, 163, 137, 168, 190, 174}))) {
            identifier = 12;
        } else if (TextUtils.equals(type, decrypt_string.decrypt(new int[]{59957, 67, 92, 81, 80, 90, 118, 90, 91, 65, 71, 90, 89})) || TextUtils.equals(type, decrypt_string.decrypt(new int[]{17560, 232, 249, 237, 235, 253, 206, 241, 252, 253, 247}))) {
            identifier = 4;
        }
        AdEvent.Builder actionParams = new AdEvent.Builder()
                .downX(clickInfo.getDownRawX())
                .downY(clickInfo.getDownRawY())
                .upX(clickInfo.getUpRawX())
                .upY(clickInfo.getUpRawY())
                .viewName(sender.getName())
                .downTime(clickInfo.getDownTime())
                .upTime(clickInfo.getUpTime())
                .url(url)
                .pageId(pagePageId); 
             
        JSONObject extraParams = new JSONObject();
        // Action type 0 adds no entry; 1 comes from the visibility wait and 2 from the sensor
        // trigger.
        if (actionType > 0) {
            String str = decrypt_string.decrypt(new int[]{5270, 245, 249, 248, 224, 243, 228, 226, 215, 245, 226, 255, 249, 248, 194, 239, 230, 243});
            try {
                extraParams.put(str, actionType); 
            } catch (Throwable ignored) {}
        }
        View view = sender.getView();
        try {
            if ((view instanceof TextView)) {
                CharSequence charSequence = ((TextView) view).getText();
                if (charSequence != null) {
                    String text = charSequence.toString();
                    // Reusing url here does not change the event, since the builder has already
                    // taken its value.
                    url = decrypt_string.decrypt(new int[]{733, 85206, 101792});
                    // A text view whose text holds the fixed marker adds a true flag to the extra
                    // data.
                    if (text.contains(url)) {
                        String extraKey = decrypt_string.decrypt(new int[]{8132, 173, 183, 155, 167, 171, 169, 180, 168, 173, 165, 170, 176, 155, 160, 171, 179, 170, 168, 171, 165, 160});
                        extraParams.put(extraKey, true);
                    }
                }
            }
        }
        catch (JSONException ignored) {
        }
        try {
            // Adds the node's type string only when the model is in loop mode one, debug is on and
            // the node JSON sets the option.
            if (adModel != null && adModel.isLoopModeOne() && debugEnabled) {
                String optionKey = decrypt_string.decrypt(new int[]{44328, 93, 75, 64, 73, 65, 70});
                if (json.optBoolean(optionKey, false)) {
                    String extraKey = decrypt_string.decrypt(new int[]{32440, 205, 219, 208, 217, 209, 214, 231, 221, 206, 221, 214, 204, 231, 214, 217, 213, 221});
                    extraParams.put(extraKey, type);
                }
            }
        }
        catch (JSONException ignored) {
        }
        actionParams.extra(extraParams);
        AdEvent event = actionParams.build();
        if (eventListener != null) {
            eventListener.onInteraction(view, identifier, event);
        }

        // Chains to the node's next step through params only when both exist.
        if (params != null && node.getNext() != null) {
            params.handleEvent(node.getNext());
        }
    }

    /**
     * Makes one fixed-named component's view visible; nothing happens before render or when the
     * component or its view is missing.
     */
    public void showChild() {
        if (rootView == null) {
            return;
        }
        String key = decrypt_string.decrypt(new int[]{40060, 31, 19, 14, 10, 25, 14, 35, 31, 19, 18, 8, 29, 21, 18, 25, 14});
        BaseView displayComponent = rootView.findChildByName(key);
        if (displayComponent != null) {
            View displayView = displayComponent.getView();
            if (displayView != null) {
                displayView.setVisibility(View.VISIBLE); 
            }
        }
    }


    /**
     * Hides one fixed-named component's view with GONE, so it takes no layout space.
     */
    public void hideChild() {
        if (rootView == null) {
            return;
        }
        String key = decrypt_string.decrypt(new int[]{35104, 67, 79, 82, 86, 69, 82, 127, 67, 79, 78, 84, 65, 73, 78, 69, 82});
        BaseView displayComponent = rootView.findChildByName(key);
        if (displayComponent != null) {
            View displayView = displayComponent.getView();
            if (displayView != null) {
                displayView.setVisibility(View.GONE); 
            }
        }
    }


    /**
     * Each playback method acts only when the main child is a FrameWidget and does nothing
     * otherwise, including before render.
     */
    public void pausePlayback() {
        if (currentView instanceof FrameWidget) {
            ((FrameWidget) currentView).onPause();
        }
    }

    /**
     * Passes position and total duration to the frame widget so it can run its timed events.
     */
    public void updateProgress(long currentPosition, long totalDuration) {
        if (currentView instanceof FrameWidget) {
            ((FrameWidget) currentView).dispatchTimedEvents(currentPosition, totalDuration);
        }
    }

    public void resumePlayback() {
        if (currentView instanceof FrameWidget) {
            ((FrameWidget) currentView).resume();
        }
    }

    public void stopPlayback() {
        if (currentView instanceof FrameWidget) {
            ((FrameWidget) currentView).stop();
        }
    }


    public void resetPlayer() {
        if (currentView instanceof FrameWidget) {
            ((FrameWidget) currentView).reset();
        }
    }


    @Override
    public void updateCountdownText(CharSequence message, int progress, int duration, boolean force) {
        if (rootView == null) {
            return;
        }

        String key = decrypt_string.decrypt(new int[]{30741, 118, 122, 96, 123, 97, 74, 113, 122, 98, 123, 74, 102, 126, 124, 101, 74, 118, 122, 123, 97, 116, 124, 123, 112, 103});
        BaseView displayComponent = rootView.findChildByName(key);
        if (displayComponent != null) {
            View displayView = displayComponent.getView();
            if (displayView != null) {
                displayView.setVisibility(View.VISIBLE);
            }
        }

        key = decrypt_string.decrypt(new int[]{8031, 60, 48, 42, 49, 43, 0, 59, 48, 40, 49});
        BaseView titleComponent = rootView.findChildByName(key);
        key = decrypt_string.decrypt(new int[]{50025, 26, 2, 0, 25});
        BaseView infoComponent = rootView.findChildByName(key);
        if (!(titleComponent instanceof TextWidget) || !(infoComponent instanceof TextWidget)) {
            return;
        }

        // This fixed suffix is appended to the message wherever the title gets text.
        key = decrypt_string.decrypt(new int[]{51953, 130, 209});

        String layoutId;
        // With duration 0, a message equal to the fixed string, or force, hides the title and sets
        // one info text; otherwise the title shows the message and a second info text is shown.
        if (duration == 0) {
            layoutId = decrypt_string.decrypt(new int[]{53898, 186});
            if (TextUtils.equals(message, layoutId) || force) {
                ((TextWidget)titleComponent).getView().setVisibility(View.GONE);
                
                layoutId = decrypt_string.decrypt(new int[]{57852, 93199, 93755});
                ((TextWidget)infoComponent).setText(layoutId);
            } else {
                ((TextWidget)titleComponent).setText(message+key);

                layoutId = decrypt_string.decrypt(new int[]{39515, 39, 123, 71592, 71068});
                ((TextWidget)infoComponent).setText(layoutId);
                ((TextWidget)infoComponent).getView().setVisibility(View.VISIBLE);
            }
        } else {
            ((TextWidget)titleComponent).setText(message+key);
        }
    }


    @Override
    public void setSoundMute(boolean isMuted) {
        if (rootView == null) {
            return;
        }

        String key = decrypt_string.decrypt(new int[]{61922, 143, 151, 150, 135, 189, 139, 143, 131, 133, 135});
        
        BaseView soundComponent = rootView.findChildByName(key);
        if (soundComponent != null) {
            if (isMuted) {
                if (!TextUtils.isEmpty(mutedImageUrl)) {
                    ((ImageWidget)soundComponent).setImageUrl(mutedImageUrl);
                }
            } else {
                if (!TextUtils.isEmpty(unmutedImageUrl)) {
                    ((ImageWidget)soundComponent).setImageUrl(unmutedImageUrl);
                }
            }
            soundComponent.render();
        }
    }

    
    @Override
    public void onTouch(BaseView currentComponent, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                clickInfo.setDownX((int)event.getRawX());
                clickInfo.setDownY((int)event.getRawY());
                // Down position is stored both as truncated ints and as raw floats; events built
                // by handleAction read the floats.
                clickInfo.setDownRawX(event.getRawX());
                clickInfo.setDownRawY(event.getRawY());
                clickInfo.setDownTime(System.currentTimeMillis());
                clickInfo.setToolType(event.getToolType(0));
                clickInfo.setDeviceId(event.getDeviceId());
                clickInfo.setSource(event.getSource());
                break;
            case MotionEvent.ACTION_UP:
                clickInfo.setUpRawX(event.getRawX());
                clickInfo.setUpRawY(event.getRawY());
                clickInfo.setUpTime(System.currentTimeMillis());
                break;
        }
    }

    @Override
    public void handleAction(BaseView nextTarget, String nextId, ListenerConfig.ActionConfig behavior) {
    }
}
