/*
 * Appends timestamped log entries to a file under the public Downloads directory, and can write a
 * one-off device snapshot file on request. The four level methods hand each entry to postLog,
 * which queues it on a single background HandlerThread, and writeLog then appends it through a
 * writer kept open between calls. initLogThread must run first: it starts the thread, creates the
 * handler and picks a new file name, and entries posted before that are dropped. Whenever writeLog
 * finds that the current file does not exist yet, it opens a new stream and writes a device-info
 * header from writeDeviceInfo before the first entry. exportLogFile reuses writeDeviceInfo on a
 * worker thread with its own stream.
 */
package com.vivo.unionsdk.cache;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.unionsdk.dynamic.client.internal.AppContextHolder;
import com.vivo.unionsdk.dynamic.client.internal.ClientSession;
import com.vivo.unionsdk.manager.SdkInitializer;
import com.vivo.unionsdk.request.ReportParams;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;

//CHECKSTYLE:OFF
public class DebugLogger {
    /**
     * Current log file name. It is set on the caller's thread by initLogThread and read on
     * logThread, which is why it is an AtomicReference. While it is empty, writeLog does nothing.
     */
    private static final AtomicReference<String> logFileName = new AtomicReference<String>();
    /**
     * The single thread whose looper runs every queued write. It is started only by initLogThread.
     */
    private static final HandlerThread logThread = new HandlerThread(decrypt_string.decrypt(new int[]{ 46537, 159, 150, 156, 167, 160, 166, 167, 133, 166, 174, 157, 161, 187, 172, 168, 173 }));
    /**
     * Stays null until initLogThread runs. postLog calls post on it inside a try that swallows the
     * resulting exception, so entries logged before initialisation are lost.
     */
    private static Handler logHandler = null;
    /**
     * Both stream and writer are opened on the first write to each log file and then reused. They are only touched
     * from the runnable posted to logThread, so writes are serialized without a lock.
     */
    private static FileOutputStream logStream = null;
    private static BufferedWriter logWriter = null;

    /**
     * All four level entry points differ only in the level string they pass to postLog. None of
     * them blocks the caller on file I/O.
     */
    public static void logVerbose(final String tag, final String msg, final Throwable tr) {
        postLog(decrypt_string.decrypt(new int[]{ 17629, 153 }), tag, msg, tr);
    }

    public static void logInfo(final String tag, final String msg, final Throwable tr) {
        postLog(decrypt_string.decrypt(new int[]{ 2141, 24 }), tag, msg, tr);
    }

    public static void logWarning(final String tag, final String msg, final Throwable tr) {
        postLog(decrypt_string.decrypt(new int[]{ 39588, 237 }), tag, msg, tr);
    }

    public static void logError(final String tag, final String msg, final Throwable tr) {
        postLog(decrypt_string.decrypt(new int[]{ 55597, 122 }), tag, msg, tr);
    }

