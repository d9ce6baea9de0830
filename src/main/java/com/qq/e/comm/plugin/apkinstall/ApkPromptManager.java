/*
 * Decides whether to show a dialog for the newest downloading task that can be installed or
 * launched, and shows it. promptInstall reads a bitmask of allowed prompt kinds and clears the
 * prompted flags when nothing is left to prompt. It then sorts tasks newest first and takes the
 * first unexpired, unprompted task that passes isReadyToInstall or isReadyToLaunch, in the order
 * the prompt mode sets. The chosen task is marked finished, which here means already prompted. The
 * dialog buttons then start an install or a launch and report the click to the caller's listener.
 */
package com.qq.e.comm.plugin.apkinstall;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.ads.dfa.GDTAppDialogClickListener;
import com.qq.e.comm.plugin.apkmanager.ApkDownloadTask;
import com.qq.e.comm.plugin.apkmanager.ApkManager;
import com.qq.e.comm.plugin.apkmanager.install.ApkPackageHelper;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.dialog.DialogHelper;
import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.cache5.ReportTarget;
import com.qq.e.comm.plugin.report.event.PackageStatsRegistry;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.e.comm.util.GDTLogger;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * APK 提示管理类，用于管理和显示 APK 相关的提示对话框
 * 这是一个单例类
 */
public class ApkPromptManager {

  private ApkPromptManager() {
  }

  /**
   * Returns the one instance held by InstanceHolder, which the class loader creates the first time
   * this runs.
   */
  public static ApkPromptManager getInstance() {
    return InstanceHolder.a;
  }

  /**
   * 单例的实际持有者（内部类实现懒加载）
   */
  private static class InstanceHolder {
    private static final ApkPromptManager a = new ApkPromptManager();
  }

  /**
   * 读取允许的提示类型位掩码
   *
   * @return 提示类型位掩码（默认3）
   */
  private int getMaxPrompts() {
    // Bit 1 allows install prompts and bit 2 allows launch prompts, so the default 3 allows both.
    // A value such as 4 passes the positive check in promptInstall but matches neither readiness
    // test, so no dialog appears.
    return PluginManager.getInstance().getStateStore().getInt(
            decrypt_string.decrypt(new int[]{32129, 226, 239, 232, 226}), 3);
  }

  /**
   * 显示安装对话框（实例方法）
   *
   * @param task     APK 下载任务
   * @param promptType 提示类型：1=安装，2=启动
   * @param listener 点击监听器
   */
  private void showInstallDialog(final ApkDownloadTask task,
                                 final int promptType,
                                 final GDTAppDialogClickListener listener) {
    final String dialogTitle;
    final String dialogContent;
    // The task's extra string serves as the app name in the title. An empty or null value uses the
    // fallback text instead.
    String appName = task.getExtra();
    final String defaultAppName = decrypt_string.decrypt(new int[]{52459, 103039, 113091});

    // 根据提示类型设置不同的文本内容
    if (promptType == 1) { // 安装提示
      dialogTitle = String.format(decrypt_string.decrypt(new int[]{48954, 122770, 123592, 127281, 77895, 24, 31,
              73, 24, 117898, 124946, 79547, 124083, 79871, 125741, 81957}), TextUtils.isEmpty(appName)
              ? defaultAppName : appName);
      dialogContent = decrypt_string.decrypt(new int[]{25338, 80243, 125503});
    } else if (promptType == 2) { // 启动提示
      dialogTitle = String.format(decrypt_string.decrypt(new int[]{6965, 97181, 83655, 82108, 103408, 23, 16, 70,
              23, 92293, 85021, 103092, 96614, 82997, 85794, 123946}), TextUtils.isEmpty(appName)
              ? defaultAppName : appName);
      dialogContent = decrypt_string.decrypt(new int[]{4870, 94549, 84998});
    } else { // 默认提示
      dialogTitle = decrypt_string.decrypt(new int[]{57717});
      dialogContent = decrypt_string.decrypt(new int[]{34317, 130659, 122263});
    }

    // 上报弹窗展示
    ReportManager.reportValue(1130029,
            new ReportTarget().setPackageName(task.getPackageName()), promptType);

    // 创建点击监听器
    DialogHelper.ClickListener buttonClickListener = new DialogHelper.ClickListener() {
      // The launch type sets launchSource 4 and hands the task to the dispatch installer. Every
      // other type, including the default branch, sets installSource 4 and goes through
      // downloadApk.
      @Override
      public void onConfirm() {
        // 确认按钮点击
        if (promptType == 2) {
          PackageStatsRegistry.get(task.getPosId()).launchSource = 4;
          com.qq.e.comm.plugin.dispatch.ApkInstaller.installTask(task);
        } else {
          PackageStatsRegistry.get(task.getPosId()).installSource = 4;
          ApkTaskUtils.downloadApk(task);
        }
        // The listener hears 1 for confirm and 2 for cancel. It is non-null, because promptInstall
        // returns early otherwise.
        listener.onButtonClick(1);
        ReportManager.reportValue(1130030,
                new ReportTarget().setPackageName(task.getPackageName()), promptType);
      }

      @Override
      public void onCancel() {
        // 取消按钮点击
        listener.onButtonClick(2);
        ReportManager.reportValue(1130031,
                new ReportTarget().setPackageName(task.getPackageName()), promptType);
      }
    };

    // 显示对话框
    DialogHelper.show(dialogTitle, dialogContent, decrypt_string.decrypt(new int[]{24855, 78529, 68767}),
            buttonClickListener);
  }

