/*
 * Decides how a WebView resource request is answered. createResult classifies the URL with
 * ResourceRequest.parseType. Images, and non-image URLs matching one of the AdModel's
 * MaterialItems, are served from ResourceCache as type-5 ResourceResults; anything else goes to
 * the caller's ResourceLoader. loadWebResource wraps the cached stream in a WebResourceResponse
 * and, from Lollipop on, adds one response header.
 */
package com.bytedance.sdk.openadsdk.core.nativeexpress.payload;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.bytedance.sdk.component.adexpress.cache2.ResourceResult;
import com.bytedance.sdk.component.adexpress.util.ResourceRequest;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.MaterialItem;
import com.common.decrypt_string;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public final class WebResourceHelper {

    /**
     * Returns null for an empty URL, or when nothing was served from the cache and no loader was
     * given.
     */
    public static ResourceResult createResult(WebView webView, AdModel tmBaseExpInfo, String url, ResourceLoader loader) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        ResourceRequest.ResourceType requestType = ResourceRequest.parseType(url);

        // Material matching runs only when a loader exists and is enabled, but images are served
        // from the cache whatever the loader's state.
        boolean intercept = null != loader && loader.isEnabled();

        MaterialItem mtl = null;
        if (requestType != ResourceRequest.ResourceType.IMAGE && intercept && null != tmBaseExpInfo) {

            for (MaterialItem item : tmBaseExpInfo.getMaterialItems()) {

                if (TextUtils.isEmpty(item.getUrl()) || TextUtils.isEmpty(url)) {
                    continue;
                }

                String originUrl = item.getUrl();
                // Both URLs have the same fixed leading prefix rewritten to another fixed string,
                // so two addresses that differ only in that prefix still compare equal.
                if (originUrl.startsWith(decrypt_string.decrypt(new int[]{36623, 103, 123, 123, 127, 124}))) {
                    originUrl = originUrl.replaceFirst(decrypt_string.decrypt(new int[]{36623, 103, 123, 123, 127, 124}), decrypt_string.decrypt(new int[]{42362, 18, 14, 14, 10}));
                }

                // Recomputed from url on every pass, so each MaterialItem is compared against the
                // same normalised target.
                String targetUrl = url;
                if (targetUrl.startsWith(decrypt_string.decrypt(new int[]{36623, 103, 123, 123, 127, 124}))) {
                    targetUrl = targetUrl.replaceFirst(decrypt_string.decrypt(new int[]{36623, 103, 123, 123, 127, 124}), decrypt_string.decrypt(new int[]{42362, 18, 14, 14, 10}));
                }

                // The first matching item wins, and later duplicates are never looked at.
                if (targetUrl.equals(originUrl)) {
                    mtl = item;
                    break;
                }
            }
        }

        ResourceResult result = null;
        if (requestType == ResourceRequest.ResourceType.IMAGE) {
            result = new ResourceResult();
            result.setType(5);
            // The MIME value comes from NativeExpressJson.getMaterialValue, which is called even
            // when tmBaseExpInfo is null.
            String mime = NativeExpressJson.getMaterialValue(tmBaseExpInfo, url);
            result.setResponse(loadWebResource(url, mime));
            return result;
        } else if (null != mtl) {
            result = new ResourceResult();
            // For a matched material, the item's cache key is passed in the mime parameter, which
            // loadWebResource forwards as openStream's second argument.
            result.setResponse(loadWebResource(url, mtl.getCacheKey()));
            result.setType(5);
            return result;
        }

        // Anything unserved by the cache is delegated to the loader with a fixed extra string,
        // even when the loader reported itself disabled.
        return null != loader ? loader.resolve(url, requestType, decrypt_string.decrypt(new int[]{18898})) : null;
    }

    /**
     * Returns null for an empty URL, a null stream, or an exception thrown before the response is
     * built. If adding the header throws instead, the error is logged and the already-built
     * response is still returned.
     */
    private static WebResourceResponse loadWebResource(String url, String mime) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        WebResourceResponse response = null;
        try {
            InputStream is = com.bytedance.sdk.openadsdk.net.ResourceCache.openStream(url, mime);
            if (null == is) {
                return response;
            }
            // The MIME type is always the IMAGE type's string, including for matched non-image
            // materials.
            String type = ResourceRequest.ResourceType.IMAGE.getType();
            String encrypt = decrypt_string.decrypt(new int[]{50293, 0, 1, 19, 88, 77});
            response = new WebResourceResponse(type, encrypt, is);
            // Response headers can only be read and set from API 21, so older devices get the
            // response without the extra header.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                return response;
            }
            Map<String, String> map = response.getResponseHeaders();
            // A freshly built response may have no header map, so an empty one is made before
            // adding the header.
            if (null == map) {
                map = new HashMap<>();
            }
            map.put(decrypt_string.decrypt(new int[]{4173, 12, 46, 46, 40, 62, 62, 96, 14, 34, 35, 57, 63, 34, 33, 96, 12, 33, 33, 34, 58, 96, 2, 63, 36, 42, 36, 35}), decrypt_string.decrypt(new int[]{27514, 80}));
            response.setResponseHeaders(map);
        } catch (Throwable throwable) {
            LogUtils.logError(decrypt_string.decrypt(new int[]{16119, 180, 150, 148, 159, 146, 190, 153, 131, 146, 133, 148, 146, 135, 131, 162, 131, 158, 155}), decrypt_string.decrypt(new int[]{25278, 217, 219, 202, 158, 215, 211, 223, 217, 219, 158, 233, 219, 220, 236, 219, 205, 209, 203, 204, 221, 219, 236, 219, 205, 206, 209, 208, 205, 219, 158, 219, 204, 204, 209, 204}), throwable);
        }

        return response;
    }

    /**
     * Callback supplied by the caller: isEnabled gates material matching, and resolve handles
     * every request not served from the cache.
     */
    public interface ResourceLoader {
        boolean isEnabled();

        ResourceResult resolve(String url, ResourceRequest.ResourceType type, String extra);
    }

}
