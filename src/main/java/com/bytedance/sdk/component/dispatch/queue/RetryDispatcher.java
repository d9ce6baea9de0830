/*
 * Uploads batches of cached event entries and turns each upload outcome into back-off state on a
 * shared DispatchController. submit either hands the batch to the configured cache store or runs
 * it on an executor. On the executor path, performRequest uploads the batch, handleResponse folds
 * the reply into a small set of status codes, and handleStatus updates the busy/stalled flags and
 * posts delayed Handler messages 2 or 3 while holding the caller's lock. pendingCount tracks
 * batches in flight, and the timestamps and counters pace how often and how far apart those
 * messages are posted. The dispatcher that handleStatus uses is captured in submit, so submit must
 * run before any status is handled.
 */
package com.bytedance.sdk.component.dispatch.queue;

import android.os.Handler;
import android.os.Message;

import com.bytedance.sdk.component.loader.BatchSender;
import com.bytedance.sdk.component.stats.api.CacheConfig;
import com.bytedance.sdk.component.stats.api.CacheEntry;
import com.bytedance.sdk.component.stats.api.EventSentListener;
import com.bytedance.sdk.component.stats.api.RequestInfoProvider;
import com.bytedance.sdk.component.network.report.cache.EventUploader;
import com.bytedance.sdk.component.network.report.cache.QueueResult;
import com.bytedance.sdk.component.stats.api.CacheEventType;
import com.bytedance.sdk.component.stats.api.StatsAdapter;
import com.bytedance.sdk.component.loader.ComponentRegistry;
import com.bytedance.sdk.component.loader.dedup.ChainResult;
import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.stats.api.CacheMetrics;
import com.bytedance.sdk.component.log.StatsLogger;
import com.bytedance.sdk.component.log.ReportHelper;
import com.common.decrypt_string;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

public class RetryDispatcher {
    private final CacheConfig config;
    private final DispatchController requestState;
    /**
     * Time of the last message-2 post caused by a 509 reply; a new one is posted only once 30 s
     * have passed, and zero means no wait.
     */
    private volatile long lastPollTime = 0;
    /**
     * Time of the last message-3 post caused by a 0 or -2 status; a new one is posted only once 15
     * s have passed, and zero means no wait.
     */
    private volatile long lastSyncTime = 0;
    /**
     * Number of message-2 posts since the last recovery or reset, which sets the delay multiplier
     * in scheduleMessage.
     */
    private final AtomicInteger retryCount = new AtomicInteger(0);
    /**
     * Number of message-3 posts since the last recovery or reset, used the same way as retryCount.
     */
    private final AtomicInteger pollCount = new AtomicInteger(0);

    /**
     * Refreshed from requestState on every submit and read once at the start of each handleStatus
     * call.
     */
    private RequestDispatcher retryState;

    public RetryDispatcher(CacheConfig config, DispatchController retry) {
        this.config = config;
        requestState = retry;
    }

    /**
     * Raised before a batch is sent and lowered once the send returns or fails, so it counts
     * batches still in flight.
     */
    public final AtomicInteger pendingCount = new AtomicInteger(0);

    /**
     * config.getOptions() is dereferenced here before any null check, so it must be non-null. The
     * cache-store branch skips the report extras. lock and eventType are passed through to
     * handleStatus.
     */
    public void submit(List<CacheEntry> entries, boolean immediate, String logId, int eventType, Object lock, ChainResult result) {
        retryState = requestState.getDispatcher();
        final long submitTime = System.currentTimeMillis();
        ReportHelper.logResults(entries, eventType, logId, config);
        if (config.getOptions().getCacheStore() != null) {
            sendRequest(entries, immediate, submitTime, lock, eventType);
        } else {
            ReportHelper.attachReportExtras(entries, logId, result);
            runAsync(entries, immediate, submitTime, eventType, lock);
        }
    }

