/*
 * Network handler for a timed report request, identified by a type value. On error it logs the
 * failure and reports event 9200004 with the type and the status code. A delivered response logs
 * the type and then saves a timestamp under a preference key. Because the timestamp is written
 * only in onResponse, a failed request leaves the previously stored time in place. Unlike
 * ReportRequestListener, a failure here removes no preference.
 */
package com.qq.e.comm.plugin.config;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.ads.comm.plugin.util.PrefsHelper;
import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.http2.HttpRequest;
import com.qq.e.comm.plugin.http2.HttpResponse;
import com.qq.e.comm.plugin.network.NetworkErrorHandler;

class TimedReportListener extends NetworkErrorHandler {

    final int reportType;

    TimedReportListener(ResourcePreloader _preloader, int _reportType) {
        reportType = _reportType;
    }

    @Override
    public void onError(HttpRequest _r, int _statusCode, Exception _e) {
        Logger.error(ResourcePreloader.getLogTag(), decrypt_string.decrypt(new int[]{55280, 104954, 111957, 102081, 88789, 220, 208, 130, 149, 128, 159, 130, 132, 163, 147, 149, 158, 149, 208, 205, 208}) + reportType);
        ReportManager.report(9200004, null, reportType, _statusCode, null);
    }

    @Override
    public void onResponse(HttpRequest _r, HttpResponse _pr) {
        Logger.debug(ResourcePreloader.getLogTag(), decrypt_string.decrypt(new int[]{60158, 107764, 100443, 100590, 112737, 196, 222, 140, 155, 142, 145, 140, 138, 173, 157, 155, 144, 155, 222, 195, 222, 219, 141}), reportType);

        // 记录当前时间
        final long currentTime = System.currentTimeMillis();
        PrefsHelper.putLong(
                decrypt_string.decrypt(new int[]{10316, 45, 32, 56, 19, 62, 41, 60, 35, 62, 56, 19, 56, 37, 33, 41}),
                currentTime
        );
    }
}
