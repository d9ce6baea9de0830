/*
 * Sends HTTP requests over HttpURLConnection and wraps the status code and body text in an
 * HttpResponse. A single shared instance comes from getInstance. GET is tried up to three times.
 * One POST path sends raw bytes, and another writes a framed body around either a byte array or a
 * file's content. Every path opens its connection through openConnection, reads through
 * readResponse, releases through closeConnection, and stamps the request URL before returning.
 * Network failures are logged and turned into codes instead of thrown: -2 for an unknown host, -3
 * for a socket timeout.
 */
package com.efs.sdk.base.core.util.http;

import com.common.decrypt_string;
import com.efs.sdk.base.core.util.FileUtil;
import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.base.http.HttpResponse;
import com.efs.sdk.base.http.IHttpUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.Map;

public final class HttpUtilImpl implements IHttpUtil {
    private HttpUtilImpl() {
    }

    /**
     * Returns the instance held by Holder; the JVM initializes Holder on first use only, so the
     * instance is created lazily and once, without locking.
     */
    public static HttpUtilImpl getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Forwards the byte array as the body with a null file, so doPost takes its byte-array branch.
     */
    @Override
    public final HttpResponse postAsFile(String url, Map<String, String> map, byte[] body) {
        return doPost(url, map, null, body);
    }

    /**
     * Passes the file with a null body, so doPost sends the file's content only if the file
     * exists.
     */
    @Override
    public final HttpResponse post(String url, Map<String, String> map, File file) {
        return doPost(url, map, file, null);
    }

