/*
 * Opens a web page in the SDK's delegate activity when a page script asks for it. register wires
 * one handler, holding the given Context and AdModel, into the RequestManager. execute reads a URL
 * and a title from the call's JSON and passes them with the Context to
 * TTDelegateActivity.showWebPage. It returns null on every path.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.component.request2.BaseSyncHandler;
import com.bytedance.sdk.component.request2.JsCallback;
import com.bytedance.sdk.component.request2.RequestManager;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.activity.base.TTDelegateActivity;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.common.decrypt_string;

import org.json.JSONObject;

public class JsOpenActivityHandler extends BaseSyncHandler<JSONObject, JSONObject> {
    private Context context;
    private AdModel adData;

    public JsOpenActivityHandler(Context context, AdModel adData) {
        this.context = context;
        this.adData = adData;
    }

    public static void register(RequestManager requestManager, Context context, AdModel adData) {
        final JsOpenActivityHandler jsHandler = new JsOpenActivityHandler(context,adData);
        requestManager.register(decrypt_string.decrypt(new int[]{25525, 218, 197, 208, 219, 251, 208, 194, 246, 218, 216, 216, 218, 219, 226, 208, 215, 229, 212, 210, 208}), jsHandler);
    }

    @Override
    public JSONObject execute(JSONObject data, JsCallback callback) throws Exception {
        try {
            final String tUrlKey = decrypt_string.decrypt(new int[]{47272, 223, 205, 202, 247, 221, 218, 196});
            // optString gives an empty string for a missing key, so a call without a URL takes the
            // early return below instead of throwing.
            final String tUrl = data.optString(tUrlKey);
            final String titleKey = decrypt_string.decrypt(new int[] {45777, 166, 180, 179, 142, 165, 184, 165, 189, 180});
            String title = data.optString(titleKey);
            if (TextUtils.isEmpty(tUrl)) {
                return null;
            }
            // A missing or empty title is replaced by a fixed default string before the page is
            // shown.
            if (TextUtils.isEmpty(title)) {
                title = decrypt_string.decrypt(new int[] {22222});
            }
            TTDelegateActivity.showWebPage(context,tUrl,title);

        } catch (Throwable e) {
            // Any failure, including one inside showWebPage, is logged as a warning with the
            // exception message; the call still returns null.
            LogUtils.warn(decrypt_string.decrypt(new int[]{47199, 16, 47, 58, 49, 17, 58, 40, 8, 58, 61, 15, 62, 56, 58, 18, 58, 43, 55, 48, 59}), decrypt_string.decrypt(new int[]{50382, 163, 171, 186, 166, 161, 170, 244}) + e.getMessage());
        }
        return null;
    }
}
