/*
 * Copies one ad JSON object into an existing AdData by assigning its package-private fields, split
 * into six section helpers that populate calls in sequence. Every read uses the org.json opt
 * methods, so a missing or mistyped key yields a default ("" for strings, 0 or a given default for
 * ints, false for booleans, NaN for doubles, null for objects and arrays) rather than an
 * exception. Nested objects are wrapped in ValueHolder, AdAction, AppConfig or CachedResource only
 * when present, while the channel object is always wrapped in a new AdResponse. String arrays go
 * through JsonListParser and link arrays through AdLinkItem.
 */
package com.qq.e.comm.plugin.ad;

import com.common.decrypt_string;

import org.json.JSONObject;

/*
  JSON → AdData 字段映射器
  把 JSON 字段按用途分 section 填入 AdData
*/
final class AdInfoParser {

    /**
     * Both arguments must be non-null, because the helpers call methods on object and assign to
     * info directly. populateOther runs before populateReport, but no field is assigned by two
     * helpers, so the order does not change the values written here.
     */
    static void populate(AdData info, JSONObject object) {
        populateCore(info, object);
        populateDisplay(info, object);
        populateCallback(info, object);
        populateVideo(info, object);
        populateOther(info, object);
        populateReport(info, object);
    }

    /*
      核心参数: 广告主、应用、类型、样式等基础标识
    */
    private static void populateCore(AdData info, JSONObject object) {
        // optString returns "" for a missing key, so after parsing these string fields are empty
        // rather than null, and callers test them with isEmpty checks.
        info.brandName = object.optString(decrypt_string.decrypt(new int[]{38868, 183, 184}));
        info.categoryName = object.optString(decrypt_string.decrypt(new int[]{63742, 138, 134, 138}));
        info.placementId = object.optString(decrypt_string.decrypt(new int[]{17331, 199, 218, 199, 223, 214}));
        info.packageName = object.optString(decrypt_string.decrypt(new int[]{36491, 239, 238, 248, 232}));
        info.appName = object.optString(decrypt_string.decrypt(new int[]{31508, 125, 121, 115}));
        info.versionName = object.optString(decrypt_string.decrypt(new int[]{52568, 49, 53, 63, 106}));
        // optInt without a default gives 0 for a missing or non-numeric value, so absence and a
        // real 0 look the same in these int fields.
        info.fileSize = object.optInt(decrypt_string.decrypt(new int[]{40415, 175, 182, 188, 128, 168, 182, 187, 171, 183}));
        info.slotCount = object.optInt(decrypt_string.decrypt(new int[]{19736, 104, 113, 123, 71, 112, 125, 113, 127, 112, 108}));
        info.deepLinkTemplate = object.optString(decrypt_string.decrypt(new int[]{45627, 90, 75, 78, 73, 87}));
        info.adSource = object.optString(decrypt_string.decrypt(new int[]{6997, 35, 10, 52, 37, 32, 39, 57}));
        info.webUrl = object.optString(decrypt_string.decrypt(new int[]{57077, 135, 153}));
        info.sourceTag = object.optString(decrypt_string.decrypt(new int[]{14696, 11, 29, 27, 28, 7, 5, 1, 18, 13, 12, 24, 1, 6, 15, 29, 26, 4}));
        info.adType = object.optInt(decrypt_string.decrypt(new int[]{17789, 13, 15, 18, 25, 8, 30, 9, 9, 4, 13, 24}));
        info.templateStyle = object.optInt(decrypt_string.decrypt(new int[]{870, 2, 3, 21, 18, 57, 18, 31, 22, 3}));
        info.qualityLevel = object.optString(decrypt_string.decrypt(new int[]{9165, 161, 172, 163, 169, 164, 163, 170, 146, 189, 172, 170, 168, 146, 191, 168, 189, 162, 191, 185, 146, 184, 191, 161}));
        info.adId = object.optString(decrypt_string.decrypt(new int[]{31035, 79, 73, 90, 88, 94, 82, 95}));
        info.creativeId = object.optString(decrypt_string.decrypt(new int[]{20027, 79, 84, 80, 94, 85}));
        info.attachUrl = object.optString(decrypt_string.decrypt(new int[]{59030, 248, 243, 226, 250, 249, 241, 201, 226, 228, 247, 245, 243, 255, 242}));
        // The flag is true only for the integer value 1; a missing key, 0, 2 or a non-numeric
        // value all give false. The same rule applies to every "== 1" flag below.
        info.isValid = object.optInt(decrypt_string.decrypt(new int[]{26642, 115, 98, 98, 77, 126, 115, 124, 118, 123, 124, 117, 77, 98, 115, 117, 119})) == 1;
        info.hasPoster = object.optInt(decrypt_string.decrypt(new int[]{41226, 107, 102, 122, 110, 102})) == 1;
        info.bidPriceText = object.optString(decrypt_string.decrypt(new int[]{2872, 76, 93, 85, 72, 84, 89, 76, 93, 103, 81, 92}));
        info.countdown = object.optInt(decrypt_string.decrypt(new int[]{19328, 244, 229, 237, 240, 236, 225, 244, 229, 223, 247, 233, 228, 244, 232}));
        info.orderId = object.optInt(decrypt_string.decrypt(new int[]{32294, 82, 67, 75, 86, 74, 71, 82, 67, 121, 78, 67, 79, 65, 78, 82}));
        info.bidToken = object.optString(decrypt_string.decrypt(new int[]{47422, 72, 87, 90, 91, 81, 97, 74, 76, 95, 93, 85, 87, 80, 89, 97, 75, 76, 82}));
        // The -1 default lets callers tell a missing price apart from a real 0, which plain optInt
        // would hide.
        info.ecpm = object.optInt(decrypt_string.decrypt(new int[]{7361, 164, 162, 177, 172}), -1);
        info.landingUrl = object.optString(decrypt_string.decrypt(new int[]{10594, 7, 1, 18, 15, 61, 14, 7, 20, 7, 14}));
        // A missing style falls back to 1 instead of the usual 0.
        info.adStyle = object.optInt(decrypt_string.decrypt(new int[]{16424, 74, 93, 81, 65, 70, 79, 92, 81, 88, 77}), 1);
        // A nested object is wrapped only when present. Otherwise the field keeps whatever value
        // AdData already holds.
        JSONObject taskState = object.optJSONObject(decrypt_string.decrypt(new int[]{54353, 34, 34, 33, 14, 52, 41, 37}));
        if (taskState != null) {
            info.taskState = new ValueHolder(taskState);
        }
        JSONObject action = object.optJSONObject(decrypt_string.decrypt(new int[]{63415, 212, 216, 218, 199, 216, 217, 210, 217, 195}));
        if (action != null) {
            info.action = new AdAction(action);
        }
        info.priority = object.optInt(decrypt_string.decrypt(new int[]{6621, 174, 168, 191, 130, 169, 164, 173, 184}));
        info.iconUrl = object.optString(decrypt_string.decrypt(new int[]{12768, 150, 137, 132, 133, 143}));
        // optBoolean reads a JSON boolean or the text "true"/"false"; a numeric 1 here gives
        // false, unlike the "== 1" integer flags.
        info.isVideo = object.optBoolean(decrypt_string.decrypt(new int[]{39841, 200, 210, 254, 215, 201, 197}));
        // The explicit 0 default matches what optInt returns anyway, so a missing ranking and a
        // ranking of 0 are the same.
        info.ranking = object.optInt(decrypt_string.decrypt(new int[]{7884, 186, 147, 184, 181, 188, 169}), 0);
        info.height = object.optInt(decrypt_string.decrypt(new int[]{20330, 28, 3, 14, 15, 5, 53, 29, 3, 14, 30, 2}));
        info.duration = object.optInt(decrypt_string.decrypt(new int[]{6152, 126, 97, 108, 109, 103, 87, 96, 109, 97, 111, 96, 124}));
        info.bitrate = object.optInt(decrypt_string.decrypt(new int[]{28160, 118, 105, 100, 101, 111, 95, 100, 117, 114, 97, 116, 105, 111, 110}));
    }