  /**
   * 重置所有任务状态（实例方法）
   * 当没有未提示过且可提示的有效任务时，清除所有任务的已提示标记
   *
   * @param tasks    任务列表
   * @param maxPrompts 提示类型位掩码
   */
  private void resetStaleTasks(List<ApkDownloadTask> tasks, int maxPrompts) {
    // Stays true only if no task is at once eligible, unprompted and unexpired. Example: two ready
    // tasks that were both already prompted leave it true, so both are cleared and can be prompted
    // again on this call.
    boolean shouldReset = true;

    // 检查是否存在可提示、未提示过且未过期的任务
    Iterator<ApkDownloadTask> iterator = tasks.iterator();
    while (iterator.hasNext()) {
      ApkDownloadTask task = iterator.next();
      if ((isReadyToLaunch(task, maxPrompts)
              || isReadyToInstall(task, maxPrompts))
              && !task.isFinished()
              && !ApkTaskUtils.isExpired(task)) {
        shouldReset = false;
        break;
      }
    }

    // 如果需要，重置所有任务
    if (shouldReset) {
      // Clearing covers every task in the list, including expired and ineligible ones.
      iterator = tasks.iterator();
      while (iterator.hasNext()) {
        ApkDownloadTask task = iterator.next();
        task.setFinished(false);
        ApkManager.getInstance().getTaskStatus(task);
      }
    }
  }

  /**
   * 获取提示模式
   * 1: 优先安装提示，其次启动提示
   * 其他: 优先启动提示，其次安装提示（默认2）
   *
   * @return 提示模式
   */
  private int getPromptMode() {
    // Only the value 1 makes promptInstall test install readiness before launch readiness. Every
    // other value, including the default 2, tests launch first.
    return PluginManager.getInstance().getStateStore().getInt(
            decrypt_string.decrypt(new int[]{11411, 250, 252, 252, 242, 252}), 2);
  }

  /**
   * 判断任务是否可以直接启动
   * - mode & 2 != 0: 允许启动提示
   * - 任务状态为1或8
   * - 应用已安装
   * - isInstallFileOutdated 返回 false
   *
   * @param task     APK 下载任务
   * @param maxPrompts 提示类型位掩码
   * @return 是否可以直接启动
   */
  private static boolean isReadyToLaunch(ApkDownloadTask task, int maxPrompts) {
    // Launch needs the package installed and install needs it not installed, so for a given task
    // at most one of the two readiness tests holds. The order in which they are tried therefore
    // only matters across tasks, not within one.
    return (maxPrompts & 2) != 0
            && (task.getStatus() == 1
            || task.getStatus() == 8)
            && ApkPackageHelper.isPackageInstalled(PluginManager.getInstance().getContext(),
            task.getPosId())
            && !com.qq.e.comm.plugin.dispatch.ApkInstaller.isInstallFileOutdated(task.getPosId());
  }

  /**
   * 判断任务是否可以安装
   * - mode & 1 != 0: 允许安装提示
   * - 任务状态为8
   * - apk 文件已存在
   * - 应用未安装
   * - apk 文件有效
   *
   * @param task     APK 下载任务
   * @param maxPrompts 提示类型位掩码
   * @return 是否可以安装
   */
  private static boolean isReadyToInstall(ApkDownloadTask task, int maxPrompts) {
    // The && chain stops at the first false test, so the file is validated only after the status,
    // file presence and installed checks pass.
    return (maxPrompts & 1) != 0
            && task.getStatus() == 8
            && ApkPackageHelper.hasApkFile(task)
            && !ApkPackageHelper
            .isPackageInstalled(PluginManager.getInstance().getContext(), task.getPosId())
            && ApkPackageHelper.isApkValid(ApkTaskUtils.getApkFile(task), task.getPosId(),
            PluginManager.getInstance().getContext());
  }

