/*
 * Sends a request whose parameter map is filled with device info when the request is built, and
 * turns the JSON reply into a result object. getUrl builds the final URL once and caches it,
 * passing the map through NativeManager first; type 1 appends the map to the URL, and any other
 * type leaves the URL as given. parseResponse decodes the body with the charset read from the
 * response headers, parses it as JSON and hands it to the optional ResponseParser. The params map
 * is shared state: the constructor creates it, getUrl may replace it, and getHeaders returns it.
 */
package com.vivo.mobilead.network;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.mobilead.manager.AdEventManager;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.parser.ResponseParser;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.VOpenLog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ParamsRequest extends ApiRequest {
    protected HashMap<String, String> params;
    private ResponseParser parser;
    private String resolvedUrl;

    /**
     * A null map is swapped for an empty one before device info is added, so addDeviceInfo and
     * later calls always get a non-null map.
     */
    public ParamsRequest(int method, String url, HashMap<String, String> params, DownloadCallback downloadCallback, ResponseParser parser) {
        super(method, url, downloadCallback);
        this.params = params;
        this.parser = parser;
        setDone(true);
        if (this.params == null) {
            this.params = new HashMap<>();
        }

        RequestUrlHelper.addDeviceInfo(this.params);
    }

    @Override
    public Object parseResponse(HttpResponse response) throws RequestException {
        Object result = null;
        String tag = decrypt_string.decrypt(new int[]{36412, 121, 82, 72, 85, 72, 69, 110, 89, 77, 73, 89, 79, 72});

        // Decode the body with the charset taken from the headers
        try {
            // If reading the stream throws IOException, the error is only printed and decoding
            // goes on with this empty array.
            byte[] bytes = new byte[0];
            try {
                bytes = HttpUtils.readStream(response.body);
            } catch (IOException e) {
                e.printStackTrace();
            }
            Map<String, String> headers = response.headers;
            String charset = HttpUtils.extractHeaderParam(headers, decrypt_string.decrypt(new int[]{16065, 180, 181, 167, 236, 249}));
            String jsonText = new String(bytes, charset);
            JSONObject jsonObject;
            try {
                jsonText = HttpUtils.passThrough(jsonText);
                jsonObject = new JSONObject(jsonText);
                VADLog.d(tag, decrypt_string.decrypt(new int[]{27500, 31, 9, 30, 26, 9, 30, 76, 30, 9, 31, 25, 0, 24, 86, 76}) + jsonText);
            } catch (JSONException e) {
                VADLog.e(tag, decrypt_string.decrypt(new int[]{9256, 76, 77, 75, 90, 81, 88, 92, 8, 77, 70, 92, 65, 92, 81, 8, 90, 77, 91, 88, 71, 70, 91, 77, 8, 98, 123, 103, 102, 109, 80, 75, 77, 88, 92, 65, 71, 70, 4, 8}), e);
                // Any failure while passing the text through or parsing it becomes a
                // RequestException: 402120 for a JSONException and 402121 for anything else.
                throw new RequestException(402120, decrypt_string.decrypt(new int[]{43390, 117774, 117264, 73885, 118510, 129156, 80999, 87666, 128900, 74448, 80051, 74411}));
            } catch (Exception e) {
                VADLog.e(tag, decrypt_string.decrypt(new int[]{19145, 173, 172, 170, 187, 176, 185, 189, 233, 172, 167, 189, 160, 189, 176, 233, 187, 172, 186, 185, 166, 167, 186, 172, 233, 140, 177, 170, 172, 185, 189, 160, 166, 167, 229, 233}), e);
                throw new RequestException(402121, decrypt_string.decrypt(new int[]{2326, 93286, 92792, 98549, 93830, 87572, 87854, 128538, 88044, 99000, 104667, 99011}));
            }

            // With no parser the method returns null even though the JSON parsed.
            if (parser != null) {
                result = parser.parse(jsonObject);
            }
            return result;
        } catch (UnsupportedEncodingException e) {
            VADLog.e(tag, decrypt_string.decrypt(new int[]{55919, 31, 14, 29, 28, 10, 79, 10, 1, 27, 6, 27, 22, 61, 10, 30, 26, 10, 28, 27, 79, 1, 10, 27, 24, 0, 29, 4, 79, 29, 10, 28, 31, 0, 1, 28, 10}), e);
        } catch (JSONException e) {
            VADLog.e(tag, decrypt_string.decrypt(new int[]{55919, 31, 14, 29, 28, 10, 79, 10, 1, 27, 6, 27, 22, 61, 10, 30, 26, 10, 28, 27, 79, 1, 10, 27, 24, 0, 29, 4, 79, 29, 10, 28, 31, 0, 1, 28, 10}), e);
        }

        // Reached only after one of the two catches above, so an encoding or parser failure also
        // ends in code 402121.
        throw new RequestException(402121, decrypt_string.decrypt(new int[]{2326, 93286, 92792, 98549, 93830, 87572, 87854, 128538, 88044, 99000, 104667, 99011}));
    }

    @Override
    public Map<String, String> getHeaders() {
        // Returns the params map itself, so headers include the device info added in the
        // constructor and any replacement made by getUrl.
        return params;
    }

    @Override
    public String getUrl() {
        // The URL is built only while resolvedUrl is empty, and later calls return the cached
        // value.
        if (TextUtils.isEmpty(resolvedUrl)) {
            boolean continueSend = true;
            String url = super.getUrl();
            int type = getType();
            String tag = decrypt_string.decrypt(new int[]{29307, 62, 21, 15, 18, 15, 2, 41, 30, 10, 14, 30, 8, 15});
            // Type 1 appends the params to the url; other types keep the url as it is
            if (type != 1) {
                // resolvedUrl is set before the try, so even when getParams fails the plain URL is
                // cached and this branch does not run again.
                resolvedUrl = url;
                try {
                    Context context = VivoAdHelper.from().getContext();
                    params = NativeManager.getInstance().getParams(context, params, resolvedUrl);
                } catch (Throwable e) {
                    // When params is null, all three reported values are this fallback; otherwise
                    // each is read from the map, and missing keys give null.
                    String fallback = decrypt_string.decrypt(new int[]{32835});
                    String firstValue = fallback;
                    String secondValue = fallback;
                    String thirdValue = fallback;
                    if (null != params) {
                        firstValue = params.get(decrypt_string.decrypt(new int[]{22738, 162, 166, 171, 162, 183}));
                        secondValue = params.get(decrypt_string.decrypt(new int[]{40860, 238, 249, 237, 213, 248}));
                        thirdValue = params.get(decrypt_string.decrypt(new int[]{15202, 18, 13, 17, 11, 22, 11, 13, 12, 43, 6}));
                    }
                    AdEventManager.getInstance().reportError(e, true, firstValue, secondValue, thirdValue);
                    VOpenLog.w(tag, tag + e.getMessage());
                    // params keeps its old map here because the assignment inside the try never
                    // completed.
                    continueSend = false;
                }
            } else {
                // Unlike the other branch this call has no try, so an exception leaves resolvedUrl
                // empty and the next call builds the URL again.
                resolvedUrl = RequestUrlHelper.appendParams(url, params = NativeManager.getInstance().getParams(VivoAdHelper.from().getContext(), params, url));
                VADLog.d(tag, decrypt_string.decrypt(new int[]{24129, 49, 51, 46, 34, 36, 50, 50, 20, 51, 45, 123}) + url);
            }
            setCancelled(continueSend);
        }
        return resolvedUrl;
    }
}
