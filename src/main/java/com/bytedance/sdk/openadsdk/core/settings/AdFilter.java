package com.bytedance.sdk.openadsdk.core.settings;

/** Which ads the per-ad settings treat as not shown the normal way: a missing or invalid ad. */
final class AdFilter {
    private AdFilter() {
    }

    static boolean isFiltered(AdModel model) {
        return model == null || !model.isValid();
    }
}
