package com.bytedance.sdk.openadsdk.module.info.base;

import com.bytedance.sdk.openadsdk.api.nativead.model.AdInfoProvider;

/** The base of the ad-app details handed to the host (AdInfoProvider); each ad kind fills it from its own data. */
public abstract class BaseAdInfo implements AdInfoProvider {
}
