/*
 * Static helpers that hand request URLs and payloads to the bridge stored in registry, if one was
 * registered. applyUrlAndHeaders calls method id 1 and may rewrite the URL and add headers.
 * sendPayload and sendJsonPayload encode content with TextCodec and pass it under a single map key
 * to ids 2 and 3. With no registry, each helper returns without effect.
 */
package com.bytedance.sdk.openadsdk.x;

import android.text.TextUtils;

import com.bytedance.sdk.component.download.file.BaseRequest;
import com.bytedance.sdk.component.utils.TextCodec;
import com.bytedance.sdk.openadsdk.core.payload.Payload;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class MessageBridge extends BridgeBase{
    /**
     * Written by BridgeDispatcher when registering or unregistering, and read through getRegistry;
     * it is neither synchronized nor volatile.
     */
    public static BridgeInvoker registry;

    @Override
    public String getBridgeName() {
        return decrypt_string.decrypt(new int[]{14701,3,8,25});
    }

    /**
     * Expects id 1 to return a Map; a null result or a missing entry keeps the given URL, so a
     * result holding only headers adds those headers and returns the original url.
     */
    public static String applyUrlAndHeaders(BaseRequest request, String url) {
        BridgeInvoker registry = BridgeDispatcher.getRegistry(decrypt_string.decrypt(new int[]{17901,131,136,153}));
        if (registry == null) {
           return url;
        }
        Map<String, Object> result = registry.call(1, url);
        if (result == null) {
            return url;
        }
        String newUrl = (String) result.get(decrypt_string.decrypt(new int[]{61859,214,209,207}));
        // A null or empty replacement is ignored rather than blanking the request URL.
        if (!TextUtils.isEmpty(newUrl)) {
            url = newUrl;
        }
        Object headersValue = result.get(decrypt_string.decrypt(new int[]{41878,254,243,247,242,243,228}));
        if (headersValue != null) {
            Map<String, Object> headers = (Map<String, Object>) headersValue;
            // Header values must be Strings; any other type throws ClassCastException from the
            // cast.
            for (String name : headers.keySet()) {
                request.addHeader(name, (String) headers.get(name));
            }
        }
        return url;
    }

    public static void sendPayload(Payload payload) {
        String registry = decrypt_string.decrypt(new int[]{16407,121,114,99});
        try {
            BridgeInvoker invoker = BridgeDispatcher.getRegistry(registry);
            if (invoker == null) {
                return;
            }
            // A null payload or null content throws here, and the outer catch swallows it.
            String encoded = TextCodec.encode(payload.getContent().toString()).toString();
            Map<String, Object> params = new HashMap<>();
            try {
                params.put(decrypt_string.decrypt(new int[]{33359,45,32,43,54}), encoded);
                // The return value is ignored, and any throwable is swallowed so that sending
                // never disturbs the caller.
                invoker.call(2, params);
            } catch (Throwable th) {
                return;
            }
        } catch (Throwable th) {
            return;
        }

    }

    public static void sendJsonPayload(JSONObject param) {
        String registry = decrypt_string.decrypt(new int[]{10950,168,163,178});
        try {
            BridgeInvoker invoker = BridgeDispatcher.getRegistry(registry);
            // Unlike sendPayload, a null JSON object is checked up front and simply skipped.
            if (invoker != null && param != null) {
                String encoded = TextCodec.encode(param.toString()).toString();
                Map<String, Object> params = new HashMap<>();
                try {
                    params.put(decrypt_string.decrypt(new int[]{43282,112,125,118,107}), encoded);
                    invoker.call(3, params);
                } catch (Throwable th) {
                }
            }
        } catch (Throwable th) {
        }
    }
}
