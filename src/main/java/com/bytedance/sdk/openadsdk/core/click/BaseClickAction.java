package com.bytedance.sdk.openadsdk.core.click;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.controller.base.BaseController;
import com.bytedance.sdk.openadsdk.core.net.ReportManager;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.tracking.AdEventReporter;

import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One way a click on an ad is carried out (opening its deep link, its landing page, its
 * download): performAction tries it and tells whether it took the click. It reports the click's
 * events under the ad's tag, except those of a click the ad's web page started (the page reports
 * them itself). As the ad's controller, handling the ad carries the click out.
 */
public abstract class BaseClickAction extends BaseController {
    private final WeakReference<Context> contextRef;
    protected final AdModel adModel;
    protected final String tag;
    /** Whether the click opens the ad's deep link (its events are the deep link's). */
    protected boolean isDeepLink;
    /** The click's state as the flows that finish it set it (3: done, 4: cancelled). */
    protected final AtomicInteger state = new AtomicInteger(0);
    /** Whether the fall-back event of this click was reported already. */
    protected boolean started;
    /** Whether the fall-back event may be reported again (after a failed attempt). */
    protected final AtomicBoolean retryable = new AtomicBoolean(false);
    private volatile boolean fromWebView;

    public BaseClickAction(Context context, AdModel adModel, String tag) {
        super(context, adModel, tag);
        this.contextRef = new WeakReference<>(context);
        this.adModel = adModel;
        this.tag = tag;
        this.isDeepLink = adModel != null && adModel.getDataState() != null
                && !TextUtils.isEmpty(adModel.getDataState().getUrl());
    }

    @Override
    public void handle(AdModel model, JSONObject adJson) {
        performAction();
    }

    /** Carries the click out; true when this action took it. */
    public abstract boolean performAction();

    /** Whether the action finishes later (its result is not known when performAction returns). */
    public abstract boolean isDeferred();

    /** The click's context, or the SDK's when the click's is gone. */
    protected Context getContext() {
        Context context = contextRef.get();
        return context != null ? context : SdkContext.getContext();
    }

    /** Marks a click that the ad's web page started. */
    public void setFromWebView(boolean fromWebView) {
        this.fromWebView = fromWebView;
    }

    /** Whether an event of this click is left to the ad's web page instead of being reported here. */
    protected boolean interceptEvent(String tag, String label, AdModel ad) {
        return fromWebView;
    }

    /** Reports a failed attempt; the fall-back event may then be reported again. */
    protected void reportFailure(AdModel ad, String tag, String label) {
        if (!interceptEvent(tag, label, ad)) {
            AdEventReporter.sendEvent(ad, tag, label);
        }
        retryable.set(true);
    }

    /** The URL as the events carry it: without its query and fragment. */
    protected String formatUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        int end = url.length();
        int query = url.indexOf('?');
        int fragment = url.indexOf('#');
        if (query >= 0) {
            end = query;
        }
        if (fragment >= 0 && fragment < end) {
            end = fragment;
        }
        return url.substring(0, end);
    }

    /**
     * Reports what the app's record handler made of a market click: the jump flag before it
     * handled the parameters (a missing or non-flag value counts as true) and the parameters as it
     * left them, with the ad's keys.
     */
    public static void handle(Map<String, Object> params, Object before, String progressInfo, String hashKey) {
        ReportManager.getInstance().reportObjects(!(before instanceof Boolean) || (Boolean) before,
                params != null, String.valueOf(params), progressInfo, hashKey);
    }
}
