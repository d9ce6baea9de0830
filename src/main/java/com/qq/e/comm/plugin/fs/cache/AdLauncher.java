/*
 * Static helpers for starting the full-screen ad activity and for reporting ad events.
 * launchActivity chooses a portrait or landscape activity from the plugin config, runs the
 * component registered for the ad's source on the ad data, adds id extras and starts the activity.
 * exposeAndReport sends the click request built from an AdResponse, reports the view exposure, and
 * can also send a status report. reportEvent maps an error count to a report id and submits a
 * metric. The small predicates below classify ads, and getFlowType and exposeAndReport use them.
 */
package com.qq.e.comm.plugin.fs.cache;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.ad.AdObject;
import com.qq.e.comm.plugin.ad.AdSlot;
import com.qq.e.comm.plugin.ad.CachedResource;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.core.registry.ComponentType;
import com.qq.e.comm.plugin.core.registry.PluginRegistry;
import com.qq.e.comm.plugin.data.AdType;
import com.qq.e.comm.plugin.dispatch.AdLoadInfo;
import com.qq.e.comm.plugin.dispatch.AdResponse;
import com.qq.e.comm.plugin.dispatch.Requester;
import com.qq.e.comm.plugin.download.confirm.DownloadConfirmPresenter;
import com.qq.e.comm.plugin.frame.PerfMonitor;
import com.qq.e.comm.plugin.frame.PerfTracker;
import com.qq.e.comm.plugin.fs.widget.reward.RewardAdapter;
import com.qq.e.comm.plugin.intersitial2.util.InterstitialHelper;
import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.cache5.ReportParams;
import com.qq.e.comm.plugin.cache5.MetricRecord;
import com.qq.e.comm.plugin.cache5.ReportTarget;
import com.qq.e.comm.plugin.report.event.ReportHelper;
import com.qq.e.comm.plugin.rewardvideo.RewardInfoBuilder;
import com.qq.ads.comm.plugin.util.AdDataUtil;
import com.qq.ads.comm.plugin.util.AdTypeChecker;
import com.qq.ads.comm.plugin.util.CustomActivityNames;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.ads.comm.plugin.util.ViewExposureReporter;

import yaq.gdtadv;

public class AdLauncher {

    /**
     * The checks run in order and the first match wins: landing gives 8, a ready plugin 147,
     * template JSON 120, slot items 105, and anything else 96. For example, a non-landing
     * reward-video ad while RewardInfoBuilder.isEnabled() is true gives 147 even if its JSON is a
     * template.
     */
    public static int getFlowType(AdData adInfo, boolean landing) {
        if (landing) {
            return 8;
        }
        if (isAdReady(adInfo.getPlugin())) {
            return 147;
        }
        if (AdTypeChecker.isTemplateAd(adInfo.getJson())) {
            return 120;
        }
        if (AdSlot.hasItems(adInfo)) {
            return 105;
        }


        return 96;
    }

    private static void setTargetActivity(Context context, Intent intent, boolean rotate) {
        intent.setClassName(context, rotate ? CustomActivityNames.getLandscapeAdActivityName()
                : CustomActivityNames.getPortraitAdActivityName());
    }

