/*
 * Answers a web-view bridge request by reading a list of keys from the request parameters, looking
 * each one up in the plugin's state store under the placement id given at construction, and
 * posting the collected values back as a SUCCESS event. handle runs the lookup only when the
 * request method matches one fixed name. Every call returns a Result holding null, because the
 * answer travels through postEvent rather than the return value. Missing parameters yield
 * PARAM_ERROR, and JSON errors yield FAILURE.
 */
package com.qq.e.comm.plugin.action.handler;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.webview.AdWebView;
import com.qq.e.comm.plugin.urlaction.ActionEvent;
import com.qq.e.comm.plugin.urlaction.ActionRequest;
import com.qq.e.comm.plugin.urlaction.Result;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.core.json.ConfigStore;
import com.qq.ads.comm.plugin.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArrayMappingHandler extends ActionProcessor {
    /**
     * Passed as the second argument of each getWithKey lookup, and fixed for the life of the
     * handler.
     */
    private String posId;

    public ArrayMappingHandler(String posId) {
        this.posId = posId;
    }

    // Looks up each requested key in the state store for this placement and posts the values back.
    private void resolveArray(AdWebView webView, ActionRequest request) {
        String val = decrypt_string.decrypt(new int[]{29842});
        try {
            JSONObject reqParams = request.getParams();
            if (reqParams == null) {
                webView.getBridge().postEvent(new ActionEvent(request, ActionEvent.EventType.PARAM_ERROR, val));
                return;
            }
            JSONObject valueMap;
            // getJSONArray throws JSONException when the key is absent or its value is not an
            // array. That exception lands in the catch below and posts FAILURE.
            JSONArray keyArray = reqParams.getJSONArray(decrypt_string.decrypt(new int[]{513, 114, 100, 117, 117, 104,
                    111, 102, 114}));
            JSONObject jsonData = new JSONObject();
            if (keyArray != null) {
                ConfigStore store = PluginManager.getInstance().getStateStore();
                valueMap = new JSONObject();
                // Example: keys [a, b] produce {a: store value for a, b: store value for b}. A key
                // listed twice is looked up again and overwrites its first entry.
                for (int i = 0; i < keyArray.length(); i++) {
                    String key = keyArray.getString(i);
                    valueMap.put(key, store.getWithKey(key, this.posId));
                }
                // The response carries the value map under one key and a 0 status under another.
                jsonData.put(decrypt_string.decrypt(new int[]{677, 193, 196, 209, 196}), valueMap);
                jsonData.put(decrypt_string.decrypt(new int[]{58714, 57, 53, 62, 63}), 0);
            }
            // When the array branch ran, this event carries the map and the status. Otherwise it
            // carries an empty object.
            webView.getBridge().postEvent(new ActionEvent(request, ActionEvent.EventType.SUCCESS, jsonData));
        } catch (JSONException e) {
            Logger.logError(decrypt_string.decrypt(new int[]{19376, 243, 223, 221, 221, 223, 222, 227, 213, 194, 198, 217,
                    211, 213, 248, 209, 222, 212, 220, 213, 194}),
                    decrypt_string.decrypt(new int[]{43951, 229, 220, 192, 193, 143, 202, 215, 204, 202, 223, 219, 198,
                    192, 193, 142}));
            webView.getBridge().postEvent(new ActionEvent(request, ActionEvent.EventType.FAILURE, val));
        }
    }

    @Override
    public Result<String> handle(AdWebView webView, ActionRequest request) {
        String method = request.getMethod();
        if (method.equals(decrypt_string.decrypt(new int[]{62902, 209, 211, 194, 245, 217, 216, 194, 196, 217, 218, 229,
                211, 196, 192, 211, 196, 229, 211, 194, 194, 223, 216, 209, 197}))) {
            resolveArray(webView, request);
        }
        // The returned value is always null; the caller learns the outcome only from the posted
        // event.
        return new Result<>(null);
    }

    public String getActionName() {
        return decrypt_string.decrypt(new int[]{21304, 95, 92, 76, 91, 87, 85, 85, 87, 86});
    }
}
