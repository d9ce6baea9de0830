package com.bytedance.sdk.openadsdk.core.interaction;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.guard.ComponentManager;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;

/** Makes the component manager of an ad's interaction view. */
public class ComponentManagerFactory {
    /** The view itself sets up its extras (withExtras), so the manager is the same either way. */
    public static ComponentManager create(AdModel adModel, Context context, BaseInteractionView view, boolean withExtras) {
        return new ComponentManager(adModel, context, view);
    }
}
