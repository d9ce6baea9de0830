/*
 * Wraps a pending HTTP request so callers get an AdErrorInfo instead of a raw response. The first
 * get waits for the response, has the ServerHandler parse it, and maps waiting failures to
 * negative error codes. It then logs and reports the outcome and stores the result, which later
 * get calls return directly. cancel, isCancelled and isDone pass straight through to the wrapped
 * future.
 */
package com.qq.e.comm.plugin.dispatch;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.ad.AdErrorInfo;
import com.qq.e.comm.plugin.http2.HttpRequest;
import com.qq.e.comm.plugin.http2.HttpResponse;
import com.qq.e.comm.plugin.stat.report.ReportManager;
import com.qq.ads.comm.plugin.util.NetworkUtil;
import com.qq.ads.comm.plugin.util.Logger;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

class ResultFuture implements Future<AdErrorInfo> {
    final ServerHandler parser;
    final Future future;
    final AdLoadInfo loadInfo;
    final HttpRequest request;
    /**
     * Set by the first completed get and kept afterwards. The synchronized block ensures only one
     * thread waits and parses at a time.
     */
    private AdErrorInfo result;

    ResultFuture(ServerHandler parser, Future future, AdLoadInfo loadInfo, HttpRequest request) {
        this.parser = parser;
        this.future = future;
        this.loadInfo = loadInfo;
        this.request = request;
    }

    @Override
    public AdErrorInfo get() {
        // Waits up to the load's own timeoutSeconds.
        return get(loadInfo.timeoutSeconds, TimeUnit.SECONDS);
    }

    @Override
    public AdErrorInfo get(long timeout, TimeUnit unit) {
        synchronized (this) {
            int errorCode = 0;
            if (result != null) {
                return result;
            }
            String title;
            String content;
            try {
                long startTime = System.currentTimeMillis();
                // Cost 2300009 is reported only when a response arrives before the timeout.
                HttpResponse response = (HttpResponse) future.get(timeout, unit);
                TaskStore.reportCost(2300009, startTime, loadInfo);
                // Error codes: -5003 means interrupted, -5004 means timed out, -5005 means the
                // request itself threw, and -5006 means a null response or any other throwable.
                if (response == null) {
                    errorCode = -5006;
                } else {
                    result = ServerHandler.access$13400(parser, response, loadInfo);
                }
            } catch (InterruptedException e) {
                errorCode = -5003;
            } catch (TimeoutException e) {
                errorCode = -5004;
            } catch (ExecutionException e) {
                errorCode = -5005;
            } catch (Throwable e) {
                errorCode = -5006;
            } finally {
                if (errorCode == 0) {
                    title = decrypt_string.decrypt(new int[]{28808, 171, 235, 228, 225, 235, 227, 218, 237, 251, 171});
                    content = decrypt_string.decrypt(new int[]{30508, 94, 73, 95, 92, 22, 9, 95});
                    Logger.log(title, content, ServerHandler.access$13500(parser));
                } else {
                    title = decrypt_string.decrypt(new int[]{18048, 163, 227, 236, 233, 227, 235, 210, 229, 243, 163});
                    content = decrypt_string.decrypt(new int[]{62731, 121, 110, 120, 123, 43, 54, 54, 43, 101, 126, 103, 103, 39, 110, 121, 121, 100, 121, 72, 100, 111, 110, 49, 46, 120});
                    Logger.log(title, content, errorCode);
                }
                // Also covers the case where the error code is zero but the parser returned null,
                // which produces AdErrorInfo(0).
                if (result == null) {
                    TaskStore.reportResult(Boolean.TRUE, errorCode, loadInfo);
                    result = new AdErrorInfo(errorCode);
                }
                // A report is sent unless the wait succeeded and the parsed code is 200 or
                // accepted by NetworkUtil.isRedirectCode. For example, a timeout reports -5004 and
                // a parsed 404 reports 404, while a parsed 200 calls ReportManager.stop instead.
                if (errorCode != 0 || (result.errorCode != 200 && !NetworkUtil.isRedirectCode(result.errorCode))) {
                    ReportManager.report(loadInfo.adInfo, request.getUrl(), request.getExtras(), errorCode == 0 ? result.errorCode : errorCode);
                } else {
                    ReportManager.stop();
                }
                // Returning from inside finally means every path, including a caught Throwable,
                // ends with a non-null AdErrorInfo.
                return result;
            }
        }
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return future.cancel(mayInterruptIfRunning);
    }

    @Override
    public boolean isCancelled() {
        return future.isCancelled();
    }

    @Override
    public boolean isDone() {
        return future.isDone();
    }
}
