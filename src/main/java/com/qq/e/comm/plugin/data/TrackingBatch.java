/*
 * Collects tracking records taken from URLs and sends them together in one POST. add sets the base
 * URL from the part before '?' of the first URL that has a query, then appends a record holding
 * one query parameter and the given timestamp. flush wraps the records in a JSON object, submits a
 * POST to the base URL through TaskExecutor, and starts a new array. The base URL is never
 * cleared, so every later batch goes to the address of the first URL.
 */
package com.qq.e.comm.plugin.data;

import android.net.Uri;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.constants.CharsetConstants;
import com.qq.e.comm.plugin.network.TaskExecutor;
import com.qq.e.comm.plugin.http2.BaseHttpRequest;
import com.qq.e.comm.plugin.http2.BytesRequest;
import com.qq.e.comm.plugin.http2.HttpRequest;
import com.qq.ads.comm.plugin.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrackingBatch {
    private String baseUrl;
    private JSONArray records = new JSONArray();

    public void flush() {
        // When there is no base URL or the array is empty, nothing is sent and the existing
        // records are kept.
        if (!TextUtils.isEmpty(baseUrl) && records.length() > 0) {
            try {
                JSONObject root = new JSONObject();
                root.put(decrypt_string.decrypt(new int[]{55651, 7, 2, 23, 2}), records);
                final String recordsJson = root.toString();
                Logger.debug(decrypt_string.decrypt(new int[]{54643, 50, 23, 53, 26, 31, 7, 22, 1, 33, 22, 3, 28, 1, 7, 22, 1, 83, 6, 1, 31, 73}) + baseUrl + decrypt_string.decrypt(new int[]{64707, 227, 167, 162, 183, 162, 249}) + recordsJson, new Object[0]);
                BaseHttpRequest httpRequest = new BytesRequest(baseUrl, HttpRequest.HttpMethod.POST, recordsJson.getBytes(CharsetConstants.charset));
                httpRequest.addHeader(decrypt_string.decrypt(new int[]{18023, 36, 8, 9, 19, 2, 9, 19, 74, 51, 30, 23, 2}), decrypt_string.decrypt(new int[]{62417, 176, 161, 161, 189, 184, 178, 176, 165, 184, 190, 191, 254, 187, 162, 190, 191}));

                TaskExecutor.getInstance().submit(httpRequest);
            } catch (JSONException e) {
                Logger.error(decrypt_string.decrypt(new int[]{25325, 172, 137, 171, 132, 129, 153, 136, 159, 191, 136, 157, 130, 159, 153, 136, 159, 205, 159, 136, 157, 130, 159, 153, 205, 136, 159, 159, 130, 159}), e);
            }

            // records is replaced even after a JSONException, so a batch that failed to build is
            // dropped rather than kept for the next flush.
            records = new JSONArray();
        }
    }

    public void add(String url, int timestampMillis) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (TextUtils.isEmpty(baseUrl)) {
            // Only the first URL sets the base, and later URLs supply just their parameter. For
            // example, "path?x=1" gives the base "path". A first URL without '?' is logged and
            // dropped, and the base stays empty.
            int questionMarkIndex = url.indexOf('?');
            if (questionMarkIndex == -1) {
                Logger.debug(decrypt_string.decrypt(new int[]{52679, 134, 163, 129, 174, 171, 179, 162, 181, 149, 162, 183, 168, 181, 179, 162, 181, 231, 161, 171, 231, 174, 180, 231, 169, 168, 179, 231, 177, 166, 171, 174, 163, 253}) + url, new Object[0]);
                return;
            }

            baseUrl = url.substring(0, questionMarkIndex);
        }

        Uri uri = Uri.parse(url);
        String paramValue = uri.getQueryParameter(decrypt_string.decrypt(new int[]{62599, 241, 238, 226, 240, 238, 227}));
        // A URL that lacks this parameter, or has it empty, adds no record, although as the first
        // URL it may still have set baseUrl.
        if (!TextUtils.isEmpty(paramValue)) {
            JSONObject record = new JSONObject();
            try {
                record.put(decrypt_string.decrypt(new int[]{63665, 199, 216, 212, 198, 238, 216, 213}), paramValue).put(decrypt_string.decrypt(new int[]{12727, 209, 222, 219, 195, 210, 197, 232, 212, 216, 211, 210}), timestampMillis);
                records.put(record);
            } catch (JSONException e) {
                Logger.error(decrypt_string.decrypt(new int[]{40916, 149, 176, 146, 189, 184, 160, 177, 166, 134, 177, 164, 187, 166, 160, 177, 166, 244, 181, 176, 176, 144, 181, 160, 181, 244, 177, 166, 166, 187, 166}), e);
            }
        }
    }
}
