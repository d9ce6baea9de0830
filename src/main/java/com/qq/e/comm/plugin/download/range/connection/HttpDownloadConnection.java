/*
 * Wraps one prepared HttpURLConnection and decides at construction whether to route it through a
 * RangeDownloader, based on AdPolicy, the network type and a host list from the plugin state
 * store. connect() does its work once. It tries the RangeDownloader first when present, falls back
 * to following redirects on the direct connection, and folds failures into the status bits and
 * message, so isSuccess() is just status == 0. Afterwards the stream, length and type getters read
 * from whichever path remains. Static counter, threshold and host list are shared by all instances
 * and feed both the routing choice and the ReportManager events keyed by reportFlags.
 */
package com.qq.e.comm.plugin.download.range.connection;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.AdPolicy;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.ads.comm.plugin.util.NetworkUtil;
import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.cache5.ReportParams;
import com.qq.e.comm.plugin.core.PluginManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

public class HttpDownloadConnection {

    /**
     * Used by isDownloadable, which needs the whole header value to match.
     */
    private static final Pattern headerPattern = Pattern.compile(decrypt_string.decrypt(new int[]{20461, 143, 148, 153, 136, 158, 177, 186, 198, 197, 177, 137, 198, 196, 192, 197, 177, 137, 198, 196, 194, 197, 177, 137, 198, 196}));

    /**
     * Shared by all instances. It is incremented when the RangeDownloader fails but the direct
     * connection then succeeds, and reset to 0 when the RangeDownloader connects. Once it reaches
     * threshold, new connections skip the RangeDownloader and their reportFlags get the
     * over-threshold digit.
     */
    private static final AtomicInteger counter = new AtomicInteger(0);
    /**
     * -1 until isOverThreshold first loads it from the state store, default 2.
     */
    private static volatile int threshold = -1;
    /**
     * null until isHostListed first loads it; an empty stored value becomes an empty array, which
     * matches no host.
     */
    private static volatile String[] blockedHosts = null;
    private final AtomicBoolean finished = new AtomicBoolean(false);
    private final int networkType;

    private RangeDownloader rangeDownloader;
    private HttpURLConnection connection;
    private int status;
    private String message;
    /**
     * Stays 0 unless initReportFlags sets it, and every report method does nothing while it is 0.
     */
    private int reportFlags = 0;

    /**
     * networkType must be set before shouldUseRangeProxy and initReportFlags, which both read it.
     */
    public HttpDownloadConnection(HttpURLConnection connection, int status, String message) {
        this.connection = connection;
        this.status = status;
        this.message = message;
        this.networkType = queryNetworkType();
        if (shouldUseRangeProxy()) {
            rangeDownloader = new RangeDownloader(connection, status, message);
        }
        initReportFlags();
    }

    /**
     * Returns 0 or 1 depending on which of two fixed substrings the URL contains, testing the
     * first one first. Returns -1 for an empty URL or when neither matches.
     */
    private int resolveUrlType(String requestUrl) {
        if(TextUtils.isEmpty(requestUrl)) {
            return -1;
        }
        if(requestUrl.contains(decrypt_string.decrypt(new int[]{48773, 237, 241, 241, 245, 246, 191, 170, 170, 245, 226, 225, 241, 171, 240, 226, 225, 241, 236, 232, 226, 171, 230, 234, 232}))) {
            return 0;
        } else {
            if(requestUrl.contains(decrypt_string.decrypt(new int[]{29155, 139, 151, 151, 147, 144, 217, 204, 204, 130, 135, 144, 142, 138, 141, 135, 205, 150, 132, 135, 151, 138, 142, 132, 205, 128, 140, 142}))) {
                return 1;
            }
        }
        return -1;
    }

    private void resetCounter() {
        counter.set(0);
    }

