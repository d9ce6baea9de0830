/*
 * Reads the app's distribution channel from its own installed package on a worker thread and hands
 * the result to a ChannelInfoCallback. The task finds the package file, asks ChannelReaderUtil for
 * the signing mode, then reads the channel with the matching reader. If the read fails and the SDK
 * is enabled, or anything throws, the callback receives a fixed fallback value.
 */
package com.vivo.unionsdk.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.common.decrypt_string;
import com.vivo.unionsdk.manager.SdkInitializer;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivounion.ic.channelreader.ChannelReaderUtil;
import com.vivounion.ic.channelreader.V1ChannelReader;
import com.vivounion.ic.channelreader.V2ChannelReader;
import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;

public class ChannelLoader {
    public static void readChannelAsync(Context context, ChannelInfoCallback callback) {
        // The package name is taken on the calling thread. Only the file work runs on the worker
        // thread.
        ThreadUtils.runOnWorkerThread(new ChannelReadTask(context, context.getPackageName(), callback));
    }

    /**
     * Runs as a SafetyTask on a worker thread. Its three fields are set once in the constructor
     * and only read in doTask.
     */
    private static class ChannelReadTask extends SafetyTask {
        private final Context context;
        private final String packageName;
        private final ChannelInfoCallback callback;

        public ChannelReadTask(Context context, String packageName, ChannelInfoCallback callback) {
            this.context = context;
            this.packageName = packageName;
            this.callback = callback;
        }

        @Override
        public void doTask() {
            // This fallback value is passed to the callback whenever no usable channel is
            // returned.
            String editionType = decrypt_string.decrypt(new int[]{35176});
            String logcatTag = decrypt_string.decrypt(new int[]{3664, 19, 56, 49, 62, 62, 53, 60, 25, 62, 54, 63, 5,
                    36, 57, 60, 35});
            // A null callback ends the task before any package access, since there would be nobody
            // to report to.
            if (callback == null) {//如果未设置接收器，直接返回
                return;
            }
            try {
                // Flags 0 ask for basic info only. An unknown package throws here and ends in the
                // catch, which reports the fallback.
                ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(packageName, 0);
                File file = new File(applicationInfo.sourceDir);
                // The generic readChannel result below is kept when the mode is neither 1 nor 2.
                int mode = ChannelReaderUtil.getMode(file, packageName);
                ChannalInfo info = ChannelReaderUtil.readChannel(file, packageName);
                // 按签名方案选择对应的读取方式
                if (mode == 1) {
                    info = V1ChannelReader.readChannel(file, packageName);
                } else if (mode == 2) {
                    info = V2ChannelReader.readChannl(file, packageName);
                }
                // When the SDK is not enabled, the channel read here is returned even if isRight()
                // is false.
                if (info.isRight() || (!SdkInitializer.getInstance().getEnabled())) {//读取成功或未启用时返回渠道号
                    String channel = info.getChannel();
                    String logcatString = decrypt_string.decrypt(new int[]{43110, 5, 14, 7, 8, 8, 3, 10, 47, 8, 0, 9,
                            53, 18, 20, 70, 91, 70}) + channel;
                    LOG.i(logcatTag, logcatString);
                    // Returning here skips the failure logging and the fallback below.
                    callback.onReadResult(channel);
                    return;
                }
                //读取异常
                if (info.mException != null) {
                    String logcatString = decrypt_string.decrypt(new int[]{61218, 97, 74, 67, 76, 76, 71, 78, 2, 75,
                            76, 68, 77, 2, 80, 71, 67, 70, 2, 71, 90, 65, 71, 82, 86, 75, 77, 76, 12});
                    LOG.i(logcatTag, logcatString, info.mException);
                } else {
                    String logcatString = decrypt_string.decrypt(new int[]{11315, 112, 91, 82, 93, 93, 86, 95, 19, 90,
                            93, 85, 92, 19, 65, 86, 82, 87, 19, 68, 65, 92, 93, 84, 31, 19, 81, 70, 71, 19, 80, 82, 93,
                            20, 71, 19, 95, 92, 82, 87, 19, 86, 75, 80, 86, 67, 71, 90, 92, 93, 29});
                    LOG.i(logcatTag, logcatString);
                }
                callback.onReadResult(editionType);
            } catch (Exception e) {
                String logcatString = decrypt_string.decrypt(new int[]{34007, 133, 178, 182, 179, 131, 182, 164, 188,
                        251, 247, 182, 167, 188, 247, 177, 190, 187, 178, 247, 165, 178, 182, 179, 247, 178, 175, 180,
                        178, 167, 163, 190, 184, 185, 249});
                LOG.e(logcatTag, logcatString, e);
                callback.onReadResult(editionType);
            }
        }
    }
}
