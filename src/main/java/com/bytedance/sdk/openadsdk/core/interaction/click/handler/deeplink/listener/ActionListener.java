package com.bytedance.sdk.openadsdk.core.interaction.click.handler.deeplink.listener;

/** The owner of a click handler in the ad's click chain (kept by the handler; it calls none of its members yet). */
public interface ActionListener {
}
