/*
 * Turns a parsed dynamic layout tree into views inside a DynamicRootView and reports the outcome
 * to a StatusCallback. render arms a timeout and then starts parsing on the main thread, either
 * right away or after the context's render delay. When the render model delivers the layout root,
 * the timeout is cancelled, siblings are sorted, coordinates are made relative to each parent, and
 * the tree is handed to the root view on the main thread. The root view calls back onRenderFinish,
 * where the rendered flag lets only the first call reach the callback, and forwards clicks, which
 * go on to the interaction listener if one is set. Failure codes come in pairs and depend on
 * whether the render model is a RenderResultHandler.
 */
package com.bytedance.sdk.component.adexpress.dynamic.factory;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.component.adexpress.ClickInfo;
import com.bytedance.sdk.component.adexpress.cache2.TemplateCacheHelper;
import com.bytedance.sdk.component.adexpress.dynamic.setting.DynamicRenderConfig;
import com.bytedance.sdk.component.adexpress.dynamic.setting.DynamicRenderSetting;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicBaseWidget;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicRootView;
import com.bytedance.sdk.component.adexpress.dynamic.layout.DynamicRenderModel;
import com.bytedance.sdk.component.adexpress.dynamic.layout.RenderResultHandler;
import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicLayout;
import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicTemplate;
import com.bytedance.sdk.component.adexpress.render.AdContext;
import com.bytedance.sdk.component.adexpress.render.InteractionListener;
import com.bytedance.sdk.component.adexpress.render.MaterialInfo;
import com.bytedance.sdk.component.adexpress.render.Renderable;
import com.bytedance.sdk.component.adexpress.render.StatusCallback;
import com.bytedance.sdk.component.adexpress.render.Visible;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.component.adexpress.theme.ThemeStatusBroadcastReceiver;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.utils.MainThreadPoster;
import com.common.decrypt_string;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Acts as the root view's render listener, so render results and clicks from the view tree come
 * back through this object.
 */
public class DynamicWidget implements Renderable, Visible {

    private Context context;
    private DynamicRenderModel renderModel;
    private AdContext adContext;
    private InteractionListener interactionListener;
    private DynamicRootView rootView;
    private StatusCallback statusCallback;
    /**
     * Set by the first onRenderFinish; every later call returns before touching the status
     * callback.
     */
    private AtomicBoolean rendered = new AtomicBoolean(false);
    /**
     * Scheduled in render and cleared by cancelTimeout once a layout arrives.
     */
    private ScheduledFuture<?> timeoutFuture;

    @Override
    public View getView() {
        return getRootView();
    }

    public DynamicWidget(Context context, ThemeStatusBroadcastReceiver themeStatusBroadcastReceiver, boolean isBottomWidget, DynamicRenderModel renderModel, AdContext adContext, DynamicRenderConfig renderConfig) {
        this.context = context;
        this.rootView = new DynamicRootView(context, themeStatusBroadcastReceiver, isBottomWidget, adContext, renderConfig);
        this.renderModel = renderModel;
        this.adContext = adContext;
        this.rootView.setRenderListener(this);
        this.adContext = adContext;
    }

