/*
 * Forwards ad and deep-link data to the Bridge held by SdkManager, using a separate numeric call
 * code for each operation and packing the arguments into a ParamBuilder placed at slot 0 of a
 * BridgeHelper. The senders return silently when no bridge is available. sendMarketInterceptor
 * builds a MarketInterceptor that, when invoked, adjusts one flag in the parameter map, passes the
 * map to a stored AdRecordHandler and then to BaseClickAction, and files a report when the map is
 * null. putCallbackIntoMap adds a click listener to such a map, and openDeepLink starts an
 * activity for a URI and reports success as a boolean.
 */
package com.bytedance.sdk.openadsdk.core.oe.bridge;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.bridge.proto.value.builder.BridgeHelper;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdRecordStore;
import com.bytedance.sdk.openadsdk.core.SdkConstants;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.click.BaseClickAction;
import com.bytedance.sdk.openadsdk.core.device.AppUtils;
import com.bytedance.sdk.openadsdk.core.device.ParamBuilder;
import com.bytedance.sdk.openadsdk.core.net.ReportManager;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.api.nativead.listener.AdRecordHandler;
import com.common.decrypt_string;
import com.ss.android.download.api.config.IDownloadButtonClickListener;
import com.ss.android.downloadad.api.download.MarketInterceptor;

import java.util.Map;

import org.json.JSONObject;

public class DeepLinkBridge {

    /**
     * Sends the value under a single key through call code 26; does nothing when there is no
     * bridge.
     */
    public static void sendIntValue(int value) {
        Bridge bridge = SdkManager.getInstance().getBridge();
        if (bridge == null) return;
        bridge.call(26, BridgeHelper.create()
                .put(0, new ParamBuilder<>()
                        .put(decrypt_string.decrypt(new int[]{62732, 104, 99, 123, 98, 96, 99, 109, 104, 65, 99, 104, 105}), value))
                .build(), Void.class);
    }

    /**
     * Unlike the senders, it takes the bridge as an argument; a null bridge gives 0, otherwise the
     * Integer result of call code 27 is unboxed.
     */
    public static int getBridgeInt(Bridge bridge) {
        if (bridge == null) return 0;
        return (int) bridge.call(27, BridgeHelper.defaultValues, Integer.class);
    }

    /**
     * Uses call code 28; the interceptor sent with the download flag can be null when
     * createMarketInterceptor declines, and it is still sent.
     */
    public static void sendMarketInterceptor(AdModel model, boolean deepLinkFlag, boolean download) {
        Bridge bridge = SdkManager.getInstance().getBridge();
        if (bridge == null) return;
        MarketInterceptor interceptor = createMarketInterceptor(model, deepLinkFlag);
        bridge.call(28, BridgeHelper.create()
                .put(0, new ParamBuilder<>()
                        .put(decrypt_string.decrypt(new int[]{9379, 202, 208, 230, 205, 194, 193, 207, 198, 236, 211, 211,
                                204, 226, 214, 215, 204, 231, 204, 212, 205, 207, 204, 194, 199}), download)
                        .put(decrypt_string.decrypt(new int[]{21233, 149, 158, 134, 159, 157, 158, 144, 149, 188, 144, 131, 154,
                                148, 133, 184, 159, 133, 148, 131, 146, 148, 129, 133, 158, 131}), interceptor))
                .build(), Void.class);
    }

