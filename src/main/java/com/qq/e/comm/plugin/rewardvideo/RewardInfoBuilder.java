package com.qq.e.comm.plugin.rewardvideo;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.ad.CachedResource;
import com.qq.e.comm.plugin.ad.RewardVideoAdInfo;
import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.cache5.ReportParams;
import com.qq.e.comm.plugin.cache5.ReportTarget;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.fs.cache.FileCacheManager;
import com.qq.e.comm.plugin.fs.cache.PlayTimeCalc;
import com.qq.ads.comm.plugin.util.Md5Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The reward rules of reward-video ads: when the reward is due, what the countdown label says,
 * the reward code of the ad, the click data of its end card and the reward's report.
 */
public final class RewardInfoBuilder {
    /** Reward code: the reward is granted by watching the video. */
    static final int REWARD_BY_VIDEO = 1;
    /** Reward code: the reward is granted on the landing page. */
    static final int REWARD_BY_PAGE = 2;
    /** Seconds of play that earn the reward when there is no ad to read them from. */
    static final int DEFAULT_REWARD_SECONDS = 15;
    /** The reward's report (this class's own id: the SDK's is not in the tree). */
    static final int REWARD_REPORT = 2023001;

    private RewardInfoBuilder() {
    }

    /** Whether reward-video ads may be shown (config "rewardVideoEnabled", on by default). */
    public static boolean isEnabled() {
        return PluginManager.getInstance().getStateStore().getInt("rewardVideoEnabled", 1) == 1;
    }

    /** The landing page's reward when the ad has a valid landing page, else the video's. */
    public static int computeRewardCode(RewardVideoAdInfo adInfo) {
        return adInfo.hasValidUrl() ? REWARD_BY_PAGE : REWARD_BY_VIDEO;
    }

    /**
     * Seconds of play after which the reward is due: the ad's own reward time, else the play time
     * the config gives the ad (PlayTimeCalc's lookups: for an ad with extra data within its video's
     * length, else the fallback time).
     */
    public static int getRewardTime(AdData adInfo) {
        if (adInfo == null) {
            return DEFAULT_REWARD_SECONDS;
        }
        CachedResource channel = adInfo.getChannel();
        if (channel != null && channel.getType() > 0) {
            return channel.getType();
        }
        return adInfo.hasExtra() ? PlayTimeCalc.queryTimeForAd(adInfo, false) : PlayTimeCalc.queryFallbackTime(adInfo);
    }

    /** Seconds from the start until the end card shows: the video's length, else the reward time. */
    public static int getShowSeconds(AdData adInfo) {
        int duration = adInfo == null ? 0 : adInfo.getBitrate();
        return duration > 0 ? duration : getRewardTime(adInfo);
    }

    /** The countdown's label (what the reward is, the ad's summary or title) and the reward's seconds. */
    public static Pair<String, Integer> getLabelPair(AdData adInfo) {
        String label = null;
        if (adInfo instanceof RewardVideoAdInfo) {
            label = ((RewardVideoAdInfo) adInfo).getSummary();
        }
        if (TextUtils.isEmpty(label) && adInfo != null) {
            label = adInfo.getTitle();
        }
        return Pair.create(label == null ? "" : label, getRewardTime(adInfo));
    }

    /** Marks the ad preloaded once its video is in the file cache, so it counts as ready at once. */
    public static void prepare(Context context, RewardVideoAdInfo adInfo) {
        adInfo.setPreloaded(FileCacheManager.getInstance().isReady(adInfo));
    }

    /** The click data of the end card: the ad's ids, reward code and reward time. */
    public static JSONObject build(Context context, AdData adInfo) throws JSONException {
        JSONObject json = new JSONObject();
        if (adInfo == null) {
            return json;
        }
        json.put("adId", adInfo.getAdId());
        json.put("posId", adInfo.getPosId());
        json.put("rewardTime", getRewardTime(adInfo));
        if (adInfo instanceof RewardVideoAdInfo) {
            json.put("rewardCode", ((RewardVideoAdInfo) adInfo).getRewardCode());
        }
        return json;
    }

    /** The reward's transaction id from a text (its MD5), empty for an empty text. */
    public static String convert(String text) {
        return TextUtils.isEmpty(text) ? "" : Md5Util.md5(text);
    }

    /** Reports a granted reward, with the server-side verification user and data when set. */
    public static void reportReward(AdData adInfo, RewardEvent event, ServerSideVerificationOptions options) {
        ReportParams params = new ReportParams();
        if (event != null) {
            params.put("time", event.time).put("elapsed", event.elapsed).put("position", event.position);
        }
        if (options != null) {
            params.put("userId", options.getUserId()).put("customData", options.getCustomData());
        }
        ReportManager.report(REWARD_REPORT, ReportTarget.from(adInfo), event == null ? null : event.reward, null, params);
    }
}
