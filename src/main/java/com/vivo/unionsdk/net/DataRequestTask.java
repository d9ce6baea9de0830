/*
 * Runs one HTTP request as a SafetyTask and reports the outcome to a DataLoadListener. doTask
 * opens a GET or POST connection to url and writes params plus a signature from UrlHelpers as a
 * form-encoded or JSON body. A 200 response with a parser is read fully, parsed into ParsedData
 * and passed to onDataLoadSucceeded. Other responses go raw to a StreamDataListener or become a
 * failure. Failures carry ResultStatus 0 for a thrown exception, 1 for a parse or success-callback
 * error, and 2 for an unusable response or a failed stream close.
 */
package com.vivo.unionsdk.net;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.unionsdk.manager.SdkInitializer;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DataRequestTask extends SafetyTask {
    private HashMap<String, String> params;
    private String url;
    private DataLoadListener listener;
    /**
     * 1 selects GET; every other value selects POST.
     */
    private int method = 0;
    private BaseDataParser parser;
    /**
     * When true, doTask sends a JSON content-type header and a JSONObject body instead of form
     * encoding.
     */
    private boolean useJson = false;
    private static final Charset UTF8_CHARSET = StandardCharsets.UTF_8;

    public DataRequestTask(HashMap<String, String> params, int method, String url, DataLoadListener listener, BaseDataParser parser) {
        this.params = params;
        this.url = url;
        this.listener = listener;
        this.parser = parser;
        this.method = method;
    }

    /**
     * Every pair gets a trailing '&', including the last one. For example, {a="1", b="x y"} gives
     * "a=1&b=x+y&", since URLEncoder turns spaces into '+'. Pair order follows HashMap iteration
     * and is not fixed.
     */
    private String encodeParams(Map<String, String> params) {
        String nullValue = decrypt_string.decrypt(new int[]{8488});
        StringBuilder result = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                result.append(URLEncoder.encode(entry.getKey(), UTF8_CHARSET.name()));
                result.append('=');
                String value = entry.getValue();
                result.append(value == null ? nullValue : URLEncoder.encode(value, UTF8_CHARSET.name()));
                result.append('&');
            }
        } catch (UnsupportedEncodingException e) {
            // On an encoding failure the whole body becomes the nullValue string, not a partial
            // result.
            return nullValue;
        }
        return result.toString();
    }

    @Override
    public void doTask() {
        String closeErrorMessage = decrypt_string.decrypt(new int[]{16681, 74, 69, 70, 90, 76, 9, 76, 81, 74, 76, 89, 93, 64, 70, 71});
        String tag = decrypt_string.decrypt(new int[]{3911, 9, 34, 51, 48, 40, 53, 44, 19, 38, 52, 44});

        // When the SDK is disabled this returns before any connection and calls no listener
        // method, so the caller gets no callback at all.
        if (!SdkInitializer.getInstance().getEnabled()) return;
        HttpURLConnection connection = null;
        InputStream is = null;
        try {
            URL url = new URL(this.url);
            connection = (HttpURLConnection) url.openConnection();
            if (method == 1) {
                connection.setRequestMethod("GET");
            } else {
                connection.setRequestMethod("POST");
            }
            // Only the connect timeout is set, at 5000 ms.
            connection.setConnectTimeout(5 * 1000);
            connection.setDoInput(true);
            connection.setInstanceFollowRedirects(true);
            if (useJson) {
                connection.setRequestProperty(decrypt_string.decrypt(new int[]{16594, 145, 189, 188, 166, 183, 188, 166, 255, 134, 171, 162, 183}), decrypt_string.decrypt(new int[]{24944, 17, 0, 0, 28, 25, 19, 17, 4, 25, 31, 30, 95, 26, 3, 31, 30, 75, 80, 5, 4, 22, 93, 72}));
            }
            if (this.params != null) {
                connection.setDoOutput(true);
                // The signature is added as an extra parameter before the body is written
                String[] sign = UrlHelpers.getSignParamForPostRequest(params);
                String signParamName = null;
                String signParamValue = null;
                // An array with fewer than two elements, or an empty name or value, leaves the
                // params unsigned.
                if (sign.length > 1) {
                    signParamName = sign[0];
                    signParamValue = sign[1];
                }
                if (!TextUtils.isEmpty(signParamName) && !TextUtils.isEmpty(signParamValue)) {
                    params.put(signParamName, signParamValue);
                }
                PrintWriter printWriter = new PrintWriter(connection.getOutputStream());
                if (useJson) {
                    printWriter.write(new JSONObject(this.params).toString());
                } else {
                    printWriter.write(encodeParams(this.params));
                }
                printWriter.flush();
                // The body is flushed and closed before getResponseCode, which sends the request
                // and reads the status.
                printWriter.close();
            }
            // A non-200 status and a null parser both go to the else branch.
            if (connection.getResponseCode() == 200 && parser != null) {
                is = connection.getInputStream();
                BufferedReader in = new BufferedReader(new InputStreamReader(is, UTF8_CHARSET));
                StringBuilder json = new StringBuilder();
                String input;
                while ((input = in.readLine()) != null) {
                    // A separator is appended after each line, and the joined text is parsed as
                    // one JSON object.
                    json.append(input).append(decrypt_string.decrypt(new int[]{64038, 43, 44}));
                }
                try {
                    ParsedData data = parser.parseData(new JSONObject(json.toString()));
                    if (listener != null) {
                        listener.onDataLoadSucceeded(data);
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onDataLoadFailed(new ResultStatus(1));
                    }
                    LOG.e(tag, decrypt_string.decrypt(new int[]{14358, 102, 119, 100, 101, 115, 54, 115, 110, 117, 115, 102, 98, 127, 121, 120}), e);
                }
            } else {
                // Stream listeners consume the raw response themselves
                if (listener instanceof StreamDataListener) {
                    is = connection.getInputStream();
                    if (is == null) {
                        listener.onDataLoadFailed(new ResultStatus(2));
                    } else {
                        ((StreamDataListener)listener).onStreamLoaded(is);
                    }
                } else {
                    // Non-stream listeners get status 2 for any non-200 or parserless response.
                    if (listener != null) {
                        listener.onDataLoadFailed(new ResultStatus(2));
                    }
                }
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onDataLoadFailed(new ResultStatus(0));
            }
            LOG.e(tag, decrypt_string.decrypt(new int[]{5166, 92, 75, 95, 14, 75, 86, 77, 75, 94, 90, 71, 65, 64}), e);
        } finally {
            // The stream is closed as soon as onStreamLoaded returns, so a StreamDataListener must
            // finish reading it inside that call.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    LOG.e(tag, closeErrorMessage, e);
                    if (listener != null) {
                        // A failed close is reported as status 2.
                        listener.onDataLoadFailed(new ResultStatus(2));
                    }
                }
            }
            if (connection != null) {
                // disconnect runs on every path that reached the try, releasing the connection
                // even after an exception.
                connection.disconnect();
            }
        }
    }
}
