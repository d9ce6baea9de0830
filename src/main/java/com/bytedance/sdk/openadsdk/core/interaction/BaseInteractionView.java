package com.bytedance.sdk.openadsdk.core.interaction;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.guard.BaseAdHandler;
import com.bytedance.sdk.openadsdk.core.render.request.AdRequestBase;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.CacheState;
import com.bytedance.sdk.openadsdk.core.settings.ViewContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The interaction of an ad view: its components (the click's steps: requests, checks, openers),
 * each of its own kind and created on first ask, and the touch of the last click. renderAd binds
 * the ad's container so that a click on it comes to onClick; onClick runs the components in the
 * order they were asked for, and one that takes the click ends it there.
 */
public class BaseInteractionView {
    protected Context context;
    protected CacheState interactionListener;
    protected final ViewContext clickInfo = new ViewContext();
    private final Map<Class<?>, Object> components = new LinkedHashMap<>();

    public BaseInteractionView(Context context) {
        this.context = context;
    }

    /** The component of the given kind, created with its no-argument constructor on first ask. */
    @SuppressWarnings("unchecked")
    public <T> T getComponent(Class<T> type) {
        Object component = components.get(type);
        if (component == null) {
            try {
                component = type.newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException(type.getName(), e);
            }
            components.put(type, component);
        }
        return (T) component;
    }

    public <T> T getHandler(Class<T> type) {
        return getComponent(type);
    }

    /** Binds the container's clicks to onClick, each with the given touch record. */
    public void renderAd(View parentContainer, final CacheState cacheState) {
        interactionListener = cacheState;
        if (parentContainer == null) {
            return;
        }
        parentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseInteractionView.this.onClick(v, interactionListener);
            }
        });
    }

    /** Hands the ad and its context to each component that was given none of its own. */
    public void prepare(AdModel adModel, Context context) {
        for (Object component : components.values()) {
            if (component instanceof AdRequestBase) {
                ((AdRequestBase) component).prepare(adModel, context);
            } else if (component instanceof BaseAdHandler) {
                ((BaseAdHandler) component).prepare(adModel, context);
            }
        }
    }

    public void onClick(View view, CacheState cacheState) {
        if (cacheState != null) {
            interactionListener = cacheState;
        }
        clickInfo.record(view, interactionListener);
        Map<String, Object> params = new HashMap<>();
        for (Object component : new ArrayList<>(components.values())) {
            if (component instanceof AdRequestBase) {
                AdRequestBase request = (AdRequestBase) component;
                request.setViewContext(clickInfo);
                if (request.handle(params)) {
                    return;
                }
            } else if (component instanceof BaseAdHandler) {
                if (((BaseAdHandler) component).shouldIntercept(params)) {
                    return;
                }
            }
        }
    }
}
