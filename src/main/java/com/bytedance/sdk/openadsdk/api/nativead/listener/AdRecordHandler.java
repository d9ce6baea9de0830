package com.bytedance.sdk.openadsdk.api.nativead.listener;

import java.util.Map;

/**
 * The app's handler of an ad's records (handed in through the ad view's setRecordHandler and kept
 * under the ad's key): the SDK hands it each record by type with its data (100: the click on the
 * market link, whose map it may change; 1: the live room's result).
 */
public interface AdRecordHandler {
    void handle(int type, Map<String, Object> data);
}
