/*
 * Builds the parameter map for an ad-list request in the constructor and wraps it in a
 * ParamsRequest aimed at RequestUrls.AD_LIST_URL with an AdListParser. The map mixes caller
 * arguments with values read from AdConfig, AdConfigManager, SizeManager, OaidManager, ScreenUtil
 * and VivoAdHelper, so those must be set up before a task is constructed. call() then runs the
 * stored request through HttpRequester and forwards the parsed list or the error to the
 * ListCallback. Because it is a Callable, call() is meant to run later, usually on an executor
 * thread, after construction has fixed every parameter.
 */
package com.vivo.mobilead.network;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.ad.cache.AdCacheUtils;
import com.vivo.ad.config.AdInfo;
import com.vivo.ad.config.AdSize;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.manager.SizeManager;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.model.RequestUrls;
import com.vivo.mobilead.parser.AdListParser;
import com.vivo.mobilead.util.AdConfig;
import com.vivo.mobilead.util.CommonReportParams;
import com.vivo.mobilead.util.OaidManager;
import com.vivo.mobilead.util.ScreenUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class AdListTask implements Callable<List<AdInfo>> {
    /**
     * Built once in the constructor and reused by every call(), so values such as the report
     * session id and screen info are captured at construction time, not when the request is sent.
     */
    private ParamsRequest request;

    private ListCallback listener;


    public AdListTask(String token, String positionId, int type, int posType, int version,
                      int width, int dis, String sessionId, Map<String, String> adInfo,
                      HashMap<String, String> thirdUms, ListCallback listener,
                      int deviceType, int pageId, String videoOption, String userId, int videoCacheFirstTimes, int requestType) {
        this.listener = listener;
        // Passes the ad type to CommonReportParams before any parameter is read, ahead of the
        // later getDeviceType() reads from the same class.
        CommonReportParams.setAdType(type);

        HashMap<String, String> params = new HashMap<>();
        // The token goes in first, so an adInfo entry with the same key replaces it, and any key
        // written below replaces an adInfo entry with that key.
        params.put(decrypt_string.decrypt(new int[]{22651, 11, 20, 8, 18, 15, 18, 20, 21, 50, 31}), token);
        if (adInfo != null) {
            params.putAll(adInfo);
        }
        // -1 means leave the field out; any other value, including 0, is sent as text.
        if (pageId != -1)
            params.put(decrypt_string.decrypt(new int[]{20883, 241, 250, 247, 213, 255, 252, 252, 225}), String.valueOf(pageId));
        // A null or empty userId leaves the field out.
        if (!TextUtils.isEmpty(userId))
            params.put(decrypt_string.decrypt(new int[]{41763, 78, 74, 77, 74, 115, 81, 76, 68, 81, 66, 78, 98, 83, 83, 106, 71}), userId);
        // 0 leaves the field out; negative counts are still sent.
        if (videoCacheFirstTimes != 0)
            params.put(decrypt_string.decrypt(new int[]{59020, 238, 254, 227, 251, 255, 233, 254, 218, 233, 254, 255, 229, 227, 226}), String.valueOf(videoCacheFirstTimes));
        params.put(decrypt_string.decrypt(new int[]{59814, 207, 213, 245, 211, 214, 214, 201, 212, 210, 235, 207, 200, 207, 246, 212, 201, 193, 212, 199, 203}), String.valueOf(requestType));

        String posId = "";
        // A null or empty positionId is replaced by a fixed one-character default, so the position
        // field below is always present.
        if (TextUtils.isEmpty(positionId)) {
            posId = decrypt_string.decrypt(new int[]{5766});
        } else {
            posId = positionId;
        }

        // type picks one extra field: 2 sends a config integer (1 when AdConfigManager has no
        // value) and a fixed string, 4 sends posType, 5 sends the deviceType argument, and any
        // other type sends CommonReportParams.getDeviceType(). posType is used only for type 4,
        // while deviceType also reaches the parser for every type.
        switch (type) {
            case 2:
                params.put(decrypt_string.decrypt(new int[]{19289, 54, 43, 48, 60, 55, 45, 56, 45, 48, 54, 55, 10, 41, 53, 56, 42, 49}), String.valueOf(AdConfigManager.getInstance().getInt(decrypt_string.decrypt(new int[]{13830, 117, 118, 106, 103, 117, 110, 89, 105, 116, 111, 99, 104, 114, 103, 114, 111, 105, 104, 89, 109, 99, 127}), 1)));
                params.put(decrypt_string.decrypt(new int[]{2390, 58, 55, 35, 56, 53, 62, 2, 47, 38, 51}), decrypt_string.decrypt(new int[]{6404, 52}));
                break;
            case 4:
                params.put(decrypt_string.decrypt(new int[]{23060, 121, 117, 96, 113, 102, 125, 117, 120, 70, 113, 101, 97, 125, 102, 113, 64, 109, 100, 113}), String.valueOf(posType));
                break;
            case 5:
                params.put(decrypt_string.decrypt(new int[]{59906, 112, 103, 108, 102, 103, 112, 81, 118, 123, 110, 103}), String.valueOf(deviceType));
                break;
            default:
                params.put(decrypt_string.decrypt(new int[]{19289, 54, 43, 48, 60, 55, 45, 56, 45, 48, 54, 55, 10, 41, 53, 56, 42, 49}), String.valueOf(CommonReportParams.getDeviceType()));
                break;
        }

        params.put(decrypt_string.decrypt(new int[]{19675, 180, 169, 178, 190, 181, 175, 186, 175, 178, 180, 181}), String.valueOf(CommonReportParams.getDeviceType()));
        params.put(decrypt_string.decrypt(new int[]{30875, 233, 254, 245, 255, 254, 233, 207, 226, 235, 254}), String.valueOf(version));
        params.put(decrypt_string.decrypt(new int[]{2789, 150, 138, 144, 151, 134, 128, 164, 149, 149, 128, 139, 129}), posId);
        // thirdUms is serialized to JSON and Base64-encoded; the field is added only when the JSON
        // text is non-empty.
        String json = HttpUtils.toJson(thirdUms);
        if (!TextUtils.isEmpty(json)) {
            String encode = HttpUtils.encodeBase64(json);
            params.put(decrypt_string.decrypt(new int[]{28264, 13, 16, 28, 56, 9, 26, 9, 5}), encode);
        }
        String userAgent = AdConfig.getInstance().getUserAgent();
        params.put(decrypt_string.decrypt(new int[]{36712, 29, 9}), userAgent);

        // Both checks must pass; on other phones, or with the config flag off, the field is not
        // sent at all.
        if (SystemUtils.isVivoPhone() && AdConfig.getInstance().isOaidEnabled()) {
            String oaid = OaidManager.getInstance().getOaid(type);
            params.put(decrypt_string.decrypt(new int[]{27508, 21, 4, 4, 39, 0, 27, 6, 17, 56, 29, 7, 0}), oaid);
        }
        Context context = VivoAdHelper.from().getContext();
        // Without a context, both the ad size fields and the unique-id field are skipped.
        if (context != null) {
            AdSize adSize = SizeManager.getInstance().getAdSize(context);
            if (adSize != null) {
                int ww = adSize.getWidth();
                int hh = adSize.getHeight();
                params.put(decrypt_string.decrypt(new int[]{34036, 134, 132, 159, 164, 159, 147, 162, 145, 134, 183, 155, 144, 145}), String.valueOf(ww));
                params.put(decrypt_string.decrypt(new int[]{27002, 8, 10, 17, 42, 44, 31, 8, 57, 21, 30, 31}), String.valueOf(hh));
            }
            if (SystemUtils.isVivoPhone()) {
                String uid = AdCacheUtils.getUniqueId(context);
                params.put(decrypt_string.decrypt(new int[]{25067, 138, 155, 155, 152, 159, 132, 153, 142, 184, 142, 136, 158, 153, 130, 159, 146, 168, 132, 143, 142}), uid);
            }
        }

        // Width is sent only for the pair version 2 and type 5; for example, version 2 with type 4
        // leaves it out.
        if (2 == version && 5 == type) {
            params.put(decrypt_string.decrypt(new int[]{10946, 163, 166, 129, 173, 183, 172, 182}), String.valueOf(width));
        }

        // A fresh id is created for each task, separate from the caller's sessionId written under
        // another key below.
        String reportSessionId = VivoAdHelper.from().createMySessionId();
        params.put(decrypt_string.decrypt(new int[]{33760, 148, 146, 129, 131, 133, 180, 137, 141, 133, 147}), reportSessionId);
        params.put(decrypt_string.decrypt(new int[]{42814, 87, 80, 74, 91, 76, 88, 95, 93, 91, 104, 91, 76, 77, 87, 81, 80}), String.valueOf(dis));
        String screenInfo = ScreenUtil.getScreenInfo();
        params.put(decrypt_string.decrypt(new int[]{45795, 149, 133, 148, 181, 134, 145, 144, 138, 140, 141}), screenInfo);
        // String.valueOf turns a null sessionId into the text "null" rather than leaving the field
        // out.
        params.put(decrypt_string.decrypt(new int[]{30615, 229, 242, 230, 222, 243}), String.valueOf(sessionId));
        params.put(decrypt_string.decrypt(new int[]{40887, 212, 223, 214, 217, 217, 210, 219, 254, 217, 209, 216}), String.valueOf(AdConfigManager.getInstance().getAppId()));

        // The leading 2 and the null header map match the request built in ModelFetchTask; the
        // parser gets type and deviceType so it can interpret the response for this request kind.
        request = new ParamsRequest(2, RequestUrls.AD_LIST_URL, params,
                null, new AdListParser(type, deviceType));
    }

    @Override
    public List<AdInfo> call() throws Exception {
        HttpRequester requester = new HttpRequester(request);
        List<AdInfo> list;
        try {
            // Unchecked cast that relies on AdListParser producing a List of AdInfo.
            list = (List<AdInfo>) requester.execute();
            if (listener != null) {
                listener.onSuccess(list);
            }
        } catch (RequestException e) {
            if (listener != null) {
                listener.onError(e.getErrorCode(), e.getErrorMessage());
            }
            list = null;
        }
        return list;
    }
}
