/*
 * Keeps one process-wide login state. The first init binds the application context, starts
 * activity lifecycle tracking and starts reporting, and most later calls rely on that context,
 * which stays null until then. Screens register an account callback keyed by their class name, and
 * dispatchResult sends a login, cancel or logout result to every registered callback, reporting
 * logins and cancels except for the plugin screen. The lifecycle listener keeps the latest
 * matching resumed activity, a resumed flag per class and a list of on-screen activities.
 * jumpToClient uses that activity as the launch host, and the list decides when background
 * reporting is triggered.
 */
package com.vivo.unionsdk.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.common.decrypt_string;
import com.vivo.sdkplugin.data.PluginInfo;
import com.vivo.sdkplugin.schedule.ForceClientManager;
import com.vivo.sdkplugin.schedule.ReportManager;
import com.vivo.unionsdk.ActivityFilter;
import com.vivo.unionsdk.AppPrefs;
import com.vivo.unionsdk.ConfigProvider;
import com.vivo.unionsdk.cache.RemoteConfigCache;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.dynamic.client.hook.PluginActivity;
import com.vivo.unionsdk.dynamic.client.internal.ClientSession;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.request.ReportSender;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LoginManager {
    private Context context;
    /**
     * Set only through setLoginInfo and returned by getLoginInfo; dispatchResult does not change
     * it.
     */
    private PluginInfo loginInfo;
    private int appType;
    /**
     * Taken from the application context on the first init and then passed to the force-client,
     * report and config helpers.
     */
    private String packageName;
    /* 当前是否resume */
    private boolean resumed;
    /* 当前的Activity */
    private Activity currentActivity = null;
    /* Activity状态 */
    private HashMap<String, Boolean> activityStates = new HashMap<String, Boolean>();
    /* Activity列表 */
    private ArrayList<Activity> activities = new ArrayList<Activity>();

    public PluginInfo getLoginInfo() {
        return loginInfo;
    }

    /**
     * True while at least one activity class was last seen resumed rather than paused; because
     * entries are keyed by class name, two live instances of one class share a single flag.
     */
    public boolean hasResumedActivity() {
        return activityStates.containsValue(true);
    }

    private static LoginManager instance;

    /**
     * Creates the shared instance lazily; synchronized so that concurrent first calls cannot build
     * two instances.
     */
    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }

        return instance;
    }

    /**
     * Created on the first registerCallback and keyed by canonical class name, so a later instance
     * of the same activity class replaces the earlier callback.
     */
    private HashMap<String, VivoAccountCallback> callbacks;

    public void init(Context context, VivoConfigInfo configInfo) {
        // Runs on every init call, before the first-call check below.
        RemoteConfigCache.refreshDefaultKeys(context);

        // 首次进入,初始化context
        if (this.context == null) {
            // Keeps the application context rather than the passed one, so the singleton does not
            // hold an activity; the null check lets this block run only on the first init.
            this.context = context.getApplicationContext();

            packageName = this.context.getPackageName();
            this.appType = configInfo.getAppType();

            LOG.i(decrypt_string.decrypt(new int[]{17968,103,85,82,125,81,94,81,87,85,66}), decrypt_string.decrypt(new int[]{35287,148,135,247,190,185,161,184,188,178,247,190,185,190,163,251,247,167,188,176,247,234,247})+packageName+decrypt_string.decrypt(new int[]{21538,2,2,67,82,82,118,91,82,71,2,31,2})+appType+decrypt_string.decrypt(new int[]{23659,71,75,24,15,0,61,14,25,24,2,4,5,75,86,75})+decrypt_string.decrypt(new int[]{41428,224,250,236,250,227,250,228})+decrypt_string.decrypt(new int[]{7930,214,218,146,149,137,142,172,159,136,137,147,149,148,218,199,218})+ClientSession.getInstance().getName());

            // A stored flag keyed by the host package name decides whether the initializer starts
            // right away.
            boolean inited = AppPrefs.getInstance(context).getBoolean(context.getPackageName(), false);
            if (inited) {
                SdkInitializer.getInstance().start(context);
            }

            // The cast holds because getApplicationContext returns the Application object in an
            // app process.
            registerLifecycle((Application) this.context);

            RemoteConfigCache.clearDefaultState(false, this.context);

            ReportManager.getInstance().init(this.context, packageName);
        } else
        {
            // Later init calls only log a warning and clear the remote config state again; the
            // config info passed in is ignored, so appType keeps its first value.
            LOG.w(decrypt_string.decrypt(new int[]{17968,103,85,82,125,81,94,81,87,85,66}), decrypt_string.decrypt(new int[]{63092,2,29,2,27,84,7,16,31,84,28,21,7,84,29,26,29,0,21,29,24,17,16,85}));
            RemoteConfigCache.clearDefaultState(false, this.context);
        }
    }

    /**
     * 注册回调
     *
     * @param activity
     * @param callback
     */
    public void registerCallback(Activity activity, VivoAccountCallback callback) {
        // A null activity is ignored because the map key comes from its class.
        if (activity == null) {
            return;
        }

        if (callbacks == null) {
            callbacks = new HashMap<String, VivoAccountCallback>();
        }

        // getCanonicalName returns null for anonymous or local classes, so all such activities
        // share the null key, which HashMap allows.
        callbacks.put(activity.getClass().getCanonicalName(), callback);
    }

    /**
     * 处理登录成功/登录取消/帐号注销
     *
     * @param from
     * @param result
     * @param reason 注销原因
     */
    @SuppressWarnings("deprecation")
    public void dispatchResult(int from, PluginInfo result, int reason) {

        // The success flag is written only after init has set the context; from 0 with a non-null
        // result counts as a login success.
        if (context != null) {
            // 如果登录成功，且当前的result不为null，则启动检测
            boolean status = false;

            if (from == 0 && result != null) {
                status = true;
                ForceClientManager.getInstance().loadConfig(packageName);
            }

            SharedPreferences prefs = PreferenceManager
                    .getDefaultSharedPreferences(context);
            // commit writes synchronously, so the flag is stored before any callback runs; for
            // example, from 0 with a result stores true, and a cancel or a logout stores false.
            prefs.edit().putBoolean(decrypt_string.decrypt(new int[]{60035,224,236,238,173,245,234,245,236,173,246,237,234,236,237,240,231,232,173,202,208,220,207,204,196,202,205}), status).commit();
        }

        if (result != null) {
            // The display name is saved for any non-null result, whatever the value of from.
            ConfigProvider.getInstance(context).saveName(result.getDisplayName());
        }

        if (callbacks != null) {
            for (Map.Entry<String, VivoAccountCallback> entry : callbacks
                    .entrySet()) {
                VivoAccountCallback callback = entry.getValue();

                if (callback == null) {
                    continue;
                }
                // Fallback name, used when the entry key is null.
                String className = decrypt_string.decrypt(new int[]{19370});
                if (entry.getKey() != null && (entry.getKey() instanceof String)) {
                    className = entry.getKey();
                    LOG.d(decrypt_string.decrypt(new int[]{63808,23,37,34,13,33,46,33,39,37,50}), decrypt_string.decrypt(new int[]{17334,213,215,218,218,212,215,213,221,253,211,207,150,139,150}) + className);
                }

                LOG.d(decrypt_string.decrypt(new int[]{63808,23,37,34,13,33,46,33,39,37,50}), decrypt_string.decrypt(new int[]{47918,77,79,66,66,76,79,77,69,14,19,14}) + callback.toString());

                // Branch rules: from 0 with a result is a login, from 2 is a logout with the given
                // reason, and every other case, including from 0 with a null result, goes to the
                // cancel branch.
                if (from == 0 && result != null) {
                    callback.onVivoAccountLogin(result.getUid(),
                            result.getToken(), result.getUid());
                    // 插件Activity的回调不上报
                    try {
                        // The continue skips only the report for the plugin activity, because its
                        // callback has already run; the catch keeps a failure in this check from
                        // ending the loop.
                        if (TextUtils.equals(
                                PluginActivity.class.getCanonicalName(),
                                className)) {
                            LOG.d(decrypt_string.decrypt(new int[]{63808,23,37,34,13,33,46,33,39,37,50}), decrypt_string.decrypt(new int[]{17334,213,215,218,218,212,215,213,221,253,211,207,150,139,150}) + className
                                    + decrypt_string.decrypt(new int[]{54109,113,125,51,50,125,51,56,56,57,125,41,50,125,62,60,49}));
                            continue;
                        }
                    } catch (Throwable t) {
                    }
                    reportLoginEvent(from, result.getDisplayName(), result.getToken());
                } else if (from == 2) {
                    // Logouts are passed to the callback but are not reported.
                    callback.onVivoAccountLogout(reason);
                } else {
                    callback.onVivoAccountLoginCancel();
                    // 插件Activity的回调不上报
                    try {
                        if (TextUtils.equals(
                                PluginActivity.class.getCanonicalName(),
                                className)) {
                            LOG.d(decrypt_string.decrypt(new int[]{63808,23,37,34,13,33,46,33,39,37,50}), decrypt_string.decrypt(new int[]{17334,213,215,218,218,212,215,213,221,253,211,207,150,139,150}) + className
                                    + decrypt_string.decrypt(new int[]{54109,113,125,51,50,125,51,56,56,57,125,41,50,125,62,60,49}));
                            continue;
                        }
                    } catch (Throwable t) {
                    }
                    reportLoginEvent(from, null, null);
                }
            }
        }

        // Passes true for any from other than 0, so cancels and logouts clear the watched state
        // with a different argument than logins do.
        RemoteConfigCache.clearWatchedState(from == 0 ? false : true, this.context);
    }

    /**
     * 上报登录事件
     *
     * @param status
     * @param displayName
     * @param token
     */
    private void reportLoginEvent(int status, String displayName, String token) {
        // 登录成功还是登录取消
        String result = null;
        // The status code picks the result value: 0 and unlisted codes get fixed strings, while 2
        // leaves it null; dispatchResult never calls this with 2.
        if (status == 0) {
            result = decrypt_string.decrypt(new int[]{10524,44});
        } else if (status == 2) {
            result = null;
        } else {
            result = decrypt_string.decrypt(new int[]{24335,62});
        }

        // Three fixed entries plus the result are put in the map, and a null result is passed on
        // as a null value.
        HashMap<String, String> param = new HashMap<String, String>();
        param.put(decrypt_string.decrypt(new int[]{44872,35,45,49}), decrypt_string.decrypt(new int[]{21895,182,190,176}));
        param.put(decrypt_string.decrypt(new int[]{21222,133,147,149,146,137,139,215}), result);
        param.put(decrypt_string.decrypt(new int[]{49415,100,114,116,115,104,106,53}), decrypt_string.decrypt(new int[]{59635,198}));
        // 上报数据
        ReportSender.reportData(param, context, appType, packageName, displayName, token);
    }

    /**
     * 上报事件, 按message是否为空取不同的值
     *
     * @param message
     */
    public void showTip(String message) {
        // Only whether message is empty matters, and null counts as empty; the message text itself
        // is not sent.
        ReportSender.reportEvent(context, decrypt_string.decrypt(new int[]{46841,192,201,202,205}), new String[]{TextUtils.isEmpty(message) ? decrypt_string.decrypt(new int[]{29604,149})
                : decrypt_string.decrypt(new int[]{32586,122})});
    }

    /**
     * 跳转到对应的Client
     *
     * @param activity
     * @param action
     * @param flag
     */
    public void jumpToClient(Activity activity, String action, int flag) {

        // Only http or https URLs continue; any other action returns without a jump.
        if (!URLUtil.isNetworkUrl(action)) {
            return;
        }

        // Flag 0 reports stats, flag 1 refreshes the enabled config, and other flags do neither;
        // failures are swallowed so that the jump still happens.
        try {
            if (flag == 0) {
                RemoteConfigCache.reportStatsDirect(activity.getApplicationContext(), flag);
            }
            if (flag == 1) {
                RemoteConfigCache.refreshEnabled(activity.getApplicationContext());
            }

            prefetchDeviceIds(activity.getApplicationContext());

        } catch (Throwable t) {

        }

        HashMap<String, String> params = new HashMap<String, String>();
        // The fixed code 1001 and the flag are both sent as strings.
        params.put(decrypt_string.decrypt(new int[]{58145,75,126,85,88,81,68}), String.valueOf(1001));
        params.put(decrypt_string.decrypt(new int[]{38335,200,218,221,234,205,211}), action);
        params.put(decrypt_string.decrypt(new int[]{13760,176,161,167,165,148,185,176,165}), String.valueOf(flag));
        // 优先使用当前的Activity
        Activity target = currentActivity == null ? activity : currentActivity;
        // The launch host is the latest resumed matching activity when there is one, otherwise the
        // caller's activity; the package name always comes from the caller.
        JumpUtils.jumpToClientActivity(target, decrypt_string.decrypt(new int[]{64251,141,146,141,148,142,149,146,148,149,193,212,212,142,149,146,148,149,213,141,146,141,148,213,152,148,150,212,148,139,158,149,145,142,150,139}), activity.getPackageName(), params);
    }

    /**
     * Fetches device ids only when the host is not expected to supply them; errors are logged, not
     * thrown.
     */
    private void prefetchDeviceIds(Context context) {
        try {
            if (!Device.needHostGetDeviceId()) {
                Device.getDeviceAvalidIds(context.getApplicationContext());
            }
        } catch (Throwable t) {
            LOG.e(decrypt_string.decrypt(new int[]{3583,168,154,157,178,158,145,158,152,154,141}), decrypt_string.decrypt(new int[]{47668,81,70,70,91,70}), t);
        }

    }

    /**
     * 保存用户信息
     *
     * @param loginInfo
     */
    public void setLoginInfo(PluginInfo loginInfo) {
        this.loginInfo = loginInfo;
    }

    /**
     * 注册Activity生命周期的回调
     */
    private void registerLifecycle(Application application) {
        // Every callback except resume clears the resumed flag, so it is true only after a
        // matching resume and until the next other lifecycle event.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStopped(Activity activity) {
                resumed = false;
            }

            @Override
            public void onActivityStarted(Activity activity) {
                resumed = false;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                resumed = false;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Only activity classes that the filter accepts update the tracking state and
                // trigger the report check.
                if (ActivityFilter.matches(activity.getClass().getCanonicalName())) { // 判定有效activity
                    currentActivity = activity;
                    resumed = true;
                    activityStates.put(activity.getClass().getCanonicalName(), true);
                    // The contains check stops repeated resumes of one activity from adding
                    // duplicates.
                    if (!activities.contains(activity)) {
                        activities.add(activity);
                    }

                    ReportManager.getInstance().checkAndStart(packageName);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                resumed = false;
                // Pause updates every activity, filtered or not; remove does nothing for an
                // activity that was never added.
                activityStates.put(activity.getClass().getCanonicalName(), false);
                activities.remove(activity);
                // An empty list after a pause means no tracked activity is resumed, for example
                // when the only matching activity on screen is paused.
                if (activities.isEmpty()) {
                    // 切换到后台
                    ReportManager.getInstance().maybeStart(packageName);
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                resumed = false;
                // Clearing the reference stops jumpToClient from launching from a destroyed
                // activity and lets that activity be collected.
                if (currentActivity == activity) {
                    currentActivity = null;
                }

                if (callbacks != null) {
                    // Removal is by class name, so it drops whatever callback is currently stored
                    // for that class.
                    callbacks.remove(activity.getClass().getCanonicalName());
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                resumed = false;
            }
        });
    }
}
