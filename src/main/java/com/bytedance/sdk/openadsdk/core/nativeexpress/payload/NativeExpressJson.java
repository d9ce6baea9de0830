/*
 * Assembles JSON payloads from an AdModel and offers lookups over its material items.
 * buildExpressData nests the model's own JSON, a base-info object from buildBaseInfo, device data,
 * a size object and optional shake content. buildTemplateData and buildRenderData instead nest the
 * detail object from buildAdDetail, which pulls in buildVideoInfo and addInteractionExtras, and
 * add a template file path that can fall back to TemplateCacheHelper. filterByTemplateKeys trims
 * an ad object down to a field list carried by template data. Every fixed key is decoded at run
 * time by decrypt_string, and the class holds no fields, so its static methods can be called in
 * any order.
 */
package com.bytedance.sdk.openadsdk.core.nativeexpress.payload;

import android.text.TextUtils;

import com.bytedance.sdk.component.adexpress.cache2.TemplateCacheHelper;
import com.bytedance.sdk.component.adexpress.template.model.ResourceRecord;
import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.openadsdk.core.live.LiveManager;
import com.bytedance.sdk.openadsdk.core.device.DeviceStatus;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.MaterialItem;
import com.bytedance.sdk.openadsdk.core.settings.AdPlayConfig;
import com.bytedance.sdk.openadsdk.core.settings.AdVideoParams;
import com.bytedance.sdk.openadsdk.core.settings.FeatureConfig;
import com.bytedance.sdk.openadsdk.core.settings.LoadConfig;
import com.bytedance.sdk.openadsdk.core.settings.TemplateConfig;
import com.bytedance.sdk.openadsdk.core.settings.VideoMaterial;
import com.bytedance.sdk.openadsdk.core.nativeexpress.cache.NativeExpressPreloader;
import com.bytedance.sdk.openadsdk.core.device.AppUtils;
import com.bytedance.sdk.openadsdk.core.video.metrics.AdLiveMetrics;
import com.bytedance.sdk.openadsdk.video.MaterialVideos;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Native Express 相关的 JSON 拼装工具类。
 */
public class NativeExpressJson {

