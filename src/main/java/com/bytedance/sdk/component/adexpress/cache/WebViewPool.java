/*
 * Keeps a process-wide singleton with two lists of reusable SSWebView instances, an idle list and
 * a free list, each capped by a limit read from AdConfig when the singleton is first built.
 * Callers take a view from the front of a list with acquireIdleWebView or acquireCachedWebView.
 * They give it back with recycleIdle or recycleCached, which reset the view and clear its listener
 * callback before adding it back; a view offered to a full list is destroyed. Keyed by hashCode,
 * the instance also keeps one WebViewListener per web view, exposed to JavaScript, and one
 * JsCallbackHolder per JsonEngine, which dispatchJsResult and dispatchJsError use to deliver
 * results on the main thread.
 */
package com.bytedance.sdk.component.adexpress.cache;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.sdk.component.adexpress.template.config.AdConfig;
import com.bytedance.sdk.component.adexpress.template.config.AdConfigHolder;
import com.bytedance.sdk.component.utils.JsonEngine;
import com.bytedance.sdk.component.request2.WebViewBridge;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.utils.MainThreadPoster;
import com.bytedance.sdk.component.widget.SSWebView;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 双池 WebView 管理器
 * - idlePool: 空闲池；
 * - freePool: 归还缓冲池。
 */
public class WebViewPool {
    private static volatile WebViewPool instance;

    /**
     * Static, but the constructor overwrites them, so the defaults of 10 apply only while
     * AdConfigHolder returns no config.
     */
    private static int idlePoolLimit = 10;
    private static int freePoolLimit = 10;

    private static final byte[] lock = new byte[0];
    private final AtomicBoolean initFlag = new AtomicBoolean(false);

    /**
     * Both lists are used first in, first out: acquire removes index 0 and add appends, so the
     * view that was returned earliest is reused first.
     */
    private List<SSWebView> idleWebViews = new ArrayList<>();
    private List<SSWebView> freeWebViews = new ArrayList<>();

    /**
     * Keyed by the view's hashCode so a listener outlives recycling and is reused when the same
     * view is bound again; this class never removes entries.
     */
    private Map<Integer, WebViewListener> webViewListeners = new HashMap<>();
    private Map<Integer, JsCallbackHolder> callbackHolders = new HashMap<>();

    private WebViewPool() {
        AdConfig adConfig = AdConfigHolder.getInstance().getConfig();
        // With a null config the static limits keep their current values.
        if(adConfig != null){
            idlePoolLimit = adConfig.getIdlePoolLimit();
            freePoolLimit = adConfig.getFreePoolLimit();
        }

    }

    public static WebViewPool getInstance() {
        // Double-checked locking; instance is volatile, so other threads see a fully constructed
        // pool.
        if (instance == null) {
            synchronized (WebViewPool.class) {
                if (instance == null) {
                    instance = new WebViewPool();
                }
            }
        }
        return instance;
    }

    // ---------- 对外 API ----------

    /**
     * 从缓存池取WebView
     */
    public SSWebView acquireCachedWebView(Context context, String key) {
        // An empty free list returns null and creates no view, so the caller must build one;
        // context and key are not used here.
        if (getCachedCount() <= 0) {
            return null;
        }

        SSWebView webView = freeWebViews.remove(0);
        if (webView == null) {
            return null;
        }
        LogUtils.log(decrypt_string.decrypt(new int[]{33209, 238, 220, 219, 239, 208, 220, 206, 233, 214, 214, 213}), decrypt_string.decrypt(new int[]{38979, 36, 38, 55, 99, 20, 38, 33, 21, 42, 38, 52, 99, 37, 49, 44, 46, 99, 51, 44, 44, 47, 120, 99, 32, 54, 49, 49, 38, 45, 55, 99, 34, 53, 34, 42, 47, 34, 33, 47, 38, 99, 32, 44, 54, 45, 55, 121, 99}) + freeWebViews.size());
        return webView;
    }

