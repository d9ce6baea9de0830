/*
 * Turns page lifecycle callbacks from the loader into ad reports against a target built from the
 * ad data. Each callback sends one fixed PageReportUtil report. onPageOpened and onPageClosed
 * together measure the time between them, sent as metric 2020030.
 */
package com.qq.e.comm.plugin.gdtnativead.webview;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.ad.VideoAware;
import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.cache5.ReportParams;
import com.qq.e.comm.plugin.cache5.MetricRecord;
import com.qq.e.comm.plugin.cache5.ReportTarget;
import com.qq.ads.comm.plugin.util.PageReportUtil;

/**
 * 页面事件桥接实现：
 * <ul>
 *     <li>提供广告数据与上报器</li>
 * </ul>
 */
class AdPageBridge implements PageHost {

    private final AdData adData;
    private final ReportTarget reporter;
    /**
     * Set by onPageOpened and subtracted by onPageClosed; without an earlier onPageOpened it stays
     * 0 and the reported duration is the whole current time in milliseconds.
     */
    private long startTime;

    /**
     * 创建广告事件桥接。
     *
     * @param adData 广告数据。
     */
    public AdPageBridge(AdData adData) {
        this.adData = adData;
        this.reporter = ReportTarget.from(adData);
    }

    @Override
    public AdData getAdData() {
        return adData;
    }

    @Override
    public void reportEvent(int eventId) {
        // Attaches the current page URL as a detail under a single key, alongside the event id.
        ReportParams params = new ReportParams();
        String pageUrl = getPageUrl();
        ReportParams detail = params.put(decrypt_string.decrypt(new int[]{ 64810, 95, 88, 70 }), pageUrl);
        PageReportUtil.reportWithCode(reporter, 0, eventId, detail);
    }

    @Override
    public void reportUrl(String url) {
        ReportParams params = new ReportParams()
                .put(decrypt_string.decrypt(new int[]{ 46679, 34, 37, 59 }), url);
        PageReportUtil.reportWithDetail(reporter, 0, 0, params);
    }

    @Override
    public String getPageUrl() {
        // Only ad data implementing VideoAware supplies a page URL; other ad data gets a fixed
        // fallback string.
        if (adData instanceof VideoAware) {
            return ((VideoAware) adData).getPageUrl();
        }
        return decrypt_string.decrypt(new int[]{ 41549 });
    }

    @Override
    public void onPageStarted() {
        PageReportUtil.reportShow(reporter, 0);
    }

    @Override
    public void onPageFinished() {
        PageReportUtil.reportDestroyedBeforeLoad(reporter, 0);
    }

    @Override
    public void onPageClosed() {
        PageReportUtil.reportLoadFinish(reporter, 0);
        // The metric value is the milliseconds elapsed since onPageOpened.
        MetricRecord report = new MetricRecord(2020030);
        report.setTimestamp(System.currentTimeMillis() - startTime);
        report.setTarget(reporter);
        ReportManager.report(report);
    }

    @Override
    public void onPageResumed() {
        PageReportUtil.reportNotShown(reporter, 0);
    }

    @Override
    public void onPageBackground() {
        PageReportUtil.reportShowSuccess(reporter, 0);
    }

    @Override
    public void onPageOpened() {
        startTime = System.currentTimeMillis();
        PageReportUtil.reportLoadStart(reporter, 0);
    }
}
