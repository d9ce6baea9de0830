/*
 * Shows a full-size overlay that hosts a web view for an ad's landing page, with an optional
 * EndCardView over it, a tappable corner image and, for position 1, a loading indicator. The host
 * drives it through onAdEvent. While playback progresses, checkShowTime decides when loadUrl
 * should start the page, and on LOADED, ERROR or TIMEOUT the overlay is shown. Chrome callbacks
 * from the web view record in loadResult whether the page finished or failed, and send timing and
 * outcome through ReportManager and PageReportUtil, keyed by adType and adPosition. The flags
 * urlRequested, pageLoaded, urlLoaded, shown and hidden are shared by showView, onDestroy and the
 * callbacks; they keep the landing request, the showView body and the outcome reports to a single
 * run. Listener callbacks are skipped while no listener is set, and the bridge click processor is
 * only registered by setListener.
 */
package com.qq.e.comm.plugin.fs.endcard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.appinfo.AdActionView.ClickActionHandler;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.ad.AdObject;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.core.json.ConfigStore;
import com.qq.e.comm.plugin.data.ActionCode;
import com.qq.e.comm.plugin.device.AdCacheManager;
import com.qq.e.comm.plugin.device.tracker.AdTracker;
import com.qq.e.comm.plugin.dispatch.AdResponse;
import com.qq.e.comm.plugin.fs.cache.AdLauncher;
import com.qq.e.comm.plugin.fs.cache.DurationCalculator;
import com.qq.e.comm.plugin.fs.strategy.AdStrategy;
import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.cache5.ReportParams;
import com.qq.e.comm.plugin.cache5.ReportTarget;
import com.qq.e.comm.plugin.rewardvideo.RewardInfoBuilder;
import com.qq.ads.comm.plugin.util.AdUrlUtil;
import com.qq.ads.comm.plugin.util.DensityUtil;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.ads.comm.plugin.util.PageReportUtil;
import com.qq.ads.comm.plugin.util.ResourceUtil;
import com.qq.ads.comm.plugin.util.ViewUtil;
import com.qq.e.comm.plugin.video.PageEvent;
import com.qq.e.comm.plugin.webview.AdWebView;
import com.qq.e.comm.plugin.webview.ChromeResultListener;
import com.qq.e.comm.plugin.webview.WebViewBuilder;
import com.qq.e.comm.plugin.urlaction.ActionHandler;

class OverlayView extends RelativeLayout implements OverlayHost, View.OnClickListener {
    private final AdData adInfo;
    private final String adType;
    private CountDownTimer countDownTimer;
    private ActionCode.Padding imagePadding;
    /**
     * True from construction until onPageFinished fires, and loadUrl sets it again; the delayed
     * check in loadUrl reveals the skip view only while it is still true.
     */
    private volatile boolean pageLoading;
    /**
     * Set once showView has made the overlay visible. resume uses it to restore visibility after
     * hide, and onDestroy uses it to spot a page that was requested but never shown.
     */
    private boolean shown;
    /**
     * Guards loadUrl so the landing page is requested only once; onAdEvent stops calling
     * checkShowTime once it is set.
     */
    private boolean urlRequested;
    private final ImageView closeImage;
    private final AdWebView webView;
    private final int showSeconds;
    private EndCardView skipButton;
    /**
     * Null until the first of onPageFinished or onReceivedError decides it: true for a finished
     * page, false for an error. Later callbacks leave it alone, and hasContent reports true only
     * in the true case.
     */
    private Boolean loadResult;
    private LoadingView loadingIndicator;
    /**
     * Set by the first showView call, which makes every later showView call return at once,
     * including those coming from show and reshow.
     */
    private boolean hidden;
    private final AdStrategy adModel;
    private OverlayListener listener;
    /**
     * Set only by the first onReceivedError, whatever the name suggests. After that,
     * onPageFinished does nothing, and a further error may reveal the skip view.
     */
    private boolean pageLoaded;
    /**
     * Seconds before the corner image appears. It is read from config for two ad types and left at
     * 0 otherwise; 0 or less keeps the image visible from the start.
     */
    private int imageDelay;
    /**
     * Seconds of lead time, default 3, subtracted from the show threshold in checkShowTime so that
     * loading starts that many seconds earlier.
     */
    private final int pageWaitSeconds;
    private final int adPosition;
    private final ReportParams reportParams;
    private final ReportTarget reporter;
    /**
     * Set when the first error callback has re-issued a load of the failing URL; showView treats
     * urlLoaded together with pageLoaded as a failed page.
     */
    private boolean urlLoaded;
    /**
     * Makes onAdEvent call show only on the first LOADED, ERROR or TIMEOUT event.
     */
    private boolean showReported;

