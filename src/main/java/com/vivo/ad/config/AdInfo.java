/*
 * Turns one ad response JSON object into a serializable holder of plain values and nested parsed
 * objects, and exposes them through getters, a few derived checks and setters for state kept at
 * runtime. The JSON constructor reads scalar keys first, then builds nested objects, lists and
 * maps, passing sourceType and the AdConfig in controlInfo to the objects built after them.
 * Several getters and setters (close delay, max show count, material type, strategy, position map)
 * go through controlInfo and fall back to 0 or null when it is absent. Fields such as reported,
 * lastShowTime, cached and startTime are never read from JSON and change only through their
 * setters. The no-arg constructor leaves every field at its initializer.
 */
package com.vivo.ad.config;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.ic.SystemUtils;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.util.AdReportHelper;
import com.vivo.mobilead.util.VADLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Because the class is Serializable, every non-transient field is written with the object, so each
 * nested type held here must also be Serializable whenever the field is non-null, or Java
 * serialization throws NotSerializableException.
 */
public class AdInfo implements Serializable {

    private String adTitle;
    /**
     * Never null after the JSON constructor, which creates it empty before reading the array;
     * entries that throw while parsing are left out, so it can be shorter than the JSON array.
     */
    private List<RankedItem> materialList;
    /**
     * Stays null unless the JSON array exists and has at least one element, so callers must expect
     * null rather than a zero-length array.
     */
    private int categoryIds[];
    /**
     * Not read from JSON; only setReported changes it.
     */
    private boolean reported = false;
    /**
     * After JSON parsing it is always positive, because a missing, zero or negative value is
     * replaced by 60 * 60 * 3 = 10800.
     */
    private long cacheDuration;
    private boolean skipCache = false;

    private String adTypeName;

    private String description;

    /**
     * Not read from JSON; only setDelayTime changes it, so it stays 0 unless a caller sets it.
     */
    private long delayTime = 0L;

    private BannerInfo bannerInfo;
    private int countdown;
    /**
     * Null when the JSON array is absent; when present it holds only the elements that were JSON
     * objects, in array order.
     */
    private ArrayList<AdMenuItem> extraList;
    /**
     * Created together with adGroups, and only when the strategy-group array is non-empty;
     * otherwise both stay null.
     */
    private ArrayList<String> preloadUrls;
    /**
     * Wall-clock milliseconds taken at parse time, after the nested objects are built, so it marks
     * when this instance was created, not when the response arrived.
     */
    private long requestTime;
    private int adCategory;
    private KeyValue tipInfo;
    private boolean closable;
    /**
     * Keeps strategy groups in the order they first appear; a repeated strategy id replaces the
     * earlier list but keeps its original position, as LinkedHashMap.put does.
     */
    private LinkedHashMap<Integer, LinkedList<AdConfigInfo>> adGroups;
    private long lastShowTime = 0;
    private AdAppInfo reportInfo;
    private boolean reportEnabled;
    /**
     * These five slots are filled from the position list by each entry's priority; any slot with
     * no matching entry stays null.
     */
    private AdBaseInfo splashAd;
    private AdBaseInfo interstitialAd;
    private AdBaseInfo feedAd;//信息流广告
    private boolean muted = false;
    private AdBaseInfo rewardAd;
    private AdBaseInfo nativeAd;
    private AdConfig controlInfo;
    private AdTagInfo guideInfo;
    private AppInfo landingInfo;
    private String resourceUrl;
    private String sceneId;
    private AdTrackingInfo imageInfo;
    private String subtitle;
    private String posId;
    private int interactType;
    private int frequency;
    private int adType;
    private boolean preloaded;
    private int sourceType;
    private int videoDuration;
    private String appPackage;

    private long startTime;
    private PriorityConfig configInfo1;
    private String logoUrl;
    private AdData cacheInfo;

    /**
     * Starts as a new AdStrategy, so getStrategyName uses its fallback only after setConfig(null).
     */
    private AdStrategy config = new AdStrategy();
    private int displayType;
    private long endTime;
    private int refreshInterval;
    private boolean cached = false;
    private boolean preloadEnabled = false;
    private AdErrorInfo materialInfo;
    private int linkType;
    /**
     * Default 3 from the initializer also survives the no-arg constructor, and the JSON
     * constructor uses the same 3 when the key is missing.
     */
    private int retryCount = 3;
    private long timeout;
    private String clickUrl;
    private String buttonText;
    private String deepLink;
    private int priority;
    private NativeInfo nativeInfo;
    private DownloadAppInfo downloadInfo;
    private int adPosition;
    private int pullInterval;
    private String content;
    private VideoInfo videoInfo;
    private long expireTime;
    /**
     * Starts at 1 and changes only when updateNetworkType runs and its conditions hold.
     */
    private int networkType = 1;
    private String landingUrl;