    @Override
    public void render(StatusCallback callback) {
        statusCallback = callback;

        int timeout = adContext.getTimeout();
        // A negative timeout fails at once with 127 or 117 and the value appended to the message
        // (for example -1). No timeout is scheduled and parsing never starts.
        if (timeout < 0) {
            int code = renderModel instanceof RenderResultHandler ? 127 : 117;
            rootView.onRenderFailed(code, decrypt_string.decrypt(new int[]{50945, 117, 104, 108, 100, 33, 104, 114, 33}) + timeout);
            return;
        }

        // The timeout is armed before rendering starts, so it also covers the render delay. If it
        // fires before onLayoutReady cancels it, TimeoutTask reports a failure.
        timeoutFuture = TaskExecutor.schedule(new TimeoutTask(2), timeout, TimeUnit.MILLISECONDS);

        // Off the main thread, or with a positive delay, the start is posted to the main handler.
        // Only a main-thread call with no delay runs startRender synchronously.
        if (Looper.getMainLooper() != Looper.myLooper() || adContext.getRenderDelay() > 0) {
            MainThreadPoster.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startRender();
                }
            }, adContext.getRenderDelay());
        } else {
            startRender();
        }
    }

    private void startRender() {
        adContext.getRenderMonitor().onRenderStart(getType());
        JSONObject record = adContext.getTemplateData();
        // Template data without a non-empty id fails with 123 or 113. The message ends with
        // whether the record itself was null.
        if (!TemplateCacheHelper.hasNonEmptyId(record)) {
            int code = renderModel instanceof RenderResultHandler ? 123 : 113;
            rootView.onRenderFailed(code, decrypt_string.decrypt(new int[]{9419, 175, 170, 191, 170, 235, 165, 190, 167, 167, 235, 162, 184, 235}) + (record == null));
            return;
        }
        // The setting must be installed before parse, because parse results arrive only through
        // onLayoutReady.
        renderModel.setRenderSetting(new DynamicRenderSetting() {
            @Override
            public void onLayoutReady(DynamicLayout layoutRoot) {
                // Cancelled first, so a slow sort, adjust or display step is not also reported as
                // a timeout.
                cancelTimeout();
                adContext.getRenderMonitor().onParseEnd(getType());
                // Sorting must come before adjustLayout, which keeps the dw of the last matching
                // child; the order set here decides which child wins.
                sortChildren(layoutRoot);
                adjustLayout(layoutRoot);
                // Sorting and adjusting run on whatever thread the model calls back on; only
                // building the views is moved to the main thread.
                if (Looper.getMainLooper() == Looper.myLooper()) {
                    displayLayout(layoutRoot);
                } else {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            displayLayout(layoutRoot);
                        }
                    });
                }

                // When displayLayout was posted, this can run before the views exist.
                if (rootView != null && layoutRoot != null) {
                    rootView.setBgColor(layoutRoot.getName());
                    rootView.setBgMaterialCenterCalcColor(layoutRoot.getTextMap());
                }

            }
        });
        renderModel.parse(adContext);
    }


    /**
     * Recurses depth first, so every level of the tree is sorted; null children are skipped during
     * the recursion.
     */
    private void sortChildren(DynamicLayout parent) {
        if (parent == null) {
            return;
        }
        List<DynamicLayout> children = parent.getChildren();
        if (children != null && children.size() > 0) {
            // Orders siblings by their template flags, smallest first. Children whose template is
            // null come first, in their original order. getElement() is expected to be non-null
            // for every child.
            Collections.sort(children, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    DynamicLayout d1 = (DynamicLayout) o1;
                    DynamicLayout d2 = (DynamicLayout) o2;
                    DynamicTemplate t1 = d1.getElement().getStyle();
                    DynamicTemplate t2 = d2.getElement().getStyle();
                    if (t1 == null || t2 == null) {
                        return t1 == t2 ? 0 : (t1 == null ? -1 : 1);
                    } else {
                        // Collections.sort is stable, so children with equal flags keep their
                        // order. For flags 2 and 5 this returns -1, putting the 2 first.
                        return t1.getFlags() > t2.getFlags() ? 1 : (t1.getFlags() < t2.getFlags() ? -1 : 0);
                    }
                }
            });
            for (DynamicLayout child : children) {
                if (child == null) {
                    continue;
                }
                sortChildren(child);
            }
        }
    }

    /**
     * Recurses into each child before converting this node, so children subtract their parent's
     * still-absolute top and right. The root has no parent and keeps absolute coordinates.
     */
    private void adjustLayout(DynamicLayout parent) {
        if (parent == null) {
            return;
        }

        float dw;

        List<DynamicLayout> children = parent.getChildren();
        if (children != null && children.size() > 0) {

            dw = 0;

            for (DynamicLayout child : children) {

                // Reset for each child, so a child's widening below depends only on its own
                // sub-children.
                float diff = 0;

                DynamicLayout tmpChil = child;
                // Only a child whose right edge is at least one child-width inside the parent's
                // right edge is checked for a matching sub-child.
                if (tmpChil.getRight() <= parent.getRight() - tmpChil.getWidth()) {
                    List<DynamicLayout> subChildren = tmpChil.getChildren();
                    if (subChildren != null && subChildren.size() > 0) {
                        diff = 0;
                        for (DynamicLayout subChild : subChildren) {
                            if (subChild.getElement().getType().equals(decrypt_string.decrypt(new int[]{48025, 245, 246, 254, 246, 180, 236, 247, 240, 246, 247}))) {
                                diff = subChild.getElement().getStyle().getOffset();
                                // Worked example: parent right 300, child right 100, offset -20,
                                // pad 5 gives dw = 20 + 300 - 100 + 5 = 225. A later matching
                                // sub-child overwrites both diff and dw.
                                dw = -diff + parent.getRight() - child.getRight() + child.getElement().getStyle().getPad();
                            }
                        }
                    }
                }
                adjustLayout(child);
                // 偏移过大时加宽子元素并平移其子元素
                if (diff <= -15) {
                    child.setWidth(child.getWidth() - diff);
                    child.setRight(child.getRight() + diff);
                    List<DynamicLayout> subChildren = child.getChildren();
                    for (DynamicLayout subChild : subChildren) {
                        subChild.setRight(subChild.getRight() - diff);
                    }
                }
            }
        } else {
            dw = 0;
        }

        DynamicLayout parentParent = parent.getParent();
        if (parentParent == null) {
            return;
        }
        // 转换为相对父元素的坐标
        float dt = parent.getTop() - parentParent.getTop();
        // Both values become offsets from the parent; for example, a top of 120 under a parent top
        // of 100 becomes 20.
        float right = parent.getRight() - parentParent.getRight();
        parent.setTop(dt);
        parent.setRight(right);
        // dw comes only from this node's own children scan. It widens the node leftward and moves
        // every child right by the same amount, so the children stay where they were on screen.
        if (dw > 0) {
            parent.setRight(parent.getRight() - dw);
            parent.setWidth(parent.getWidth() + dw);
            List<DynamicLayout> subChildren = parent.getChildren();
            for (DynamicLayout subChild : subChildren) {
                subChild.setRight(subChild.getRight() + dw);
            }
        }
    }

    public DynamicRootView getRootView() {
        return rootView();
    }

    public void releaseAll() {
        releaseView(getRootView());
    }

    /**
     * Releases children before their parent, descending through every ViewGroup; only
     * DynamicBaseWidget instances are released.
     */
    private void releaseView(View view) {
        if (view == null) {
            return;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                releaseView(child);
            }
        }
        if (view instanceof DynamicBaseWidget) {
            DynamicBaseWidget dynamicBaseWidget = (DynamicBaseWidget) view;
            dynamicBaseWidget.release();
        }
    }

    @Override
    public int getType() {
        // Returns 3 for a RenderResultHandler model and 2 otherwise. The value is passed to the
        // render monitor and to the root view.
        return renderModel instanceof RenderResultHandler ? 3 : 2;
    }

    public void pauseRender() {
        rootView.pause();
    }

    public void resumeRender() {
        rootView.resume();
    }

    public void setSoundMuted(boolean soundMuted) {
        rootView.setSoundMute(soundMuted);
    }

    private void displayLayout(DynamicLayout layoutRoot) {
        // A null root from the model fails with the same 123 or 113 pair used for missing template
        // data.
        if (layoutRoot == null) {
            int code = renderModel instanceof RenderResultHandler ? 123 : 113;
            rootView.onRenderFailed(code, decrypt_string.decrypt(new int[]{36732, 16, 29, 5, 19, 9, 8, 41, 18, 21, 8, 92, 21, 15, 92, 18, 9, 16, 16}));
            return;
        }
        adContext.getRenderMonitor().onRenderViewStart(getType());
        // Any exception while building the views becomes failure 128 or 118, with the exception
        // message appended.
        try {
            rootView.render(layoutRoot, getType());
        } catch (Exception e) {
            int code = renderModel instanceof RenderResultHandler ? 128 : 118;
            rootView.onRenderFailed(code, decrypt_string.decrypt(new int[]{60071, 194, 223, 196, 194, 215, 211, 206, 200, 201, 135, 206, 212, 135}) + e.getMessage());
        }
    }


    public DynamicRootView rootView() {
        return rootView;
    }

    public void setInteractionListener(InteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    private boolean hasChildViews() {
        if (rootView == null) {
            return false;
        }
        return rootView.getChildCount() != 0;
    }

    @Override
    public void onRenderFinish(final MaterialInfo meta) {
        if (rendered.get()) {
            return;
        }
        rendered.set(true);
        // Success needs both the meta flag and at least one child in the root view. Otherwise the
        // meta's own code and message are reported.
        if (meta.isSuccess() && hasChildViews()) {
            // The root is made to fill its container before it is handed to the callback.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            rootView.setLayoutParams(layoutParams);
            statusCallback.onSuccess(getRootView(), meta);
        } else {
            statusCallback.onFailure(meta.getErrorCode(), meta.getErrorMessage());
        }

    }

    @Override
    public void onClick(View clickView, int eventType, ClickInfo clickInfo) {
        if (interactionListener != null) {
            interactionListener.onInteraction(clickView, eventType, clickInfo);
        }
    }

    @Override
    public void onClick(View clickView, int eventType, ClickInfo clickInfo, int viewType) {
        if (interactionListener != null) {
            interactionListener.onInteraction(clickView, eventType, clickInfo, viewType);
        }
    }

    /**
     * Only type 2 acts, and that is the only type render schedules.
     */
    private class TimeoutTask implements Runnable {

        private int type;

        public TimeoutTask(int type) {
            this.type = type;
        }

        @Override
        public void run() {
            if (type == 2) {
                LogUtils.debug(decrypt_string.decrypt(new int[]{3475, 215, 234, 253, 242, 254, 250, 240, 193, 246, 253, 247, 246, 225}), decrypt_string.decrypt(new int[]{2215, 227, 222, 201, 198, 202, 206, 196, 135, 215, 198, 213, 212, 194, 135, 211, 206, 202, 194, 135, 200, 210, 211}));
                int code = renderModel instanceof RenderResultHandler ? 127 : 117;
                // Reports through the root view with no message, using the timeout pair 127 or
                // 117.
                rootView.onRenderFailed(code, null);
            }
        }
    }

    private void cancelTimeout() {
        try {
            if (timeoutFuture != null && !timeoutFuture.isCancelled()) {
                // cancel(false) does not interrupt a task that is already running, so a timeout
                // that has begun still reports its failure. Nulling the field makes a later call
                // skip this step.
                timeoutFuture.cancel(false);
                timeoutFuture = null;
            }
        } catch (Throwable e) {
            // When cancelling throws, the debug log below is skipped.
            e.printStackTrace();
            return;
        }

        try {
            LogUtils.debug(decrypt_string.decrypt(new int[]{57980, 56, 5, 18, 29, 17, 21, 31, 46, 25, 18, 24, 25, 14}), decrypt_string.decrypt(new int[]{57948, 11, 57, 62, 10, 53, 57, 43, 124, 14, 57, 50, 56, 57, 46, 124, 63, 61, 50, 63, 57, 48, 124, 40, 53, 49, 57, 51, 41, 40, 124, 40, 53, 49, 57, 46}));
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

}
