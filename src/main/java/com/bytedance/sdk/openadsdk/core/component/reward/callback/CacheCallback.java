package com.bytedance.sdk.openadsdk.core.component.reward.callback;

import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.model.ad.slot.AdMaterial;

/** One way of keeping a slot's loaded reward or full-screen ad until it is shown (a cache mode). */
public interface CacheCallback {
    /** Whether a new ad may be kept for the slot. */
    boolean isAllowed(String key);

    /** Keeps the slot's freshly loaded ad. */
    void prepare(AdMaterial material, AdModel ad);

    /** Renews what is kept for the slot's ad, when it is taken again. */
    void refresh(AdMaterial material, AdModel ad);

    /** Lets go of what is kept for the slot. */
    void release(String key);

    /** The slot's kept ad, or null. */
    AdModel get(String key);

    void update(String key, AdModel ad);

    /** Ties the kept ad to the object that shows it (its load task). */
    void cache(String key, AdModel ad, Object value);
}