    /**
     * Returns null, before any lookup, for a null model, an empty signature key or a VERSION_CODE
     * below 6400 (for example 6300). Values are copied into finals so the anonymous interceptor
     * can use them after this method returns.
     */
    private static MarketInterceptor createMarketInterceptor(AdModel model, boolean deepLinkFlag) {
        if (model == null) return null;
        final String signatureKey = model.getSignatureKey();
        if (TextUtils.isEmpty(signatureKey)) return null;
        if (!(SdkConstants.VERSION_CODE >= 6400)) return null;
        final String progressInfo = model.getProgressInfo();
        final String hashKey = model.getHashKey();
        // The handler must have been stored earlier under the same signature key; this method only
        // reads it.
        final AdRecordHandler handler = AdRecordStore.get(signatureKey,
            AdRecordHandler.class);
        // An interceptor is only created for a stored record with a third-party id and common type 1
        if (handler == null || TextUtils.isEmpty(model.getThirdPartyId()) ||
            model.getCommonInfo().getStrategyType() != 1) {
            // Logs an error and gives up when the stored handler, the third-party id or strategy
            // type 1 is missing.
            LogUtils.error(decrypt_string.decrypt(new int[]{56677, 29, 2, 6, 58, 1, 10, 3}),
                    decrypt_string.decrypt(new int[]{14278, 181, 169, 171, 163, 178, 174, 175, 168, 161, 230, 175, 168,
                    176, 167, 170, 175, 162}));
            return null;
        }
        return new MarketInterceptor() {
            @Override
            public Map<String, Object> interceptObmMarket(Map<String, Object> obmParamMap) {
                if (obmParamMap != null) {
                    LogUtils.debug(decrypt_string.decrypt(new int[]{11998, 166, 185, 189, 129, 186, 177, 184}),
                            decrypt_string.decrypt(new int[]{18176, 105, 110, 116, 101, 114, 77, 97, 114}));
                    String activeKey = decrypt_string.decrypt(new int[]{18643, 186, 160, 140, 177, 166, 167, 167, 188,
                            189});
                    // With deepLinkFlag false the flag is forced to false before it is read, so
                    // activeObj is then Boolean false; with the flag true, activeObj is whatever
                    // the caller put there, possibly null.
                    if (!deepLinkFlag) {
                        obmParamMap.put(activeKey, false);
                    }
                    // Read before handler.handle so that BaseClickAction receives the value as it
                    // stood before the handler ran.
                    final Object activeObj = obmParamMap.get(activeKey);
                    handler.handle(100, obmParamMap);
                    BaseClickAction.handle(obmParamMap, activeObj, progressInfo, hashKey);
                    return obmParamMap;
                }
                // A null map is not passed on; it is only reported with the captured progress info
                // and hash key.
                ReportManager.getInstance().reportObjects(false, false,
                        decrypt_string.decrypt(new int[]{52908, 220, 205, 222, 205, 193, 140, 197, 223, 140,
                        194, 217, 192, 192}), progressInfo, hashKey);
                return obmParamMap;
            }
        };
    }

    /**
     * Returns before building anything when the bridge or jsonObject is null. Uses call code 29;
     * the tag and label go alongside several fixed string values, a fixed true and a fixed false,
     * with the JSON object last.
     */
    public static void sendEventWithJson(String commonEventTag, String commonEventLabel, JSONObject jsonObject) {
        Bridge bridge = SdkManager.getInstance().getBridge();
        if (bridge == null) return;
        if (jsonObject == null) return;
        bridge.call(29, BridgeHelper.create()
                .put(0, new ParamBuilder<>()
                        .put(decrypt_string.decrypt(new int[]{64778, 105, 102, 99, 105, 97, 72, 127, 126, 126, 101, 100, 94,
                                107, 109}), commonEventTag)
                        .put(decrypt_string.decrypt(new int[]{13243, 216, 215, 210, 216, 208, 242, 207, 222, 214, 239, 218,
                                220}), commonEventLabel)
                        .put(decrypt_string.decrypt(new int[]{59150, 109, 98, 103, 109, 101, 93, 122, 111, 124, 122, 66, 111,
                                108, 107, 98}),
                                decrypt_string.decrypt(new int[]{20143, 204, 195, 198, 204, 196, 240, 220, 219, 206, 221, 219}))
                        .put(decrypt_string.decrypt(new int[]{9104, 243, 252, 249, 243, 251, 211, 255, 254, 228, 249, 254,
                                229, 245, 220, 241, 242, 245, 252}),
                                decrypt_string.decrypt(new int[]{9411, 160, 175, 170, 160, 168, 156, 160, 172, 173, 183, 170, 173,
                                182, 166}))
                        .put(decrypt_string.decrypt(new int[]{19914, 169, 166, 163, 169, 161, 154, 171, 191, 185, 175, 134,
                                171, 168, 175, 166}),
                                decrypt_string.decrypt(new int[]{15390, 125, 114, 119, 125, 117, 65, 110, 127, 107, 109, 123}))
                        .put(decrypt_string.decrypt(new int[]{16239, 28, 27, 0, 29, 14, 8, 10, 43, 10, 1, 22, 35, 14, 13, 10,
                                3}),
                                decrypt_string.decrypt(new int[]{10295, 83, 88, 64, 89, 91, 88, 86, 83, 104, 81, 86, 94, 91, 82, 83}))
                        .put(decrypt_string.decrypt(new int[]{21993, 138, 133, 128, 138, 130, 160, 135, 154, 157, 136, 133,
                                133, 165, 136, 139, 140, 133}),
                                decrypt_string.decrypt(new int[]{21357, 14, 1, 4, 14, 6, 50, 4, 3, 30, 25, 12, 1, 1}))
                        .put(decrypt_string.decrypt(new int[]{50581, 252, 230, 208, 251, 244, 247, 249, 240, 214, 249,
                                252, 246, 254, 208, 227, 240, 251, 225}), true)
                        .put(decrypt_string.decrypt(new int[]{2037, 156, 134, 176, 155, 148, 151, 153, 144, 163, 198, 176,
                                131, 144, 155, 129}), false)
                        .put(decrypt_string.decrypt(new int[]{53777, 116, 105, 101, 99, 112, 84, 103, 116, 127, 101, 94, 115,
                                123, 116, 114, 101}), jsonObject)
                ).build(), Void.class);

    }

