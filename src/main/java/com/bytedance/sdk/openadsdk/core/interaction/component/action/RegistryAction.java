package com.bytedance.sdk.openadsdk.core.interaction.component.action;

import com.bytedance.sdk.openadsdk.core.interaction.NativeInteractionView;

/**
 * The component that an interaction view with extras registers itself with, so that it can reach
 * the view's other components (click.action.NativeVideoClickHandler does so for the video area, with
 * its own field; it stays out of the build with the video chain). No component of the build reaches
 * them, so the view is not kept.
 */
public class RegistryAction {
    public void setComponentRegistry(NativeInteractionView componentRegistry) {
    }
}
