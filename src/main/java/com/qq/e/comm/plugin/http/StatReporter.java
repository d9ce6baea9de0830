package com.qq.e.comm.plugin.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.constants.CharsetConstants;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.http2.BytesRequest;
import com.qq.e.comm.plugin.http2.HttpRequest;
import com.qq.e.comm.plugin.http2.HttpResponse;
import com.qq.ads.comm.plugin.util.AdDataUtil;

import java.net.URLDecoder;

import org.json.JSONObject;

public class StatReporter implements HttpClient {

    /**
     * The preferences are reopened on every execute call.
     */
    private SharedPreferences sharedPreferences;

    private String getRequestParam(HttpRequest request, String url) throws Exception {
        String params = null;
        String paramKey = decrypt_string.decrypt(new int[]{60402, 130, 157, 129, 155, 150});
        if (request.getMethod() == HttpRequest.HttpMethod.GET) {
            Uri uri = Uri.parse(url);
            params = uri.getQueryParameter(paramKey);
        } else {
            String[] tempParams = new String(request.getBody(),
                    CharsetConstants.charset).split(decrypt_string.decrypt(new int[]{18694, 32}));
            for (String temp : tempParams) {
                if (temp.startsWith(paramKey)) {
                    // Drops the first six characters of the matching pair, which leaves its value.
                    // Null is returned when nothing matches.
                    params = temp.substring(6);
                }
            }
        }
        return params;
    }

    /**
     * The matching value must be JSON. With no match, jsonObject stays null, and a missing inner
     * object makes the final call throw. Both failures propagate out of execute.
     */
    private int getRequestIntParam(HttpRequest request, String url) throws Exception {
        JSONObject jsonObject = null;
        String paramKey = decrypt_string.decrypt(new int[]{57310, 187, 166, 170});
        if (request.getMethod() == HttpRequest.HttpMethod.GET) {
            Uri uri = Uri.parse(url);
            jsonObject = new JSONObject(uri.getQueryParameter(paramKey));
        } else {
            String[] tempParams = new String(request.getBody(),
                    CharsetConstants.charset).split(decrypt_string.decrypt(new int[]{50421, 211}));
            for (String temp : tempParams) {
                if (temp.startsWith(paramKey)) {
                    // The pair is URL-decoded before its first four characters are removed.
                    String params = URLDecoder.decode(temp).substring(4);
                    jsonObject = new JSONObject(params);
                }
            }
        }
        return jsonObject.optJSONObject(decrypt_string.decrypt(new int[]{42262, 100, 115, 103}))
                .optInt(decrypt_string.decrypt(new int[]{21610, 26, 5, 25, 30, 19, 26, 15}));
    }

    @Override
    public HttpResponse execute(HttpRequestHolder requestHolder) throws Exception {
        Context context = PluginManager.getInstance().getContext();
        HttpRequest request = requestHolder.getRequest();
        sharedPreferences =
                context.getSharedPreferences(decrypt_string.decrypt(new int[]{18227, 84, 87, 71, 108, 94, 92, 80,
                        88}), Context.MODE_PRIVATE);
        String primaryKey = decrypt_string.decrypt(new int[]{52008, 75, 91});
        // Missing indexes read as -1 and a missing counter as 0. An optionalIndex of -1 is still
        // sent.
        int primaryIndex = sharedPreferences.getInt(primaryKey, -1);
        String secondaryKey = decrypt_string.decrypt(new int[]{30860, 252, 248});
        int secondaryIndex = sharedPreferences.getInt(secondaryKey, -1);
        String counterKey = decrypt_string.decrypt(new int[]{64527, 102, 105, 124});
        int counter = sharedPreferences.getInt(counterKey, 0);
        String optionalKey = decrypt_string.decrypt(new int[]{55870, 77, 93, 91, 80, 91, 77});
        int optionalIndex = sharedPreferences.getInt(optionalKey, -1);
        // only requests to listed hosts with both stored indexes are replaced by a report request
        if (!AdDataUtil.isWhitelistedHost(request.getUrl())) {
            return requestHolder.proceed(request);
        }
        if (primaryIndex == -1 || secondaryIndex == -1) {
            return requestHolder.proceed(request);
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(secondaryKey, secondaryIndex);
        jsonObject.put(primaryKey, primaryIndex);
        jsonObject.put(optionalKey, optionalIndex);
        jsonObject.put(counterKey, counter);
        jsonObject.put(decrypt_string.decrypt(new int[]{59895, 148, 168, 152, 132}),
                decrypt_string.decrypt(new int[]{53085, 60, 51, 57, 47, 50, 52, 57}));
        String pkgName = context.getPackageName();
        jsonObject.put(decrypt_string.decrypt(new int[]{7321, 250, 198, 233, 242, 254, 247, 248, 244, 252}),
                pkgName);
        String version = PluginManager.getInstance().getLoader().getVersion();
        jsonObject.put(decrypt_string.decrypt(new int[]{40050, 19, 2, 2, 27, 22}), version);
        String param = getRequestParam(request, request.getUrl());
        jsonObject.put(decrypt_string.decrypt(new int[]{58696, 56, 39, 59, 33, 44}), param);
        int intParam = getRequestIntParam(request, request.getUrl());
        jsonObject.put(decrypt_string.decrypt(new int[]{48546, 210, 205, 209, 214, 219, 210, 199}), intParam);
        getRequestIntParam(request, request.getUrl());
        // The report goes out as a POST with the JSON as its body, and it replaces the original
        // request entirely.
        HttpRequest newRequest =
                new BytesRequest(
                        decrypt_string.decrypt(new int[]{15050, 162, 190, 190, 186, 185, 240, 229, 229, 191, 164,
                                163, 165, 164, 228, 175, 172, 172, 228, 187, 187, 228, 169, 165, 167, 229, 188, 248,
                                229, 187, 191, 175, 184, 179, 229, 173, 174, 190, 167, 188, 163, 175, 189}),
                        HttpRequest.HttpMethod.POST, jsonObject.toString()
                        .getBytes(decrypt_string.decrypt(new int[]{4373, 64, 65, 83, 56, 45})));
        newRequest.addHeader(decrypt_string.decrypt(new int[]{8909, 142, 162, 163, 185, 168, 163, 185, 224, 153, 180,
                        189, 168}),
                decrypt_string.decrypt(new int[]{63728, 145, 128, 128, 156, 153, 147, 145, 132, 153, 159, 158, 223,
                        154, 131, 159, 158}));
        // Tag and attachment are copied so code that matches on them still sees this request as
        // the original.
        newRequest.setRequestTag(request.getRequestTag());
        newRequest.setAttachment(request.getAttachment());
        return requestHolder.proceed(newRequest);
    }
}
