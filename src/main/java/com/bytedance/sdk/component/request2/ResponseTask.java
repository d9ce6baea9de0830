/*
 * Base for asynchronous handlers that deliver a result at most once. start stores the session and
 * ResultCallback, then calls execute. The subclass later calls deliverResult, deliverError or
 * deliverNull, each of which forwards to the callback and then resets the task. cancel runs
 * onCancelled and also resets. So any delivery after completion or cancellation is dropped, or
 * thrown as IllegalStateException when DebugLog is enabled.
 */
package com.bytedance.sdk.component.request2;

import com.common.decrypt_string;

/**
 * 异步函数处理器
 *
 * @param <P> 任务参数类型
 * @param <R> 任务返回值类型
 */
public abstract class ResponseTask<P, R> extends BaseTask<P, R> {

    private JsCallback session;
    private ResultCallback callback;

    /**
     * active starts true and is only ever cleared, never set again. So a task instance delivers at
     * most once, even if start is called again.
     */
    private boolean active = true;

    /**
     * 传递结果值
     *
     * @param result 执行结果
     */
    protected final void deliverResult(R result) {
        if (checkActive()) {
            callback.onSuccess(result);
            // reset runs after onSuccess returns. If onSuccess throws, the task stays active.
            reset();
        }
    }

    /**
     * 传递异常值
     *
     * @param throwable 传递异常
     */
    protected final void deliverError(Throwable throwable) {
        if (checkActive()) {
            callback.onError(throwable);
            reset();
        }
    }

    /**
     * 传递空值
     */
    protected final void deliverNull() {
        // A null value is reported through onError with a null throwable, not through onSuccess.
        // ResultCallback implementations must therefore accept null there.
        deliverError(null);
    }

    /**
     * 复位会话接口
     */
    protected void reset() {
        active = false;
        // reset clears session but keeps callback.
        session = null;
    }

    /**
     * 任务被取消时调用
     */
    protected abstract void onCancelled();

    /**
     * 异步方法执行
     *
     * @param params   请求参数
     * @param callback 回调对象
     * @throws Exception 异常
     */
    protected abstract void execute(P params, JsCallback callback) throws Exception;

    /**
     * 开始执行时间函数处理
     */
    void start(P params, JsCallback session, ResultCallback callback) throws Exception {
        this.session = session;
        this.callback = callback;
        // Session and callback are stored before execute runs, so a subclass may deliver
        // synchronously from inside execute. Exceptions from execute reach the caller of start.
        execute(params, session);
    }

    /**
     * 调用取消接口
     */
    void cancel() {
        onCancelled();
        reset();
    }

    /**
     * 检查任务是否仍可传递结果
     */
    private boolean checkActive() {
        // With DebugLog off, a late delivery is dropped silently by returning false.
        if (!active) {
            DebugLog.rethrowIfEnabled(
                    new IllegalStateException(decrypt_string.decrypt(new int[]{7027, 57, 0, 17, 83, 18, 0, 10, 29, 16, 83, 16, 18, 31, 31, 83, 18, 31, 1, 22, 18, 23, 10, 83, 21, 26, 29, 26, 0, 27, 22, 23, 73, 83})
                            + getName()
                            + decrypt_string.decrypt(new int[]{53788, 48, 60, 116, 125, 111, 116, 127, 115, 120, 121, 38, 60}) + hashCode())
            );
            return false;
        }
        return true;
    }

    /**
     * 任务缺省构造器
     */
    public interface TaskFactory {

        /**
         * 生成任务实例对象
         *
         * @return 任务
         */
        ResponseTask create();
    }

    /**
     * 回调接口
     */
    interface ResultCallback {

        void onSuccess(Object object);

        void onError(Throwable throwable);
    }
}