    /**
     * Sends either the given bytes or the content of the given file as a multipart body.
     * Returns an empty response without a request URL when there is nothing to send.
     */
    private static HttpResponse doPost(String url, Map<String, String> map, File file, byte[] body) {
        // These three strings are decoded once per call and shared by the catch blocks as log tag
        // and message pieces.
        String messageSuffix = decrypt_string.decrypt(new int[]{37581, 234, 237, 168, 191, 191, 162, 191});
        String messagePrefix = decrypt_string.decrypt(new int[]{36881, 97, 126, 98, 101, 49, 119, 120, 125, 116, 49,
                54});
        String logTag = decrypt_string.decrypt(new int[]{40696, 157, 158, 139, 214, 141, 140, 145, 148, 214, 144, 140,
                140, 136});
        HttpResponse httpResponse = new HttpResponse();
        HttpURLConnection httpURLConnection = null;
        OutputStream outputStream = null;
        DataOutputStream dataOutputStream = null;
        FileInputStream fileInputStream = null;
        try {
            httpURLConnection = openConnection(url, map);
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setRequestProperty(decrypt_string.decrypt(new int[]{22984, 139, 167, 166, 166, 173, 171,
                    188, 161, 167, 166}), decrypt_string.decrypt(new int[]{54424, 251, 244, 247, 235, 253}));
            httpURLConnection.setRequestProperty(decrypt_string.decrypt(new int[]{3030, 149, 185, 184, 162, 179, 184,
                    162, 251, 130, 175, 166, 179}), decrypt_string.decrypt(new int[]{10989, 128, 152, 129, 153, 132,
                    157, 140, 159, 153, 194, 139, 130, 159, 128, 192, 137, 140, 153, 140, 214, 143, 130, 152, 131, 137,
                    140, 159, 148, 208, 192, 192, 192, 192, 186, 136, 143, 166, 132, 153, 171, 130, 159, 128, 175, 130,
                    152, 131, 137, 140, 159, 148, 189, 221, 191, 139, 151, 129, 139, 222, 223, 132, 191, 130, 160, 133,
                    128, 143}));
            // getOutputStream opens the connection, so host lookup and connect timeouts surface
            // here and land in the catch blocks below.
            outputStream = httpURLConnection.getOutputStream();
            dataOutputStream = new DataOutputStream(outputStream);
            // Body layout is this opening string, a part header, the separator, the content, the
            // separator again, and a closing string.
            dataOutputStream.writeBytes(decrypt_string.decrypt(new int[]{19597, 160, 160, 160, 160, 160, 160, 218, 232,
                    239, 198, 228, 249, 203, 226, 255, 224, 207, 226, 248, 227, 233, 236, 255, 244, 221, 189, 223, 235,
                    247, 225, 235, 190, 191, 228, 223, 226, 192, 229, 224, 239, 128, 135}));
            String separator = decrypt_string.decrypt(new int[]{17035, 134, 129});
            // A non-null body wins even when a file is also given; the file is read only when body
            // is null.
            if (body == null) {
                // This early return skips setReqUrl at the end but still runs finally, which
                // closes the connection and output stream already opened above.
                if (file == null || !file.exists()) {
                    // Nothing to send.
                    return httpResponse;
                }
                // Only file.getName(), not the full path, is placed between the two decoded
                // strings of the part header.
                dataOutputStream.writeBytes(decrypt_string.decrypt(new int[]{63186, 145, 189, 188, 166, 183, 188, 166,
                        255, 150, 187, 161, 162, 189, 161, 187, 166, 187, 189, 188, 232, 242, 180, 189, 160, 191, 255,
                        182, 179, 166, 179, 233, 188, 179, 191, 183, 239, 240, 180, 187, 190, 183, 240, 233, 180, 187,
                        190, 183, 188, 179, 191, 183, 239, 240}) + file.getName()
                        + decrypt_string.decrypt(new int[]{46696, 74, 101, 98}));
                dataOutputStream.writeBytes(separator);
                fileInputStream = new FileInputStream(file);
                // Copies in 4096-byte chunks, writing only the count read each time; a 10000-byte
                // file goes out as 4096, 4096 and 1808 bytes before read returns -1.
                byte[] buffer = new byte[4096];
                while (true) {
                    int read = fileInputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    dataOutputStream.write(buffer, 0, read);
                }
            } else {
                // The byte-array branch writes its own fixed part header, with no file name, then
                // the whole array.
                dataOutputStream.writeBytes(decrypt_string.decrypt(new int[]{9555, 16, 60, 61, 39, 54, 61, 39, 126, 23,
                        58, 32, 35, 60, 32, 58, 39, 58, 60, 61, 105, 115, 53, 60, 33, 62, 126, 55, 50, 39, 50, 104, 61,
                        50, 62, 54, 110, 113, 53, 58, 63, 54, 113, 104, 53, 58, 63, 54, 61, 50, 62, 54, 110, 113, 53,
                        113, 94, 89}));
                dataOutputStream.writeBytes(separator);
                dataOutputStream.write(body, 0, body.length);
            }
            dataOutputStream.writeBytes(separator);
            dataOutputStream.writeBytes(decrypt_string.decrypt(new int[]{6249, 68, 68, 68, 68, 68, 68, 62, 12, 11, 34,
                    0, 29, 47, 6, 27, 4, 43, 6, 28, 7, 13, 8, 27, 16, 57, 89, 59, 15, 19, 5, 15, 90, 91, 0, 59, 6, 36,
                    1, 4, 11, 68, 68, 100, 99}));
            // readResponse replaces the response object, so the codes set in the catch blocks
            // apply only when this line is never reached.
            httpResponse = readResponse(httpURLConnection);
        } catch (UnknownHostException e) {
            httpResponse.setHttpCode(-2);
            Log.e(logTag, messagePrefix + url + decrypt_string.decrypt(new int[]{59395, 36, 35, 102, 113, 113, 108,
                    113, 71439, 35, 110, 98, 122, 97, 102, 35, 109, 102, 119, 116, 108, 113, 104, 35, 106, 112, 35,
                    103, 106, 112, 96, 108, 109, 109, 102, 96, 119}), e);
        } catch (SocketTimeoutException e) {
            httpResponse.setHttpCode(-3);
            Log.e(logTag, messagePrefix + url + messageSuffix, e);
        } catch (Throwable th) {
            // Any other failure keeps the default code of a new HttpResponse and is only logged.
            Log.e(logTag, messagePrefix + url + messageSuffix, th);
        } finally {
            // Any of the connection and three streams may still be null here if the failure came
            // before it was opened.
            closeConnection(httpURLConnection);
            FileUtil.safeClose(outputStream);
            FileUtil.safeClose(dataOutputStream);
            FileUtil.safeClose(fileInputStream);
        }
        // Set on both success and failure, so callers can tell which URL a failed response belongs
        // to.
        httpResponse.setReqUrl(url);
        return httpResponse;
    }

