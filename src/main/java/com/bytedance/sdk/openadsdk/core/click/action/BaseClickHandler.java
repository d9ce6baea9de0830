package com.bytedance.sdk.openadsdk.core.click.action;

import com.bytedance.sdk.openadsdk.core.feedback.action.ExtraInfo;
import com.bytedance.sdk.openadsdk.core.guard.BaseAdHandler;

import java.util.Map;

/**
 * A step of an ad view's click that another module (the live room) may take before the others:
 * the click's step is process, and its clicked view's extra information goes with it.
 */
public abstract class BaseClickHandler extends BaseAdHandler {
    protected ExtraInfo extraInfo;

    @Override
    public boolean shouldIntercept(Map<String, Object> info) {
        return process(info);
    }

    /** True when this step took the click. */
    public abstract boolean process(Map<String, Object> info);
}