    /**
     * 构建渲染阶段所需的 JSON 包。
     * 包含素材信息、基础信息、设备信息、尺寸信息等。
     *
     * @param width    目标渲染宽度
     * @param height   目标渲染高度
     * @param isCached 为 true 时在尺寸信息中追加一个标记
     * @param m        广告物料对象
     */
    public static JSONObject buildExpressData(float width, float height, boolean isCached, AdModel m) {
        // A new root object is filled in and returned.
        JSONObject jsonObject = new JSONObject();
        // Any exception after this point is caught below, and the root is returned holding only
        // the entries put before the failure. Examples are a null m, which fails at toJson, or an
        // unparsable shake string.
        try {
            // The model's own serialization is nested whole, and buildBaseInfo then adds only
            // those selected values that are non-empty.
            JSONObject data = m.toJson();
            jsonObject.put(decrypt_string.decrypt(new int[]{15604, 140, 167, 145, 128, 128, 157, 154, 147}), data);
            JSONObject b = buildBaseInfo(m);
            jsonObject.put(decrypt_string.decrypt(new int[]{31635, 235, 210, 247, 218, 253, 245, 252}), b);

            // Build device information
            JSONObject c = new JSONObject();
            // DeviceStatus fills the object first, so the fixed pair put next replaces any entry
            // it wrote under the same key.
            DeviceStatus.fillDeviceJson(c);
            c.put(decrypt_string.decrypt(new int[]{24778, 186, 166, 171, 190, 172, 165, 184, 167}), decrypt_string.decrypt(new int[]{4336, 145, 158, 148, 130, 159, 153, 148}));
            jsonObject.put(decrypt_string.decrypt(new int[]{29033, 17, 40, 25, 25, 32, 7, 15, 6}), c);

            // Build size information
            JSONObject size = new JSONObject();
            // The float width and height are widened to double by JSONObject.put and stored
            // without rounding or range checks.
            size.put(decrypt_string.decrypt(new int[]{21367, 0, 30, 19, 3, 31}), width);
            size.put(decrypt_string.decrypt(new int[]{27370, 130, 143, 131, 141, 130, 158}), height);
            // The marker is added only when isCached is true, so for an uncached call the key is
            // absent rather than false.
            if (isCached) {
                size.put(decrypt_string.decrypt(new int[]{2830, 103, 125, 66, 111, 96, 106, 125, 109, 111, 126, 107}), true);
            }
            jsonObject.put(decrypt_string.decrypt(new int[]{25122, 90, 113, 75, 88, 71}), size);

            // Shake data is resolved in order: the config's inline format string parsed as JSON,
            // else content cached by NativeExpressPreloader for the config's url and name, else
            // just an error log and no entry.
            VideoMaterial shakeConfig = m.getShakeConfig();
            if (shakeConfig != null) {
                String shakeFormat = shakeConfig.getFormat();
                if (!TextUtils.isEmpty(shakeFormat)) {
                    // new JSONObject throws JSONException on malformed text, which lands in the
                    // catch below while keeping the entries already put.
                    jsonObject.put(decrypt_string.decrypt(new int[]{31977, 145, 189, 140, 132, 153, 133, 136, 157, 140}), new JSONObject(shakeFormat));
                } else {
                    String shake = NativeExpressPreloader.getInstance()
                            .getCachedContent(decrypt_string.decrypt(new int[]{49997, 44, 41}), shakeConfig.getUrl(), shakeConfig.getName());
                    if (!TextUtils.isEmpty(shake)) {
                        jsonObject.put(decrypt_string.decrypt(new int[]{31977, 145, 189, 140, 132, 153, 133, 136, 157, 140}), new JSONObject(shake));
                    } else {
                        // Without shake content the payload is still returned; only this log
                        // records the miss.
                        Logger.e(decrypt_string.decrypt(new int[]{7588, 240, 193, 201, 212, 200, 197, 208, 193, 241, 208, 205, 200, 215}), decrypt_string.decrypt(new int[]{56240, 196, 213, 221, 192, 220, 209, 196, 213, 144, 217, 195, 144, 222, 197, 220, 220}));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 构建基础信息部分的 JSON。
     * 包含签名、Raw JSON、下载文件名等。
     */
    private static JSONObject buildBaseInfo(AdModel m) {
        // Each value is put only when non-empty, so a model with none of them yields an empty
        // object rather than null.
        JSONObject b = new JSONObject();
        // Only JSONException is caught here; a null m would raise NullPointerException to the
        // caller, which cannot happen from buildExpressData because m.toJson() has already run.
        try {
            String signature = m.getSignature();
            if (!TextUtils.isEmpty(signature)) {
                b.put(decrypt_string.decrypt(new int[]{63449, 186, 176, 189}), signature);
            }
            String rawJson = m.getRawJson();
            if (!TextUtils.isEmpty(rawJson)) {
                b.put(decrypt_string.decrypt(new int[]{54271, 147, 144, 152, 160, 154, 135, 139, 141, 158}), rawJson);
            }
            String downLoadUrl = AppUtils.getDownloadFileName(m);
            if (!TextUtils.isEmpty(downLoadUrl)) {
                b.put(decrypt_string.decrypt(new int[]{46830, 138, 129, 153, 128, 130, 129, 143, 138, 177, 155, 156, 130}), downLoadUrl);
            }
            // The show type is added only when TemplateConfig reports full mode for this model.
            if (TemplateConfig.isFullMode(m)) {
                b.put(decrypt_string.decrypt(new int[]{8292, 18, 11, 13, 7, 1, 59, 6, 16, 10, 59, 20, 11, 23, 13, 16, 13, 11, 10}), TemplateConfig.getShowType(m));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return b;
    }

    /**
     * 构建模板相关数据。
     * 包含尺寸、广告详情、模板文件信息等。
     */
    public static JSONObject buildTemplateData(float width, float height, boolean isCached, AdModel m) {
        // Any exception makes this method return null instead of a partial object, so callers must
        // handle a null result.
        JSONObject data = new JSONObject();
        try {
            data.put(decrypt_string.decrypt(new int[]{56002, 178, 174, 163, 182, 164, 173, 176, 175}), decrypt_string.decrypt(new int[]{12739, 162, 173, 167, 177, 172, 170, 167}));

            JSONObject size = new JSONObject();
            size.put(decrypt_string.decrypt(new int[]{34718, 233, 247, 250, 234, 246}), width);
            size.put(decrypt_string.decrypt(new int[]{23056, 120, 117, 121, 119, 120, 100}), height);
            if (isCached) {
                size.put(decrypt_string.decrypt(new int[]{32834, 43, 49, 14, 35, 44, 38, 49, 33, 35, 50, 39}), true);
            }
            data.put(decrypt_string.decrypt(new int[]{22, 87, 114, 69, 127, 108, 115}), size);
            // buildAdDetail gets false, so its checksum comes from getTemplateInfo(). If it
            // returns null, JSONObject.put with a null value leaves the key out instead of writing
            // JSON null.
            data.put(decrypt_string.decrypt(new int[]{38128, 147, 130, 149, 145, 132, 153, 134, 149}), buildAdDetail(false, m));
            String url = null, name = null;
            // The url is taken from resourceUrl and the name from remoteUrl of the same template
            // info; both stay null when that info is missing.
            if (m.getTemplateInfo() != null) {
                url = m.getTemplateInfo().resourceUrl;
                name = m.getTemplateInfo().remoteUrl;
            }
            // Get the template filename
            if (TextUtils.isEmpty(url)) {
                // When resourceUrl is empty, the cached ResourceRecord for the templateId supplies
                // a local file path. With no record, or no template info, the url stays null.
                ResourceRecord resourceRecord = null;
                if (m != null && m.getTemplateInfo() != null) {
                    resourceRecord = TemplateCacheHelper.getResource(m.getTemplateInfo().templateId);
                }
                if (resourceRecord != null) {
                    url = resourceRecord.getFilePath();
                } else {
                    url = null;
                }
            }
            // A null url or name is dropped by JSONObject.put rather than written as JSON null, so
            // the output simply lacks those keys.
            data.put(decrypt_string.decrypt(new int[]{2371, 55, 38, 46, 51, 47, 34, 55, 38, 28, 19, 47, 54, 36, 42, 45}), url);
            data.put(decrypt_string.decrypt(new int[]{57915, 95, 82, 93, 93, 100, 79, 94, 86, 75, 87, 90, 79, 94, 100, 107, 87, 78, 92, 82, 85}), name);
            // The model's extra value is passed through unchanged.
            data.put(decrypt_string.decrypt(new int[]{7227, 95, 66, 85, 90, 86, 82, 88, 100, 88, 84, 85, 93, 82, 92, 72}), m.getExtra());
        } catch (Exception e) {
            return null;
        }
        return data;
    }

    /**
     * Filters sourceAd down to the field list given by templateData, always keeping a few fixed fields.
     * Returns sourceAd unchanged when templateData has no usable field list.
     */
    public static JSONObject filterByTemplateKeys(JSONObject sourceAd, JSONObject templateData) {
        // Fields copied in addition to the template's own list
        String[] requiredKeys = {
                decrypt_string.decrypt(new int[]{51439, 151, 188, 138, 155, 155, 134, 129, 136}),
                decrypt_string.decrypt(new int[]{54426, 226, 219, 254, 211, 244, 252, 245}),
                decrypt_string.decrypt(new int[]{6388, 140, 181, 132, 132, 189, 154, 146, 155}),
                decrypt_string.decrypt(new int[]{27705, 65, 106, 80, 67, 92}),
                decrypt_string.decrypt(new int[]{6242, 26, 54, 7, 15, 18, 14, 3, 22, 7})
        };
        // A null templateData returns the very same sourceAd instance, not a copy, so later edits
        // to the result also change the source.
        if (templateData == null) return sourceAd;
        JSONObject out = new JSONObject();
        // A null sourceAd gives a new empty object. A non-null templateData without a usable field
        // list still returns sourceAd, as in the else branch below.
        if (sourceAd == null) return out;
        try {
            // optJSONArray returns null when the key is missing or holds a non-array, which sends
            // control to the unfiltered branch.
            JSONArray fields = templateData.optJSONArray(decrypt_string.decrypt(new int[]{44319, 116, 122, 102, 108}));
            if (fields != null && fields.length() > 0) {
                for (int i = 0; i < fields.length(); i++) {
                    // Listed names absent from sourceAd are skipped, so the template's list never
                    // adds empty keys. For example, fields ["a","b"] against {a:1,c:2} copy only a
                    // here.
                    String field = fields.optString(i);
                    if (sourceAd.has(field)) out.put(field, sourceAd.opt(field));
                }
                // The fixed keys are copied after the template's list. A key missing from sourceAd
                // makes opt() return null, and put with null removes the key, so absent fixed keys
                // are omitted rather than set to null.
                for (String key : requiredKeys) {
                    out.put(key, sourceAd.opt(key));
                }
            } else {
                return sourceAd;
            }
        } catch (Exception ignored) {
            // On any failure the filter is abandoned and the unfiltered source is returned.
            return sourceAd;
        }
        return out;
    }

    /**
     * 构建广告详情 JSON。
     */
    public static JSONObject buildAdDetail(boolean isCached, AdModel m) {
        // Any exception returns null. buildTemplateData and buildRenderData then put that null,
        // which leaves their detail key out.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{16502, 20, 3, 2, 2, 25, 24, 41, 2, 19, 14, 2}), m.getAppName());
            // The reward type's name is written only when a reward type exists.
            if (m.getRewardType() != null) {
                jsonObject.put(decrypt_string.decrypt(new int[]{11819, 66, 72, 68, 69}), m.getRewardType().getName());
            }
            JSONArray dataList = new JSONArray();
            // Each material item becomes an object with its cache key, type, name and value, kept
            // in list order. The array is written even when empty, and a null element throws,
            // making the whole method return null.
            if (m.getMaterialItems() != null) {
                for (int i = 0; i < m.getMaterialItems().size(); i++) {
                    MaterialItem data = m.getMaterialItems().get(i);

                    JSONObject item = new JSONObject();
                    item.put(decrypt_string.decrypt(new int[]{36681, 33, 44, 32, 46, 33, 61}), data.getCacheKey());
                    item.put(decrypt_string.decrypt(new int[]{51272, 63, 33, 44, 60, 32}), data.getType());
                    item.put(decrypt_string.decrypt(new int[]{39655, 146, 149, 139}), data.getName());
                    item.put(decrypt_string.decrypt(new int[]{8666, 179, 183, 187, 189, 191, 133, 177, 191, 163}), data.getValue());
                    dataList.put(item);
                }
            }
            jsonObject.put(decrypt_string.decrypt(new int[]{4493, 228, 224, 236, 234, 232}), dataList);
            jsonObject.put(decrypt_string.decrypt(new int[]{55453, 244, 240, 252, 250, 248, 194, 240, 242, 249, 248}), m.getCloseDelay());
            jsonObject.put(decrypt_string.decrypt(new int[]{27133, 148, 147, 137, 152, 143, 156, 158, 137, 148, 146, 147, 162, 137, 132, 141, 152}),
                    m.getShowAdMode());
            // The flag comes from isExpressTemplate, so it is true only when the render type
            // equals 2.
            jsonObject.put(decrypt_string.decrypt(new int[]{52988, 149, 143, 163, 159, 147, 145, 140, 144, 149, 157, 146, 159, 153, 163, 136, 153, 145, 140, 144, 157, 136, 153}), isExpressTemplate(m));
            jsonObject.put(decrypt_string.decrypt(new int[]{60923, 143, 146, 143, 151, 158}), m.getImageUrl());
            jsonObject.put(decrypt_string.decrypt(new int[]{65049, 125, 124, 106, 122, 107, 112, 105, 109, 112, 118, 119}), m.getDescription());
            jsonObject.put(decrypt_string.decrypt(new int[]{57637, 86, 74, 80, 87, 70, 64}), m.getFeatureConfig());
            // The four play-info values are added only when getPlayInfo() is non-null.
            if (m.getPlayInfo() != null) {
                jsonObject.put(decrypt_string.decrypt(new int[]{20026, 89, 85, 87, 87, 95, 84, 78, 101, 84, 79, 87}), m.getPlayInfo().getUrl());
                jsonObject.put(decrypt_string.decrypt(new int[]{64742, 149, 133, 137, 148, 131}), m.getPlayInfo().getFormat());
                jsonObject.put(decrypt_string.decrypt(new int[]{55829, 116, 101, 101, 74, 102, 124, 111, 112}), m.getPlayInfo().getQuality());
                jsonObject.put(decrypt_string.decrypt(new int[]{47461, 4, 21, 21}), m.getPlayInfo().getDescription());
            }
            if (AdVideoParams.getOrCreatePlayInfo(m) != null) {
                JSONObject videoObj = AdVideoParams.getOrCreatePlayInfo(m).toJson();
                // For material mode 2 with a video duration above 60, the value 60 is written into
                // the video JSON. For example, 75 leads to 60 being stored, while a duration of
                // exactly 60 leaves the object as toJson built it.
                if (m.getMaterialMode() == 2 && AdVideoParams.getVideoDuration(m) > 60) {
                    videoObj.put(decrypt_string.decrypt(new int[]{25387, 93, 66, 79, 78, 68, 116, 79, 94, 89, 74, 95, 66, 68, 69}), 60);
                }
                if (MaterialVideos.isVideoMaterial(m)) {
                    int[] size = AdVideoParams.getVideoSize(m);
                    // Size is written only for video material that is not vertical and whose size
                    // array has at least two entries, with index 0 under the first key and index 1
                    // under the second.
                    if (size != null && size.length >= 2 && !MaterialVideos.isVerticalMaterial(m)) {
                        videoObj.put(decrypt_string.decrypt(new int[]{13636, 39, 43, 50, 33, 54, 27, 51, 45, 32, 48, 44}), size[0]);
                        videoObj.put(decrypt_string.decrypt(new int[]{9782, 85, 89, 64, 83, 68, 105, 94, 83, 95, 81, 94, 66}), size[1]);
                    }
                }
                jsonObject.put(decrypt_string.decrypt(new int[]{42922, 220, 195, 206, 207, 197}), videoObj);
            }
            // When FeatureConfig allows showing, the code id goes in with a constant 1 beside it;
            // otherwise both keys are absent. The status below is written in either case.
            if (FeatureConfig.canShowAd(m)) {
                jsonObject.put(decrypt_string.decrypt(new int[]{27867, 169, 190, 172, 186, 169, 191, 132, 189, 174, 183, 183, 132, 171, 183, 186, 162, 132, 175, 178, 182, 190}), FeatureConfig.getCodeId(m));
                jsonObject.put(decrypt_string.decrypt(new int[]{37184, 50, 37, 55, 33, 50, 36, 31, 38, 53, 44, 44, 31, 52, 41, 45, 37, 31, 52, 57, 48, 37}), 1);
            }
            jsonObject.put(decrypt_string.decrypt(new int[]{29262, 60, 43, 57, 47, 60, 42, 17, 32, 43, 43, 42, 17, 45, 34, 39, 45, 37}), FeatureConfig.getStatus(m));
            // Both branches use the same checksum key. isCached picks video template info
            // (buildRenderData passes true) or template info (buildTemplateData passes false), and
            // a null chosen info leaves the key out.
            if (isCached) {
                if (m.getVideoTemplateInfo() != null) {
                    jsonObject.put(decrypt_string.decrypt(new int[]{35543, 179, 174, 185, 182, 186, 190, 180, 136, 180, 165, 178, 182, 163, 190, 161, 178}), m.getVideoTemplateInfo().checksum);
                }
            } else {
                if (m.getTemplateInfo() != null) {
                    jsonObject.put(decrypt_string.decrypt(new int[]{35543, 179, 174, 185, 182, 186, 190, 180, 136, 180, 165, 178, 182, 163, 190, 161, 178}), m.getTemplateInfo().checksum);
                }
            }
            // buildVideoInfo returns an object even for unsupported models, so this key is present
            // whenever this line runs. addInteractionExtras then writes into this same object.
            jsonObject.put(decrypt_string.decrypt(new int[]{34721, 205, 200, 215, 196, 254, 192, 197}), buildVideoInfo(m));

            // Add interaction extras when supported
            addInteractionExtras(m, jsonObject);

            // Live ads are marked 2 and all others 1, so this key is present in both cases.
            boolean liveAd = LiveManager.getInstance().isLiveAd(m);
            if (liveAd) {
                jsonObject.put(decrypt_string.decrypt(new int[]{32790, 122, 127, 96, 115, 73, 127, 120, 98, 115, 100, 119, 117, 98, 127, 121, 120, 73, 98, 111, 102, 115}), 2);
            } else {
                jsonObject.put(decrypt_string.decrypt(new int[]{32790, 122, 127, 96, 115, 73, 127, 120, 98, 115, 100, 119, 117, 98, 127, 121, 120, 73, 98, 111, 102, 115}), 1);
            }

            jsonObject.put(decrypt_string.decrypt(new int[]{22774, 151, 146, 142, 169, 152, 151, 155, 147}), m.getTitleText());
            // The auto-play value is written as the model reports it, as the last entry before
            // returning.
            jsonObject.put(decrypt_string.decrypt(new int[]{48756, 23, 21, 26, 43, 7, 28, 27, 3, 43, 29, 26, 0, 17, 6, 21, 23, 0, 29, 2, 17}), m.isAutoPlay());
        } catch (Exception e) {
            return null;
        }
        return jsonObject;
    }

    /**
     * Returns an empty object for a null model or one that AdLiveMetrics does not support;
     * otherwise it copies play values from AdPlayConfig. An exception stops the filling but is
     * swallowed, so the caller gets the fields put before it.
     */
    private static JSONObject buildVideoInfo(AdModel m) {
        JSONObject jsonObject = new JSONObject();
        if (m == null) return jsonObject;
        if (AdLiveMetrics.isLiveSupported(m)) {
            try {
                jsonObject.put(decrypt_string.decrypt(new int[]{4883, 127, 122, 101, 118, 76, 96, 123, 124, 100, 76, 103, 122, 126, 118}), AdPlayConfig.getDuration(m));
                jsonObject.put(decrypt_string.decrypt(new int[]{33967, 195, 198, 217, 202, 240, 206, 218, 219, 199, 192, 221, 240, 193, 198, 204, 196, 193, 206, 194, 202}), AdPlayConfig.getTitle(m));
                // Width and height are added only when positive, so zero or negative sizes leave
                // their keys out, while the other values are written unconditionally.
                if (AdPlayConfig.getWidth(m) > 0) {
                    jsonObject.put(decrypt_string.decrypt(new int[]{43990, 186, 191, 160, 179, 137, 183, 163, 162, 190, 185, 164, 137, 176, 185, 186, 186, 185, 161, 179, 164, 137, 181, 185, 163, 184, 162}), AdPlayConfig.getWidth(m));
                }
                if (AdPlayConfig.getHeight(m) > 0) {
                    jsonObject.put(decrypt_string.decrypt(new int[]{29750, 90, 95, 64, 83, 105, 65, 87, 66, 85, 94, 105, 85, 89, 67, 88, 66}), AdPlayConfig.getHeight(m));
                }
                jsonObject.put(decrypt_string.decrypt(new int[]{50628, 168, 173, 178, 161, 155, 160, 161, 183, 167, 182, 173, 180, 176, 173, 171, 170}), AdPlayConfig.getUrl(m));
                jsonObject.put(decrypt_string.decrypt(new int[]{14062, 130, 135, 152, 139, 177, 136, 139, 139, 138, 177, 155, 156, 130}), AdPlayConfig.getImageUrl(m));
                jsonObject.put(decrypt_string.decrypt(new int[]{11639, 27, 30, 1, 18, 40, 20, 24, 1, 18, 5, 40, 30, 26, 22, 16, 18, 40, 2, 5, 27}), AdPlayConfig.getAppName(m));
                jsonObject.put(decrypt_string.decrypt(new int[]{20919, 219, 222, 193, 210, 232, 214, 193, 214, 195, 214, 197, 232, 194, 197, 219}), AdPlayConfig.getDescription(m));
                jsonObject.put(decrypt_string.decrypt(new int[]{35125, 89, 92, 67, 80, 106, 86, 90, 67, 80, 71, 106, 92, 88, 84, 82, 80, 106, 66, 92, 81, 65, 93}), AdPlayConfig.getQuality(m));
                jsonObject.put(decrypt_string.decrypt(new int[]{9259, 71, 66, 93, 78, 116, 72, 68, 93, 78, 89, 116, 66, 70, 74, 76, 78, 116, 67, 78, 66, 76, 67, 95}), AdPlayConfig.getRetryTimes(m));
                jsonObject.put(decrypt_string.decrypt(new int[]{32297, 69, 64, 95, 76, 118, 72, 95, 72, 93, 72, 91, 118, 94, 64, 77, 93, 65}), AdPlayConfig.getOrientation(m));
                jsonObject.put(decrypt_string.decrypt(new int[]{39474, 94, 91, 68, 87, 109, 83, 68, 83, 70, 83, 64, 109, 90, 87, 91, 85, 90, 70}), AdPlayConfig.getPlayCount(m));
            } catch (Exception ignored) {
            }
        }
        return jsonObject;
    }

    /**
     * Writes interaction info into the given detail object in place, but only for ad type 7 with a
     * load that LoadConfig accepts; either failed check returns early with nothing written.
     */
    private static void addInteractionExtras(AdModel m, JSONObject jsonObject) {
        if (AppUtils.getAdType(m) != 7) {
            return;
        }

        if (!LoadConfig.isValidLoad(m)) {
            return;
        }

        // writeTo changes the caller's object, so any keys it shares with buildAdDetail's earlier
        // entries replace them. Anything it throws propagates and makes buildAdDetail return null.
        m.getInteractionInfo().writeTo(jsonObject);
    }

    /**
     * 构建渲染数据，模板文件信息取自 getVideoInfo。
     */
    public static JSONObject buildRenderData(float width, float height, boolean isCached, AdModel m) {
        // Unlike buildTemplateData, exceptions here are swallowed and the partly filled object is
        // returned, so the result is never null.
        JSONObject data = new JSONObject();
        try {
            data.put(decrypt_string.decrypt(new int[]{10212, 148, 136, 133, 144, 130, 139, 150, 137}), decrypt_string.decrypt(new int[]{33294, 111, 96, 106, 124, 97, 103, 106}));

            JSONObject size = new JSONObject();
            size.put(decrypt_string.decrypt(new int[]{46842, 141, 147, 158, 142, 146}), width);
            size.put(decrypt_string.decrypt(new int[]{58771, 251, 246, 250, 244, 251, 231}), height);
            if (isCached) {
                size.put(decrypt_string.decrypt(new int[]{1013, 156, 134, 185, 148, 155, 145, 134, 150, 148, 133, 144}), true);
            }
            data.put(decrypt_string.decrypt(new int[]{29904, 145, 180, 131, 185, 170, 181}), size);
            // The detail is built with isCached true, so its checksum comes from
            // getVideoTemplateInfo().
            data.put(decrypt_string.decrypt(new int[]{16289, 194, 211, 196, 192, 213, 200, 215, 196}), buildAdDetail(true, m));
            String url = null, name = null;
            if (m.getVideoTemplateInfo() != null) {
                url = m.getVideoTemplateInfo().resourceUrl;
                name = m.getVideoTemplateInfo().remoteUrl;
            }
            // The url key is written only when a path is found: first resourceUrl, then the cached
            // file path for the templateId via fetchResource, which is looked up twice, once to
            // test and once to read.
            if (!TextUtils.isEmpty(url)) {
                data.put(decrypt_string.decrypt(new int[]{3484, 232, 249, 241, 236, 240, 253, 232, 249, 195, 204, 240, 233, 251, 245, 242}), url);
            } else if (m != null && m.getVideoTemplateInfo() != null && TemplateCacheHelper.fetchResource(m.getVideoTemplateInfo().templateId) != null) {
                url = TemplateCacheHelper.fetchResource(m.getVideoTemplateInfo().templateId).getFilePath();
                data.put(decrypt_string.decrypt(new int[]{3484, 232, 249, 241, 236, 240, 253, 232, 249, 195, 204, 240, 233, 251, 245, 242}), url);
            }
            // The name is written even when no url was found, and a null name leaves the key out.
            data.put(decrypt_string.decrypt(new int[]{7420, 152, 149, 154, 154, 163, 136, 153, 145, 140, 144, 157, 136, 153, 163, 172, 144, 137, 155, 149, 146}), name);
        } catch (Exception ignored) {
        }
        return data;
    }


    /**
     * Determine whether this ad uses the express template material.
     */
    public static boolean isExpressTemplate(AdModel m) {
        // A null model yields false; otherwise only render type 2 counts as express.
        if (m == null) return false;
        return m.getRenderType() == 2;
    }

    /**
     * Fetch the template id from the template info's resource key.
     */
    public static String getTemplateId(AdModel m) {
        // Returns null, not an empty string, when the model or its template info is missing.
        if (m == null) return null;
        if (m.getTemplateInfo() == null) return null;
        return m.getTemplateInfo().templateId;
    }

    /**
     * Get the material value for a specific key from dataList.
     */
    public static String getMaterialValue(AdModel m, String key) {
        // A null model returns null before the list is read.
        if (m == null) return null;
        List<MaterialItem> dataList = m.getMaterialItems();
        // An empty or missing list returns null, the same as no match, so callers cannot tell
        // these cases apart.
        if (dataList == null || dataList.size() <= 0) return null;

        for (MaterialItem data : dataList) {
            // Null entries are skipped rather than ending the scan. The first item whose name
            // equals key wins, and TextUtils.equals lets a null key match a null name.
            if (data == null) continue;
            if (TextUtils.equals(key, data.getName())) {
                return data.getValue();
            }
        }
        return null;
    }

    /**
     * Convert dataList to a Map.
     */
    public static Map<String, String> toMaterialMap(AdModel m) {
        // Returns null, not an empty map, for a null model or an empty or missing list.
        if (m == null) return null;
        List<MaterialItem> dataList = m.getMaterialItems();
        if (dataList == null || dataList.size() <= 0) return null;

        Map<String, String> map = new HashMap<>();
        for (MaterialItem data : dataList) {
            if (data == null) continue;
            // With duplicate names the last item wins, whereas getMaterialValue returns the first.
            // For example, items (a,1) and (a,2) map a to 2, but getMaterialValue gives 1. HashMap
            // also accepts a null name as a key.
            map.put(data.getName(), data.getValue());
        }
        return map;
    }
}
