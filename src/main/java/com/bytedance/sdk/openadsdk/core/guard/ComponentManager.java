package com.bytedance.sdk.openadsdk.core.guard;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.interaction.BaseInteractionView;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.CacheState;

/**
 * Binds an ad's container to its interaction view: a click on the container hands the ad and its
 * context to the view's components and runs them (the view's onClick) with the listener's touch.
 */
public class ComponentManager {
    private final AdModel adModel;
    private final Context context;
    private final BaseInteractionView interactionView;
    private CacheState listener;
    private View containerView;

    public ComponentManager(AdModel adModel, Context context, BaseInteractionView interactionView) {
        this.adModel = adModel;
        this.context = context;
        this.interactionView = interactionView;
    }

    public void setListener(CacheState listener) {
        this.listener = listener;
    }

    public void setContainerView(View containerView) {
        this.containerView = containerView;
    }

    /** With no container there is nothing to bind. */
    public void bind() {
        if (containerView == null) {
            return;
        }
        containerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interactionView.prepare(adModel, context);
                interactionView.onClick(v, listener);
            }
        });
    }
}
