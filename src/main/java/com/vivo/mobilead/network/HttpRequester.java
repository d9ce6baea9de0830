/*
 * Runs one HTTP exchange for an ad API request on top of HttpURLConnection, with an optional retry
 * loop around it. requestWithRetry calls execute until one attempt returns. execute checks
 * connectivity and request state, opens the connection through openConnection5, sends a GET or a
 * form-encoded POST, and hands a 200 response to the request object to parse and deliver. The
 * ApiRequest held in the field supplies the URL, method type, headers and parsing, and it receives
 * the open connection before the method is set. Failures end in a RequestException carrying a
 * numeric code.
 */
package com.vivo.mobilead.network;

import android.content.Context;
import android.net.Uri;

import com.common.decrypt_string;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.NetworkUtils;

import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * @usage 网络请求器
 */
public class HttpRequester extends BaseRequest {

    /**
     * Request being executed; it is consulted again on each attempt, so retries reuse the same
     * URL, headers and parser.
     */
    private ApiRequest request;

    public HttpRequester(ApiRequest request) {
        this.request = request;
    }

    /**
     * Makes at most retryCount calls to execute and returns the first result; each
     * RequestException is logged and uses up one attempt. With retryCount 3 and three failures the
     * loop ends and code 40216 is thrown; with retryCount 0 or less execute is never called and
     * the same exception is thrown at once.
     */
    @Override
    public Object requestWithRetry(int retryCount) throws RequestException {
        int currRetryCount = 0;
        while (currRetryCount < retryCount) {
            String tag = decrypt_string.decrypt(new int[]{46287, 142, 171, 135, 187, 187, 191, 138, 183, 170, 172, 186, 187, 160, 189});
            VADLog.d(tag, decrypt_string.decrypt(new int[]{63195, 191, 180, 251, 169, 190, 170, 174, 190, 168, 175, 251, 175, 169, 162, 225}) + currRetryCount);
            try {
                return execute();
            } catch (RequestException e) {
                VADLog.e(tag, decrypt_string.decrypt(new int[]{24137, 59, 44, 56, 60, 44, 58, 61, 105, 47, 40, 32, 37, 44, 45, 104}));
                currRetryCount++;
            }
        }
        throw new RequestException(40216, decrypt_string.decrypt(new int[]{29689, 68776, 68901, 77051, 77249, 101621, 71193, 73516, 129038, 73659, 77190, 75699, 101621, 129038, 72505, 70684, 68776, 68901, 65871, 74316}));
    }