    @Override
    public final HttpResponse post(String url, Map<String, String> map, byte[] body) {
        // Sends body as the raw request body, with no framing, after one extra header, and makes
        // no retry.
        String messageSuffix = decrypt_string.decrypt(new int[]{1070, 9, 14, 75, 92, 92, 65, 92});
        String logTag = decrypt_string.decrypt(new int[]{56655, 42, 41, 60, 97, 58, 59, 38, 35, 97, 39, 59, 59, 63});
        HttpResponse httpResponse = new HttpResponse();
        OutputStream outputStream = null;
        HttpURLConnection httpURLConnection = null;
        try {
            httpURLConnection = openConnection(url, map);
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setRequestProperty(decrypt_string.decrypt(new int[]{56259, 128, 172, 173, 173, 166, 160,
                    183, 170, 172, 173}), decrypt_string.decrypt(new int[]{43437, 206, 193, 194, 222, 200}));
            outputStream = httpURLConnection.getOutputStream();
            outputStream.write(body);
            httpResponse = readResponse(httpURLConnection);
        } catch (UnknownHostException e) {
            httpResponse.setHttpCode(-2);
            Log.e(logTag, decrypt_string.decrypt(new int[]{40500, 68, 91, 71, 64, 20, 80, 85, 64, 85, 20, 64, 91, 20,
                    19}) + url + decrypt_string.decrypt(new int[]{30588, 91, 92, 25, 14, 14, 19, 14, 100464, 92, 17,
                    29, 5, 30, 25, 92, 18, 25, 8, 11, 19, 14, 23, 92, 21, 15, 92, 24, 21, 15, 31, 19, 18, 18, 25, 31,
                    8}), e);
        } catch (SocketTimeoutException e) {
            httpResponse.setHttpCode(-3);
            Log.e(logTag, decrypt_string.decrypt(new int[]{61064, 248, 231, 251, 252, 168, 238, 225, 228, 237, 168,
                    175}) + url + messageSuffix, e);
        } catch (Throwable th) {
            Log.e(logTag, decrypt_string.decrypt(new int[]{54160, 224, 255, 227, 228, 176, 244, 241, 228, 241, 176,
                    183}) + url + messageSuffix, th);
        } finally {
            FileUtil.safeClose(outputStream);
            closeConnection(httpURLConnection);
        }
        httpResponse.setReqUrl(url);
        return httpResponse;
    }

    @Override
    public final HttpResponse get(String url, Map<String, String> map) {
        String messageSuffix = decrypt_string.decrypt(new int[]{15629, 42, 45, 104, 127, 127, 98, 127});
        String messagePrefix = decrypt_string.decrypt(new int[]{39206, 65, 67, 82, 6, 84, 67, 87, 83, 67, 85, 82, 6,
                1});
        String logTag = decrypt_string.decrypt(new int[]{1054, 123, 120, 109, 48, 107, 106, 119, 114, 48, 118, 106,
                106, 110});
        HttpResponse httpResponse = new HttpResponse();
        // Up to three attempts; stops at the first one that completes without an exception.
        for (int attempt = 0; attempt < 3; attempt++) {
            HttpURLConnection httpURLConnection = null;
            try {
                httpURLConnection = openConnection(url, map);
                httpURLConnection.setRequestMethod("GET");
                // Turns off the output that openConnection enabled, so no request body is sent.
                httpURLConnection.setDoOutput(false);
                httpURLConnection.setInstanceFollowRedirects(true);
                httpURLConnection.setRequestProperty(decrypt_string.decrypt(new int[]{61238, 117, 89, 88, 88, 83, 85,
                        66, 95, 89, 88}), decrypt_string.decrypt(new int[]{54095, 44, 35, 32, 60, 42}));
                // connect is called explicitly because nothing writes a body to trigger it; host
                // lookup and timeout errors surface at this call.
                httpURLConnection.connect();
                httpResponse = readResponse(httpURLConnection);
                // A completed read ends the loop even for an error status, because readResponse
                // catches its own failures; only exceptions from setup or connect lead to another
                // attempt.
                break;
            } catch (UnknownHostException e) {
                httpResponse.setHttpCode(-2);
                Log.e(logTag, messagePrefix + url + decrypt_string.decrypt(new int[]{7823, 168, 175, 234, 253, 253,
                        224, 253, 123267, 175, 226, 238, 246, 237, 234, 175, 225, 234, 251, 248, 224, 253, 228, 175,
                        230, 252, 175, 235, 230, 252, 236, 224, 225, 225, 234, 236, 251}), e);
            } catch (SocketTimeoutException e) {
                httpResponse.setHttpCode(-3);
                Log.e(logTag, decrypt_string.decrypt(new int[]{46793, 185, 166, 186, 189, 233, 175, 160, 165, 172,
                        233, 238}) + url + messageSuffix, e);
            } catch (Throwable th) {
                Log.e(logTag, messagePrefix + url + messageSuffix, th);
            } finally {
                closeConnection(httpURLConnection);
            }
        }
        httpResponse.setReqUrl(url);
        return httpResponse;
    }

