/*
 * Renders an ad template in an SSWebView and reports the result through a StatusCallback. The view
 * comes from WebViewPool, from its cached or idle list depending on AdContext.useCachedWebView();
 * if the pool returns null, a new SSWebView is built. render() checks the view, the URL and
 * templateJson, then either evaluates script in a reused view or loads the URL in a new one. The
 * page answers through onRenderFinish, which moves to the main thread and then either sizes, shows
 * and reports the view, or reports a failure. destroy() hands the view back to the pool or
 * destroys it, and onActivityDestroyed calls it only for the activity recorded by bindActivity().
 */
package com.bytedance.sdk.component.adexpress.cache;

import android.app.Activity;
import android.content.Context;
import android.content.MutableContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.component.adexpress.AdConfig;
import com.bytedance.sdk.component.adexpress.ClickInfo;
import com.bytedance.sdk.component.adexpress.WidgetCallback;
import com.bytedance.sdk.component.adexpress.render.AdContext;
import com.bytedance.sdk.component.adexpress.render.InteractionListener;
import com.bytedance.sdk.component.adexpress.render.MaterialInfo;
import com.bytedance.sdk.component.adexpress.render.Renderable;
import com.bytedance.sdk.component.adexpress.render.StatusCallback;
import com.bytedance.sdk.component.adexpress.render.Visible;
import com.bytedance.sdk.component.adexpress.cache2.TemplateCacheHelper;
import com.bytedance.sdk.component.adexpress.template.model.ResourceRecord;
import com.bytedance.sdk.component.adexpress.theme.ThemeListener;
import com.bytedance.sdk.component.adexpress.theme.ThemeStatusBroadcastReceiver;
import com.bytedance.sdk.component.adexpress.util.DisplayUtils;
import com.bytedance.sdk.component.utils.IntentLauncher;
import com.bytedance.sdk.component.utils.JsUtils;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.widget.SSWebView;
import com.common.decrypt_string;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Base class for WebView-based template renderers.
 * Handles the shared WebView acquisition, activity lifecycle binding,
 * size application, visibility management, and WebView loading.
 */
public abstract class BaseWebViewWidget implements Renderable, Visible, ThemeListener, WidgetCallback {
    // 标记是否从缓存复用
    private boolean fromCache = false;

    /**
     * Stays null when initWebView returns early for lack of a context, or when neither the pool
     * nor AdConfig.getContext() supplies a view; render() checks for this first and reports 102.
     */
    protected SSWebView webView;
    protected ResourceRecord resourceRecord;
    /**
     * Never assigned in this class; render() passes it to TemplateCacheHelper, and the 103
     * messages append whether it is null.
     */
    protected JSONObject templateJson;
    /**
     * Holds the value from the last MaterialInfo. applyMaterial uses it to choose between showing
     * and destroying the view, and destroy() uses it to choose between recycling and destroying.
     */
    protected boolean isVisible;
    /**
     * Passed to applyVisibility on every visible, unpaused result; it starts as GONE and this
     * class never changes it.
     */
    protected int currentVisibility = View.GONE; // 当前可见性状态
    private Context context;
    private AdContext adContext;
    private String cacheKey;
    /**
     * Volatile because onRenderFinish may run off the main thread while setTimedOut clears the
     * field; every use outside render() checks for null first.
     */
    private volatile StatusCallback statusCallback;
    /**
     * Makes a second destroy() call return at once, so onDestroy and the pool hand-back are not
     * repeated.
     */
    protected AtomicBoolean destroyed = new AtomicBoolean(false);
    private String url;
    private InteractionListener interactionListener;
    private boolean paused;
    /**
     * Zero means no activity is bound, and onActivityDestroyed ignores every event until
     * bindActivity stores a hash.
     */
    private int activityHash;
    // 是否使用严格的资源检查（非缓存模式下决定 103 的判定方式）
    private boolean strictResources = false;

