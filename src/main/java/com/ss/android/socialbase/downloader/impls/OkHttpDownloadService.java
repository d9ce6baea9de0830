/*
 * Serves download requests over OkHttp. It builds a request from the URL and headers, executes it
 * synchronously and wraps the response as a HttpConnection. The response stream is wrapped in a
 * GZIPInputStream when a response header matches a fixed encoding name. One specially named
 * request header is not sent: its value names a backup host, and the request then uses a client
 * whose DNS resolves the URL's host through that backup host. Such clients are kept in an LRU
 * cache keyed by host and backup host, with access locked on the cache; otherwise the shared
 * registry client is used.
 */
package com.ss.android.socialbase.downloader.impls;

import android.net.Uri;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentRegistry;
import com.ss.android.socialbase.downloader.message.DownloadUtils;
import com.ss.android.socialbase.downloader.message.LruCache;
import com.ss.android.socialbase.downloader.model.HttpHeader;
import com.ss.android.socialbase.downloader.network.HttpConnection;
import com.ss.android.socialbase.downloader.network.IDownloadHttpService;
import com.ss.android.socialbase.downloader.network.SimpleNetworkResponse;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.util.zip.GZIPInputStream;

import okhttp3.Call;
import okhttp3.Dns;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpDownloadService implements IDownloadHttpService {

    private final LruCache<String, OkHttpClient> clientCache;

    public OkHttpDownloadService() {
        this.clientCache = new LruCache<>(4, 8);
    }

    @Override
    public HttpConnection downloadWithConnection(int id, String context, List<HttpHeader> requestHeaders) throws IOException {
        Request.Builder request = new Request.Builder()
                .url(context);

        String backupUrl = null;
        if (requestHeaders != null && requestHeaders.size() > 0) {
            for (HttpHeader header : requestHeaders) {
                final String name = header.getName();
                // Only the first header with this name supplies the backup host; later headers
                // with the same name are sent like any other.
                if (backupUrl == null && decrypt_string.decrypt(new int[]{37821, 206, 206, 226, 217, 226, 207, 216, 204, 200,
                        216, 206, 201, 226, 213, 210, 206, 201, 226, 212, 205, 226, 140, 140, 137}).equals(name)) {
                    backupUrl = header.getValue();
                } else {
                    try {
                        request.addHeader(name, DownloadUtils.sanitizeHeaderValue(header.getValue()));
                    } catch (IllegalArgumentException e) {
                        // a name that is no HTTP token is not sent
                    }
                }
            }
        }

        final OkHttpClient client;
        // A missing or empty backup host means the shared client from the registry is used.
        if (!TextUtils.isEmpty(backupUrl)) {
            client = getOrCreateClient(context, backupUrl);
        } else {
            client = DownloadComponentRegistry.getOkHttpClient();
        }

        if (client == null) {
            throw new IOException(decrypt_string.decrypt(new int[]{35402, 41, 43, 36, 109, 62, 106, 45, 47, 62, 106, 34,
                    62, 62, 58, 9, 38, 35, 47, 36, 62}));
        }

        final Call httpCall = client.newCall(request.build());
        final Response response = httpCall.execute();
        if (response == null) {
            throw new IOException(decrypt_string.decrypt(new int[]{11313, 82, 80, 95, 22, 69, 17, 86, 84, 69, 17, 67,
                    84, 66, 65, 94, 95, 66, 84}));
        }

        final ResponseBody responseBody = response.body();
        // A response without a body gives null and not a connection.
        if (responseBody != null) {
            InputStream responseStream = responseBody.byteStream();
            String contentEncode = response.header(decrypt_string.decrypt(new int[]{3118, 109, 65, 64, 90, 75, 64, 90, 3,
                    107, 64, 77, 65, 74, 71, 64, 73}));

            final InputStream decodedStream;
            // The stream is wrapped only when it is not already a GZIPInputStream. The wrapper's
            // constructor reads the stream, so if it fails, the body is closed and the call
            // canceled before the exception is rethrown.
            if (contentEncode != null && decrypt_string.decrypt(new int[]{9042, 53, 40, 59, 34}).equalsIgnoreCase(contentEncode)
                    && !(responseStream instanceof GZIPInputStream)) {
                try {
                    decodedStream = new GZIPInputStream(responseStream);
                } catch (IOException e) {
                    responseBody.close();
                    httpCall.cancel();
                    throw e;
                }
            } else {
                decodedStream = responseStream;
            }

            return new SimpleNetworkResponse() {

                @Override
                public InputStream getInputStream() throws IOException {
                    return decodedStream;
                }

                @Override
                public String getResponseHeaderField(String name) {
                    return response.header(name);
                }

                @Override
                public int getResponseCode() throws IOException {
                    return response.code();
                }

                // The call is canceled only if it is not canceled already.
                @Override
                public void cancel() {
                    if (httpCall != null && !httpCall.isCanceled()) {
                        httpCall.cancel();
                    }
                }

                @Override
                public void release() {
                    try {
                        if (responseBody != null) {
                            responseBody.close();
                        }
                        if (httpCall != null && !httpCall.isCanceled()) {
                            httpCall.cancel();
                        }
                    } catch (Throwable ignored) {

                    }
                }

                @Override
                public String getConnectionInfo() {
                    return decrypt_string.decrypt(new int[]{64102});
                }
            };
        }
        return null;
    }

    /**
     * Returns a cached or newly built client for this host and backup host pair, and falls back to
     * the shared client when the URL has no host or anything fails.
     */
    private OkHttpClient getOrCreateClient(final String srcUrl, final String backupHost) {
        try {
            final Uri uri = Uri.parse(srcUrl);
            final String host = uri.getHost();
            if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(backupHost)) {
                // The cache key joins the URL's host and the backup host, so each pair gets its
                // own client.
                final String hostWithBackup = host + decrypt_string.decrypt(new int[]{49030, 217}) + backupHost;

                // The lock covers only the lookup and the insert, and building a client happens
                // outside it.
                synchronized (clientCache) {
                    OkHttpClient existedClient = clientCache.get(hostWithBackup);
                    if (existedClient != null) {
                        return existedClient;
                    }
                }

                Dns backupDns = new Dns() {
                    @Override
                    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
                        // resolve the original host through the backup address
                        return Dns.SYSTEM.lookup(TextUtils.equals(host, hostname) ? backupHost : hostname);
                    }
                };

                // The builder comes from the registry, so the client keeps the common settings and
                // only its DNS changes; hostnames other than the URL's host resolve normally.
                OkHttpClient.Builder builder = DownloadComponentRegistry.createOkHttpClientBuilder();
                builder.dns(backupDns);
                OkHttpClient client = builder.build();

                synchronized (clientCache) {
                    clientCache.put(hostWithBackup, client);
                }

                return client;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        return DownloadComponentRegistry.getOkHttpClient();
    }
}
