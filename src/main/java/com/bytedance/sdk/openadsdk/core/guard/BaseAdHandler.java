package com.bytedance.sdk.openadsdk.core.guard;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.click.SchemeClickAction;
import com.bytedance.sdk.openadsdk.core.controller.ControllerFactory;
import com.bytedance.sdk.openadsdk.core.controller.base.BaseController;
import com.bytedance.sdk.openadsdk.core.render.request.AdRequestBase;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.CacheState;
import com.bytedance.sdk.openadsdk.core.tracking.AdEventReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The click on an ad view. A handler holds the ad, its context, the slot's tag and source type,
 * and the steps of the click (a guard, a deep-link check, ...), each a handler of its own kind
 * created on first ask. handleClick runs the steps in the order they were asked for; a step that
 * intercepts ends the click there. Otherwise the click is reported and opened: the ad's deep link,
 * else what the ad's controller opens (its landing page).
 */
public class BaseAdHandler implements View.OnClickListener {
    protected Context context;
    protected AdModel adModel;
    protected AdModel adData;
    protected String eventTag;
    protected int sourceType;
    protected View view;
    protected View targetView;
    protected View adView;
    protected View dislikeView;
    protected CacheState cacheState;
    protected final GuardConfig guardConfig = new GuardConfig();
    private final Map<Class<?>, Object> handlers = new LinkedHashMap<>();

    public BaseAdHandler() {
    }

    public BaseAdHandler(Context context, AdModel adModel, String eventTag, int sourceType) {
        this.context = context;
        this.adModel = adModel;
        this.adData = adModel;
        this.eventTag = eventTag;
        this.sourceType = sourceType;
    }

    /** The step of the given kind, created with its no-argument constructor on first ask. */
    @SuppressWarnings("unchecked")
    public <T> T getHandler(Class<T> type) {
        Object handler = handlers.get(type);
        if (handler == null) {
            try {
                handler = type.newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException(type.getName(), e);
            }
            handlers.put(type, handler);
        }
        return (T) handler;
    }

    public void setDislikeView(View dislikeView) {
        this.dislikeView = dislikeView;
    }

    /** True ends the click at this step. The base step only prepares. */
    public boolean shouldIntercept(Map<String, Object> info) {
        return onPrepare(info);
    }

    public boolean onPrepare(Map<String, Object> extras) {
        return false;
    }

    /** A click with no touch record (a click bar, a swipe that counts as a click). */
    @Override
    public void onClick(View clickedView) {
        handleClick(clickedView, null);
    }

    public void handleClick(View clickedView, CacheState state) {
        // A tap on the dislike button is not a click on the ad.
        if (clickedView != null && clickedView == dislikeView) {
            return;
        }
        if (context == null) {
            context = clickedView != null ? clickedView.getContext() : SdkContext.getContext();
        }
        view = clickedView;
        targetView = clickedView;
        adView = clickedView;
        cacheState = state;
        Map<String, Object> info = new HashMap<>();
        for (Object handler : new ArrayList<>(handlers.values())) {
            if (handler instanceof BaseAdHandler) {
                BaseAdHandler step = (BaseAdHandler) handler;
                step.prepareStep(this);
                if (step.shouldIntercept(info)) {
                    return;
                }
            } else if (handler instanceof AdRequestBase) {
                ((AdRequestBase) handler).prepare(adModel, context);
                if (((AdRequestBase) handler).handle(info)) {
                    return;
                }
            }
        }
        if (adModel == null || context == null) {
            return;
        }
        AdEventReporter.reportEvent(adModel, eventTag, "click", info);
        if (new SchemeClickAction(context, adModel, eventTag).performAction()) {
            return;
        }
        BaseController controller = ControllerFactory.create(context, adModel, eventTag);
        controller.handle(adModel, null);
    }

    /** A step run by an ad view's click sees the view's ad and context unless it was given its own. */
    public void prepare(AdModel model, Context ctx) {
        if (context == null) context = ctx;
        if (adModel == null) {
            adModel = model;
            adData = model;
        }
    }

    /** A step sees the click's ad, context and views unless it was given its own. */
    private void prepareStep(BaseAdHandler click) {
        prepare(click.adModel, click.context);
        if (adData == null) adData = click.adData;
        if (eventTag == null) eventTag = click.eventTag;
        view = click.view;
        targetView = click.targetView;
        adView = click.adView;
        cacheState = click.cacheState;
    }

    /** Whether a guarded view's click goes through, and the view ids that are guarded. */
    public static class GuardConfig {
        private volatile boolean clickAllowed;
        private final List<Integer> blockedViewIds = new ArrayList<>();

        public boolean isClickAllowed() {
            return clickAllowed;
        }

        public List<Integer> getBlockedViewIds() {
            return blockedViewIds;
        }
    }
}