    /**
     * 归还到 freePool，池满时销毁
     */
    public void cacheWebView(SSWebView webView) {
        if (webView == null) {
            return;
        }

        // When the list is at its limit the view is destroyed rather than kept, and a view already
        // in the list is not added a second time.
        if (freeWebViews.size() >= freePoolLimit) {
            LogUtils.log(decrypt_string.decrypt(new int[]{20049, 6, 52, 51, 7, 56, 52, 38, 1, 62, 62, 61}),
                    decrypt_string.decrypt(new int[]{51352, 207, 253, 250, 206, 241, 253, 239, 184, 232, 247, 247, 244, 184, 241, 235, 184, 254, 237, 244, 244, 79764, 252, 253, 235, 236, 234, 247, 225, 184, 239, 253, 250, 238, 241, 253, 239}));
            webView.destroy();
        } else if (!freeWebViews.contains(webView)) {
            freeWebViews.add(webView);
            LogUtils.log(decrypt_string.decrypt(new int[]{20049, 6, 52, 51, 7, 56, 52, 38, 1, 62, 62, 61}), new StringBuilder().append(decrypt_string.decrypt(new int[]{29793, 19, 4, 2, 24, 2, 13, 4, 65, 54, 4, 3, 55, 8, 4, 22, 101229, 2, 20, 19, 19, 4, 15, 21, 65, 0, 23, 0, 8, 13, 0, 3, 13, 4, 65, 2, 14, 20, 15, 21, 91, 65})).append(freeWebViews.size()).toString());
        }
    }

    /**
     * 重置后回收到缓冲池
     */
    public void recycleCached(SSWebView webView) {
        if (webView == null) {
            return;
        }
        // Reset comes first so the next caller gets a cleared view; unbinding keeps the listener
        // object but drops its callback.
        webView.reset();
        unbindWebViewListener(webView);

        cacheWebView(webView);
    }

    // ---------- idle池 ----------
    /**
     * 从空闲池取（可能为 null）
     */
    public SSWebView acquireIdleWebView(Context context, String key) {
        // Same contract as acquireCachedWebView, but for the idle list: null when empty, otherwise
        // the oldest entry is removed.
        if (getIdleCount() <= 0) {
            return null;
        }
        SSWebView webView = idleWebViews.remove(0);
        if (webView == null) {
            return null;
        }
        LogUtils.log(decrypt_string.decrypt(new int[]{3473, 198, 244, 243, 199, 248, 244, 230, 193, 254, 254, 253}), decrypt_string.decrypt(new int[]{37015, 240, 242, 227, 183, 192, 242, 245, 193, 254, 242, 224, 183, 241, 229, 248, 250, 183, 231, 248, 248, 251, 172, 183, 244, 226, 229, 229, 242, 249, 227, 183, 246, 225, 246, 254, 251, 246, 245, 251, 242, 183, 244, 248, 226, 249, 227, 173, 183}) + getIdleCount());

        return webView;
    }

    /**
     * 重置后回收到 idlePool
     */
    public void recycleIdle(SSWebView webView) {
        if (webView == null) {
            return;
        }
        webView.reset();
        unbindWebViewListener(webView);

        addIdleWebView(webView);
    }

    /**
     * 加入idle池
     */
    public void addIdleWebView(SSWebView webView) {
        if (webView == null) {
            return;
        }

        // When the list is at its limit the view is destroyed, and duplicates are ignored, as in
        // cacheWebView.
        if (idleWebViews.size() >= idlePoolLimit) {
            LogUtils.log(decrypt_string.decrypt(new int[]{45809, 166, 148, 147, 167, 152, 148, 134, 161, 158, 158, 157}),
                    decrypt_string.decrypt(new int[]{54153, 222, 236, 235, 223, 224, 236, 254, 169, 249, 230, 230, 229, 169, 224, 250, 169, 239, 252, 229, 229, 76933, 237, 236, 250, 253, 251, 230, 240, 169, 254, 236, 235, 255, 224, 236, 254}));
            webView.destroy();
        } else if (!idleWebViews.contains(webView)) {
            idleWebViews.add(webView);
            LogUtils.log(decrypt_string.decrypt(new int[]{45809, 166, 148, 147, 167, 152, 148, 134, 161, 158, 158, 157}), new StringBuilder().append(decrypt_string.decrypt(new int[]{5177, 75, 92, 90, 64, 90, 85, 92, 25, 110, 92, 91, 111, 80, 92, 78, 125749, 90, 76, 75, 75, 92, 87, 77, 25, 88, 79, 88, 80, 85, 88, 91, 85, 92, 25, 90, 86, 76, 87, 77, 3, 25})).append(getIdleCount()).toString());
        }
    }

    /**
     * 真正销毁
     */
    public boolean destroyWebView(SSWebView webView) {
        // Returns false only for null. The view is not removed from either list or from the
        // listener map, so callers must not destroy a view that is still pooled.
        if (webView == null) {
            return false;
        }

        LogUtils.log(decrypt_string.decrypt(new int[]{36040, 159, 173, 170, 158, 161, 173, 191, 152, 167, 167, 164}),
                decrypt_string.decrypt(new int[]{55516, 139, 185, 190, 138, 181, 185, 171, 252, 174, 185, 178, 184, 185, 174, 252, 186, 189, 181, 176, 252, 189, 178, 184, 252, 189, 190, 189, 178, 184, 179, 178}));
        webView.destroy();
        return true;
    }