  /**
   * 弹出下载完成提示对话框
   * <p>
   * 这是核心入口方法，负责：
   * 1. 获取所有正在下载的任务
   * 2. 按创建时间降序排序
   * 3. 根据优先级决定显示安装提示还是启动提示
   * 4. 显示对应的对话框
   *
   * @param listener 对话框点击监听器
   * @return 0 = 没有显示对话框, 1 = 显示安装提示, 2 = 显示启动提示
   */
  public int promptInstall(final GDTAppDialogClickListener listener) {
    // 上报入口调用
    ReportManager.report(1130028, new ReportTarget());

    // 参数校验
    if (listener == null) {
      GDTLogger.e(decrypt_string.decrypt(new int[]{13545, 154, 129, 134, 158, 166, 153, 140, 135, 166, 155, 160,
              135, 154, 157, 136, 133, 133, 168, 153, 153, 173, 128, 136, 133, 134, 142, 97225, 91532, 82541, 133,
              128, 154, 157, 140, 135, 140, 155, 91947, 86425, 96979, 135, 156, 133, 133}));
      // Returns before reading any config, but the entry call has already been reported.
      return 0;
    }

    // 读取提示类型位掩码
    int maxPromptCount = getMaxPrompts();
    // Only a zero or negative mask stops here.
    if (maxPromptCount <= 0) {
      return 0;
    }

    // 获取所有正在下载的任务
    List<ApkDownloadTask> tasks = ApkManager.getInstance().getDownloadingTasks();
    if (ApkTaskUtils.isListEmpty(tasks)) {
      return 0;
    }

    // 必要时清除任务的已提示标记
    resetStaleTasks(tasks, maxPromptCount);

    // 按创建时间降序排序（最新的任务优先）
    Collections.sort(tasks, new Comparator<ApkDownloadTask>() {
      @Override
      public int compare(ApkDownloadTask t1, ApkDownloadTask t2) {
        long time1 = t1.getCreateTime();
        long time2 = t2.getCreateTime();
        // Compares explicitly instead of subtracting, since casting a long difference to int could
        // overflow and flip the order.
        return time1 > time2 ? -1 : (time1 < time2 ? 1 : 0);
      }
    });

    // 遍历任务列表，找到第一个符合条件的任务
    ApkDownloadTask selectedTask = null;
    int promptType = 0; // 0=不提示, 1=安装提示, 2=启动提示

    for (ApkDownloadTask task : tasks) {
      Logger.log(decrypt_string.decrypt(new int[]{57794, 176, 167, 182, 163, 171, 172, 226, 170, 171, 172, 182, 226,
              182, 163, 177, 169, 248}) + task.toString(), new Object[0]);

      // 跳过过期或已提示过的任务
      if (ApkTaskUtils.isExpired(task) || task.isFinished()) {
        continue;
      }

      // 根据提示模式决定检查顺序
      boolean isLaunchMode = getPromptMode() == 1;
      // getPromptMode is read again for every task in the loop, so each task sees the current
      // config value.
      boolean canInstall = false;

      if (isLaunchMode) {
        // 模式1：优先检查安装，再检查启动
        canInstall = isReadyToInstall(task, maxPromptCount);
        if (!canInstall && isReadyToLaunch(task, maxPromptCount)) {
          selectedTask = task;
          promptType = 2; // 显示启动提示
          break;
        }
      } else {
        // 默认模式：优先检查启动
        if (isReadyToLaunch(task, maxPromptCount)) {
          selectedTask = task;
          promptType = 2; // 显示启动提示
          break;
        }
        // 如果不能启动，再检查安装
        canInstall = isReadyToInstall(task, maxPromptCount);
      }

      // A task that passes neither test leaves promptType at 0, and the loop moves on to the next,
      // older task.
      if (canInstall) {
        selectedTask = task;
        promptType = 1; // 显示安装提示
        break;
      }
    }

    // 如果找到符合条件的任务，显示对话框
    if (selectedTask != null) {
      // Marks the task as prompted before the dialog shows, so later calls skip it until
      // resetStaleTasks clears the flags.
      selectedTask.setFinished(true);
      ApkManager.getInstance().getTaskStatus(selectedTask);
      showInstallDialog(selectedTask, promptType, listener);
      // Returns 1 or 2, matching the kind of dialog shown.
      return promptType;
    }

    return 0;
  }
}