    /**
     * Same shape as sendIntValue but with call code 30 and its own key.
     */
    public static void sendIntFlag(int flag) {
        final Bridge bridge = SdkManager.getInstance().getBridge();
        if (bridge == null) return;
        bridge.call(30, BridgeHelper.create()
                .put(0, new ParamBuilder<>()
                        .put(decrypt_string.decrypt(new int[]{56398, 42, 33, 57, 32, 34, 33, 47, 42, 29, 45, 43, 32, 43}), flag))
                .build(), Void.class);
    }

    /**
     * Does nothing when VERSION_CODE is below 4400 or either argument is null. An existing
     * non-null value under the key is kept, so the first listener stays: a second call with
     * another listener leaves the map unchanged.
     */
    public static void putCallbackIntoMap(Map<String, Object> obmParamMap, IDownloadButtonClickListener callback) {
        if (!(SdkConstants.VERSION_CODE >= 4400)) {
            return;
        }
        if (obmParamMap == null || callback == null) return;
        String key = decrypt_string.decrypt(new int[]{8332, 232, 227, 251, 226, 224, 227, 237, 232, 206, 249, 248,
                248, 227, 226, 207, 224, 229, 239, 231, 192, 229, 255, 248, 233, 226, 233, 254});
        if (obmParamMap.get(key) != null) return;
        obmParamMap.put(key, callback);
    }

    /**
     * Returns false for a null context or any Throwable, including one from tryOpenDeepLink, from
     * Uri.parse given null, or from startActivity when no activity can handle the intent.
     */
    public static boolean openDeepLink(Context context, String sdkSettingDpl, AdModel model, String extra, boolean deepLinkFlag) {
        if (context == null) return false;
        try {
            // Runs before the intent is built and its result is ignored, so it has already run
            // when the launch later fails.
            AppUtils.tryOpenDeepLink(deepLinkFlag, false, model, extra);
            Uri uri = Uri.parse(sdkSettingDpl);
            final Intent intent = new Intent(decrypt_string.decrypt(new int[]{44947, 242, 253, 247, 225, 252, 250, 247, 189, 250, 253, 231, 246,
                    253, 231, 189, 242, 240, 231, 250, 252, 253, 189, 197, 218, 214, 196}));
            intent.setData(uri);
            // Needed because the context may not be an Activity; starting an activity from a
            // non-activity context without this flag throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The raw string is sent as an extra as well as being set as the intent data.
            intent.putExtra(decrypt_string.decrypt(new int[]{10729, 134, 153, 140, 135, 182, 156, 155, 133}), sdkSettingDpl);
            context.startActivity(intent);
            return true;
        } catch (Throwable ignored) {
            return false;
        }
    }
}
