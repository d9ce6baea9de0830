package com.bytedance.sdk.openadsdk.core.jump.action.chain;

import java.util.Map;

/** One link of an ad click's chain (deep link, live room, download, landing page): true when it took the click. */
public interface ActionHandler {
    boolean handle(Map<String, Object> paramMap);
}