    /**
     * Builds the view tree bottom to top: the web view, then the hidden EndCardView when
     * EndCardView.isFeatureEnabled allows it for this position, then the corner image, then the
     * loading indicator for position 1. readImageDelay must run before the image visibility is
     * chosen further down, since that choice reads imageDelay.
     */
    OverlayView(Context context, AdData adInfo, String adType, int adPosition, AdStrategy adModel) {
        super(context);
        this.pageLoading = true;
        // Reads the lead time from the plugin state store under a fixed key, falling back to 3
        // seconds when it is unset.
        this.pageWaitSeconds = PluginManager.getInstance().getStateStore().getInt(decrypt_string.decrypt(new int[]{55671, 5, 18, 0, 22, 5, 19, 33, 30, 19, 18, 24, 51, 18, 26, 24, 48, 22, 26, 18, 39, 5, 18, 27, 24, 22, 19, 35, 30, 26, 18}), 3);
        // -16777216 is 0xFF000000, opaque black, so the overlay covers whatever is behind it while
        // the web view itself is made transparent below.
        setBackgroundColor(-16777216);
        this.adType = adType;
        this.adPosition = adPosition;
        this.adModel = adModel;
        this.reportParams = new ReportParams();
        this.adInfo = adInfo;
        // showSeconds is in seconds and caps the show threshold computed in checkShowTime.
        this.showSeconds = RewardInfoBuilder.getShowSeconds(this.adInfo);
        this.reporter = ReportTarget.of(adInfo);
        readImageDelay();
        this.webView = new WebViewBuilder(context, this.adInfo, true).build();
        ActionHandler actionHandler = this.webView.getBridge();
        // Registering ClickActionHandler on the web view's bridge lets page actions run the ad's
        // click handling; the listener-bound ClickHandler is added separately by setListener.
        actionHandler.addHandler(new ClickActionHandler(this.adInfo));
        this.webView.setChromeListener(new ChromeResultListener() { // from class: com.qq.e.comm.plugin.fs.endcard.OverlayView.1
            // Set in onPageStarted and used to compute the elapsed milliseconds sent with the
            // finish and error reports; each page start resets it, so durations run from the
            // latest start.
            private long startTime;

            @Override // com.qq.e.comm.plugin.webview.ChromeResultListener
            public void onProgress(int newProgress) {
                Logger.log(decrypt_string.decrypt(new int[]{17550, 203, 224, 234, 205, 239, 252, 234, 216, 231, 235, 249, 174, 225, 224, 222, 252, 225, 233, 252, 235, 253, 253, 205, 230, 239, 224, 233, 235, 234, 174, 180, 174}) + newProgress, new Object[0]);
            }

            @Override // com.qq.e.comm.plugin.webview.ChromeResultListener
            public void onTitle(String title) {
                Logger.log(decrypt_string.decrypt(new int[]{56629, 112, 91, 81, 118, 84, 71, 81, 99, 92, 80, 66, 21, 90, 91, 122, 67, 80, 71, 71, 92, 81, 80, 96, 71, 89, 121, 90, 84, 81, 92, 91, 82}), new Object[0]);
            }

            // The first error is handled fully: it marks pageLoaded, reloads the failing URL once,
            // hides the loading indicator and notifies the listener. If no outcome was recorded
            // yet, it also stores false and sends the error reports. Any further error only
            // reveals the skip view, and only when the feature is on for this position.
            @Override // com.qq.e.comm.plugin.webview.ChromeResultListener
            public void onReceivedError(int errorCode, String description, String failingUrl) {
                Logger.log(decrypt_string.decrypt(new int[]{34259, 150, 189, 183, 144, 178, 161, 183, 133, 186, 182, 164, 243, 188, 189, 129, 182, 176, 182, 186, 165, 182, 183, 150, 161, 161, 188, 161, 243, 233, 243}) + description, new Object[0]);
                if (OverlayView.this.pageLoaded) {
                    if (EndCardView.isFeatureEnabled(OverlayView.this.adPosition) && OverlayView.this.skipButton != null) {
                        Logger.log(decrypt_string.decrypt(new int[]{38265, 60, 23, 29, 58, 24, 11, 29, 47, 16, 28, 14, 89, 10, 17, 22, 14, 89, 31, 24, 21, 21, 27, 24, 26, 18, 47, 16, 28, 14, 89}), new Object[0]);
                        OverlayView.this.skipButton.setVisibility(View.VISIBLE);
                        return;
                    }
                    return;
                }
                OverlayView.this.pageLoaded = true;
                // urlLoaded keeps this retry to one. showView later sees urlLoaded and pageLoaded
                // both set and closes instead of showing, unless the skip view is visible.
                if (!OverlayView.this.urlLoaded) {
                    if (OverlayView.this.webView != null) {
                        OverlayView.this.webView.loadUrl(failingUrl);
                    }
                    OverlayView.this.urlLoaded = true;
                }
                if (OverlayView.this.loadingIndicator != null) {
                    OverlayView.this.loadingIndicator.hide();
                }
                if (OverlayView.this.listener != null) {
                    OverlayView.this.listener.onPageError();
                }
                // Only the first outcome is reported, so an error after a finished page, or a
                // finish after an error, sends no second load report.
                if (OverlayView.this.loadResult == null) {
                    OverlayView.this.loadResult = false;
                    AdLauncher.reportEvent(OverlayView.this.adType, decrypt_string.decrypt(new int[]{48790, 211, 248, 242, 213, 247, 228, 242}), OverlayView.this.adPosition, System.currentTimeMillis() - this.startTime, failingUrl, description, OverlayView.this.reporter);
                    // The two recognised adType values send different report codes. This first
                    // branch writes the URL into the shared reportParams field, which the finish
                    // branch also writes to.
                    if (OverlayView.this.adType.equals(decrypt_string.decrypt(new int[]{38821, 236, 203, 209, 192, 215, 214, 209, 204, 209, 204, 196, 201}))) {
                        OverlayView.this.reportParams.put(decrypt_string.decrypt(new int[]{43135, 8, 10}), failingUrl);
                        ReportManager.report(1030019, OverlayView.this.reporter, Integer.valueOf(OverlayView.this.adPosition), OverlayView.this.reportParams);
                    } else if (OverlayView.this.adType.equals(decrypt_string.decrypt(new int[]{59190, 100, 83, 65, 87, 68, 82}))) {
                        ReportManager.report(1020017, OverlayView.this.reporter, Integer.valueOf(OverlayView.this.adPosition), OverlayView.this.buildReportParams(failingUrl));
                    }
                    // PageReportUtil gets the error code and failing URL for every adType, while
                    // the ReportManager calls above cover only the two recognised types.
                    PageReportUtil.reportLoadError(OverlayView.this.reporter, OverlayView.this.adPosition, errorCode, OverlayView.this.buildReportParams(failingUrl));
                    // Position 2 gets one extra report carrying the failing URL.
                    if (OverlayView.this.adPosition == 2) {
                        ReportManager.reportExtra(1140004, OverlayView.this.reporter, 0, OverlayView.this.buildReportParams(failingUrl));
                    }
                }
            }

            @Override // com.qq.e.comm.plugin.webview.ChromeResultListener
            public void onPageStarted(String url, Bitmap icon) {
                Logger.log(decrypt_string.decrypt(new int[]{2420, 49, 26, 16, 55, 21, 6, 16, 34, 29, 17, 3, 84, 27, 26, 36, 21, 19, 17, 39, 0, 21, 6, 0, 17, 16}), new Object[0]);
                this.startTime = System.currentTimeMillis();
            }

            @Override // com.qq.e.comm.plugin.webview.ChromeResultListener
            public void onPageFinished(String url) {
                Logger.log(decrypt_string.decrypt(new int[]{62889, 236, 199, 205, 234, 200, 219, 205, 255, 192, 204, 222, 137, 198, 199, 249, 200, 206, 204, 239, 192, 199, 192, 218, 193, 204, 205}), new Object[0]);
                // Cleared before the pageLoaded check, so that even after an error the delayed
                // check in loadUrl stops revealing the skip view once any page has finished.
                OverlayView.this.pageLoading = false;
                // Once an error has been handled, a finish callback, such as the one for the
                // reloaded failing URL, changes nothing else.
                if (OverlayView.this.pageLoaded) {
                    return;
                }
                if (OverlayView.this.loadingIndicator != null) {
                    OverlayView.this.loadingIndicator.hide();
                }
                // Example: a finish 1200 ms after onPageStarted stores true and reports a duration
                // of 1200 with a null description. Any later error callback then finds loadResult
                // set and skips its reports.
                if (OverlayView.this.loadResult == null) {
                    OverlayView.this.loadResult = true;
                    AdLauncher.reportEvent(OverlayView.this.adType, decrypt_string.decrypt(new int[]{32830, 123, 80, 90, 125, 95, 76, 90}), OverlayView.this.adPosition, System.currentTimeMillis() - this.startTime, url, null, OverlayView.this.reporter);
                    if (OverlayView.this.adType.equals(decrypt_string.decrypt(new int[]{7484, 117, 82, 72, 89, 78, 79, 72, 85, 72, 85, 93, 80}))) {
                        OverlayView.this.reportParams.put(decrypt_string.decrypt(new int[]{54897, 6, 4}), url);
                        ReportManager.report(1030018, OverlayView.this.reporter, Integer.valueOf(OverlayView.this.adPosition), OverlayView.this.reportParams);
                    } else if (OverlayView.this.adType.equals(decrypt_string.decrypt(new int[]{41661, 239, 216, 202, 220, 207, 217}))) {
                        ReportManager.report(1020030, OverlayView.this.reporter, Integer.valueOf(OverlayView.this.adPosition));
                    }
                    // Sent for every adType, alongside the type-specific codes above.
                    PageReportUtil.reportLoadEnd(OverlayView.this.reporter, OverlayView.this.adPosition);
                }
            }

            @Override // com.qq.e.comm.plugin.webview.ChromeResultListener
            public void onLoadStart() {
                Logger.log(decrypt_string.decrypt(new int[]{41387, 238, 197, 207, 232, 202, 217, 207, 253, 194, 206, 220, 139, 196, 197, 231, 206, 205, 223, 234, 219, 219, 199, 194, 200, 202, 223, 194, 196, 197}), new Object[0]);
            }

            @Override // com.qq.e.comm.plugin.webview.ChromeResultListener
            public void onFileChooserIntent(ValueCallback<Uri> uploadFile, Intent intent) {
                Logger.log(decrypt_string.decrypt(new int[]{19657, 140, 167, 173, 138, 168, 187, 173, 159, 160, 172, 190, 233, 166, 185, 172, 167, 143, 160, 165, 172, 138, 161, 166, 166, 186, 172, 187}), new Object[0]);
            }

            @Override // com.qq.e.comm.plugin.webview.ChromeResultListener
            public void onMessage(String message) {
                Logger.log(decrypt_string.decrypt(new int[]{4299, 142, 165, 175, 136, 170, 185, 175, 157, 162, 174, 188, 235, 164, 165, 153, 174, 168, 174, 162, 189, 174, 175, 159, 162, 191, 167, 174, 235, 241, 235}) + message, new Object[0]);
            }

            @Override // com.qq.e.comm.plugin.webview.ChromeResultListener
            public boolean onFileChooser(ValueCallback<Uri[]> filePathCallback, Intent intent) {
                Logger.log(decrypt_string.decrypt(new int[]{1679, 202, 225, 235, 204, 238, 253, 235, 217, 230, 234, 248, 175, 224, 225, 220, 231, 224, 248, 201, 230, 227, 234, 204, 231, 224, 224, 252, 234, 253}), new Object[0]);
                return false;
            }
        });
        // The web view fills the overlay.
        addView(this.webView.getView(), new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ViewUtil.setZOrder(this, 0);
        // The EndCardView starts GONE and fills the overlay above the web view. It becomes visible
        // on a second error, when the countdown in loadUrl expires while the page is still
        // loading, or when showView finds no landing URL.
        if (EndCardView.isFeatureEnabled(adPosition)) {
            this.skipButton = new EndCardView(context, adInfo);
            this.skipButton.setVisibility(View.GONE);
            addView(this.skipButton, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            this.skipButton.setOnClickListener(new View.OnClickListener() { // from class: com.qq.e.comm.plugin.fs.endcard.OverlayView.2
                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    // A click clears the view's tracker state and builds an AdResponse with status
                    // 0, whose payload is the id AdCacheManager holds for the view. It passes the
                    // response to the listener with false, then reports the corner image's top
                    // padding. imagePadding is assigned later in the constructor, but clicks only
                    // arrive after construction, so it is set by then.
                    AdCacheManager cacheManager = AdCacheManager.getInstance();
                    AdTracker tracker = cacheManager.getTracker(OverlayView.this.skipButton);
                    if (tracker != null) {
                        tracker.setState(0);
                    }
                    String id = cacheManager.getId(OverlayView.this.skipButton);
                    AdResponse result = new AdResponse(OverlayView.this.adInfo);
                    result.status = 0;
                    result.payload = id;
                    if (OverlayView.this.listener != null) {
                        OverlayView.this.listener.onClick(result, false);
                    }
                    ReportManager.report(9120027, OverlayView.this.reporter, Integer.valueOf(OverlayView.this.imagePadding.top));
                }
            });
        }
        this.closeImage = new ImageView(context);
        this.closeImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The padding widens the image's touch area; the layout below takes it back out of the
        // margins, so the visible 30 dp icon keeps its place.
        this.imagePadding = ActionCode.getPadding(ActionCode.Area.IMAGE, adInfo);
        this.closeImage.setPadding(this.imagePadding.left, this.imagePadding.top, this.imagePadding.right, this.imagePadding.bottom);
        // The bitmap comes from an embedded Base64 string decoded by ResourceUtil. Taps go to this
        // view's onClick, which handles them as a close.
        this.closeImage.setImageBitmap(ResourceUtil.decodeBase64Bitmap(decrypt_string.decrypt(new int[]{11721, 160, 159, 139, 134, 155, 190, 249, 130, 142, 174,
                166, 136, 136, 136, 136, 135, 154, 156, 161, 140, 156, 174, 136, 136, 136, 141, 190, 136, 136, 136, 136,
                241, 138, 136, 144, 136, 136, 136, 136, 255, 230, 135, 165, 176, 136, 136, 136, 136, 136, 145, 135, 154,
                155, 249, 128, 136, 187, 186, 253, 170, 255, 152, 136, 136, 136, 140, 155, 165, 158, 140, 165, 164, 157,
                156, 249, 136, 130, 174, 136, 136, 136, 136, 174, 136, 136, 144, 173, 185, 136, 136, 152, 136, 136, 136,
                136, 139, 136, 136, 136, 136, 142, 174, 136, 136, 136, 136, 136, 136, 136, 255, 136, 139, 136, 136, 132,
                136, 136, 136, 136, 139, 136, 136, 140, 136, 136, 130, 136, 138, 136, 136, 152, 136, 136, 136, 136, 139,
                136, 136, 136, 136, 153, 130, 136, 141, 136, 136, 152, 136, 136, 136, 136, 139, 136, 136, 136, 136, 153,
                136, 136, 136, 136, 136, 138, 133, 250, 226, 165, 170, 136, 136, 136, 129, 187, 162, 165, 140, 152, 159,
                155, 166, 139, 172, 158, 171, 154, 249, 177, 156, 159, 177, 163, 129, 147, 250, 161, 185, 160, 252, 168,
                145, 248, 138, 187, 140, 160, 164, 248, 138, 128, 166, 166, 139, 144, 252, 185, 251, 161, 248, 147, 165,
                249, 168, 154, 131, 154, 240, 248, 159, 140, 250, 170, 186, 254, 135, 130, 248, 154, 248, 164, 166, 142,
                177, 153, 189, 157, 185, 172, 188, 156, 168, 153, 186, 168, 185, 184, 164, 140, 143, 142, 168, 162, 139,
                154, 248, 139, 187, 138, 251, 153, 133, 155, 130, 158, 240, 254, 240, 230, 176, 254, 250, 145, 132, 226,
                170, 164, 158, 143, 164, 254, 185, 251, 139, 136, 156, 230, 176, 170, 170, 253, 240, 240, 240, 254, 191,
                175, 133, 241, 252, 250, 179, 248, 191, 253, 187, 140, 138, 161, 168, 158, 165, 185, 157, 130, 185, 187,
                185, 159, 156, 154, 171, 171, 253, 186, 162, 162, 177, 226, 152, 161, 161, 250, 185, 170, 147, 177, 158,
                240, 240, 172, 168, 248, 253, 132, 161, 255, 153, 170, 176, 230, 191, 128, 147, 252, 153, 163, 144, 128,
                140, 184, 140, 142, 176, 152, 248, 128, 163, 138, 168, 189, 230, 154, 172, 240, 134, 154, 159, 252, 128,
                155, 174, 145, 153, 141, 252, 130, 145, 140, 135, 168, 174, 161, 132, 128, 143, 158, 184, 172, 132, 179,
                176, 145, 248, 162, 187, 179, 166, 189, 136, 166, 136, 230, 160, 230, 131, 171, 190, 130, 175, 186, 153,
                131, 141, 131, 154, 132, 147, 131, 240, 139, 189, 130, 187, 159, 147, 174, 188, 186, 164, 161, 170, 129,
                139, 190, 173, 160, 173, 134, 250, 175, 130, 139, 174, 144, 142, 176, 166, 168, 142, 161, 186, 184, 175,
                153, 250, 240, 172, 153, 163, 249, 240, 145, 144, 187, 190, 170, 142, 159, 165, 252, 152, 130, 176, 168,
                240, 172, 188, 188, 172, 171, 164, 252, 187, 167, 158, 248, 189, 171, 252, 144, 241, 172, 134, 179, 171,
                172, 249, 189, 138, 157, 185, 241, 163, 132, 164, 143, 152, 241, 131, 175, 141, 179, 173, 136, 252, 167,
                176, 152, 190, 140, 133, 173, 133, 132, 156, 144, 240, 159, 134, 189, 253, 141, 172, 250, 189, 254, 253,
                189, 158, 191, 145, 135, 191, 145, 249, 240, 142, 176, 173, 167, 131, 190, 249, 250, 255, 187, 254, 251,
                128, 187, 145, 189, 171, 158, 248, 241, 252, 251, 173, 167, 158, 230, 134, 167, 141, 162, 179, 249, 240,
                129, 155, 152, 152, 251, 254, 144, 156, 190, 147, 174, 190, 133, 230, 179, 254, 251, 155, 255, 157, 185,
                167, 144, 132, 143, 188, 165, 240, 131, 251, 154, 152, 133, 132, 179, 147, 186, 250, 154, 241, 255, 175,
                153, 248, 230, 240, 254, 135, 162, 179, 191, 188, 134, 241, 161, 173, 251, 254, 173, 241, 240, 170, 188,
                129, 141, 161, 248, 170, 164, 157, 131, 177, 170, 173, 185, 157, 155, 184, 175, 144, 131, 226, 255, 172,
                154, 191, 172, 131, 162, 157, 186, 142, 136, 230, 162, 254, 168, 240, 189, 162, 147, 184, 189, 130, 188,
                187, 255, 255, 153, 129, 163, 177, 240, 230, 168, 134, 175, 167, 134, 254, 248, 191, 250, 254, 252, 230,
                133, 165, 251, 255, 240, 129, 172, 130, 142, 191, 240, 159, 249, 132, 153, 147, 165, 185, 170, 159, 186,
                140, 141, 252, 252, 165, 166, 165, 163, 156, 171, 177, 249, 255, 173, 153, 253, 250, 130, 252, 176, 191,
                191, 250, 254, 251, 241, 248, 172, 168, 186, 155, 129, 179, 252, 241, 226, 128, 249, 226, 164, 172, 164,
                164, 185, 160, 171, 171, 248, 156, 173, 156, 240, 166, 141, 136, 143, 179, 133, 147, 162, 139, 143, 144,
                186, 133, 163, 166, 128, 152, 167, 173, 163, 139, 172, 166, 248, 155, 132, 167, 157, 164, 177, 254, 240,
                172, 185, 159, 174, 165, 188, 171, 226, 253, 158, 134, 184, 255, 188, 187, 252, 251, 230, 173, 188, 163,
                145, 188, 248, 141, 171, 173, 251, 132, 226, 138, 145, 187, 140, 133, 130, 248, 167, 131, 134, 133, 240,
                164, 140, 251, 138, 191, 145, 133, 165, 154, 172, 191, 179, 253, 241, 172, 248, 187, 139, 144, 188, 240,
                165, 128, 249, 135, 251, 142, 133, 147, 157, 253, 156, 170, 241, 164, 251, 251, 186, 161, 134, 157, 130,
                240, 168, 190, 145, 164, 254, 157, 253, 252, 253, 171, 133, 176, 190, 186, 177, 132, 226, 172, 153, 171,
                191, 185, 226, 191, 145, 187, 152, 156, 249, 167, 184, 165, 184, 171, 184, 240, 134, 167, 157, 249, 240,
                173, 191, 145, 185, 248, 185, 187, 154, 249, 248, 133, 163, 253, 160, 142, 184, 252, 153, 252, 249, 248,
                168, 158, 189, 144, 186, 141, 155, 152, 190, 157, 173, 171, 163, 133, 139, 136, 156, 152, 129, 144, 147,
                174, 140, 251, 226, 187, 147, 171, 158, 172, 226, 154, 130, 144, 129, 248, 136, 165, 248, 153, 249, 139,
                187, 163, 134, 186, 159, 158, 186, 226, 241, 152, 165, 184, 140, 173, 240, 240, 254, 187, 132, 240, 160,
                153, 172, 172, 162, 162, 165, 240, 168, 141, 141, 138, 166, 255, 131, 143, 255, 141, 155, 136, 153, 143,
                240, 179, 128, 250, 135, 252, 175, 249, 171, 131, 130, 251, 135, 170, 190, 166, 133, 176, 240, 175, 188,
                167, 250, 254, 240, 162, 188, 187, 128, 168, 134, 175, 254, 185, 159, 254, 131, 190, 177, 134, 162, 160,
                136, 140, 175, 143, 136, 153, 172, 160, 132, 166, 188, 185, 254, 251, 240, 191, 144, 248, 168, 253, 248,
                179, 230, 175, 248, 166, 191, 175, 191, 255, 226, 186, 168, 189, 133, 164, 189, 132, 190, 133, 230, 144,
                172, 161, 131, 170, 158, 187, 138, 132, 163, 144, 153, 161, 128, 191, 250, 186, 158, 187, 171, 142, 189,
                184, 129, 147, 185, 133, 140, 159, 164, 255, 248, 167, 173, 230, 185, 132, 152, 159, 144, 138, 186, 129,
                130, 147, 138, 129, 174, 139, 159, 248, 254, 189, 152, 144, 156, 185, 134, 249, 184, 132, 179, 173, 161,
                188, 255, 152, 160, 144, 176, 136, 189, 188, 226, 133, 230, 140, 165, 226, 171, 139, 230, 175, 191, 250,
                159, 177, 159, 255, 188, 142, 163, 130, 176, 167, 175, 132, 132, 153, 157, 155, 166, 249, 172, 191, 133,
                171, 249, 153, 252, 135, 187, 172, 141, 132, 188, 188, 144, 171, 166, 161, 133, 179, 136, 155, 158, 130,
                226, 190, 136, 142, 136, 254, 141, 132, 186, 249, 250, 189, 226, 136, 179, 170, 189, 156, 254, 173, 130,
                153, 132, 145, 167, 250, 136, 187, 132, 172, 162, 241, 253, 165, 191, 167, 191, 250, 254, 187, 175, 141,
                190, 241, 135, 173, 139, 190, 253, 170, 144, 140, 162, 167, 156, 162, 136, 129, 188, 189, 136, 147, 155,
                185, 129, 141, 156, 134, 241, 179, 177, 186, 176, 191, 190, 133, 130, 132, 252, 240, 254, 253, 175, 240,
                174, 185, 250, 185, 253, 240, 172, 179, 255, 159, 189, 135, 176, 254, 173, 226, 230, 254, 189, 187, 168,
                251, 249, 131, 132, 130, 144, 135, 142, 139, 133, 167, 154, 142, 136, 144, 171, 139, 226, 185, 147, 161,
                174, 179, 140, 136, 147, 174, 250, 130, 138, 249, 179, 172, 157, 157, 187, 145, 158, 139, 134, 130, 129,
                176, 144, 164, 131, 186, 171, 184, 255, 188, 185, 251, 184, 164, 171, 134, 161, 144, 140, 251, 186, 134,
                161, 136, 143, 179, 185, 179, 189, 170, 132, 241, 254, 254, 139, 253, 163, 129, 143, 159, 135, 152, 134,
                132, 157, 166, 165, 145, 190, 176, 184, 166, 153, 188, 177, 130, 139, 152, 158, 252, 139, 161, 241, 240,
                172, 187, 154, 254, 191, 254, 230, 230, 141, 175, 170, 176, 139, 175, 175, 173, 128, 249, 172, 134, 145,
                129, 179, 253, 241, 138, 142, 187, 164, 168, 140, 138, 130, 176, 175, 255, 249, 159, 174, 153, 128, 179,
                141, 158, 254, 186, 142, 165, 158, 144, 230, 176, 144, 143, 164, 141, 160, 174, 128, 187, 153, 157, 140,
                132, 177, 143, 136, 159, 135, 131, 185, 133, 157, 172, 170, 171, 143, 165, 189, 174, 174, 170, 162, 153,
                132, 135, 144, 138, 145, 142, 159, 176, 158, 129, 136, 179, 255, 154, 160, 177, 141, 240, 251, 173, 133,
                145, 152, 161, 144, 128, 250, 240, 141, 165, 132, 159, 190, 140, 142, 133, 176, 188, 184, 160, 172, 157,
                139, 184, 167, 138, 248, 249, 128, 158, 143, 161, 170, 131, 160, 251, 131, 136, 138, 179, 165, 139, 166,
                159, 248, 129, 253, 230, 140, 250, 154, 161, 144, 171, 129, 143, 144, 173, 185, 138, 166, 230, 158, 248,
                241, 163, 230, 174, 147, 164, 135, 163, 144, 240, 250, 166, 255, 142, 174, 143, 255, 145, 190, 142, 129,
                226, 176, 170, 191, 188, 162, 142, 188, 175, 162, 144, 141, 173, 167, 160, 253, 188, 128, 154, 145, 152,
                230, 175, 134, 145, 165, 155, 142, 255, 161, 249, 240, 163, 144, 249, 135, 132, 176, 134, 163, 128, 176,
                144, 139, 175, 177, 230, 136, 168, 168, 143, 240, 164, 184, 251, 185, 184, 168, 164, 191, 165, 138, 157,
                139, 155, 170, 168, 136, 190, 186, 135, 154, 177, 167, 132, 166, 130, 168, 164, 185, 162, 177, 133, 153,
                152, 175, 190, 135, 241, 187, 250, 158, 188, 164, 130, 160, 166, 185, 153, 138, 163, 167, 191, 189, 168,
                140, 177, 185, 185, 136, 248, 160, 250, 253, 138, 241, 226, 157, 147, 251, 173, 162, 230, 165, 184, 240,
                160, 154, 250, 179, 141, 184, 177, 251, 241, 129, 240, 170, 156, 158, 165, 131, 154, 162, 167, 139, 189,
                241, 174, 186, 159, 136, 241, 179, 130, 174, 139, 175, 144, 252, 179, 129, 185, 175, 132, 173, 188, 136,
                252, 159, 189, 165, 177, 145, 159, 141, 166, 173, 185, 250, 174, 159, 251, 189, 179, 134, 160, 165, 188,
                172, 240, 254, 241, 133, 154, 152, 140, 164, 176, 254, 184, 172, 163, 142, 131, 140, 130, 134, 143, 160,
                253, 248, 160, 254, 172, 171, 139, 157, 165, 184, 173, 252, 135, 139, 156, 189, 250, 165, 168, 167, 133,
                154, 184, 156, 187, 157, 139, 253, 254, 162, 240, 147, 254, 132, 240, 155, 190, 132, 143, 147, 165, 176,
                240, 130, 255, 142, 157, 164, 147, 141, 189, 144, 166, 145, 174, 248, 166, 161, 226, 165, 189, 136, 163,
                141, 254, 186, 241, 168, 144, 184, 129, 140, 164, 158, 130, 153, 175, 174, 166, 253, 249, 176, 179, 133,
                255, 250, 135, 161, 161, 241, 166, 138, 141, 185, 155, 136, 251, 166, 240, 249, 145, 190, 165, 177, 167,
                138, 251, 189, 249, 226, 240, 136, 145, 255, 168, 171, 166, 164, 252, 165, 168, 166, 186, 153, 170, 163,
                177, 128, 254, 157, 130, 226, 185, 144, 145, 171, 159, 191, 158, 249, 130, 173, 189, 255, 147, 156, 162,
                156, 185, 128, 143, 173, 144, 156, 252, 144, 133, 179, 154, 174, 186, 130, 163, 152, 186, 248, 164, 162,
                138, 142, 138, 173, 133, 189, 133, 174, 143, 128, 141, 189, 191, 145, 164, 141, 167, 250, 168, 155, 179,
                163, 170, 153, 138, 164, 167, 133, 176, 141, 172, 251, 190, 157, 132, 143, 130, 141, 155, 135, 172, 133,
                140, 172, 177, 164, 135, 147, 248, 174, 248, 171, 171, 252, 142, 156, 171, 168, 190, 191, 179, 188, 255,
                163, 141, 155, 155, 170, 168, 167, 173, 164, 158, 254, 179, 254, 167, 186, 129, 160, 132, 139, 167, 161,
                156, 141, 250, 189, 188, 179, 159, 144, 143, 177, 190, 179, 170, 165, 254, 134, 252, 175, 191, 133, 162,
                176, 172, 226, 154, 190, 168, 174, 157, 136, 152, 134, 135, 133, 167, 155, 164, 156, 254, 171, 254, 141,
                136, 179, 158, 189, 174, 189, 186, 132, 138, 255, 153, 166, 156, 165, 166, 157, 153, 251, 143, 166, 166,
                240, 131, 186, 241, 155, 252, 255, 189, 152, 185, 135, 189, 157, 158, 171, 171, 161, 177, 253, 241, 147,
                133, 255, 248, 179, 128, 167, 250, 133, 167, 167, 253, 136, 131, 177, 187, 140, 138, 252, 184, 179, 159,
                159, 253, 147, 190, 174, 176, 250, 140, 230, 176, 161, 174, 171, 253, 185, 166, 145, 141, 187, 164, 147,
                240, 139, 160, 172, 253, 140, 141, 131, 138, 168, 240, 250, 164, 133, 129, 173, 166, 253, 177, 164, 191,
                165, 190, 186, 140, 177, 187, 164, 128, 147, 132, 136, 191, 230, 167, 136, 128, 164, 252, 145, 160, 241,
                177, 135, 165, 191, 175, 133, 164, 144, 129, 157, 143, 190, 140, 133, 186, 249, 143, 152, 168, 252, 240,
                156, 135, 129, 254, 186, 159, 250, 184, 140, 172, 188, 140, 164, 251, 131, 191, 241, 135, 142, 162, 166,
                249, 142, 170, 165, 164, 140, 154, 254, 173, 241, 187, 251, 174, 174, 171, 186, 155, 158, 171, 175, 154,
                135, 161, 138, 135, 147, 166, 163, 172, 129, 139, 135, 251, 190, 176, 252, 134, 230, 186, 164, 153, 172,
                147, 168, 240, 176, 163, 188, 254, 191, 171, 133, 131, 142, 144, 254, 130, 130, 133, 186, 173, 143, 177,
                147, 156, 254, 185, 131, 172, 179, 226, 144, 250, 154, 154, 154, 177, 186, 154, 188, 157, 144, 254, 171,
                186, 140, 252, 141, 250, 145, 160, 164, 253, 191, 248, 167, 136, 170, 167, 172, 171, 154, 189, 144, 186,
                134, 165, 153, 147, 251, 145, 159, 132, 132, 142, 158, 133, 241, 134, 177, 230, 165, 142, 179, 141, 159,
                129, 174, 248, 139, 186, 187, 166, 186, 165, 135, 186, 172, 158, 133, 129, 186, 253, 189, 185, 157, 251,
                130, 142, 131, 168, 144, 143, 230, 139, 174, 142, 128, 153, 162, 167, 135, 152, 230, 128, 184, 145, 133,
                248, 230, 226, 186, 177, 160, 226, 168, 158, 179, 136, 143, 164, 176, 176, 179, 164, 161, 161, 130, 179,
                168, 167, 141, 158, 165, 173, 251, 187, 190, 161, 248, 251, 144, 250, 241, 147, 136, 162, 134, 131, 141,
                142, 135, 188, 154, 142, 153, 129, 166, 128, 189, 135, 176, 141, 170, 175, 156, 141, 154, 172, 141, 172,
                135, 136, 255, 170, 165, 165, 164, 133, 175, 185, 166, 176, 130, 173, 189, 185, 166, 133, 138, 135, 144,
                190, 249, 147, 252, 190, 136, 147, 168, 248, 160, 130, 174, 188, 136, 251, 147, 135, 176, 174, 189, 163,
                175, 170, 241, 172, 142, 136, 158, 136, 165, 139, 191, 179, 241, 129, 177, 136, 251, 253, 166, 141, 164,
                189, 248, 176, 128, 131, 179, 167, 154, 147, 172, 240, 152, 253, 134, 226, 241, 171, 252, 165, 241, 136,
                141, 139, 160, 177, 190, 129, 153, 240, 131, 253, 241, 130, 230, 144, 135, 129, 176, 171, 187, 254, 131,
                190, 241, 171, 251, 174, 131, 167, 166, 143, 128, 191, 176, 168, 165, 173, 170, 129, 158, 165, 188, 142,
                168, 166, 176, 140, 161, 191, 158, 128, 250, 154, 172, 128, 187, 254, 134, 158, 145, 165, 248, 157, 163,
                159, 134, 143, 249, 144, 185, 251, 159, 251, 154, 134, 163, 142, 190, 188, 166, 129, 162, 163, 255, 159,
                147, 147, 167, 160, 226, 249, 170, 189, 142, 147, 156, 156, 139, 143, 226, 164, 157, 132, 255, 153, 159,
                140, 165, 144, 170, 162, 145, 253, 152, 170, 161, 129, 138, 136, 179, 190, 140, 171, 166, 157, 135, 174,
                152, 152, 165, 166, 249, 133, 240, 184, 240, 253, 230, 190, 134, 145, 174, 185, 140, 240, 173, 187, 141,
                251, 248, 174, 136, 136, 136, 136, 139, 131, 155, 156, 252, 140, 187, 162, 131, 174, 174, 174, 244, 244})));
        this.closeImage.setOnClickListener(this);
        int width = DensityUtil.dp(context, 30);
        int margin = DensityUtil.dp(context, 20);
        // Example with 10 px padding on each side, 30 dp = 90 px and 20 dp = 60 px: the view is
        // 110 by 110 px with right and top margins of 50 px. The 90 px content therefore sits 60
        // px from the right and top edges, while the padding reaches into the margin.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(this.imagePadding.left + width + this.imagePadding.right, width + this.imagePadding.top + this.imagePadding.bottom);
        // This pins the close image to the right edge.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        layoutParams.leftMargin = -this.imagePadding.left;
        layoutParams.rightMargin = margin - this.imagePadding.right;
        layoutParams.topMargin = margin - this.imagePadding.top;
        layoutParams.bottomMargin = -this.imagePadding.bottom;
        addView(this.closeImage, layoutParams);
        // With a configured delay the close image stays hidden until showView reveals it
        int visibility = this.imageDelay <= 0 ? 0 : 8;
        this.closeImage.setVisibility(visibility);
        // A background of 0 is fully transparent, so the black overlay background shows until the
        // page paints.
        this.webView.getView().setBackgroundColor(0);
        // Only position 1 gets a loading indicator; every later use checks it for null.
        if (adPosition == 1) {
            this.loadingIndicator = new LoadingView(getContext());
            addView(this.loadingIndicator);
        }
    }

    /**
     * Chooses a config key by adType. Each of two type strings maps to its own key with default 0;
     * any other type leaves imageDelay at 0, so the image shows at once.
     */
    private void readImageDelay() {
        ConfigStore configStore = PluginManager.getInstance().getStateStore();
        if (this.adType.equals(decrypt_string.decrypt(new int[]{10987, 162, 133, 159, 142, 153, 152, 159, 130, 159, 130, 138, 135}))) {
            this.imageDelay = configStore.getInt(decrypt_string.decrypt(new int[]{56016, 185, 181, 179, 163, 164}), 0);
        } else if (this.adType.equals(decrypt_string.decrypt(new int[]{12714, 248, 207, 221, 203, 216, 206}))) {
            this.imageDelay = configStore.getInt(decrypt_string.decrypt(new int[]{63378, 224, 247, 241, 225, 230}), 0);
        }
    }

    // Loads the landing page once playback has come close enough to its end
    private void checkShowTime(long duration, long progress) {
        String message = decrypt_string.decrypt(new int[]{24695, 7, 5, 18, 27, 24, 22, 19, 91, 87, 19, 18, 26, 24, 48, 22, 26, 18, 50, 25, 3, 5, 14, 36, 31, 24, 0, 35, 30, 26, 18, 87, 77, 87}) + this.showSeconds + decrypt_string.decrypt(new int[]{36771, 143, 131, 211, 209, 198, 207, 204, 194, 199, 241, 198, 207, 194, 215, 202, 213, 198, 247, 202, 206, 198, 131, 153, 131}) + this.pageWaitSeconds;
        String tag = decrypt_string.decrypt(new int[]{64479, 154, 177, 187, 156, 190, 173, 187, 137, 182, 186, 168});
        Logger.log(tag, message);
        String loadMessage;
        // When isLoaded is false, the landing page loads at the first progress event; a loaded ad
        // waits for the threshold.
        if (((AdObject) this.adInfo).isLoaded()) {
            // The threshold is the smaller of the reward time and showSeconds in milliseconds,
            // minus the lead time, floored at 0. Example: reward time 15000, showSeconds 30 and
            // pageWaitSeconds 3 give min(15000, 30000) - 3000 = 12000, so progress 11999 returns
            // and 12000 loads. A reward time of 2000 gives -1000, so loading starts at once.
            long step = Math.min(DurationCalculator.calcRewardTime(duration, this.adModel), this.showSeconds * 1000L) - (this.pageWaitSeconds * 1000L);
            if (progress < (step <= 0 ? 0L : step)) {
                return;
            }
            loadMessage = decrypt_string.decrypt(new int[]{8677, 149, 151, 128, 137, 138, 132, 129, 197, 161, 128, 136, 138, 162, 132, 136, 128});
        } else {
            loadMessage = decrypt_string.decrypt(new int[]{419, 211, 209, 198, 207, 204, 194, 199, 131, 230, 205, 199, 224, 194, 209, 199});
        }
        Logger.log(tag, loadMessage);
        // loadUrl ignores an empty URL and any call after the first real request.
        loadUrl(((AdObject) this.adInfo).getLandingUrl());
        // Left unset when loadUrl returned early on an empty URL, so showView can still reveal the
        // skip view.
        if (!TextUtils.isEmpty(((AdObject) this.adInfo).getLandingUrl())) {
            this.urlRequested = true;
        }
    }

    @Override // com.qq.e.comm.plugin.fs.endcard.OverlayHost
    public void attachTo(ViewGroup parent) {
        if (getParent() == null) {
            parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override // com.qq.e.comm.plugin.fs.endcard.OverlayHost
    public void setListener(OverlayListener listener) {
        this.listener = listener;
        ActionHandler actionHandler = this.webView.getBridge();
        actionHandler.addProcessor(decrypt_string.decrypt(new int[]{23822, 120, 103, 106, 107, 97, 93, 107, 124, 120, 103, 109, 107}), new ClickHandler(this.adInfo, this.listener));
    }

    /**
     * Starts the landing page load at most once. An empty URL is only logged and leaves
     * urlRequested unset, so a later call with a real URL can still load. Otherwise the first call
     * marks the request, reports the load start and loads the page, then starts the skip-view
     * countdown and the loading indicator.
     */
    public void loadUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            Logger.log(decrypt_string.decrypt(new int[]{45018, 159, 180, 190, 153, 187, 168, 190, 140, 179, 191, 173, 250, 182, 181, 187, 190, 143, 168, 182, 250, 175, 168, 182, 250, 179, 169, 250, 180, 175, 182, 182}));
            return;
        }
        // For ads that AdUrlUtil.isInIdList matches on body and template style, an extra parameter
        // is appended before loading.
        if (AdUrlUtil.isInIdList(this.adInfo.getAdBody(), this.adInfo.getTemplateStyle())) {
            url = AdUrlUtil.appendParam(url, decrypt_string.decrypt(new int[]{22934, 164}));
        }
        if (this.urlRequested) {
            return;
        }
        this.urlRequested = true;
        if (this.webView != null) {
            PageReportUtil.reportLoadStart(this.reporter, this.adPosition);
            this.webView.loadUrl(url);
            this.pageLoading = true;
            // With the feature on, the skip view appears after EndCardView.getCountdownSeconds
            // seconds unless onPageFinished has cleared pageLoading by then; a countdown of 5, for
            // example, posts the check 5000 ms later.
            if (EndCardView.isFeatureEnabled(this.adPosition)) {
                final int delay = EndCardView.getCountdownSeconds() * 1000;
                postDelayed(new Runnable() { // from class: com.qq.e.comm.plugin.fs.endcard.OverlayView.3
                    @Override // java.lang.Runnable
                    public void run() {
                        Logger.log(decrypt_string.decrypt(new int[]{42723, 166, 141, 135, 160, 130, 145, 135, 181, 138, 134, 148, 195, 148, 134, 129, 149, 138, 134, 148, 195, 151, 138, 142, 134, 195, 140, 150, 151, 195, 144, 134, 151, 151, 138, 141, 132, 217}) + delay + decrypt_string.decrypt(new int[]{63079, 10, 20, 71, 14, 20, 48, 2, 5, 49, 14, 2, 16, 51, 14, 10, 2, 40, 18, 19, 93}) + OverlayView.this.pageLoading, new Object[0]);
                        if (OverlayView.this.pageLoading && OverlayView.this.skipButton != null) {
                            OverlayView.this.skipButton.setVisibility(View.VISIBLE);
                        }
                    }
                }, delay);
            }
            // The indicator is shown now and hidden after 3000 ms even if no page callback
            // arrived. onTick does nothing, so only onFinish matters, and onDestroy cancels the
            // timer.
            if (this.loadingIndicator != null) {
                this.loadingIndicator.setVisibility(View.VISIBLE);
                this.countDownTimer = new CountDownTimer(3000, 3000) { // from class: com.qq.e.comm.plugin.fs.endcard.OverlayView.4
                    @Override // android.os.CountDownTimer
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override // android.os.CountDownTimer
                    public void onFinish() {
                        if (OverlayView.this.loadingIndicator != null) {
                            OverlayView.this.loadingIndicator.hide();
                        }
                    }
                }.start();
            }
        }
    }

    /**
     * Runs its body only on the first call. If the page failed and its one reload has been issued,
     * and no skip view is visible, it closes through the listener and reports a show failure with
     * code 9001 instead of appearing. Otherwise it brings the overlay to the front and makes it
     * visible, starts the landing load if not yet requested, notifies onShown, schedules or
     * removes the corner image and sends exposure reports.
     */
    public void showView(boolean showImage) {
        if (this.hidden) {
            return;
        }
        this.hidden = true;
        PageReportUtil.reportShow(this.reporter, this.adPosition);
        // 8 is View.GONE, so only a missing or GONE skip view lets the failure path run; with a
        // VISIBLE or INVISIBLE skip view the overlay is shown instead.
        if (this.urlLoaded && this.pageLoaded && (this.skipButton == null || this.skipButton.getVisibility() == 8)) {
            if (this.listener != null) {
                Logger.log(decrypt_string.decrypt(new int[]{29023, 26, 49, 59, 28, 62, 45, 59, 9, 54, 58, 40}), decrypt_string.decrypt(new int[]{16137, 102, 103, 76, 103, 109, 74, 104, 123, 109, 74, 101, 102, 122, 108, 74, 101, 96, 106, 98}));
                this.listener.onClose();
            }
            PageReportUtil.reportShowFailed(this.reporter, this.adPosition, 9001, null);
            return;
        }
        bringToFront();
        invalidate();
        setVisibility(View.VISIBLE);
        this.shown = true;
        // When nothing was requested yet, an empty landing URL with a skip view present reveals
        // the skip view; otherwise loadUrl is called, which only logs an empty URL. urlRequested
        // is then set either way, so checkShowTime stops running.
        if (!this.urlRequested) {
            Logger.log(decrypt_string.decrypt(new int[]{29023, 26, 49, 59, 28, 62, 45, 59, 9, 54, 58, 40}), decrypt_string.decrypt(new int[]{6564, 215, 204, 203, 211, 132, 225, 202, 192, 231, 197, 214, 192, 132, 198, 209, 208, 132, 204, 197, 215, 132, 202, 203, 208, 132, 200, 203, 197, 192, 136, 132, 192, 203, 132, 200, 203, 197, 192, 138, 138}));
            if (TextUtils.isEmpty(((AdObject) this.adInfo).getLandingUrl()) && this.skipButton != null) {
                this.skipButton.setVisibility(View.VISIBLE);
            } else {
                loadUrl(((AdObject) this.adInfo).getLandingUrl());
            }
            this.urlRequested = true;
        }
        if (this.listener != null) {
            this.listener.onShown();
        }
        // With showImage false the image is removed outright. With a positive imageDelay it
        // appears that many seconds later, for example 5000 ms for 5. A delay of 0 or less keeps
        // the visibility chosen in the constructor.
        if (!showImage) {
            this.closeImage.setVisibility(View.GONE);
        } else if (this.closeImage != null && this.imageDelay > 0) {
            this.closeImage.postDelayed(new Runnable() { // from class: com.qq.e.comm.plugin.fs.endcard.OverlayView.5
                @Override // java.lang.Runnable
                public void run() {
                    if (OverlayView.this.closeImage != null) {
                        OverlayView.this.closeImage.setVisibility(View.VISIBLE);
                    }
                }
            }, this.imageDelay * 1000);
        }
        // Exposure uses a per-adType code, then a position report, then a report of the image's
        // top padding, as on a skip-view click.
        if (this.adType.equals(decrypt_string.decrypt(new int[]{27574, 228, 211, 193, 215, 196, 210}))) {
            ReportManager.report(1020071, this.reporter, Integer.valueOf(this.adPosition));
        } else if (this.adType.equals(decrypt_string.decrypt(new int[]{17332, 253, 218, 192, 209, 198, 199, 192, 221, 192, 221, 213, 216}))) {
            ReportManager.report(1030030, this.reporter, Integer.valueOf(this.adPosition));
        }
        PageReportUtil.reportExposure(this.reporter, this.adPosition);
        ReportManager.report(9120026, this.reporter, Integer.valueOf(this.imagePadding.top));
    }

    /**
     * Returns true when this overlay handles the event. INIT is accepted without any work. For an
     * AdObject, each event first lets checkShowTime start the load if it has not been requested,
     * and the first LOADED, ERROR or TIMEOUT event shows the overlay. Any other ad data gets false
     * and no action.
     */
    @Override // com.qq.e.comm.plugin.fs.endcard.OverlayHost
    public boolean onAdEvent(PageEvent event, long duration, long progress) {
        if (event == PageEvent.INIT) {
            return true;
        }
        if (this.adInfo instanceof AdObject) {
            if (!this.urlRequested) {
                checkShowTime(duration, progress);
            }
            if (event == PageEvent.LOADED || event == PageEvent.ERROR || event == PageEvent.TIMEOUT) {
                Logger.log(decrypt_string.decrypt(new int[]{32111, 42, 1, 11, 44, 14, 29, 11, 57, 6, 10, 24}), decrypt_string.decrypt(new int[]{20248, 107, 112, 119, 111}));
                if (!this.showReported) {
                    show();
                    this.showReported = true;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Uses INVISIBLE rather than GONE, so the view keeps its layout space; resume reverses it only
     * if the overlay had been shown.
     */
    @Override // com.qq.e.comm.plugin.fs.endcard.OverlayHost
    public void hide() {
        setVisibility(View.INVISIBLE);
    }

    /**
     * Notifies the listener before calling show. Since showView acts only on its first call, once
     * the overlay has been shown this does nothing beyond the notification.
     */
    @Override // com.qq.e.comm.plugin.fs.endcard.OverlayHost
    public void reshow() {
        if (this.listener != null) {
            this.listener.onReshow();
        }
        show();
    }

    /**
     * Only the corner image uses this listener. A tap closes through the listener and sends a
     * close report; with no listener set, nothing happens.
     */
    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (view == this.closeImage && this.listener != null) {
            this.listener.onClose();
            ReportManager.report(1403014, this.reporter);
        }
    }

    /**
     * A never-shown overlay keeps whatever visibility it has.
     */
    @Override
    public void resume() {
        // hide() leaves a shown card hidden while the page is suspended.
        if (shown) {
            setVisibility(VISIBLE);
        }
    }

    /**
     * True when a skip view exists, or when the ad is an AdObject with a non-empty landing URL;
     * plain ad data without a skip view is never available.
     */
    @Override
    public boolean isAvailable() {
        return this.skipButton != null || this.adInfo instanceof AdObject && !TextUtils.isEmpty(((AdObject) this.adInfo).getLandingUrl());
    }

    /**
     * True only after onPageFinished recorded success; false both while loadResult is null and
     * after an error.
     */
    @Override
    public boolean hasContent() {
        return Boolean.TRUE.equals(loadResult);
    }

    /**
     * Destroys the web view and cancels the loading timer, then picks the dismiss and closed
     * reports from the load and show flags.
     */
    @Override // com.qq.e.comm.plugin.fs.endcard.OverlayHost
    public void onDestroy() {
        if (this.webView != null) {
            this.webView.destroy();
        }
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
            this.countDownTimer = null;
        }
        // A null loadResult means neither a finish nor an error callback arrived, for example when
        // the view is destroyed mid-load or no load was ever started.
        if (this.loadResult == null) {
            PageReportUtil.reportDismiss(this.reporter, this.adPosition);
        }
        // A page that was requested but never shown gets a closed report.
        if (this.urlRequested && !this.shown) {
            PageReportUtil.reportClosed(this.reporter, this.adPosition);
        }
    }

    /**
     * Shows with the corner image enabled; the image still waits for imageDelay when one is
     * configured.
     */
    @Override // com.qq.e.comm.plugin.fs.endcard.OverlayHost
    public void show() {
        showView(true);
    }

    /**
     * Builds fresh parameters on each call, so nothing carries over as it does with the shared
     * reportParams field; a null URL gives empty parameters.
     */
    private ReportParams buildReportParams(String url) {
        ReportParams params = new ReportParams();
        if (url != null) {
            params.put(decrypt_string.decrypt(new int[]{5707, 57, 56}), url);
        }
        return params;
    }
}
