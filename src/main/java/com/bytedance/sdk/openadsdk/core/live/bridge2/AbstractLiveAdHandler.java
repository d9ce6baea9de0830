package com.bytedance.sdk.openadsdk.core.live.bridge2;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.bykv.bridge.proto.value.builder.BridgeHelper;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.android.metrics.EnterFromMerge;
import com.bytedance.android.metrics.EnterMethod;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdRecordStore;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.click.action.AdRequestInterceptor;
import com.bytedance.sdk.openadsdk.core.device.AppUtils;
import com.bytedance.sdk.openadsdk.core.device.ParamBuilder;
import com.bytedance.sdk.openadsdk.core.live.LiveUriUtils;
import com.bytedance.sdk.openadsdk.core.live.bridge.LiveAdEvent;
import com.bytedance.sdk.openadsdk.core.live.util.LiveConfigParser;
import com.bytedance.sdk.openadsdk.core.live.deeplink.DeepLinkOpener;
import com.bytedance.sdk.openadsdk.core.settings.AdData;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.ConfigItem;
import com.bytedance.sdk.openadsdk.core.settings.DisplayConfig;
import com.bytedance.sdk.openadsdk.core.video.metrics.AdLiveMetrics;
import com.common.decrypt_string;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens live rooms through the plugin bridge and builds the argument bundles it needs.
 */
public abstract class AbstractLiveAdHandler extends AbstractLiveHandler {

    /**
     * Set from the ad's signature key, not its request id, right after the bridge call in
     * openLiveRoom and openLiveWithDuration, whatever code the bridge returns.
     */
    protected String requestId;
    /**
     * Written only by onResult and read back unchanged by getEntryTag; it stays null until
     * onResult has been called.
     */
    protected String entryTag;
    /**
     * The last ad handed to the bridge, held softly so the collector may clear it. openLiveRoom
     * stores it only when the bridge returns 0, while openLiveWithDuration stores it after every
     * bridge call. findOpenedAd reads it.
     */
    protected SoftReference<AdModel> cachedRequest;

    /**
     * Only delegates to the parent, which owns the bridge field that every bridge call in this
     * class reads.
     */
    @Override
    public void setBridge(final Bridge bridge) {
        super.setBridge(bridge);
    }

    /**
     * Stores the tag so that getEntryTag can return it later.
     */
    @Override
    public void onResult(final String tag) {
        entryTag = tag;
    }

    /**
     * Returns 6 for an invalid request, 1 when the plugin is unavailable, 4 when there is no
     * bridge, and otherwise the bridge's code. On some success paths that code also carries the
     * live type in its high bits. Every path after the validity check reports exactly one event
     * through sendEvent.
     */
    @Override
    public int openLiveRoom(final Context context, final AdModel request, final Map<String, Object> extraData) {
        if (!isValidRequest(request)) {
            return 6;
        }

        // With no extras, the event tag falls back to a fixed decrypted value. A non-String value
        // under the key would fail the cast with a ClassCastException.
        final String eventTag = extraData != null
                ? (String) extraData.get(decrypt_string.decrypt(new int[]{14336, 101, 118, 101, 110, 116, 95, 116, 97, 103}))
                : decrypt_string.decrypt(new int[]{35822});
        int originType = request.getSlotType();
        final boolean available = isAvailable();
        // Starts at 7, and 7 is what gets reported only when the download-type branch opens the
        // deep link without an exception; every other path overwrites it.
        int resultType = 7;

        if (!available) {
            // Reports result type 1, with status 1 for slot type 7 and status 2 for any other slot
            // type, and returns before any bundle is built.
            sendEvent(request, eventTag, originType, 1, originType == 7 ? 1 : 2);
            return 1;
        }

        final String message = decrypt_string.decrypt(new int[]{7082, 197, 218, 207, 196, 230, 195, 220, 207, 138, 193,
                207, 211, 144}) + request.getRequestId();
        final String tag = decrypt_string.decrypt(new int[]{47711, 11, 11, 19, 54, 41, 58, 12, 27, 52, 29, 45, 54, 59,
                56, 58});
        LogUtils.info(tag, message);

        int resultCode;
        int status;
        // Without a bridge, the else branch returns 4 and reports status 1 with the unchanged slot
        // type.
        if (bridge != null) {
            final ParamBuilder builder = new ParamBuilder<>()
                    .put(decrypt_string.decrypt(new int[]{30395, 216, 212, 213, 207, 222, 195, 207}), context);
            final Bundle bundle = buildBundle(context, request, extraData);
            final ParamBuilder adBuilder = builder
                    .put(decrypt_string.decrypt(new int[]{64158, 252, 235, 240, 250, 242, 251}), bundle);
            status = 0;
            // Operation 0 receives the context and the argument bundle built by buildBundle,
            // packed at index 0; its Integer result becomes the base result code.
            resultCode = bridge.call(0, BridgeHelper.create().put(0, adBuilder).build(), Integer.class);
            // liveUrl, from the parent, and requestId are updated before the result is checked, so
            // they also change when the bridge reports a failure.
            liveUrl = eventTag;
            requestId = request.getSignatureKey();
            if (resultCode == 0) {
                cachedRequest = new SoftReference<>(request);
                // The same extras-derived type that buildBundle reads, so the branches below agree
                // with what was written into the bundle.
                final int liveType = LiveConfigParser.getCountFromMap(extraData);
                LogUtils.debug(tag, decrypt_string.decrypt(new int[]{3689, 5, 0, 31, 12, 45, 0, 27, 12, 10, 29, 37, 6,
                        14, 0, 10, 61, 16, 25, 12, 73}) + liveType);
                // Live types 101 and 102 skip the deep link check and the deep link entirely.
                // They only tag the result code.
                if (liveType != 101 && liveType != 102) {
                    // Download-type ads force the reported origin type to 7 on both of the
                    // branches below.
                    if (isDownloadType(request, liveType)) {
                        // The deep link check's code is passed on unchanged as the status of the
                        // reported event. A nonzero code is reported with result type 2 instead of
                        // opening the deep link.
                        status = openDeepLink(request);
                        // Only a zero check code leads to an attempt to open the deep link; the
                        // result code is shifted only if that open does not throw.
                        if (status == 0) {
                            try {
                                new DeepLinkOpener().setTargetUrl(eventTag).open(context, request);
                                // the live type is carried in the high bits of the result code
                                resultCode = liveType << 8 | resultCode;
                            } catch (Exception e) {
                                // A throwing open still reports status 0, but with result type 2,
                                // and the result code stays unshifted.
                                e.printStackTrace();
                                resultType = 2;
                            }
                            originType = 7;
                        } else {
                            originType = 7;
                            resultType = 2;
                        }
                    } else {
                        // Not a download type: nothing is opened, and the event repeats the slot
                        // type with status 0.
                        resultType = originType;
                    }
                } else {
                    // Tags the code without any deep link. For example, type 101 with bridge code
                    // 0 gives 101 << 8 | 0 = 25856, and the caller can recover 101 with code >> 8
                    // and the bridge's code with code & 0xFF.
                    resultCode = liveType << 8 | resultCode;
                    resultType = originType;
                }
            } else {
                // A nonzero bridge code is returned as is and reported with status 3;
                // cachedRequest is left untouched on this path.
                status = 3;
                resultType = originType;
            }
        } else {
            resultCode = 4;
            resultType = originType;
            status = 1;
        }
        // The single event report for every path that reached the availability check and passed
        // it.
        sendEvent(request, eventTag, originType, resultType, status);
        return resultCode;
    }

