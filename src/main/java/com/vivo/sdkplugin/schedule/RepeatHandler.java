/*
 * Runs a repeating timer on a given Looper. Each message with what == 1 triggers tick, which logs,
 * checks a retry limit, calls TickListener.onCheck with the timer's name, and schedules the next
 * message after intervalMillis. restart begins or re-begins the chain and stop cancels it.
 */
package com.vivo.sdkplugin.schedule;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.common.decrypt_string;
import com.vivo.unionsdk.utils.LOG;

public class RepeatHandler extends Handler {
    private final long intervalMillis;
    private final int maxRetries;
    private final String name;
    private final TickListener listener;

    /**
     * Counts ticks that reached the listener. It is never reset, so calling restart after the
     * limit has been reached produces no more onCheck calls.
     */
    private int retryCount = 0;

    public RepeatHandler(Looper looper, String name, long intervalMillis, int maxRetries, TickListener handler) {
        super(looper);
        this.name = name;
        this.intervalMillis = intervalMillis;
        this.maxRetries = maxRetries;
        this.listener = handler;
    }

    // 任务到点
    private void tick() {
        String message = decrypt_string.decrypt(new int[]{12683, 208, 198, 196, 197, 194, 223, 196, 217, 212, 205, 199,
                196, 202, 223, 214, 238, 243, 238, 232, 254, 255, 238, 198, 228, 229, 226, 255, 228, 249, 177, 232, 254,
                249, 249, 238, 229, 255, 182}) + retryCount
                + decrypt_string.decrypt(new int[]{42163, 159, 147, 222, 210, 203, 147, 142, 147}) + maxRetries
                + decrypt_string.decrypt(new int[]{48917, 57, 53, 97, 116, 102, 126, 91, 116, 120, 112, 53, 40, 53})
                + name + decrypt_string.decrypt(new int[]{32491, 199, 203, 159, 130, 134, 142, 203, 214, 203})
                + intervalMillis;
        LOG.d(decrypt_string.decrypt(new int[]{41894, 235, 201, 200, 207, 210, 201, 212, 238, 199, 200, 194, 202, 195,
                212}), message);
        // maxRetries 小于 1 时不限次数
        if (maxRetries >= 1 && retryCount >= maxRetries) {
            return;
        }

        ++retryCount;

        // 检测
        if (listener != null) {
            listener.onCheck(name);
        }

        // 间隔后再次触发
        sendMessageDelayed(createMessage(), intervalMillis);
    }

    private Message createMessage() {
        Message message = new Message();
        message.what = 1;
        return message;
    }

    /**
     * Removing any pending what == 1 message first ensures that only one tick chain is ever
     * queued.
     */
    public void restart() {
        if (hasMessages(1)) {
            removeMessages(1);
        }
        sendMessageDelayed(createMessage(), intervalMillis);
    }

    public void stop() {
        removeMessages(1);
    }

    @Override
    public void dispatchMessage(Message msg) {
        // The normal callback and handleMessage path runs first, and tick runs afterwards on this
        // handler's thread for what == 1.
        super.dispatchMessage(msg);

        if (msg.what == 1) {
            tick();
        }
    }
}
