package com.bytedance.sdk.openadsdk.core.tracking;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** The event keys that sampling never drops (an event the SDK must always upload). */
public final class SampleRules {
    public static final Set<String> exemptKeys = new CopyOnWriteArraySet<>();

    private SampleRules() {
    }
}