    /**
     * Only for network type 1. Success reports event 9130051 with elapsed milliseconds, and
     * failure reports 9130052 with the URL attached.
     */
    private void reportSuccess(long beginTime) {
        if (reportFlags > 0 && networkType == 1 ) {
            if(isSuccess()) {
                ReportManager.report(9130051, reportFlags, (int)(System.currentTimeMillis() - beginTime));
            } else {
                ReportParams params = new ReportParams();
                String url = connection.getURL().toString();
                params.put(decrypt_string.decrypt(new int[]{57289, 173, 168, 189, 168}), url);
                ReportManager.report(9130052, reportFlags, (int) (System.currentTimeMillis() - beginTime), params);
            }
        }
    }

    /**
     * Adds progressInByte, which connect passes as the RangeDownloader's failure code, to
     * reportFlags itself. Later reports from this instance therefore carry the changed key: 12010
     * with code 3 becomes 12013.
     */
    private void reportProgress(long beginTime, int progressInByte) {
        if(reportFlags > 0) {
            ReportParams params = new ReportParams();
            String url = connection.getURL().toString();
            params.put(decrypt_string.decrypt(new int[]{33812, 112, 117, 96, 117}), url);
            reportFlags += progressInByte;
            ReportManager.report(9130052, reportFlags,  (int)(System.currentTimeMillis() - beginTime), params);
        }
    }

    private void reportFailure(long beginTime) {
        if(reportFlags > 0) {
            ReportParams params = new ReportParams();
            String url = connection.getURL().toString();
            params.put(decrypt_string.decrypt(new int[]{26229, 17, 20, 1, 20}), url);
            ReportManager.report(9130053, reportFlags,  (int)(System.currentTimeMillis() - beginTime), params);
        }
    }


    /**
     * Matches when any list entry contains host as a substring, so host a.b matches entry x.a.b.c.
     * The list is cached in the static field and not reloaded afterwards.
     */
    private boolean isHostListed(String host) {
        if (blockedHosts == null) {
            String list = PluginManager.getInstance().getStateStore().getString(decrypt_string.decrypt(new int[]{45364, 65, 64, 91, 87, 87, 92}), decrypt_string.decrypt(new int[]{26065, 185, 165, 165, 161, 162, 235, 254, 254, 161, 182, 181, 165, 255, 164, 182, 181, 165, 184, 188, 182, 255, 178, 190, 188, 253, 185, 165, 165, 161, 162, 235, 254, 254, 176, 181, 162, 188, 184, 191, 181, 255, 164, 182, 181, 165, 184, 188, 182, 255, 178, 190, 188}));
            if(!TextUtils.isEmpty(list)) {
                blockedHosts = list.split(decrypt_string.decrypt(new int[]{36773, 137}));
            } else {
                blockedHosts = new String[0];
            }
        }
        boolean found = false;
        for(String blockedHost : blockedHosts) {
            if(blockedHost.contains(host)) {
                found = true;
                break;
            }
        }
        return found;
    }

    private void reportConnectTime(long connectBeginTime) {
        if (reportFlags > 0) {
            ReportManager.report(9130051, reportFlags, (int) (System.currentTimeMillis() - connectBeginTime));
        }
    }

    /**
     * With the default threshold 2, the first fallback raises counter to 1 and reports nothing.
     * The second raises it to 2 and reports event 9130018, as does every later one.
     */
    private void reportOverThreshold() {
        int total = counter.incrementAndGet();
        if (total >= threshold) {
            ReportManager.report(9130018);
        }
    }

    private int queryNetworkType() {
        String url = connection.getURL().toString();
        return AdPolicy.getInstance().getNetworkType(url);
    }

    /**
     * Reporting needs a positive network type, reporting enabled in the state store, a listed host
     * and a recognised URL type. Example: policy enabled, network type 2, under threshold and URL
     * type 1 give 10000 + 2000 + 0 + 10 = 12010.
     */
    private void initReportFlags() {
        if(networkType > 0 && isReportEnabled() && isHostListed(connection.getURL().getHost())) {
            int policy = AdPolicy.getInstance().isEnabled() ? 1 : 0;
            int overThreshold = isOverThreshold() ? 1 : 0;
            int urlType = resolveUrlType(connection.getURL().toString());
            if(urlType >= 0) {
                // each factor takes its own decimal digit of the report key
                reportFlags = policy * 10000 + networkType * 1000 + overThreshold * 100 + urlType * 10;
            }
        }
    }

