package com.bytedance.sdk.openadsdk.core.interaction.component.action;

import com.bytedance.sdk.openadsdk.core.interaction.NativeInteractionView;

/**
 * The component that an interaction view with extras registers itself with, so that it can reach
 * the view's other components (click.action.NativeVideoClickHandler does so for the video area;
 * it stays out of the build with the video chain).
 */
public class RegistryAction {
    protected NativeInteractionView componentRegistry;

    public void setComponentRegistry(NativeInteractionView componentRegistry) {
        this.componentRegistry = componentRegistry;
    }
}
