/*
 * Measures how smoothly one Activity renders and reports the result when it is destroyed. The
 * constructor works out the display's frame interval and picks a frame source by API level.
 * start() begins sampling and registers a destroy hook, which stops the source, reads its snapshot
 * and sends one metric record under the given report id. Without start() no report is sent.
 */
package com.qq.e.comm.plugin.frame;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.cache5.MetricRecord;
import com.qq.ads.comm.plugin.util.LifecycleAdapter;
import com.qq.ads.comm.plugin.util.Logger;

/**
 * 帧率监控门面：
 * <ul>
 *     <li>选择监控实现并串联上报</li>
 * </ul>
 */
public class FrameRateMonitor {

  private static final String TAG = "e";
  private final Activity activity;
  private final FrameMonitor monitor;
  private final int reportId;

  /**
   * 构造函数
   *
   * @param activity 要监控的activity
   * @param reportId 汇报id
   */
  public FrameRateMonitor(Activity activity, int reportId) {
    this.activity = activity;
    this.reportId = reportId;
    // The interval is one second in nanoseconds divided by the refresh rate: 60 Hz gives
    // 16,666,666 ns and 90 Hz gives 11,111,111 ns. Before Android M the display mode API is
    // absent, so 60 Hz is assumed.
    long frameIntervalNanos;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      frameIntervalNanos = (long) ((1000 * 1000 * 1000) / ((WindowManager) activity.getSystemService(decrypt_string.decrypt(new int[]{ 52533, 66, 92, 91, 81, 90, 66 }))).getDefaultDisplay().getMode().getRefreshRate());
    } else {
      frameIntervalNanos = 16666666;
    }
    // Android N and later read the window's frame metrics; older versions use
    // ChoreographerFrameMonitor.
    monitor = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
        new WindowFrameMonitor(activity, frameIntervalNanos) : new ChoreographerFrameMonitor(
        activity, frameIntervalNanos);
  }

  /**
   * 注册Activity生命周期回调。
   */
  private void registerActivityCallbacks() {
    // The callback removes itself on the first destroy of the watched Activity, so one
    // registration reports once; destroys of other Activities are ignored.
    activity.getApplication().registerActivityLifecycleCallbacks(new LifecycleAdapter() {
      @Override
      public void onActivityDestroyed(Activity activity) {
        super.onActivityDestroyed(activity);
        if (activity != FrameRateMonitor.this.activity) {
          return;
        }

        activity.getApplication().unregisterActivityLifecycleCallbacks(this);
        Logger.debug(TAG, decrypt_string.decrypt(new int[]{ 51608, 247, 246, 217, 251, 236, 241, 238, 241, 236, 225, 220, 253, 235, 236, 234, 247, 225, 253, 252, 180, 184, 254, 232, 235, 184, 235, 236, 247, 232 }));

        // Detaches the monitor's lifecycle callbacks before its counts are read and sent.
        monitor.stop();
        reportFrameStats();
      }
    });
  }

  /**
   * 汇总帧耗时并上报。
   */
  private void reportFrameStats() {
    FrameMonitor.Snapshot snapshot = monitor.getSnapshot();
    int fastFrames = snapshot.fastFrames;
    int normalFrames = snapshot.normalFrames;
    int slowFrames = snapshot.slowFrames;
    int jankFrames = snapshot.jankFrames;
    int frozenFrames = snapshot.frozenFrames;

    // Packs the counts into one number by decimal weight: normal ×1, slow ×1,000, jank ×1,000,000,
    // frozen ×1,000,000,000, while fast frames weigh 0 and are left out. For example 5 normal, 2
    // slow and 1 jank frame give 1,002,005.
    long totalTime = fastFrames * 0L +
        normalFrames * 1L +
        slowFrames * 1000L +
        jankFrames * 1000000L +
        frozenFrames * 1000000000L;

    MetricRecord params = new MetricRecord(reportId);
    // The packed value travels in the record's timestamp field.
    params.setTimestamp(totalTime);
    ReportManager.report(params);

    Logger.debug(TAG,
        decrypt_string.decrypt(new int[]{ 19363, 229, 243, 240, 131, 79228, 114690, 79216, 76863, 111801, 169, 237, 204, 209, 206, 194, 207, 153, 131, 192, 204, 214, 205, 215, 131, 158, 131, 134, 208, 143, 131, 169, 238, 202, 199, 199, 207, 198, 153, 131, 192, 204, 214, 205, 215, 131, 158, 131, 134, 208, 143, 131, 169, 235, 202, 196, 203, 153, 131, 192, 204, 214, 205, 215, 131, 158, 131, 134, 208, 143, 169, 229, 209, 204, 217, 198, 205, 153, 131, 192, 204, 214, 205, 215, 131, 158, 131, 134, 208, 143, 131, 169, 215, 209, 194, 192, 198, 245, 194, 207, 214, 198, 153, 131, 134, 208, 169 }),
        new Object[]{ normalFrames, slowFrames, jankFrames, frozenFrames, totalTime });
  }

  /**
   * 开始帧率监控
   */
  public void start() {
    // Below Jelly Bean nothing is started and no destroy hook is registered, so no report is ever
    // made.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
      Logger.error(TAG, decrypt_string.decrypt(new int[]{ 19290, 70665, 71959, 80146, 76918, 66903, 77429, 75867, 122, 60, 42, 41, 122, 74650, 75281 }));
      return;
    }

    monitor.start();
    registerActivityCallbacks();
  }
}
