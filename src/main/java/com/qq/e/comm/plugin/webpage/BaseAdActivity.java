/*
 * Drives an ad landing page shown in a WebView and reports on its lifecycle. The constructor reads
 * a launch timestamp and a start URL from the hosting activity's intent, bindAd attaches the ad
 * and its report target, and createWebView with loadPageUrl builds the view and starts loading.
 * WebView callbacks for progress, page start and finish, errors and titles move a numeric
 * pageState between 1 and 5 and set flags that gate script work. While reporting is on and report
 * content exists, injectScript runs that content once per load, and queryJsState later checks it
 * and may inject it again. onDestroy runs finishPage, which sends a final status, reads event
 * records from the page and destroys the WebView.
 */
package com.qq.e.comm.plugin.webpage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.ad.AdResponse;
import com.qq.e.comm.plugin.cache5.ReportTarget;
import com.qq.e.comm.plugin.report.event.ReportHelper;
import com.qq.e.comm.plugin.config3.ConfigStore;
import com.qq.e.comm.plugin.webview.WebViewBuilder;
import com.qq.e.comm.plugin.webview.AdWebView;
import com.qq.e.comm.plugin.webview.WebPageBase;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.ads.comm.plugin.util.StringUtil;
import com.qq.ads.comm.plugin.util.AdInfoUtil;
import com.qq.ads.comm.plugin.util.AdStatReporter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseAdActivity extends WebPageBase implements View.OnTouchListener {
    /**
     * Read from the intent, falling back to construction time; reportStatus passes it as the
     * duration argument and injectScript writes it into the script text.
     */
    protected final long launchTime;
    protected String initialUrl;
    protected AdWebView webView;
    protected ReportTarget reportHelper;
    protected AdData adInfo;
    /**
     * Passed unchanged to every report call.
     */
    protected int pageType = 1;
    /**
     * When false, reportEvent and reportStatus do nothing and loadPageUrl never sets jsReady, so
     * no script is evaluated.
     */
    protected boolean reportEnabled = true;

    private String pageUrl;
    /**
     * Set in bindAd when the intent URL equals the ad's web URL; onPageFinished then ignores a
     * finished load of that URL.
     */
    private boolean isSameUrl;
    /**
     * Starts at 1. onPageFinished moves 1 to 2, markLoadFailed moves any state but 3 or 4 to 3, a
     * failing request for initialUrl sets 4, onPageStarted turns 4 back into 1, and finishPage
     * sets 5.
     */
    private int pageState = 1;
    private long lastLoadTime;
    private long pauseTime;
    /**
     * Sum of pause intervals from onPause/onResume, added only to the 4003026 status report.
     */
    private long pausedDuration;
    /**
     * Compared in checkLoadTimeout with the time elapsed since the last loadPageUrl.
     */
    private int timeoutMillis;
    private boolean userTouched;
    private boolean jsReady;
    /**
     * jsInjected and exposureChecked are cleared by resetLoadFlags on each page start and each
     * goBackIfPossible, so both apply per load.
     */
    private boolean jsInjected;
    private boolean exposureChecked;

    protected BaseAdActivity(Activity activity) {
        Intent intent = activity.getIntent();
        long now = System.currentTimeMillis();
        // A missing extra leaves the launch time at the current time.
        launchTime = intent.getLongExtra(decrypt_string.decrypt(new int[]{25352, 100, 105, 102, 108, 97, 102, 111, 88, 105, 111, 109, 91, 124, 105, 122, 124, 92, 97, 101, 109}), now);
        initialUrl = activity.getIntent().getStringExtra(decrypt_string.decrypt(new int[]{10913, 212, 211, 205}));
    }

    /**
     * Returns null if building throws; on success this object receives chrome callbacks and touch
     * events, so any touch on the WebView sets userTouched.
     */
    protected final AdWebView createWebView(Activity activity, AdData adData) {
        AdWebView adWebView = null;
        try {
            reportStatus(4003005);
            adWebView = new WebViewBuilder(activity, adData).build();
            reportStatus(4003007);
            adWebView.setChromeListener(this);
            adWebView.getWebView().setOnTouchListener(this);
            if (isAdInList(adData)) {
                adWebView.setAdTouchable(true);
            }
        } catch (Throwable th) {
            reportStatus(4003006);
        }
        return adWebView;
    }

    /**
     * Splits a config string looked up for this ad and channel, and returns true if a non-empty
     * item equals the template style as decimal text; for example items "12" and "7" with style 7
     * match on the second item. Empty config gives false.
     */
    private boolean isAdInList(AdData adData) {
        String adBody = adData.getAdBody();
        AdResponse channelInfo = adData.getChannelInfo();
        String configValue = ConfigStore.getString2(
                decrypt_string.decrypt(new int[]{53109, 17, 1, 25, 3, 20, 24, 5, 20}),
                adBody,
                decrypt_string.decrypt(new int[]{43578, 11, 22, 14, 22, 11, 10}),
                channelInfo);
        if (TextUtils.isEmpty(configValue)) {
            return false;
        }
        for (String item : configValue.split(decrypt_string.decrypt(new int[]{48227, 79}))) {
            if (!TextUtils.isEmpty(item) && item.equals(String.valueOf(adData.getTemplateStyle()))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onProgress(int progress) {
        super.onProgress(progress);
        // Each progress tick may trigger the one-time script check for this load.
        queryJsState();
    }

    @Override
    public void onReceivedError(int errorCode, String description, String failingUrl) {
        super.onReceivedError(errorCode, description, failingUrl);
        // Only failures of initialUrl affect page state.
        handleRedirect(failingUrl);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        super.onReceivedHttpError(view, webResourceRequest, webResourceResponse);
        // WebResourceRequest.getUrl needs API 21, so older devices skip the check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        if (webResourceRequest != null && webResourceRequest.getUrl() != null) {
            handleRedirect(webResourceRequest.getUrl().toString());
        }
    }

    /**
     * Sets state 4 and reports only when the failing URL equals initialUrl.
     */
    private void handleRedirect(String url) {
        if (initialUrl.equals(url)) {
            pageState = 4;
            reportStatus(4003009);
        }
    }

    private void resetLoadFlags() {
        jsInjected = false;
        exposureChecked = false;
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        super.onPageStarted(url, favicon);
        // Clears state 4 so the new load can again reach state 2 in onPageFinished.
        if (pageState == 4) {
            pageState = 1;
        }
        // While initialUrl still equals the ad URL it follows each started URL; once a different
        // URL starts, it stops following.
        if (StringUtil.isSame(initialUrl, pageUrl)) {
            initialUrl = url;
        }
        resetLoadFlags();
    }

    @Override
    public void onPageFinished(String url) {
        super.onPageFinished(url);
        // When intent URL and ad URL match, finishing that URL neither advances state nor injects
        // the script.
        if (isSameUrl && StringUtil.isSame(url, pageUrl)) {
            return;
        }
        if (pageState == 1) {
            pageState = 2;
        }
        injectScript();
    }

    /**
     * Runs at most once per load and only after injection. It reports stage 3 as empty or
     * non-empty, and if the answer differs from the expected literal it clears jsInjected and
     * injects again; exposureChecked stays true, so no second check follows.
     */
    private void queryJsState() {
        if (jsReady && !exposureChecked && jsInjected && webView != null) {
            exposureChecked = true;
            final long startTime = System.currentTimeMillis();
            ReportHelper.reportCount(4003047, isSameUrl, pageType, reportHelper, 0L, 3);
            webView.evaluate(
                    decrypt_string.decrypt(new int[]{15531, 223, 210, 219, 206, 196, 205, 139, 244, 244, 255, 236, 244, 236, 238, 255, 244, 251, 234, 236, 238, 244, 251, 238, 249, 237, 228, 249, 230, 234, 229, 232, 238, 244, 244, 139, 150, 150, 150, 139, 137, 205, 222, 197, 200, 223, 194, 196, 197, 137}),
                    new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            if (TextUtils.isEmpty(value)) {
                                reportEvent(4003049, startTime, 3);
                                return;
                            }
                            reportEvent(4003048, startTime, 3);
                            if (!decrypt_string.decrypt(new int[]{12209, 197, 195, 196, 212}).equals(value)) {
                                jsInjected = false;
                                injectScript();
                            }
                        }
                    });
        }
    }

    /**
     * Final page step: without script support or a WebView it just destroys; otherwise it
     * evaluates an expression and forwards each array entry with a non-zero id to reportExtras
     * after removing one key from its extras object, skipping entries whose id is 0.
     */
    private void handleExposureJson() {
        if (!jsReady || webView == null) {
            destroyWebView();
            return;
        }
        reportEvent(4003047, 0L, 2);
        final long startTime = System.currentTimeMillis();
        webView.evaluate(
                decrypt_string.decrypt(new int[]{21512, 87, 87, 92, 79, 87, 79, 77, 92, 87, 88, 73, 79, 77, 87, 88, 77, 90, 78, 71, 90, 69, 73, 70, 75, 77, 87, 87, 32, 33}),
                new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        // Destroying before parsing releases the WebView even for empty or
                        // unparsable answers.
                        destroyWebView();
                        if (TextUtils.isEmpty(value)) {
                            return;
                        }
                        try {
                            JSONObject json = new JSONObject(value);
                            // The 4003048 report is sent only once the answer parses as a JSON
                            // object.
                            reportEvent(4003048, startTime, 2);
                            JSONArray events = json.optJSONArray(decrypt_string.decrypt(new int[]{215, 178, 161, 178, 185, 163, 136, 165, 178, 167, 184, 165, 163}));
                            if (events != null) {
                                int length = events.length();
                                if (length > 0) {
                                    for (int i = 0; i < length; i++) {
                                        JSONObject event = events.getJSONObject(i);
                                        if (event != null) {
                                            int optInt = event.optInt(decrypt_string.decrypt(new int[]{45661, 56, 43, 56, 51, 41, 20, 57}));
                                            if (optInt != 0) {
                                                JSONObject extras = event.optJSONObject(decrypt_string.decrypt(new int[]{34900, 54, 61, 46}));
                                                if (extras != null) {
                                                    extras.remove(decrypt_string.decrypt(new int[]{12339, 71, 65, 82, 80, 86, 90, 87}));
                                                }
                                                ReportHelper.reportExtras(optInt, isSameUrl, pageType, reportHelper, extras);
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            // A non-object array entry also lands here, stopping the loop after
                            // earlier entries were already reported.
                            Logger.error(e.getMessage(), e);
                            reportEvent(4003049, startTime, 2);
                        }
                    }
                });
    }

    /**
     * jsInjected is set before evaluating, so calls from onPageFinished and queryJsState during
     * one load run the script only once.
     */
    private void injectScript() {
        if (!jsReady || jsInjected || webView == null) {
            return;
        }
        jsInjected = true;
        String content = ReportHelper.getContent();
        String launchTimeText = String.valueOf(launchTime);
        final long startTime = System.currentTimeMillis();
        String script = content.replace(
                decrypt_string.decrypt(new int[]{63759, 80, 80, 76, 67, 70, 76, 68, 80, 91, 70, 66, 74, 80, 80}),
                launchTimeText);
        reportEvent(4003047, 0L, 1);
        webView.evaluate(script, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String result) {
                // The answer is compared with a fixed literal to choose between the 4003048 and
                // 4003049 reports.
                boolean isExposed =
                        decrypt_string.decrypt(new int[]{13970, 230, 224, 231, 247}).equals(result);
                reportEvent(isExposed ? 4003048 : 4003049, startTime, 1);
            }
        });
    }

    /**
     * States 4 and 5 skip the status report. State 3 reports 4003026 if the user touched the page,
     * else 4003024; any other state, such as 2, reports 4003023. Setting state 5 makes a second
     * call only repeat handleExposureJson, which then finds no WebView.
     */
    private void finishPage() {
        int i = pageState;
        if (i == 4 || i == 5) {
            handleExposureJson();
            return;
        }
        int reportId = 4003023;
        if (i == 3) {
            reportId =
                    userTouched ? 4003026 : 4003024;
        }
        reportStatus(reportId);
        pageState = 5;
        handleExposureJson();
    }

    /**
     * Stage 1 marks injection, 2 the final extraction and 3 the per-load check.
     */
    private void reportEvent(int reportId, long startTime, int stage) {
        if (!reportEnabled) {
            return;
        }
        ReportHelper.reportCount(
                reportId,
                isSameUrl,
                pageType,
                reportHelper,
                startTime,
                stage);
    }

    /**
     * Clearing the field makes later evaluate paths see no WebView and stop.
     */
    private void destroyWebView() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }

    /**
     * Only 4003026 adds paused time: launchTime L with 5000 ms paused sends L + 5000.
     */
    protected final void reportStatus(int reportId) {
        if (!reportEnabled) {
            return;
        }
        long durationMillis = launchTime;
        if (reportId == 4003026) {
            durationMillis += pausedDuration;
        }
        ReportHelper.reportDuration(
                reportId,
                isSameUrl,
                pageType,
                reportHelper,
                durationMillis);
    }

    /**
     * Null is ignored. isSameUrl is computed from initialUrl as it stands now, so binding before
     * loading keeps onPageFinished consistent.
     */
    protected final void bindAd(AdData adData) {
        if (adData == null) {
            return;
        }
        adInfo = adData;
        reportHelper = ReportTarget.of(adData);
        pageUrl = adData.getWebUrl();
        isSameUrl = StringUtil.isSame(initialUrl, pageUrl);
        timeoutMillis = AdInfoUtil.queryAdStatus(adData);
    }

    /**
     * States 3 and 4 always count as timed out. Otherwise, with a 3000 ms timeout, 3500 ms since
     * loadPageUrl gives true, while 2000 ms gives false and also records an ad show.
     */
    protected boolean checkLoadTimeout() {
        int i = pageState;
        boolean timedOut;
        if (i != 3 && i != 4) {
            timedOut = System.currentTimeMillis() - lastLoadTime > timeoutMillis;
            if (!timedOut) {
                AdStatReporter.reportAdShow(reportHelper, adInfo);
            }
        } else {
            timedOut = true;
        }
        return timedOut;
    }

    @Override
    public void onTitle(String title) {
        super.onTitle(title);
        // Any title callback moves the state to 3 unless it is already 3 or 4.
        markLoadFailed();
    }

    /**
     * Null WebView or empty URL does nothing. jsReady is only ever turned on here, never off.
     */
    protected final void loadPageUrl(String url) {
        if (webView == null || TextUtils.isEmpty(url)) {
            return;
        }
        lastLoadTime = System.currentTimeMillis();
        if (reportEnabled && !TextUtils.isEmpty(ReportHelper.getContent())) {
            jsReady = true;
        }
        reportStatus(4003008);
        webView.loadUrl(url);
    }

    /**
     * Flags are reset even when there is no history to go back to.
     */
    protected boolean goBackIfPossible() {
        resetLoadFlags();
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /**
     * Only the first transition into 3 is reported; state 4 is also left unchanged.
     */
    protected final void markLoadFailed() {
        final int state = pageState;
        if (state != 4 && state != 3) {
            pageState = 3;
            reportStatus(4003010);
        }
    }

    protected final void markUserTouched() {
        userTouched = true;
    }

    protected void onDestroy() {
        finishPage();
    }

    protected void onPause() {
        // A second onPause before onResume restarts the interval from the later call.
        pauseTime = System.currentTimeMillis();
    }

    protected void onResume() {
        // pauseTime 0 means not paused, so onResume without a prior onPause adds nothing.
        if (pauseTime > 0) {
            pausedDuration += System.currentTimeMillis() - pauseTime;
            pauseTime = 0;
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        markUserTouched();
        return false;
    }
}