    /**
     * Performs a single attempt: it returns the parsed result of a 200 reply or throws a
     * RequestException, and it does not return normally after an error status or a caught
     * exception.
     */
    @Override
    public Object execute() throws RequestException {
        final String errorLog = decrypt_string.decrypt(new int[]{23702, 120673, 78036, 121985, 119215, 80224, 117090, 67004, 117225, 107418, 120673, 78934, 80755, 74695, 74314, 77344, 81047, 80569, 67760, 122617, 67051});
        final String exConnectError = decrypt_string.decrypt(new int[]{38518, 18, 25, 36, 19, 7, 3, 19, 5, 2, 86, 19, 4, 4, 25, 4});
        final String exCloseError = decrypt_string.decrypt(new int[]{40942, 138, 129, 188, 139, 159, 155, 139, 157, 154, 206, 136, 135, 128, 143, 130, 130, 151, 206, 167, 161, 171, 150, 141, 139, 158, 154, 135, 129, 128, 206, 139, 156, 156, 129, 156, 206});

        Context context = VivoAdHelper.from().getContext();

        String msg = decrypt_string.decrypt(new int[]{25357, 72796, 73169, 80911, 81205, 105473, 67309, 69592, 125178, 69455, 81266, 79687, 105473, 125178, 68557, 66792, 72796, 73169, 70075, 78520});
        // Default failure code, kept unless a timeout below replaces it with 40213; the same code
        // and message serve the offline check and the final throw.
        int code = 40216;
        // The offline check is skipped when no context is available, and the attempt then goes on
        // to the network.
        if (context != null && NetworkUtils.isNetworkUnavailable(VivoAdHelper.from().getContext())) {
            throw new RequestException(code, msg);
        }

        String url = request.getUrl();

        // A request already done but not cancelled is rejected with 402127 before any connection
        // is opened.
        if (request.isDone() && !request.isCancelled()) {
            throw new RequestException(402127, decrypt_string.decrypt(new int[]{11962, 97656, 84938, 97306, 95612, 94648, 94338}));
        }

        final String tag = decrypt_string.decrypt(new int[]{51791, 14, 43, 7, 59, 59, 63, 10, 55, 42, 44, 58, 59, 32, 61});
        VADLog.d(tag, decrypt_string.decrypt(new int[]{31855, 28, 27, 14, 29, 27, 79, 26, 29, 3, 85}) + url + decrypt_string.decrypt(new int[]{53627, 91, 9, 30, 10, 14, 30, 8, 15}));


        Map<String, String> headers = null;
        int method = request.getType();
        // 2: POST, 1: GET
        if (method == 2) {
            // Only POST requests take the request's headers, and they are sent as form fields in
            // the body, not as HTTP headers.
            headers = request.getHeaders();
        }

        Uri.Builder builder = new Uri.Builder();
        if (headers == null) {
            headers = new HashMap<>();
        }
        // Each entry becomes a query parameter, so getEncodedQuery yields a body such as a=1&b=2;
        // an empty map adds no parameters.
        for (Map.Entry<String, String> f : headers.entrySet()) {
            builder.appendQueryParameter(f.getKey(), f.getValue());
        }
        Uri u = builder.build();
        String curl = u.getEncodedQuery();
        VADLog.d(tag, decrypt_string.decrypt(new int[]{7578, 239, 232, 246, 160, 186}) + url);

        HttpURLConnection connection = null;
        BufferedOutputStream bosWriter = null;
        OutputStream os = null;
        InputStream is = null;
        try {
            connection = this.openConnection5(url);
            // Connect and read each time out after 10 seconds, which surfaces as
            // SocketTimeoutException and is mapped to code 40213 below.
            connection.setConnectTimeout(10 * 1000);
            connection.setReadTimeout(10 * 1000);

            // Called before the request method and body are set, so the request can still adjust
            // the connection here.
            request.onConnected(connection);

            if (method == 2) {
                connection.setDoOutput(true);
                // Fixed-length streaming needs the body length before the output stream is opened.
                connection.setFixedLengthStreamingMode(curl.getBytes().length);
                connection.setRequestMethod("POST");
                os = connection.getOutputStream();
                bosWriter = new BufferedOutputStream(os);
                bosWriter.write(curl.getBytes(request.getEndpoint()));
                bosWriter.flush();
                bosWriter.close();
                // already closed, so the cleanup below skips them
                bosWriter = null;
                os.close();
                os = null;
            } else if (method == 1) {
                connection.setRequestMethod("GET");
            }

            // Reading header fields makes the connection send the request, so for POST this
            // happens only after the body has been written and its streams closed.
            Map<String, String> headerFieldsSimple = HttpUtils.flattenHeaders(connection.getHeaderFields());
            VADLog.d(tag, decrypt_string.decrypt(new int[]{65001, 189, 129, 140, 201, 155, 140, 154, 153, 134, 135, 154, 140, 170, 134, 141, 140, 211}) + connection.getResponseCode());
            // Only status 200 is accepted; any other status is logged and falls through to the
            // final throw with the default code 40216.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                is = connection.getInputStream();

                Object response = null;
                try {
                    response = request.parseResponse(new HttpResponse(is, headerFieldsSimple));// 解析生成对象
                    // A null parse result is not delivered, but it is still returned as the result
                    // of the attempt.
                    if (response != null) {
                        request.deliver(response); // 回调上层
                    }
                } catch (RequestException e) {
                    throw e;
                }

                return response;
            } else {
                VADLog.d(tag, decrypt_string.decrypt(new int[]{9624, 251, 247, 246, 236, 253, 246, 236, 184, 241, 235, 184, 253, 245, 232, 236, 225, 167, 184}) + false);
            }

        } catch (SocketTimeoutException ex) {
            VADLog.e(tag, exConnectError, ex);
            // Timeouts raised by HttpURLConnection land here and get the timeout code and message
            // instead of the defaults.
            code = 40213;
            msg = errorLog;
        } catch (ConnectTimeoutException ex) {
            VADLog.e(tag, exConnectError, ex);
            code = 40213;
            msg = errorLog;
        } catch (EOFException ex) {
            // End-of-stream and other I/O failures keep the default code 40216 and message.
            VADLog.e(tag, exConnectError, ex);
        } catch (IOException ex) {
            VADLog.e(tag, exConnectError, ex);
        } catch (Exception ex) {
            VADLog.e(tag, exConnectError, ex);
        } finally {
            // Streams are closed only if still open, since the POST path nulls them after closing;
            // close failures are logged and not thrown.
            if (null != bosWriter) {
                try {
                    bosWriter.close();
                } catch (Exception e) {
                    VADLog.e(tag, exCloseError + e);
                }
            }

            if (null != os) {
                try {
                    os.close();
                } catch (Exception e) {
                    VADLog.e(tag, exCloseError + e);
                }
            }
            if (null != is) {
                try {
                    is.close();
                } catch (Exception e) {
                    VADLog.e(tag, exCloseError + e);
                }
            }
            if (null != connection) {
                // Disconnect runs on every path, including the successful return from a 200 reply.
                connection.disconnect();
            }
        }
        // Reached after a non-200 status or a caught exception.
        throw new RequestException(code, msg);
    }

    /**
     * Creates the connection without connecting it; HTTPS connections are passed to
     * HttpUtils.enableTls first, while plain HTTP ones are returned unchanged.
     */
    private HttpURLConnection openConnection5(String url) throws IOException {
        URL parsedUrl = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) parsedUrl.openConnection();
        if (conn instanceof HttpsURLConnection) {
            HttpsURLConnection https = (HttpsURLConnection) conn;
            HttpUtils.enableTls(https);
        }
        return conn;
    }
}
