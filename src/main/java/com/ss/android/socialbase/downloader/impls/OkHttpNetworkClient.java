/*
 * Issues HEAD requests through the shared OkHttpClient from DownloadComponentRegistry and wraps
 * the synchronous response as an HttpResponseCode. Header lookups and the status code are read
 * from that response, and cancel stops the underlying call.
 */
package com.ss.android.socialbase.downloader.impls;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentRegistry;
import com.ss.android.socialbase.downloader.message.DownloadFlags;
import com.ss.android.socialbase.downloader.message.DownloadUtils;
import com.ss.android.socialbase.downloader.model.HttpHeader;
import com.ss.android.socialbase.downloader.network.HttpResponseCode;
import com.ss.android.socialbase.downloader.network.NetworkClient;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpNetworkClient implements NetworkClient {

    /**
     * Throws IOException when no client is registered or no response comes back. Header values are
     * passed through DownloadUtils.encodeHeaderValue before being added.
     */
    @Override
    public HttpResponseCode head(String url, List<HttpHeader> headers) throws IOException {
        final Call call;
        OkHttpClient client = DownloadComponentRegistry.getOkHttpClient();
        if (client == null) {
            throw new IOException(decrypt_string.decrypt(new int[] { 13217, 194, 192, 207, 134, 213, 129, 198, 196, 213,
                    129, 201, 213, 213, 209, 226, 205, 200, 196, 207, 213 }));
        }

        // HEAD request carrying the given headers
        final Request.Builder builder = new Request.Builder().url(url).head();
        // A null or empty header list adds nothing.
        if (headers != null && headers.size() > 0) {
            for (HttpHeader header : headers) {
                builder.addHeader(header.getName(), DownloadUtils.encodeHeaderValue(header.getValue()));
            }
        }

        call = client.newCall(builder.build());
        // execute blocks the calling thread until the response headers arrive or an IOException is
        // thrown.
        final Response response = call.execute();

        if (response == null) {
            throw new IOException(decrypt_string.decrypt(new int[] { 15240, 235, 233, 230, 175, 252, 168, 239, 237, 252,
                    168, 250, 237, 251, 248, 231, 230, 251, 237 }));
        }
        // With flag 2097152 set, the response is closed at once; header and code lookups still
        // read the values the Response object already holds.
        if (DownloadFlags.hasFlag(2097152)) {
            response.close();
        }

        return new HttpResponseCode() {
            @Override
            public String getHeader(String name) {
                return response.header(name);
            }

            @Override
            public int getCode() throws IOException {
                return response.code();
            }

            @Override
            public void cancel() {
                // Skips the cancel when the call is already canceled.
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
            }
        };
    }
}