    private void runAsync(final List<CacheEntry> entries, final boolean immediate,
                          final long submitTime, final int eventType, final Object lock) {
        final StatsAdapter execHelper = config.getOptions();
        // Without options the batch is neither counted nor sent.
        if (execHelper == null) return;

        Executor asyncExec = execHelper.getUploadExecutor();
        // The first entry's priority picks the executor for the whole batch, so the list must not
        // be empty. Priority 1 runs on the default executor; any other value runs on the upload
        // executor.
        Executor batchExec = entries.get(0).getPriority() == 1 ? execHelper.getDefaultExecutor() : asyncExec;

        if (batchExec == null) return;

        // The count is raised before execute so it also covers work still queued; performRequest
        // lowers it.
        pendingCount.incrementAndGet();

        batchExec.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{33748, 183, 167, 190, 139, 184, 187, 179, 139, 161, 164, 184, 187, 181, 176})) {
            @Override
            public void run() {
                performRequest(entries, immediate, submitTime, eventType, lock);
            }
        });
    }

    private void performRequest(final List<CacheEntry> entries, final boolean immediate,
                                final long submitTime, final int eventType, final Object lock) {
        // Records that pendingCount was already lowered, so the catch block does not lower it a
        // second time.
        boolean sent = false;
        try {
            final CacheEntry first = entries.get(0);
            CacheMetrics.record(CacheEventType.sendAttempt(), 1, config);

            QueueResult response;

            // The first entry's mode decides the format for the whole batch. Mode 0 sends the
            // entries directly and may notify listeners; any other mode wraps each entry's JSON
            // string into one array field of a single object.
            if (first.getMode() == 0) {
                response = EventUploader.INSTANCE.send(entries);
                notifyCallbacks(response, entries);
                if (response != null) {
                    ReportHelper.logEventList(entries, response.message, config);
                }
            } else {
                JSONObject payload = new JSONObject();
                // A failure while building the array is only logged, and sendJson is still called
                // with the payload as it stands.
                try {
                    JSONArray eventArray = new JSONArray();
                    for (CacheEntry entry : entries) {
                        eventArray.put(entry.toJsonString());
                    }

                    payload.put(decrypt_string.decrypt(new int[]{19088, 227, 228, 241, 228, 227, 207, 252, 249, 227, 228}), eventArray);
                } catch (Exception e) {
                    StatsLogger.logError(decrypt_string.decrypt(new int[]{9294, 36, 61, 33, 32, 110, 43, 54, 45, 43, 62, 58, 39, 33, 32, 116}) + e.getMessage(), config);
                }

                response = EventUploader.INSTANCE.sendJson(payload);
            }

            // The count is lowered before handleResponse, so an exception thrown during status
            // handling is logged but not recorded as a send failure.
            pendingCount.decrementAndGet();
            sent = true;
            handleResponse(immediate, response, entries, submitTime, lock, eventType);
        } catch (Throwable t) {
            StatsLogger.logError(decrypt_string.decrypt(new int[]{57267, 218, 221, 221, 214, 193, 147, 214, 203, 208, 214, 195, 199, 218, 220, 221, 137}) + t.getMessage(), config);
            if (!sent) {
                CacheMetrics.record(CacheEventType.sendFailure(), 1, config);
                pendingCount.decrementAndGet();
            }
        }
    }

    private void notifyCallbacks(QueueResult response, List<CacheEntry> entries) {
        // Listeners hear only about replies marked successful.
        if (response == null || !response.success) return;
        List<EventSentListener> callbacks = ComponentRegistry.getInterceptors();
        if (entries == null || callbacks == null || callbacks.size() == 0) return;

        for (CacheEntry entry : entries) {
            // Only priority-1 entries are reported; each non-null listener receives the entry's
            // tag and detail.
            if (entry.getPriority() == 1) {
                String ev = ReportHelper.getEventTag(entry, config);
                String data = ReportHelper.readEventDetail(entry, config);
                for (EventSentListener cb : callbacks) {
                    if (cb != null) {
                        cb.onEventSent(ev, data);
                    }
                }
            }
        }
    }

    private void sendRequest(final List<CacheEntry> entries, final boolean immediate,
                             final long submitTime, final Object lock, final int eventType) {
        // This path counts the batch and records the attempt before uploading, and undoes the
        // count if upload throws. It does not call handleResponse.
        pendingCount.incrementAndGet();
        CacheMetrics.record(CacheEventType.sendAttempt(), 1, config);
        try {
            config.getOptions().getCacheStore().upload(entries, new BatchSender() {
            });
        } catch (Exception e) {
            StatsLogger.logError(decrypt_string.decrypt(new int[]{42398, 241, 235, 234, 251, 236, 190, 251, 230, 253, 251, 238, 234, 247, 241, 240, 88708}) + e.getMessage(), config);
            CacheMetrics.record(CacheEventType.sendFailure(), 1, config);
            pendingCount.decrementAndGet();
        }
    }

    private void handleResponse(boolean immediate, QueueResult response, List<CacheEntry> entries,
                                long submitTime, Object lock, int eventType) {
        // Immediate sends skip status handling entirely: no flag changes, no scheduling and no
        // lock.notify.
        if (immediate) return;

        if (response != null) {
            int responseCode = response.code;

            // A network error becomes -1 whatever the code is, and any other negative code becomes
            // -2.
            if (response.networkError) {
                responseCode = -1;
            } else if (responseCode < 0) {
                responseCode = -2;
            }

            // Example: 510 becomes -2 even on success. 503 with success false becomes -2, but 503
            // with success true stays 503. 509, 512 and 513 pass through unchanged.
            if (responseCode == 510 || responseCode == 511) responseCode = -2;
            if (!response.success && (responseCode >= 500 && responseCode < 509 || responseCode > 513)) {
                responseCode = -2;
            }

            if (entries != null) {
                StatsLogger.logDebug(decrypt_string.decrypt(new int[]{43461, 181, 183, 160, 181, 183, 170, 166, 160, 182, 182, 151, 160, 182, 176, 169, 177, 229, 166, 170, 161, 160, 229, 172, 182, 229}) + responseCode +
                        decrypt_string.decrypt(new int[]{65267, 211, 128, 137, 201}) + entries.size() + decrypt_string.decrypt(new int[]{4615, 39, 39, 100, 104, 114, 105, 115, 61}) + pendingCount.get(), config);
            }
            handleStatus(responseCode, entries, submitTime, lock, eventType);
        } else {
            // A null response is handled the same way as a network error.
            handleStatus(-1, entries, submitTime, lock, eventType);
        }
    }

    private void handleStatus(final int statusCode, final List<CacheEntry> entries,
                              final long submitTime, final Object lock, final int eventType) {
        // The dispatcher is read once, before taking the lock, so a concurrent submit cannot swap
        // it midway.
        final RequestDispatcher currentState = retryState;
        // lock must be non-null. Holding its monitor is also what makes the lock.notify call below
        // legal.
        synchronized (lock) {
            if (entries == null || currentState == null) return;

            final Handler handler = currentState.getHandler();

            // Reporting, the executor and the upload callback run for every status, including
            // codes that match no case below.
            ReportHelper.reportSendResult(statusCode, entries, submitTime, config);
            currentState.getExecutor().handle(statusCode, entries);

            StatsAdapter execHelper = config.getOptions();
            if (execHelper != null) {
                RequestInfoProvider statusCallback = execHelper.getRequestInfoProvider();
                if (statusCallback != null) {
                    statusCallback.onUploadFinished(statusCode, entries);
                }
            }

            switch (statusCode) {
                // Both -1 and 200 end any back-off. The block acts only if busy or stalled is set:
                // it cancels pending messages 2 and 3 and zeroes the timestamps and counters, so
                // the next back-off starts again at one times its base delay.
                case -1:
                case 200:
                    if (requestState.busy || requestState.stalled) {
                        requestState.busy = false;
                        requestState.stalled = false;
                        if (handler.hasMessages(2)) handler.removeMessages(2);
                        if (handler.hasMessages(3)) handler.removeMessages(3);

                        lastSyncTime = 0;
                        lastPollTime = 0;

                        retryCount.set(0);
                        pollCount.set(0);

                        StatsLogger.logDebug(decrypt_string.decrypt(new int[]{46857, 36, 36, 109, 96, 122, 121, 104, 125, 106, 97, 91, 108, 122, 124, 101, 125, 41, 111, 101, 124, 122, 97, 36, 36}), config);
                        CacheMetrics.record(CacheEventType.recovered(), 1, config);
                        currentState.setStage(2, decrypt_string.decrypt(new int[]{60317, 245, 252, 243, 249, 241, 248, 194, 239, 248, 238, 232, 241, 233}));
                    }
                    break;

                case 509:
                    // A 509 marks the controller busy and not stalled.
                    requestState.busy = true;
                    requestState.stalled = false;

                    StatsLogger.logDebug(decrypt_string.decrypt(new int[]{41908, 153, 153, 153, 153, 153, 153, 153, 153, 153, 153, 153, 153, 153, 153, 153, 153, 153, 148, 148, 199, 209, 198, 194, 209, 198, 148, 214, 193, 199, 205, 148, 199, 192, 213, 198, 192, 153, 153, 153, 153, 153, 153, 153, 153, 153, 153, 153, 153, 153, 153, 153, 153, 148}), config);

                    // This return and the one below leave the method early, so the notify and the
                    // closing log are not reached.
                    if (handler.hasMessages(2)) {
                        StatsLogger.logDebug(decrypt_string.decrypt(new int[]{45463, 246, 251, 229, 242, 246, 243, 238, 183, 228, 242, 229, 225, 242, 229, 183, 245, 226, 228, 238, 183, 250, 242, 228, 228, 246, 240, 242}), config);
                        return;
                    }

                    // Example: if the last 509 post was 10 s ago, nothing is scheduled; after 30
                    // s, message 3 is cancelled and message 2 is posted.
                    if (System.currentTimeMillis() - lastPollTime < 30000) {
                        StatsLogger.logDebug(decrypt_string.decrypt(new int[]{62873, 248, 245, 235, 252, 248, 253, 224, 185, 234, 252, 235, 239, 252, 235, 185, 251, 236, 234, 224, 68245, 237, 246, 246, 185, 234, 241, 246, 235, 237}), config);
                        return;
                    }

                    lastPollTime = System.currentTimeMillis();

                    StatsLogger.logDebug(decrypt_string.decrypt(new int[]{56567, 218, 218, 218, 218, 218, 218, 218, 218, 218, 218, 218, 218, 218, 218, 218, 218, 218, 215, 215, 132, 146, 133, 129, 146, 133, 215, 149, 130, 132, 142, 215, 132, 146, 153, 147, 218, 218, 218, 218, 218, 218, 218, 218, 218, 218, 218, 218, 218, 218, 218, 218, 215}), config);
                    if (handler.hasMessages(3)) handler.removeMessages(3);
                    scheduleMessage(2, 30000L, handler);

                    break;

                case -2:
                case 0:
                    // A 0 or -2 marks the controller stalled and not busy. Message 3 is posted
                    // only if none is pending and at least 15 s have passed, and any pending
                    // message 2 is cancelled first.
                    requestState.busy = false;
                    requestState.stalled = true;

                    if (handler.hasMessages(3)) {
                        StatsLogger.logDebug(decrypt_string.decrypt(new int[]{27800, 249, 244, 234, 253, 249, 252, 225, 184, 234, 247, 237, 236, 241, 246, 253, 184, 253, 234, 234, 247, 234, 184, 245, 253, 235, 235, 249, 255, 253}), config);
                        return;
                    }

                    if (System.currentTimeMillis() - lastSyncTime < 15000) {
                        StatsLogger.logDebug(decrypt_string.decrypt(new int[]{35966, 31, 18, 12, 27, 31, 26, 7, 94, 12, 17, 11, 10, 23, 16, 27, 94, 27, 12, 12, 17, 12, 82, 10, 17, 17, 94, 13, 22, 17, 12, 10}), config);
                        return;
                    }

                    lastSyncTime = System.currentTimeMillis();
                    if (handler.hasMessages(2)) handler.removeMessages(2);
                    scheduleMessage(3, 15000L, handler);

                    break;
            }

            // For eventType 2, one thread waiting on the same lock is woken.
            if (eventType == 2) {
                StatsLogger.logDebug(decrypt_string.decrypt(new int[]{6889, 154, 140, 135, 141, 201, 135, 134, 157, 128, 143, 144}), config);
                lock.notify();
            }
        }

        // Logging happens after the lock is released.
        if (requestState != null) {
            StatsLogger.logInfo(decrypt_string.decrypt(new int[]{46212, 241, 244, 232, 235, 229, 224, 164, 240, 236, 246, 225, 229, 224, 164, 246, 225, 241, 247, 225, 164, 235, 246, 164, 231, 232, 235, 247, 225, 164, 169, 169, 186, 164, 246, 241, 234, 190}) + currentState.isRunning()
                    + decrypt_string.decrypt(new int[]{52120, 184, 233, 237, 253, 237, 253, 203, 241, 226, 253, 162}) + requestState.getPendingEvents().size()
                    + decrypt_string.decrypt(new int[]{34106, 26, 87, 95, 73, 73, 91, 93, 95, 0})
                    + ReportHelper.getEventTypeName(eventType), config);
        }
    }

    public void scheduleMessage(final int eventType, final long baseDelay, final Handler handler) {
        // Without a handler nothing is posted, and no counter is advanced.
        if (handler == null) {
            StatsLogger.logError(decrypt_string.decrypt(new int[]{21684, 217, 252, 213, 218, 208, 216, 209, 198, 148, 137, 137, 148, 218, 193, 216, 216}), config);
            return;
        }

        final Message msg = Message.obtain();
        msg.what = eventType;
        String tag = decrypt_string.decrypt(new int[]{12676, 247, 225, 234, 224, 201, 235, 234, 237, 240, 235, 246, 201, 225, 247, 247, 229, 227, 225, 190});
        // The delay grows with each attempt and starts over after four attempts.
        if (eventType == 2) {
            int count = retryCount.incrementAndGet();
            // Example with baseDelay 30000: count 1 gives 30000 ms, count 4 gives 120000 ms, and
            // count 5 gives 30000 ms again.
            long delay = ((count - 1) % 4 + 1) * baseDelay;
            StatsLogger.logDebug(tag + eventType + decrypt_string.decrypt(new int[]{11488, 192, 192, 130, 149, 147, 153, 218}) + count + decrypt_string.decrypt(new int[]{30736, 48, 48, 124, 42}) + delay, config);
            handler.sendMessageDelayed(msg, delay);
        } else if (eventType == 3) {
            // Message 3 is paced by pollCount with the same formula; with a base of 15000, count 2
            // waits 30000 ms.
            int count = pollCount.incrementAndGet();
            StatsLogger.logDebug(tag + eventType + decrypt_string.decrypt(new int[]{42905, 185, 185, 252, 235, 235, 246, 235, 163}) + count, config);
            handler.sendMessageDelayed(msg, ((count - 1) % 4 + 1) * baseDelay);
        } else {
            // Any other message type is only logged, and nothing is posted.
            StatsLogger.logError(decrypt_string.decrypt(new int[]{8029, 46, 56, 51, 57, 16, 50, 51, 52, 41, 50, 47, 16, 56, 46, 46, 60, 58, 56, 125, 56, 47, 47, 50, 47, 125, 46, 41, 60, 41, 56}), config);
        }
    }

    /**
     * Clears busy, both timestamps and both counters. It leaves the stalled flag and any pending
     * Handler messages as they are.
     */
    public void reset() {
        requestState.busy = false;
        lastSyncTime = 0;
        lastPollTime = 0;

        retryCount.set(0);
        pollCount.set(0);
    }
}
