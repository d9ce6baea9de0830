package com.bytedance.sdk.openadsdk.core.frequency;

/** A counter store kept under one name: reads a count by type and records one more for a placement. */
public interface FrequencyCapping {
    String getCount(String type);

    void updateCount(String placementId, String type);

    String getStoreName();
}
