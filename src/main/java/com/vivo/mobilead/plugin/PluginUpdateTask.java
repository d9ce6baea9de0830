/*
 * Asks the server for a plugin update and reports the result to a listener. The constructor builds
 * a request carrying the plugin version, target API level and URI-encoded app id, parsed by
 * RawJsonParser. call runs the request, re-parses the returned JSON text and passes a nested
 * object's string form to onSuccess when the status code is 1. A RequestException goes to
 * onFailure, and other exceptions leave call.
 */
package com.vivo.mobilead.plugin;

import android.net.Uri;

import com.common.decrypt_string;
import com.vivo.mobilead.bridge.PluginInterface;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.model.RequestUrls;
import com.vivo.mobilead.network.HttpRequester;
import com.vivo.mobilead.network.ParamsRequest;
import com.vivo.mobilead.network.RequestException;
import com.vivo.mobilead.parser.RawJsonParser;

import java.util.HashMap;
import java.util.concurrent.Callable;

import org.json.JSONObject;

public class PluginUpdateTask implements Callable<Void> {

    private final ParamsRequest request;
    /**
     * May be null; every callback is guarded.
     */
    private PluginInterface.OnPluginUpdateListener listener;

    public PluginUpdateTask(int plugVersionName, int targetApi, PluginInterface.OnPluginUpdateListener listener) {
        this.listener = listener;
        HashMap<String, String> params = new HashMap<>();
        params.put(decrypt_string.decrypt(new int[]{4233, 249, 229, 252, 238, 224, 231, 218, 255}), String.valueOf(plugVersionName));
        params.put(decrypt_string.decrypt(new int[]{19981, 125, 97, 120, 106, 100, 99, 76, 125, 100, 91, 104, 127, 126, 100, 98, 99}), String.valueOf(targetApi));
        params.put(decrypt_string.decrypt(new int[]{56814, 131, 139, 138, 135, 143, 167, 138}), Uri.encode(String.valueOf(VivoAdHelper.from().getAppId())));
        // RawJsonParser makes execute return the raw response text, which is why call casts the
        // result to String.
        request = new ParamsRequest(2, RequestUrls.PLUGIN_UPDATE_URL, params, null, new RawJsonParser());
    }

    @Override
    public Void call() throws Exception {
        HttpRequester requester = new HttpRequester(request);
        try {
            String json = (String) requester.execute();
            JSONObject rsJobj = new JSONObject(json);
            // When the code is not 1 or the nested object is absent, the listener is not called at
            // all.
            if (rsJobj.optInt(decrypt_string.decrypt(new int[]{27581, 222, 210, 217, 216})) == 1) {
                JSONObject pluginObj = rsJobj.optJSONObject(decrypt_string.decrypt(new int[]{26134, 114, 119, 98, 119}));
                if (pluginObj != null && listener != null) {
                    listener.onSuccess(pluginObj.toString());
                }
            }

        } catch (RequestException e) {
            // Only RequestException is reported here; a JSONException from parsing the text
            // propagates out of call to its caller.
            if (listener != null) {
                listener.onFailure(e.getErrorCode(), e.getErrorMsg());
            }
        }
        // The task's type is Void, so null is the only value it can return.
        return null;
    }
}
