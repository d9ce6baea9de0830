package com.efs.sdk.base.core.stat.cache;

import com.efs.sdk.base.core.stat.report.ReportManager;

/**
 * A statistics task that hands its events to the statistics sender when flushed.
 */
public abstract class BaseStatTask {
    protected final SpecialLogSender controller = ReportManager.getInstance().sender;

    public abstract void flush();
}
