/*
 * Static helpers that send analytics events, each with a `ReportTarget` giving the ad context.
 * Most helpers map to a fixed numeric event id in `ReportManager`; the timing, range, load-time
 * and byte helpers pass straight through to `AdStatistics`. `reportErrorCode` turns a result code
 * into a generic failure event plus a specific one.
 */
package com.qq.e.comm.plugin.action2;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.cache5.ReportParams;
import com.qq.e.comm.plugin.cache5.ReportTarget;
import com.qq.ads.comm.plugin.util.AdStatistics;

import java.util.HashMap;

public class ReportEvents {

  static {
    new HashMap<>();
  }

  /**
   * Unlike `reportInit` and `reportClose`, this uses `ReportManager.reportNow` and passes the
   * result as an extra argument.
   */
  static void reportState(ReportTarget report, int result) {
    ReportManager.reportNow(1401001, report, result);
  }

  static void reportInit(ReportTarget report) {
    ReportManager.report(1401000, report);
  }

  public static void reportTimeCost(ReportTarget report, long timeCost) {
    AdStatistics.reportTimeCost(report, timeCost);
  }

  public static void reportCount(ReportTarget report, int count) {
    ReportManager.report(1404000, report, count);
  }

  static void reportClose(ReportTarget report) {
    ReportManager.report(1401002, report);
  }

  /**
   * Sends event 1130112 with three named values in `ReportParams`; the key strings come from
   * `decrypt_string.decrypt` at each call.
   */
  static void reportPreStats(ReportTarget report, int value, long firstValue, long secondValue) {
    ReportManager.report(1130112, report, null, null,
        new ReportParams().put(decrypt_string.decrypt(new int[]{32803, 83, 81, 76, 68, 81, 70, 80, 80}), value)
            .put(decrypt_string.decrypt(new int[]{61897, 175, 160, 167, 160, 186, 161, 172, 173}), firstValue)
            .put(decrypt_string.decrypt(new int[]{12764, 168, 179, 168, 189, 176}), secondValue));
  }

  /**
   * Same shape as `reportPreStats` but event 1130113, so the two events can be told apart while
   * carrying the same three values.
   */
  static void reportStats(ReportTarget report, int value, long firstValue, long secondValue) {
    ReportManager.report(1130113, report, null, null, new ReportParams()
        .put(decrypt_string.decrypt(new int[]{53027, 83, 81, 76, 68, 81, 70, 80, 80}), value)
        .put(decrypt_string.decrypt(new int[]{62524, 90, 85, 82, 85, 79, 84, 89, 88}), firstValue)
        .put(decrypt_string.decrypt(new int[]{65045, 97, 122, 97, 116, 121}), secondValue));

  }

  public static void reportPair(ReportTarget report, int pos, int duration) {

    // `pos` and `duration` go into the two positional slots, and the params slot is left null.
    ReportManager.report(1401006, report, pos, duration, null);
  }

  public static void reportRange(ReportTarget report, long min, long actual) {
    AdStatistics.reportRange(report, min, actual);
  }

  static void reportLoadTime(ReportTarget report, long loadTime) {
    AdStatistics.reportLoadTime(report, loadTime);
  }

  public static void reportBytes(ReportTarget report, long bytes) {
    AdStatistics.reportBytes(report, bytes);
  }

  static void reportSkip(ReportTarget report) {
    ReportManager.report(1210022, report);
  }

  /**
   * Code 200 reports only 1210014. Any other code first reports the generic 1210015 and then maps
   * 202 through 206 to 1210016 through 1210020. For example, 204 reports 1210015 and then 1210018,
   * while 500 reports only 1210015 because the default case returns before the final report.
   */
  static void reportErrorCode(int errorCode, ReportTarget report) {
    int event;
    if (errorCode == 200) {
      event = 1210014;
    } else {
      ReportManager.report(1210015, report);
      switch (errorCode) {
        case 203:
          event = 1210017;
          break;
        case 204:
          event = 1210018;
          break;
        case 202:
          event = 1210016;
          break;
        case 205:
          event = 1210019;
          break;
        case 206:
          event = 1210020;
          break;
        default:
          return;
      }
    }

    ReportManager.report(event, report);
  }
}
