/*
 * Turns activity events into a reduced app-level sequence for one
 * Application.ActivityLifecycleCallbacks: created and started once for the first activity, resumed
 * when the app comes to the front, and paused then stopped when it leaves. register stores the
 * callbacks, replays activities that already exist through the on... methods, and only then
 * registers the same callbacks with the Application. The methods share two counters and the paused
 * and firstCreate flags. Leaving the front is confirmed on the main thread by a 700 ms delayed
 * message, which a quick return cancels.
 */
package com.vivo.mobilead.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.common.decrypt_string;
import com.vivo.mobilead.util.ActivityValidator;
import com.vivo.mobilead.util.VADLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class ActivityLifecycleDispatcher {

    // 已创建的 Activity 数量
    private int createdCount = 0;
    // 处于前台的 Activity 数量
    private int resumedCount = 0;

    // 表示应用是否处于前台：true 表示已进入后台或未进入前台，false 表示在前台
    private boolean paused = true;
    // 是否为应用首次创建（全部 Activity 停止后重新设置为 true）
    private boolean firstCreate = true;

    // 标记 ActivityLifecycleDispatcher 是否已初始化（线程安全）
    private final AtomicBoolean initialized = new AtomicBoolean(false);

    // Android 标准的 Activity 生命周期回调接口
    private Application.ActivityLifecycleCallbacks callbacks = null;


    /**
     * Only the first call has effect, and later calls return this unchanged. The replay runs
     * before the Application registration, so events for existing activities reach the callbacks
     * first. If the application context is not an Application, the replay still runs but no
     * framework events follow.
     */
    public ActivityLifecycleDispatcher register(Context context, Application.ActivityLifecycleCallbacks callbacks) {
        if (!initialized.get()) {
            initialized.set(true);
            this.callbacks = callbacks;
            // 补发已存在 Activity 的生命周期事件
            replayExistingActivities();
            // 使用 Application 的生命周期回调
            Context appContext = context.getApplicationContext();
            if (appContext instanceof Application) {
                Application application = (Application) appContext;
                application.registerActivityLifecycleCallbacks(this.callbacks);
            }
        }
        return this;
    }

    void onActivityStart(Activity activity) {
        // 通过引用计数处理前后台切换
        if (++resumedCount == 1) {
            if (paused) {
                // 先前处于后台，进入前台
                if (ActivityValidator.isValid(activity)) {
                    if (callbacks != null) {
                        callbacks.onActivityResumed(activity);
                    }
                }
                paused = false;
            } else {
                // 在延迟期间内，取消延迟的暂停/停止消息
                mainHandler.removeMessages(1);
            }
        }
    }

    void onActivityCreate(Activity activity) {
        // 模拟创建事件
        if (++createdCount == 1 && firstCreate) {
            if (ActivityValidator.isValid(activity)) {
                if (callbacks != null) {
                    callbacks.onActivityCreated(activity, null);
                    callbacks.onActivityStarted(activity);
                }
            }
            firstCreate = false;
        }
    }

    void onActivityDestroy(Activity activity) {
        // 减少计数并尝试分发停止事件
        --createdCount;
        dispatchStop(activity);
    }

    void dispatchPause(Activity activity) {
        // paused is set even when the activity fails validation or callbacks is null, so
        // dispatchStop can still act.
        if (resumedCount == 0) {
            // 没有处于前台的 Activity 时分发暂停事件
            paused = true;
            if (ActivityValidator.isValid(activity)) {
                if (callbacks != null) {
                    callbacks.onActivityPaused(activity);
                }
            }
        }
    }

    void dispatchStop(Activity activity) {
        // 没有已创建的 Activity 且处于后台时分发停止事件，并重置 firstCreate
        if (createdCount == 0 && paused) {
            firstCreate = true;
            if (ActivityValidator.isValid(activity)) {
                if (callbacks != null) {
                    callbacks.onActivityStopped(activity);
                }
            }
        }
    }

    /**
     * resumedCount 归零时延迟 700ms 发送消息，期间回到前台则取消该消息
     */
    void onActivityStopDelayed(Activity activity) {
        // Only the 1 to 0 step posts a message, with what 1 and the activity as obj.
        if (--resumedCount == 0) {
            Message message = new Message();
            message.what = 1;
            message.obj = activity;
            mainHandler.sendMessageDelayed(message, 700);
        }
    }

    /**
     * 处理延迟的暂停/停止消息
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Activity activity = (Activity) msg.obj;
            // Pause must run before stop: dispatchPause sets paused, which dispatchStop requires.
            if (msg.what == 1) {
                dispatchPause(activity);
                dispatchStop(activity);
            }
        }
    };
    @SuppressWarnings("unchecked")
    private void replayExistingActivities() {
        final String TAG = decrypt_string.decrypt(new int[]{1789, 173, 143, 146, 158, 152, 142, 142, 177, 148, 155, 152, 158, 132, 158, 145, 152});
        try {
            // Reflection loads a class named at runtime, calls its public no-argument static
            // method for an instance, and reads a private map field from that instance.
            Class<?> targetClass = Class.forName(decrypt_string.decrypt(new int[]{39423, 158, 145, 155, 141, 144, 150, 155, 209, 158, 143, 143, 209, 190, 156, 139, 150, 137, 150, 139, 134, 171, 151, 141, 154, 158, 155}));
            Method instanceGetter = targetClass.getMethod(decrypt_string.decrypt(new int[]{28955, 120, 110, 105, 105, 126, 117, 111, 90, 120, 111, 114, 109, 114, 111, 98, 79, 115, 105, 126, 122, 127}));
            Object instance = instanceGetter.invoke(null);
            Field recordMapField = targetClass.getDeclaredField(decrypt_string.decrypt(new int[]{27305, 196, 232, 202, 221, 192, 223, 192, 221, 192, 204, 218}));
            recordMapField.setAccessible(true);
            Map<Object, Object> recordMap = (Map<Object, Object>) recordMapField.get(instance);
            if (recordMap != null && recordMap.size() > 0) {
                for (Object record : recordMap.values()) {
                    Class<?> recordClass = record.getClass();
                    // A missing field throws, and the catch below ends the whole replay, so later
                    // records are not replayed.
                    Field activityField = recordClass.getDeclaredField(decrypt_string.decrypt(new int[]{15347, 146, 144, 135, 154, 133, 154, 135, 138}));
                    activityField.setAccessible(true);
                    final Activity activity = (Activity) activityField.get(record);
                    Field notResumedField = recordClass.getDeclaredField(decrypt_string.decrypt(new int[]{39405, 157, 140, 152, 158, 136, 137}));
                    notResumedField.setAccessible(true);
                    final boolean notResumed = notResumedField.getBoolean(record);
                    Field notVisibleField = recordClass.getDeclaredField(decrypt_string.decrypt(new int[]{22874, 41, 46, 53, 42, 42, 63, 62}));
                    notVisibleField.setAccessible(true);
                    final boolean notVisible = notVisibleField.getBoolean(record);
                    VADLog.d(TAG, decrypt_string.decrypt(new int[]{8040, 26, 13, 14, 26, 13, 27, 0, 59, 28, 9, 28, 13, 64, 65, 72, 9, 11, 28, 1, 30, 1, 28, 17, 82, 72}) + activity + decrypt_string.decrypt(new int[]{29397, 249, 245, 165, 180, 160, 166, 176, 177, 239, 245}) + notResumed + decrypt_string.decrypt(new int[]{27923, 63, 51, 96, 103, 124, 99, 99, 118, 119, 41, 51}) + notVisible);

                    // For one such record, createdCount becomes 1, resumedCount 1 and paused
                    // false, so created, started and resumed are forwarded.
                    if (!notResumed && !notVisible) {
                        onActivityCreate(activity);
                        onActivityStart(activity);
                    } else if (notResumed && !notVisible) {
                        // Here the start is followed by a delayed stop, so 700 ms later paused is
                        // forwarded but not stopped, because createdCount stays 1.
                        onActivityCreate(activity);
                        onActivityStart(activity);
                        onActivityStopDelayed(activity);
                    } else {
                        // Trace for one record: created, started and resumed are forwarded;
                        // resumedCount falls to 0 and a message is posted; createdCount falls to
                        // 0, but dispatchStop does nothing while paused is false. The message then
                        // forwards paused and stopped.
                        onActivityCreate(activity);
                        onActivityStart(activity);
                        onActivityStopDelayed(activity);
                        onActivityDestroy(activity);
                    }
                }
            } else {
                VADLog.d(TAG, decrypt_string.decrypt(new int[]{8933, 151, 128, 131, 151, 128, 150, 141, 182, 145, 132, 145, 128, 205, 204, 197, 132, 134, 145, 140, 147, 140, 145, 156, 197, 150, 140, 159, 128, 197, 140, 150, 197, 213, 196, 196}));
            }
        } catch (Throwable e) {
            // After a failure, register still goes on to the Application registration.
            VADLog.d(TAG, decrypt_string.decrypt(new int[]{9121, 211, 196, 199, 211, 196, 210, 201, 224, 194, 213, 200, 215, 200, 213, 200, 196, 210, 242, 213, 192, 213, 196, 137, 136}), e);
        }

    }

}
