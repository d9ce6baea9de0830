package com.qq.e.comm.plugin.action.handler;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.webview.AdWebView;
import com.qq.e.comm.plugin.urlaction.ActionRequest;
import com.qq.ads.comm.plugin.util.HttpUtil;

import org.json.JSONObject;

public class AudioActionHandler extends AbstractAction {
    private AudioActionHandler() {
    }

    /**
     * Holder idiom: the instance is created when AudioActionHolder is first loaded, and class
     * initialisation guarantees there is only one.
     */
    public static AudioActionHandler getInstance() {
        return AudioActionHolder.INSTANCE;
    }

    @Override
    public String getActionName() {
        return decrypt_string.decrypt(new int[]{38949, 85, 76, 75, 66});
    }

    @Override
    public void handle(AdWebView adWebView, ActionRequest request) {
        JSONObject params = request.getParams();
        if (params != null && params.has(decrypt_string.decrypt(new int[]{34830, 123, 124, 98}))) {
            String url = params.optString(decrypt_string.decrypt(new int[]{34830, 123, 124, 98}));
            // The flag defaults to false when it is absent or not a boolean.
            boolean mute = params.optBoolean(decrypt_string.decrypt(new int[]{19156, 189, 185, 164}), false);
            // has() is true even for a key whose value is an empty string, so this check keeps an
            // empty URL from being requested.
            if (!TextUtils.isEmpty(url)) {
                HttpUtil.get(url, mute);
            }
        }
    }

    private static final class AudioActionHolder {
        static final AudioActionHandler INSTANCE = new AudioActionHandler();
    }
}
