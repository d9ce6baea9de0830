/*
 * Sends one file and optional string fields to a URL in a POST body split by a random UUID
 * boundary, then reports the HTTP result to an UploadCallback. upload opens the HTTPS connection
 * and sets the headers and a socket factory built from the platform's default trust manager. It
 * then writes the file part, each field through writeFormField and a closing boundary, and hands
 * the connection to readResponse. Any exception along the way ends in onFailure with code -1, and
 * the connection and stream are released in upload's finally block.
 */
package com.bytedance.sdk.openadsdk.upload;

import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.utils.FileUtils;
import com.common.decrypt_string;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class MultipartUploader {

    /**
     * Builds an SSLContext for the decrypted protocol name with no key managers, the given trust
     * manager and default randomness. Any failure is rethrown as a RuntimeException, which upload
     * turns into onFailure(-1, message).
     */
    private static SSLSocketFactory createSocketFactory(X509TrustManager trustManager) {
        String proto = decrypt_string.decrypt(new int[]{
                46559, 139, 147, 140
        });
        try {
            SSLContext sslContext = SSLContext.getInstance(proto);
            sslContext.init(null, new TrustManager[]{trustManager}, null);
            return sslContext.getSocketFactory();
        } catch (Throwable e) {
            throw new RuntimeException(decrypt_string.decrypt(new int[]{
                    8862, 208, 241, 190, 205, 231, 237, 234, 251, 243, 190, 202, 210, 205
            }), e);
        }
    }

    private static X509TrustManager createTrustManager() {
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default trust store.
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            // Only a result of exactly one X509TrustManager is accepted. Anything else throws, is
            // logged by the catch, and makes the method return null.
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException(decrypt_string.decrypt(new int[]{
                        57843, 166, 157, 150, 139, 131, 150, 144, 135, 150, 151, 211, 151, 150, 149, 146, 134, 159, 135, 211, 135, 129, 134, 128, 135, 211, 158, 146, 157, 146, 148, 150, 129, 128, 201
                }) + Arrays.toString(trustManagers));
            }
            return (X509TrustManager) trustManagers[0];
        } catch (Throwable e) {
            LogUtils.logArgs(decrypt_string.decrypt(new int[]{
                    49313, 233, 213, 213, 209, 210
            }), e);
            return null;
        }
    }


    public void upload(String urlStr, File file, Map<String, String> formFields, UploadCallback callback, Map<String, String> headers) {
        String boundaryMarker = decrypt_string.decrypt(new int[]{
                38048, 141, 141
        });
        String separator = decrypt_string.decrypt(new int[]{
                11786, 7, 0
        });

        HttpsURLConnection urlConnection = null;
        DataOutputStream request = null;
        try {
            URL url = new URL(urlStr);
            // The cast requires an HTTPS URL. An http URL throws ClassCastException here, which is
            // reported as a -1 failure.
            urlConnection = (HttpsURLConnection) url.openConnection();
            urlConnection.setRequestMethod("POST");
            urlConnection.setReadTimeout(20000);
            urlConnection.setConnectTimeout(10000);
            urlConnection.setDoOutput(true);
            urlConnection.setDoInput(true);
            urlConnection.setUseCaches(false);
            // A fresh UUID per call separates the parts. The same value goes into the request
            // property below and into every boundary line of the body.
            String boundary = UUID.randomUUID().toString();

            if (headers != null) {
                for (Map.Entry<String, String> stringStringEntry : headers.entrySet()) {
                    Map.Entry<String, String> entry = stringStringEntry;
                    urlConnection.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }

            // Set after the caller's headers, so it replaces any caller header with the same name.
            urlConnection.setRequestProperty(decrypt_string.decrypt(new int[]{
                    49031, 196, 232, 233, 243, 226, 233, 243, 170, 211, 254, 247, 226
            }), decrypt_string.decrypt(new int[]{
                    61011, 62, 38, 63, 39, 58, 35, 50, 33, 39, 124, 53, 60, 33, 62, 126, 55, 50, 39, 50, 104, 49, 60, 38, 61, 55, 50, 33, 42, 110
            }) + boundary);

            urlConnection.setSSLSocketFactory(createSocketFactory(createTrustManager()));
            urlConnection.connect();
            request = new DataOutputStream(urlConnection.getOutputStream());

            StringBuilder requestPayload = new StringBuilder();
            // The file part opens with marker, boundary and separator. A decrypted line containing
            // file.getName() follows, then another decrypted line, then a line ending with
            // file.length(), with two separators before the file bytes.
            requestPayload.append(boundaryMarker).append(boundary).append(separator);
            requestPayload.append(decrypt_string.decrypt(new int[]{
                    38645, 182, 154, 155, 129, 144, 155, 129, 216, 177, 156, 134, 133, 154, 134, 156, 129, 156, 154, 155, 207, 213, 147, 154, 135, 152, 216, 145, 148, 129, 148, 206, 213, 155, 148, 152, 144, 200, 215, 153, 154, 146, 179, 156, 153, 144, 215, 206, 213, 147, 156, 153, 144, 155, 148, 152, 144, 200, 215
            })).append(file.getName()).append(decrypt_string.decrypt(new int[]{
                    14072, 218
            })).append(separator);
            requestPayload.append(decrypt_string.decrypt(new int[]{
                    29912, 155, 183, 182, 172, 189, 182, 172, 245, 140, 161, 168, 189, 226, 248, 181, 173, 180, 172, 177, 168, 185, 170, 172, 247, 190, 183, 170, 181, 245, 188, 185, 172, 185
            })).append(separator);
            requestPayload.append(decrypt_string.decrypt(new int[]{
                    21612, 47, 3, 2, 24, 9, 2, 24, 65, 32, 9, 2, 11, 24, 4, 86, 76
            })).append(file.length()).append(separator).append(separator);
            // The part header is flushed before copyFileToStream writes the file's bytes onto the
            // same stream.
            request.writeBytes(requestPayload.toString());
            request.flush();

            FileUtils.copyFileToStream(request, file);

            // Ends the file content. Each form field then starts with its own separator before its
            // boundary line.
            request.writeBytes(separator);

            if (formFields != null) {
                for (Map.Entry<String, String> entry : formFields.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    // Entries with a null key or value are skipped without error; an empty string
                    // value is still written.
                    if (value == null || key == null) {
                        continue;
                    }
                    writeFormField(request, key, value, boundary);
                }
            }

            // The closing line puts the marker both before and after the boundary, unlike the
            // lines that open each part.
            String endBoundary = boundaryMarker + boundary + boundaryMarker + separator;
            request.writeBytes(endBoundary);
            request.flush();
            // The body is closed before the response is read. The finally block closes it again
            // quietly and disconnects.
            request.close();

            readResponse(urlConnection, callback);

        } catch (Throwable e) {
            LogUtils.logError(decrypt_string.decrypt(new int[]{
                    5243, 51, 15, 15, 11, 8
            }), e);
            if (callback != null) {
                // The code here is -1, and the message may be null for an exception thrown without
                // one.
                callback.onFailure(-1, e.getMessage());
            }
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            FileUtils.closeQuietly(request);
        }
    }


    /**
     * Writes one field as its own part: separator, marker, boundary, separator, a decrypted line
     * containing key, a line ending with value.length(), two separators, the value and a trailing
     * separator. The length is a char count, so "abc" gives 3.
     */
    private void writeFormField(DataOutputStream request, String key, String value, String boundary) throws IOException {
        String separator = decrypt_string.decrypt(new int[]{
                43729, 220, 219
        });
        request.writeBytes(separator + decrypt_string.decrypt(new int[]{
                53861, 72, 72
        }) + boundary + separator + decrypt_string.decrypt(new int[]{
                14129, 114, 94, 95, 69, 84, 95, 69, 28, 117, 88, 66, 65, 94, 66, 88, 69, 88, 94, 95, 11, 17, 87, 94, 67, 92, 28, 85, 80, 69, 80, 10, 17, 95, 80, 92, 84, 12, 19
        }) + key + decrypt_string.decrypt(new int[]{
                44205, 143, 150
        }) + separator + decrypt_string.decrypt(new int[]{
                42661, 230, 202, 203, 209, 192, 203, 209, 136, 233, 192, 203, 194, 209, 205, 159, 133
        }) + value.length() + separator + separator + value + separator);
    }


    /**
     * Error statuses are read from the error stream and reported with their HTTP status. Lines are
     * joined without their line breaks.
     */
    private void readResponse(HttpURLConnection urlConnection, UploadCallback callback) throws IOException {
        int responseCode = urlConnection.getResponseCode();

        // getErrorStream can return null; the body then stays empty and only the status is
        // reported.
        InputStream inputStream = responseCode >= 400 ? urlConnection.getErrorStream() : urlConnection.getInputStream();
        StringBuilder response = new StringBuilder();
        if (inputStream != null) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            while ((line = reader.readLine()) != null) {
                response.append(line);
            }
        }

        // Only exactly 200 counts as success. A 201 or 204, for example, goes to onFailure with
        // that code and the body.
        if (responseCode == 200) {
            if (callback != null) {
                callback.onSuccess(response.toString());
            }
        } else {
            if (callback != null) {
                callback.onFailure(responseCode, response.toString());
            }
        }
    }

    /**
     * 上传结果回调接口。
     */
    public interface UploadCallback {

        /**
         * Receives the whole response body with its line breaks removed.
         */
        void onSuccess(String response);

        /**
         * statusCode is the HTTP status for a reply other than 200, with the body in response.
         * When upload catches an exception it is -1 and response holds the exception message.
         */
        void onFailure(int statusCode, String response);
    }
}
