/*
 * An ad WebView that binds one ad and loads either a guide page (interactive mode) or a subtitle
 * URL plus a preload page (smart H5 mode), and exposes JavaScript bridges that turn page calls
 * into clicks, launches, downloads and reports. setInteract and setSmartH5 must be called before
 * bindAd, because configureWebView and the load branch read both flags at bind time. While
 * interactive, a main-looper Handler drives a one-second refresh loop into the
 * ComponentEventListener, and a window-focus listener keeps windowFocused current for the page's
 * viewability query. Every click path goes through handleAdClick or a direct download;
 * reportAdClick reports the resulting downloadStatus, and destroy removes the bridges and stops
 * the Handler.
 */
package com.vivo.mobilead.unified.base.lightcomponent;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.common.decrypt_string;
import com.vivo.ad.config.AdInfo;
import com.vivo.ad.config.LabelInfo;
import com.vivo.ad.config.BaseAd;
import com.vivo.advv.vaf.virtualview.core.IView;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.ic.webview.HtmlWebChromeClient;
import com.vivo.mobilead.base.BaseBooleanView;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.network.RequestUrlHelper;
import com.vivo.mobilead.nnative.viewcallback.S5View;
import com.vivo.mobilead.unified.base.component.bridge.BrandBridge;
import com.vivo.mobilead.unified.base.helper.ActivityUtils;
import com.vivo.mobilead.util.AdEventReporter;
import com.vivo.mobilead.util.AdPermissionChecker;
import com.vivo.mobilead.util.AdReportHelper;
import com.vivo.mobilead.util.ClickHelper;
import com.vivo.mobilead.util.DeepLinkResult;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DownloadEventSender;
import com.vivo.mobilead.util.DownloadUtils;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ThirdPartyReporter;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.apk.ApkCallback;
import com.vivo.mobilead.util.apk.ApkEvent;
import com.vivo.mobilead.util.apk.ApkIntents;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.web.AdWebViewClient;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AdWebView extends BaseBooleanView implements IView, S5View {

    /**
     * Receives page-finished, load-error, refresh and ad-click events; every use is null-checked,
     * so leaving it unset only drops those events.
     */
    private ComponentEventListener webCallback;
    private String sourceId;
    private String tagPrimary = decrypt_string.decrypt(new int[]{43529, 59});
    private String tagSecondary = decrypt_string.decrypt(new int[]{11374, 90});
    private String tagTertiary = decrypt_string.decrypt(new int[]{12989, 136});
    /**
     * Nulled in destroy; after that, refreshTask stops reposting itself and pauseRefresh and
     * resumeRefresh no longer touch it.
     */
    private Handler handler;
    /**
     * Passed to DownloadUtils.directDownload; stays 1 unless setFrom is called.
     */
    private int from = 1;
    private AdInfo adData;
    private int adPosition;
    private int requestType;
    private BackUrlInfo backUrlInfo;
    /**
     * Chooses which bridge configureWebView installs and which URL bindAd loads, and gates
     * setMute, pauseRefresh, resumeRefresh and reportInteractState.
     */
    private boolean interactive = false;
    /**
     * Starts from the visibility at construction, then follows window focus while the view is
     * attached.
     */
    private boolean windowFocused = false;
    private PreloadBridge preloadBridge = new PreloadBridge();
    private boolean smartH5Enabled = true;
    /**
     * Outcome of the last click: reset to -1 by the smart H5 bridge, then set to the handleAdClick
     * result (1 launched, 2 download page) or the directDownload result; reportAdClick sends it as
     * the duration.
     */
    private int downloadStatus;
    /**
     * The constructor's Context, used for orientation, deep links and button text, while other
     * calls use getContext().
     */
    private Context context;

    public AdWebView(Context context) {
        this(context, null);
    }

    public AdWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Main looper, so refreshTask always runs on the UI thread, whichever thread calls
        // resumeRefresh.
        handler = new Handler(Looper.getMainLooper());
        windowFocused = getVisibility() == VISIBLE;
        this.context = context;
    }

    /**
     * data is dereferenced in each load branch except when the view is neither interactive nor in
     * smart H5 mode, so a null ad fails there.
     */
    public void bindAd(AdInfo data, String sourceId, BackUrlInfo backUrlInfo, int requestType, int adPosition) {
        adData = data;
        this.backUrlInfo = backUrlInfo;
        this.sourceId = sourceId;
        this.adPosition = adPosition;
        this.requestType = requestType;
        // Bridges and clients are installed before any loadUrl, so the first page already sees
        // them.
        configureWebView(getContext(), data);

        if (interactive) {
            // With no guide URL, nothing is loaded and the refresh and mute messages are skipped.
            if (data.getGuideInfo() != null && !TextUtils.isEmpty(data.getGuideInfo().getUrl())) {
                String url = data.getGuideInfo().getUrl();
                // After the guide URL, pauseRefresh clears pending refresh ticks and sends an
                // inactive state, and setMute(false) sends a mute command; both reach the page
                // through further loadUrl calls in that order.
                loadUrl(url);
                //停止局部刷新
                pauseRefresh();
                //初始化静音
                setMute(false);
            }
        } else {
            if (smartH5Enabled) {
                String url = data.getSubtitle();
                if (!TextUtils.isEmpty(url)) {
                    //链接添加屏幕方向参数
                    HashMap<String, String> params = new HashMap<>();
                    int orientation = DensityUtils.getOrientation(context);
                    String key = decrypt_string.decrypt(new int[]{30987, 124, 96, 68, 121, 98, 110, 101, 127, 106, 127, 98, 100, 101});
                    // Portrait gets one value; landscape or an undefined orientation both get the
                    // other.
                    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                        params.put(key, decrypt_string.decrypt(new int[]{51308, 93}));
                    } else {
                        params.put(key, decrypt_string.decrypt(new int[]{5309, 141}));
                    }
                    url = RequestUrlHelper.appendParams(url, params);
                }
                // The URL stays empty if the subtitle was empty; otherwise the preload flag is set
                // to 1 and the preload page is loaded before the ad URL.
                if (!TextUtils.isEmpty(url)) {
                    setPreloadFlag(1);
                    loadPreloadPage();
                    loadUrl(url);
                }
            }
        }
    }

    /**
     * IView layout and measure hooks map directly onto the View's own methods.
     */
    @Override
    public void comLayout(int left, int top, int right, int bottom) {
        layout(left, top, right, bottom);
    }

    @Override
    public void destroy() {
        // Removes the three interface names that configureWebView may add, before the view leaves
        // its parent.
        removeJavascriptInterface(decrypt_string.decrypt(new int[]{62626, 198, 205, 213, 204, 206, 205, 195, 198, 227, 198, 241, 193, 208, 203, 210, 214}));
        removeJavascriptInterface(decrypt_string.decrypt(new int[]{47214, 47, 30, 30, 57, 11, 12, 47, 10, 45, 2, 7, 11, 0, 26}));
        removeJavascriptInterface(decrypt_string.decrypt(new int[]{41082, 12, 19, 12, 21, 59, 30, 41, 62, 49}));
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        removeAllViews();
        unregisterFocusListener();
        if (handler != null) {
            // Clears refreshTask and any other pending message; nulling the handler keeps a
            // running tick from rescheduling itself.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // Parent WebView teardown comes last, after the bridges and the Handler are released.
        super.destroy();
    }

    private void configureWebView(Context context, AdInfo adInfo) {
        // On API levels 11 through 18, three more named interfaces are removed before any bridge
        // is added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            removeJavascriptInterface(decrypt_string.decrypt(new int[]{7354, 201, 223, 219, 200, 217, 210, 248, 213, 194, 240, 219, 204, 219, 248, 200, 211, 222, 221, 223, 229}));
            removeJavascriptInterface(decrypt_string.decrypt(new int[]{54610, 51, 49, 49, 55, 33, 33, 59, 48, 59, 62, 59, 38, 43}));
            removeJavascriptInterface(decrypt_string.decrypt(new int[]{14391, 86, 84, 84, 82, 68, 68, 94, 85, 94, 91, 94, 67, 78, 99, 69, 86, 65, 82, 69, 68, 86, 91}));
        }
        // Defaults to 1 when the ad or its config is missing; WebJsBridge passes it to
        // AdStatHelper.canClick.
        int interactType = 1;
        if (adInfo != null && adInfo.getConfig() != null) {
            interactType = adInfo.getConfig().getInteractType();
        }
        // Interactive mode adds only jsBridge; smart H5 mode adds WebJsBridge and preloadBridge;
        // with both flags off, no bridge is added.
        if (interactive) {
            addJavascriptInterface(jsBridge, decrypt_string.decrypt(new int[]{19700, 130, 157, 130, 155, 181, 144, 167, 176, 191}));
        } else {
            if (smartH5Enabled) {
                addJavascriptInterface(new WebJsBridge(this, interactType), decrypt_string.decrypt(new int[]{2338, 70, 77, 85, 76, 78, 77, 67, 70, 99, 70, 113, 65, 80, 75, 82, 86}));
                addJavascriptInterface(preloadBridge, decrypt_string.decrypt(new int[]{44777, 168, 153, 153, 190, 140, 139, 168, 141, 170, 133, 128, 140, 135, 157}));
            }
        }
        setWebChromeClient(new HtmlWebChromeClient(context));
        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Only reports the download; the last argument is 0 after a click and 1 otherwise.
                ReportUtil.reportWebViewDownload(adInfo, sourceId, isClick() ? 0 : 1);
            }
        });
        // Wraps AdWebViewClient so that page completion and both kinds of load error are also
        // forwarded to webCallback.
        setWebViewClient(new AdWebViewClient(context, this, this, false, false, adInfo) {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (webCallback != null) {
                    webCallback.onPageFinished(url);
                }
            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                // Once the page is first visible in smart H5 mode, a script built from the ad
                // config's parameter and extra is run in it; without a config nothing is run.
                if (smartH5Enabled) {
                    if (adInfo != null && adInfo.getConfig() != null) {
                        view.evaluateJavascript(DownloadEventSender.buildScript(context, adInfo.getConfig().getScriptParam(), adInfo.getConfig().getScriptExtra()), null);
                    }
                }
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // SSL failures and general load errors both end in the same onLoadError call,
                // after the base client has handled them.
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                if (webCallback != null) {
                    webCallback.onLoadError();
                }
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                if (webCallback != null) {
                    webCallback.onLoadError();
                }
            }
        });
    }

    public void loadPreloadPage() {
        // A no-op outside smart H5 mode, so bindAd's preload step depends on the flag.
        if (smartH5Enabled) {
            loadUrl(decrypt_string.decrypt(new int[]{34463, 245, 254, 233, 254, 236, 252, 237, 246, 239, 235, 165, 246, 249, 183, 232, 246, 241, 251, 240, 232, 177, 239, 254, 248, 250, 219, 246, 236, 239, 243, 254, 230, 182, 228, 232, 246, 241, 251, 240, 232, 177, 239, 254, 248, 250, 219, 246, 236, 239, 243, 254, 230, 183, 182, 226}));
        }
    }

    public void setPreloadFlag(int flag) {
        if (smartH5Enabled) {
            // The flag reaches the page only through preloadBridge, which is exposed only in smart
            // H5 mode.
            preloadBridge.preload(flag);
        }
    }

    public void setFrom(int from) {
        this.from = from;
    }


    public void setInteract(boolean isInteract) {
        // Read during bindAd, so changing it afterwards does not swap the installed bridge or the
        // loaded page.
        this.interactive = isInteract;
    }

    /**
     * Reposts itself every 1000 ms: resumeRefresh at t=0 gives onRefresh calls at 1 s, 2 s and 3
     * s, until pauseRefresh or destroy clears the handler.
     */
    private SafeRunnable refreshTask = new SafeRunnable() {
        @Override
        public void safelyRun() {
            if (webCallback != null) {
                webCallback.onRefresh();
            }
            if (handler != null) {
                handler.postDelayed(refreshTask, 1000L);
            }
        }
    };

    public void setMute(boolean mute) {
        // Sends nothing outside interactive mode.
        if (interactive) {
            JSONObject args = new JSONObject();
            // The JSON holds a type field and a value field carrying mute; if a put throws, the
            // object is sent with whatever was added.
            try {
                args.put(decrypt_string.decrypt(new int[]{32519, 115, 126, 119, 98}), decrypt_string.decrypt(new int[]{26111, 146, 138, 139, 154, 155, 188, 151, 158, 145, 152, 154}));
                args.put(decrypt_string.decrypt(new int[]{23923, 3, 18, 1, 18, 30, 0}), mute);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String param = args.toString();
            String str = decrypt_string.decrypt(new int[]{49524, 30, 21, 2, 21, 7, 23, 6, 29, 4, 0, 78, 4, 24, 21, 13, 21, 22, 24, 17, 39, 48, 63, 90, 16, 29, 7, 4, 21, 0, 23, 28, 84, 92, 83});
            // Prefix, JSON and suffix are joined into one string and passed to loadUrl, so the
            // command runs in the current page.
            loadUrl(str + param + decrypt_string.decrypt(new int[]{8151, 240, 254}));
        }
    }

    public void setSmartH5(boolean enabled) {
        // Read by bindAd, configureWebView, loadPreloadPage, setPreloadFlag and
        // onPageCommitVisible, so set it before bindAd.
        smartH5Enabled = enabled;
    }

    public void setWebCallback(ComponentEventListener webCallback) {
        this.webCallback = webCallback;
    }

    public void pauseRefresh() {
        if (interactive) {
            if (handler != null) {
                // Removes every pending message on the handler, not only refreshTask.
                handler.removeCallbacksAndMessages(null);
            }
            reportInteractState(false);
        }
    }

    /**
     * Same message shape as setMute, with a different type value and isActive in the value field.
     */
    public void reportInteractState(boolean isActive) {
        if (interactive) {
            JSONObject state = new JSONObject();
            try {
                state.put(decrypt_string.decrypt(new int[]{2207, 235, 230, 239, 250}), decrypt_string.decrypt(new int[]{8707, 117, 106, 112, 106, 97, 106, 111, 106, 119, 122, 64, 107, 98, 109, 100, 102}));
                state.put(decrypt_string.decrypt(new int[]{1270, 134, 151, 132, 151, 155, 133}), isActive);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String param = state.toString();
            String str = decrypt_string.decrypt(new int[]{11607, 61, 54, 33, 54, 36, 52, 37, 62, 39, 35, 109, 39, 59, 54, 46, 54, 53, 59, 50, 4, 19, 28, 121, 51, 62, 36, 39, 54, 35, 52, 63, 119, 127, 112});
            loadUrl(str + param + decrypt_string.decrypt(new int[]{38835, 148, 154}));
        }
    }

    public void resumeRefresh() {
        if (interactive) {
            if (handler != null) {
                // Clearing first keeps repeated resumes from starting parallel loops; the first
                // tick comes 1 s later.
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(refreshTask, 1000L);
            }
            // Sends an active state to the page right away, before the first refresh tick.
            reportInteractState(true);
        }
    }

    @Override
    public int getComMeasuredHeight() {
        return getMeasuredHeight();
    }

    @Override
    public int getComMeasuredWidth() {
        return getMeasuredWidth();
    }

    @Override
    public void loadUrl(String url) {
        // Overridden only to pass through; all page commands in this class go through it.
        super.loadUrl(url);
    }

    @Override
    public void measureComponent(int widthMeasureSpec, int heightMeasureSpec) {
        measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on every attach and removed on detach and in destroy, so reattaching does not
        // leave duplicates behind.
        ViewTreeObserver tree = getViewTreeObserver();
        if (tree != null) {
            tree.addOnWindowFocusChangeListener(windowFocusListener);
        }
    }

    @Override
    public void onComLayout(boolean changed, int left, int top, int right, int bottom) {
        onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onComMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterFocusListener();
    }

    private void unregisterFocusListener() {
        ViewTreeObserver tree = getViewTreeObserver();
        if (tree != null) {
            tree.removeOnWindowFocusChangeListener(windowFocusListener);
        }
    }

    private ViewTreeObserver.OnWindowFocusChangeListener windowFocusListener = new ViewTreeObserver.OnWindowFocusChangeListener() {
        @Override
        public void onWindowFocusChanged(boolean hasFocus) {
            // Only updates the flag; isViewable reads it on its next call.
            windowFocused = hasFocus;
        }
    };

    /**
     * Exposed only in interactive mode; the page calls its methods on a WebView background thread,
     * not the UI thread.
     */
    private BrandBridge jsBridge = new BrandBridge() {
        @JavascriptInterface
        public void reportAdEvent(String event, String note) {
            ReportUtil.reportJSEvent(adData, event, note);
        }

        @JavascriptInterface
        public void downloadApp() {
            // needReport is read before handleAdClick runs, so it reflects the ad state before the
            // click.
            boolean needReport = ClickHelper.isNeedDownload(adData);
            AdModel model = new AdModel().setMute(false).setDeeplink(sourceId)
                    .setAppPkgName(adData.getAdTypeName()).setBackUrlInfo(backUrlInfo)
                    .setColumnCount(requestType).setRowCount(adPosition)
                    .fillNativeInfo(AdWebView.this);
            // Refreshes the network type on the ad before the click is handled.
            adData.updateNetworkType();
            //广告点击逻辑入口
            int clickType = handleAdClick(model);
            if (webCallback != null) {
                // clickType is handleAdClick's result, -1, 1 or 2; this path neither registers
                // downloadCallback nor calls reportAdClick.
                webCallback.onAdClick(clickType, needReport, Constants.ClickSource.DEFAULT);
            }
        }

        @JavascriptInterface
        public Boolean isViewable() {
            // True only if the view is VISIBLE and its window has focus.
            return (getVisibility() == VISIBLE) && windowFocused;
        }
    };


    /**
     * Registered with ApkIntents on each smart H5 click; events are dropped when the context
     * yields no Activity.
     */
    private ApkCallback downloadCallback = new ApkCallback() {
        @Override
        public void onApkEvent(ApkEvent event) {
            Activity activity = ActivityUtils.getActivity(getContext());
            if (activity != null) {
                ApkIntents.handleEvent(event, adData, activity);
            }
        }
    };

    /**
     * 点击后的处理
     */
    private int handleAdClick(AdModel adModel) {
        // Returns 1 when a deep link opens or an installed app is launched, 2 when the download
        // page opens, and -1 when the ad has neither a type-1 label nor native info; a type-1
        // label takes precedence over native info.
        BaseAd nativeInfo = adData.getNativeInfo();
        LabelInfo bannerInfo = adData.getBannerInfo();
        String appPkg = adData.getAdTypeName();
        // Overwrites the deeplink and column fields that callers already set to the same values.
        adModel.setDeeplink(sourceId).setColumnCount(requestType);
        int startType = -1;
        if (bannerInfo != null && bannerInfo.getType() == 1) {
            // Example: if the deep link fails, the download page opens, the result is 2, and the
            // failure code and message are reported.
            DeepLinkResult result = AdPermissionChecker.openDeepLink(context, adData, backUrlInfo, requestType);
            if (result.opened) {
                startType = 1;
                ReportUtil.reportAdDeepLink(adData, 0, 0, decrypt_string.decrypt(new int[]{58569}), sourceId, -1, -1, appPkg);
            } else {
                AdPermissionChecker.openDownloadPage(getContext(), adData, adModel);
                startType = 2;
                ReportUtil.reportAdDeepLink(adData, 1, result.code, result.message, sourceId, -1, -1, appPkg);
            }
        } else if (nativeInfo != null) {
            // Only this branch sets downloadStatus; the deep-link branch leaves it for the caller
            // to assign from the return value.
            if (AdPermissionChecker.isAppInstalled(getContext(), nativeInfo.getAppPackage())) {
                AdEventReporter.report(adData, decrypt_string.decrypt(new int[]{27962, 9, 10, 10, 15, 10, 10, 8}), String.valueOf(requestType));
                AdPermissionChecker.launchApp(getContext(), nativeInfo.getAppPackage(), adData, sourceId, String.valueOf(adPosition), String.valueOf(requestType));
                startType = 1;
                downloadStatus = 1;
            } else {
                AdPermissionChecker.openDownloadPage(getContext(), adData, adModel);
                startType = 2;
                downloadStatus = 2;
            }
        }
        return startType;
    }

    private void reportAdClick(AdModel adModel, String params) {
        // Without a bound ad, nothing is reported.
        if (adData == null) return;
        // The third-party click report carries -999 for every coordinate, since no touch data
        // reaches this path.
        ThirdPartyReporter.report(adData, Constants.ReportType.CLICK, -999, -999, -999, -999, -999, -999, -999, -999, sourceId, adModel.adConfig, null);
        // The column count is forced to 1 here, replacing the requestType set by the caller.
        adModel.setDownY(-999).setUpX(-999).setUpY(-999).setDownX(-999)
                .setDuration(downloadStatus).setDeeplink(sourceId)
                .setAppPkgName(adData.getAdTypeName())
                .setColumnCount(1);
        ReportUtil.reportVideoAdClick(adData, AdReportHelper.getClickInfo(context, adData), adModel, String.valueOf(com.vivo.mobilead.parser.ConfigHolder.AdConfig.CLICK_SCENE), false, params);
    }

    /**
     * The smart H5 bridge; it keeps the WebView and interactType so AdStatHelper.canClick can gate
     * each click.
     */
    private final class WebJsBridge {

        private CommonWebView webView;
        private int interactType;

        public WebJsBridge(CommonWebView webView, int interactType) {
            this.webView = webView;
            this.interactType = interactType;
        }

        @JavascriptInterface
        public String getDownloadBtnStr() {
            String buttonStr = null;
            try {
                // Any exception falls back to a fixed button text after logging a warning, so the
                // page always receives a string.
                buttonStr = AdReportHelper.getDownloadButtonText(context, adData);
            } catch (Exception e) {
                String warn = decrypt_string.decrypt(new int[]{36465, 59, 34, 56, 31, 5, 20, 3, 23, 16, 18, 20, 95, 22, 20, 5, 53, 30, 6, 31, 29, 30, 16, 21, 51, 5, 31, 34, 5, 3, 92, 92, 79}) + e.getMessage();
                VOpenLog.w(decrypt_string.decrypt(new int[]{22957, 255, 200, 218, 204, 223, 201, 250, 200, 207, 251, 196, 200, 218}), warn);
                buttonStr = decrypt_string.decrypt(new int[]{65033});
            }
            return buttonStr;
        }

        @JavascriptInterface
        public void streamDownloadApp() {
            // A refused click returns before any registration, status change or report.
            if (!AdStatHelper.canClick(interactType, webView)) return;
            ApkIntents.register(adData, downloadCallback);
            // The status is reset so that a failure before assignment reports -1 rather than the
            // previous click's outcome.
            downloadStatus = -1;
            boolean needReport = ClickHelper.isNeedDownload(adData);

            //广告点击逻辑入口
            AdModel model = new AdModel().setDeeplink(sourceId).setRowCount(adPosition).setColumnCount(requestType).fillNativeInfo(AdWebView.this);
            //直接下载/调起/去下载区分逻辑
            if (DownloadUtils.isDirectDownload(adData)) {
                downloadStatus = DownloadUtils.directDownload(context, adData, from, model);
            } else {
                model.setNeedDownload(needReport);
                downloadStatus = handleAdClick(model);
            }
            // This variant fixes the position at 2 and takes needReport from ClickHelper.
            model.setDuration(downloadStatus).setOriginX(-1)
                    .setPosition(2).setDownRatio(Constants.ClickSource.DEFAULT);
            reportAdClick(model, decrypt_string.decrypt(new int[]{45956, 182}));
        }

        @JavascriptInterface
        public void streamDownloadApp(int position, boolean needReport) {
            if (!AdStatHelper.canClick(interactType, webView)) return;
            ApkIntents.register(adData, downloadCallback);
            downloadStatus = -1;

            //广告点击逻辑入口
            AdModel model = new AdModel().setDeeplink(sourceId).setRowCount(adPosition)
                    .setColumnCount(requestType).fillNativeInfo(AdWebView.this);
            //直接下载/调起/去下载区分逻辑
            if (DownloadUtils.isDirectDownload(adData)) {
                downloadStatus = DownloadUtils.directDownload(context, adData, from, model);
            } else {
                model.setNeedDownload(needReport);
                // needReport is stored on the model before handleAdClick, so the download page
                // sees the caller's choice.
                downloadStatus = handleAdClick(model);
            }
            model.setDuration(downloadStatus).setDownRatio(Constants.ClickSource.DEFAULT)
                    .setOriginX(-1).setPosition(position);
            reportAdClick(model, decrypt_string.decrypt(new int[]{1433, 171}));
        }
    }

}
