/*
 * ShowController runs the shared click decision for one AdSession, and ActionHandler and
 * FallbackHandler both delegate to it. handle chooses by session status: -1 lets the controller
 * handle the ad, 0 uses the controller only when isFallback is true and otherwise dispatches, and
 * any other status dispatches with skipCheck true. dispatch opens the landing page through
 * LandingPageOpener only when canShow returns false. canShow asks an AdRecordHandler from
 * AdRecordStore, but only for ads that have a signature key and a third-party id and use strategy
 * type 1. updateExtras and fillLinkInfo write flags into extras maps and rewrite the LinkInfo
 * JSON.
 */
package com.bytedance.sdk.openadsdk.core.feedback.action;

import android.text.TextUtils;

import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.core.AdRecordStore;
import com.bytedance.sdk.openadsdk.core.LandingPageOpener;
import com.bytedance.sdk.openadsdk.core.device.AdKindHelper;
import com.bytedance.sdk.openadsdk.core.device.AppUtils;
import com.bytedance.sdk.openadsdk.core.click.BaseClickAction;
import com.bytedance.sdk.openadsdk.core.controller.base.BaseController;
import com.bytedance.sdk.openadsdk.core.settings.TrackingInfo;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.ConfigItem;
import com.bytedance.sdk.openadsdk.core.settings.DisplayConfig;
import com.bytedance.sdk.openadsdk.core.settings.LinkInfo;
import com.bytedance.sdk.openadsdk.core.video.controller.PlayerListener;
import com.bytedance.sdk.openadsdk.api.nativead.listener.AdRecordHandler;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ShowController {
    private AdSession adSession;

    public ShowController(AdSession ad) {
        adSession = ad;
    }

    /**
     * Returns false when the ad is null, fails any condition, or has no stored handler. Otherwise
     * the handler runs with code 100 on a map seeded with false, then BaseClickAction.handle runs
     * on the same map, and the read entry decides the result. A missing or non-Boolean entry gives
     * true, so dispatch opens nothing.
     */
    public boolean canShow() {
        AdModel ad = adSession.getAdModel();
        if (ad != null) {
            String tag = ad.getSignatureKey();
            if (!TextUtils.isEmpty(tag)
                    && !TextUtils.isEmpty(ad.getThirdPartyId())
                    && ad.getCommonInfo().getStrategyType() == 1) {
                String key = decrypt_string.decrypt(new int[]{2729, 209, 206, 202, 246, 205, 198});
                String value = decrypt_string.decrypt(new int[]{61725, 116, 115, 105, 89, 110, 109, 80, 124, 111});
                LogUtils.d(key, value);
                AdRecordHandler handler = AdRecordStore.get(tag, AdRecordHandler.class);
                if (handler != null) {
                    Map<String, Object> map = new HashMap<>();
                    map.put(decrypt_string.decrypt(new int[]{47844, 141, 151, 187, 134, 145, 144, 144, 139, 138}), false);
                    handler.handle(100, map);
                    BaseClickAction.handle(map, false, ad.getProgressInfo(), ad.getHashKey());
                    Object v = map.get(decrypt_string.decrypt(new int[]{12970, 201, 197, 196, 220, 207, 216, 222, 245,
                            216, 207, 217, 223, 198, 222}));
                    return v instanceof Boolean ? (Boolean)v : true;
                }
            }
        }
        return false;
    }

    public boolean handle(Map<String, Object> extras, boolean hasTyr, String url, boolean isAd, boolean pure, boolean isFallback) {
        if (adSession == null) {
            return false;
        }

        int status = adSession.getStatus();
        Object skipped = extras.get(decrypt_string.decrypt(new int[]{2332, 119, 121, 101, 67, 115, 108, 121, 114, 67, 106, 117,
                120, 121, 115, 67, 120, 121, 104, 125, 117, 112, 67, 108, 125, 123, 121, 67, 120, 117, 110, 121, 127,
                104}));
        // A true skip entry in extras becomes the skip flag that dispatch hands to
        // LandingPageOpener.
        boolean is4listener = false;

        if (skipped != null && (Boolean)skipped) {
            is4listener = true;
        }
        BaseController listener;
        boolean hasLink = false;
        switch (status) {
            case -1:
                // Status -1 reports a link only when a controller exists to handle the ad.
                hasLink = false;
                listener = adSession.getController();
                if (listener != null) {
                    hasLink = true;
                    listener.setClickable(true);
                    listener.handle(adSession.getAdModel(), adSession.getAdModel().toJson());
                }
                break;
            case 0:
                hasLink = false;
                listener = adSession.getController();
                if (isFallback && listener != null) {
                    listener.setClickable(true);
                    listener.handle(adSession.getAdModel(), adSession.getAdModel().toJson());
                    hasLink = true;
                } else {
                    hasLink = dispatch(hasTyr, url, false, is4listener);
                }
                break;
            default:
                hasLink = dispatch(hasTyr, url, true, is4listener);
                break;
        }

        AdModel ad = adSession.getAdModel();
        PlayerListener vc = adSession.getVideoController();
        // The playing check comes after the switch, so the controller call or landing page open
        // has already happened even when false is returned here.
        if (vc != null && vc.getPlayState() == 1) {
            return false;
        }

        if (ad != null && isAd) {
            ConfigItem state = ad.getDataState();
            // In pure mode, when no link was handled and the data state type is 2, false is
            // returned before the extras are updated or hasLink is recorded.
            if (pure && !hasLink && state != null && state.getType() == 2) {
                return false;
            }
            updateExtras();
            extras.put(decrypt_string.decrypt(new int[]{45150, 61, 49, 48, 40, 59, 44, 42, 1, 44, 59, 45}), hasLink);
            return true;
        }
        return false;
    }

    boolean dispatch(boolean hasTyr, String url, boolean skipCheck, boolean skip4listener) {
        // A true canShow means the record handler took the click, so no landing page is opened and
        // false is returned.
        boolean ret = canShow();
        LogUtils.d(decrypt_string.decrypt(new int[]{50362, 194, 221, 217, 229, 222, 213}),
                decrypt_string.decrypt(new int[]{33249, 136, 143, 149, 219}) + ret);
        if (!ret) {
            // The skip flag is set on LandingPageOpener just before openLanding is called.
            LandingPageOpener.setSkipCheck(skip4listener);
            return LandingPageOpener.openLanding(adSession, url, hasTyr, skipCheck);
        }
        return false;
    }

    /**
     * Writes into the session's extras map, so that map must be non-null whenever the ad is a
     * special type.
     */
    void updateExtras() {
        int status = adSession.getStatus();
        AdModel ad = adSession.getAdModel();
        Map<String, Object> map = adSession.getExtras();

        // Integer.MIN_VALUE marks an unset status and skips the first two entries. For example,
        // status 3 gives start true and status 2 gives start false.
        if (status != Integer.MIN_VALUE && AdKindHelper.isSpecialType(ad)) {
            Boolean start = status == 1 || status == 3;
            map.put(decrypt_string.decrypt(new int[]{3061, 154, 133, 144, 155, 165, 153, 148, 140, 148, 151, 153, 144,
                    185, 148, 155, 145, 156, 155, 146, 165, 148, 146, 144}), start);
            Boolean skip = TrackingInfo.isSkippable(ad);
            map.put(decrypt_string.decrypt(new int[]{25117, 124, 113, 113, 114, 106, 66, 114, 109, 120, 115, 66, 109,
                    113, 124, 100, 124, 127, 113, 120, 66, 113, 124, 115, 121, 116, 115, 122, 66, 109, 124, 122, 120}), skip);
        }

        // This entry is written for every special-type ad, whatever the status.
        if (AdKindHelper.isSpecialType(ad)) {
            Boolean show = TrackingInfo.isShowMode(ad);
            map.put(decrypt_string.decrypt(new int[]{13382, 47, 53, 25, 54, 42, 39, 63, 25, 49, 47, 50, 46, 25, 34, 41,
                    49, 40, 42, 41, 39, 34}), show);
        }
    }

    /** The link a click on an ad without an ad type opens: its landing page. */
    static String linkOf(AdModel ad) {
        return ad == null ? null : ad.getPageUrl();
    }

    public void process() {
        AdModel ad = adSession.getAdModel();
        if (ad == null) {
            return;
        }
        boolean tyr = AdKindHelper.hasAdType(ad);
        // Ads with an ad type use the session URL. Others use the primary model's landing page.
        String link = tyr ? adSession.getUrl() : linkOf(adSession.getPrimaryModel());

        // Processing always passes skipCheck true and the skip flag false, and the dispatch result
        // is ignored.
        dispatch(tyr, link, true, false);
    }

    /**
     * Returns without changes when the ad is null, display is not enabled for it, or it has no
     * LinkInfo.
     */
    public void fillLinkInfo(AdModel ad, Map<String, Object> map) {
        if (ad == null) {
            return;
        }

        if (!DisplayConfig.isEnabled(ad)) {
            return;
        }
        LinkInfo info = ad.getStatisticsInfo();
        if (info == null) {
            return;
        }

        String first = info.getFirstJson();
        String second = info.getSecondJson();
        int type = DisplayConfig.getType(ad);
        long duration = info.getDuration();
        // The reward time is subtracted only when the duration is strictly larger. For example, a
        // duration 5000 ms above the constant becomes 5000, and the second JSON then gets 5,
        // because the division by 1000 is integer division.
        if (duration > TTAdConstant.LIVE_REWARD_TIME) {
            duration -= TTAdConstant.LIVE_REWARD_TIME;
        }
        try {
            if (!TextUtils.isEmpty(first)) {
                JSONObject json = new JSONObject(first);

                // A zero or negative remaining duration, or display type 1, writes -1 into the
                // first JSON.
                if (duration <= 0 || type == 1) {
                    json.put(decrypt_string.decrypt(new int[]{33540, 101, 96, 91, 119, 104, 107, 112, 91, 112, 125, 116,
                            97}), -1);
                    info.setFirstJson(json.toString());
                }
            }
            if (!TextUtils.isEmpty(second)) {
                JSONObject json = new JSONObject(second);

                // A negative remaining duration is clamped to 0, so the second JSON never carries
                // a negative number of seconds.
                if (duration <= 0) duration = 0;
                json.put(decrypt_string.decrypt(new int[]{15812, 167, 171, 177, 170, 176, 155, 160, 171, 179, 170,
                        155, 176, 173, 169, 161}), (duration / 1000));

                json.put(decrypt_string.decrypt(new int[]{17488, 32, 59, 55, 15, 62, 49, 61, 53}),
                        AppUtils.getPackageName2());
                json.put(decrypt_string.decrypt(new int[]{14454, 23, 21, 2, 41, 24, 23, 27, 19}),
                        AppUtils.getAppName(AppUtils.getPackageName2()));
                info.setSecondJson(json.toString());
            }

            // The flag is set only when both JSON strings parse. If the second string is
            // malformed, the first may already have been rewritten while the flag stays unset.
            map.put(decrypt_string.decrypt(new int[]{21859, 10, 16, 60, 17, 6, 20, 2, 17, 7, 60, 15, 10, 21, 6}), true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
