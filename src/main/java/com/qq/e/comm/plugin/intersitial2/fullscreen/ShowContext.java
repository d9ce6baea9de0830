package com.qq.e.comm.plugin.intersitial2.fullscreen;

import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.plugin.cache5.ReportTarget;

/** What a full-screen show reports with: the ad's report target and the app's reward verification options. */
public interface ShowContext {
    ReportTarget getReportTarget();

    ServerSideVerificationOptions getRewardOptions();
}
