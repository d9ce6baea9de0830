/*
 * Sends cached logs in batches from one handler thread, with a separate loop for code logs. A
 * message 0 (or 10) fetches logs from the cache, gives each a random id, submits a send task and
 * records the id as pending. Each task's result comes back as message 1 (or 11) and its id is
 * removed. Once nothing is pending, the next round is queued, either at once or after a delay.
 * Nothing runs until the process holds the file lock in ProcessFileLock.
 */
package com.efs.sdk.base.core.dispatch;

import android.os.Handler;
import android.os.Message;

import com.common.decrypt_string;
import com.efs.sdk.base.core.cache.CacheManager;
import com.efs.sdk.base.core.cache.IFileFilter;
import com.efs.sdk.base.core.cache.LogFilter;
import com.efs.sdk.base.core.config.GlobalInfoManager;
import com.efs.sdk.base.core.controller.ControllerCenter;
import com.efs.sdk.base.core.model.LogDto;
import com.efs.sdk.base.core.stat.cache.SpecialLogSender;
import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.base.core.util.concurrent.ThreadPoolHelper;
import com.efs.sdk.base.core.util.concurrent.WorkThreadUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Message codes: 0 sends cached logs, 1 reports a finished log send,
 * 10 sends code logs, 11 reports a finished code log send.
 */
public final class LogSendHandler extends Handler {

    /**
     * Queues a message 1 instead of touching the pending list, so pendingLogIds is only changed
     * inside handleMessage on the handler thread; a non-zero result counts as a failure.
     */
    final void postLogDone(Object sendId, int result) {
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = sendId;
        msg.arg1 = result;
        sendMessage(msg);
    }

    /**
     * Same as postLogDone for the code-log loop, using message 11 and pendingCodeLogIds.
     */
    final void postCodeLogDone(Object sendId, int result) {
        Message msg = Message.obtain();
        msg.what = 11;
        msg.obj = sendId;
        msg.arg1 = result;
        sendMessage(msg);
    }

    /**
     * Uses the shared handler thread's looper, so messages are handled one at a time in order. A
     * regular round fetches at most batchCount (5) logs, and a code-log round at most batchSize
     * (1000). codeLogFilter is not set here and must be assigned before message 10 or 11 is
     * handled.
     */
    private LogSendHandler() {
        super(ThreadPoolHelper.handlerThread.getLooper());
        this.batchCount = 5;
        this.batchSize = 1000;
        this.pendingLogIds = new ArrayList<>();
        this.pendingCodeLogIds = new ArrayList<>();
        this.retryCount = new AtomicInteger(0);
        this.codeRetryCount = new AtomicInteger(0);
        this.defaultSender = new DataLogSender();
        this.codeSender = new AltLogSender();
        this.specialSender = new SpecialLogSender();
        this.logFilter = new LogFilter();
    }

