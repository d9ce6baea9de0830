package com.bytedance.sdk.openadsdk.api.nativead.model;

import java.util.Map;

/** The details of the app an ad promotes, as the host reads them off an ad view. */
public interface AdInfoProvider {
    String getId();

    String getName();

    String getVersion();

    String getUrl();

    Map<String, String> getParams();

    String getData();

    String getExtra();

    String getSource();
}
