/*
 * Handles navigation, resource and lifecycle callbacks for an ad WebView. Each resource request
 * and each URL navigation is checked against the ad model's intercept rules; a match is answered
 * with an empty response or swallowed. Navigations to non-HTTP URIs become controller clicks or
 * activity launches, and an outcome event is reported for the ad. Page start, finish and error
 * callbacks are forwarded to an optional page timer, and a script built from a template is
 * injected when a page finishes. updateInterceptTime writes the last intercept time and
 * isWithinInterceptWindow reads it; the resulting one-second window is passed, along with a shared
 * redirect counter, into every intercept decision.
 */
package com.bytedance.sdk.openadsdk.core.widget.chrome;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bykv.bridge.proto.value.builder.BridgeHelper;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.component.adexpress.cache.WebViewPool;
import com.bytedance.sdk.component.utils.IntentLauncher;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.utils.StringUtils;
import com.bytedance.sdk.component.utils.JsUtils;
import com.bytedance.sdk.component.widget.SSWebView;
import com.bytedance.sdk.openadsdk.core.AdController;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.device.AppUtils;
import com.bytedance.sdk.openadsdk.core.device.ParamBuilder;
import com.bytedance.sdk.openadsdk.core.device.WebViewHelper;
import com.bytedance.sdk.openadsdk.core.tracking.AdEventDispatcher;
import com.bytedance.sdk.openadsdk.core.tracking.AdEventReporter;
import com.bytedance.sdk.openadsdk.core.event.PageTimer;
import com.bytedance.sdk.openadsdk.core.controller.ControllerFactory;
import com.bytedance.sdk.openadsdk.core.click.BaseClickAction;
import com.bytedance.sdk.openadsdk.core.controller.base.BaseController;
import com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressWebViewClient;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.UrlInterceptor;
import com.bytedance.sdk.openadsdk.web.WebInterceptor;
import com.common.decrypt_string;

import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Also acts as the web view's ready listener, so readiness reported by the view reaches the ad
 * controller through onReady.
 */
public class AdWebViewClient extends WebViewClient implements SSWebView.ReadyListener {
    protected final Context context;
    protected final AdController adModel;
    /**
     * Substituted into the script template in onPageFinished before the script is evaluated.
     */
    protected final String scriptName;
    /**
     * Optional in every constructor but the four- and five-argument ones; every callback checks it
     * for null before forwarding.
     */
    protected PageTimer pageListener;
    /**
     * Optional hook that may replace the default resource response and is told about each URL
     * override that was not blocked.
     */
    private WebInterceptor interceptor;
    /**
     * Gates script injection in onPageFinished; it is protected so subclasses can switch it off.
     */
    protected boolean injectScript = true;
    /**
     * Gates the WebView reconfiguration done in onPageStarted.
     */
    protected boolean enableStatsHook = true;
    /**
     * Static and filled once at class load. Entries are compared against a lowercased suffix that
     * begins with the dot, so only entries in that form can match.
     */
    private static final HashSet<String> blockedSuffixes = new HashSet<String>();
    private AtomicBoolean ready = new AtomicBoolean(false);
    /**
     * The same counter object is passed to UrlInterceptor on every check, so counts build up
     * across requests for the life of this client.
     */
    protected volatile AtomicInteger redirectCount = new AtomicInteger(0);
    /**
     * -1 means no intercept time has been recorded yet; the window test is then false, because the
     * current time minus -1 is far above 1000.
     */
    private long lastInterceptTime = -1L;
    private boolean timeTrackingEnabled = false;

    static {
        blockedSuffixes.add(decrypt_string.decrypt(new int[]{31639, 231, 249, 240}));
        blockedSuffixes.add(decrypt_string.decrypt(new int[]{1753, 176, 186, 182}));
        blockedSuffixes.add(decrypt_string.decrypt(new int[]{40109, 199, 221, 202}));
        blockedSuffixes.add(decrypt_string.decrypt(new int[]{51895, 208, 222, 209}));
        blockedSuffixes.add(decrypt_string.decrypt(new int[]{59103, 172, 169, 184}));
        blockedSuffixes.add(decrypt_string.decrypt(new int[]{9788, 86, 76, 89, 91}));
    }

    /**
     * pageListener and interceptor stay null here, so only the base WebView behaviour and the
     * intercept checks apply.
     */
    public AdWebViewClient(Context context, AdController adModel, String scriptName) {
        this.context = context;
        this.adModel = adModel;
        this.scriptName = scriptName;
    }

