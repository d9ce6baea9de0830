/*
 * Helpers around ad JSON and AdData: filtering a response's ad list by local package install
 * state, parsing that list out of a server response, computing expiry times, and classifying ads
 * by numeric type fields. filterAds is the main path. For each ad, the type predicates decide
 * whether its install state matters; then it checks the package through ApkPackageHelper and
 * either keeps or removes the ad. Tracking entries go into one TrackingBatch that is flushed once,
 * and removed ads are reported through ReportManager. The static lastReportTimes map is shared by
 * every call and thread and holds, per position-and-trace key, when that ad was last reported.
 * Expiry is getElapsedExpireTime plus pickLimit minutes, and isTimeExpired checks it against
 * elapsedRealtime.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.util.GDTLogger;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.ad.AdItem;
import com.qq.e.comm.plugin.adcache.AdCacheManager;
import com.qq.e.comm.plugin.ad.AdResponse;
import com.qq.e.comm.plugin.apkmanager.install.ApkPackageHelper;
import com.qq.e.comm.plugin.apkmanager.status.ApkStateCache;
import com.qq.e.comm.plugin.cache4.ActionReporter;
import com.qq.e.comm.plugin.cache4.AdLoader;
import com.qq.e.comm.plugin.cache4.NetworkClient;
import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.cache5.ReportParams;
import com.qq.e.comm.plugin.cache5.ReportTarget;
import com.qq.e.comm.plugin.config.ResourcePreloader;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.data.AdCallback;
import com.qq.e.comm.plugin.data.AdRequestParams;
import com.qq.e.comm.plugin.data.AdType;
import com.qq.e.comm.plugin.data.TrackingBatch;
import com.qq.e.comm.plugin.edgeanalytics.ExpireChecker;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdDataUtil {
    private static final ConcurrentHashMap<String, Long> lastReportTimes = new ConcurrentHashMap<String, Long>();
    /**
     * Zero and negative values count as unset. The smaller value wins when both are positive, the
     * positive one wins when only one is, and 1560 is used when neither is. For example (30, 10)
     * gives 10, (30, 0) gives 30, and (0, -5) gives 1560. getExpireTimeWithDelay treats the result
     * as minutes.
     */
    public static int pickLimit(int patching, int packaging) {
        if (packaging > 0 && patching > 0) {
            return Math.min(packaging, patching);
        }
        if (packaging > 0) {
            return packaging;
        }
        if (patching > 0) {
            return patching;
        }
        return 1560;
    }

    /**
     * Applies the same decision as filterAds without side effects. It returns 2 when the package
     * is installed and the flag field is 1, and 1 when the package is not installed and the flag
     * is 2. Every other case returns 0.
     */
    public static int getInstallState(Context context, JSONObject aid) {
        final boolean isTemplateBanner = AdTypeChecker.isTemplateAd(aid);
        final boolean isTwentyFive = isTypeTwentyFive(aid);
        final boolean isThousand = isTypeThousand(aid);
        final JSONObject extInfo = aid.optJSONObject(decrypt_string.decrypt(new int[]{18112, 165, 184, 180}));
        final String packageNameByExtInfo = null != extInfo
                ? extInfo.optString(decrypt_string.decrypt(new int[]{57619, 99, 120, 116, 76, 125, 114, 126, 118}))
                : null;
        final boolean isThousandWithPackageName = isThousand && !TextUtils.isEmpty(packageNameByExtInfo);
        // Only template ads, type-25 ads and type-1000 ads with a non-empty package name in the
        // nested object are checked. Any other ad returns 0 before a package lookup.
        if (!(isTemplateBanner || isTwentyFive || isThousandWithPackageName)) {
            return 0;
        }
        final String packageName;
        // The package name comes from the template ad's title first, then a fixed name for type
        // 25, then the nested object's value.
        if (isTemplateBanner) {
            packageName = AdTypeChecker.getAdTitle(aid);
        } else if (isTwentyFive) {
            packageName = decrypt_string.decrypt(new int[]{46843, 152, 148, 150, 213, 145, 146, 149, 156, 159, 148, 149, 156, 213, 154, 139, 139, 213, 150, 154, 151, 151});
        } else if (isThousandWithPackageName) {
            packageName = packageNameByExtInfo;
        } else {
            packageName = null;
        }
        final boolean installedLocally = ApkPackageHelper.isPackageInstalled(context, packageName);
        // optInt yields 0 when the field is absent or not convertible, and 0 matches neither flag
        // case, so the result is 0.
        final int installTypeFlag = aid.optInt(decrypt_string.decrypt(new int[]{44646, 20, 3, 10, 18, 7, 20, 1, 3, 18}));
        if (installedLocally && installTypeFlag == 1) {
            return 2;
        } else if (!installedLocally && installTypeFlag == 2) {
            return 1;
        }
        return 0;
    }


    /**
     * Passes no per-index array and no request params, so reportAdResult skips its second report.
     */
    public static List<JSONObject> filterAds(JSONArray aidList, AdCallback adCallback) {
        return filterAds(aidList, adCallback, null, null);
    }

    /**
     * Builds one ReportParams entry for a removed ad: its package, the current time as a string,
     * an installed/not-installed code and the network params. It appends the entry to arr so
     * filterAds can send the whole batch later, then reports event 100202 for this ad right away.
     * Anything it throws is caught in filterAds.
     */
    private static void reportAdResult(AdCallback adCallback, JSONArray arr, JSONObject aid, String packageName, boolean installed, int typeFlag, AdRequestParams adRequestParams) throws Throwable {
        ReportParams r = new ReportParams();
        r.put(decrypt_string.decrypt(new int[]{26780, 236, 253, 255, 247, 253, 251, 249, 195, 242, 253, 241, 249}), packageName);
        String s = System.currentTimeMillis() + decrypt_string.decrypt(new int[]{41097});
        r.put(decrypt_string.decrypt(new int[]{44144, 4, 25, 29, 21, 3, 4, 17, 29, 0}), s);
        String code;
        // The code depends only on whether the package is installed locally, not on the flag
        // value.
        if (installed) {
            code = decrypt_string.decrypt(new int[]{15168, 113});
        } else {
            code = decrypt_string.decrypt(new int[]{63895, 167});
        }
        r.put(decrypt_string.decrypt(new int[]{21785, 112, 119, 106, 109, 120, 117, 117, 70, 106, 109, 120, 109, 108, 106}), code);
        JSONObject networkParamsJson = NetworkClient.buildParams(adCallback);
        r.put(decrypt_string.decrypt(new int[]{34730, 218, 198, 201}), networkParamsJson);
        arr.put(r);

        ReportTarget tr = new ReportTarget();
        tr.setPosId(adCallback.getPosId());

        tr.setAdType(adCallback.getAdType());
        final String traceId = aid.optString(decrypt_string.decrypt(new int[]{23166, 29, 18}));
        tr.setTraceId(traceId);
        tr.setAdJson(aid);
        int templateType = aid.optInt(decrypt_string.decrypt(new int[]{15013, 213, 215, 202, 193, 208, 198, 209, 209, 220, 213, 192}));
        tr.setTemplateType(templateType);

        long now = System.currentTimeMillis();
        // posId and traceId are joined, so the same trace under the same position shares one
        // timing entry.
        final String key = adCallback.getPosId() + decrypt_string.decrypt(new int[]{26437, 26}) + traceId;
        Long lrts = lastReportTimes.get(key);
        // within a minute: seconds since the last report plus one; otherwise: negated minutes minus one
        final int lastReportTimestamp;
        // -999 marks the first report for this key; the map is private and only ever added to
        // here.
        if (lrts == null) {
            lastReportTimestamp = -999;
        } else if (now - lrts <= 60000L) {
            lastReportTimestamp = (int)((now - lrts) / 1000) + 1;
        } else {
            lastReportTimestamp = (int)(((now - lrts) / 60000) * -1) - 1;
        }
        // The time is stored before reporting, so the next call for this key measures from now
        // even if the report throws.
        lastReportTimes.put(key, now);

        ReportManager.report(100202, tr, typeFlag, lastReportTimestamp, r);
        // Sent only when request params were passed and the ad type asks for it. The value packs
        // the load kind and the flag together: load type 0 gives 1, any other gives 2, plus ten
        // times the flag. So flag 2 with a non-zero load type gives 22.
        if (null != adRequestParams && adCallback.getAdType().needsExtraReport()) {
            int adType = 1;
            if (adRequestParams.getLoadType() != 0) {
                adType = 2;
            }
            ReportManager.report(1400015, tr, adType + 10*typeFlag, lastReportTimestamp, r);
        }
    }

    /**
     * Returns the kept ads in their original order and never returns null. A checked ad is removed
     * when its install state matches its flag: installed with flag 1, or not installed with flag
     * 2. A removed ad is queued in trackingBatch with reason 2 or 1, reported, and marked true in
     * isInstalledArr; a kept ad is marked false. A null aidList yields an empty list, and
     * isInstalledArr is left untouched.
     */
    public static List<JSONObject> filterAds(JSONArray aidList, AdCallback adCallback, boolean[] isInstalledArr, AdRequestParams adRequestParams) {
        List<JSONObject> r = new ArrayList<JSONObject>();
        final JSONArray reportArr = new JSONArray();
        if (null != aidList) {
            // isInstalledArr is written by index, so its length must equal aidList's. On a
            // mismatch the method logs and returns an empty list, with no tracking and no 100222
            // event.
            if (null != isInstalledArr && aidList.length() != isInstalledArr.length) {
                Logger.log(decrypt_string.decrypt(new int[]{4700, 61, 56, 114, 48, 57, 50, 124, 125, 97, 124, 58, 53, 48, 40, 57, 46, 114, 48, 57, 50, 125, 125}));
                return r;
            }

            Logger.debug(decrypt_string.decrypt(new int[]{19337, 239, 224, 229, 253, 236, 251, 192, 231, 250, 253, 232, 229, 229, 236, 237, 200, 249, 249, 169, 235, 236, 239, 230, 251, 236, 169, 250, 224, 243, 236, 179}) + aidList.length(), new Object[0]);

            TrackingBatch trackingBatch = new TrackingBatch();

            final Context context = PluginManager.getInstance().getContext();
            // A positive stored value adds type-30 ads to the check. An absent value reads as 0,
            // so type-30 ads are then kept unchecked.
            int reportNotDownloadedAd = PluginManager.getInstance().getStateStore().getInt(decrypt_string.decrypt(new int[]{2458, 252, 243, 251, 252, 234}), 0);
            final boolean shouldReportNotDownloadedAd = reportNotDownloadedAd > 0;
            for (int i = 0; i < aidList.length(); i++) {
                JSONObject aid = aidList.optJSONObject(i);

                final boolean isTemplateBanner = AdTypeChecker.isTemplateAd(aid);
                final boolean isTwentyFive = isTypeTwentyFive(aid);
                final boolean isThousand = isTypeThousand(aid);
                final boolean isThirty = isTypeThirty(aid);

                // Unlike getInstallState, type-1000 ads enter this branch even without a package
                // name; they are handled by the empty-name check below.
                if (isTemplateBanner || isTwentyFive || isThousand || (shouldReportNotDownloadedAd && isThirty)) {
                    final String packageName;
                    if (isTemplateBanner) {
                        packageName = AdTypeChecker.getAdTitle(aid);
                    } else if (isTwentyFive) {
                        packageName = decrypt_string.decrypt(new int[]{29242, 89, 85, 87, 20, 80, 83, 84, 93, 94, 85, 84, 93, 20, 91, 74, 74, 20, 87, 91, 86, 86});
                    } else {
                        final JSONObject extInfo = aid.optJSONObject(decrypt_string.decrypt(new int[]{62525, 88, 69, 73}));
                        packageName = null != extInfo ? extInfo.optString(decrypt_string.decrypt(new int[]{21536, 80, 75, 71, 127, 78, 65, 77, 69})) : null;
                        // A missing or empty name cannot be looked up, so the ad is kept and
                        // marked false, with no tracking, preload or report.
                        if (TextUtils.isEmpty(packageName)) {
                            r.add(aid);
                            if (null != isInstalledArr) {
                                isInstalledArr[i] = false;
                            }
                            continue;
                        }
                    }
                    final boolean installedLocally = ApkPackageHelper.isPackageInstalled(context, packageName);
                    final int installTypeFlag = aid.optInt(decrypt_string.decrypt(new int[]{9679, 189, 170, 163, 187, 174, 189, 168, 170, 187}));
                    try
                    {
                        final boolean isInstalled;
                        // isInstalled here means the ad was removed. It is true in both removal
                        // branches, including the one where the package is not installed.
                        if (installedLocally && installTypeFlag == 1) {
                            // The reason number tells the two removal cases apart: 2 for installed
                            // with flag 1, 1 for not installed with flag 2.
                            trackingBatch.add(aid.optString(decrypt_string.decrypt(new int[]{42645, 243, 249})), 2);
                            isInstalled = true;
                        } else if (!installedLocally && installTypeFlag == 2) {
                            trackingBatch.add(aid.optString(decrypt_string.decrypt(new int[]{42645, 243, 249})), 1);
                            isInstalled = true;
                        } else {
                            r.add(aid);
                            isInstalled = false;
                        }
                        if (null != isInstalledArr) {
                            isInstalledArr[i] = isInstalled;
                        }
                        try {
                            // && binds tighter than ||, so there are three alternatives.
                            // Preloading runs for every removed ad, and also for a kept ad whose
                            // second flag matches its install state in the same 1/2 pattern.
                            int notCanDownloadType = aid.optInt(decrypt_string.decrypt(new int[]{34490, 213, 200, 211, 229, 200, 223, 214, 206, 219, 200, 221, 223, 206}));
                            if (isInstalled || installedLocally && notCanDownloadType == 1 || !installedLocally && notCanDownloadType == 2) {
                                ResourcePreloader.getInstance().preload(packageName, adCallback);
                            }
                            // Only removed ads are reported, and each one adds one entry to
                            // reportArr.
                            if (isInstalled) {
                                reportAdResult(adCallback, reportArr, aid, packageName, installedLocally, installTypeFlag, adRequestParams);
                            }
                        } catch (final Throwable t) {
                            // A failure in preloading or reporting is only logged. The
                            // keep-or-remove decision and the array mark were already made, and
                            // the loop moves on.
                            Logger.debug(decrypt_string.decrypt(new int[]{41368, 255, 253, 236, 184, 253, 224, 251, 253, 232, 236, 241, 247, 246, 182, 184}) + t.getMessage(), new Object[0]);
                        }
                    } catch (final Throwable t) {
                        // Catches failures thrown before the inner try, such as from the tracking
                        // calls, so one bad ad does not stop the loop.
                        Logger.debug(decrypt_string.decrypt(new int[]{41368, 255, 253, 236, 184, 253, 224, 251, 253, 232, 236, 241, 247, 246, 182, 184}) + t.getMessage(), new Object[0]);
                    }
                } else {
                	// Ads of no checked kind are always kept.
                	r.add(aid);
                    if (null != isInstalledArr) {
                        isInstalledArr[i] = false;
                    }
                }
            }

            final int r2size = r.size();
            // For unified native requests, each kept ad after the first whose named string field
            // is empty is queued with reason 3. These ads stay in the result.
            if (adCallback.getAdType() == AdType.NATIVE_UNIFIED && r2size > 1) {
                for (int i = 1; i < r2size; i++) {
                    final JSONObject aid = r.get(i);
                    if (TextUtils.isEmpty(aid.optString(decrypt_string.decrypt(new int[]{43861, 32, 58, 60, 49})))) {
                        trackingBatch.add(aid.optString(decrypt_string.decrypt(new int[]{42645, 243, 249})), 3);
                    }
                }
            }
            // One flush sends everything queued during the loop. It is called even when nothing
            // was queued.
            trackingBatch.flush();
        }

        // Only when every ad was removed, one 100222 event carries all the reportArr entries
        // collected above, together with the ad type's id.
        if (null != aidList && aidList.length() > 0 && r.size() == 0) {
            final ReportParams rr = new ReportParams();
            rr.put(decrypt_string.decrypt(new int[]{5885, 155, 148, 145, 137, 152, 143, 142}), reportArr);
            ReportManager.reportEvent(
                    100222,
                    new ReportTarget().setPosId(adCallback.getPosId()),
                    adCallback.getAdType().getId(),
                    rr
            );
        }

        Logger.debug(decrypt_string.decrypt(new int[]{57253, 195, 204, 201, 209, 192, 215, 236, 203, 214, 209, 196, 201, 201, 192, 193, 228, 213, 213, 133, 196, 195, 209, 192, 215, 133, 214, 204, 223, 192, 159}) + r.size(), new Object[0]);
        return r;
    }

    /**
     * Moves the ad's wall-clock slot time onto the elapsedRealtime timebase, so isTimeExpired can
     * compare it. For an auto-play ad whose slot time is now or past, it returns elapsedRealtime
     * shifted back by the elapsed wall time; a slot 5000 ms ago gives elapsedRealtime - 5000. Null
     * input, or any other ad, gives the current elapsedRealtime.
     */
    public static long getElapsedExpireTime(AdData adInfo) {
        if (null == adInfo) {
            return SystemClock.elapsedRealtime();
        }
        final long slotIndex = adInfo.getSlotIndex();
        if (adInfo.isAutoPlayAd() && slotIndex <= System.currentTimeMillis()) {
            return SystemClock.elapsedRealtime() + (slotIndex - System.currentTimeMillis());
        }
        return SystemClock.elapsedRealtime();
    }

    /**
     * Walks response, then data object, then posId entry, then ad array. At the first failure it
     * reports a flag through ActionReporter and returns a null array with a pair of (error code,
     * stage code). Stages 2001 to 2005 identify the failing step, and success returns the array
     * with (2000, 2000).
     */
    public static Pair<JSONArray, Pair<Integer, Integer>> parseAdList(JSONObject responseJson, String posId, ReportTarget reportTarget, boolean apkInfoUrl) {
        int errcode = responseJson.optInt(decrypt_string.decrypt(new int[]{18621, 207, 216, 201}));
        if (errcode != 0) {
            ActionReporter.reportFlag(reportTarget, errcode, apkInfoUrl);
            // The pair carries 5004 here, while the server's own code is the one that gets
            // reported.
            return new Pair<JSONArray, Pair<Integer, Integer>>(null, new Pair<Integer, Integer>(5004, 2001));
        }
        JSONObject data = responseJson.optJSONObject(decrypt_string.decrypt(new int[]{56583, 99, 102, 115, 102}));
        if (null == data) {
            ActionReporter.reportFlag(reportTarget, 5004, apkInfoUrl);
            return new Pair<JSONArray, Pair<Integer, Integer>>(null, new Pair<Integer, Integer>(5004, 2002));
        }

        final JSONObject pos = data.optJSONObject(posId);
        if (null == pos) {
            ActionReporter.reportFlag(reportTarget, 5004, apkInfoUrl);
            return new Pair<JSONArray, Pair<Integer, Integer>>(null, new Pair<Integer, Integer>(5004, 2003));
        }
        int posErrCode = pos.optInt(decrypt_string.decrypt(new int[]{18621, 207, 216, 201}));
        if (posErrCode != 0) {
            ActionReporter.reportFlag(reportTarget, posErrCode, apkInfoUrl);
            // At position level, the server's code is passed through in the pair as well as
            // reported.
            return new Pair<JSONArray, Pair<Integer, Integer>>(null, new Pair<Integer, Integer>(posErrCode, 2004));
        }
        final JSONArray aid = pos.optJSONArray(decrypt_string.decrypt(new int[]{40112, 220, 217, 195, 196}));
        // An empty array is treated like a missing one: 5025 is reported but 5004 is returned.
        if (null == aid || aid.length() <= 0) {
             ActionReporter.reportFlag(reportTarget, 5025, apkInfoUrl);
             return new Pair<JSONArray, Pair<Integer, Integer>>(null, new Pair<Integer, Integer>(5004, 2005));
        }
        return new Pair<JSONArray, Pair<Integer, Integer>>(aid, new Pair<Integer, Integer>(2000, 2000));
    }

    /**
     * Returns the stored preference only when the state-store switch reads exactly 1. A null
     * context or any other switch value gives null.
     */
    public static String getSavedString(Context context) {
        if (context == null) {
            return null;
        }

        int enabled = PluginManager.getInstance().getStateStore().getInt(decrypt_string.decrypt(new int[]{17138, 145, 157, 157, 153, 155, 151, 180, 157, 128, 190, 147, 129, 134, 179, 150, 129}), 0);
        if (enabled == 1) {
            return PrefsHelper.getString(decrypt_string.decrypt(new int[]{40973, 97, 108, 126, 121, 82, 108, 105, 126}), decrypt_string.decrypt(new int[]{53239}));
        }

        return null;
    }

    /**
     * Writes the JSON's value to preferences only when the value is non-empty, the context is
     * non-null and a state-store switch reads exactly 1; otherwise it writes nothing.
     */
    public static void saveString(JSONObject json, Context context) throws JSONException {
        if (json != null) {
            String key = decrypt_string.decrypt(new int[]{30317, 1, 12, 30, 25, 50, 12, 9, 30});
            if (!TextUtils.isEmpty(json.optString(key)) && context != null && PluginManager.getInstance().getStateStore().getInt(decrypt_string.decrypt(new int[]{18575, 236, 224, 224, 228, 230, 234, 201, 224, 253, 195, 238, 252, 251, 206, 235, 252}), 0) == 1) {
                PrefsHelper.putString(key, json.optString(key));
            }
        }
    }

    /** A cached splash ad that has been shown as many times as it may show. */
    public static boolean isExcluded(AdItem ad) {
        // A count of zero or less means no limit, so the ad is never excluded. With a count of 3,
        // it is excluded once the cache manager reports 3 shows.
        return ad != null && ad.getCount() > 0 && AdCacheManager.getInstance().getShownCount(ad.getCacheKey()) >= ad.getCount();
    }

    /**
     * JSON counterpart of isSpecialAd: true when the raw ad-type field is 46 or the template-type
     * field is 3.
     */
    @Deprecated
    public static boolean isSpecialAdJson(JSONObject aid) {
        return isTypeFromJson(aid) || isTemplateTypeThree(aid);
    }

    public static boolean isTypeTwentyFive(JSONObject aid) {
        // A missing or non-numeric field reads as 0, so the check is false.
        return null != aid && aid.optInt(decrypt_string.decrypt(new int[]{41676, 188, 190, 163, 168, 185, 175, 184, 184, 181, 188, 169})) == 25;
    }

    /**
     * True only when the AdData's template type is 3; null is false.
     */
    public static boolean isTypeOfSpecial(AdData specialAd) {
        if (null == specialAd) {
            return false;
        }
        return isTypeThree(specialAd.getTemplateType());
    }

    /**
     * True for an ad type value of 46 or a template type of 3.
     */
    public static boolean isSpecialAd(AdData specialAd) {
        if (null == specialAd) {
            return false;
        }
        return isAdTypeFortySix(specialAd) || isTypeOfSpecial(specialAd);
    }

    private static boolean isTypeFortySix(int adType) {
        return adType == 46;
    }

    @Deprecated
    public static boolean isTemplateTypeThree(JSONObject aid) {
        if (null == aid) {
            return false;
        }
        final int templateType = aid.optInt(decrypt_string.decrypt(new int[]{33136, 29, 25, 30, 25, 47, 0, 2, 31, 23, 2, 17, 29, 47, 4, 9, 0, 21}));
        return isTypeThree(templateType);
    }

    public static boolean isAdTypeFortySix(AdData specialAd) {
        if (null == specialAd) {
            return false;
        }
        return isTypeFortySix(specialAd.getAdTypeValue());
    }

    @Deprecated
    public static boolean isTypeFromJson(JSONObject aid) {
        if (null == aid) {
            return false;
        }
        final int adType = aid.optInt(decrypt_string.decrypt(new int[]{48085, 165, 167, 186, 177, 160, 182, 161, 161, 172, 165, 176}));
        return isTypeFortySix(adType);
    }

    private static boolean isTypeThree(int templateType) {
        return templateType == 3;
    }

    /**
     * expire is in elapsedRealtime milliseconds. Zero or negative means no expiry, and a time
     * equal to expire still counts as not expired. When expired, it logs the overdue gap split
     * into hours, minutes and seconds; 3725000 ms logs 1, 2 and 5.
     */
    public static boolean isTimeExpired(long expire) {
        final long now = SystemClock.elapsedRealtime();
        boolean expired = false;
        if (now > expire && expire > 0) {
            expired = true;
            final long timeGap = now - expire;
            GDTLogger.e(String.format(decrypt_string.decrypt(new int[]{53978, 101769, 98455, 112428, 83758, 224, 250, 255, 169, 246, 250, 101541, 99984, 112083, 112530, 112069, 224, 250, 255, 169, 246, 250, 102184, 89373, 112069, 250, 255, 169, 224, 255, 169, 224, 255, 169, 77270, 88365, 82711, 112490, 110611, 98572, 101541, 99984}),
                    now, expire, timeGap / 3600000, timeGap / 60000 % 60, timeGap / 1000 % 60));
        }
        return expired;
    }

    public static boolean isExpiredAt(AdData adInfo) {
        long expire = getExpireTimeWithDelay(adInfo);
        return isTimeExpired(expire);
    }

    /**
     * Adds pickLimit minutes, converted to milliseconds, to the base from getElapsedExpireTime.
     * With a reward amount of 30 and edge minutes of 10, the ad expires 600000 ms after the base;
     * with neither positive, 1560 minutes are added. adInfo must be non-null, because its getters
     * are called directly.
     */
    public static long getExpireTimeWithDelay(AdData adInfo) {
        return getElapsedExpireTime(adInfo) + pickLimit(adInfo.getRewardAmount(), getEdgeAnalyticsResult(
                adInfo.getAdBody(),
                adInfo.getChannelInfo(),
                adInfo.getPlugin()
        )) * 60 * 1000L;
    }
    
    public static int getDefaultVersion() {
    	return 1;
    }

    public static int getEdgeAnalyticsResult(String analyticsId, AdResponse adResponse, AdType adType) {
        // The arguments are reordered for ExpireChecker: ad type first, then the id and the
        // response.
        return ExpireChecker.getExpireMinutes(adType, analyticsId, adResponse);
    }

    /**
     * Only banner ads are checked. The cache must report exactly 1, and any other state counts as
     * not installed. adInfo must be non-null.
     */
    public static boolean isApkInstalled(Context context, AdData adInfo) {
        if (adInfo.isBannerAd()) {
            final String apkPackageName = adInfo.getExtraLoader().getPackageName();
            return ApkStateCache.getInstance().checkInstalled(context, apkPackageName) == 1;
        }
        return false;
    }

    /**
     * True when addr's host equals the host of the fixed URL, the config URL or the base URL; an
     * empty config or base URL is skipped. addr must parse to a URI with a host, because equals is
     * called on that host directly.
     */
    public static boolean isWhitelistedHost(String addr) {
        String configUrl = AdLoader.getConfigUrl();
        String baseUrl = AdLoader.getBaseUrl();
        Uri addrUri = Uri.parse(addr);
        String addrHost = addrUri.getHost();

        String url = decrypt_string.decrypt(new int[]{61157, 141, 145, 145, 149, 150, 223, 202, 202, 136, 140, 203, 130, 129, 145, 203, 148, 148, 203, 134, 138, 136, 202});
        Uri defaultUri = Uri.parse(url);

        return addrHost.equals(defaultUri.getHost())
                || (!TextUtils.isEmpty(configUrl) && addrHost.equals(Uri.parse(configUrl).getHost()))
                || (!TextUtils.isEmpty(baseUrl) && addrHost.equals(Uri.parse(baseUrl).getHost()));
    }

    public static boolean isTypeThirty(JSONObject aid) {
        return null != aid && aid.optInt(decrypt_string.decrypt(new int[]{28447, 111, 109, 112, 123, 106, 124, 107, 107, 102, 111, 122})) == 30;
    }

    public static boolean isTypeThousand(JSONObject aid) {
        // Like the type-25 and type-30 checks, it reads the same numeric field with 0 as the
        // fallback, so null or a missing field is false.
        return null != aid && aid.optInt(decrypt_string.decrypt(new int[]{2308, 116, 118, 107, 96, 113, 103, 112, 112, 125, 116, 97})) == 1000;
    }

    /** The ad's own JSON is of product type 25 (the second special kind beside isSpecialAd). */
    public static boolean isTypeB(AdData adInfo) {
        return adInfo != null && isTypeTwentyFive(adInfo.getJson());
    }
}
