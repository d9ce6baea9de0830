/*
 * Receives the outcome of an ad's HTTP request and reports it. Errors and non-success statuses are
 * queued with the request URL and headers, stored on the ad through setVideoMode and reported as
 * event 1402002. Status 200 or 204 calls the stat ReportManager's stop and reports 1402001 after
 * marking the ad finished. When a ReportCallback is present, it hears the outcome first. Every
 * response, and every error that has a callback, ends with EdgeReporter.report(4, adRequest).
 */
package com.qq.e.comm.plugin.network;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.edgeanalytics.EdgeReporter;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.http2.HttpRequest;
import com.qq.e.comm.plugin.http2.HttpResponse;
import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.cache5.ReportParams;
import com.qq.e.comm.plugin.cache5.ReportTarget;
import com.qq.e.comm.plugin.cache4.ReportSender.ReportCallback;
import com.qq.ads.comm.plugin.util.HttpUtil;
import com.qq.ads.comm.plugin.util.Logger;

public class ResponseHandler extends NetworkErrorHandler {

    /**
     * May be null; every use of it is guarded.
     */
    private final ReportCallback listener;
    private final AdData adRequest;
    private final ReportTarget reporter;

    /**
     * reportSuccess and reportFailure call methods on adRequest directly, so it must not be null.
     */
    public ResponseHandler(ReportCallback listener, AdData adRequest) {
        this.listener = listener;
        this.reporter = ReportTarget.from(adRequest);
        this.adRequest = adRequest;
    }

    private void reportSuccess() {
        adRequest.markFinished();
        ReportManager.report(1402001, reporter);
    }

    /**
     * Records the code on the ad. When there is an exception, its message is added as an extra
     * report parameter.
     */
    private void reportFailure(int code, Exception exp) {
        adRequest.setVideoMode(code);
        ReportParams params = new ReportParams();
        if (exp != null) {
            String msg = exp.getMessage();
            params.put(decrypt_string.decrypt(new int[]{31728, 157, 131, 151}), msg);
        }
        ReportManager.reportError(1402002, reporter, code, params);
    }

    /**
     * With no callback, it returns right after queueing and reporting, and skips the log and the
     * edge report that follow.
     */
    @Override
    public void onError(HttpRequest request, int code, Exception exp) {
        com.qq.e.comm.plugin.stat.report.ReportManager.enqueue(adRequest, request.getUrl(), request.getReadOnlyHeaders(), code);
        reportFailure(code, exp);
        if (listener == null) {
            return;
        }
        listener.onError(code, exp);
        Logger.log(decrypt_string.decrypt(new int[]{41925, 230, 160, 189, 181, 170, 182, 176, 183, 160, 151, 160, 182, 230}), exp, new Object[0]);
        EdgeReporter.report(4, adRequest);
    }

    @Override
    public void onResponse(HttpRequest request, HttpResponse response) {
        // A null response counts as code 0, so it takes the failure branch and the default case
        // below, and is never dereferenced.
        int code = response == null ? 0 : response.getStatusCode();
        // Only 200 and 204 count as success. A 201 or 304, for example, is reported as a failure
        // with that code and no exception.
        if (code != 200 && code != 204) {
            com.qq.e.comm.plugin.stat.report.ReportManager.enqueue(adRequest, request.getUrl(), request.getReadOnlyHeaders(), code);
            if (listener != null) {
                listener.onError(code, null);
            }
            Logger.log(decrypt_string.decrypt(new int[]{27905, 68572, 80968, 78896, 122916}));
            reportFailure(code, null);
        } else {
            if (listener != null) {
                listener.onSuccess();
            }
            Logger.log(decrypt_string.decrypt(new int[]{5363, 94766, 83386, 95971, 83564}), new Object[0]);
            String brandName = adRequest.getBrandName();
            if (!TextUtils.isEmpty(brandName)) {
                HttpUtil.get(brandName);
            }
            com.qq.e.comm.plugin.stat.report.ReportManager.stop();
            reportSuccess();
        }

        String contentStr;
        // The body is read only for 200. A read failure is logged and replaced by a fixed text.
        // 204 and all other codes log fixed texts instead of a body.
        switch (code) {
            case 200:
                try {
                    contentStr = response.getBodyString();
                } catch (Exception e) {
                    Logger.log(e.toString(), new Object[0]);
                    contentStr = decrypt_string.decrypt(new int[]{60419});
                }
                break;
            case 204:
                contentStr = decrypt_string.decrypt(new int[]{20920, 208, 204, 204, 200, 152, 219, 215, 220, 221, 152, 138, 136, 140, 148, 214, 215, 152, 219, 215, 214, 204, 221, 214, 204});
                break;
            default:
                contentStr = decrypt_string.decrypt(new int[]{62037, 39, 48, 38, 117, 104, 104, 117, 59, 32, 57, 57, 121, 59, 58, 117, 48, 39, 39, 58, 39, 24, 48, 38, 38, 52, 50, 48});
                break;
        }
        Logger.log(decrypt_string.decrypt(new int[]{27897, 218, 156, 129, 137, 150, 138, 140, 139, 156, 171, 156, 138, 218}), contentStr, new Object[0]);
        EdgeReporter.report(4, adRequest);
    }
}