    private boolean isOverThreshold() {
        if (threshold < 0) {
            threshold = PluginManager.getInstance().getStateStore().getInt(decrypt_string.decrypt(new int[]{30823, 19, 4, 3, 19}), 2);
        }
        return counter.get() >= threshold;
    }

    private boolean isReportEnabled() {
        return PluginManager.getInstance().getStateStore().getInt(decrypt_string.decrypt(new int[]{21967, 186, 187, 160, 172, 172, 187}), 1) > 0;
    }

    private void reportStart() {
        if (reportFlags > 0) {
            ReportManager.report(9130050, reportFlags);
        }
    }

    /**
     * Requires policy enabled, network type above 1, counter below threshold and a listed host.
     */
    private boolean shouldUseRangeProxy() {
        return AdPolicy.getInstance().isEnabled() && networkType > 1 && !isOverThreshold() && isHostListed(connection.getURL().getHost());
    }

    /**
     * Any throwable from disconnect is swallowed, so close can run both from finally blocks and
     * from pause.
     */
    public void close() {
        if (rangeDownloader != null) {
            rangeDownloader.close();
        }
        if (connection != null) {
            try {
                connection.disconnect();
            } catch (Throwable e) {}
        }
    }

    /**
     * Only the first call does the work; later calls return the result already held in status.
     */
    public boolean connect() {
        String errorPrefix = decrypt_string.decrypt(new int[]{1126, 35, 30, 5, 3, 22, 18, 15, 9, 8, 49, 14, 15, 10, 3, 43, 7, 13, 3, 19, 22, 54, 7, 20, 18, 15, 18, 15, 9, 8, 37, 9, 8, 8, 3, 5, 18, 15, 9, 8, 92});
        if(finished.compareAndSet(false, true)) {
            reportStart();
            final long beginTime = System.currentTimeMillis();
            int responseCode = 0;
            boolean rangeConnected = false;
            String logTag = decrypt_string.decrypt(new int[]{61193, 110, 109, 125, 86, 125, 104, 110, 86, 125, 120, 124, 96, 106});
            if(rangeDownloader != null) {
                int rangeCode = rangeDownloader.connect();
                // A code of 0 means connected. Any other code is logged and passed to
                // reportProgress, and the direct connection is tried below.
                rangeConnected = rangeCode == 0;
                if (rangeConnected) {
                    responseCode = rangeDownloader.getResponseCode();
                    resetCounter();
                    reportConnectTime(beginTime);
                } else {
                    Logger.log(logTag, decrypt_string.decrypt(new int[]{4899, 96, 103, 109, 3, 82, 86, 74, 64, 104660, 98145, 84498, 105990, 15, 70, 81, 81, 76, 81, 3}) + rangeCode);
                    reportProgress(beginTime, rangeCode);
                }
                // Taken whether or not the RangeDownloader connected, so its status bits stay set
                // even if the fallback then succeeds.
                status |= rangeDownloader.getStatus();
                message = rangeDownloader.getMessage();
            }
            if (rangeDownloader == null || !rangeConnected) {
                try {
                    // Exceptions map to distinct status bits: 0x10000 for unknown host, 0x20000
                    // for socket timeout and 0x400000 for other I/O. responseCode then stays 0,
                    // which the check below ignores.
                    connection = NetworkUtil.followRedirects(connection);
                    responseCode = connection.getResponseCode();
                    Logger.log(decrypt_string.decrypt(new int[]{25238, 229, 226, 247, 226, 227, 229, 182, 245, 249, 242, 243, 182, 171, 182, 179, 242}), responseCode);
                } catch (UnknownHostException e) {
                    status |= 0x10000;
                    message = errorPrefix + NetworkUtil.getNetworkSubtype() + decrypt_string.decrypt(new int[]{28760, 120}) + e.getMessage();
                } catch (SocketTimeoutException ste) {
                    status |= 0x20000;
                    message = errorPrefix + ste.getMessage();
                } catch (IOException e) {
                    status |= 0x400000;
                    message = errorPrefix + e.getMessage();
                }
            }
            // Only 200 and 206 count as good, and 416 adds an extra bit on top of the general
            // bad-status bit.
            if (responseCode != 0 && responseCode != 200 && responseCode != 206) {
                status |= 0x200000;
                if(responseCode == 416) {
                    status |= 0x100000;
                }
                message = decrypt_string.decrypt(new int[]{16128, 72, 116, 116, 112, 83, 116, 97, 116, 117, 115, 69, 114, 114, 87, 104, 105, 108, 101, 77, 97, 107, 101, 117, 112, 80, 97, 114, 116, 105, 116, 105, 111, 110, 67, 111, 110, 110, 101, 99, 116, 105, 111, 110, 58}) + responseCode;
            }
            reportSuccess(beginTime);
            // A failed RangeDownloader is closed and dropped, so the stream, length and type
            // getters fall back to the direct connection. If the result still counts as success,
            // the fallback counter is bumped and the failure reported.
            if(rangeDownloader != null && !rangeConnected) {
                Logger.log(logTag, new StringBuilder().append(decrypt_string.decrypt(new int[]{51256, 123, 124, 118, 24, 73, 77, 81, 91, 89717, 112287, 110103, 105502, 109096, 105127, 24})).append(isSuccess() ? decrypt_string.decrypt(new int[]{19844, 76715}) : decrypt_string.decrypt(new int[]{48709, 125539})).append(decrypt_string.decrypt(new int[]{28760, 120})).append(message).toString());
                if(isSuccess()) {
                    reportOverThreshold();
                    reportFailure(beginTime);
                }
                rangeDownloader.close();
                rangeDownloader = null;
            }
        }
        return isSuccess();
    }


