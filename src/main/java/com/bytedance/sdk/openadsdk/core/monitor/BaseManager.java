package com.bytedance.sdk.openadsdk.core.monitor;

import android.content.Context;

import com.bykv.bridge.api.proto.builder.ResultBuilder;
import com.bykv.bridge.proto.value.builder.BridgeHelper;
import com.bytedance.sdk.openadsdk.core.mediation.ResultHolder;
import com.bytedance.sdk.openadsdk.core.net.ReportManager;

import org.json.JSONObject;

/**
 * A device or network check the SDK runs and reports: it hears the outcome of each run by event
 * type, gives extra information for its report, and says whether it is on.
 */
public abstract class BaseManager {
    public abstract void onStateChange(int eventType, ResultHolder resultHolder);

    public abstract JSONObject getExtraInfo(Context context);

    public abstract boolean isEnabled();

    /**
     * Runs the check once when it is on: its information goes to the stat log, and the outcome
     * (success with that information in slot 0, or failure without any) comes back to
     * onStateChange as event 0.
     */
    public void report(Context context) {
        if (!isEnabled()) {
            return;
        }
        JSONObject info = getExtraInfo(context);
        if (info != null) {
            ReportManager.getInstance().reportInfo(info);
        }
        onStateChange(0, new ResultHolder(ResultBuilder.create()
                .success(info != null)
                .code(info != null ? 0 : -1)
                .values(BridgeHelper.create().put(0, info).build())
                .build()));
    }
}