    /*
      展示相关: 链接、URL、文案
    */
    private static void populateDisplay(AdData info, JSONObject object) {
        // optJSONArray returns null when the key is missing or not an array, and that null is
        // passed straight to the list parser.
        info.linkList = AdLinkItem.parseLinkItems(object.optJSONArray(decrypt_string.decrypt(new int[]{54541, 127, 104, 125, 98, 127, 121, 82, 120, 127, 97})));
        info.fallbackList = AdLinkItem.parseLinkItems(object.optJSONArray(decrypt_string.decrypt(new int[]{17664, 114, 101, 112, 111, 114, 116, 95, 117, 114, 108, 95, 115, 100, 107})));
        // JsonListParser receives the raw array or null; the two url lists and the tracking list
        // below are read the same way.
        info.impressionUrls = JsonListParser.parseStringList(object.optJSONArray(decrypt_string.decrypt(new int[]{23783, 132, 139, 142, 132, 140, 184, 138, 136, 184, 146, 149, 139})));
        info.clickUrls = JsonListParser.parseStringList(object.optJSONArray(decrypt_string.decrypt(new int[]{34745, 218, 213, 208, 218, 210, 230, 212, 214, 230, 204, 203, 213, 230, 202, 221, 210})));
        info.title = object.optString(decrypt_string.decrypt(new int[]{47024, 198, 217, 212, 213, 223, 239, 199, 217, 212, 215, 213, 196, 239, 197, 194, 220}));
        info.descriptionText = object.optString(decrypt_string.decrypt(new int[]{58921, 75, 92, 93, 93, 70, 71, 118, 93, 81, 93}));
        JSONObject appConfig = object.optJSONObject(decrypt_string.decrypt(new int[]{25131, 74, 91, 91, 116, 88, 95, 74, 95, 78, 116, 95, 83, 95}));
        // appConfig is replaced only when the nested object exists, so an earlier value on info
        // survives a missing key.
        if (appConfig != null) {
            info.appConfig = new AppConfig(appConfig);
        }
        info.contentUrl = object.optString(decrypt_string.decrypt(new int[]{7873, 162, 174, 172, 177, 173, 168, 160, 175, 162, 164, 158, 163, 180, 181, 181, 174, 175, 158, 181, 185, 181}));
        info.templateType = object.optInt(decrypt_string.decrypt(new int[]{62454, 155, 159, 152, 159, 169, 134, 132, 153, 145, 132, 151, 155, 169, 130, 143, 134, 147}));
        info.imageUrl = object.optString(decrypt_string.decrypt(new int[]{46388, 87, 65, 71, 64, 91, 89, 93, 78, 81, 80, 107, 93, 90, 66, 91, 95, 81, 107, 65, 70, 88}));
        info.needsTimestamp = object.optInt(decrypt_string.decrypt(new int[]{52646, 199, 214, 214, 249, 213, 210, 201, 212, 195})) == 1;
        info.videoUrl = object.optString(decrypt_string.decrypt(new int[]{17855, 207, 205, 208, 219, 202, 220, 203, 214, 219}));
    }