    /**
     * Captures the arguments in a Runnable for logThread. Failures both in posting and in writing
     * are swallowed, so a logging call never throws into the caller.
     */
    private static void postLog(final String level, final String tag, final String msg, final Throwable tr) {
        //记录日志到文件:由于存在通讯和IO操作非常耗时，在异步线程中记录日志
        try {
            logHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        //写入文件
                        writeLog(level, tag, msg, tr);
                    } catch (Throwable t) {
                    }
                }
            });
        } catch (Throwable throwable) {
        }
    }

    /**
     * Runs only on logThread, so the shared logStream and logWriter are never used by two writes
     * at once.
     */
    private static void writeLog(String level, String tag, String msg, Throwable throwable) {
        //未初始化日志文件名时不记录
        if (TextUtils.isEmpty(logFileName.get())) {
            return;
        }

        //保存目录
        final File dir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS).getAbsolutePath(), decrypt_string.decrypt(new int[]{ 31097, 15, 16, 15, 22, 12, 23, 16, 22, 23 }));
        // The result of mkdirs is ignored. If the directory cannot be made, opening the
        // FileOutputStream below throws, the exception is caught, and the entry is dropped.
        if (!dir.exists()) {
            dir.mkdirs();
        }

        BufferedWriter writer = null;

        try {
            //保存日志
            final File file = new File(dir, logFileName.get());
            // Existence must be checked before the stream is opened, because opening the
            // FileOutputStream creates the file. The flag later decides whether the header is
            // written.
            final boolean newFile = !file.exists();

            // The stream is reopened whenever the current log file does not exist yet, so a new
            // name set by initLogThread gets its own file.
            if (newFile || (null == logStream) || (null == logWriter)) {
                // Closing the BufferedWriter also closes the OutputStreamWriter and
                // FileOutputStream it wraps, so the old file is released before both fields are
                // replaced.
                if (null != logWriter) {
                    FileUtils.closeQuietly(logWriter);
                }
                // Append mode keeps earlier entries when an existing file is reopened because the
                // writer fields were null.
                logStream = new FileOutputStream(file, true);
                logWriter = new BufferedWriter(new OutputStreamWriter(logStream));
            }
            writer = logWriter;

            //每次新的日志文件，记录当前设备的信息和设置的配置
            if (newFile) {
                // The header is skipped when no application context is available. In that case the
                // new file starts directly with the entry.
                final Context context = AppContextHolder.getAppContext();
                if (null != context) {
                    try {
                        writeDeviceInfo(context, writer);
                        writer.write(decrypt_string.decrypt(new int[]{ 51859, 153 }));
                    } catch (Throwable t) {
                        //设备信息写入失败时仍继续记录日志
                    }
                }
            }

            //记录日志
            writer.write(LOG.formatLog(level, tag, msg, throwable));
            // Flushing after every entry gets each line into the file even though the writer is
            // never closed between calls.
            writer.flush();

        } catch (Throwable t) {
            // The error only goes to the stack trace. The next call reopens the stream if the file
            // is missing or either field is null.
            t.printStackTrace();
        }
    }

    /**
     * Thread and handler setup happens only the first time, but every call sets a new file name: a
     * prefix, then the current time formatted by LOG.sDateFormat, then a suffix. The next write
     * then sees a file that does not exist, opens it and writes a header. If two calls format to
     * the same text, the name repeats and entries keep appending to the existing file with no new
     * header.
     */
    public static void initLogThread() {
        //保存日志的handler
        try {
            // The isAlive guard stops a repeat call from starting the already running thread a
            // second time.
            if (!logThread.isAlive()) {
                logThread.start();
            }

            if (logHandler == null) {
                logHandler = new Handler(logThread.getLooper());
            }

            //每次都重新生成日志文件名
            logFileName.set(decrypt_string.decrypt(new int[]{ 48623, 131, 128, 136, 176, 153, 134, 153, 128, 154, 129, 134, 128, 129, 176 }) + LOG.sDateFormat.format(System.currentTimeMillis()) + decrypt_string.decrypt(new int[]{ 5913, 55, 109, 97, 109 }));
        } catch (Throwable t) {
        }
    }

    /**
     * Writes labelled fields one after another: manufacturer, product, package name, version code
     * and name, uuid, the session's package name, and the time via LOG.sDateFormat. An IOException
     * leaves the output partial and goes to the caller. writeLog catches it and still writes the
     * entry, while exportLogFile abandons the snapshot.
     */
    private static void writeDeviceInfo(Context context, BufferedWriter writer) throws IOException {
        final ReportParams reportParams = ReportParams.getInstance(context);

        final String uuid = reportParams.getUuid();
        final String pdName = Device.getProductName();
        final String pkgName = context.getPackageName();
        writer.write(decrypt_string.decrypt(new int[]{ 42465, 140, 128, 143, 148, 135, 128, 130, 149, 148, 147, 132, 147, 219, 193 }) + Build.MANUFACTURER);
        writer.write(decrypt_string.decrypt(new int[]{ 42669, 221, 223, 194, 201, 216, 206, 217, 227, 204, 192, 200, 151, 141 }) + pdName + decrypt_string.decrypt(new int[]{ 39936, 10 }));
        writer.write(decrypt_string.decrypt(new int[]{ 51328, 240, 225, 227, 235, 225, 231, 229, 206, 225, 237, 229, 186, 160 }) + pkgName + decrypt_string.decrypt(new int[]{ 39936, 10 }));
        writer.write(decrypt_string.decrypt(new int[]{ 57506, 197, 195, 207, 199, 244, 199, 208, 209, 203, 205, 204, 225, 205, 198, 199, 152, 130 }) + Helpers.getAppVersionCode(context, pkgName));
        writer.write(decrypt_string.decrypt(new int[]{ 17084, 219, 221, 209, 217, 234, 217, 206, 207, 213, 211, 210, 242, 221, 209, 217, 134, 156 }) + Helpers.getAppVersionName(context, pkgName));
        writer.write(decrypt_string.decrypt(new int[]{ 60970, 95, 89, 79, 88, 99, 78, 16, 10 }) + uuid + decrypt_string.decrypt(new int[]{ 39936, 10 }));
        writer.write(decrypt_string.decrypt(new int[]{ 20043, 35, 36, 56, 63, 29, 46, 57, 56, 34, 36, 37, 113, 107 }) + ClientSession.getInstance().getPackageName() + decrypt_string.decrypt(new int[]{ 39936, 10 }));
        writer.write(decrypt_string.decrypt(new int[]{ 39742, 93, 75, 76, 76, 91, 80, 74, 104, 91, 76, 77, 87, 81, 80, 4, 30, 10, 16, 6, 16, 9, 16, 14, 52 }));
        writer.write(decrypt_string.decrypt(new int[]{ 37034, 201, 223, 216, 216, 207, 196, 222, 254, 195, 199, 207, 144, 138 }) + LOG.sDateFormat.format(new Date()));
    }

    /**
     * Nothing is exported when the context is null or the SDK reports that it is not enabled.
     * Otherwise the work is queued on a worker thread and this method returns at once.
     */
    public static void exportLogFile(final Context context) {
        if (null == context) {
            return;
        }

        //未启用时不允许导出log
        if (! SdkInitializer.getInstance().getEnabled()) {
            return;
        }

        // Runs outside logThread and uses a stream of its own, never the shared logStream and
        // logWriter.
        ThreadUtils.runOnWorkerThread(new SafetyTask() {
            @Override
            public void doTask() {
                try {
                    //保存目录
                    File dir = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DOWNLOADS).getAbsolutePath(), decrypt_string.decrypt(new int[]{ 28005, 19, 12, 19, 10, 16, 11, 12, 10, 11 }));
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }

                    FileOutputStream stream = null;
                    BufferedWriter writer = null;

                    try {
                        //保存日志
                        File file = new File(dir, decrypt_string.decrypt(new int[]{ 7828, 240, 241, 226, 253, 247, 241, 221, 250, 242, 251, 203 }) + context.getPackageName() + decrypt_string.decrypt(new int[]{ 30677, 251, 161, 173, 161 }));
                        // Append mode is false, so the file is truncated before the snapshot is
                        // written.
                        stream = new FileOutputStream(file, false);
                        writer = new BufferedWriter(new OutputStreamWriter(stream));

                        //记录设备信息
                        writeDeviceInfo(context, writer);

                    } catch (Throwable t) {
                    } finally {
                        // Both are closed quietly, which covers the case where the stream opened
                        // but the writer was never created.
                        FileUtils.closeQuietly(writer);
                        FileUtils.closeQuietly(stream);
                    }

                } catch (Throwable t) {
                }
            }
        });
    }

}