    /**
     * Builds the outer argument bundle plus a nested ux_bundle that is attached to it near the
     * end. The nested bundle is filled from the extras' live type, the ad's info count, its deep
     * link check, its ad data and the query of its config URL. With a null request, the bundle is
     * returned empty.
     */
    private Bundle buildBundle(final Context context, final AdModel request, final Map<String, Object> extraData) {
        final String sharedParamKey = decrypt_string.decrypt(new int[]{23609, 73, 88, 87, 94, 85, 92, 102, 85, 80, 79,
                92, 102, 75, 86, 86, 84, 102, 93, 88, 77, 88});
        final String nestedDataKey = decrypt_string.decrypt(new int[]{59013, 233, 234, 226, 218, 224, 253, 241, 247,
                228});
        final String ruleNodeKey = decrypt_string.decrypt(new int[]{9508, 65, 74, 80, 65, 86, 123, 86, 65, 85, 81, 65,
                87, 80});
        final Bundle bundle = new Bundle();
        if (request != null) {
            final String idKey = decrypt_string.decrypt(new int[]{62137, 203, 214, 214, 212, 230, 208, 221});
            try {
                // A missing or non-numeric live id throws inside parseLong; the exception is
                // printed and the key is simply left out.
                bundle.putLong(idKey, Long.parseLong(request.getLiveId()));
            } catch (Exception e) {
                e.printStackTrace();
            }

            final Bundle ux_bundle = new Bundle();
            ConfigItem configItem = request.getDataState();
            // Starts as the type from the extras but is usually replaced by the slot type below.
            // Its final value is written into ux_bundle after the URL handling.
            int configLiveType = LiveConfigParser.getCountFromMap(extraData);
            int material = request.getSlotType();
            // Returns 0 once this request id has been recorded, so the count is only sent while no
            // record exists.
            int infoCount = parseInfoCount(request);
            AdData adData = request.getSdkInfo();
            // Chooses between the two fill paths below. The check is AdRequestInterceptor's
            // retryable-code test applied to the live type from the extras.
            boolean isAbnormalLiveAd = AdRequestInterceptor.isRetryableCode(configLiveType);
            final String uxJsonKey = decrypt_string.decrypt(new int[]{11571, 95, 90, 69, 86, 108, 82, 70, 71, 91, 108,
                    86, 75, 71, 65, 82, 108, 90, 93, 85, 92});
            final String infoCountKey = decrypt_string.decrypt(new int[]{22768, 145, 133, 132, 152, 175, 130, 149, 135,
                    145, 130, 148, 175, 151, 159, 156, 148});
            final String liveTypeKey = decrypt_string.decrypt(new int[]{44923, 23, 18, 13, 30, 36, 26, 14, 15, 20, 36,
                    26, 14, 15, 19, 36, 23, 20, 28, 18, 21, 36, 8, 20, 14, 9, 24, 30});
            final String errorTag = decrypt_string.decrypt(new int[]{46749, 201, 201, 209, 244, 235, 248, 206, 217, 246,
                    223, 239, 244, 249, 250, 248});
            final String displayFlagKey = decrypt_string.decrypt(new int[]{12170, 230, 227, 252, 239, 213, 250, 229, 250,
                    255, 250, 213, 238, 229, 255, 213, 235, 255, 254, 226, 213, 238, 227, 235, 230, 229, 237});
            String enterFromValue = null;
            final String logTag = decrypt_string.decrypt(new int[]{193, 166, 173, 178, 160, 178});
            // Stays -1 unless the 101/102 branch finds ad data, where it becomes 1 or 2. Any value
            // other than -1 later triggers the rule JSON rewrite.
            int liveType = -1;
            if (isAbnormalLiveAd) {
                try {
                    JSONObject liveObject = null;
                    // Type 103 keeps its value and sets the display flag. Types 101 and 102 build
                    // a live JSON object. Every other type is replaced by the slot type.
                    if (configLiveType != 101 && configLiveType != 102) {
                        if (configLiveType == 103) {
                            ux_bundle.putInt(displayFlagKey, 1);
                        } else {
                            configLiveType = material;
                        }
                    } else {
                        // the requested type is only kept once the ad data has been written completely
                        final int requestedType = configLiveType;
                        configLiveType = material;
                        liveObject = new JSONObject();
                        if (adData != null) {
                            // Type 101 maps to 1 and type 102 maps to 2. The same value is later
                            // written into the rule JSON.
                            liveType = requestedType == 101 ? 1 : 2;
                            liveObject.put(liveTypeKey, liveType);
                            liveObject.put(decrypt_string.decrypt(new int[]{41962, 134, 131, 156, 143, 181, 139, 159,
                                    158, 133, 181, 139, 159, 158, 130, 181, 153, 159, 137, 137, 143, 153, 153, 181, 130,
                                    139, 153, 181, 158, 131, 137, 129, 143, 158}),
                                    LiveConfigParser.parseCount(request.getRuleJson()));
                            liveObject.put(decrypt_string.decrypt(new int[]{1376, 12, 9, 22, 5, 63, 1, 21, 20, 15, 63, 1,
                                    21, 20, 8, 63, 16, 18, 15, 13, 15, 20, 9, 15, 14, 63, 9, 4}), adData.getTitle());
                            LogUtils.debug(logTag, decrypt_string.decrypt(new int[]{17025, 230, 237, 172, 242, 243, 187})
                                    + liveType);
                            // Without ad data this line is skipped, so the slot type stays in
                            // place and liveObject is still a non-null, empty object that gets
                            // written at the end.
                            configLiveType = requestedType;
                        }
                    }

                    // A positive count is added to whatever object the type branch produced,
                    // creating one if needed.
                    if (infoCount > 0) {
                        if (liveObject == null) {
                            liveObject = new JSONObject();
                        }
                        // Records 1 for this request id, so a later parseInfoCount for the same id
                        // returns 0 instead of sending the count again.
                        AdRecordStore.put(request.getRequestId(), 1);
                        liveObject.put(infoCountKey, infoCount);
                    }

                    // Null only when the type was neither 101 nor 102 and there was no count; in
                    // that case the JSON key is not written.
                    if (liveObject != null) {
                        String liveResult = liveObject.toString();
                        if (!TextUtils.isEmpty(liveResult)) {
                            ux_bundle.putString(uxJsonKey, liveResult);
                        }
                    }
                } catch (Exception e) {
                    // Any JSON failure is logged, and ux_bundle keeps whatever was put into it
                    // before the failure.
                    LogUtils.error(errorTag, e);
                }
            } else {
                // Outside the abnormal path, the info count also requires open mode other than 2.
                // The deep link check's branch runs only when no count is sent.
                if (infoCount > 0 && getOpenMode() != 2) {
                    final JSONObject liveObj = new JSONObject();
                    try {
                        AdRecordStore.put(request.getRequestId(), 1);
                        liveObj.put(infoCountKey, infoCount);
                        ux_bundle.putString(uxJsonKey, liveObj.toString());
                    } catch (JSONException e) {
                        LogUtils.error(errorTag, e);
                    }
                } else if (openDeepLink(request) == 0) {
                    if (request.getSlotType() == 7) {
                        // Slot type 7 gets the same display flag that type 103 sets on the other
                        // path.
                        ux_bundle.putInt(displayFlagKey, 1);
                    } else if (request.getSlotType() == 8) {
                        ux_bundle.putInt(decrypt_string.decrypt(new int[]{1054, 114, 119, 104, 123, 65, 110, 113, 110,
                                107, 110, 65, 122, 113, 107, 65, 122, 123, 123, 110, 114, 119, 112, 117, 65, 122, 119,
                                127, 114, 113, 121}), 1);
                        // Slot type 8 sends a different flag plus the config URL, or a fixed
                        // decrypted value when the ad has no config item.
                        String configUrl = configItem != null ? configItem.getUrl() : decrypt_string.decrypt(new int[]{24070});
                        ux_bundle.putString(decrypt_string.decrypt(new int[]{43857, 61, 56, 39, 52, 14, 33, 62, 33, 36,
                                33, 14, 53, 62, 36, 14, 53, 52, 52, 33, 61, 56, 63, 58, 14, 36, 35, 61}), configUrl);
                    }
                }
                // On this path the reported type is always the slot type, whatever the extras
                // held.
                configLiveType = material;
            }

            if (adData != null) {
                // An empty description is not written.
                if (!TextUtils.isEmpty(adData.getDescription())) {
                    ux_bundle.putString(decrypt_string.decrypt(new int[]{3028, 184, 189, 162, 177, 139, 183, 167, 190,
                            139, 184, 189, 182, 166, 181, 139, 164, 181, 166, 181, 185}), adData.getDescription());
                }
                // The image array string and the request id go into the outer bundle, and only
                // when the array exists.
                final JSONArray listArray = adData.getImages();
                if (null != listArray) {
                    final String listString = listArray.toString();
                    bundle.putString(decrypt_string.decrypt(new int[]{28870, 170, 175, 176, 163, 153, 178, 169, 164,
                            153, 178, 167, 181, 173, 153, 165, 163, 168, 178, 163, 180, 153, 165, 169, 168, 160, 175,
                            161}), listString);
                    bundle.putString(decrypt_string.decrypt(new int[]{18765, 33, 36, 59, 40, 18, 57, 34, 47, 18, 57, 44,
                            62, 38, 18, 38, 40, 52}), request.getRequestId());
                }
            }

            final String enterFromKey = decrypt_string.decrypt(new int[]{41470, 155, 144, 138, 155, 140, 161, 152, 140,
                    145, 147, 161, 147, 155, 140, 153, 155});
            // Everything below comes from one JSON-valued query parameter of the config URL and
            // from several plain query parameters. Any exception abandons the rest of the block,
            // keeps the keys already written and leaves enterFromValue null.
            if (configItem != null && !TextUtils.isEmpty(configItem.getUrl())) {
                try {
                    Uri uri = Uri.parse(configItem.getUrl());
                    final String queryParameter = uri.getQueryParameter(decrypt_string.decrypt(new int[]{52211, 146, 151,
                            172, 151, 146, 135, 146, 172, 131, 146, 129, 146, 158, 128}));
                    JSONObject paramObject = new JSONObject(queryParameter);
                    String data = paramObject.optString(nestedDataKey);
                    final HashMap<String, String> requestData = new HashMap<>();
                    final JSONObject requestInfo = new JSONObject();
                    // The nested data string is enriched with query values, the app id and a fixed
                    // value. It is then stored in both the serializable map and the JSON info
                    // string; when it is empty, neither of them gets that key.
                    if (!TextUtils.isEmpty(data)) {
                        JSONObject dataObject = new JSONObject(data);
                        dataObject.put(decrypt_string.decrypt(new int[]{20075, 10, 15, 52, 14, 29, 14, 5, 31, 52, 10, 2,
                                15}), paramObject.optString(decrypt_string.decrypt(new int[]{28529, 16, 24, 21})));
                        dataObject.put(decrypt_string.decrypt(new int[]{13220, 197, 192, 251, 193, 210, 193, 202, 208,
                                251, 215, 203, 209, 214, 199, 193}),
                                LiveUriUtils.getQueryParam(uri, decrypt_string.decrypt(new int[]{5830, 181, 169, 179, 180,
                                        165, 163})));
                        dataObject.put(decrypt_string.decrypt(new int[]{65149, 28, 25, 34, 24, 11, 24, 19, 9, 34, 26, 25,
                                34, 17, 28, 31, 24, 17}),
                                LiveUriUtils.getQueryParam(uri, decrypt_string.decrypt(new int[]{62160, 183, 180, 143, 188,
                                        177, 178, 181, 188})));
                        dataObject.put(decrypt_string.decrypt(new int[]{64306, 83, 86, 109, 87, 68, 87, 92, 70, 109, 71,
                                92, 91, 93, 92, 109, 71, 65, 87, 64, 109, 91, 86}),
                                LiveUriUtils.getQueryParam(uri, decrypt_string.decrypt(new int[]{3740, 233, 242, 245, 243,
                                        242, 195, 233, 239, 249, 238, 195, 245, 248})));
                        dataObject.put(decrypt_string.decrypt(new int[]{49121, 128, 133, 190, 132, 151, 132, 143, 149,
                                190, 128, 145, 145, 190, 146, 136, 149, 132, 136, 133}), SdkManager.getInstance().getAppId());
                        dataObject.put(decrypt_string.decrypt(new int[]{11557, 68, 65, 122, 64, 83, 64, 75, 81, 122, 73,
                                76, 83, 64, 122, 81, 92, 85, 64}), decrypt_string.decrypt(new int[]{36894, 47}));
                        requestData.put(nestedDataKey, dataObject.toString());
                        requestInfo.put(nestedDataKey, dataObject.toString());
                    }

                    String infoValue = paramObject.optString(decrypt_string.decrypt(new int[]{63193, 186, 176, 189}));
                    requestInfo.put(decrypt_string.decrypt(new int[]{61140, 183, 166, 177, 181, 160, 189, 162, 177, 157,
                            144}), infoValue);
                    // Written before the map is completed, so this string holds only the nested
                    // data and the info value.
                    bundle.putString(decrypt_string.decrypt(new int[]{20590, 39, 43, 61, 34, 7, 24, 11, 43, 8, 8, 11,
                            13, 26, 47, 10, 58, 28, 15, 13, 5, 43, 22, 26, 28, 15, 61, 11, 28, 24, 7, 13, 11, 37, 11,
                            23}), requestInfo.toString());
                    requestData.put(decrypt_string.decrypt(new int[]{48071, 174, 180, 152, 168, 179, 175, 162, 181, 152,
                            164, 175, 166, 169, 169, 162, 171}), decrypt_string.decrypt(new int[]{63163, 206, 213, 210,
                            212, 213, 228, 218, 223}));
                    requestData.put(decrypt_string.decrypt(new int[]{1666, 244, 227, 238, 247, 231}), infoValue);
                    // Goes into the outer bundle as a Serializable HashMap of strings alongside
                    // the JSON form; it also carries a fixed value and a second copy of the info
                    // value.
                    bundle.putSerializable(decrypt_string.decrypt(new int[]{63345, 29, 24, 7, 20, 46, 20, 23, 23, 20, 18,
                            5, 46, 16, 21, 46, 29, 30, 22, 46, 20, 9, 5, 3, 16, 46, 28, 16, 1}), requestData);

                    String forwardedValue = LiveUriUtils.getQueryParam(uri, sharedParamKey);
                    // An empty value is not forwarded, so the outer bundle lacks that key.
                    if (!TextUtils.isEmpty(forwardedValue)) {
                        bundle.putString(sharedParamKey, forwardedValue);
                    }
                    String preferredValue = LiveUriUtils.getQueryParam(uri, decrypt_string.decrypt(new int[]{8530, 61, 37,
                            60, 55, 32, 13, 61, 34, 55, 60, 13, 59, 54}));
                    // Falls back to a second query parameter when the first is empty. The result
                    // is written even when both are empty.
                    if (TextUtils.isEmpty(preferredValue)) {
                        preferredValue = LiveUriUtils.getQueryParam(uri, decrypt_string.decrypt(new int[]{60498, 39, 33, 55,
                                32, 13, 59, 54}));
                    }
                    ux_bundle.putString(decrypt_string.decrypt(new int[]{48886, 151, 152, 149, 158, 153, 132, 169, 159,
                            146}), preferredValue);
                    ux_bundle.putString(decrypt_string.decrypt(new int[]{54472, 164, 161, 190, 173, 230, 161, 166, 188,
                            173, 166, 188, 230, 173, 176, 188, 186, 169, 230, 154, 141, 153, 157, 141, 155, 156, 151,
                            129, 140}), LiveUriUtils.getQueryParam(uri, decrypt_string.decrypt(new int[]{14619, 105, 126,
                            106, 110, 126, 104, 111, 68, 114, 127})));
                    // Read last, so any earlier exception in the block leaves it null and triggers
                    // the fallback below.
                    enterFromValue = LiveUriUtils.getQueryParam(uri, enterFromKey);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Falls back to the name derived from the ad type. For example, ad type 5 without the
            // query value gives the feed name from getEnterFromName.
            ux_bundle.putString(enterFromKey, TextUtils.isEmpty(enterFromValue)
                    ? getEnterFromName(AppUtils.getAdType(request)) : enterFromValue);
            final String enterMethod = getEnterMethodName(AppUtils.getAdType(request));
            ux_bundle.putString(decrypt_string.decrypt(new int[]{12651, 14, 5, 31, 14, 25, 52, 6, 14, 31, 3, 4, 15}),
                    enterMethod);
            // The final type: 103 stays 103, 101 or 102 with ad data stay 101 or 102, and every
            // other case holds the slot type.
            ux_bundle.putInt(decrypt_string.decrypt(new int[]{26643, 127, 122, 101, 118, 76, 99, 114, 125, 116, 127, 118,
                    76, 122, 125, 103, 118, 97, 114, 112, 103, 122, 124, 125, 76, 103, 106, 99, 118}), configLiveType);

            LogUtils.debug(logTag, decrypt_string.decrypt(new int[]{16449, 45, 53, 36, 123, 97}) + configLiveType);

            bundle.putBundle(decrypt_string.decrypt(new int[]{51169, 141, 136, 151, 132, 207, 136, 143, 149, 132, 143,
                    149, 207, 132, 153, 149, 147, 128, 207, 164, 175, 181, 164, 179, 190, 173, 168, 183, 164, 190, 164,
                    185, 181, 179, 160}), ux_bundle);

            String ruleJson = request.getRuleJson();

            // Adds an object carrying the live type under the rule node, and puts the node back
            // under the same key before the JSON is re-serialised. A missing node or invalid JSON
            // throws, the catch logs it, and the original rule JSON is kept.
            if (liveType != -1) {
                try {
                    if (!TextUtils.isEmpty(ruleJson)) {
                        final JSONObject ruleObject = new JSONObject(ruleJson);
                        final JSONObject liveObject = ruleObject.optJSONObject(ruleNodeKey);
                        final JSONObject contentObject = new JSONObject();
                        contentObject.put(liveTypeKey, liveType);
                        liveObject.put(decrypt_string.decrypt(new int[]{15620, 104, 109, 114, 97, 91, 103, 107, 105, 105,
                                97, 118, 103, 97, 91, 119, 96, 111, 91, 103, 113, 119, 112, 107, 105, 91, 116, 101, 118,
                                101, 105, 119}), contentObject);
                        ruleObject.remove(ruleNodeKey);
                        ruleObject.put(ruleNodeKey, liveObject);
                        ruleJson = ruleObject.toString();
                        LogUtils.debug(logTag, decrypt_string.decrypt(new int[]{19543, 50, 59, 36, 56, 34, 37, 52, 50,
                                109, 119}) + liveType);
                    }
                } catch (Exception e) {
                    LogUtils.debug(logTag, decrypt_string.decrypt(new int[]{48121, 156, 149, 156, 129, 154, 215, 215,
                            215}));
                }
            }

            // The merged string is built from the possibly rewritten rule JSON, so the live type
            // added above reaches the plugin.
            final String mergeObject = mergeJson(request, ruleJson, extraData);
            bundle.putString(decrypt_string.decrypt(new int[]{36657, 84, 82, 94, 92, 110, 93, 88, 71, 84, 110, 65, 80,
                    67, 80, 92, 66}), mergeObject);
        }
        return bundle;
    }

    /**
     * Returns 0 when this request id is already recorded with a positive value, when the live info
     * JSON is empty, or when it fails to parse. Otherwise it returns one integer field, and optInt
     * yields 0 when that field is absent.
     */
    private int parseInfoCount(final AdModel model) {
        final String json = model.getLiveInfoJson();
        final Integer hasRecord = AdRecordStore.get(model.getRequestId(), Integer.class);
        if (null != hasRecord && hasRecord > 0) {
            return 0;
        }
        if (TextUtils.isEmpty(json)) return 0;
        try {
            JSONObject jsonObject = new JSONObject(json);
            return jsonObject.optInt(decrypt_string.decrypt(new int[]{4915, 82, 70, 71, 91, 108, 65, 86, 68, 82, 65, 87,
                    108, 84, 92, 95, 87}));
        } catch (Throwable t) {
            LogUtils.warn(decrypt_string.decrypt(new int[]{46751, 203, 203, 211, 246, 233, 250, 204, 219, 244, 221, 237,
                    246, 251, 248, 250}), new Object[]{t});
        }
        return 0;
    }

    /**
     * Maps the ad type from AppUtils.getAdType to an entry-source name. Types 7, 8, 5 and 9 use
     * EnterFromMerge names, types 1, 2, 6 and the pair 3/4 use fixed decrypted names, and any
     * other type gets NO_VALUE.
     */
    public static String getEnterFromName(final int type) {
        if (type == 7) {
            return EnterFromMerge.AD_UNION_EXCITATION.lowerName();
        }
        if (type == 8) {
            return EnterFromMerge.AD_UNION_INSERT.lowerName();
        }
        if (type == 5) {
            return EnterFromMerge.AD_UNION_FEED.lowerName();
        }
        if (type == 9) {
            return EnterFromMerge.AD_UNION_DRAW.lowerName();
        }
        if (type == 1) {
            return decrypt_string.decrypt(new int[]{17735, 38, 35, 24, 50, 41, 46, 40, 41, 24, 37, 38, 41, 41, 34, 53});
        }
        if (type == 3 || type == 4) {
            return decrypt_string.decrypt(new int[]{9202, 147, 150, 173, 135, 156, 155, 157, 156, 173, 134, 157, 130,
                    132, 155, 151, 133});
        }
        if (type == 2) {
            return decrypt_string.decrypt(new int[]{21664, 193, 196, 255, 213, 206, 201, 207, 206, 255, 198, 207, 210,
                    205, 197, 210, 255, 201, 206, 211, 197, 210, 212});
        }
        if (type == 6) {
            return decrypt_string.decrypt(new int[]{35650, 35, 38, 29, 55, 44, 43, 45, 44, 29, 50, 35, 54, 33, 42});
        }
        return EnterFromMerge.NO_VALUE.lowerName();
    }

    /**
     * Type 5 maps to LIVE_CARD, types 1 to 4 and 6 to 9 map to LIVE_CELL, and anything else maps
     * to NO_VALUE.
     */
    public static String getEnterMethodName(final int type) {
        switch (type) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 6:
            case 7:
            case 8:
            case 9:
                return EnterMethod.LIVE_CELL.lowerName();
            case 5:
                return EnterMethod.LIVE_CARD.lowerName();
            default:
                return EnterMethod.NO_VALUE.lowerName();
        }
    }

    /**
     * Validates in a fixed order and returns the first code that applies. Null context or request
     * gives 5, a non-Activity context 7, a disabled display 5, an invalid request 6, a negative
     * time 8, and display type 1 gives 9. Only a request that passes every check is opened.
     */
    @Override
    public int launchLive(final Context context, final AdModel request, final Map<String, Object> extra) {
        long time = 0L;
        String token = decrypt_string.decrypt(new int[]{11764});
        if (null != extra) {
            try {
                // A missing time key unboxes null and throws. The catch then logs it, so the token
                // is never read and keeps its default, and time stays 0.
                time = (Long) extra.get(decrypt_string.decrypt(new int[]{20058, 40, 63, 45, 59, 40, 62, 5, 57, 53, 47,
                        52, 46, 62, 53, 45, 52}));
                token = (String) extra.get(decrypt_string.decrypt(new int[]{37480, 13, 30, 13, 6, 28, 55, 28, 9, 15}));
            } catch (Exception e) {
                LogUtils.errorMsg(e.toString());
            }
        }
        if (null == context || null == request) {
            return 5;
        }
        if (!(context instanceof Activity)) {
            return 7;
        }
        if (!DisplayConfig.isEnabled(request)) {
            return 5;
        }

        if (!isValidRequest(request)) {
            return 6;
        }
        if (time < 0) {
            return 8;
        }
        if (DisplayConfig.getType(request) == 1) {
            return 9;
        }
        // The token doubles as the event tag, so it becomes liveUrl and the tag of the reported
        // event.
        return openLiveWithDuration(context, request, token, time, extra);
    }

    /**
     * Unlike openLiveRoom, this method caches the request on every bridge call and sends no event
     * when there is no bridge. It also never shifts the result code, and a throwing deep link open
     * propagates to the caller.
     */
    private int openLiveWithDuration(final Context context, final AdModel request, final String eventTag, final long time, final Map<String, Object> extra) {
        final int originType = request.getSlotType();
        final boolean available = isAvailable();
        // Reported as 2 on success unless the slot-type-7 deep link below is opened, in which case
        // it becomes 7.
        int resultType = 2;
        if (!available) {
            // Same unavailable report as openLiveRoom: result type 1, and status 1 only for slot
            // type 7.
            sendEvent(request, eventTag, originType, 1, originType == 7 ? 1 : 2);
            return 1;
        }
        int resultCode;
        if (null != bridge) {
            final ParamBuilder builder = new ParamBuilder<>()
                    .put(decrypt_string.decrypt(new int[]{9521, 82, 94, 95, 69, 84, 73, 69}), context);
            final Bundle bundle = buildLiveBundle(context, request, time, extra);
            final ParamBuilder adBuilder = builder
                    .put(decrypt_string.decrypt(new int[]{58337, 131, 148, 143, 133, 141, 132}), bundle);
            resultCode = bridge.call(0, BridgeHelper.create().put(0, adBuilder).build(), Integer.class);
            cachedRequest = new SoftReference<>(request);
            liveUrl = eventTag;
            requestId = request.getSignatureKey();

            int status;
            if (resultCode == 0) {
                // The deep link is opened only on success, with deep link check 0, and for slot
                // type 7.
                if (openDeepLink(request) == 0 && originType == 7) {
                    new DeepLinkOpener().setTargetUrl(eventTag).open(context, request);
                    resultType = 7;
                }
                status = 0;
            } else {
                status = 3;
                // A bridge failure reports status 3 with the slot type as the result type.
                resultType = originType;
            }

            sendEvent(request, eventTag, originType, resultType, status);
        } else {
            // Returns 4 without reporting any event.
            resultCode = 4;
        }
        return resultCode;
    }

    /**
     * Starts from the bundle that buildBundle builds. The duration and the fixed flag are added
     * only when the ad has live info JSON, and a null value returns the bundle unchanged.
     */
    private Bundle buildLiveBundle(final Context context, final AdModel request, final long time, final Map<String, Object> extra) {
        final Bundle bundle = buildBundle(context, request, extra);
        if (null == request.getLiveInfoJson()) {
            return bundle;
        }

        bundle.putLong(decrypt_string.decrypt(new int[]{33457, 210, 194, 219, 159, 195, 212, 198, 208, 195, 213, 238,
                210, 222, 196, 223, 197, 213, 222, 198, 223, 238, 213, 196, 195, 208, 197, 216, 222, 223, 238, 220, 194}),
                time);
        bundle.putInt(decrypt_string.decrypt(new int[]{26075, 186, 181, 191, 169, 180, 178, 191, 245, 186, 171, 171,
                245, 186, 184, 175, 178, 173, 178, 175, 162, 245, 169, 190, 170, 174, 190, 168, 175, 132, 184, 180, 191,
                190}), 1);

        if (extra != null) {
            final String flagKey = decrypt_string.decrypt(new int[]{58874, 136, 159, 141, 155, 136, 158, 165, 150, 147,
                    140, 159, 165, 137, 153, 159, 148, 159});
            // Requires the key to be present with an Integer value of 1. A present key whose value
            // is null would throw while unboxing, and a non-Integer value would fail the cast.
            if (extra.containsKey(flagKey) && (Integer) extra.get(flagKey) == 1) {
                bundle.putInt(decrypt_string.decrypt(new int[]{23044, 104, 109, 114, 97, 91, 116, 107, 116, 113, 116,
                        91, 118, 97, 115, 101, 118, 96, 91, 101, 113, 112, 108}), 1);

                LogUtils.info(decrypt_string.decrypt(new int[]{4939, 57, 46, 60, 42, 57, 47, 10, 62, 63, 35, 13, 39, 42,
                        44}), decrypt_string.decrypt(new int[]{8515, 47, 42, 53, 99, 51, 44, 51, 99, 49, 38, 52, 99, 34,
                        54, 55, 43, 121, 99, 99, 114}));
            }
        }

        return bundle;
    }

    /** The ad whose room was opened last, when the live id it was opened with is the given one; null otherwise. */
    public AdModel findOpenedAd(long liveId) {
        // The soft reference may already have been cleared, which yields null just like never
        // having opened a room.
        AdModel request = cachedRequest != null ? cachedRequest.get() : null;
        // Compares the decimal string of the id with the stored text, so 42 matches "42" but not
        // "042".
        return request != null && String.valueOf(liveId).equals(request.getLiveId()) ? request : null;
    }

    @Override
    public boolean canHandle(final AdModel request) {
        // Uses the same check as the open paths, so a request accepted here also passes their
        // validity checks.
        return isValidRequest(request);
    }

    @Override
    public String getEntryTag() {
        return entryTag;
    }

    @Override
    public int getSkipCode(final AdModel request) {
        // Returns -1 for every request.
        return -1;
    }

    @Override
    @Deprecated
    public int getFallbackType(final AdModel request) {
        // Returns 2 for every request.
        return 2;
    }

    @Override
    protected boolean getEventSource() {
        return false;
    }

    /**
     * Returns 10 for an empty schema, 12 without a bridge, 11 when the plugin is unavailable and
     * 13 with no current activity. Once bridge operation 8 is reached, it returns 1 when the call
     * yields true, 10 when it yields false or null, and 14 when it throws.
     */
    @Override
    public int openLiveLink(final String schema) {
        if (TextUtils.isEmpty(schema)) {
            return 10;
        }
        if (null != bridge) {
            if (isAvailable()) {
                // The activity comes from SdkManager's current activity rather than from a caller,
                // so it is null when none is tracked.
                final Activity activity = SdkManager.getInstance().getCurrentActivity();
                if (null != activity) {
                    final ParamBuilder builder = new ParamBuilder<>()
                            .put(decrypt_string.decrypt(new int[]{14326, 149, 153, 152, 130, 147, 142, 130}), activity)
                            .put(decrypt_string.decrypt(new int[]{63269, 86, 70, 77, 64, 72, 64, 122, 80, 87, 76}), schema);

                    try {
                        final Boolean result = bridge.call(8, BridgeHelper.create().put(0, builder).build(), Boolean.class);
                        if (null != result && result) {
                            return 1;
                        }
                        return 10;
                    } catch (Exception e) {
                        return 14;
                    }
                } else {
                    return 13;
                }
            } else {
                return 11;
            }
        } else {
            return 12;
        }
    }

    @Override
    public int handleStateChange(final LiveAdEvent event, final boolean result) {
        // Ignores the event and always returns 0.
        return 0;
    }

    @Override
    public void onEvent(final String tag, final AdModel request, final long time) {
        // Passes the tag, ad and time straight to AdLiveMetrics' live-click report.
        AdLiveMetrics.reportLiveClick(tag, request, time);
    }

    @Override
    public void notifyVolumeState(final String event, final boolean mute) {
        // Silently does nothing without a bridge or with the plugin unavailable, so callers get no
        // signal that nothing was sent.
        if (null == bridge) return;
        if (!isAvailable()) return;
        Map<String, Object> params = new HashMap<>();
        params.put(decrypt_string.decrypt(new int[]{25295, 170, 183, 191, 174, 161, 171, 144, 162, 170, 187, 167, 160,
                171, 144, 161, 174, 162, 170}), event);
        // The mute flag is sent wrapped in a one-element Object array rather than as a plain
        // boolean.
        params.put(decrypt_string.decrypt(new int[]{62299, 62, 35, 43, 58, 53, 63, 4, 54, 62, 47, 51, 52, 63, 4, 43, 58,
                41, 58, 54}), new Object[]{mute});
        // Bridge operation 7 is called with null as the result class, and any return value is
        // discarded.
        bridge.call(7, BridgeHelper.create().put(0, params).build(), null);
    }
}
