/*
 * Static helpers that turn report calls into ReportEvent payloads and hand them to ReportManager
 * with an event id and extra integer fields. Each report method builds its event, adds a duration,
 * error code or JSON extras as asked, and sends it at once. loadContent separately fills a shared
 * string from a config-selected URL. It reads a cached file when one is present and otherwise
 * downloads the file in the background. getContent returns whatever has been loaded so far.
 */
package com.qq.e.comm.plugin.report.event;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.ad.AdResponse;
import com.qq.e.comm.plugin.data.AdType;
import com.qq.e.comm.plugin.cache6.CacheRequest;
import com.qq.e.comm.plugin.cache6.FileCacheManager;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.core.json.ConfigStore;
import com.qq.e.comm.plugin.download.AdException;
import com.qq.e.comm.plugin.download.DownloadResultListener;
import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.cache5.ReportParams;
import com.qq.e.comm.plugin.cache5.ReportTarget;
import com.qq.ads.comm.plugin.util.FileUtil;
import com.qq.ads.comm.plugin.util.Logger;

import java.io.File;

import org.json.JSONObject;

public class ReportHelper {

    /**
     * Shared by all callers and null or empty until loadContent reads a file. Once it is
     * non-empty, later loadContent calls return at once. It is volatile, so a value written on one
     * thread is seen by readers on others.
     */
    private static volatile String content;

    /**
     * Common start for reportDuration, reportCount and reportExtras: source is the type, and
     * position is start when beFront is true and end otherwise.
     */
    private static ReportEvent buildEvent(ReportTarget reportTarget, boolean beFront, int type) {
        ReportEvent e = new ReportEvent(reportTarget);
        e.setSource(type);
        e.setPosition(beFront ? ReportEvent.POSITION_START : ReportEvent.POSITION_END);
        return e;
    }

    public static String getContent(){
        return content;
    }

    public static void reportDuration(int id, boolean beFront, int type,
                                      ReportTarget reportTarget, long start) {
        ReportEvent e = buildEvent(reportTarget, beFront, type);
        ReportParams params = null;
        // A start of 0 or less means no timing, so the event gets no duration and params stays
        // null. For a start 1500 ms before now, duration is 1500 and goes both into the event and
        // into params.
        if (start > 0) {
            long duration = System.currentTimeMillis() - start;
            e.setDuration(duration);
            params = new ReportParams().put(decrypt_string.decrypt(new int[]{26416, 84, 69}), Long.valueOf(duration));
        }
        ReportManager.report(id, e, Integer.valueOf(type), params);
    }


    public static void reportCount(int id, boolean beFront, int type,
                                   ReportTarget reportTarget, long start, int code) {
        ReportEvent e = buildEvent(reportTarget, beFront, type);
        // The error code is always set, while the duration is set only for a positive start, as in
        // reportDuration. The code is also passed to report as its own argument.
        e.setErrorCode(code);
        if (start > 0) {
            long duration = System.currentTimeMillis() - start;
            e.setDuration(duration);
        }
        ReportManager.report(id, e, Integer.valueOf(type), Integer.valueOf(code), null);
    }


    public static void reportExtras(int id, boolean beFront, int type,
                                    ReportTarget reportTarget, JSONObject extra) {
        ReportEvent e = buildEvent(reportTarget, beFront, type);
        // A null extra leaves the event with only its fixed entries plus source and position.
        e.putAll(extra);
        ReportManager.report(id, e, Integer.valueOf(type));
    }


    public static void reportStatus(AdType adType, ReportTarget reportTarget) {
        int networkType;
        // Reward video is checked first, so it wins if both checks are true: 2 for reward video, 1
        // for full screen, 0 otherwise.
        if (adType.isRewardVideo()) {
            networkType = 2;
        } else if (adType.isFullScreenVideo()) {
            networkType = 1;
        } else {
            networkType = 0;
        }
        // nothing is reported when neither check matches
        if (networkType != 0) {
            // Built directly rather than through buildEvent, so this event has no source or
            // position entries.
            ReportEvent reportEvent = new ReportEvent(reportTarget);
            reportEvent.setNetworkType(networkType);

            ReportManager.reportEvent(4003053, reportEvent, Integer.valueOf(networkType));
        }
    }

    public static void loadContent(AdData adInfo){
        if(!TextUtils.isEmpty(content)){
            return;
        }
        String adBody = adInfo.getAdBody();
        AdResponse adResponse = adInfo.getChannelInfo();

        // A value of 0, which is also the default passed in, turns the whole load off.
        final int adFormat = com.qq.e.comm.plugin.config3.ConfigStore.getInt3(decrypt_string.decrypt(new int[]{44210, 222, 194, 209, 219, 216, 215}), adBody, 0, adResponse);
        if (adFormat == 0) {
            return;
        }

        ConfigStore stateStore = PluginManager.getInstance().getStateStore();
        String trackingInfo = adInfo.getAdBody();
        String trackingInfoName = decrypt_string.decrypt(new int[]{8578, 238, 242, 225, 235, 232, 247});
        String defaultTrackingInfo = decrypt_string.decrypt(new int[]{49720, 80, 76, 76, 72, 75, 2, 23, 23, 81, 22, 95, 76, 81, 85, 95, 22, 91, 86, 23, 89, 85, 75, 21, 79, 93, 90, 23, 72, 89, 95, 93, 21, 72, 93, 74, 94, 87, 74, 85, 89, 86, 91, 93, 23, 72, 89, 95, 93, 21, 72, 93, 74, 94, 87, 74, 85, 89, 86, 91, 93, 22, 85, 81, 86, 22, 82, 75, 7, 78, 5, 9});
        // Falls back to the built-in default string when the store has nothing under this name; an
        // empty result ends the load.
        String trackingInfoContent = stateStore.getStringWithDefault(
               trackingInfoName,
                trackingInfo,
                defaultTrackingInfo
        );
        if(TextUtils.isEmpty(trackingInfoContent)){
            return;
        }
        File subDir = FileUtil.getCacheSubDir();
        // The file name is derived from the URL itself, so the same URL maps to the same cached
        // file across calls.
        String key = FileUtil.toSafeKey(trackingInfoContent);
        File destFile = new File(subDir, key);
        // A cached file is read synchronously, and the method returns without making any request.
        if (destFile.exists()) {
            Logger.log(decrypt_string.decrypt(new int[]{32273, 99, 116, 112, 117, 49, 87, 99, 126, 124, 49, 82, 112, 114, 121, 116}), new Object[0]);
            content = FileUtil.readFileAsString(destFile);
            return;
        }
        // Auto update and auto retry are turned off for this request. On failure the callback does
        // nothing, so content keeps its old value and a later loadContent call starts over.
        CacheRequest.Builder builder = new CacheRequest.Builder()
                .setUrl(trackingInfoContent)
                .setDirectory(subDir)
                .setFileName(key)
                .setAutoUpdate(false)
                .setAutoRetry(false);
        CacheRequest request = builder.build();

        FileCacheManager.getInstance().requestCache(request, new DownloadResultListener() {

            @Override
            public void onCompleted(File file, long downloadTaskFinishTime) {
                // content is set only from a file that still exists when the download completes.
                if (!file.exists()) {
                    return;
                }
                content = FileUtil.readFileAsString(file);
            }

            @Override
            public void onFailed(AdException error) {
            }

        });
    }
}
