/*
 * Runs HTTP requests on one shared thread pool whose waiting tasks are ordered by priority. submit
 * and submitWithPriority return a Future for the response, while execute hands the result to an
 * HttpCallback instead. Each task builds a list of HttpClient handlers chosen from debug state,
 * policy and query parameters, always ending with UrlConnectionHttpClient. HttpChain then runs
 * that list starting at index 0.
 */
package com.qq.e.comm.plugin.network;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.http2.HttpRequest;
import com.qq.e.comm.plugin.http2.HttpResponse;
import com.qq.e.comm.plugin.http.CacheFallbackHandler;
import com.qq.e.comm.plugin.network.interceptor.DebugHandler;
import com.qq.e.comm.plugin.http.HttpClient;
import com.qq.e.comm.plugin.network.interceptor.NetworkBoundHttpClient;
import com.qq.e.comm.plugin.http.TimedRequestHandler;
import com.qq.e.comm.plugin.http.UrlConnectionHttpClient;
import com.qq.ads.comm.plugin.util.AdPolicy;
import com.qq.ads.comm.plugin.util.AppInfoUtil;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.e.comm.plugin.cache5.ReportManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor implements RequestExecutor {

    /**
     * The constructor is private, so every caller shares this one pool and its queue.
     */
    private static final RequestExecutor INSTANCE = new TaskExecutor();
    private final ExecutorService executor;
    /**
     * The queue is unbounded; 15 is only its initial capacity. Because of that, the pool never
     * grows past its 5 core threads, and waiting tasks are taken lowest priority value first.
     * Every task put here must be a PriorityFutureTask, since the queue orders entries through
     * compareTo.
     */
    private PriorityBlockingQueue<Runnable> taskQueue = new PriorityBlockingQueue<Runnable>(15);

    private TaskExecutor() {
        this.executor =
                new ThreadPoolExecutor(5, 10, 180L, TimeUnit.SECONDS, taskQueue, new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable runnable) {
                        return new Thread(runnable, decrypt_string.decrypt(new int[]{46460, 59, 56, 40, 35, 50, 57, 40, 35, 40, 52, 46, 57, 61, 56}));
                    }
                });
    }

    public static RequestExecutor getInstance() {
        return INSTANCE;
    }

    @Override
    public Future<HttpResponse> submit(HttpRequest request) {
        return submitWithPriority(request, RequestPriority.NORMAL);
    }

    @Override
    public Future<HttpResponse> submitWithPriority(HttpRequest request, RequestPriority priority) {
        // The size is logged after execute, so it counts this task only if no core thread was free
        // to take it at once.
        PriorityFutureTask<HttpResponse> task =
                new PriorityFutureTask<HttpResponse>(new RequestCallable(request), priority);
        executor.execute(task);
        Logger.log(decrypt_string.decrypt(new int[]{61874, 227, 199, 215, 199, 215, 225, 219, 200, 215, 136}) + taskQueue.size(), new Object[0]);
        return task;
    }

    @Override
    public void execute(HttpRequest request, RequestPriority priority, HttpCallback listener) {
        executeOn(request, priority, listener, executor);
    }

    /**
     * Runs on the given executor instead of the shared pool. Priority affects the order only if
     * that executor queues tasks by priority. A null executor logs a message and drops the request
     * without calling the listener.
     */
    public void executeOn(HttpRequest request, RequestPriority priority, HttpCallback listener,
            Executor executor) {
        if (executor == null) {
            Logger.log(decrypt_string.decrypt(new int[]{53052, 111, 73, 94, 81, 85, 72, 28, 90, 93, 85, 80, 89, 88, 28, 90, 83, 78, 28, 82, 83, 28, 89, 68, 89, 95, 73, 72, 83, 78}));
            return;
        }
        executor.execute(new PriorityFutureTask<HttpResponse>(new RequestCallable(request, listener), priority));
        // The logged size always comes from the shared pool's queue, even when another executor
        // took the task.
        Logger.log(decrypt_string.decrypt(new int[]{826, 107, 79, 95, 79, 95, 105, 83, 64, 95, 0}) + taskQueue.size(), new Object[0]);
    }

    /**
     * Wraps a Callable with its priority, so the priority queue can order tasks without knowing
     * about requests.
     */
    private static class PriorityFutureTask<T> extends FutureTask<T> implements
            Comparable<PriorityFutureTask<T>> {

        private final RequestPriority priority;

        public PriorityFutureTask(Callable<T> t, RequestPriority priority) {
            super(t);
            this.priority = priority;
        }

        /**
         * Orders tasks by RequestPriority value, smaller first. For example, values 1 and 3 give
         * -2, so the first task is taken earlier. Compared with null, a task counts as greater.
         */
        @Override
        public int compareTo(PriorityFutureTask<T> another) {
            if (another == null) {
                return 1;
            }
            return this.priority.getValue() - another.priority.getValue();
        }
    }

    private static class RequestCallable implements Callable<HttpResponse> {

        final HttpRequest request;
        final HttpCallback listener;

        public RequestCallable(HttpRequest request) {
            this(request, null);
        }

        public RequestCallable(HttpRequest request, HttpCallback listener) {
            this.request = request;
            this.listener = listener;
        }

        /**
         * Handlers are added in a fixed order: a debug handler when the app is debuggable; the
         * bound-network client when the request asks for it and policy allows; a cache fallback
         * handler and a timing handler, each when its query parameter is present; and last,
         * UrlConnectionHttpClient.
         */
        private HttpResponse buildResponse() throws Exception {
            List<HttpClient> chain = new ArrayList<HttpClient>();
            if (AppInfoUtil.isDebuggable()) {
                chain.add(new DebugHandler());
            }
            if (request.useBoundNetwork()) {
                if (AdPolicy.getInstance().isNetworkBindAllowed()) {
                    chain.add(new NetworkBoundHttpClient());
                    ReportManager.report(9130015);
                } else {
                    // When policy forbids binding, the request's flag is cleared, so later reads
                    // of it see false.
                    request.setUseBoundNetwork(false);
                }
            }

            Map<String, String> params = request.getReadOnlyQueryParams();
            if (params != null && params.get(decrypt_string.decrypt(new int[]{39632, 153, 145, 131, 143, 130, 149, 129, 143, 132, 137, 128, 149})) != null) {
                chain.add(new CacheFallbackHandler());
            }
            Map<String, String> timingParams = request.getReadOnlyQueryParams();
            if (timingParams != null && timingParams.get(decrypt_string.decrypt(new int[]{27297, 239, 228, 245, 254, 242, 245, 243, 224, 245, 228, 230, 248})) != null) {
                chain.add(new TimedRequestHandler());
            }
            chain.add(new UrlConnectionHttpClient());

            HttpChain clientChain = new HttpChain(0, chain, this.request);
            return clientChain.proceed(this.request);
        }

        /**
         * On success, the listener receives the response, which is then closed if the request asks
         * for that. On failure with no listener, the exception is rethrown, so Future.get throws
         * an ExecutionException. With a listener, the exception goes to handleException and call
         * returns null.
         */
        @Override
        public HttpResponse call() throws Exception {
            Exception exp = null;
            HttpResponse response = null;
            try {
                response = buildResponse();
            } catch (Exception e) {
                exp = e;
            }
            if (exp == null) {
                if (this.listener != null) {
                    this.listener.onResponse(this.request, response);
                }
                if (this.request.shouldCloseResponse()) {
                    response.close();
                }
            } else {
                if (response != null) {
                    response.close();
                }
                if (this.listener == null) {
                    throw exp;
                }
                Logger.log(decrypt_string.decrypt(new int[]{61022, 16, 59, 42, 41, 49, 44, 53, 29, 50, 55, 59, 48, 42, 27, 38, 61, 59, 46, 42, 55, 49, 48}), exp);
                this.listener.handleException(this.request, exp);
            }
            return response;
        }
    }
}
