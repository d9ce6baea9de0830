/*
 * Shows a full-screen WebView page inside the host activity for the login and pay flows that
 * handleCloseMode tells apart by mode. onCreate builds the layout, configures the WebView clients,
 * reads the mode and the back-kill flag from the params map, and loads the start URL through
 * loadPage. loadPage attaches the JsBridge only when isTrustedUrl accepts that URL. The page
 * callbacks keep targetUrl on the latest page, and every bridge method except close re-checks it
 * with isTrustedUrl before acting on login, pay, cookie or history requests. On destroy,
 * handleCloseMode reports an unfinished login or pay to the managers before the WebView is torn
 * down.
 */
package com.vivo.unionsdk.cookie;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.vivo.sdkplugin.PluginManager;
import com.vivo.sdkplugin.data.PluginInfo;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.manager.AccountCookieManager;
import com.vivo.unionsdk.manager.LoginManager;
import com.vivo.unionsdk.manager.SdkManager;
import com.vivo.unionsdk.pay.VivoPayManager;
import com.vivo.unionsdk.ui.BasePage;
import com.vivo.unionsdk.utils.DensityUtil;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 显示 webview 页面
 */

public class WebViewDialog extends BasePage {

    /**
     * Created in initLayout and set to null in onDestroy. The null checks elsewhere guard calls
     * that arrive after teardown.
     */
    private WebView webView;
    /**
     * Full-size overlay above the page that initLayout starts hidden. While it is visible, a tap
     * on the WebView hides it and reloads the page.
     */
    private TextView hintView;

    /**
     * Set to true by onVivoAccountLogin on a bridge thread and read by handleCloseMode during
     * destroy on the UI thread. The AtomicBoolean makes that write visible across threads.
     */
    private AtomicBoolean loggedIn = new AtomicBoolean(false);

    /**
     * Thin bar along the top. It is shown on page start, hidden on page finish, and filled by
     * onProgressChanged.
     */
    private ProgressBar progressBar;
    /**
     * Parsed from the params by parseMode. It stays -1 when the value is missing or not a number,
     * and handleCloseMode then does nothing.
     */
    private int mode = -1;

    /**
     * 强制在回退时关闭应用
     */
    private boolean forceKillOnBack = false;

    /**
     * The params map carries the start URL, the mode and the back-kill flag, which onCreate reads.
     */
    public WebViewDialog(Activity cxt, Map<String, String> params) {
        super(cxt, params);
    }

    /**
     * 点击返回按钮,若能回退则回退,不能则关闭
     */
    @Override
    public boolean onBackPressed() {
        // Back first walks the WebView history. Only when no earlier page is left does it fall
        // through to the kill check and the base class.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        // 是否需要强制退出应用
        if (forceKillOnBack) {
            // Set from the params in onCreate. When it is on, back on the first page ends the
            // whole process instead of only closing this page.
            Helpers.killCurrentProcess();
        }

        return super.onBackPressed();
    }

    /**
     * 布局调整
     */
    private void initLayout() {
        // ADJUST_RESIZE shrinks the window when the soft keyboard opens, so fields in the page are
        // not covered.
        final Window window = getWindow();
        // softInputMode
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // One RelativeLayout stacks the WebView, the hint overlay and the progress bar in the
        // order they are added, so each later view draws above the earlier ones.
        RelativeLayout rotateLayout = new RelativeLayout(activity);

        // add webview
        webView = new WebView(activity);
        RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        rotateLayout.addView(webView, rlParams);

        // add hint text
        hintView = new TextView(activity);
        RelativeLayout.LayoutParams hintParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        hintParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        rotateLayout.addView(hintView, hintParams);
        hintView.setText(decrypt_string.decrypt(new int[]{5539, 106068, 97635, 94790, 92914, 93055, 96181, 94126, 82349, 82990, 106102}));
        hintView.setBackgroundColor(Color.WHITE);
        hintView.setGravity(Gravity.CENTER);
        hintView.setVisibility(View.GONE);
        // While the hint is visible, every touch on the WebView is consumed, and the ACTION_UP
        // that ends a tap hides the hint and reloads. Otherwise returning false lets the WebView
        // handle the event as usual.
        webView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (hintView.getVisibility() != View.VISIBLE) {
                    return false;
                }

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    hintView.setVisibility(View.GONE);
                    if (webView != null) {
                        webView.reload();
                    }
                }

