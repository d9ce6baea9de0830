/*
 * Shows an ad's landing URL in a web view under a white title bar and reports how the load and the
 * show turn out. Loading starts on the first call to showPage or onAdEvent, and configApplied and
 * urlLoaded keep the URL from loading more than once. The first page-finished or load-error
 * callback fixes loadResult. Together, shown and loadResult let exactly one show-success or
 * show-failed report go out, once both the show and the load have happened, in either order. A
 * task polls every 500 ms until the web view has back history. onDestroy tears down the web view,
 * stops that poll and reports any load or show that never happened.
 */
package com.qq.e.comm.plugin.fs.endcard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.ad.AdObject;
import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.cache5.ReportParams;
import com.qq.e.comm.plugin.cache5.ReportTarget;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.core.json.ConfigStore;
import com.qq.e.comm.plugin.device.AdCacheManager;
import com.qq.e.comm.plugin.dispatch.AdResponse;
import com.qq.e.comm.plugin.video.PageEvent;
import com.qq.ads.comm.plugin.util.AdUrlUtil;
import com.qq.ads.comm.plugin.util.DensityUtil;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.ads.comm.plugin.util.PageReportUtil;
import com.qq.ads.comm.plugin.util.ThreadUtil;
import com.qq.ads.comm.plugin.util.ViewUtil;
import com.qq.e.comm.plugin.webview.AdWebView;
import com.qq.e.comm.plugin.webview.ChromeResultListener;
import com.qq.e.comm.plugin.webview.WebViewBuilder;
import com.qq.e.comm.plugin.widget.ProgressTitleBar;

class LandingPageView extends LinearLayout implements OverlayHost, TouchTracker.TouchCallback {

    private final AdData adData;
    /**
     * True only when the config value stored for the ad's position id equals 1. It decides whether
     * the web view starts touchable.
     */
    private final boolean preloadEnabled;
    private OverlayListener listener;
    private AdWebView webView;
    private ProgressTitleBar toolbar;
    private boolean shown;
    /**
     * Guards reportFinish and reportExposure, so only one of the two ever reports, and only once.
     */
    private boolean reported;
    private boolean configApplied;
    /**
     * null until the first page-finished or load-error callback. It becomes TRUE or FALSE then,
     * and later callbacks never change it.
     */
    private Boolean loadResult;
    private final ReportParams reportParams;
    /**
     * Set by the first real call into webView.loadUrl. Every later loadUrl call skips loading.
     */
    private boolean urlLoaded;

    LandingPageView(Context context, AdData ad) {
        super(context);
        setBackgroundColor(Color.BLACK);
        adData = ad;
        reportParams = new ReportParams();
        ConfigStore store = PluginManager.getInstance().getStateStore();
        String body = ad.getPosId();
        // A missing key gives the default 0, so the flag stays off unless it is set to exactly 1.
        preloadEnabled = store.getIntWithDefault(decrypt_string.decrypt(new int[]{13453, 233, 250, 236, 231, 250, 225}), body, 0) == 1;
        initView(ad);
    }

    /**
     * Re-posts itself every 500 ms until the web view can go back. It then shows the bar's left
     * icon and stops. onDestroy removes it if it is still pending.
     */
    private final Runnable backCheckTask = new Runnable() {
        @Override
        public void run() {
            if (webView.canGoBack()) {
                toolbar.showLeftIcon();
            } else {
                ThreadUtil.postDelayed(this, 500L);
            }
        }
    };

