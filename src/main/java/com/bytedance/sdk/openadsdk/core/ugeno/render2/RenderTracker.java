package com.bytedance.sdk.openadsdk.core.ugeno.render2;

import android.os.SystemClock;

import com.bytedance.adsdk.ugeno.element.TemplateViewEvent;
import com.bytedance.sdk.component.adexpress.render.AdContext;

/**
 * Times one ugeno render: its start, the end of the template's parse, the start of the data bind,
 * and the result each attempt ends with; the stages go on to the ad's RenderMonitor.
 */
public class RenderTracker {
    private final AdContext context;
    private final int type;
    private long startTime;
    private long duration = -1;

    public RenderTracker(AdContext context, int type) {
        this.context = context;
        this.type = type;
    }

    public void startRender() {
        startTime = SystemClock.elapsedRealtime();
        duration = -1;
        context.getRenderMonitor().onRenderStart(type);
    }

    public void endParse() {
        context.getRenderMonitor().onParseEnd(type);
    }

    public void startBind() {
        context.getRenderMonitor().onRenderViewStart(type);
    }

    /** An attempt's result: code 0 is a success, any other code a failure told to the monitor. */
    public void track(TemplateViewEvent result) {
        if (result.getCode() != 0) {
            context.getRenderMonitor().onRenderFailure(result.getCode(), null);
        }
    }

    /** Ends the timing of a render that succeeded. */
    public void stop() {
        duration = SystemClock.elapsedRealtime() - startTime;
    }

    /** Milliseconds from the start to stop; -1 while the render runs or failed. */
    public long getDuration() {
        return duration;
    }
}
