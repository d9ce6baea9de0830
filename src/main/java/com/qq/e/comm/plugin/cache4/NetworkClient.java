package com.qq.e.comm.plugin.cache4;

import android.text.TextUtils;

import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.core.json.ConfigStore;
import com.qq.e.comm.plugin.data.AdCallback;
import com.qq.e.comm.plugin.http2.StringRequestBody;
import com.qq.e.comm.plugin.network.NetworkErrorHandler;
import com.qq.e.comm.plugin.network.RequestPriority;
import com.qq.e.comm.plugin.network.TaskExecutor;

import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the SDK's typed data reports (exposure data, tracking-URL results) as one JSON body by
 * POST to the report endpoint of the remote config. Without an endpoint nothing is sent.
 */
public class NetworkClient {
    /** Config key of the endpoint. */
    public static final String CONFIG_URL = "dataReportUrl";
    static final String KEY_TYPE = "type";
    static final String KEY_DATA = "data";
    static final String KEY_AD = "ad";
    static final String KEY_URLS = "urls";
    static final String KEY_PLACEMENT = "placement";

    private NetworkClient() {
    }

    /** Who the report is for: placement, ad type code and device token (only those present). */
    public static JSONObject buildParams(AdCallback callback) {
        JSONObject json = new JSONObject();
        if (callback == null) {
            return json;
        }
        try {
            json.putOpt("posid", callback.getPosId());
            if (callback.getAdType() != null) {
                json.put("adtype", callback.getAdType().code);
            }
            json.putOpt("token", callback.getToken());
        } catch (JSONException ignored) {
        }
        return json;
    }

    /** Sends data as a report of the type; the handler (may be null) gets the outcome. */
    public static void send(int type, JSONObject data, AdCallback callback, NetworkErrorHandler handler) {
        JSONObject body = new JSONObject();
        try {
            body.put(KEY_TYPE, type);
            body.putOpt(KEY_DATA, data);
            body.put(KEY_AD, buildParams(callback));
        } catch (JSONException ignored) {
        }
        post(body, handler);
    }

    /** Sends the result of calling the placement's tracking URLs, with the given values. */
    public static void send(List<String> urls, String placement, AdCallback callback,
            Map<String, Object> params, NetworkErrorHandler handler) {
        JSONObject data = new JSONObject();
        try {
            if (params != null) {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    data.putOpt(entry.getKey(), entry.getValue());
                }
            }
            data.put(KEY_URLS, urls == null ? new JSONArray() : new JSONArray(urls));
            data.putOpt(KEY_PLACEMENT, placement);
        } catch (JSONException ignored) {
        }
        send(0, data, callback, handler);
    }

    private static void post(JSONObject body, NetworkErrorHandler handler) {
        ConfigStore store = PluginManager.getInstance().getStateStore();
        String url = store == null ? null : store.getString(CONFIG_URL, null);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        StringRequestBody request = new StringRequestBody(url, body.toString().getBytes(Charset.forName("UTF-8")));
        TaskExecutor.getInstance().execute(request, RequestPriority.NORMAL, handler);
    }
}