    /**
     * Registers with the receiver before acquiring a view. In mutable-context mode the view comes
     * from initWebView; otherwise it comes straight from the pool, falling back to
     * AdConfig.getContext(). fromCache becomes true only for a view from the pool, and that later
     * makes render() run script instead of loading the URL.
     */
    public BaseWebViewWidget(Context context, AdContext adContext, ThemeStatusBroadcastReceiver receiver) {
        this.context = context;
        this.adContext = adContext;
        // Read once here; obtainWebView passes it to every pool lookup.
        this.cacheKey = adContext.getCacheKey();
        // 注册广播接收器
        receiver.registerListener(this);
        if (AdConfig.useMutableContext()) {
            initWebView();
        } else {
            webView = obtainWebView();

            if (webView == null) {
                Log.d(decrypt_string.decrypt(new int[]{14918, 17, 35, 36, 16, 47, 35, 49, 20, 35, 40, 34, 35, 52}),
                        decrypt_string.decrypt(new int[]{52928, 169, 174, 169, 180, 151, 165, 162, 150, 169, 165, 183, 250, 224, 163, 178, 165, 161, 180, 165, 224, 151, 165, 162, 150, 169, 165, 183}));
                if (AdConfig.getContext() != null) {
                    webView = new SSWebView(AdConfig.getContext());
                }
            } else {
                fromCache = true;
                Log.d(decrypt_string.decrypt(new int[]{14918, 17, 35, 36, 16, 47, 35, 49, 20, 35, 40, 34, 35, 52}),
                        decrypt_string.decrypt(new int[]{35720, 225, 230, 225, 252, 223, 237, 234, 222, 225, 237, 255, 178, 168, 250, 237, 253, 251, 237, 168, 223, 237, 234, 222, 225, 237, 255}));
            }
        }
    }

    /**
     * Initializes the WebView from the shared pool or creates a new one.
     */
    private void initWebView() {
        // 优先使用传入的 context，如果没有则使用 AdConfig.getContext()
        if (context == null && AdConfig.getContext() != null) {
            context = AdConfig.getContext();
        }

        // With no context at all, no view is created and webView stays null, so render() fails
        // with 102.
        if (context == null) {
            return;
        }

        webView = obtainWebView();

        if (webView == null) {
            android.util.Log.d(decrypt_string.decrypt(new int[]{12236, 155, 169, 174, 154, 165, 169, 187, 158, 169, 162, 168, 169, 190}),
                    decrypt_string.decrypt(new int[]{46006, 223, 216, 223, 194, 225, 211, 212, 224, 223, 211, 193, 140, 150, 213, 196, 211, 215, 194, 211, 150, 225, 211, 212, 224, 223, 211, 193, 150, 212, 207, 150, 215, 213, 194}));
            // 池中没有可用的 WebView 时，基于 MutableContextWrapper 新建
            webView = new SSWebView(new MutableContextWrapper(context.getApplicationContext()));
        } else {
            // Only a view supplied by the pool is marked as reused; a newly built one loads its
            // URL in render().
            fromCache = true;
            android.util.Log.d(decrypt_string.decrypt(new int[]{12236, 155, 169, 174, 154, 165, 169, 187, 158, 169, 162, 168, 169, 190}),
                    decrypt_string.decrypt(new int[]{32909, 228, 227, 228, 249, 218, 232, 239, 219, 228, 232, 250, 183, 173, 255, 232, 248, 254, 232, 173, 218, 232, 239, 219, 228, 232, 250}));
        }
    }

    /**
     * Makes the same cached-or-idle choice as recycleWebView, because both read
     * adContext.useCachedWebView().
     */
    private SSWebView obtainWebView() {
        if (adContext.useCachedWebView()) {
            return WebViewPool.getInstance().acquireCachedWebView(context, cacheKey);
        }
        return WebViewPool.getInstance().acquireIdleWebView(context, cacheKey);
    }

    private void recycleWebView() {
        if (adContext.useCachedWebView()) {
            WebViewPool.getInstance().recycleCached(webView);
        } else {
            WebViewPool.getInstance().recycleIdle(webView);
        }
    }

    /**
     * render() checks this before choosing a branch, so an empty or null URL fails with 102 even
     * for a reused view that never loads it.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Returns the underlying SSWebView instance.
     */
    public SSWebView getWebView() {
        return webView;
    }

