/*
 * Network handler for one preload report request, tagged with a type value fixed at construction.
 * On error it logs the failure and reports event 9200004 with the type and the status code. On
 * success it only logs the type. The preloader argument is accepted but not stored.
 */
package com.qq.e.comm.plugin.config;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.ads.comm.plugin.util.PrefsHelper;
import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.http2.HttpRequest;
import com.qq.e.comm.plugin.http2.HttpResponse;
import com.qq.e.comm.plugin.network.NetworkErrorHandler;

class ReportRequestListener extends NetworkErrorHandler {

    final int reportType;

    ReportRequestListener(ResourcePreloader _preloader, int _reportType) {
        reportType = _reportType;
    }

    @Override
    public void onError(HttpRequest _r, int _statusCode, Exception _e) {
        Logger.error(ResourcePreloader.getLogTag(), decrypt_string.decrypt(new int[]{13454, 96900, 87595, 93631, 113067, 162, 174, 252, 235, 254, 225, 252, 250, 221, 237, 235, 224, 235, 174, 179, 174}) + reportType);
        // Only type 2 drops this stored preference entry on failure; every other type leaves
        // preferences unchanged.
        if (reportType == 2) {
            PrefsHelper.remove(decrypt_string.decrypt(new int[]{1304, 111, 116, 106, 108}));
        }
        // The report is sent for every type, after the optional removal, with the status code the
        // error handler received.
        ReportManager.report(9200004, null, reportType, _statusCode, null);
    }

    @Override
    public void onResponse(HttpRequest _r, HttpResponse _pr) {
        Logger.debug(ResourcePreloader.getLogTag(), decrypt_string.decrypt(new int[]{37575, 122061, 127074, 127191, 114776, 253, 231, 181, 162, 183, 168, 181, 179, 148, 164, 162, 169, 162, 231, 250, 231, 226, 180}), reportType);
    }
}
