package com.qq.e.comm.plugin.rewardvideo;

import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.cache5.ReportParams;
import com.qq.e.comm.plugin.cache5.ReportTarget;
import com.qq.e.comm.plugin.data.AdType;
import com.qq.e.comm.plugin.video.PageEvent;

/**
 * Reports of a reward video's play: its page events with the play's times, and the moments just
 * before and after its reward is granted. (The report ids are this class's own: the SDK's are not
 * in the tree.)
 */
public final class RewardVideoReporter {
    static final int PAGE_EVENT_REPORT = 1403019;
    static final int BEFORE_REWARD_REPORT = 1403015;
    static final int AFTER_REWARD_REPORT = 1403016;

    private RewardVideoReporter() {
    }

    /** The play's times (ms played, ms on the start page, view time), with a URL and an error when given. */
    public static ReportParams buildParams(long played, long startPage, int viewTime, String url, String error) {
        ReportParams params = new ReportParams().put("played", played).put("startPage", startPage).put("viewTime", viewTime);
        if (url != null) {
            params.put("url", url);
        }
        if (error != null) {
            params.put("error", error);
        }
        return params;
    }

    /** A page event of the play (its ordinal as the value), with the play's times. */
    public static void reportWithParams(PageEvent event, ReportTarget target, ReportParams params) {
        ReportManager.reportWithParams(PAGE_EVENT_REPORT, target, event == null ? null : event.ordinal(), params);
    }

    public static void reportBeforeReward(AdType type, AdData adInfo, long videoDuration, long rewardTime, int played,
            PageEvent state, boolean landing, boolean byPage) {
        reportReward(BEFORE_REWARD_REPORT, type, adInfo, videoDuration, rewardTime, played, state, landing, byPage);
    }

    public static void reportAfterReward(AdType type, AdData adInfo, long videoDuration, long rewardTime, int played,
            PageEvent state, boolean landing, boolean byPage) {
        reportReward(AFTER_REWARD_REPORT, type, adInfo, videoDuration, rewardTime, played, state, landing, byPage);
    }

    /** The video's length (-1 without a player), the reward's time, the time played and the player's state (-1 without one). */
    private static void reportReward(int id, AdType type, AdData adInfo, long videoDuration, long rewardTime, int played,
            PageEvent state, boolean landing, boolean byPage) {
        ReportParams params = new ReportParams().put("duration", videoDuration).put("rewardTime", rewardTime)
                .put("played", played).put("state", state == null ? -1 : state.ordinal())
                .put("landing", landing).put("byPage", byPage);
        ReportManager.reportWithParams(id, ReportTarget.from(adInfo), type == null ? null : type.ordinal(), params);
    }
}
