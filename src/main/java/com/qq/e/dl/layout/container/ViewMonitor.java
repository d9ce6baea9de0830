package com.qq.e.dl.layout.container;

import android.view.View;

import com.qq.e.comm.plugin.cache5.ReportTarget;

/** Watches the root view of a rendered tree for the ad it reports on. */
public class ViewMonitor {
    private final View view;
    private final ReportTarget target;

    public ViewMonitor(View view, ReportTarget target) {
        this.view = view;
        this.target = target;
    }
}
