/*
 * Keeps a singleton record of live activities by name and passes each lifecycle event to
 * registered listeners, one ForegroundListener, MediaPlaybackManager and an optional
 * AdLifecycleHandler. register hands the callbacks object to an owned ActivityLifecycleDispatcher,
 * which replays existing activities and then registers that object with the Application. Created
 * and destroyed events add and remove a name in activityStack. Resume and top-entry pause toggle
 * paused, and started and stopped events count toward a zero that marks going to the background.
 * Each ad handler call needs AdActivityChecker to match the activity and VivoAdHelper to report
 * initialization.
 */
package com.vivo.mobilead.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.mobilead.manager.MediaPlaybackManager;
import com.vivo.mobilead.smallcard.AdActivityChecker;
import com.vivo.mobilead.smallcard.AdLifecycleHandler;
import com.vivo.mobilead.util.NetworkUtils;
import com.vivo.mobilead.util.PendingStateHolder;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.manager.VivoAdHelper;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ActivityStackTracker {
    private static final String TAG = "c";
    /**
     * Set only in onActivityResumed and never cleared, so it can still refer to an activity that
     * has since been paused or destroyed.
     */
    private Activity currentActivity;
    // 按打开顺序保存Activity名称，每个实例各占一项
    private final LinkedList<String> activityStack = new LinkedList<String>();

    private PendingStateHolder stateHandler;
    // 栈顶Activity是否处于暂停状态
    private boolean paused = false;

    // 已启动（started）的Activity数量
    private int startedCount = 0;
    // 标记应用程序是否进入后台
    private boolean backgrounded = false;
    // 接口监听，处理Activity回调事件（生命周期方法）
    private final List<ActivityStateListener> listeners = new CopyOnWriteArrayList<>();
    private ForegroundListener listener;
    private AdLifecycleHandler adLifecycleHandler;

    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            VADLog.d(TAG, decrypt_string.decrypt(new int[]{62077, 80, 80, 80, 80, 80, 67, 93, 18, 19, 60, 30, 9, 20, 11, 20, 9, 4, 62, 15, 24, 28, 9, 24, 25}));
            addActivity(activity);
            for (ActivityStateListener l : listeners) {
                l.onActivityCreated(activity, savedInstanceState);
            }

            // All three conditions and a non-null handler are needed, and the same check guards
            // every ad handler call below.
            if (adLifecycleHandler != null && AdActivityChecker.getInstance().matches(activity) && VivoAdHelper.from().isInit()) {
                adLifecycleHandler.onCreated(activity);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // backgrounded is cleared on the first start after the stopped count reached zero.
            startedCount += 1; //累积
            if (backgrounded) {
                VADLog.d(TAG, decrypt_string.decrypt(new int[]{9490, 63, 63, 63, 63, 63, 44, 50, 96021, 96095, 95970, 93076}));
                backgrounded = false;
            }
            // 生命周期的传递
            for (ActivityStateListener l : listeners) {
                l.onActivityStarted(activity);
            }
            if (adLifecycleHandler != null && AdActivityChecker.getInstance().matches(activity) && VivoAdHelper.from().isInit()) {
                adLifecycleHandler.onActivityStarted(activity);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            VADLog.d(TAG, decrypt_string.decrypt(new int[]{34501, 232, 232, 232, 232, 232, 251, 229, 170, 171, 132, 166, 177, 172, 179, 172, 177, 188, 151, 160, 182, 176, 168, 160, 161}));
            // A resume of any activity clears paused and tells MediaPlaybackManager the app is in
            // front, whether or not it is the top entry.
            paused = false;
            if (listener != null) {
                listener.onForeground();
            }

            MediaPlaybackManager.getInstance().onResume();
            MediaPlaybackManager.getInstance().setForeground(!paused);
            currentActivity = activity;
            for (ActivityStateListener l : listeners) {
                l.onActivityResumed(activity);
            }
            if (adLifecycleHandler != null && AdActivityChecker.getInstance().matches(activity) && VivoAdHelper.from().isInit()) {
                adLifecycleHandler.onActivityResumed(activity);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            VADLog.d(TAG, decrypt_string.decrypt(new int[]{6838, 155, 155, 155, 155, 155, 136, 150, 217, 216, 247, 213, 194, 223, 192, 223, 194, 207, 230, 215, 195, 197, 211, 210}));

            // 只处理栈顶Activity的暂停
            if (isTopActivity(activity)) {
                paused = true;
                if (listener != null) {
                    listener.onBackground();
                }
                MediaPlaybackManager.getInstance().onPause();
                MediaPlaybackManager.getInstance().setForeground(!paused);
                if (adLifecycleHandler != null && AdActivityChecker.getInstance().matches(activity) && VivoAdHelper.from().isInit()) {
                    adLifecycleHandler.onActivityPaused(activity);
                }
            }
            for (ActivityStateListener l : listeners) {
                l.onActivityPaused(activity);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            VADLog.d(TAG, decrypt_string.decrypt(new int[]{45994, 135, 135, 135, 135, 135, 148, 138, 197, 196, 235, 201, 222, 195, 220, 195, 222, 211, 249, 222, 197, 218, 218, 207, 206}));
            startedCount -= 1;
            for (ActivityStateListener l : listeners) {
                l.onActivityStopped(activity);
                // The zero check sits inside the loop, so each listener gets onAppBackground right
                // after its own onActivityStopped. Example: with two started activities, the first
                // stop leaves 1 and the second leaves 0, which marks the background.
                if (startedCount == 0) {
                    VADLog.d(TAG, decrypt_string.decrypt(new int[]{57344, 45, 45, 45, 45, 45, 62, 32, 111111, 111630, 111600, 110214}));
                    backgrounded = true;
                    l.onAppBackground();
                }
            }
            if (adLifecycleHandler != null && AdActivityChecker.getInstance().matches(activity) && VivoAdHelper.from().isInit()) {
                adLifecycleHandler.onActivityStopped(activity);
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            VADLog.d(TAG, decrypt_string.decrypt(new int[]{13256, 229, 229, 229, 229, 229, 246, 232, 167, 166, 137, 171, 188, 161, 190, 161, 188, 177, 140, 173, 187, 188, 186, 167, 177, 173, 172}));
			if (stateHandler != null) {
                stateHandler.reset();
                throw null;
            }
            // The stack is updated before the listeners run, so they already see it without this
            // activity. Once it is empty, NetworkUtils.release is called.
            removeActivity(activity);
            if (activityStack.size() == 0) {
                VADLog.d(TAG, decrypt_string.decrypt(new int[]{38617, 244, 244, 244, 244, 244, 231, 249, 184, 186, 173, 176, 175, 176, 173, 160, 249, 176, 170, 249, 188, 180, 169, 173, 160}));
                NetworkUtils.release();
            }
            for (ActivityStateListener l : listeners) {
                l.onActivityDestroyed(activity);
            }
            if (adLifecycleHandler != null && AdActivityChecker.getInstance().matches(activity) && VivoAdHelper.from().isInit()) {
                adLifecycleHandler.onActivityDestroyed(activity);
            }

        }
    };

    private ActivityStackTracker() {
        new Handler(Looper.getMainLooper());
        new LinkedHashMap<>();
    }

    // 静态内部类实现延迟加载的单例
    private static class SingletonHolder {
        private static final ActivityStackTracker instance = new ActivityStackTracker();
    }

    /**
     * SingletonHolder is initialized on the first call, so the tracker and its dispatcher are
     * created then, once, under JVM class initialization.
     */
    public static ActivityStackTracker getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Returns the live list, not a copy, so a caller's changes affect top checks and removals.
     */
    public LinkedList<String> getActivityStack() {
        return activityStack;
    }

    public String getTopActivityName() {
        // An empty stack gives a fixed fallback string. Otherwise the result is the newest entry
        // still present.
        if (activityStack.isEmpty()) {
            return decrypt_string.decrypt(new int[]{28049});
        }
        return activityStack.getLast();
    }

    public boolean isPaused() {
        return paused;
    }

    public void register(Application application) {
        // A null application is ignored. Repeated calls reach a dispatcher that acts only on its
        // first registration.
        if (null == application) {
            return;
        }

        dispatcher.register(application, lifecycleCallbacks);
    }

    /**
     * 将Activity添加到ActivityStack
     */
    private void addActivity(Activity activity) {
        // Activities without a usable simple class name are not recorded. The Intent extra, when
        // present, replaces the class name.
        if (activity != null && activity.getClass() != null && !TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            String activityName = activity.getClass().getSimpleName();
            Intent intent = activity.getIntent();
            if (intent != null) {
                activityName = getActivityName(intent, activityName);
            }
            // 每个实例各添加一项
            // Each live instance gets its own entry, so destroying one instance removes only
            // one entry.
            activityStack.add(activityName);
        }
    }

    /**
     * 判断当前的Activity是否是栈中的最后一个Activity
     */
    public boolean isTopActivity(Activity activity) {
        // An empty stack or an unnamed activity counts as top, so onActivityPaused treats such a
        // pause as leaving the front. Names, not instances, are compared, so two live instances
        // with one name both count as top.
        if (activityStack.size() == 0 || activity == null || activity.getClass() == null || TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            return true;
        }
        String activityName = activity.getClass().getSimpleName();
        Intent intent = activity.getIntent();
        if (intent != null) {
            activityName = getActivityName(intent, activityName);
        }
        if (TextUtils.isEmpty(activityName)) {
            return false;
        }
        //取栈中最后一个Activity比较
        return activityName.equals(activityStack.get(activityStack.size() - 1));
    }

    /**
     * 最近一次onResume的Activity对象
     */
    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * 将Activity从ActivityStack中移除
     */
    private void removeActivity(Activity activity) {
        if (activity != null && activity.getClass() != null && !TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            String activityName = activity.getClass().getSimpleName();
            Intent intent = activity.getIntent();
            if (intent != null) {
                activityName = getActivityName(intent, activityName);
            }
            // The name must be derived exactly as in addActivity. Only the newest matching entry
            // is removed, and a name not in the stack leaves it unchanged.
            activityStack.removeLastOccurrence(activityName);
        }
    }

    /**
     * 若intent中带有指定的字符串extra，则取其末段作为名称，否则返回默认名称
     */
    private static String getActivityName(Intent intent, String deaultActivityName) {
        String extraValue = intent.getStringExtra(decrypt_string.decrypt(new int[]{54877, 13, 2, 28, 2, 19}));
        if (!TextUtils.isEmpty(extraValue)) {
            // Keeps the part after the last separator. When the separator is absent, lastIndexOf
            // gives -1, so substring(0) returns the whole value.
            return extraValue.substring(extraValue.lastIndexOf(decrypt_string.decrypt(new int[]{10270, 48})) + 1);
        }
        return deaultActivityName;
    }

    public void addStateListener(ActivityStateListener l) {
        // Null is ignored. A listener added twice is called twice per event.
        if (null != l) {
            listeners.add(l);
        }
    }

    public void removeStateListener(ActivityStateListener l) {
        if (null != l) {
            // The list's remove drops only the first matching entry, so a listener added twice
            // needs two removals.
            listeners.remove(l);
        }
    }

    public void setListener(ForegroundListener listener) {
        // Only one ForegroundListener is held. A new call replaces it, and null turns it off.
        this.listener = listener;
    }

    public interface ForegroundListener {
        void onForeground();

        void onBackground();
    }

    public void setAdLifecycleHandler(AdLifecycleHandler adLifecycleHandler) {
        // Replaces any earlier handler. With null, every guarded ad call is skipped.
        this.adLifecycleHandler = adLifecycleHandler;
    }

    /**
     * Created with each tracker, so it exists before register runs. It does the replay and the
     * Application registration.
     */
    private ActivityLifecycleDispatcher dispatcher = new ActivityLifecycleDispatcher();


}