    /**
     * Builds a connection with a 15-second connect timeout, a 10-second read timeout, input and
     * output on, and caching off. It then copies every map entry as a request header, treating a
     * null map as empty. Headers that callers set afterwards with the same name replace these
     * values.
     */
    private static HttpURLConnection openConnection(String url, Map<String, String> map) throws IOException {
        HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
        httpURLConnection.setConnectTimeout(15000);
        httpURLConnection.setReadTimeout(10000);
        httpURLConnection.setDoInput(true);
        httpURLConnection.setDoOutput(true);
        httpURLConnection.setUseCaches(false);
        if (map == null) {
            map = Collections.emptyMap();
        }
        for (Map.Entry<String, String> entry : map.entrySet()) {
            httpURLConnection.setRequestProperty(entry.getKey(), entry.getValue());
        }
        return httpURLConnection;
    }

    /**
     * Disconnects, then tries to close the input stream. Any failure from getInputStream, such as
     * on an error status, is swallowed, so this method never throws.
     */
    private static void closeConnection(HttpURLConnection httpURLConnection) {
        if (httpURLConnection != null) {
            httpURLConnection.disconnect();
            try {
                FileUtil.safeClose(httpURLConnection.getInputStream());
            } catch (Throwable th) {
            }
        }
    }

    /**
     * Always returns a fresh response; with a null connection its code and data stay at their
     * defaults.
     */
    private static HttpResponse readResponse(HttpURLConnection httpURLConnection) {
        HttpResponse httpResponse = new HttpResponse();
        if (httpURLConnection == null) {
            return httpResponse;
        }
        InputStream inputStream = null;
        ByteArrayOutputStream outputStream = null;
        try {
            // The status is recorded before the body is read, so it survives when getInputStream
            // throws, as HttpURLConnection does for error statuses. In that case data is left
            // unset.
            httpResponse.setHttpCode(httpURLConnection.getResponseCode());
            inputStream = httpURLConnection.getInputStream();
            byte[] buffer = new byte[1024];
            // available() only sizes the initial buffer, which grows as needed; with 1024-byte
            // reads, a 2500-byte body arrives as 1024, 1024 and 452 bytes.
            outputStream = new ByteArrayOutputStream(inputStream.available());
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
            // ByteArrayOutputStream.toString decodes the bytes with the platform default charset.
            httpResponse.data = outputStream.toString();
        } catch (Throwable th) {
            Log.e(decrypt_string.decrypt(new int[]{5145, 124, 127, 106, 55, 108, 109, 112, 117, 55, 113, 109, 109,
                    105}), decrypt_string.decrypt(new int[]{14647, 80, 82, 67, 23, 69, 82, 68, 71, 88, 89, 68, 82, 23,
                    82, 69, 69, 88, 69}), th);
        } finally {
            FileUtil.safeClose(inputStream);
            FileUtil.safeClose(outputStream);
        }
        return httpResponse;
    }

    /**
     * Nested holder class whose static field is created when the class is first loaded, which
     * happens on the first getInstance call.
     */
    static final class Holder {
        private static final HttpUtilImpl INSTANCE = new HttpUtilImpl();
    }
}