    public void setInteractionListener(InteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void render(StatusCallback statusCallback) {
        // Stored before any check so that each failure below, and the later onRenderFinish, report
        // to this callback.
        this.statusCallback = statusCallback;
        // In mutable-context mode the SSWebView wrapper can exist without an inner WebView. Either
        // case fails with 102, and the message appends whether the wrapper itself was null.
        if (getWebView() == null || (AdConfig.useMutableContext() && getWebView().getWebView() == null)) {
            this.statusCallback.onFailure(102, decrypt_string.decrypt(new int[]{21029, 118, 118, 114, 64, 71, 83, 76, 64, 82, 5, 75, 80, 73, 73, 5, 76, 86, 5}) + (getWebView() == null) + decrypt_string.decrypt(new int[]{53105, 81, 30, 3, 81, 38, 20, 19, 7, 24, 20, 6, 81, 24, 2, 81, 31, 4, 29, 29}));
            return;
        }
        if (TextUtils.isEmpty(url)) {
            this.statusCallback.onFailure(102, decrypt_string.decrypt(new int[]{3892, 65, 70, 88, 20, 93, 71, 20, 81, 89, 68, 64, 77}));
            return;
        }
        AdContext context = adContext;
        // 资源完整性判定（103）：缓存模式下仅在渲染类型为 9 时检查；否则按 strictResources 选择宽松或严格检查
        String resourceMissingMsg = decrypt_string.decrypt(new int[]{9814, 50, 55, 34, 55, 118, 56, 35, 58, 58, 118, 63, 37, 118});
        // With pool caching off, templateJson fails with 103 when strictResources is false and
        // hasNonEmptyId rejects it, or when strictResources is true and hasAllResourceKeys rejects
        // it. With caching on, only type 9 is checked, through hasNonEmptyName. The base getType()
        // returns 0, so this class skips that check.
        if (!context.useCachedWebView()) {
            if (!strictResources && !TemplateCacheHelper.hasNonEmptyId(templateJson)) {
                this.statusCallback.onFailure(103, resourceMissingMsg + (templateJson == null));
                return;
            }
            if (strictResources && !TemplateCacheHelper.hasAllResourceKeys(templateJson)) {
                this.statusCallback.onFailure(103, decrypt_string.decrypt(new int[]{57337, 154, 145, 150, 144, 154, 156, 217, 152, 157, 217, 157, 152, 141, 152, 217, 151, 140, 149, 149, 217, 144, 138, 217}) + (templateJson == null));
                return;
            }
        } else if (getType() == 9 && !TemplateCacheHelper.hasNonEmptyName(templateJson)) {
            this.statusCallback.onFailure(103, resourceMissingMsg + (templateJson == null));
            return;
        }
        // The monitor learns whether the view was reused before onLoadStart fires in either
        // branch.
        context.getRenderMonitor().setReused(fromCache);
        if (fromCache) {
            // 复用的 WebView 直接执行渲染 JS
            String renderJs = decrypt_string.decrypt(new int[]{32737, 139, 128, 151, 128, 146, 130, 147, 136, 145, 149, 219, 150, 136, 143, 133, 142, 150, 207, 178, 165, 170, 190, 179, 164, 178, 164, 181, 190, 179, 164, 175, 165, 164, 179, 201, 200, 218, 150, 136, 143, 133, 142, 150, 207, 178, 165, 170, 190, 181, 179, 168, 166, 166, 164, 179, 190, 179, 164, 175, 165, 164, 179, 201, 200, 218});
            // A reused page is already loaded, so the render is started by evaluating script
            // rather than by reloading. If prepare or the evaluation throws, the view is destroyed
            // rather than returned to the pool, and the failure is reported as 102 with the
            // exception message.
            try {
                this.webView.prepare();
                context.getRenderMonitor().onLoadStart();
                JsUtils.evaluate(this.webView.getWebView(), renderJs);
            } catch (Exception e) {
                LogUtils.log(decrypt_string.decrypt(new int[]{18713, 78, 124, 123, 79, 112, 124, 110, 75, 124, 119, 125, 124, 107}),
                        decrypt_string.decrypt(new int[]{62831, 29, 10, 26, 28, 10, 79, 24, 10, 13, 25, 6, 10, 24, 79, 3, 0, 14, 11, 79, 9, 14, 6, 3, 79}));
                WebViewPool.getInstance().destroyWebView(this.webView);
                // 执行失败，通知失败状态
                this.statusCallback.onFailure(102, decrypt_string.decrypt(new int[]{45351, 75, 72, 70, 67, 7, 66, 95, 68, 66, 87, 83, 78, 72, 73, 7, 78, 84, 7}) + e.getMessage());
            }
        } else {
            // 新的 WebView，正常加载 URL
            SSWebView webView = getWebView();
            // prepare and onLoadStart come before loadUrl, as in the reuse branch, so the monitor
            // records the start before loading begins.
            webView.prepare();
            context.getRenderMonitor().onLoadStart();
            webView.loadUrl(url);
        }
    }

    public SSWebView getCurrentWebView() {
        return getWebView();
    }

    /**
     * The flag and the subclass hook come before any check of the view, so onDestroy runs even
     * when no view exists. The view is detached from its parent first, because an Android view can
     * have only one parent. A view whose last result was visible goes back to the pool; otherwise
     * the view is destroyed.
     */
    public void destroy() {
        if (destroyed.get()) {
            return;
        }

        destroyed.set(true);
        onDestroy();

        if (webView == null) {
            return;
        }

        if (webView.getParent() != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        if (isVisible) {
            recycleWebView();
        } else {
            WebViewPool.getInstance().destroyWebView(webView);
        }
    }

    public void resumeWebView() {
        if (getWebView() == null) {
            return;
        }
        // Any exception from resumeTimers is dropped. The call acts on the timers of every WebView
        // in the process, not only this one.
        try {
            getWebView().getWebView().resumeTimers();
        } catch (Exception ignored) {
        }
    }

    /**
     * While paused, a visible result is passed to notifyStatus instead of being shown.
     */
    public void setPaused(boolean isPaused) {
        this.paused = isPaused;
    }

    /** After a time-out the render's late outcome is dropped. */
    public void setTimedOut(boolean timedOut) {
        // Clearing the callback turns every later report into a no-op. Passing false does not
        // restore it; only a new render() sets one.
        if (timedOut) {
            statusCallback = null;
        }
    }

    @Override
    public void onRenderFinish(final MaterialInfo materialInfo) {
        // A null result fails with 105 and leaves isVisible unchanged.
        if (materialInfo == null) {
            if (statusCallback != null) {
                statusCallback.onFailure(105, decrypt_string.decrypt(new int[]{28471, 69, 82, 89, 83, 82, 69, 101, 82, 68, 66, 91, 67, 23, 94, 68, 23, 89, 66, 91, 91}));
            }
            return;
        }
        final boolean visible = materialInfo.isVisible();
        final float width = (float) materialInfo.getWidth();
        final float height = (float) materialInfo.getHeight();

        // Only type 0, the base default, requires a positive size. For example, width 320 with
        // height 0 fails with 105 before isVisible is updated.
        if (getType() == 0) {
            if (width <= 0 || height <= 0) {
                if (statusCallback != null) {
                    statusCallback.onFailure(105, decrypt_string.decrypt(new int[]{33820, 107, 117, 120, 104, 116, 60, 117, 111, 60}) + width + decrypt_string.decrypt(new int[]{30386, 218, 215, 219, 213, 218, 198, 146, 219, 193, 146}) + height);
                }
                return;
            }
        }
        // 记录 visible 状态
        isVisible = visible;

        // Layout and visibility changes must run on the main thread, so a result from another
        // thread is posted to the main looper. The size values are captured as finals for the
        // Runnable.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            applyMaterial(materialInfo, width, height);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    applyMaterial(materialInfo, width, height);
                }
            });
        }
    }

    /**
     * onDisplayChanged runs first, then one of three outcomes follows. A visible, unpaused result
     * sizes the view, applies currentVisibility and reports success with the view. An invisible
     * result destroys the view through the pool and forwards the material's code and message. A
     * visible but paused result only forwards the code and message.
     */
    private void applyMaterial(MaterialInfo materialInfo, float width, float height) {
        onDisplayChanged(isVisible, materialInfo.getErrorCode());
        if (isVisible && !paused) {
            applySize(width, height);
            applyVisibility(currentVisibility);
            if (statusCallback != null) {
                statusCallback.onSuccess(getWebView(), materialInfo);
            }
        } else if (!isVisible) {
            // 不可见时销毁 WebView 并回传状态
            WebViewPool.getInstance().destroyWebView(webView);
            notifyStatus(materialInfo.getErrorCode(), materialInfo.getErrorMessage());
        } else {
            notifyStatus(materialInfo.getErrorCode(), materialInfo.getErrorMessage());
        }
    }

    @Override
    public void onClick(View view, int clickType, ClickInfo clickInfo) {
        if (interactionListener != null) {
            interactionListener.onInteraction(view, clickType, clickInfo);
        }
    }

    @Override
    public void onClick(View view, int interactionType, ClickInfo clickInfo, int interactCode) {
        if (interactionListener != null) {
            interactionListener.onInteraction(view, interactionType, clickInfo, interactCode);
        }
    }

    @Override
    public View getView() {
        return getCurrentWebView();
    }

    /**
     * Applies dimensions to the WebView based on size and current screen scale.
     */
    private void applySize(float size, float webHeight) {
        // The monitor is told before layout changes. In mutable-context mode a type 9 widget fills
        // its parent and ignores the given size. Otherwise both dp values go through dpToPx and
        // are truncated to int, so 100.7 px becomes 100. Existing params are cast to
        // FrameLayout.LayoutParams, so the view must not carry another params type.
        adContext.getRenderMonitor().onSizeApplied();
        if (AdConfig.useMutableContext() && getType() == 9) {
            FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) getWebView().getLayoutParams();
            if (layoutParams1 == null) {
                layoutParams1 = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                );
            }
            layoutParams1.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams1.height = ViewGroup.LayoutParams.MATCH_PARENT;
            getWebView().setLayoutParams(layoutParams1);
        } else {
            int width = (int) DisplayUtils.dpToPx(context, size);
            int height = (int) DisplayUtils.dpToPx(context, webHeight);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getWebView().getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new FrameLayout.LayoutParams(width, height);
            }
            layoutParams.width = width;
            layoutParams.height = height;
            getWebView().setLayoutParams(layoutParams);
        }
    }

    /**
     * Every status goes to onFailure, with the material's error message as the text, and nothing
     * is sent once the callback has been cleared.
     */
    private void notifyStatus(int code, String json) {
        if (statusCallback != null) {
            statusCallback.onFailure(code, json);
        }
    }

    /**
     * Only the hash is kept, so this widget holds no reference to the activity after binding.
     */
    private int getActivityHash(Activity activity) {
        return activity.hashCode();
    }

    /**
     * 记录 WebView 所在的 Activity，以便在其销毁时释放 WebView。
     */
    public void bindActivity() {
        // The subclass hook runs before the lookup. If no activity is found, activityHash keeps
        // its earlier value, which is zero when it was never bound.
        onBindActivity();
        Activity activity = IntentLauncher.findActivity(webView);
        if (activity != null) {
            activityHash = getActivityHash(activity);
        }
    }

    /**
     * Called when an activity is destroyed; destroys the WebView if it belongs to this widget.
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
        // Matching uses hashCode, so teardown happens only for an activity whose hash equals the
        // one recorded. onAfterDestroy runs even when destroy() had already run and returned
        // early.
        if (activityHash != 0 && activity != null && activity.hashCode() == activityHash) {
            LogUtils.log(decrypt_string.decrypt(new int[]{44656, 39, 21, 18, 38, 25, 21, 7, 34, 21, 30, 20, 21, 2}), decrypt_string.decrypt(new int[]{20096, 242, 229, 236, 229, 225, 243, 229, 160, 230, 242, 239, 237, 160, 225, 227, 244, 233, 246, 233, 244, 249, 160, 239, 238, 196, 229, 243, 244, 242, 239, 249}));
            destroy(); // 按 isVisible 决定回收到池中或销毁
            onAfterDestroy();
        }
    }

    /**
     * Subclass hook: called from bindActivity() to register platform-specific listeners.
     */
    protected void onBindActivity() {
    }

    /**
     * Subclass hook: called from destroy() to perform platform-specific cleanup.
     */
    public abstract void onDestroy();

    /**
     * Subclass hook: called from onActivityDestroyed() after destroy().
     */
    protected void onAfterDestroy() {
    }

    /**
     * Called by applyMaterial on the main thread, right after applySize, with currentVisibility.
     */
    public abstract void applyVisibility(int visibility);

    @Override
    public int getType() {
        // Type 0 turns on the positive-size check in onRenderFinish and skips the type 9 branches
        // in render and applySize.
        return 0;
    }

    /**
     * Runs on the main thread with isVisible and the material's error code before each result is
     * applied.
     */
    protected void onDisplayChanged(boolean visible, int type) {

    }

    public AdContext getAdContext() {
        return adContext;
    }
}
