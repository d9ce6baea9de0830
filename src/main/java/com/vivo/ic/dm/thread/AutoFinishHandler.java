/*
 * Runs messages on one named looper thread and quits that thread once it has been idle for 10 s.
 * Every outgoing message passes through sendMessageAtTime, which records the latest due time and
 * cancels any pending finish. After each dispatched message, scheduleAutoFinish arms a new finish
 * only when nothing later is still due. When the finish message runs, the handler asks
 * HandlerManager to drop it, which quits the looper, and it marks itself finished so no further
 * finish is armed.
 */
package com.vivo.ic.dm.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.common.decrypt_string;
import com.vivo.ic.VLog;

class AutoFinishHandler extends Handler {
    private static final boolean DEBUG = true;
    private static final int FINISH_DELAY_MS = 10000; // 最大保活关闭 Looper 时间 10s
    private static final int MSG_AUTO_FINISH = -27;
    private static final String TAG = "AutoFinishHandler";
    private boolean finished = false;
    /**
     * Latest uptime at which a non-finish message is due; because it starts at -1, the first
     * dispatch always arms a finish.
     */
    private long lastScheduledTime = -1;
    private final String threadName;

    AutoFinishHandler(String threadName, Looper looper) {
        super(looper);
        this.threadName = threadName;
        log(decrypt_string.decrypt(new int[]{61581, 238, 255, 232, 236, 249, 232, 173, 229, 236, 227, 233, 225, 232, 255}));
    }

    private void scheduleAutoFinish() {
        if (finished) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        // A negative value means a later message is still queued: with one due at 5000 and now at
        // 3000, delay is -2000, and arming waits until that message is dispatched.
        long delay = now - lastScheduledTime;
        log(decrypt_string.decrypt(new int[]{31547, 90, 78, 79, 84, 105, 94, 86, 84, 77, 94, 104, 94, 87, 93, 27}) + delay + decrypt_string.decrypt(new int[]{47381, 120, 102}));
        if (delay < 0) {
            return;
        }
        removeMessages(MSG_AUTO_FINISH);
        sendEmptyMessageDelayed(MSG_AUTO_FINISH, 10000);
    }

    @Override
    public void dispatchMessage(Message msg) {
        log(decrypt_string.decrypt(new int[]{9429, 177, 188, 166, 165, 180, 161, 182, 189, 152, 176, 166, 166, 180, 178, 176, 245, 184, 166, 178, 239}) + msg.what);

        // The finish is armed only after the message has run, so the 10 s count starts once the
        // task ends.
        super.dispatchMessage(msg);

        scheduleAutoFinish();
    }

    @Override
    public void handleMessage(Message msg) {
        log(decrypt_string.decrypt(new int[]{43548, 116, 125, 114, 120, 112, 121, 81, 121, 111, 111, 125, 123, 121, 60, 113, 111, 123, 38}) + msg.what);

        if (msg.what == MSG_AUTO_FINISH) {
            HandlerManager.getInstance().removeHandler(threadName);
            removeMessages(MSG_AUTO_FINISH);
            // This is set after removal so that the scheduleAutoFinish call that follows this
            // dispatch returns at once.
            finished = true;
        } else {
            super.handleMessage(msg);
        }
    }

    @Override
    public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        log(decrypt_string.decrypt(new int[]{39123, 160, 182, 189, 183, 158, 182, 160, 160, 178, 180, 182, 146, 167, 135, 186, 190, 182, 243, 190, 160, 180, 233}) + msg.what);

        // The finish message itself is left out here; otherwise sending it would cancel it.
        if (msg.what != MSG_AUTO_FINISH) {
            if (lastScheduledTime < uptimeMillis) {
                lastScheduledTime = uptimeMillis;
                removeMessages(MSG_AUTO_FINISH);
            }
        }
        return super.sendMessageAtTime(msg, uptimeMillis);
    }

    private void log(String message) {
        if (DEBUG) {
            VLog.d(decrypt_string.decrypt(new int[]{12224, 129, 181, 180, 175, 134, 169, 174, 169, 179, 168, 136, 161, 174, 164, 172, 165, 178}), threadName + decrypt_string.decrypt(new int[]{47806, 158}) + message);
        }
    }
}
