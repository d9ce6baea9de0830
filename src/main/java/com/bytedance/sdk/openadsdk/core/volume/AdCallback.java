package com.bytedance.sdk.openadsdk.core.volume;

import com.bytedance.sdk.openadsdk.core.settings.AdModel;

import java.util.List;

/** Hears the ads a page or template asked for: whether they came, the ads, and whether the set is complete. */
public interface AdCallback {
    void onResult(boolean success, List<AdModel> ads, boolean complete);
}