    /**
     * Field order matters here. sourceType is read before DownloadAppInfo and AdConfig, which take it as
     * an argument. reportInfo is read before AdConfig, which is told whether it exists.
     * controlInfo is built before the position list, AdData and the strategy groups, which all
     * read its sort mode or take it directly.
     */
    public AdInfo(JSONObject jsonObject) {
        // Scalar reads without a default argument rely on JsonParserUtil's own fallback for
        // missing keys; the calls that pass a default (countdown, refresh interval, priority,
        // timeout, pull interval, retry count, frequency) make that fallback explicit.
        adTitle = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{59254, 6, 25, 5, 31, 2, 31, 25, 24, 63, 18}),
                jsonObject);
        adType = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{35276, 191, 185, 174, 143, 163, 168, 169}), jsonObject);
        appPackage = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{28945, 112, 117, 88, 117}), jsonObject);
        // Read early because DownloadAppInfo, AdConfig and the adTypeName selection at the end all
        // depend on it.
        sourceType = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{44210, 211, 214, 230, 203, 194, 215}), jsonObject);
        adCategory = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{50277, 4, 1, 54, 17, 28, 9, 0}), jsonObject);
        interactType = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{48950, 91, 87, 66, 83, 68, 95, 87, 90, 98, 79, 70,
                83}), jsonObject);
        adPosition = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{5513, 232, 237, 218, 230, 252, 251, 234, 236}),
                jsonObject);
        description = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{22437, 209, 202, 206, 192, 203}), jsonObject);
        subtitle = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{57786, 214, 211, 212, 209, 239, 200, 214}),
                jsonObject);
        buttonText = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{45518, 188, 171, 160, 170, 171, 188, 134,
                186, 163, 162}), jsonObject);
        videoDuration = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{60159, 136, 154, 157, 137, 150, 154, 136, 171, 134,
                143, 154}), jsonObject);
        countdown = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{49106, 182, 161, 162, 155, 182}), jsonObject, 0);
        clickUrl = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{17177, 106, 118, 108, 107, 122, 124, 88, 111, 120,
                109, 120, 107}), jsonObject);
        refreshInterval = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{34898, 32, 55, 60, 54, 55, 32, 1, 38, 43, 62, 55}),
                jsonObject, 0);
        logoUrl = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{4734, 26, 27, 31, 18, 55, 26}), jsonObject);
        priority = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{27665, 97, 99, 120, 114, 116}), jsonObject, 0);
        timeout = JsonParserUtil.getLong(decrypt_string.decrypt(new int[]{58985, 25, 8, 16, 44, 10, 25, 4}), jsonObject, 0L);
        pullInterval = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{5064, 170, 161, 172, 133, 167, 172, 173}), jsonObject,
                0);
        deepLink = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{64714, 164, 165, 190, 163, 169, 175, 159, 184,
                166}), jsonObject);
        sceneId = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{33325, 89, 76, 74}), jsonObject);
        // Both a missing key and an empty string count as absent here, and either one gets the
        // same fixed fallback value, so sceneId is never empty after parsing.
        if (TextUtils.isEmpty(sceneId)) {
            sceneId = decrypt_string.decrypt(new int[]{25212, 80899, 79414});
        }
        posId = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{11555, 66, 71, 111, 76, 68, 76}), jsonObject);
        content = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{21492, 149, 144, 160, 145, 140, 128}), jsonObject);
        // The default passed here matches the field initializer, so a response without the key
        // behaves the same as an instance built with the no-arg constructor.
        retryCount = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{23399, 20, 15, 8, 16, 51, 14, 10, 2}), jsonObject, 3);
        cacheDuration = JsonParserUtil.getLong(decrypt_string.decrypt(new int[]{5676, 73, 84, 92, 69, 94, 73, 120, 69, 65, 73}),
                jsonObject);
        // Logs the parsed retry count at error level on each parse, whatever its value.
        VADLog.e(decrypt_string.decrypt(new int[]{58517, 212, 209, 220, 225, 240, 248, 209, 244, 225, 244}),
                decrypt_string.decrypt(new int[]{13042, 129, 154, 157, 133, 166, 155, 159, 151, 210, 149, 151, 134,
                        210}) + retryCount);
        // Defaults to 1 rather than 0 when the key is missing.
        frequency = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{9606, 231, 243, 242, 233, 194, 233, 241, 232, 234,
                233, 231, 226, 212, 227, 235, 239, 232, 226}), jsonObject, 1);
        linkType = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{64122, 19, 20, 14, 31, 29, 8, 27, 14, 19, 21, 20, 56,
                19, 30, 30, 19, 20, 29, 59, 30}), jsonObject);
        // Each nested object below is built only when its key holds a JSON object; otherwise the
        // matching field keeps its null default.
        JSONObject errJSONObject = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{11745, 136, 143, 149, 132, 134,
                147, 128, 149, 136, 142, 143, 163, 136, 133, 133, 136, 143, 134, 168, 143, 135, 142}), jsonObject);
        if (errJSONObject != null) {
            materialInfo = new AdErrorInfo(errJSONObject);
        }
        JSONObject bannerJSONObject = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{30412, 168, 169, 169, 188, 128,
                165, 162, 167}), jsonObject);
        if (bannerJSONObject != null) {
            bannerInfo = new BannerInfo(bannerJSONObject);
        }
        JSONObject nativeJSONObject = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{16559, 222, 218, 198, 204, 196,
                227, 198, 193, 196}), jsonObject);
        if (nativeJSONObject != null) {
            nativeInfo = new NativeInfo(nativeJSONObject);
        }

        JSONObject imageJSONObject = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{62201, 148, 152, 141, 156, 139,
                144, 152, 149}), jsonObject);
        if (imageJSONObject != null) {
            imageInfo = new AdTrackingInfo(imageJSONObject);
        }
        JSONObject downloadAppJSONObject = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{11598, 47, 62, 62}), jsonObject);
        if (downloadAppJSONObject != null) {
            // DownloadAppInfo is given sourceType, which was read above, so the order of those two
            // reads matters.
            downloadInfo = new DownloadAppInfo(downloadAppJSONObject, sourceType);
        }

        JSONObject videoJSONObject = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{28893, 175, 173, 182, 156, 173,
                173}), jsonObject);
        if (videoJSONObject != null) {
            videoInfo = new VideoInfo(videoJSONObject);
        }
        // Created before the array is looked up, so getMaterialList returns an empty list, not
        // null, when the key is missing.
        materialList = new ArrayList<>();
        JSONArray materialArray = JsonParserUtil.getJSONArray(decrypt_string.decrypt(new int[]{47322, 183, 181, 180, 179,
                174, 181, 168, 143, 168, 182, 169}), jsonObject);
        if (materialArray != null) {
            for (int i = 0; i < materialArray.length(); i++) {
                // Each element has its own try block, so one bad entry does not stop the loop: for
                // a three-element array whose middle entry throws, the list ends up with the first
                // and third.
                try {
                    RankedItem rankedItem = new RankedItem(materialArray.getJSONObject(i));
                    materialList.add(rankedItem);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
        JSONArray extenArray = JsonParserUtil.getJSONArray(decrypt_string.decrypt(new int[]{49043, 245, 246, 246, 247,
                241, 242, 240, 248, 220, 227, 231, 250, 252, 253, 224}), jsonObject);
        if (extenArray != null) {
            extraList = new ArrayList<>();
            for (int i = 0; i < extenArray.length(); i++) {
                // optJSONObject returns null for elements that are not objects, and those are
                // skipped instead of throwing.
                JSONObject itemInfo = extenArray.optJSONObject(i);
                if (itemInfo != null) {
                    extraList.add(new AdMenuItem(itemInfo));
                }
            }
        }
        // Must be parsed before the settings object below, since AdConfig is told whether this
        // object was present.
        JSONObject appInfoRptJSONObject = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{22008, 142, 145, 156, 157, 151}),
                jsonObject);
        if (appInfoRptJSONObject != null) {
            reportInfo = new AdAppInfo(appInfoRptJSONObject);
        }
        JSONObject advertSettingsJSONObject = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{7617, 162, 174, 175, 167, 168,
                166}), jsonObject);
        if (advertSettingsJSONObject != null) {
            // Built after reportInfo so that the flag reflects whether that object was present.
            // applyTypeSettings then runs immediately, as a side effect of parsing.
            controlInfo = new AdConfig(advertSettingsJSONObject, sourceType, reportInfo != null);
            controlInfo.applyTypeSettings(sourceType);
        }
        requestTime = System.currentTimeMillis();
        // A missing key and an explicit non-positive value are handled the same way: both end up
        // as 10800.
        if (cacheDuration <= 0) {
            cacheDuration = 60 * 60 * 3;
        }
        JSONArray categoryIds = JsonParserUtil.getJSONArray(decrypt_string.decrypt(new int[]{47334, 149, 142, 137, 145,
                182, 148, 143, 137, 148, 143, 146, 159}), jsonObject);
        // An empty array is treated like a missing one, leaving the field null.
        if (categoryIds != null && categoryIds.length() > 0) {
            this.categoryIds = new int[categoryIds.length()];
            for (int i = 0; i < categoryIds.length(); i++) {
                // optInt returns 0 for elements that are not numeric, so a mixed array keeps its
                // length with zeros in the bad places.
                this.categoryIds[i] = categoryIds.optInt(i);
            }
        }

        JSONObject priorityInfo = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{1618, 54, 61, 37, 60, 62, 61, 51,
                54, 22, 55, 55, 34, 30, 59, 60, 57}), jsonObject);
        if (priorityInfo != null) {
            configInfo1 = new PriorityConfig(priorityInfo);
        }
        JSONArray positionInfoList = JsonParserUtil.getJSONArray(decrypt_string.decrypt(new int[]{40573, 28, 30, 9, 20, 11,
                24, 63, 8, 9, 9, 18, 19, 52, 19, 27, 18, 14}), jsonObject);
        if (positionInfoList != null && positionInfoList.length() > 0) {
            for (int i = 0; i < positionInfoList.length(); i++) {
                JSONObject itemInfo = positionInfoList.optJSONObject(i);
                if (itemInfo != null) {
                    AdBaseInfo adBaseInfo = new AdBaseInfo(itemInfo);
                    // Picks the slot from the entry's priority: 0 or 1 to feedAd, 2 to
                    // interstitialAd, 3 to splashAd, 4 to rewardAd, 5 to nativeAd; other values
                    // are parsed but kept nowhere. A later entry with the same priority overwrites
                    // an earlier one, so priorities [1, 0] leave the second entry in feedAd.
                    if (adBaseInfo.getPriority() == 0 || adBaseInfo.getPriority() == 1) {
                        feedAd = adBaseInfo;
                    } else if (adBaseInfo.getPriority() == 2) {
                        interstitialAd = adBaseInfo;
                    } else if (adBaseInfo.getPriority() == 3) {
                        splashAd = adBaseInfo;
                    } else if (adBaseInfo.getPriority() == 4) {
                        rewardAd = adBaseInfo;
                    } else if (adBaseInfo.getPriority() == 5) {
                        nativeAd = adBaseInfo;
                    }
                    // Runs for every parsed entry, including those with an unmatched priority, and
                    // only when the settings object was present.
                    if (controlInfo != null) {
                        adBaseInfo.reportProgress(controlInfo.getSortMode());
                    }
                }
            }

        }
        JSONObject guideTipJSONObject = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{11673, 240, 247, 237, 252, 235,
                248, 250, 237, 208, 247, 255, 246}), jsonObject);
        if (guideTipJSONObject != null) {
            guideInfo = new AdTagInfo(guideTipJSONObject);
        }

        JSONObject appInfoJSONObject = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{2255, 170, 174, 188, 182, 159,
                163, 174, 182, 174, 173, 163, 170}), jsonObject);
        if (appInfoJSONObject != null) {
            landingInfo = new AppInfo(appInfoJSONObject);
        }

        JSONObject adInfoJSONObject = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{20782, 93, 90, 87, 66, 75, 106,
                79, 90, 79}), jsonObject);

        if (adInfoJSONObject != null) {
            // AdData receives controlInfo as it stands, which is null when the settings key was
            // missing.
            cacheInfo = new AdData(adInfoJSONObject, controlInfo);
        }
        JSONObject mctrlJSONObject = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{26100, 153, 157, 154, 157, 164,
                134, 155, 147, 134, 149, 153}), jsonObject);
        if (mctrlJSONObject != null) {
            tipInfo = new KeyValue(mctrlJSONObject);
        }

        JSONArray jspArray = JsonParserUtil.getJSONArray(decrypt_string.decrypt(new int[]{49479, 33, 43, 40, 38, 51,
                11, 38, 62, 34, 53, 14, 41, 33, 40, 52}), jsonObject);
        if (jspArray != null && jspArray.length() > 0) {
            // Both containers are created only here, so a missing or empty group array leaves
            // getAdGroups and getPreloadUrls returning null.
            adGroups = new LinkedHashMap<>();
            preloadUrls = new ArrayList<>();
            for (int j = 0; j < jspArray.length(); j++) {
                JSONObject jspObject = jspArray.optJSONObject(j);
                int strategyId = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{46035, 176, 188, 189, 181, 186, 180,
                        128, 176, 182, 189, 182}), jspObject);
                JSONArray strategyArray = JsonParserUtil.getJSONArray(decrypt_string.decrypt(new int[]{25974, 16, 26, 25,
                        23, 2, 58, 23, 15, 19, 4, 53, 25, 24, 16, 31, 17, 63, 24, 16, 25, 5}), jspObject);

                // A fresh list per group, so groups never share entries.
                LinkedList<AdConfigInfo> adPositionInfoList = new LinkedList<>();
                // A group whose inner array is missing is not put in the map at all, so the map
                // can end up empty even when the outer array was not.
                if (strategyArray != null) {
                    for (int k = 0; k < strategyArray.length(); k++) {
                        JSONObject itemObject = strategyArray.optJSONObject(k);
                        AdConfigInfo spareStgy = new AdConfigInfo(itemObject);
                        String url = spareStgy.getName();
                        // Preload names are gathered in order across all groups into one list;
                        // duplicates are kept.
                        if (spareStgy.isPreload()) {
                            preloadUrls.add(url);
                        }
                        adPositionInfoList.add(spareStgy);
                        if (controlInfo != null) {
                            // The sort mode is copied onto each entry once, at parse time, so a
                            // later setControlInfo does not change it.
                            spareStgy.setSortMode(controlInfo.getSortMode());
                        }
                    }
                    // A repeated strategy id replaces the list stored before it, though preload
                    // names from the earlier group stay in preloadUrls.
                    adGroups.put(strategyId, adPositionInfoList);
                }
            }
        }

        // Only source types 2, 3, 4, 5 and 9 get a name here; any other value leaves adTypeName
        // null unless setAdTypeName is called.
        if (sourceType == 3) {
            adTypeName = decrypt_string.decrypt(new int[]{51057, 67});
        } else if (sourceType == 4) {
            adTypeName = decrypt_string.decrypt(new int[]{50704, 33});
        } else if (sourceType == 5) {
            adTypeName = decrypt_string.decrypt(new int[]{60285, 73});
        } else if (sourceType == 9) {
            adTypeName = decrypt_string.decrypt(new int[]{1484, 245});
        } else if (sourceType == 2) {
            adTypeName = decrypt_string.decrypt(new int[]{62771, 0});
        }


    }

    /**
     * Never returns null. When no splash entry was parsed, a default with ad type 3 and an empty
     * TrackConfig is created once and stored, so later calls return the same instance. The other
     * slot getters can return null.
     */
    public AdBaseInfo getSplashAd() {
        if(splashAd==null){
            splashAd=new AdBaseInfo();
            splashAd.setAdType(3);
            splashAd.setTrackInfo(new TrackConfig());

        }
        return splashAd;
    }

    /**
     * 是否静音
     */
    public boolean isMuted() {
        return muted;
    }

    public ArrayList<AdMenuItem> getExtraList() {
        return extraList;
    }

    /**
     * 是否是特殊交互类型
     */
    public boolean isSpecialInteract() {
        // True only for interaction type 20.
        return interactType == 20;
    }

    public ArrayList<String> getPreloadUrls() {
        return preloadUrls;
    }


    /**
     * 是否是样式八
     */
    public boolean isStyleEight() {
        return adCategory == 8;
    }


    public AdBaseInfo getNativeAd() {
        return nativeAd;
    }

    public boolean isReported() {
        return reported;
    }

    /**
     * 是否支持预获取
     */
    public boolean isPrefetchEnabled() {
        // Reads the global AdConfigManager singleton, not any state of this instance, so every
        // AdInfo returns the same answer.
        return AdConfigManager.getInstance().isPrefetchEnabled();
    }

    /**
     * 是否是样式十一
     */
    public boolean isStyleEleven() {
        return adCategory == 11;
    }

    public AdErrorInfo getMaterialInfo() {
        return materialInfo;
    }


    /**
     * 是插屏样式
     */
    public boolean isInterstitialStyle() {
        // Category 11 makes both this and isStyleEleven true.
        return adCategory == 1 || adCategory == 10 || adCategory == 11;
    }

    public AdTagInfo getGuideInfo() {
        return guideInfo;
    }


    /**
     * 更新网络状态
     */
    public void updateNetworkType() {
        // The network type is refreshed only when the settings report test mode or the device
        // check in SystemUtils returns false, and only when download info exists; otherwise the
        // stored value, initially 1, stays.
        if ((controlInfo != null && controlInfo.isTestMode()) || !SystemUtils.isVivoPhone()) {
            if (downloadInfo != null) {
                networkType = com.vivo.mobilead.download.DownloadManager.getInstance().getNetworkType(downloadInfo.getPackageName());
            }
        }
    }

    public LinkedHashMap<Integer, LinkedList<AdConfigInfo>> getAdGroups() {
        return adGroups;
    }

    /**
     * Returns the close delay from controlInfo, or 0 when no settings were parsed or set.
     */
    public int getControlCount() {
        if (getControlInfo() != null) {
            return getControlInfo().getCloseDelay();
        }
        return 0;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public long getLastShowTime() {
        return lastShowTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getInteractType() {
        return interactType;
    }

    public boolean isClosable() {
        return closable;
    }


    public boolean isReportEnabled() {
        return reportEnabled;
    }

    public boolean isPreloaded() {
        return preloaded;
    }

    public AdBaseInfo getRewardAd() {
        return rewardAd;
    }

    public DownloadAppInfo getDownloadInfo() {
        return downloadInfo;
    }

    public BannerInfo getBannerInfo() {
        return bannerInfo;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public int getTimeout() {
        // The long is narrowed with a plain cast, so values outside the int range wrap under
        // Java's conversion rules.
        return (int) timeout;
    }

    /**
     * Returns the max show count from controlInfo, or 0 without it.
     */
    public int getControlSize() {
        if (getControlInfo() != null) {
            return getControlInfo().getMaxShowCount();
        }
        return 0;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public int getPriority() {
        return priority;
    }

    public String getButtonText() {
        return buttonText;
    }

    public int getRefreshInterval() {
        return refreshInterval;
    }

    /**
     * 设置包名
     */
    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    /**
     * config starts non-null, so the fallback name is returned only after setConfig(null).
     */
    public String getStrategyName() {
        if (config != null) {
            return config.getName();
        }
        return decrypt_string.decrypt(new int[]{14114});
    }

    public AdBaseInfo getFeedAd() {
        return feedAd;
    }

    public AdBaseInfo getInterstitialAd() {
        return interstitialAd;
    }

    public void setInteractType(int interactType) {
        this.interactType = interactType;
    }

    /**
     * 获取广告物料类型
     */
    public BaseAdConfig getAdMaterial() {
        // Both controlInfo and its video options must exist; otherwise null.
        if (controlInfo != null && controlInfo.getVideoOptions() != null) {
            return controlInfo.getVideoOptions().getContent();
        }
        return null;
    }

    /**
     * 设置最后展示时间
     */
    public void setLastShowTime(long lastShowTime) {
        this.lastShowTime = lastShowTime;
    }

    /**
     * Reads the same type field that setVideoProgress writes, so a value set there is what this
     * returns; 0 when controlInfo or its video options are missing.
     */
    public int getAdMaterialCount() {
        if (controlInfo != null && controlInfo.getVideoOptions() != null) {
            return controlInfo.getVideoOptions().getType();
        }
        return 0;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public NativeInfo getNativeInfo() {
        return nativeInfo;
    }

    public AdTrackingInfo getImageInfo() {
        return imageInfo;
    }

    public int[] getCategoryIds() {
        return categoryIds;
    }

    public KeyValue getTipInfo() {
        return tipInfo;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public List<RankedItem> getMaterialList() {
        return materialList;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public int getNetworkType() {
        return networkType;
    }

    public String getAdTypeName() {
        return adTypeName;
    }

    public AdData getCacheInfo() {
        return cacheInfo;
    }

    public int getAdCategory() {
        return adCategory;
    }

    public int getAdType() {
        return adType;
    }

    public String getContent() {
        return content;
    }

    public String getSceneId() {
        return sceneId;
    }

    public int getSourceType() {
        return sourceType;
    }

    public String getDescription() {
        return description;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public AdAppInfo getReportInfo() {
        return reportInfo;
    }

    public int getFrequency() {
        return frequency;
    }

    public int getVideoDuration() {
        return videoDuration;
    }
    /**
     * Raw value from the response, 0 when the key is missing.
     */
    public int getPullInterval() {
        return pullInterval;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public int getDisplayType() {
        return displayType;
    }

    /**
     * 是否是样式二
     */
    public boolean isStyleTwo() {
        // Categories 5 and 6 make both this and isStyleFiveSix true.
        return adCategory == 2 || adCategory == 5 || adCategory == 6 || adCategory == 12;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public boolean isStyleNine() {
        return adCategory == 9;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public boolean isCached() {
        return cached;
    }

    @Override
    public String toString() {
        // Joins labelled field values; nested objects use their own toString, and null fields
        // print as the text null.
        return decrypt_string.decrypt(new int[]{59575, 246, 243, 254, 195, 210, 218, 243, 214, 195, 214, 204, 199, 216,
                196, 222, 195, 222, 216, 217, 254, 211, 138, 144}) + adTitle + '\'' +
                decrypt_string.decrypt(new int[]{49586, 158, 146, 193, 199, 208, 241, 221, 214, 215, 143}) + adType +
                decrypt_string.decrypt(new int[]{31586, 78, 66, 3, 6, 43, 6, 95, 69}) + appPackage + '\'' +
                decrypt_string.decrypt(new int[]{63027, 31, 19, 82, 87, 103, 74, 67, 86, 14}) + sourceType +
                decrypt_string.decrypt(new int[]{65003, 199, 203, 138, 143, 184, 159, 146, 135, 142, 214}) + adCategory +
                decrypt_string.decrypt(new int[]{56225, 141, 129, 204, 192, 213, 196, 211, 200, 192, 205, 245, 216,
                        209, 196, 156}) + interactType +
                decrypt_string.decrypt(new int[]{51174, 202, 198, 135, 130, 181, 137, 147, 148, 133, 131, 219}) + adPosition +
                decrypt_string.decrypt(new int[]{41941, 249, 245, 161, 186, 190, 176, 187, 232, 242}) + description + '\'' +
                decrypt_string.decrypt(new int[]{34728, 132, 136, 196, 193, 198, 195, 253, 218, 196, 149, 143}) + subtitle + '\'' +
                decrypt_string.decrypt(new int[]{61357, 129, 141, 223, 200, 195, 201, 200, 223, 229, 217, 192,
                        193, 144, 138}) + buttonText + '\'' +
                decrypt_string.decrypt(new int[]{8129, 237, 225, 172, 151, 168, 165, 164, 174, 252}) + reportInfo +
                decrypt_string.decrypt(new int[]{46315, 199, 203, 156, 142, 137, 189, 130, 142, 156, 191, 146, 155,
                        142, 214}) + videoDuration +
                decrypt_string.decrypt(new int[]{27721, 101, 105, 36, 7, 38, 59, 36, 40, 37, 13, 44,
                        44, 57, 37, 32, 39, 34, 116}) + bannerInfo +
                decrypt_string.decrypt(new int[]{17092, 232, 228, 169, 138, 171,
                        182, 169, 165, 168, 133, 180, 180, 141, 170, 162, 171, 249}) + downloadInfo +
                decrypt_string.decrypt(new int[]{50383, 227, 239, 162, 131, 160, 174, 171, 155, 166, 162, 170, 188,
                        187, 174, 162, 191, 242}) + lastShowTime +
                decrypt_string.decrypt(new int[]{1881, 117, 121, 52, 24, 29, 20, 56, 43, 50, 16, 55, 63, 54, 100}) + config +
                decrypt_string.decrypt(new int[]{19793, 125, 113, 34, 57, 62, 38, 5, 56, 60, 52, 108}) + retryCount +
                decrypt_string.decrypt(new int[]{7703, 59, 55, 115, 100, 103, 94, 115, 42}) + countdown +
                decrypt_string.decrypt(new int[]{58530, 142, 130, 199, 218, 210, 203, 208, 199, 246, 203, 207, 199,
                        159}) + cacheDuration +
                decrypt_string.decrypt(new int[]{59489, 77, 65, 18, 9, 14, 22, 49, 19, 8, 14, 19, 8, 21, 24, 92}) + (categoryIds) +
                decrypt_string.decrypt(new int[]{38487, 123, 119, 39, 37, 62, 52, 50, 106}) + priority +
                decrypt_string.decrypt(new int[]{57002, 134, 138, 200, 195, 206, 231, 197, 206, 207, 151}) + pullInterval +
                decrypt_string.decrypt(new int[]{22842, 22, 26, 73, 78, 67, 86, 95, 126, 91, 78, 91}) + cacheInfo +
                '}';
    }

    /**
     * Passes this instance and the position map from controlInfo, or null when no settings exist;
     * the result is logged at debug level only when it is non-null.
     */
    public AdLayoutConfig resolveTemplate() {
        AdLayoutConfig adLayoutConfig = AdReportHelper.buildLayoutConfig(this,
                controlInfo != null ? controlInfo.getPositionMap() : null);
        if (adLayoutConfig != null) {
            VADLog.d(decrypt_string.decrypt(new int[]{58207, 30, 27, 22, 43, 58, 50, 27, 62, 43, 62}), adLayoutConfig.toString());
        }
        return adLayoutConfig;
    }

    public boolean isBannerEnabled() {
        // Enabled only when banner info exists and its status is exactly 1; any other status
        // counts as disabled.
        return bannerInfo != null && bannerInfo.getEnableStatus() == 1;
    }

    /**
     * Returns the strategy held by controlInfo, or null without it.
     */
    public AdLayoutConfig getAdFeedbackInfo() {
        if (controlInfo != null) {
            return controlInfo.getStrategy();
        }
        return null;
    }


    public boolean isPreloadEnabled() {
        return preloadEnabled;
    }


    public PriorityConfig getConfigInfo() {
        return configInfo1;
    }


    /**
     * 是否是跳过缓存
     */
    public boolean isSkipCache() {
        return skipCache;
    }

    public int getCountdown() {
        return countdown;
    }

    /**
     * 是否是样式5-6
     */
    public boolean isStyleFiveSix() {
        return adCategory == 5 || adCategory == 6;
    }

    public long getDelayTime() {
        return delayTime;
    }


    /***
     * 是否有图片
     */
    public boolean hasUrlList() {
        // The checks run left to right and stop at the first failure, so each null check comes
        // before the call that depends on it; only the first entry's emptiness is tested, not the
        // rest.
        return getImageInfo() != null && getImageInfo().getPermissions() != null && getImageInfo().getPermissions().size() > 0 &&
                !TextUtils.isEmpty(getImageInfo().getPermissions().get(0));
    }

    public AppInfo getLandingInfo() {
        return landingInfo;
    }


    /**
     * 是否是deeplink
     */
    public boolean isDeeplink() {
        // Only link type 1 counts; the value comes from the response and no setter changes it.
        return linkType == 1;
    }

    public void setImageInfo(AdTrackingInfo imageInfo) {
        this.imageInfo = imageInfo;
    }

    public void setCountdownValue(int countdown) {
        this.countdown = countdown;
    }

    public AdConfig getControlInfo() {
        return controlInfo;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public String getPosId() {
        return posId;
    }

    public void setReported(boolean reported) {
        this.reported = reported;
    }


    public AdStrategy getConfig() {
        return config;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setSkipCache(boolean skipCache) {
        this.skipCache = skipCache;
    }

    /**
     * Does nothing when controlInfo or its video options are missing, so the value is silently
     * dropped in that case.
     */
    public void setVideoProgress(int progress) {
        if (controlInfo != null) {
            AdContainer adContainer = controlInfo.getVideoOptions();
            if (adContainer != null) {
                adContainer.setType(progress);
            }
        }
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setPreloaded(boolean preloaded) {
        this.preloaded = preloaded;
    }

    public void setConfig(AdStrategy config) {
        // Passing null makes getStrategyName use its fallback.
        this.config = config;
    }

    public void setPreloadEnabled(boolean preloadEnabled) {
        this.preloadEnabled = preloadEnabled;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public void setControlInfo(AdConfig controlInfo) {
        // Replacing controlInfo after parsing does not re-run applyTypeSettings and does not
        // re-apply sort modes to the position and strategy entries already built; getters that
        // read controlInfo use the new object at once.
        this.controlInfo = controlInfo;
    }

    public void setAdTypeName(String adTypeName) {
        this.adTypeName = adTypeName;
    }

    public void setDelayTime(long delayTime) {
        this.delayTime = delayTime;
    }

    public void setReportEnabled(boolean reportEnabled) {
        this.reportEnabled = reportEnabled;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    public void setExtraList(ArrayList<AdMenuItem> extraList) {
        this.extraList = extraList;
    }

    public void setClosable(boolean closable) {
        this.closable = closable;
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }

    public void setReportInfo(AdAppInfo reportInfo) {
        // AdConfig was told at parse time whether report info existed, and setting it here does
        // not update that.
        this.reportInfo = reportInfo;
    }

    /**
     * Every field keeps its initializer: config is a new AdStrategy, retryCount is 3, networkType
     * is 1, and materialList is null, unlike after JSON parsing.
     */
    public AdInfo() {}

    /** Extra data of the advertised app; no response key carries it, so it stays null. */
    private String appExtra;
    /** Icon block of the ad; no response key carries it, so it stays null. */
    private String iconInfo;
    /** The ad's id; no response key carries it, so it stays null. */
    private String adId;

    public String getAppExtra() {
        return appExtra;
    }

    public String getIconInfo() {
        return iconInfo;
    }

    public String getAdId() {
        return adId;
    }
}
