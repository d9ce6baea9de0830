/*
 * Sends tracking events for a reward-video ad activity and tags each payload with the current
 * reward state read from the activity's reward tracker. bind must run first, because every report
 * reads the ad, request tag and ad view that it stores, and these are null until then. Several
 * report methods build a JSONObject and give AdEventReporter a JsonCallback that nests it under
 * one key when the event is filled. Click handling runs trackClick, then dispatchClick, which may
 * send an extra tagged event through reportWithExtras for some view IDs, then reportClick with the
 * full touch and screen details.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.controller2;

import android.os.Bundle;
import android.view.View;

import com.bytedance.component.sdk.annotation.DungeonFlag;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.device.ViewUtils;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.settings.PlayerConfig;
import com.bytedance.sdk.openadsdk.core.settings.CacheState;
import com.bytedance.sdk.openadsdk.core.settings.CacheConfig;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.tracking.AdEventReporter;
import com.bytedance.sdk.openadsdk.core.tracking.request.AdRequestBuilder;
import com.bytedance.sdk.openadsdk.ln.json.JsonCallback;
import com.common.decrypt_string;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardReporter {

    private final TTBaseVideoActivity activity;
    /**
     * These three fields are set only by bind and stay null until it runs.
     */
    private AdModel ad;
    private String requestTag;
    private View adView;
    /**
     * Set by the first bind call so that later calls cannot replace the bound ad.
     */
    private boolean initialized = false;

    public RewardReporter(TTBaseVideoActivity activity) {
        this.activity = activity;
    }

    /**
     * Only the first call takes effect. Any later call returns at once, even with different
     * values, so the reporter stays tied to the first ad it was given.
     */
    public void bind(AdModel ad, String requestTag, View adView) {
        if (initialized) {
            return;
        }
        initialized = true;
        this.ad = ad;
        this.requestTag = requestTag;
        this.adView = adView;
    }


    /**
     * Returns the same object it was passed, not a copy. Null input gives null. A missing tracker
     * gives the object back untouched. Any exception is printed and swallowed, so the caller may
     * get the object with only some keys added.
     */
    public JSONObject attachRewardInfo(JSONObject extraJSONObject) {
        if (extraJSONObject == null) {
            return null;
        }
        try {
            if (activity.getRewardTracker() == null) {
                return extraJSONObject;
            }
            // Writes the reward state under its key, then lets the tracker add its own fields to
            // the same object.
            String key = decrypt_string.decrypt(new int[]{9021, 79, 88, 74, 92, 79, 89, 98, 91, 72, 81, 81, 98, 78, 94, 88, 83, 88, 98, 73, 68, 77, 88});
            extraJSONObject.put(key, activity.getRewardTracker().getRewardState());
            activity.getRewardTracker().appendRewardInfo(extraJSONObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return extraJSONObject;
    }

    /**
     * Map variant of the method above. It has no try block, so an exception from the tracker
     * reaches the caller. A null map or a missing tracker leaves nothing changed.
     */
    public void attachRewardInfo(Map<String, Object> extras) {
        if (extras == null) {
            return;
        }
        if (activity.getRewardTracker() != null) {
            final Integer rewardState = activity.getRewardTracker().getRewardState();
            String key = decrypt_string.decrypt(new int[]{13701, 247, 224, 242, 228, 247, 225, 218, 227, 240, 233, 233, 218, 246, 230, 224, 235, 224, 218, 241, 252, 245, 224});
            extras.put(key, rewardState);
            activity.getRewardTracker().appendRewardInfo(extras);
        }

    }

    /**
     * The reward info is built when this method is called, not when the callback runs, so it
     * records the state at the moment the card is shown.
     */
    public void reportCardShow() {
        final JSONObject rewardInfo = attachRewardInfo(new JSONObject());
        AdEventReporter.reportEvent(ad, requestTag,
                decrypt_string.decrypt(new int[]{41020, 79, 87, 85, 76}),
                new JsonCallback() {
                    @Override
                    public void fillParams(JSONObject json) throws JSONException {
                        String key = decrypt_string.decrypt(new int[]{27666, 115, 118, 77, 119, 106, 102, 96, 115, 77, 118, 115, 102, 115});
                        json.put(key, rewardInfo);
                    }
                });
    }

    /**
     * Same pattern as reportCardShow, under a different event name, with the reward state taken
     * when close is reported.
     */
    public void reportPlayClose() {
        final JSONObject rewardInfo = attachRewardInfo(new JSONObject());
        AdEventReporter.reportEvent(ad, requestTag,
                decrypt_string.decrypt(new int[]{35355, 104, 112, 114, 107, 68, 126, 117, 127, 120, 122, 105, 127}),
                new JsonCallback() {
                    @Override
                    public void fillParams(JSONObject json) throws JSONException {
                        String key = decrypt_string.decrypt(new int[]{1886, 63, 58, 1, 59, 38, 42, 44, 63, 1, 58, 63, 42, 63});
                        json.put(key, rewardInfo);
                    }
                });
    }

    /**
     * Same pattern again: the reward info is captured before the event is queued and nested under
     * one key by the callback.
     */
    public void reportVideoEnd() {
        final JSONObject rewardInfo = attachRewardInfo(new JSONObject());
        AdEventReporter.reportEvent(ad, requestTag,
                decrypt_string.decrypt(new int[]{9154, 176, 167, 181, 163, 176, 166, 157, 163, 176, 176, 171, 180, 167, 166, 157, 160, 167, 165, 171, 172}),
                new JsonCallback() {
                    @Override
                    public void fillParams(JSONObject json) throws JSONException {
                        String key = decrypt_string.decrypt(new int[]{3951, 14, 11, 48, 10, 23, 27, 29, 14, 48, 11, 14, 27, 14});
                        json.put(key, rewardInfo);
                    }
                });
    }

    /**
     * Reads five values from the bundle. If a key is absent, the Bundle getters return 0, false or
     * null, and those defaults are reported unchanged. typeFlag chooses which of two event names
     * is sent.
     */
    public void reportFromBundle(Bundle bundle) {
        int code = bundle.getInt(decrypt_string.decrypt(new int[]{53758, 157, 159, 146, 146, 156, 159, 157, 149, 161, 155, 134, 138, 140, 159, 161, 149, 155, 135, 161, 140, 155, 137, 159, 140, 154, 161, 138, 135, 142, 155}));
        boolean typeFlag = bundle.getBoolean(decrypt_string.decrypt(new int[]{2524, 191, 189, 176, 176, 190, 189, 191, 183, 131, 185, 164, 168, 174, 189, 131, 183, 185, 165, 131, 174, 185, 171, 189, 174, 184, 131, 170, 189, 176, 181, 184}));
        int count = bundle.getInt(decrypt_string.decrypt(new int[]{9088, 227, 225, 236, 236, 226, 225, 227, 235, 223, 229, 248, 244, 242, 225, 223, 235, 229, 249, 223, 229, 242, 242, 239, 242, 223, 227, 239, 228, 229}));
        String value = bundle.getString(decrypt_string.decrypt(new int[]{46978, 225, 227, 238, 238, 224, 227, 225, 233, 221, 231, 250, 246, 240, 227, 221, 233, 231, 251, 221, 231, 240, 240, 237, 240, 221, 239, 241, 229}));
        boolean extraFlag = bundle.getBoolean(decrypt_string.decrypt(new int[]{30147, 160, 162, 175, 175, 161, 162, 160, 168, 156, 166, 187, 183, 177, 162, 156, 168, 166, 186, 156, 170, 176, 156, 176, 166, 177, 181, 166, 177, 156, 181, 166, 177, 170, 165, 186}));
        String type;
        if (typeFlag) {
            type = decrypt_string.decrypt(new int[]{21720, 170, 189, 175, 185, 170, 188, 135, 185, 170, 170, 177, 174, 189, 188, 135, 171, 173, 187, 187, 189, 171, 171});
        } else {
            type = decrypt_string.decrypt(new int[]{9908, 198, 209, 195, 213, 198, 208, 235, 213, 198, 198, 221, 194, 209, 208, 235, 210, 213, 221, 216, 209, 208});
        }
        // The bundle values go into a nested extra object, which is stored under a single key of
        // rewardInfo.
        final JSONObject rewardInfo = new JSONObject();
        JSONObject extra = new JSONObject();
        try {
            String typeFlagKey = decrypt_string.decrypt(new int[]{55520, 137, 147, 178, 133, 151, 129, 146, 132, 182, 133, 146, 137, 134, 153});
            extra.put(typeFlagKey, typeFlag);
            String extraFlagKey = decrypt_string.decrypt(new int[]{52709, 140, 150, 182, 128, 151, 147, 128, 151, 166, 132, 137, 137, 135, 132, 134, 142});
            extra.put(extraFlagKey, extraFlag);
            String codeKey = decrypt_string.decrypt(new int[]{4573, 175, 184, 170, 188, 175, 185, 137, 164, 173, 184});
            extra.put(codeKey, code);
            String countKey = decrypt_string.decrypt(new int[]{17434, 127, 104, 104, 117, 104, 89, 117, 126, 127});
            extra.put(countKey, count);
            String valueKey = decrypt_string.decrypt(new int[]{1136, 21, 2, 2, 31, 2, 61, 3, 23});
            extra.put(valueKey, value);
            String extraKey = decrypt_string.decrypt(new int[]{35073, 115, 100, 118, 96, 115, 101, 94, 101, 96, 117, 96, 94, 99, 116, 111, 101, 109, 100});
            rewardInfo.put(extraKey, extra);
        } catch (Exception e) {
            LogUtils.error(decrypt_string.decrypt(new int[]{4067, 177, 134, 148, 130, 145, 135, 165, 150, 143, 143, 166, 149, 134, 141, 151, 174, 130, 141, 130, 132, 134, 145}), e.getMessage());
        }
        AdEventReporter.reportEvent(ad, requestTag, type, new JsonCallback() {
            @Override
            public void fillParams(JSONObject json) throws JSONException {
                // The reward state is added only when the callback fills the event, and it is
                // written into the same rewardInfo object that already holds the extra data.
                JSONObject data = attachRewardInfo(rewardInfo);
                String key = decrypt_string.decrypt(new int[]{36950, 55, 50, 9, 51, 46, 34, 36, 55, 9, 50, 55, 34, 55});
                json.put(key, data);
            }
        });
    }

    /**
     * Adds count and message to the reward info. attachRewardInfo runs here and again in the
     * callback on the same object, so the state key is overwritten with its value at fill time and
     * appendRewardInfo runs twice on that object.
     */
    public void reportEvent(String tag, int count, String message) {
        final JSONObject rewardInfo = attachRewardInfo(new JSONObject());
        try {
            String countKey = decrypt_string.decrypt(new int[]{64216, 188, 177, 185, 180, 183, 191, 135, 172, 161, 168, 189});
            rewardInfo.put(countKey, count);
            String keyMsg = decrypt_string.decrypt(new int[]{23893, 33, 48, 56, 37, 57, 52, 33, 48, 10, 32, 39, 57});
            rewardInfo.put(keyMsg, message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdEventReporter.reportEvent(ad, requestTag, tag, new JsonCallback() {
            @Override
            public void fillParams(JSONObject json) throws JSONException {
                JSONObject data = attachRewardInfo(rewardInfo);
                String key = decrypt_string.decrypt(new int[]{20469, 148, 145, 170, 144, 141, 129, 135, 148, 170, 145, 148, 129, 148});
                json.put(key, data);
            }
        });
    }

    /**
     * ad must already be bound, because its signature and raw JSON are read directly. isSuccess
     * picks one of two labels. The reward info is taken at call time and passed to ExtrasCallback,
     * which fills it later.
     */
    public void reportRewardRequest(boolean isSuccess, int code, long duration) {
        new AdRequestBuilder()
                .setSignature(ad.getSignature())
                .setTag(requestTag)
                .setLabel(isSuccess ? decrypt_string.decrypt(new int[]{64935, 212, 196, 213, 200, 203, 203, 248, 210, 215}) : decrypt_string.decrypt(new int[]{34910, 45, 61, 44, 49, 50, 50, 1, 58, 49, 41, 48}))
                .setRawJson(ad.getRawJson())
                .send(new ExtrasCallback(code, duration, attachRewardInfo(new JSONObject())));
    }

    /**
     * Fills a request with the result code, the duration and any reward info, all packed into one
     * value.
     */
    private static class ExtrasCallback implements JsonCallback {
        private final int code;
        private final long duration;
        private final JSONObject extras;

        ExtrasCallback(int code, long duration, JSONObject jsonObject) {
            this.code = code;
            this.duration = duration;
            this.extras = jsonObject;
        }

        @Override
        public void fillParams(JSONObject json) throws JSONException {
            JSONObject jo = null;
            // A null snapshot is replaced by an empty object, so code and duration are still sent.
            if (extras == null) {
                jo = new JSONObject();
            } else {
                jo = extras;
            }
            String keyCode = decrypt_string.decrypt(new int[]{7789, 10, 31, 2, 24, 29, 50, 29, 2, 30});
            jo.put(keyCode, code);
            String keyDuration = decrypt_string.decrypt(new int[]{43593, 45, 60, 59, 40, 61, 32, 38, 39});
            jo.put(keyDuration, duration);
            // The object is serialized before it is stored, so the receiver gets one JSON string
            // instead of a nested object. For example, code 0 and duration 1500 both end up inside
            // that text together with the reward fields.
            String extraStr = jo.toString();
            String keyExtra = decrypt_string.decrypt(new int[]{40915, 178, 183, 140, 182, 171, 167, 161, 178, 140, 183, 178, 167, 178});
            json.put(keyExtra, extraStr);
        }
    }

    /**
     * Entry point for clicks. Any exception from dispatchClick is logged, not thrown, so a failed
     * report cannot break the click handling of the caller.
     */
    public void trackClick(View view, CacheState cacheEvent) {
        try {
            dispatchClick(view, cacheEvent);
        } catch (Exception e) {
            String msg = decrypt_string.decrypt(new int[]{65044, 123, 122, 87, 120, 125, 119, 127, 70, 113, 100, 123, 102, 96, 52, 113, 102, 102, 123, 102, 52, 46}) + e.getMessage();
            LogUtils.error(decrypt_string.decrypt(new int[]{12369, 3, 52, 38, 48, 35, 53, 23, 36, 61, 61, 20, 39, 52, 63, 37, 28, 48, 63, 48, 54, 52, 35}), msg);
        }
    }


    @DungeonFlag
    private void dispatchClick(View view, CacheState cacheEvent) {
        // A null view sends nothing, and reportClick is not reached.
        if (view == null) {
            return;
        }

        // Some view IDs first send their own tagged event. The first four send it with no extra
        // data, and the last three branches add playback progress.
        if (view.getId() == 2114387612) {
            reportWithExtras(decrypt_string.decrypt(new int[]{3775, 220, 211, 214, 220, 212, 224, 207, 211, 222, 198, 224, 204, 203, 222, 205, 224, 211, 218, 201, 218, 211}), null);
        } else if (view.getId() == 2114387633) {
            reportWithExtras(decrypt_string.decrypt(new int[]{17915, 152, 151, 146, 152, 144, 164, 139, 151, 154, 130, 164, 136, 143, 154, 137, 164, 149, 142, 150, 136}), null);
        } else if (view.getId() == 2114387880) {
            reportWithExtras(decrypt_string.decrypt(new int[]{35785, 170, 165, 160, 170, 162, 150, 185, 165, 168, 176, 150, 186, 166, 188, 187, 170, 172}), null);
        } else if (view.getId() == 2114387798) {
            reportWithExtras(decrypt_string.decrypt(new int[]{49899, 136, 135, 130, 136, 128, 180, 155, 135, 138, 146, 180, 135, 132, 140, 132}), null);
        } else if (view.getId() == 2114387652
                || view.getId() == 2114387931
                || view.getId() == 2114387964) {

            // Three IDs share this branch and send the same event name.
            JSONObject jo = buildProgressJson();
            reportWithExtras(decrypt_string.decrypt(new int[]{44316, 127, 112, 117, 127, 119, 67, 111, 104, 125, 110, 104, 67, 108, 112, 125, 101, 67, 126, 125, 110}), jo);

        } else if (view.getId() == 2114387645) {
            JSONObject jo = buildProgressJson();
            reportWithExtras(decrypt_string.decrypt(new int[]{54230, 181, 186, 191, 181, 189, 137, 160, 191, 178, 179, 185}), jo);
        } else if (view.getId() == 2114387869) {
            JSONObject jo = buildProgressJson();
            reportWithExtras(decrypt_string.decrypt(new int[]{57840, 150, 145, 156, 156, 146, 145, 147, 155, 175, 149, 158, 148, 147, 145, 130, 148, 175, 147, 156, 153, 147, 155}), jo);
        }
        // Runs for every non-null view after any tagged event above, but reportClick does its own
        // filtering by ad state and view ID.
        reportClick(view, cacheEvent);
    }

    @DungeonFlag
    private void reportClick(View view, CacheState cacheEvent) {
        // The click report is sent only when a bound ad has preload mode 1, as checked by
        // isInvalidAd.
        if (isInvalidAd() || ad == null) {
            return;
        }

        if (view == null) {
            return;
        }
        // Ten IDs pass this check. 2114387835 is among them, but dispatchClick sends no tagged
        // event for it.
        if (view.getId() == 2114387612
                || view.getId() == 2114387633
                || view.getId() == 2114387880
                || view.getId() == 2114387798
                || view.getId() == 2114387652
                || view.getId() == 2114387931
                || view.getId() == 2114387964
                || view.getId() == 2114387835
                || view.getId() == 2114387645
                || view.getId() == 2114387869) {
            // The three density values are read fresh from the SDK context on each click.
            int mScreenDensity = ViewUtils.getDensityDpi(SdkContext.getContext());
            float mDensity = ViewUtils.getDensity(SdkContext.getContext());
            float mScaledDensity = ViewUtils.getScaledDensity(SdkContext.getContext());
            // The touch coordinates come from cacheEvent. Down time is fixed at 0, and up time is
            // the current clock. The close-view location and size are taken from a null view.
            // Orientation is 1 when the SDK reports portrait and 2 otherwise.
            final PlayerConfig config = new PlayerConfig.Builder()
                    .setDownX(cacheEvent.getDownRawX())
                    .setDownY(cacheEvent.getDownRawY())
                    .setUpX(cacheEvent.getUpRawX())
                    .setUpY(cacheEvent.getUpRawY())
                    .setUpTime(System.currentTimeMillis())
                    .setDownTime(0L)
                    .setAdViewLocation(ViewUtils.getLocationOnScreen(adView))
                    .setCloseViewLocation(ViewUtils.getLocationOnScreen((View) null))
                    .setAdViewSize(ViewUtils.getViewSize(adView))
                    .setCloseViewSize(ViewUtils.getViewSize((View) null))
                    .setToolType(cacheEvent.getToolType())
                    .setDeviceId(cacheEvent.getDeviceId())
                    .setSource(cacheEvent.getSource())
                    .setTouchPoints(cacheEvent.getTouchPoints())
                    .setOrientation(SdkManager.getInstance().isPortrait() ? 1 : 2)
                    .setDensityDpi(mScreenDensity)
                    .setDensity(mDensity)
                    .setScaledDensity(mScaledDensity)
                    .build();
            AdModel adModel = ad;
            String adSessionId = requestTag;
            // The activity's extra map is passed along with the config, so its current contents go
            // with the click event.
            Map<String, Object> extra = activity.getExtraMap();
            AdEventReporter.reportEvent(decrypt_string.decrypt(new int[]{29374, 221, 210, 215, 221, 213, 225, 209, 202, 214, 219, 204}), adModel,
                    config, adSessionId, true, extra, -1, false);
        }
    }

    @DungeonFlag
    protected JSONObject buildProgressJson() {
        JSONObject jo = null;
        try {
            // The duration is a long, but the position is read as an int. Both are stored
            // unchanged.
            long duration = activity.getVideoPlayer().getDuration();
            int progress = activity.getVideoPlayer().getCurrentPosition();
            jo = new JSONObject();
            String keyDuration = decrypt_string.decrypt(new int[]{44992, 164, 181, 178, 161, 180, 169, 175, 174});
            jo.put(keyDuration, duration);
            String keyProgress = decrypt_string.decrypt(new int[]{40243, 67, 86, 65, 80, 86, 93, 71});
            jo.put(keyProgress, progress);
        } catch (Throwable e) {
            // 出错时返回已构建的结果
        }
        return jo;
    }

    /**
     * The extra object is sent only when the activity enables extras. Otherwise the event goes out
     * with null extras, even when progress data was built.
     */
    public void reportWithExtras(String tag, JSONObject extra) {
        AdEventReporter.reportEventExtra(ad, requestTag, tag, activity.isExtrasEnabled() ? extra : null);
    }

    /**
     * Counts a missing ad as invalid. Any preload mode other than 1 also makes it invalid.
     */
    private boolean isInvalidAd() {
        if (ad == null) {
            return true;
        }
        return CacheConfig.getPreloadMode(ad) != 1;
    }


}