    /**
     * 清空两个池
     */
    public void clearPools() {

        // Null entries are skipped, and each list is cleared after its views are destroyed; the
        // listener and callback maps are left as they are.
        for (SSWebView sswebView : idleWebViews) {
            if (sswebView != null) {
                sswebView.destroy();
            }
        }
        idleWebViews.clear();


        for (SSWebView sswebView : freeWebViews) {
            if (sswebView != null) {
                sswebView.destroy();
            }
        }
        freeWebViews.clear();

    }

    public int getIdleCount() {
        return idleWebViews.size();
    }

    public int getCachedCount() {
        return freeWebViews.size();
    }

    public int getTotalCount() {
        return getIdleCount() + getCachedCount();
    }

    public void bindWebViewListener(SSWebView ssWebView, ClientCallback clientCallback) {
        if (ssWebView == null) {
            return;
        }
        // A null callback is ignored rather than clearing the binding; use unbindWebViewListener
        // to detach.
        if (clientCallback == null) {
            return;
        }

        // An existing listener only has its callback swapped, so one listener object per view is
        // registered again on every bind.
        WebViewListener webViewListener = webViewListeners.get(ssWebView.hashCode());
        if (webViewListener != null) {
            webViewListener.setCallback(clientCallback);
        } else {
            webViewListener = new WebViewListener(clientCallback);
            webViewListeners.put( ssWebView.hashCode(), webViewListener);
        }

        ssWebView.addJavascriptInterface(webViewListener, decrypt_string.decrypt(new int[]{1694, 205, 218, 213, 193, 215, 208, 212, 219, 221, 202, 193, 217, 210, 209, 220, 223, 210}));
    }

    public void unbindWebViewListener(SSWebView ssWebView) {
        if (ssWebView == null) {
            return;
        }

        WebViewListener webViewListener = webViewListeners.get(ssWebView.hashCode());
        // Only the callback is cleared: the listener stays in the map, and nothing here removes
        // the JavaScript interface from the view.
        if (webViewListener != null) {
            webViewListener.setCallback(null);
        }
    }

    private static void runOnMainThread(Runnable runnable) {
        // On the main thread the runnable runs inline, before the caller returns; from any other
        // thread it is posted and runs later.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            MainThreadPoster.getHandler().post(runnable);
        }
    }

    /**
     * 主线程执行JS结果回调
     *
     * @param engine JS回调引擎
     * @param bridge 绑定到回调的 bridge
     * @param result JS回调结果
     */
    public void dispatchJsResult(final JsonEngine engine, final WebViewBridge bridge, final String result) {
        // A null engine or bridge, or an empty result, is dropped silently with no error callback.
        if (engine == null) {
            return;
        }
        if (bridge == null) {
            return;
        }
        if (TextUtils.isEmpty(result)) {
            return;
        }

        // One holder per engine hashCode, with the bridge replaced on each call, so the latest
        // bridge is the one attached.
        JsCallbackHolder jsCallbackHolder = callbackHolders.get(engine.hashCode());
        if (jsCallbackHolder != null) {
            jsCallbackHolder.setBridge(bridge);
        } else {
            jsCallbackHolder = new JsCallbackHolder(bridge);
            callbackHolders.put(engine.hashCode(), jsCallbackHolder);
        }

        final JsCallbackHolder holder = jsCallbackHolder;

        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The holder is shared across calls. When this runnable is posted, a later
                // dispatchJsResult for the same engine can swap the bridge before it runs, and the
                // result then goes out with the newer bridge.
                engine.sendResult(holder, result);
            }
        });
    }

    /**
     * 主线程执行错误回调
     *
     * @param engine  JS回调引擎
     * @param message 错误信息
     */
    public void dispatchJsError(final JsonEngine engine, final String message) {
        if (engine == null) {
            return;
        }
        if (TextUtils.isEmpty(message)) {
            return;
        }

        JsCallbackHolder jsCallbackHolder = callbackHolders.get(engine.hashCode());
        if (jsCallbackHolder != null) {
            // An error clears the bridge on an existing holder but never creates one, and
            // sendError receives no holder.
            jsCallbackHolder.setBridge(null);
        }

        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                engine.sendError(message);
            }
        });
    }
}