                // 吃掉所有事件，避免点击到主页面
                return true;
            }
        });

        // progressBar
        progressBar = new ProgressBar(activity, null,
                android.R.attr.progressBarStyleHorizontal);
        // The bar height is 2dp, turned into pixels for the screen density by DensityUtil.
        rotateLayout.addView(progressBar, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(activity, 2)));

        // The layout replaces the host activity's content view, so this page fills the whole
        // activity.
        activity.setContentView(rotateLayout);
    }

    /**
     * Set by JsBridge.clearHistory for any type other than 0. It is consumed once in
     * doUpdateVisitedHistory, so the clear waits until the next navigation has entered the
     * history.
     */
    private boolean clearHistoryPending;

    /**
     * Must run after initLayout, because it reads the webView created there. onCreate calls the
     * two in that order.
     */
    private void configureWebView() {
        // settings
        WebSettings webSettings = webView.getSettings();
        // js
        webSettings.setJavaScriptEnabled(true);
        // enable cache
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setLoadsImagesAutomatically(true);
        // default encoding.
        webSettings.setDefaultTextEncodingName(decrypt_string.decrypt(new int[]{54726, 179, 178, 160, 235, 254}));
        // The app cache lives under the activity's cache directory and is switched on a few lines
        // below.
        webSettings.setAppCachePath(activity.getCacheDir()
                .getAbsolutePath());
        webSettings.setDomStorageEnabled(true);
        // 不保存密码
        webSettings.setSavePassword(false);

        webSettings.setAppCacheEnabled(true);

        // This later call replaces the LOAD_DEFAULT set above, so pages load with LOAD_NO_CACHE.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 禁用掉滚动条
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        // 移除系统默认注入的 Js 接口
        webView.removeJavascriptInterface(decrypt_string.decrypt(new int[]{48856, 171, 189, 185, 170, 187, 176, 154, 183, 160, 146, 185, 174, 185, 154, 170, 177, 188, 191, 189, 135}));
        // Three fixed interface names are removed from the WebView so page script cannot call
        // them. The JsBridge is added separately, and only in loadPage.
        webView.removeJavascriptInterface(decrypt_string.decrypt(new int[]{54853, 36, 38, 38, 32, 54, 54, 44, 39, 44, 41, 44, 49, 60}));
        webView.removeJavascriptInterface(decrypt_string.decrypt(new int[]{44822, 119, 117, 117, 115, 101, 101, 127, 116, 127, 122, 127, 98, 111, 66, 100, 119, 96, 115, 100, 101, 119, 122}));

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);

                // 历史更新后再执行待处理的清除
                if (clearHistoryPending && webView != null) {
                    clearHistoryPending = false;
                    webView.clearHistory();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // 每次加载后总是隐藏菊花
                LOG.d(decrypt_string.decrypt(new int[]{60788, 35, 17, 22, 53, 23, 0, 29, 2, 29, 0, 13}), decrypt_string.decrypt(new int[]{58665, 70, 71, 121, 72, 78, 76, 111, 64, 71, 64, 90, 65, 76, 77}) + url);
                // targetUrl is the URL the bridge methods check. It is updated on page start, on
                // page finish and on each network link followed, and loadPage sets its first
                // value.
                targetUrl = url;
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                targetUrl = url;
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(
                    WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                final String TAG = decrypt_string.decrypt(new int[]{43210, 157, 175, 168, 139, 169, 190, 163, 188, 163, 190, 179});
                LOG.d(TAG, decrypt_string.decrypt(new int[]{64046, 65, 64, 124, 75, 77, 75, 71, 88, 75, 74, 107, 92, 92, 65, 92, 2, 14, 74, 65, 64, 14, 64, 65, 90, 14, 74, 75, 79, 66}));
                try {
                    // getErrorCode and getDescription exist only from API 23, hence the version
                    // check. The catch keeps a logging failure from escaping the callback.
                    if (error != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        LOG.e(TAG, decrypt_string.decrypt(new int[]{21510, 105, 104, 84, 99, 101, 99, 111, 112, 99, 98, 67, 116, 116, 105, 116, 42, 38, 99, 116, 116, 105, 116, 38, 59, 38}) + error.getErrorCode() + decrypt_string.decrypt(new int[]{30222, 34, 46, 99, 125, 105, 46, 51, 46}) + error.getDescription());
                    }

                    // Without a request there is no URL to log, so the callback ends here.
                    if (request == null) {
                        return;
                    }

                    LOG.e(TAG, decrypt_string.decrypt(new int[]{20873, 230, 231, 219, 236, 234, 236, 224, 255, 236, 237, 204, 251, 251, 230, 251, 165, 169, 251, 236, 248, 252, 236, 250, 253, 169, 180, 169}) + request.getUrl());
                } catch (Throwable e) {
                    LOG.e(TAG, decrypt_string.decrypt(new int[]{39653, 138, 139, 183, 128, 134, 128, 140, 147, 128, 129, 160, 151, 151, 138, 151}), e);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A null URL returns false and leaves the load to the WebView.
                if (url == null) {
                    return false;
                }
                final String TAG = decrypt_string.decrypt(new int[]{13585, 70, 116, 115, 80, 114, 101, 120, 103, 120, 101, 104});
                LOG.d(TAG, decrypt_string.decrypt(new int[]{51869, 238, 245, 242, 232, 241, 249, 210, 235, 248, 239, 239, 244, 249, 248, 200, 239, 241, 209, 242, 252, 249, 244, 243, 250, 79239}) + url);
                // 如果是网页链接则加载，否则使用第三方程序打开
                if (URLUtil.isNetworkUrl(url)) {
                    targetUrl = url;

                    // 检查是否可加载的url
                    if (!UrlFilter.isTrustedUrl(url)) {
                        LOG.e(TAG, decrypt_string.decrypt(new int[]{56312, 139, 144, 151, 141, 148, 156, 183, 142, 157, 138, 138, 145, 156, 157, 173, 138, 148, 180, 151, 153, 156, 145, 150, 159, 212, 216, 150, 151, 140, 216, 140, 138, 141, 139, 140, 216, 156, 151, 149, 153, 145, 150, 212, 216, 138, 157, 158, 141, 139, 157, 216, 153, 155, 155, 157, 139, 139, 145, 150, 159, 214, 214}));
                        return false;
                    }

                    // The current page URL, passed through UrlHelpers.getPureUrl, becomes the
                    // value of one extra request header on the next load. With no current page,
                    // the link loads without that header.
                    String pageUrl = view.getUrl();
                    LOG.d(TAG, decrypt_string.decrypt(new int[]{58541, 193, 204, 222, 217, 248, 223, 193, 144}) + pageUrl);
                    if (TextUtils.isEmpty(pageUrl)) {
                        view.loadUrl(url);
                        return true;
                    }

                    try {
                        Map<String, String> mapHeader = new HashMap<String, String>();
                        String fatherUrl = UrlHelpers.getPureUrl(view.getUrl());
                        mapHeader.put(decrypt_string.decrypt(new int[]{19227, 73, 126, 125, 126, 105, 126, 105}), fatherUrl);
                        // Returning true tells the WebView that the load was handled here, so it
                        // does not load the URL a second time.
                        view.loadUrl(url, mapHeader);
                        return true;
                    } catch (Exception e) {
                        LOG.d(TAG, decrypt_string.decrypt(new int[]{43479, 182, 167, 167, 178, 185, 179, 247, 165, 178, 177, 178, 165, 178, 165, 247, 178, 175, 180, 178, 167, 163, 190, 184, 185}), e);
                    }

                    // Reached only when building the header or the load above threw. The link is
                    // then loaded again without headers.
                    view.loadUrl(url);
                } else {
                    // A fixed action plus the link as data builds the intent. If startActivity
                    // fails, for example because no app handles the scheme, the exception is
                    // caught and only its message is logged.
                    final String action = decrypt_string.decrypt(new int[]{64940, 205, 194, 200, 222, 195, 197, 200, 130, 197, 194, 216, 201, 194, 216, 130, 205, 207, 216, 197, 195, 194, 130, 250, 229, 233, 251});

                    try {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(action, uri);
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        LOG.d(TAG, e.getMessage());
                    }
                }

                // Returning true on both branches stops the WebView from loading non-network
                // schemes itself.
                return true;
            }
        });

        // chrome client
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // newProgress runs from 0 to 100 and fills the bar that onPageStarted made
                // visible.
                progressBar.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }
        });

        //监听下载动作，交给浏览器处理
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {
                // 由浏览器打开
                Helpers.openByBrowser(activity, url);

                // 取消加载
                if (TextUtils.equals(url, webView.getUrl())) {
                    // The file has already been handed to the browser. If the download URL is the
                    // one now current, going back returns to the page that started the download.
                    webView.goBack();
                }
            }
        });
    }

    /**
     * 处理关闭
     */
    private void handleCloseMode() {
        // Called from onDestroy before the WebView is torn down. In mode 0, a destroy while the
        // activity is finishing without a login from the bridge sends result 1 to the
        // LoginManager. In mode 1, a pay still in progress is closed out with onPayFinished. Any
        // other mode, including the default -1, does nothing.
        if (mode == 0) {
            // 未登录成功且正在结束
            if (!loggedIn.get() && activity.isFinishing()) {
                LoginManager.getInstance().dispatchResult(1, null, -1);
            }
        } else if (mode == 1) {
            VivoPayManager manager = VivoPayManager.getInstance();
            if (manager.isPaying()) {
                manager.onPayFinished((Context) activity);
            }
        }
    }

    /**
     * 加载页面
     */
    protected void loadPage(String url) {
        // A null or empty URL loads nothing and attaches no bridge.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // 检查是否可加载的url
        if (!isTrustedUrl(url)) {
            //do not allow trust js bridge
            if (webView != null) {
                // When the start URL fails isTrustedUrl, the bridge name is removed and the page
                // stays unloaded.
                webView.removeJavascriptInterface(decrypt_string.decrypt(new int[]{63937, 128, 177, 177, 150, 164, 163, 130, 173, 168, 164, 175, 181}));
            }
            return;
        }

        if (webView != null) {
            // The bridge is attached before the first load, so page script can see it from the
            // first page on.
            webView.addJavascriptInterface(new JsBridge(), decrypt_string.decrypt(new int[]{63937, 128, 177, 177, 150, 164, 163, 130, 173, 168, 164, 175, 181}));
            Map<String, String> params = new HashMap<String, String>();
            // UrlHelpers.appendParams adds one fixed query parameter to the start URL. The result
            // is kept in loadedUrl for the logout path.
            params.put(decrypt_string.decrypt(new int[]{33762, 132, 144, 141, 143}), decrypt_string.decrypt(new int[]{3355, 117, 122, 111, 114, 109, 126}));
            loadedUrl = UrlHelpers.appendParams(url, params);
            // Device cookies are written for the final URL before it loads, so the first request
            // carries them.
            CookieHelper.writeDeviceCookies(activity, loadedUrl);
            targetUrl = loadedUrl;
            webView.loadUrl(loadedUrl);
        }
    }

    /**
     * 当前的网页
     */
    private String loadedUrl;

    /**
     * 当前的目标地址
     */
    private volatile String targetUrl;

    /**
     * The WebView calls these methods from page script on a background thread, not the UI thread,
     * so UI work is posted to webView or to the UI thread. Each method except close re-checks
     * targetUrl with isTrustedUrl, and any Throwable goes to StabilityReporter instead of back
     * into the WebView.
     */
    class JsBridge {

        /**
         * 关闭
         */
        @JavascriptInterface
        public void close() {
            // Finishes the page with no URL check, unlike the other bridge methods.
            WebViewDialog.this.finish();
        }

        /**
         * 清除所有的 cookie
         */
        @JavascriptInterface
        public void clearAllCookie() {
            final String TAG = decrypt_string.decrypt(new int[]{53856, 35, 15, 15, 11, 9, 5, 51, 8, 1, 18, 5, 45, 1, 14, 1, 7, 5, 18});
            final String message = decrypt_string.decrypt(new int[]{3732, 247, 248, 241, 245, 230, 213, 248, 248, 215, 251, 251, 255, 253, 241, 181, 181, 181});
            try {
                LOG.e(TAG, message);
                // The check uses targetUrl, the page loading or shown at call time, not the start
                // URL.
                if (!isTrustedUrl(targetUrl)) return;

                CookieHelper.clearCookies();
            } catch (Throwable e) {
                // 暴露崩溃给服务器
                StabilityReporter.getInstance().report(e, true);
            }
        }

        /**
         * 清除网页导航栈
         */
        @JavascriptInterface
        public void clearHistory(int type) {
            try {
                if (!isTrustedUrl(targetUrl)) return;

                // Type 0 clears the history at once on the UI thread. Any other value sets the
                // pending flag, and doUpdateVisitedHistory clears after the next navigation.
                if (type == 0) {
                    if (webView != null) {
                        // WebView methods must run on its UI thread, so the clear is posted
                        // instead of being called on the bridge thread.
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    webView.clearHistory();
                                } catch (Throwable e) {
                                    // do nothing
                                }
                            }
                        });
                    }
                } else {
                    // 待 doUpdateVisitedHistory 再 clear , 保证视图已更新
                    clearHistoryPending = true;
                }
            } catch (Throwable e) {
                // 暴露崩溃给服务器
                StabilityReporter.getInstance().report(e, true);
            }
        }

        /**
         * 防沉迷处理
         */
        @JavascriptInterface
        public void doAntiAddiction(String cookie2, boolean isLatin) {
            LOG.i(decrypt_string.decrypt(new int[]{10945, 150, 164, 163, 128, 162, 181, 168, 183, 168, 181, 184}), decrypt_string.decrypt(new int[]{21776, 116, 127, 81, 126, 100, 121, 81, 116, 116, 121, 115, 100, 121, 127, 126}));
            try {
                if (!isTrustedUrl(targetUrl)) return;

                // Passes the cookie2 value and the isLatin flag, with the application context, to
                // PluginManager.init.
                PluginManager.getInstance().init(activity.getApplicationContext(), cookie2, isLatin);
            } catch (Throwable e) {
                // 暴露崩溃给服务器
                StabilityReporter.getInstance().report(e, true);
            }

        }


        /**
         * 获取指纹数据
         *
         * @return 指纹数据
         */
        @JavascriptInterface
        public String getFingerCode() {
            try {
                if (!isTrustedUrl(targetUrl)) {
                    // A URL that fails the check gets the same fixed fallback string as the error
                    // path below.
                    return decrypt_string.decrypt(new int[]{16390});
                }

                // The value returned to the page comes from SdkManager.getConfigValue.
                return SdkManager.getInstance().getConfigValue();
            } catch (Throwable e) {
                // 暴露崩溃给服务器
                StabilityReporter.getInstance().report(e, true);
                return decrypt_string.decrypt(new int[]{16390});
            }
        }

        /**
         * 支付结果回调
         */
        @JavascriptInterface
        public void onPayResult(int code, String err_msg, String otherinfo) {
            try {
                if (!isTrustedUrl(targetUrl)) return;

                // Forwards the page's code, message and extra info unchanged to the pay manager.
                VivoPayManager.getInstance().onPayResult(code, err_msg, otherinfo);
            } catch (Throwable e) {
                // 暴露崩溃给服务器
                StabilityReporter.getInstance().report(e, true);
            }
        }

        /**
         * 重新发起支付
         */
        @JavascriptInterface
        public void restartPay(String comment, String registerType) {
            try {
                if (!isTrustedUrl(targetUrl)) return;

                LOG.d(decrypt_string.decrypt(new int[]{38447, 120, 74, 77, 110, 76, 91, 70, 89, 70, 91, 86}), decrypt_string.decrypt(new int[]{39917, 159, 136, 158, 153, 140, 159, 153, 189, 140, 148, 193, 205, 142, 157, 153, 208}) + comment + decrypt_string.decrypt(new int[]{36886, 58, 54, 98, 43}) + registerType);
                // comment and registerType are only logged. Only the activity is passed on to
                // resume the payment.
                VivoPayManager.getInstance().resumePayment(activity);
            } catch (Throwable e) {
                // 暴露崩溃给服务器
                StabilityReporter.getInstance().report(e, true);
            }
        }

        /**
         * 账号登录成功
         */
        @JavascriptInterface
        public void onVivoAccountLogin(final String accountInfo) {
            try {
                if (!isTrustedUrl(targetUrl)) return;

                // 登录成功
                loggedIn.set(true);

                // 保存登录结果
                final String cookieValue = CookieHelper.getCookie2(accountInfo);

                // The cookie value and the plugin info both come from the same accountInfo string
                // before either task starts. Both tasks below then capture final, already-parsed
                // values.
                final PluginInfo pluginInfo = CookieHelper.parseOrderInfo(accountInfo);
                // The login manager keeps the parsed info before the result is dispatched on the
                // UI thread.
                LoginManager.getInstance().setLoginInfo(pluginInfo);

                // register pluginInfo
                com.vivo.sdkplugin.data.PluginManager.getInstance().register(activity.getPackageName(), pluginInfo, null);

                // 切回主线程
                ThreadUtils.runOnUiThread(new SafetyTask() {
                    @Override
                    public void doTask() {
                        // Result 0 with the parsed info is the success case, against the result 1
                        // that handleCloseMode sends. loggedIn is already true here, so the
                        // destroy that follows this finish sends no failure.
                        LoginManager.getInstance().dispatchResult(
                                0, pluginInfo, -1);

                        VivoPayManager.getInstance().setMerchantInfo(accountInfo);
                        WebViewDialog.this.finish();
                    }
                });

                // Saving the account cookie runs on a worker thread, separate from the UI task, so
                // it may complete after the page has closed.
                ThreadUtils.runOnWorkerThread(new SafetyTask() {
                    @Override
                    public void doTask() {
                        AccountCookieManager cookieManager = AccountCookieManager
                                .getInstance(WebViewDialog.this.activity);
                        cookieManager.saveAccountCookie(pluginInfo, cookieValue);
                    }
                });
            } catch (Throwable e) {
                // 暴露崩溃给服务器
                StabilityReporter.getInstance().report(e, true);
            }
        }


        @JavascriptInterface
        public void addAccountSecretParam(String secretValue) {
            try {
                if (!isTrustedUrl(targetUrl)) return;

                // Hands the page-supplied value to CookieHelper.refreshCookies together with the
                // activity.
                CookieHelper.refreshCookies(activity, secretValue);
            } catch (Throwable e) {
                // 暴露崩溃给服务器
                StabilityReporter.getInstance().report(e, true);
            }
        }

        /**
         * 注销
         */
        @JavascriptInterface
        public void onVivoAccountLogout(int accountType) {
            try {
                if (!isTrustedUrl(targetUrl)) return;

                // Only accountType 1 clears the cookies and then rewrites device cookies for
                // loadedUrl. Other values do nothing. clearAllCookie repeats the URL check.
                if (accountType == 1) {
                    clearAllCookie();
                    if (webView != null) {
                        CookieHelper.writeDeviceCookies(activity, loadedUrl);
                    }
                }
            } catch (Throwable e) {
                // 暴露崩溃给服务器
                StabilityReporter.getInstance().report(e, true);
            }
        }

        /**
         * 强制结束游戏进程
         */
        @JavascriptInterface
        public void forceKillGame() {
            try {
                if (!isTrustedUrl(targetUrl)) return;
                // Ends the whole app process, not just this page.
                Helpers.killCurrentProcess();

            } catch (Throwable e) {
                // 暴露崩溃给服务器
                StabilityReporter.getInstance().report(e, true);
            }
        }
    }

    /**
     * Accepts a URL only if it is non-empty, uses http or https, has no user-info part, has a host
     * that does not contain one fixed string, and has a host ending with one of two fixed
     * suffixes. Each test that fails returns false before the next one runs.
     */
    private boolean isTrustedUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        if (!URLUtil.isNetworkUrl(url)) {
            return false;
        }

        final String[] legalDomains = {
                decrypt_string.decrypt(new int[]{4217, 87, 15, 16, 15, 22, 87, 26, 22, 20, 87, 26, 23}),
                decrypt_string.decrypt(new int[]{22154, 164, 252, 227, 252, 229, 164, 233, 229, 231})
        };

        Uri uri = Uri.parse(url);
        // 带用户信息的地址不可信
        if (uri.getUserInfo() != null) {
            return false;
        }

        final String host = uri.getHost();
        LOG.d(decrypt_string.decrypt(new int[]{61414, 177, 131, 132, 167, 133, 146, 143, 144, 143, 146, 159}), decrypt_string.decrypt(new int[]{55490, 153, 233, 159, 176, 167, 163, 174, 226, 183, 176, 174, 226, 170, 173, 177, 182, 226, 171, 177, 248, 226}) + host);
        if (host.contains(decrypt_string.decrypt(new int[]{28767, 3}))) {
            return false;
        }

        // Matching uses endsWith, so a host passes whenever its tail equals one of the listed
        // suffixes. For example, any longer host whose last characters equal a suffix passes too.
        for (int i = 0; i < legalDomains.length; i++) {
            if (host.endsWith(legalDomains[i])) {
                return true;
            }
        }

        return false;
    }


    @Override
    protected void onCreate() {
        // The order matters here. requestWindowFeature must come before initLayout sets the
        // content view, and configureWebView needs the WebView created in initLayout.
        super.onCreate();

        // NoTitle
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // 布局调整
        initLayout();

        configureWebView();

        // mode
        parseMode(params.get(decrypt_string.decrypt(new int[]{14730, 250, 235, 237, 239, 222, 243, 250, 239})));

        // load url
        String url = params.get(decrypt_string.decrypt(new int[]{19107, 212, 198, 193, 246, 209, 207}));
        // The mode is parsed before the load, so handleCloseMode sees it whenever the page ends.
        loadPage(url);

        final String forceKillKey = decrypt_string.decrypt(new int[]{167, 193, 200, 213, 196, 194, 236, 206, 203, 203, 224, 198, 202, 194});
        // An absent or empty value keeps forceKillOnBack false. Boolean.parseBoolean also gives
        // false for any text other than true, in any letter case.
        if (!TextUtils.isEmpty(params.get(forceKillKey))) {
            forceKillOnBack = Boolean.parseBoolean(params.get(forceKillKey));
        }
    }


    @Override
    protected void onDestroy() {
        // handleCloseMode runs first, while loggedIn and the pay state still describe this
        // session.
        handleCloseMode();
        try {
            //清除WebView具备的所有功能(包括webkit)占用的内存
            if (webView != null) {
                webView.clearHistory();
                webView.removeAllViews();
                // The WebView is detached from its parent before destroy. The Throwable catch also
                // covers a missing parent.
                ViewGroup parent = (ViewGroup) webView.getParent();
                parent.removeView(webView);
                webView.destroy();
                // Clearing the field makes the later null checks in the bridge and the back
                // handler skip the destroyed view.
                webView = null;
            }
        } catch (Throwable e) {
            LOG.d(decrypt_string.decrypt(new int[]{64542, 73, 123, 124, 95, 125, 106, 119, 104, 119, 106, 103}), decrypt_string.decrypt(new int[]{46541, 162, 163, 137, 168, 190, 185, 191, 162, 180}), e);
        }
        super.onDestroy();
    }


    @Override
    protected void lockPortrait() {
        try {
            // The orientation is set only when it differs from portrait. Any exception is logged
            // with its message.
            if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (Exception e) {
            LOG.e(decrypt_string.decrypt(new int[]{25454, 57, 11, 12, 47, 13, 26, 7, 24, 7, 26, 23}), decrypt_string.decrypt(new int[]{50717, 113, 114, 126, 118, 78, 126, 111, 120, 120, 115, 82, 111, 116, 120, 115, 105, 124, 105, 116, 114, 115, 61, 120, 101, 126, 120, 109, 105, 116, 114, 115, 39}) + e.getMessage());
        }

    }

    private void parseMode(String modeText) {
        try {
            if (!TextUtils.isEmpty(modeText)) {
                // Text such as 1 sets mode to 1. Text that is not a number throws
                // NumberFormatException, which is logged and leaves mode at its earlier value.
                mode = Integer.valueOf(modeText);
            }
        } catch (NumberFormatException e) {
            LOG.i(decrypt_string.decrypt(new int[]{43016, 95, 109, 106, 73, 107, 124, 97, 126, 97, 124, 113}), e.toString());
        }
    }

    @Override
    protected void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 9527 && grantResults.length > 0) {
            int userChooseResult = grantResults[0];
        }
    }


}