    @Override
    public void attachTo(ViewGroup parent) {
        // A view that already has a parent is left where it is, because a second addView would
        // throw.
        if (getParent() != null) {
            return;
        }
        parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setListener(OverlayListener listener) {
        this.listener = listener;
    }

    /**
     * TouchTracker calls this on the first touch-up. It sends two fixed reports, then forwards the
     * response with hasDuration cleared and true as the second argument.
     */
    @Override
    public void onAction(AdResponse contentInfo) {
        ReportManager.report(1020050, ReportTarget.from(adData));
        ReportManager.report(1403017, ReportTarget.from(adData));
        if (listener != null) {
            contentInfo.hasDuration = false;
            listener.onClick(contentInfo, true);
        }
    }

    private void reportFinish() {
        if (!reported) {
            PageReportUtil.reportShowSuccess(ReportTarget.from(adData), 3);
            reported = true;
        }
    }

    private void reportExposure() {
        if (!reported) {
            PageReportUtil.reportShowFailed(ReportTarget.from(adData), 3, 9001, reportParams);
            reported = true;
        }
    }

    private void initView(AdData ad) {
        setOrientation(LinearLayout.VERTICAL);
        toolbar = new ProgressTitleBar(getContext());
        // The bar is 45 dp tall, converted to pixels for the current screen density.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(getContext(), 45));
        params.gravity = Gravity.TOP;
        toolbar.setLayoutParams(params);
        toolbar.setBackgroundColor(Color.WHITE);
        // Back steps through the page history first and closes the overlay only when there is no
        // history left.
        toolbar.setBackListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    if (listener != null) {
                        listener.onClose();
                    }
                }
            }
        });
        toolbar.setCloseListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
        addView(toolbar);

        webView = new WebViewBuilder(getContext(), ad).build();
        webView.setChromeListener(new ChromeResultListener() {
            @Override
            public void onPageStarted(String title, Bitmap favicon) {
            }

            @Override
            public void onFileChooserIntent(ValueCallback<Uri> uriValueCallback, Intent fileChooserParams) {
            }

            @Override
            public boolean onFileChooser(ValueCallback<Uri[]> filePathCallback, Intent fileChooserParams) {
                return false;
            }

            public void onCloseWindow() {
            }

            @Override
            public void onLoadStart() {
            }

            @Override
            public void onTitle(String title) {
                if (toolbar != null) {
                    toolbar.setTitle(title);
                }
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onReceivedError(int errorCode, String description, String failingUrl) {
                reportParams.put(decrypt_string.decrypt(new int[]{3732, 227, 225}), failingUrl);
                ReportManager.reportWithParams(1020052, ReportTarget.from(adData), errorCode, reportParams);
                PageReportUtil.reportLoadError(ReportTarget.from(adData), 3, errorCode, reportParams);
                // Only the first outcome counts. An error after a finished load, or a second
                // error, still sends the error reports above but leaves loadResult as it is.
                if (loadResult == null) {
                    loadResult = Boolean.FALSE;
                    // If the card is not shown yet, showPage sends the failed-show report later,
                    // when it sees FALSE.
                    if (shown) {
                        reportExposure();
                    }
                }
            }

            @Override
            public void onPageFinished(String url) {
                reportParams.put(decrypt_string.decrypt(new int[]{50706, 101, 103}), url);
                ReportManager.report(1020051, ReportTarget.from(adData));
                // Example: the page finishes before the card is shown, so loadResult becomes TRUE
                // but reportFinish waits. A later showPage sees TRUE and reports it then.
                if (loadResult == null) {
                    PageReportUtil.reportLoadSuccess(ReportTarget.from(adData), 3);
                    loadResult = Boolean.TRUE;
                    if (shown) {
                        reportFinish();
                    }
                }
            }
        });
        // With preload off, the web view starts untouchable. TouchTracker makes it touchable on
        // the first touch-up.
        webView.setAdTouchable(preloadEnabled);
        TouchTracker touchHandler = new TouchTracker(adData, webView);
        touchHandler.setListener(this);
        webView.getView().setOnTouchListener(touchHandler);
        addView(webView.getView(), new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        ViewUtil.setZOrder(this, 0);
        AdCacheManager.getInstance().register(this, adData);

        // The back-history poll starts at construction, before any URL is loaded.
        ThreadUtil.postDelayed(backCheckTask, 500);
    }

    public void loadUrl(String actionUrl) {
        // A null or empty URL is logged and skipped without setting urlLoaded, so a later call
        // with a real URL can still load.
        if (TextUtils.isEmpty(actionUrl)) {
            Logger.debug(decrypt_string.decrypt(new int[]{45960, 196, 233, 230, 236, 225, 230, 239, 216, 233, 239, 237,
                    222, 225, 237, 255}),
                    decrypt_string.decrypt(new int[]{52050, 62, 61, 51, 54, 114, 39, 32, 62, 114, 59, 33, 114, 60, 39,
                    62, 62}));
            return;
        }
        // The extra parameter is added only for ads whose body and template style pass the id-list
        // check. The ad parameters are appended in every case.
        boolean hasActionName = AdUrlUtil.isInIdList(adData.getAdBody(), adData.getTemplateStyle());
        if (hasActionName) {
            actionUrl = AdUrlUtil.appendParam(actionUrl, decrypt_string.decrypt(new int[]{31216, 194}));
        }
        actionUrl = AdUrlUtil.appendAdParams(actionUrl, adData, false);
        // The URL is built even when it will not be loaded. Loading and the load-start report
        // happen only once, and only when a web view exists.
        if (webView != null && !urlLoaded) {
            webView.loadUrl(actionUrl);
            urlLoaded = true;
            PageReportUtil.reportLoadStart(ReportTarget.from(adData), 3);
        }
    }

    /**
     * closed decides whether the title bar shows, and show always passes true. The show report at
     * the end fires on every call. The finish or failed report waits while loadResult is still
     * null.
     */
    public void showPage(boolean closed) {
        shown = true;
        setVisibility(VISIBLE);
        // Non-AdObject data never loads a URL. configApplied stops onAdEvent from loading a
        // second time.
        if (adData instanceof AdObject && !configApplied) {
            loadUrl(((AdObject) adData).getLandingUrl());
            configApplied = true;
        }
        toolbar.setVisibility(closed ? VISIBLE : GONE);
        if (listener != null) {
            listener.onShown();
        }
        PageReportUtil.reportShow(ReportTarget.from(adData), 3);
        if (Boolean.TRUE.equals(loadResult)) {
            reportFinish();
        } else if (Boolean.FALSE.equals(loadResult)) {
            reportExposure();
        }
    }

    @Override
    public boolean onAdEvent(PageEvent what, long position, long duration) {
        if (!(adData instanceof AdObject)) {
            return false;
        }
        if (!configApplied) {
            loadUrl(((AdObject) adData).getLandingUrl());
            configApplied = true;
        }
        // Any other event only makes sure the URL is loading. These three end states also show the
        // card.
        if (what == PageEvent.COMPLETED || what == PageEvent.ERROR || what == PageEvent.STOPPED) {
            Logger.debug(decrypt_string.decrypt(new int[]{59305, 229, 200, 199, 205, 192, 199, 206, 249, 200, 206, 204,
                    255, 192, 204, 222}), decrypt_string.decrypt(new int[]{43790, 125, 102, 97, 121}));
            show();
        }
        return true;
    }

    @Override
    public void show() {
        showPage(true);
    }

    @Override
    public void hide() {
        setVisibility(GONE);
    }

    /**
     * Sends onClose before showing again, so the listener sees onClose and then onShown.
     */
    @Override
    public void reshow() {
        if (listener != null) {
            listener.onClose();
        }
        show();
    }

    @Override
    public void resume() {
        // hide() leaves a shown card hidden while the page is suspended.
        if (shown) {
            setVisibility(VISIBLE);
        }
    }

    @Override
    public boolean isAvailable() {
        return adData instanceof AdObject && !TextUtils.isEmpty(((AdObject) adData).getLandingUrl());
    }

    @Override
    public boolean hasContent() {
        // True only after a page finished with no earlier load error.
        return Boolean.TRUE.equals(loadResult);
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        AdCacheManager.getInstance().unregister(this);
        // Neither a finish nor an error arrived before teardown.
        if (loadResult == null) {
            PageReportUtil.reportLoadIncomplete(ReportTarget.from(adData), 3);
        }
        // This holds only when onAdEvent triggered the load and the card was never shown, because
        // showPage sets shown before it sets configApplied.
        if (configApplied && !shown) {
            PageReportUtil.reportNotShown(ReportTarget.from(adData), 3);
        }
        ThreadUtil.removeCallbacks(backCheckTask);
    }

    @Override
    public void onTouchEnd() {
    }
}