    public static void launchActivity(Context context, AdData adInfo, boolean newTask) {
        PerfMonitor.start();

        // Without a caller context the plugin's context is used, and NEW_TASK is forced because
        // Android needs that flag when an activity is started from a non-activity context.
        if (context == null) {
            context = PluginManager.getInstance().getContext();
            newTask = true;
        }

        Intent intent = new Intent();
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        boolean rotate = PluginManager.getInstance().getConfig().isLandscape();
        CachedResource screenInfo = adInfo.getChannel();

        // The default activity follows the configured landscape flag.
        setTargetActivity(context, intent, rotate);

        if (screenInfo != null) {
            if (screenInfo.isTypeTwo() && rotate) {
                setTargetActivity(context, intent, true);
            } else if (!screenInfo.isTypeTwo() && !rotate) {
                setTargetActivity(context, intent, false);
            }
        }

        // The component registered for the ad source processes the ad before any extras are
        // written or the activity is started.
        PluginRegistry.get(adInfo.getAdSource(), ComponentType.class)
                .process(adInfo);

        intent.putExtra(decrypt_string.decrypt(new int[]{45155, 4, 7, 23, 60, 2, 0, 23, 10, 21, 10, 23, 26, 60, 7, 6, 15, 6, 4, 2, 23, 6, 60, 13, 2, 14, 6}),
                decrypt_string.decrypt(new int[]{42396, 250, 233, 240, 240, 239, 255, 238, 249, 249, 242, 221, 255, 232, 245, 234, 245, 232, 229}));

        String adId = adInfo.getCid();
        // The ad id comes from getCid, and the position id below comes from getAdSource.
        intent.putExtra(decrypt_string.decrypt(new int[]{31958, 183, 166, 166, 191, 178}), adId);

        String posId = adInfo.getAdSource();
        intent.putExtra(decrypt_string.decrypt(new int[]{55789, 130, 143, 135, 136, 142, 153, 164, 137}), posId);

        // Records step 1 with the tracker before the launch. PerfMonitor.start() ran at method
        // entry.
        PerfTracker.getInstance()
                .setStep(1)
                .commit();

        // An exception from startActivity is swallowed, so a failed launch is not reported to the
        // caller.
        try {
            context.startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    public static void reportVisibility(AdData adInfo, View view, int showType) {
        gdtadv.getVresult(441, 1, adInfo, view, showType);
    }

    public static void reportVresult(AdData adInfo, RewardAdapter creative, boolean isVideo, int showType) {
        gdtadv.getVresult(442, 1, adInfo, creative, isVideo, showType);
    }

    /**
     * A response with no ad data returns before anything is sent.
     */
    public static void exposeAndReport(DownloadConfirmPresenter presenter, AdResponse adResponse, boolean isLandStyle, View view) {
        AdData adInfo = adResponse.getAdInfo();
        if (adInfo == null) {
            return;
        }

        // A special position turns off the confirm step in the request, and so does the land
        // style.
        boolean isSpecialPosition = isSpecialPosition(adInfo, adResponse.position);
        // The task-id path applies only to static ads whose app is not installed yet. The status
        // report at the end is gated on the same flag.
        boolean handleTaskId = isStaticAd(adResponse) && !AdDataUtil.isApkInstalled(view.getContext(), adInfo);

        // The request copies the response's position, area, source and trace fields. For example,
        // an AdObject at position 10 is special, so setShowConfirm gets false.
        Requester.send(new AdLoadInfo.RequestBuilder(adInfo)
                .setPosition(adResponse.position)
                .setClickArea(adResponse.area)
                .setClickSource(adResponse.source)
                .setClickExtra(adResponse.clickExtra)
                .setHandleTaskId(handleTaskId)
                .setSceneType(adResponse.sceneType)
                .setShowConfirm(!isSpecialPosition && !isLandStyle)
                .setBannerAd(adInfo.isBannerAd())
                .setTraceId(adResponse.traceId)
                .setLandingFlags(adResponse.landingFlags)
                .setOpenType(adResponse.openType)
                .build(), presenter);

        // The click area is passed to the exposure reporter as a decimal string.
        ViewExposureReporter.reportView(view, adInfo, String.valueOf(adResponse.area));

        // The status report is sent only for a static ad whose app is not installed.
        if (handleTaskId) {
            ReportHelper.reportStatus(adInfo.getPlugin(), ReportTarget.from(adInfo));
        }
    }

    public static void reportEvent(String posId, String appId, int errorCount, long timestamp, String errorUrl, String domain, ReportTarget reportTarget) {
        Logger.logFormat(decrypt_string.decrypt(new int[]{27335, 179, 181, 166, 164, 172, 144, 162, 165, 145, 174, 162, 176, 130, 177, 162, 169, 179, 235, 231, 166, 163, 147, 190, 183, 162, 231, 253, 231}) + posId + decrypt_string.decrypt(new int[]{36251, 187, 250, 233, 254, 250, 187, 161, 187}) + appId + decrypt_string.decrypt(new int[]{33348, 100, 33, 42, 32, 7, 37, 54, 32, 16, 61, 52, 33, 100, 126, 100}) + errorCount + decrypt_string.decrypt(new int[]{14620, 60, 127, 115, 111, 104, 72, 117, 113, 121, 60, 38, 60}) + timestamp + decrypt_string.decrypt(new int[]{10513, 49, 100, 99, 125, 49, 43, 49}) + errorUrl, new Object[0]);

        int reportId;
        // An error count of 1 gives 2020031 and 2 gives 2020034. Any other value, including 0 or
        // 3, gives 2020030.
        if (errorCount == 1) {
            reportId = 2020031;
        } else if (errorCount == 2) {
            reportId = 2020034;
        } else {
            reportId = 2020030;
        }

        MetricRecord reportParams = new MetricRecord(reportId)
                .setTimestamp(timestamp);

        reportParams.setTarget(reportTarget);

        // The plugin's version number is added to the parameters next to the ids and the error
        // URL.
        int version = PluginManager.getInstance().getVersionInfo().getVersion();
        ReportParams request = new ReportParams();
        request.put(decrypt_string.decrypt(new int[]{16281, 248, 253, 205, 224, 233, 252}), posId);
        request.put(decrypt_string.decrypt(new int[]{35026, 179, 160, 183, 179}), appId);
        request.put(decrypt_string.decrypt(new int[]{30938, 180, 174}), version);
        request.put(decrypt_string.decrypt(new int[]{56945, 6, 4}), errorUrl);

        // A null or empty domain is left out of the parameters entirely.
        if (!TextUtils.isEmpty(domain)) {
            request.put(decrypt_string.decrypt(new int[]{24605, 120, 111, 111, 114, 111, 80, 110, 122}), domain);
        }

        reportParams.setParams(request);
        ReportManager.submit(reportParams);
    }

    /**
     * A null type is not ready. Only unified full-screen interstitial and reward video can be
     * ready, and each depends on its helper's isEnabled flag.
     */
    public static boolean isAdReady(AdType plugin) {
        if (plugin == null) {
            return false;
        }
        switch (plugin) {
            case UNIFIED_INTERSTITIAL_FULLSCREEN:
                return InterstitialHelper.isEnabled();
            case REWARDVIDEOAD:
                return RewardInfoBuilder.isEnabled();
            default:
                return false;
        }
    }

    /**
     * Interstitial and full-screen interstitial types read one state-store key, and other types
     * read a second key, both looked up for the ad body. The ad counts as cached only when the
     * stored value is exactly 1, and a missing value defaults to 0.
     */
    public static boolean isAdCached(AdData adInfo) {
        if (adInfo == null) {
            return false;
        }

        String key = adInfo.getPlugin().isInterstitial() || adInfo.getPlugin().isInterstitialFullScreen() ?
                decrypt_string.decrypt(new int[]{47461, 12, 7, 6, 14, 0}) : decrypt_string.decrypt(new int[]{52853, 7, 23, 22, 30, 16});
        return PluginManager.getInstance().getStateStore().getIntWithDefault(key, adInfo.getAdBody(), 0) == 1;
    }

    public static boolean isSpecialPosition(AdData adInfo, int position) {
        if (!(adInfo instanceof AdObject)) {
            return false;
        }
        // For an AdObject, position 10 is always special, and position 4 only when it is
        // interactive. Other AdData types are never special, even at 10.
        return (((AdObject) adInfo).isInteractive() && position == 4) || position == 10;
    }

    /**
     * Either position 10 or the response's isStatic flag counts. An AdObject at 10 is therefore
     * both static and special.
     */
    public static boolean isStaticAd(AdResponse adResponse) {
        return adResponse.position == 10
                || adResponse.isStatic;
    }
}
