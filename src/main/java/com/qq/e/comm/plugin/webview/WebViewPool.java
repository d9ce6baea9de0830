/*
 * Keeps idle ExtendedWebView instances per string key so later pages can reuse them instead of
 * building new ones. Each view is created inside a MutableContextWrapper; acquire points that
 * wrapper at the caller's context, while release points it back at the application context, pauses
 * and resets the view, and queues it up to maxPoolSize per key, destroying the surplus.
 * destroyWebViews posts work through ThreadUtil that destroys either one pooled view or all of
 * them. One shared instance is obtained through getInstance.
 */
package com.qq.e.comm.plugin.webview;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.ads.comm.plugin.util.ThreadUtil;
import com.qq.ads.comm.plugin.util.ViewUtil;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;

public class WebViewPool {
    /**
     * Maps each key to its queue of idle views; a key's queue is created on the first release
     * under that key.
     */
    private final Map<String, Queue<ExtendedWebView>> pools = new ConcurrentHashMap();
    /**
     * Read once from the state store with a default of 2; with 2, a third view released under one
     * key while two already wait is destroyed rather than queued.
     */
    private final int maxPoolSize;

    /**
     * Always wraps the context in a MutableContextWrapper, which acquire and release rely on when
     * they swap the base context later.
     */
    private ExtendedWebView createWebView(Context context) {
        ExtendedWebView webView;
        try {
            webView = new ExtendedWebView(new MutableContextWrapper(context));
        } catch (Resources.NotFoundException unused) {
            // If the view cannot be built with the given context, API 21 and 22 retry with a
            // configuration context made from a fresh Configuration, and other API levels retry
            // with the application context.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                webView = new ExtendedWebView(new MutableContextWrapper(context.getApplicationContext()));
            } else {
                webView = new ExtendedWebView(new MutableContextWrapper(context.createConfigurationContext(new Configuration())));
            }
        }
        return webView;
    }

    /**
     * Class initialization rules create the instance lazily and only once, on the first
     * getInstance call.
     */
    private static final class Holder {
        private static final WebViewPool instance = new WebViewPool();

        private Holder() {
        }
    }

    public static WebViewPool getInstance() {
        return Holder.instance;
    }

    private WebViewPool() {
        this.maxPoolSize = PluginManager.getInstance().getStateStore().getInt(decrypt_string.decrypt(new int[]{36553, 190, 191, 164, 170, 170}), 2);
    }

    public ExtendedWebView acquire(Context context, String key) {
        Queue<ExtendedWebView> queue = this.pools.get(key);
        ExtendedWebView pooled = queue != null && !queue.isEmpty() ? queue.poll() : null;
        // A missing or empty queue yields a brand-new view; a pooled view is instead rebound from
        // the application context it was parked on to the caller's context.
        if (pooled == null) {
            return createWebView(context);
        }
        ((MutableContextWrapper) pooled.getContext()).setBaseContext(context);
        return pooled;
    }

    public void destroyWebViews(WebView webView) {
        ThreadUtil.post(new Runnable() {
            public void run() {
                // Removal goes through the iterator so queues can shrink during the walk; keys
                // stay mapped, possibly to empty queues, unless webView is null.
                if (!WebViewPool.this.pools.isEmpty()) {
                    Iterator it = WebViewPool.this.pools.entrySet().iterator();
                    while (it.hasNext()) {
                        Queue queue = (Queue) ((Map.Entry) it.next()).getValue();
                        if (queue != null && !queue.isEmpty()) {
                            Iterator it2 = queue.iterator();
                            while (it2.hasNext()) {
                                ExtendedWebView extendedWebView = (ExtendedWebView) it2.next();
                                WebView target = webView;
                                // A null target destroys every pooled view, otherwise only the matching one
                                if ((target == null && extendedWebView != null) || (target != null && extendedWebView == target)) {
                                    extendedWebView.destroy();
                                    it2.remove();
                                }
                            }
                        }
                    }
                    if (webView == null) {
                        WebViewPool.this.pools.clear();
                    }
                }
            }
        });
    }

    public void release(ExtendedWebView extendedWebView, String key) {
        if (extendedWebView == null) {
            return;
        }
        // Views without a key, without a mutable wrapper or already destroyed cannot be rebound on
        // reuse, so they are destroyed and detached at once.
        if (TextUtils.isEmpty(key) || !(extendedWebView.getContext() instanceof MutableContextWrapper) || extendedWebView.isDestroyed()) {
            extendedWebView.destroy();
            ViewUtil.removeFromParent(extendedWebView);
            return;
        }
        Queue queue = this.pools.get(key);
        if (queue == null) {
            queue = new LinkedList();
            this.pools.put(key, queue);
        }
        // A view already queued is left untouched, so releasing it twice neither duplicates it nor
        // detaches it from its parent.
        if (queue.contains(extendedWebView)) {
            return;
        }
        if (queue.size() < this.maxPoolSize) {
            MutableContextWrapper mutableContextWrapper = (MutableContextWrapper) extendedWebView.getContext();
            // Pointing the wrapper at the application context keeps the parked view from holding
            // on to the caller's context.
            mutableContextWrapper.setBaseContext(mutableContextWrapper.getApplicationContext());
            extendedWebView.setPaused(true);
            extendedWebView.resetForRecovery();
            queue.offer(extendedWebView);
            Logger.log(decrypt_string.decrypt(new int[]{143, 216, 234, 237, 249, 230, 234, 248, 88450, 95655, 130965, 86575, 86506, 87633, 91577, 93423}), new Object[0]);
        } else {
            extendedWebView.destroy();
        }
        // Queued and destroyed views alike are detached from any parent view.
        ViewUtil.removeFromParent(extendedWebView);
    }
}