    /*
      回调/追踪: channel, trackingUrls, moduleName
    */
    private static void populateCallback(AdData info, JSONObject object) {
        // Unlike the other nested objects, the channel is always overwritten with a new
        // AdResponse, even when optJSONObject returns null and null goes to the constructor.
        info.channel = new AdResponse(object.optJSONObject(decrypt_string.decrypt(new int[]{49500, 44, 51, 47, 31, 58, 59})));
        info.trackingUrls = JsonListParser.parseStringList(object.optJSONArray(decrypt_string.decrypt(new int[]{22517, 134, 150, 135, 144, 144, 155, 134, 157, 154, 129, 170, 128, 135, 153, 170, 153, 156, 134, 129})));
        info.moduleName = object.optString(decrypt_string.decrypt(new int[]{62568, 9, 24, 24, 55, 1, 6, 14, 7, 55, 29, 26, 4}));
    }

    /*
      视频相关: 播放控制、静音、场景
    */
    private static void populateVideo(AdData info, JSONObject object) {
        info.isMuted = object.optInt(decrypt_string.decrypt(new int[]{14876, 126, 100, 123, 67, 110, 121, 111, 104, 110, 117, 127, 104})) == 1;
        info.isAutoPlay = object.optBoolean(decrypt_string.decrypt(new int[]{11641, 16, 10, 38, 31, 12, 21, 21, 10, 26, 11, 28, 28, 23}));
        info.pageUrl = object.optString(decrypt_string.decrypt(new int[]{19393, 173, 174, 162, 160, 173, 158, 181, 179, 160, 162, 164, 158, 168, 165}));
        // A missing reward amount reads as 0.
        info.rewardAmount = object.optInt(decrypt_string.decrypt(new int[]{18549, 20, 17, 42, 16, 13, 5, 28, 7, 16}));
        info.shareText = object.optString(decrypt_string.decrypt(new int[]{42438, 175, 182, 153, 182, 175, 168, 161, 153, 179, 180, 170}));
        info.appDownloadUrl = object.optString(decrypt_string.decrypt(new int[]{26860, 158, 137, 157, 153, 158, 128}));
        info.jumpUrl = object.optString(decrypt_string.decrypt(new int[]{55330, 85, 71, 65, 74, 67, 86, 125, 65, 67, 76, 84, 67, 81, 125, 71, 90, 86, 125, 75, 76, 68, 77}));
        info.iconText = object.optString(decrypt_string.decrypt(new int[]{32606, 41, 38, 63, 46, 46, 55, 58}));
        info.isCloseable = object.optInt(decrypt_string.decrypt(new int[]{49659, 146, 136, 164, 137, 158, 140, 154, 137, 159, 164, 154, 159})) == 1;
        info.extraLabel = object.optString(decrypt_string.decrypt(new int[]{30530, 49, 49, 52, 29, 48, 39, 50, 45, 48, 54, 29, 55, 48, 46}));
        info.auxText = object.optString(decrypt_string.decrypt(new int[]{43493, 139, 144, 151, 137}));
        info.auxLabel = object.optString(decrypt_string.decrypt(new int[]{10560, 44, 53, 50, 44}));
        info.sceneCount = object.optInt(decrypt_string.decrypt(new int[]{11398, 239, 232, 242, 227, 244, 231, 229, 242, 239, 240, 227, 217, 242, 255, 246, 227}));
        // optLong gives 0 when the key is missing, the same as createTime's zero value.
        info.createTime = object.optLong(decrypt_string.decrypt(new int[]{65193, 218, 220, 217, 217, 198, 219, 221, 246, 196, 207}));
    }

