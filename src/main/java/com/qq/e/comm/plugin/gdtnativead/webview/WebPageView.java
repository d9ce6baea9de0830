/*
 * Wraps an AdWebView so the loader can drive it and its visibility can be controlled. The
 * constructor registers an action processor on the page's bridge. It also installs a web client
 * that reports load errors and page completion to the PageLoadControl, and leaves the view
 * transparent and invisible. show() asks the loader whether the page finished cleanly before
 * making it visible, and dismiss() fades it out and hides it again.
 */
package com.qq.e.comm.plugin.gdtnativead.webview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.webview.AdWebView;
import com.qq.e.comm.plugin.webview.WebPageBase;
import com.qq.e.comm.plugin.urlaction.ActionHandler;

/**
 * 页面视图实现：
 * <ul>
 *     <li>管理WebView容器与动画</li>
 * </ul>
 */
class WebPageView implements PageViewControl {

    private final PageLoadControl pageLoader;
    private final AdWebView webContainer;
    private ObjectAnimator fadeAnimator;
    /**
     * Whether show() last made the view visible; dismiss() animates only while it is true.
     */
    private boolean visible;
    /**
     * Receives close and action events from the page; events arriving before setListener() are
     * dropped.
     */
    private PageViewEvents.Listener listener;

    /**
     * 创建页面视图实现。
     *
     * @param pageLoader 加载控制器。
     * @param webContainer WebView容器。
     */
    public WebPageView(PageLoadControl pageLoader, AdWebView webContainer) {
        this.pageLoader = pageLoader;
        this.webContainer = webContainer;

        initView(pageLoader);
    }

    private void registerActions(AdData adData) {
        ActionHandler actionHandler = this.webContainer.getBridge();
        // Without a bridge no processor is registered, so close and action events from the page
        // never reach the listener.
        if (actionHandler == null) {
            return;
        }

        // The callback reads this view's listener at event time, so a listener set later still
        // receives the events.
        PageActionCallback callback = new PageActionCallback(adData, new PageViewEvents.Listener() {
            @Override
            public void onClose() {
                notifyClose();
            }

            @Override
            public void onAction(View bannerView, String url) {
                notifyListener(bannerView, url);
            }
        });

        actionHandler.addProcessor(decrypt_string.decrypt(new int[]{ 36934, 48, 47, 34, 35, 41, 21, 35, 52, 48, 47, 37, 35 }), callback);
    }

    private void initView(PageLoadControl pageLoader) {
        AdData adData = pageLoader.getAdInfo();

        registerActions(adData);
        setWebClient();

        View view = getView();
        if (view != null) {
            // Background colour 0 is fully transparent, and the view starts hidden until show()
            // succeeds.
            view.setBackgroundColor(0);
        }
        hideView();
    }

    private void hideView() {
        View view = getView();
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }

        visible = false;
    }

    private void setWebClient() {
        webContainer.setClient(new WebPageBase() {
            @Override
            public void onReceivedError(int errorCode, String description, String failingUrl) {
                // Load errors and the main page's HTTP errors both go to pageLoader.loadUrl, which
                // reports the URL once and passes it to the view at most once per cycle.
                super.onReceivedError(errorCode, description, failingUrl);
                if (null != pageLoader) {
                    pageLoader.loadUrl(failingUrl);
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);

                // Fallback URL used below Lollipop, where the request cannot be queried, or when
                // the request or its URL is missing.
                String url = decrypt_string.decrypt(new int[]{ 29489 });
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (request != null) {
                        // Only errors of the main page count; sub-resource errors are ignored.
                        if (!request.isForMainFrame()) {
                            return;
                        }
                        Uri requestedUrl = request.getUrl();
                        if (requestedUrl != null) {
                            url = requestedUrl.toString();
                        }
                    }
                }

                if (null != pageLoader) {
                    pageLoader.loadUrl(url);
                }
            }

            @Override
            public void onPageFinished(String s) {
                super.onPageFinished(s);
                // Each page finish calls resume(), which marks the page shown unless an error was
                // reported this cycle.
                if (null != pageLoader) {
                    pageLoader.resume();
                }
            }
        });
    }

    @Override
    public View getView() {
        return webContainer.getView();
    }

    /**
     * 内部方法：通知监听器。
     *
     * @param v 点击视图。
     * @param url 目标链接。
     */
    void notifyListener(View v, String url) {
        if (null != listener) {
            listener.onAction(v, url);
        }
    }

    @Override
    public void setListener(PageViewEvents.Listener listener) {
        this.listener = listener;
    }

    /**
     * 通知关闭动作。
     */
    void notifyClose() {
        if (null != listener) {
            listener.onClose();
        }
    }

    @Override
    public void destroy() {
        // The container is destroyed first; the loader's destroy() then reports a load that never
        // finished or a page that was never shown.
        webContainer.destroy();
        if (null != pageLoader) {
            pageLoader.destroy();
        }
    }

    @Override
    public void dismiss() {
        // Fades only a visible view, over 700 ms from its current opacity to 0.
        if (getView() != null && visible) {
            fadeAnimator = ObjectAnimator.ofFloat(getView(), View.ALPHA, 0.0F);
            fadeAnimator.setDuration(700);
            fadeAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    View view = getView();
                    if (view != null) {
                        // Restores full opacity before hiding so a later show() displays the page
                        // at normal alpha.
                        view.setAlpha(1.0F);
                        hideView();
                    }
                    fadeAnimator = null;
                }
            });
            fadeAnimator.start();
        }
    }

    @Override
    public void loadUrl(String url) {
        webContainer.loadUrl(url);
    }

    @Override
    public boolean show() {
        // Stays false unless the loader approves and a view exists.
        boolean ret = false;

        if (pageLoader != null) {
            // stop() must run before retry(): it marks the load finished and sends its report, and
            // retry() then returns true only if the page finished without a load error.
            pageLoader.stop();

            if (pageLoader.retry()) {
                View view = getView();
                if (view != null) {
                    // cancel() runs the end listener, which restores alpha and hides the view, so
                    // it has to happen before the view is made visible below.
                    if (fadeAnimator != null) {
                        fadeAnimator.cancel();
                    }

                    view.setVisibility(View.VISIBLE);
                    visible = true;
                    ret = true;
                }
            }
        }

        return ret;
    }

}
