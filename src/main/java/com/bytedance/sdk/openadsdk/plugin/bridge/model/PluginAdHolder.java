package com.bytedance.sdk.openadsdk.plugin.bridge.model;

/**
 * An ad held for the plug-in: a click handler's holder of this type marks the click as the
 * plug-in's (FallbackHandler).
 */
public interface PluginAdHolder {
}