    /*
      其他: loadType, isPreloaded, traceId, sequence, status, extraJson, expireTime
    */
    private static void populateReport(AdData info, JSONObject object) {
        info.loadType = object.optInt(decrypt_string.decrypt(new int[]{12699, 248, 238, 232, 239, 244, 246, 196, 248, 247, 242, 248, 240, 196, 247, 244, 252, 242, 248}));
        info.isPreloaded = object.optInt(decrypt_string.decrypt(new int[]{20602, 19, 9, 23, 22})) == 1;
        info.traceId = object.optString(decrypt_string.decrypt(new int[]{21792, 69, 88, 84, 19}));
        // sequence and status below default to 0 when absent, like the other int fields.
        info.sequence = object.optInt(decrypt_string.decrypt(new int[]{3542, 183, 178, 137, 191, 184, 178, 179, 174}));
        info.status = object.optInt(decrypt_string.decrypt(new int[]{57011, 195, 193, 223, 215}));
        // optJSONObject returns the nested object held by the input, so later changes to the
        // input's nested object are seen through extraJson.
        info.extraJson = object.optJSONObject(decrypt_string.decrypt(new int[]{44961, 211, 196, 214, 192, 211, 197, 254, 194, 206, 207, 213, 196, 207, 213}));
        // A missing expiry reads as 0.
        info.expireTime = object.optLong(decrypt_string.decrypt(new int[]{13047, 150, 147, 180, 150, 148, 159, 146, 147, 163, 158, 154, 146}));
    }

    /**
     * Reads a cache flag, an optional cached-resource wrapper, a retry count, a double value and
     * two strings.
     */
    private static void populateOther(AdData info, JSONObject object) {
        info.isCached = object.optInt(decrypt_string.decrypt(new int[]{7106, 171, 177, 157, 172, 167, 181, 157, 182, 167, 175, 178, 174, 163, 182, 167})) == 1;
        JSONObject cachedResource = object.optJSONObject(decrypt_string.decrypt(new int[]{33464, 204, 200, 212, 231, 209, 214, 222, 215, 231, 214, 217, 204, 209, 206, 221}));
        if (cachedResource != null) {
            // Like taskState and appConfig, cachedResource keeps its previous value when the
            // nested object is absent.
            info.cachedResource = new CachedResource(cachedResource);
        }
        // A missing retry count reads as 0.
        info.maxRetry = object.optInt(decrypt_string.decrypt(new int[]{79, 44, 63, 60, 41}));
        // optDouble returns NaN for a missing or non-numeric value, not 0, so any numeric
        // comparison with ecpmValue is false in that case.
        info.ecpmValue = object.optDouble(decrypt_string.decrypt(new int[]{28009, 13, 27}));
        info.reportUrl = object.optString(decrypt_string.decrypt(new int[]{41117, 254, 242, 240, 237, 241, 252, 244, 243, 233, 194, 232, 239, 241}));
        info.deepLink = object.optString(decrypt_string.decrypt(new int[]{55925, 4, 0, 28, 22, 30, 42, 20, 5, 5, 42, 25, 28, 27, 30}));
    }
}