    /**
     * Reads a fixed header from the direct connection only. A null connection, an empty value or a
     * non-numeric value yields -1.
     */
    public long getHeaderValueAsLong() {
        if(connection == null) {
            return -1;
        }
        String raw = connection.getHeaderField(decrypt_string.decrypt(new int[]{5349, 189, 200, 166, 138, 150, 200, 168, 128, 145, 132, 200, 160, 129, 130, 128, 149, 132, 134, 142, 200, 170, 131, 131, 150, 128, 145}));
        if(TextUtils.isEmpty(raw)) {
            return -1;
        }
        try {
            return Long.parseLong(raw);
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * This getter and the next two prefer the RangeDownloader, then the direct connection. Length
     * otherwise falls back to -1, the stream to null and the type to a fixed string.
     */
    public long getContentLength() {
        if (rangeDownloader != null) {
            return rangeDownloader.getContentLength();
        }
        if (connection != null) {
            return connection.getContentLength();
        }
        return -1;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public InputStream getInputStream() throws IllegalStateException, IOException {
        if (rangeDownloader != null) {
            return rangeDownloader.getInputStream();
        }
        if (connection != null) {
            return connection.getInputStream();
        }
        return null;
    }

    public String getContentType() {
        if (rangeDownloader != null) {
            return rangeDownloader.getContentType();
        }
        if (connection != null) {
            return connection.getContentType();
        }
        return decrypt_string.decrypt(new int[]{63332});
    }

    public boolean isSuccess() {
        return status == 0;
    }

    /**
     * The header value must match headerPattern as a whole and the content length must be 0 or
     * more. An empty or absent value returns false.
     */
    public boolean isDownloadable() {
        String headerValue;
        if (rangeDownloader != null) {
            headerValue = rangeDownloader.getHeaderValue();
        } else if (connection != null) {
            headerValue = connection.getHeaderField(decrypt_string.decrypt(new int[]{11159, 212, 248, 249, 227, 242, 249, 227, 186, 197, 246, 249, 240, 242}));
        } else {
            headerValue = decrypt_string.decrypt(new int[]{52500});
        }
        if (TextUtils.isEmpty(headerValue)) {
            return false;
        }
        return headerPattern.matcher(headerValue).matches() && getContentLength() >= 0L;
    }
}