    public AdWebViewClient(Context context, AdController adModel, String scriptName, PageTimer pageListener) {
        this.context = context;
        this.adModel = adModel;
        this.scriptName = scriptName;
        this.pageListener = pageListener;
    }

    public AdWebViewClient(Context context, AdController adModel, String scriptName, PageTimer pageListener,
                           WebInterceptor interceptor) {
        this.context = context;
        this.adModel = adModel;
        this.scriptName = scriptName;
        this.pageListener = pageListener;
        this.interceptor = interceptor;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        if (pageListener != null) {
            pageListener.onInterceptRequest(view, request);
        }
        WebResourceResponse webResourceResponse = super.shouldInterceptRequest(view, request);
        if (interceptor != null) {
            LogUtils.debug(decrypt_string.decrypt(new int[]{6365, 138, 184, 191, 158, 181, 175, 178, 176, 184, 158, 177, 180, 184, 179, 169}), decrypt_string.decrypt(new int[]{25287, 180, 175, 168, 178, 171, 163, 142, 169, 179, 162, 181, 164, 162, 183, 179, 149, 162, 182, 178, 162, 180, 179}));
            webResourceResponse = interceptor.interceptRequest(view, request, webResourceResponse);
        }
        if (shouldBlockRequest(view, request)) {
            return new WebResourceResponse(decrypt_string.decrypt(new int[]{64311}), decrypt_string.decrypt(new int[]{64311}), null);
        }
        return webResourceResponse;
    }

    /**
     * UrlInterceptor is always consulted first, so it can update redirectCount even when the
     * result is discarded. For a NativeExpressWebViewClient instance the result is always false.
     */
    protected boolean shouldBlockRequest(WebView webView, WebResourceRequest request) {
        return UrlInterceptor.shouldInterceptRequest(
            webView,
            redirectCount,
            adModel != null ? adModel.getAdModel() : null,
            request,
            false,
            isWithinInterceptWindow()
        ) && !(this instanceof NativeExpressWebViewClient);
    }

    /**
     * String-URL counterpart of shouldBlockRequest, used by the string shouldInterceptRequest
     * overload and by shouldOverrideUrlLoading.
     */
    public boolean shouldBlockUrl(WebView webView, String url) {
        return UrlInterceptor.shouldIntercept(
            webView,
            redirectCount,
            adModel != null ? adModel.getAdModel() : null,
            url,
            false,
            isWithinInterceptWindow()
        ) && !(this instanceof NativeExpressWebViewClient);
    }

