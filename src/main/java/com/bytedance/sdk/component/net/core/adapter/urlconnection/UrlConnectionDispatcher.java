/*
 * Limits how many asynchronous UrlConnectionCall tasks run at once. enqueueAsync starts a call on
 * the executor while fewer than maxRequests are running, and otherwise puts it in readyAsyncCalls.
 * When a running call reports through finishAsyncCall, it is removed and waiting calls are
 * promoted in FIFO order until the limit is reached again. Synchronous calls are only tracked in
 * runningSyncCalls, through addRunningSync and finishSyncCall, and don't count toward the limit.
 * Every deque change happens while holding the dispatcher's monitor.
 */
package com.bytedance.sdk.component.net.core.adapter.urlconnection;

import com.bytedance.sdk.component.net.core.Dispatcher;
import com.bytedance.sdk.component.executor.pool.BoundedThreadPool;
import com.bytedance.sdk.component.thread.pool.NamedThread;
import com.common.decrypt_string;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class UrlConnectionDispatcher extends Dispatcher {
    /**
     * Calls waiting for a free slot, and calls currently running.
     */
    private final Deque<UrlConnectionCall.AsyncCall> readyAsyncCalls = new ArrayDeque<>();
    private final Deque<UrlConnectionCall.AsyncCall> runningAsyncCalls = new ArrayDeque<>();
    private final Deque<UrlConnectionCall> runningSyncCalls = new ArrayDeque<>();

    /**
     * Default limit of 64 running async calls. Lowering it doesn't stop calls already running, and
     * a raised limit takes effect only at the next enqueue or finish.
     */
    private AtomicInteger maxRequests = new AtomicInteger(64);
    private ExecutorService executorService;

    public UrlConnectionDispatcher() {
        // No core threads; idle threads are released after 20 seconds.
        if (executorService == null) {
            // The concurrency cap comes from maxRequests in this class, not from the pool, whose
            // maximum here is Integer.MAX_VALUE.
            executorService = new BoundedThreadPool(0, Integer.MAX_VALUE, 20L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(), new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread result = new NamedThread(r, decrypt_string.decrypt(new int[]{24198, 245, 255, 245, 242, 227, 235, 206, 242, 242, 246, 166, 194, 239, 245, 246, 231, 242, 229, 238, 227, 244}));
                    // Worker threads are non-daemon and run at maximum priority.
                    result.setDaemon(false);
                    result.setPriority(Thread.MAX_PRIORITY);
                    return result;
                }
            });

        }
    }

    @Override
    public ExecutorService getExecutorService() {
        return executorService;
    }

    /**
     * This dispatcher ignores the idle limit; idle threads are released only by the pool's
     * 20-second keep-alive.
     */
    @Override
    public void setIdleLimit(int t) {

    }

    @Override
    public void setMaxRequests(int t) {
        maxRequests.set(t);
    }

    @Override
    public int getMaxRequests() {
        return maxRequests.get();
    }

    /**
     * Runs the call at once while below the limit, otherwise queues it.
     */
    public synchronized void enqueueAsync(UrlConnectionCall.AsyncCall asyncCall) {
        try {
            // With the default limit, 63 running calls means this one starts and the count becomes
            // 64; the next call goes to readyAsyncCalls.
            if (runningAsyncCalls.size() < getMaxRequests()) {
                runningAsyncCalls.add(asyncCall);
                if (asyncCall != null) {
                    asyncCall.markRunning();
                }
                // Any Throwable raised here is swallowed, so enqueueAsync never throws to its
                // caller.
                getExecutorService().submit(asyncCall);
            } else {
                readyAsyncCalls.add(asyncCall);

            }
        } catch (Throwable th) {

        }

    }

    /**
     * Registers a running synchronous call.
     */
    synchronized void addRunningSync(UrlConnectionCall call) {


        runningSyncCalls.add(call);
    }

    /**
     * Removes a finished asynchronous call and starts queued ones.
     */
    void finishAsyncCall(UrlConnectionCall.AsyncCall asyncCall) {

        // Must be called once for each started async call; otherwise its slot stays taken and
        // waiting calls may never start.
        finish(runningAsyncCalls, asyncCall, true);

    }

    /**
     * Removes a finished synchronous call.
     */
    void finishSyncCall(UrlConnectionCall call) {
        finish(runningSyncCalls, call, false);

    }

    private <T> void finish(Deque<T> calls, T call, boolean promoteCalls) {
        synchronized (this) {
            calls.remove(call);
            // Only async completion promotes, because only async calls take slots.
            if (promoteCalls) promoteCalls();

        }
    }

    private void promoteCalls() {
        // Returns early when the limit is already reached, for example after setMaxRequests
        // lowered it, or when nothing is waiting.
        if (runningAsyncCalls.size() >= getMaxRequests()) return;
        if (readyAsyncCalls.isEmpty()) return;

        for (Iterator<UrlConnectionCall.AsyncCall> i = readyAsyncCalls.iterator(); i.hasNext(); ) {
            UrlConnectionCall.AsyncCall call = i.next();
            i.remove();
            runningAsyncCalls.add(call);
            if (call != null) {
                call.markRunning();
            }
            getExecutorService().submit(call);
            // Checked again after each start: with limit 64 and 62 running, two waiting calls
            // start and the rest keep waiting.
            if (runningAsyncCalls.size() >= getMaxRequests()) return;
        }
    }

}
