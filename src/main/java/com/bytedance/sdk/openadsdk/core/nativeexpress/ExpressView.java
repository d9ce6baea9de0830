package com.bytedance.sdk.openadsdk.core.nativeexpress;

/**
 * A template ad view that renders an ad's list of items (ugeno.list.UgenoBaseView); the list's
 * controller is handed the view it serves.
 */
public interface ExpressView {
}