    /**
     * The holder class creates the instance, and with it the looper lookup, on the first call.
     */
    public static LogSendHandler getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        // Without the lock the message is dropped and nothing is rescheduled; isReady starts a new
        // lock attempt if none is running.
        if (ProcessFileLock.InstanceHolder.getInstance().isReady()) {
            int what = message.what;
            String blockedStatus = decrypt_string.decrypt(new int[]{37862, 130, 143, 149, 133, 137, 136, 136, 131, 133,
                    146, 131, 130});
            String netStatusMessage = decrypt_string.decrypt(new int[]{2234, 214, 213, 221, 154, 217, 219, 212, 212,
                    157, 206, 154, 216, 223, 154, 201, 223, 212, 222, 154, 216, 223, 217, 219, 207, 201, 223, 154, 212,
                    223, 206, 154, 201, 206, 219, 206, 207, 201, 154, 211, 201, 154});
            String otherBlockedStatus = decrypt_string.decrypt(new int[]{2908, 56, 57, 50, 53, 57, 56});
            String tag = decrypt_string.decrypt(new int[]{26237, 24, 27, 14, 83, 14, 24, 19, 25, 34, 17, 18, 26});
            if (what != 0) {
                String retryLimitMessage = decrypt_string.decrypt(new int[]{46596, 118, 97, 117, 113, 97, 119, 112, 36,
                        97, 118, 118, 107, 118, 36, 103, 106, 112, 36, 99, 112, 36, 49, 40, 36, 106, 97, 124, 112, 36,
                        118, 97, 117, 113, 97, 119, 112, 36, 96, 97, 104, 101, 125, 36, 53, 52, 119});
                if (what == 1) {
                    if (message.obj != null) {
                        this.pendingLogIds.remove(message.obj.toString());
                    }
                    // failures stays 0 on a success even if earlier failures were counted, so a
                    // success at the end of a batch starts the next round at once.
                    int failures = 0;
                    if (message.arg1 != 0) {
                        failures = this.retryCount.incrementAndGet();
                    }
                    // A round is planned only after every task of the current batch has reported.
                    if (this.pendingLogIds.isEmpty()) {
                        if (failures < 5) {
                            sendEmptyMessage(0);
                            return;
                        }
                        // Example: the counter is at 4 and the last task fails, making 5, so the
                        // counter is reset and the next round waits logSendDelayMills instead of
                        // starting at once.
                        this.retryCount.set(0);
                        sendEmptyMessageDelayed(0, ControllerCenter.getGlobalEnvStruct().getLogSendDelayMills());
                        Log.i(tag, retryLimitMessage);
                        return;
                    }
                    return;
                } else if (what != 10) {
                    if (what == 11) {
                        if (message.obj != null) {
                            this.pendingCodeLogIds.remove(message.obj.toString());
                        }
                        // Same counting as the regular loop, but with its own counter.
                        int failures = message.arg1 != 0 ? this.codeRetryCount.incrementAndGet() : 0;
                        if (this.pendingCodeLogIds.isEmpty()) {
                            // The current code-log task is marked finished only when the batch
                            // ended on a success.
                            if (failures == 0) {
                                Log.i(tag, decrypt_string.decrypt(new int[]{27694, 93, 75, 64, 74, 14, 93, 75, 77, 75,
                                        93, 93, 0}));
                                this.codeLogFilter.finish();
                            }
                            if (failures < 5) {
                                sendEmptyMessage(10);
                                return;
                            }
                            this.codeRetryCount.set(0);
                            sendEmptyMessageDelayed(10, ControllerCenter.getGlobalEnvStruct().getLogSendDelayMills());
                            Log.i(tag, retryLimitMessage);
                        }
                    }
                } else if (!this.codeLogFilter.hasTask()) {
                    // Without a code-log task there is nothing to fetch, and no further message 10
                    // is scheduled from here.
                    Log.i(tag, decrypt_string.decrypt(new int[]{13378, 111, 124, 98, 44, 45, 44, 39, 98, 54, 35, 49,
                            41, 108, 98, 48, 39, 54, 55, 48, 44, 108}));
                } else {
                    String netStatus = GlobalInfoManager.getInstance().getNetStatus();
                    // Sending goes ahead only when the network status matches neither of the two
                    // blocked values, compared case-insensitively.
                    if (!otherBlockedStatus.equalsIgnoreCase(netStatus) && !blockedStatus.equalsIgnoreCase(netStatus)) {
                        List<LogDto> logs = Collections.emptyList();
                        // Any failure while reading the cache leaves the list empty, which leads
                        // into the nothing-pending branch below.
                        try {
                            logs = CacheManager.getInstance().getLogDtoCodeLog(this.batchSize, this.codeLogFilter);
                        } catch (Throwable unused) {
                        }
                        Iterator<LogDto> it = logs.iterator();
                        while (it.hasNext()) {
                            LogDto logDto = it.next();
                            LogSender logSender = this.codeSender;
                            String uuid = UUID.randomUUID().toString();
                            this.pendingCodeLogIds.add(uuid);
                            // A null from submit means the task was not queued; reporting it as
                            // failed (-1) keeps its id from staying pending forever.
                            if (WorkThreadUtil.submit(new CodeLogSendTask(logDto, logSender, uuid)) == null) {
                                postCodeLogDone(uuid, -1);
                            }
                        }
                        // Nothing was submitted. If code logs are cached but none matched, the
                        // task is finished and checked again after the send interval. If none are
                        // cached, the check is repeated after 300000 ms (five minutes).
                        if (this.pendingCodeLogIds.size() <= 0) {
                            if (CacheManager.getInstance().getCodeLogList() != null && !CacheManager.getInstance().getCodeLogList().isEmpty()) {
                                if (this.codeLogFilter.hasTask()) {
                                    Log.i(tag, decrypt_string.decrypt(new int[]{13342, 51, 32, 62, 122, 123, 127, 114,
                                            62, 122, 113, 112, 123, 62, 127, 112, 122, 62, 118, 127, 109, 62, 106, 127,
                                            109, 117, 48, 62, 112, 123, 102, 106, 62, 119, 112, 106, 123, 108, 104, 127,
                                            114, 48}));
                                    this.codeLogFilter.finish();
                                    sendEmptyMessageDelayed(10, ControllerCenter.getGlobalEnvStruct().getLogSendIntervalMills());
                                } else {
                                    Log.i(tag, decrypt_string.decrypt(new int[]{62053, 72, 91, 69, 1, 0, 4, 9, 69, 1,
                                            10, 11, 0, 69, 4, 11, 1, 69, 11, 10, 11, 0, 69, 17, 4, 22, 14, 75, 69, 23,
                                            0, 17, 16, 23, 11, 75}));
                                }
                            } else {
                                Log.i(tag, decrypt_string.decrypt(new int[]{65013, 216, 203, 213, 145, 144, 148, 153,
                                        213, 145, 154, 155, 144, 213, 148, 155, 145, 213, 155, 154, 155, 144, 213, 153,
                                        154, 146, 219, 213, 135, 144, 129, 128, 135, 155, 219}));
                                sendEmptyMessageDelayed(10, 300000);
                            }
                        }
                    } else {
                        Log.i(tag, netStatusMessage + netStatus);
                        Log.i(tag, decrypt_string.decrypt(new int[]{38082, 239, 252, 226, 172, 173, 172, 167, 226, 172,
                                167, 182, 236, 226, 173, 180, 167, 176, 236}));
                        // While the network is blocked, code logs are retried every 300000 ms.
                        sendEmptyMessageDelayed(10, 300000);
                    }
                }
            } else {
                String netStatus = GlobalInfoManager.getInstance().getNetStatus();
                // While the network is blocked, the regular loop tries again after the send
                // interval.
                if (otherBlockedStatus.equalsIgnoreCase(netStatus) || blockedStatus.equalsIgnoreCase(netStatus)) {
                    Log.i(tag, netStatusMessage + netStatus);
                    sendEmptyMessageDelayed(0, ControllerCenter.getGlobalEnvStruct().getLogSendIntervalMills());
                    return;
                }
                List<LogDto> logs = Collections.emptyList();
                try {
                    // A cache failure leaves the list empty, so the round ends with the interval
                    // reschedule below.
                    logs = CacheManager.getInstance().getLogDto(this.batchCount, this.logFilter);
                } catch (Throwable unused) {
                }
                Iterator<LogDto> it = logs.iterator();
                while (it.hasNext()) {
                    LogDto logDto = it.next();
                    String logType = logDto.getLogType();
                    // this log type bypasses the flow limit and goes through its own sender
                    String specialLogType = decrypt_string.decrypt(new int[]{55079, 80, 70});
                    // Logs of other types that the flow limit rejects are skipped for this round
                    // and get no id.
                    if (specialLogType.equals(logType) || FlowLimitHandler.getInstance().isAllowed(logDto.getLogType(), logDto.getBodySize())) {
                        LogSender logSender = this.defaultSender;
                        if (specialLogType.equals(logDto.getLogType())) {
                            logSender = this.specialSender;
                        }
                        String uuid = UUID.randomUUID().toString();
                        this.pendingLogIds.add(uuid);
                        if (WorkThreadUtil.submit(new LogSendTask(logDto, logSender, uuid)) == null) {
                            postLogDone(uuid, -1);
                        }
                    }
                }
                // Only an empty fetch or a fully rejected batch gets here with no ids. Any
                // submitted task, even a failed one, is followed up by message 1.
                if (this.pendingLogIds.size() <= 0) {
                    sendEmptyMessageDelayed(0, ControllerCenter.getGlobalEnvStruct().getLogSendIntervalMills());
                }
            }
        }
    }

    private IFileFilter logFilter;
    /**
     * Picks the cached code logs for the current task; hasTask and finish drive the code-log loop.
     */
    public IFileFilter codeLogFilter;
    public LogSender defaultSender;
    private List<String> pendingLogIds;
    /**
     * Counts failed sends across batches until it reaches 5 and is reset.
     */
    private AtomicInteger retryCount;
    /**
     * Maximum number of regular logs fetched per round.
     */
    public int batchCount;
    /**
     * Maximum number of code logs fetched per round.
     */
    public int batchSize;
    private LogSender codeSender;
    private List<String> pendingCodeLogIds;
    private AtomicInteger codeRetryCount;
    private LogSender specialSender;

    static final class InstanceHolder {
        private static final LogSendHandler INSTANCE = new LogSendHandler();
    }
}
