/*
 * Runs repeating delayed tasks on one background looper thread that every instance shares.
 * sendDelayed posts a task as a message. When that message fires, handleMessage asks the task for
 * its next delay and posts it again while that delay is above zero, so a task keeps itself
 * scheduled by what it returns. quit detaches the handler and drops this instance's pending
 * messages, and later sends are then ignored.
 */
package com.ss.android.socialbase.downloader.executor;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.common.decrypt_string;

/**
 * 用于添加延时任务，任务返回的延时大于 0 时会再次调度；
 * quit 时清除该 Handler 上的所有消息
 */
public final class DelayedMessenger implements Handler.Callback {

    /**
     * Holder class, so the thread is created and started only when the looper is first needed, and
     * class initialisation makes that happen once.
     */
    private static class LooperHolder {

        /**
         * 独立线程的 Looper，所有实例共用
         */
        private static final Looper looper;

        static {
            final HandlerThread handlerThread = new HandlerThread(decrypt_string.decrypt(new int[]{41785, 125, 86, 78, 87,
                    85, 86, 88, 93, 110, 88, 77, 90, 81, 125, 86, 94}));
            handlerThread.start();
            // getLooper waits until the started thread has prepared its looper, so the field is
            // never null once set.
            looper = handlerThread.getLooper();
        }
    }

    /**
     * 给外部使用的 {@link HandlerThread} 的looper实例
     *
     * @return 内部线程的 looper
     */
    public static Looper getLooper() {
        return LooperHolder.looper;
    }

    /**
     * Volatile so quit on one thread is seen by sendDelayed on the looper thread; null means the
     * messenger has quit.
     */
    private volatile Handler handler;

    public DelayedMessenger() {
        handler = new Handler(LooperHolder.looper, this);
    }

    public void sendDelayed(DelayedTask delayedTask, long delay) {
        final Handler handler = this.handler;
        if (handler == null) {
            return;
        }
        Message msg = Message.obtain();
        msg.what = 0;
        msg.obj = delayedTask;
        handler.sendMessageDelayed(msg, delay);
    }

    public void quit() {
        final Handler handler = this.handler;
        if (handler == null) {
            return;
        }
        // The field is cleared before removing messages, so a task that fires afterwards finds
        // null in sendDelayed and cannot post itself again.
        this.handler = null;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 0) {
            try {
                DelayedTask delayedTask = (DelayedTask) msg.obj;
                long nextDelayTask = delayedTask.getDelay();
                // Zero or a negative value ends the chain; a return of 1000 posts the same task
                // again one second later.
                if (nextDelayTask > 0) {
                    sendDelayed(delayedTask, nextDelayTask);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    public interface DelayedTask {

        long getDelay();

    }

}
