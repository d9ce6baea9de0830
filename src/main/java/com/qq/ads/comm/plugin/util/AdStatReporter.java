/*
 * Sends ad lifecycle events (request, load, show, click, close and error) to ReportManager, each
 * under its own fixed event id, and can also send an elapsed-time metric. setCurrentAd stores the
 * last loaded ad and its start time in static fields. reportAdClick reads those fields and adds a
 * timing record only when the clicked ad matches, so setCurrentAd must run before the click for
 * that record to be sent.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.cache5.ReportParams;
import com.qq.e.comm.plugin.cache5.MetricRecord;
import com.qq.e.comm.plugin.cache5.ReportTarget;
import com.qq.e.comm.plugin.dispatch.AdLoadInfo;

public class AdStatReporter {
  /**
   * Returns 0 when there is no ad data and -1 otherwise. Every report in this class passes this
   * value as its result code.
   */
  private static int resultCodeOf(AdData adData) {
    return adData == null ? 0 : -1;
  }
  public static void reportWithParams(ReportTarget reportRequest, int errorCode, ReportParams params, AdData adData) {
    ReportManager.report(1403008, reportRequest, resultCodeOf(adData), errorCode, params);
  }
  public static void reportAdLoad(ReportTarget reportRequest, AdData adData) {
    ReportManager.report(1403013, reportRequest, resultCodeOf(adData));
  }

  public static void reportAdError(ReportTarget reportRequest, AdData adData, int errorCode) {
    ReportManager.report(1403009, reportRequest, resultCodeOf(adData), errorCode, null);
  }
  public static void reportAdShow(ReportTarget reportRequest, AdData adData) {
    ReportManager.report(1403012, reportRequest, resultCodeOf(adData));
  }
  public static void reportAdClick(ReportTarget reportRequest, AdData adData) {
    int resultCode = resultCodeOf(adData);
    ReportManager.report(1403007, reportRequest, resultCode);
    // The timing record is skipped unless setCurrentAd stored a nonzero start time and an ad whose
    // id equals the clicked ad's id. TextUtils.equals also treats two null ids as equal.
    if (adStartTime == 0 || currentAd == null || adData == null || !TextUtils.equals(currentAd.getAdId(), adData.getAdId())) {
      return;
    }
    MetricRecord repParam = new MetricRecord(2040006);
    repParam.setTarget(reportRequest);
    // The timestamp field holds elapsed milliseconds, not a point in time. Example: a stored start
    // of 1000 and a current time of 4500 give 3500.
    repParam.setTimestamp(System.currentTimeMillis() - adStartTime);
    // The count carries the result code, which is always -1 here because adData is non-null.
    repParam.setCount(resultCode);
    ReportManager.report(repParam);
  }
  public static void reportAdClose(ReportTarget reportRequest, AdData adData) {
    ReportManager.report(1403010, reportRequest, resultCodeOf(adData));
  }
  public static void reportAdRequest(ReportTarget reportRequest, AdData adData) {
    ReportManager.report(1403006, reportRequest, resultCodeOf(adData));
  }

  /**
   * Written only by setCurrentAd and read only by reportAdClick. Each accepted call replaces both
   * values.
   */
  private static long adStartTime;
  private static AdData currentAd;

  public static void setCurrentAd(AdLoadInfo info2) {
    // A null info leaves the previously stored ad and start time in place.
    if (info2 == null) {
      return;
    }
    currentAd = info2.adInfo;
    adStartTime = info2.startTime;
  }

  public static void reportDuration(int reportId, long start, ReportTarget reportRequest, String k, String v) {
    // Records the time elapsed since start, and attaches k and v as two named params on the same
    // record.
    MetricRecord params = new MetricRecord(reportId).setTimestamp(System.currentTimeMillis() - start);
    params.setTarget(reportRequest);
    ReportParams reportParams = new ReportParams()
        .put(decrypt_string.decrypt(new int[] { 13404, 0x29, 0x2e, 0x30 }), k)
        .put(decrypt_string.decrypt(new int[] { 29854, 0xf3, 0xed, 0xf9 }), v);
    params.setParams(reportParams);
    ReportManager.report(params);
  }
}