    /**
     * Matches the older string-based WebViewClient overload by signature; a blocked URL gets a
     * response with a null body, and any other URL gets the default behaviour.
     */
    public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        if (shouldBlockUrl(webView, url)) {
            return new WebResourceResponse(decrypt_string.decrypt(new int[]{8789}), decrypt_string.decrypt(new int[]{8789}), null);
        } else {
            return super.shouldInterceptRequest(webView, url);
        }
    }

    public void onLoadResource(WebView webView, String url) {
        super.onLoadResource(webView, url);
    }

    /**
     * Sends a single event when the URL contains any of three fixed substrings and a controller
     * exists. A null or empty URL returns before any check.
     */
    private void reportSuspiciousUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        boolean containsDifferentDomain = url.contains(decrypt_string.decrypt(new int[]{24283, 172, 190, 178, 163, 178, 181, 225, 244, 244, 172, 186, 171, 244, 171, 186, 162}))
                || url.contains(decrypt_string.decrypt(new int[]{14008, 207, 221, 209, 192, 209, 214, 130, 151, 151, 220, 212, 151, 218, 205, 203, 209, 214, 221, 203, 203, 151, 135, 204, 209, 219, 211, 221, 204}));
        boolean containsBlacklistedText = url.contains(decrypt_string.decrypt(new int[]{9363, 242, 255, 250, 227, 242, 234, 224, 169, 188, 188, 227, 255, 242, 231, 245, 252, 225, 254, 242, 227, 250, 188, 224, 231, 242, 225, 231, 242, 227, 227, 172, 242, 227, 227, 218, 247}));

        if ((containsDifferentDomain || containsBlacklistedText) && adModel != null) {
            AdEventReporter.sendEvent(
                adModel.getAdModel(),
                decrypt_string.decrypt(new int[]{60725, 89, 84, 91, 81, 92, 91, 82, 69, 84, 82, 80}),
                decrypt_string.decrypt(new int[]{17747, 63, 35, 12, 35, 50, 42})
            );
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        String logTag =decrypt_string.decrypt(new int[]{41636, 243, 193, 198, 231, 204, 214, 203, 201, 193, 231, 200, 205, 193, 202, 208});
        LogUtils.debug(logTag, decrypt_string.decrypt(new int[]{21192, 187, 160, 167, 189, 164, 172, 135, 190, 173, 186, 186, 161, 172, 173, 157, 186, 164, 132, 167, 169, 172, 161, 166, 175, 232}) + url);
        reportSuspiciousUrl(url);
        try {
            // The interceptor is only told about URLs that pass this check.
            if (shouldBlockUrl(webView, url)) {
                return true;
            }
            if (interceptor != null) {
                interceptor.onOverrideUrlLoading(webView, url);
            }
            Uri intentUri = Uri.parse(url);
            // getScheme is null for a URL without a scheme, so toLowerCase throws here. The catch
            // below handles it, and the URL then goes to the default handling unless the
            // controller blocks on error.
            String intentUrlScheme = intentUri.getScheme().toLowerCase();
            if (decrypt_string.decrypt(new int[]{22201, 219, 192, 205, 220, 221, 216, 215, 218, 220}).equals(intentUrlScheme)) {
                WebViewHelper.dispatchUriClick(intentUri, adModel);
                return true;
            }
            if (SdkManager.getInstance().getBridge() != null) {
                Bridge bridge = SdkManager.getInstance().getBridge();
                BridgeHelper bridgeHelper = BridgeHelper.create();
                // Asks the bridge, with call code 15, whether it handles this URI. The Boolean
                // result is unboxed into found.
                boolean found = bridge.call(15, bridgeHelper.put(0, new ParamBuilder().put(decrypt_string.decrypt(new int[]{53362, 7, 0, 27}), intentUri)).build(), Boolean.class);
                if (found) {
                    BaseController controller;
                    boolean setup = false;
                    if (adModel != null && adModel.getAdModel() != null) {
                        AdModel model = adModel.getAdModel();
                        // The model is changed before the controller is built, so the controller
                        // sees the clicked URL as the model's third-party id.
                        model.setThirdPartyId(url);
                        controller = ControllerFactory.create(context, model, adModel.getTag());
                        if (controller instanceof BaseClickAction) {
                            ((BaseClickAction) controller).setFromWebView(true);
                        }
                        controller.handle(model, model.toJson());
                        setup = true;
                    }
                    // The flag is stored whenever the bridge reports true, even with no
                    // controller. In that case the method goes on to the non-HTTP handling below.
                    AppContext.getStore().putBoolean(decrypt_string.decrypt(new int[]{38929, 120, 98, 78, 125, 112, 127, 117, 120, 127, 118, 78, 97, 112, 118, 116, 78, 126, 97, 116, 127, 78, 124, 112, 99, 122, 116, 101}), true);
                    if (setup) {
                        return true;
                    }
                }
            }
            // Only non-HTTP URLs with an ad model reach the launch logic. HTTP URLs and a missing
            // model fall through to the default handling.
            if (!StringUtils.isHttpUrl(url) && adModel != null && adModel.getAdModel() != null) {
                String logText = adModel.getTag();
                AdModel details = adModel.getAdModel();
                Intent targetIntent = new Intent(decrypt_string.decrypt(new int[]{2489, 216, 215, 221, 203, 214, 208, 221, 151, 208, 215, 205, 220, 215, 205, 151, 216, 218, 205, 208, 214, 215, 151, 239, 240, 252, 238}));
                targetIntent.setData(intentUri);
                // FLAG_ACTIVITY_NEW_TASK is needed when the context is not an Activity.
                targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AdEventReporter.sendStatsEvent(details, logText, decrypt_string.decrypt(new int[]{11471, 163, 191, 144, 160, 191, 170, 161, 144, 171, 191, 163}), intentUrlScheme);
                // With the permission, the intent is checked for a resolvable activity and
                // launched with a result callback. Without it, startIntentSafely launches it
                // directly.
                if (AppUtils.hasStoragePermission(context)) {
                    if (AppUtils.canHandleIntentCached(context, targetIntent, false)) {
                        IntentLauncher.startActivity(context, targetIntent, new IntentLauncher.LaunchCallback() {
                            @Override
                            public void onSuccess() {
                                AdEventReporter.sendEvent(details, logText, decrypt_string.decrypt(new int[]{52963, 143, 147, 188, 140, 147, 134, 141, 150, 145, 143}));
                                AdEventReporter.sendEvent(details, logText, decrypt_string.decrypt(new int[]{49865, 165, 185, 150, 173, 172, 172, 185, 165, 160, 167, 162, 150, 186, 188, 170, 170, 172, 186, 186, 150, 187, 172, 168, 165, 189, 160, 164, 172}));
                            }

                            @Override
                            public void onFailure(Throwable e) {
                                AdEventReporter.sendEvent(details, logText, decrypt_string.decrypt(new int[]{17754, 54, 42, 5, 53, 42, 63, 52, 47, 40, 54, 5, 60, 59, 51, 54, 63, 62}));
                                AdEventReporter.sendEvent(details, logText, decrypt_string.decrypt(new int[]{49715, 95, 67, 108, 87, 86, 86, 67, 95, 90, 93, 88, 108, 85, 82, 90, 95, 108, 65, 86, 82, 95, 71, 90, 94, 86}));
                            }
                        });
                        // Dispatched right after the launch request, without waiting for the
                        // callback's result.
                        AdEventDispatcher.getInstance().dispatch(details, logText, true);
                    } else {
                        AdEventReporter.sendEvent(details, logText, decrypt_string.decrypt(new int[]{37008, 252, 224, 207, 255, 224, 245, 254, 229, 226, 252, 207, 246, 241, 249, 252, 245, 244}));
                        AdEventReporter.sendEvent(details, logText, decrypt_string.decrypt(new int[]{35142, 42, 54, 25, 34, 35, 35, 54, 42, 47, 40, 45, 25, 32, 39, 47, 42, 25, 52, 35, 39, 42, 50, 47, 43, 35}));
                    }
                    // True whether or not an activity could handle the intent, so the WebView
                    // never tries to load the non-HTTP URL.
                    return true;
                }
                try {
                    // startIntentSafely catches its own throwables, so this path sends the success
                    // events whenever it returns.
                    startIntentSafely(context, targetIntent);
                    AdEventReporter.sendEvent(details, logText, decrypt_string.decrypt(new int[]{35366, 74, 86, 121, 73, 86, 67, 72, 83, 84, 74}));
                    AdEventReporter.sendEvent(details, logText, decrypt_string.decrypt(new int[]{44774, 138, 150, 185, 130, 131, 131, 150, 138, 143, 136, 141, 185, 149, 147, 133, 133, 131, 149, 149, 185, 148, 131, 135, 138, 146, 143, 139, 131}));
                    AdEventDispatcher.getInstance().dispatch(details, logText, true);
                    return true;
                } catch (Throwable inner) {
                    AdEventReporter.sendEvent(details, logText, decrypt_string.decrypt(new int[]{37008, 252, 224, 207, 255, 224, 245, 254, 229, 226, 252, 207, 246, 241, 249, 252, 245, 244}));
                    AdEventReporter.sendEvent(details, logText, decrypt_string.decrypt(new int[]{35142, 42, 54, 25, 34, 35, 35, 54, 42, 47, 40, 45, 25, 32, 39, 47, 42, 25, 52, 35, 39, 42, 50, 47, 43, 35}));
                    return true;
                }
            }
        } catch (Exception ex) {
            LogUtils.debug(logTag, decrypt_string.decrypt(new int[]{15916, 95, 68, 67, 89, 64, 72, 99, 90, 73, 94, 94, 69, 72, 73, 121, 94, 64, 96, 67, 77, 72, 69, 66, 75}), ex);
            if (adModel != null && adModel.isBlockOnError()) return true;
        }
        return super.shouldOverrideUrlLoading(webView, url);
    }

    /**
     * Skips the launch when the resolved activity belongs to this app's own package or when the
     * intent carries any URI grant flag. For example, an intent with only FLAG_ACTIVITY_NEW_TASK
     * (0x10000000) gives 0x10000000 & 0xc3 = 0, so it is launched. Every throwable, including one
     * from resolveActivity, is swallowed.
     */
    private void startIntentSafely(Context context, Intent intent) {
        if (intent == null) return;
        try {
            ComponentName component = intent.resolveActivity(context.getPackageManager());
            boolean samePackage = component != null && component.getPackageName().equals(context.getPackageName());
            // read, write, persistable and prefix URI grant flags
            boolean grantsUriPermission = (intent.getFlags() & 0xc3) != 0;
            if (samePackage || grantsUriPermission) return;
            IntentLauncher.startActivity(context, intent, null);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (LogUtils.isDebugEnabled()) {
            String message = decrypt_string.decrypt(new int[]{18714, 117, 116, 74, 123, 125, 127, 92, 115, 116, 115, 105, 114, 127, 126, 58}) + url;
            LogUtils.info(decrypt_string.decrypt(new int[]{50324, 195, 241, 246, 215, 252, 230, 251, 249, 241, 215, 248, 253, 241, 250, 224}), message);
        }
        if (pageListener != null) {
            pageListener.onPageFinished(view);
        }
        if (view != null && injectScript) {
            try {
                // The script name is substituted into the template; an empty result skips
                // evaluation.
                String finalScript = WebViewConfigurator.replacePlaceholder(SdkContext.getInstance().getJsTemplate(), scriptName);
                if (!TextUtils.isEmpty(finalScript)) {
                    JsUtils.evaluate(view, finalScript);
                }
            } catch (Throwable ignored) {
            }
        }
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (pageListener != null) {
            pageListener.onPageStarted(view, url, favicon);
        }
        if (enableStatsHook) {
            boolean useHw = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
            WebViewConfigurator.create(context).setHardwareLayer(useHw).configure(view);
        }
    }

    /**
     * Legacy error overload. Its fourth argument to the timer is the extension tag from
     * extractSuspiciousExtension, or null.
     */
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        if (pageListener != null) {
            pageListener.onReceivedError(errorCode, description, failingUrl, extractSuspiciousExtension(failingUrl));
        }
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError webResourceError) {
        super.onReceivedError(webView, request, webResourceError);
        if (pageListener != null && webResourceError != null) {
            String requestUrl = request.getUrl() != null ? request.getUrl().toString() : decrypt_string.decrypt(new int[]{42326});
            String headers = decrypt_string.decrypt(new int[]{42326});
            if (request.getRequestHeaders().containsKey(decrypt_string.decrypt(new int[]{42085, 36, 6, 6, 0, 21, 17}))) {
                headers = request.getRequestHeaders().get(decrypt_string.decrypt(new int[]{42085, 36, 6, 6, 0, 21, 17}));
            } else if (request.getRequestHeaders().containsKey(decrypt_string.decrypt(new int[]{10620, 29, 31, 31, 25, 12, 8}))) {
                headers = request.getRequestHeaders().get(decrypt_string.decrypt(new int[]{10620, 29, 31, 31, 25, 12, 8}));
            }
            // String.valueOf turns a null description into the text "null" instead of throwing.
            pageListener.onReceivedError(webResourceError.getErrorCode(), String.valueOf(webResourceError.getDescription()), requestUrl, headers);
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        if (pageListener != null && errorResponse != null) {
            String requestUrl = request.getUrl() != null ? request.getUrl().toString() : decrypt_string.decrypt(new int[]{12262});
            String headers = decrypt_string.decrypt(new int[]{12262});
            if (request.getRequestHeaders().containsKey(decrypt_string.decrypt(new int[]{27315, 242, 208, 208, 214, 195, 199}))) {
                headers = request.getRequestHeaders().get(decrypt_string.decrypt(new int[]{27315, 242, 208, 208, 214, 195, 199}));
            } else if (request.getRequestHeaders().containsKey(decrypt_string.decrypt(new int[]{33451, 202, 200, 200, 206, 219, 223}))) {
                headers = request.getRequestHeaders().get(decrypt_string.decrypt(new int[]{33451, 202, 200, 200, 206, 219, 223}));
            }
            pageListener.onReceivedError(errorResponse.getStatusCode(), String.valueOf(errorResponse.getReasonPhrase()), requestUrl, headers);
        }
    }

    /**
     * The handler is always cancelled, so a page with a certificate error never loads.
     */
    public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError sslError) {
        if (handler != null) {
            try {
                handler.cancel();
            } catch (Throwable ignored) {
            }
        }
        if (pageListener != null) {
            // When sslError is null, code 0, a fixed message and a null URL are reported. Errors
            // while reading sslError keep whichever values were already set.
            int errorCode = 0;
            String errorMessage = decrypt_string.decrypt(new int[]{5913, 74, 106, 117, 92, 107, 107, 118, 107, 35, 57, 108, 119, 114, 119, 118, 110, 119});
            String failingUrl = null;
            if (sslError != null) {
                try {
                    errorCode = sslError.getPrimaryError();
                    errorMessage = decrypt_string.decrypt(new int[]{61330, 193, 225, 254, 215, 224, 224, 253, 224, 168, 178}) + String.valueOf(sslError);
                    failingUrl = sslError.getUrl();
                } catch (Throwable ignored) {
                }
            }
            pageListener.onReceivedError(errorCode, errorMessage, failingUrl, extractSuspiciousExtension(failingUrl));
        }
    }

    private static String extractSuspiciousExtension(String url) {
        if (url == null) {
            return null;
        }

        int qIdx = url.lastIndexOf('.');
        if (qIdx < 0 || qIdx == url.length() - 1) {
            return null;
        }
        String ext = url.substring(qIdx);
        if (ext == null) {
            return null;
        }
        if (blockedSuffixes.contains(ext.toLowerCase(Locale.getDefault()))) {
            return new StringBuilder(decrypt_string.decrypt(new int[]{56609, 72, 76, 64, 70, 68, 14})).append(ext).toString();
        }
        return null;
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return super.onRenderProcessGone(view, detail);
        }
        if (!detail.didCrash()) {
            LogUtils.error(decrypt_string.decrypt(new int[]{45138, 5, 55, 48, 17, 58, 32, 61, 63, 55, 17, 62, 59, 55, 60, 38}), decrypt_string.decrypt(new int[]{61418, 185, 147, 153, 158, 143, 135, 202, 129, 131, 134, 134, 143, 142, 202, 158, 130, 143, 202, 189, 143, 136, 188, 131, 143, 157, 202, 152, 143, 132, 142, 143, 152, 131, 132, 141, 202, 154, 152, 133, 137, 143, 153, 153, 202, 158, 133, 202, 152, 143, 137, 134, 139, 131, 135, 202, 135, 143, 135, 133, 152, 147, 196, 202, 184, 143, 137, 152, 143, 139, 158, 131, 132, 141, 196, 196, 196}));
            if (view != null) {
                ViewGroup parent = (ViewGroup) view.getParent();
                if (parent != null) {
                    parent.removeView(view);
                }
                view.destroy();
                WebViewPool.getInstance().clearPools();
            }
            return true;
        } else {
            LogUtils.error(decrypt_string.decrypt(new int[]{45138, 5, 55, 48, 17, 58, 32, 61, 63, 55, 17, 62, 59, 55, 60, 38}), decrypt_string.decrypt(new int[]{27525, 209, 237, 224, 165, 210, 224, 231, 211, 236, 224, 242, 165, 247, 224, 235, 225, 224, 247, 236, 235, 226, 165, 245, 247, 234, 230, 224, 246, 246, 165, 230, 247, 228, 246, 237, 224, 225, 164}));
            if (view != null) {
                ViewGroup parent = (ViewGroup) view.getParent();
                if (parent != null) {
                    parent.removeView(view);
                }
                view.destroy();
                WebViewPool.getInstance().clearPools();
            }
            return true;
        }
    }

    @Override
    public void onReady(boolean ready) {
        if (this.adModel != null) {
            this.adModel.setReady(ready);
        }
    }

    // true within one second of the last recorded intercept time
    public boolean isWithinInterceptWindow() {
        // For example, if the time was recorded at 5000 ms, a check at 5600 ms gives 600 < 1000,
        // which is true, and a check at 6000 ms gives false.
        return System.currentTimeMillis() - lastInterceptTime < 1000L;
    }

    /**
     * With abort true, the time is recorded only after enableTimeTracking has been called; with
     * abort false it is always recorded. Either way, it opens the window that the intercept checks
     * receive.
     */
    public void updateInterceptTime(boolean abort) {
        if (abort) {
            if (timeTrackingEnabled) {
                lastInterceptTime = System.currentTimeMillis();
            }
        } else {
            lastInterceptTime = System.currentTimeMillis();
        }
    }

    /**
     * One-way switch; nothing in this class turns tracking back off.
     */
    public void enableTimeTracking() {
        timeTrackingEnabled = true;
    }
}
