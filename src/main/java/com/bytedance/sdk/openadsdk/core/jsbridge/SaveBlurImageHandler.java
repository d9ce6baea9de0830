/*
 * Handles a bridge request to decode an image from a payload URL, shrink it and pass it, with the
 * ad model and a numeric type code, to ViewUtils.analyzeBitmapAsync. When the analysis is started
 * the reply stays an empty JSON object. When the payload is null, the bitmap fails to decode or no
 * ad model was given, putResult writes code 1 and a message. Any throwable during the work is
 * swallowed and the reply is returned as built so far.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.bytedance.sdk.component.request2.BaseSyncHandler;
import com.bytedance.sdk.component.request2.JsCallback;
import com.bytedance.sdk.component.request2.RequestManager;
import com.bytedance.sdk.component.utils.BitmapUtils;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.device.AppUtils;
import com.bytedance.sdk.openadsdk.core.device.ViewUtils;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.common.decrypt_string;

import org.json.JSONObject;

public class SaveBlurImageHandler extends BaseSyncHandler<JSONObject, JSONObject> {

    /**
     * May be null; that case is reported through putResult rather than thrown.
     */
    private AdModel adInfo;

    public static void register(RequestManager requestManager, AdModel adInfo) {
        SaveBlurImageHandler handler = new SaveBlurImageHandler(adInfo);
        requestManager.register(decrypt_string.decrypt(new int[]{29339, 233, 254, 235, 244, 233, 239, 203, 247, 250, 226, 250, 249, 247, 254, 200, 248, 233, 254, 254, 245, 232, 243, 244, 239}), handler);
    }

    /**
     * Private, so instances come only from register.
     */
    private SaveBlurImageHandler(AdModel adInfo) {
        this.adInfo = adInfo;
    }

    @Override
    public JSONObject execute(JSONObject object, JsCallback callback) throws Exception {
        return saveBlurImage(object);
    }

    private JSONObject saveBlurImage(JSONObject data) {
        LogUtils.print(decrypt_string.decrypt(new int[]{16453, 23, 32, 53, 42, 55, 49, 21, 41, 36, 60, 36, 39, 41, 32, 22, 38, 55, 32, 32, 43, 54, 45, 42, 49, 8, 32, 49, 45, 42, 33}),
                decrypt_string.decrypt(new int[]{64299, 89, 78, 91, 68, 89, 95, 123, 71, 74, 82, 74, 73, 71, 78, 120, 72, 89, 78, 78, 69, 88, 67, 68, 95, 11}));
        JSONObject result = new JSONObject();
        // A null payload is rejected before any decoding.
        if (data == null) {
            putResult(result, 1, decrypt_string.decrypt(new int[]{55990, 198, 215, 196, 215, 219, 197, 150, 223, 197, 150, 216, 195, 218, 218}));
            return result;
        }
        try {
            // optString returns an empty string for a missing key, so decode never receives null
            // from here.
            String url = data.optString(decrypt_string.decrypt(new int[]{29276, 53, 49, 61, 59, 57}));
            String type = data.optString(decrypt_string.decrypt(new int[]{7641, 173, 160, 169, 188}));
            Bitmap bitmap = BitmapUtils.decode(url);
            if (bitmap != null) {
                if (adInfo != null) {
                    // Integer division by 6 on each side: 1200x900 becomes 200x150, and an image
                    // narrower than 6 pixels gets width 0.
                    Bitmap scale = BitmapUtils.scale(bitmap, bitmap.getWidth() / 6, bitmap.getHeight() / 6);
                    // The asynchronous call returns no status, so success leaves the reply with no
                    // code field.
                    ViewUtils.analyzeBitmapAsync(SdkContext.getContext(), adInfo, AppUtils.getExtraString(adInfo), decrypt_string.decrypt(new int[]{55264, 144, 140, 129, 153, 129, 130, 140, 133, 191, 147, 136, 143, 151, 191, 147, 148, 129, 148, 149, 147}), scale, true, typeToCode(type));
                } else {
                    putResult(result, 1, decrypt_string.decrypt(new int[]{63641, 244, 248, 237, 252, 235, 240, 248, 245, 212, 252, 237, 248, 185, 240, 234, 185, 247, 236, 245, 245}));
                }
            } else {
                putResult(result, 1, decrypt_string.decrypt(new int[]{32326, 47, 43, 39, 33, 35, 4, 39, 53, 35, 112, 114, 102, 50, 41, 102, 4, 47, 50, 43, 39, 54, 102, 35, 52, 52, 41, 52}));
            }
        } catch (Throwable ignored) {
        }
        return result;
    }

    /**
     * Writes the same two keys each time, so a later call would overwrite an earlier one; a null
     * target is ignored and a put failure only logs the message.
     */
    private void putResult(JSONObject json, int code, String message) {
        if (json == null) return;
        try {
            json.put(decrypt_string.decrypt(new int[]{16348, 191, 179, 184, 185}), code);
            json.put(decrypt_string.decrypt(new int[]{38328, 219, 215, 220, 221, 245, 203, 223}), message);
        } catch (Exception e) {
            LogUtils.print(decrypt_string.decrypt(new int[]{364, 62, 9, 28, 3, 30, 24, 60, 0, 13, 21, 13, 14, 0, 9, 63, 15, 30, 9, 9, 2, 31, 4, 3, 24, 33, 9, 24, 4, 3, 8}), message);
        }

    }

    /**
     * Maps the type string to a code: 2 or 3 for two exact, case-sensitive matches, and 0 for
     * anything else, including null or empty.
     */
    private int typeToCode(String type) {
        if (TextUtils.isEmpty(type)) {
            return 0;
        }
        if (decrypt_string.decrypt(new int[]{54176, 214, 201, 196, 197, 207}).equals(type)) {
            return 2;
        } else if (decrypt_string.decrypt(new int[]{33259, 136, 138, 133, 157, 138, 152}).equals(type)) {
            return 3;
        }
        return 0;
    }
}
