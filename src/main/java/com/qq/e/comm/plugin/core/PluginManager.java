/*
 * Keeps one process-wide set of plugin runtime objects, built from an init JSON and read by other
 * code through its getters. init2 builds them under the instance lock: the application context, an
 * AppInfo, a DeviceInfo, an AdRequestInfo and a ConfigStore, and it also keeps the JSON itself.
 * start relies on init2 having run first, because it uses config and the saved JSON. It refreshes
 * display info, reports the init result, then starts the cache, the version report and crash
 * logging, in that order. The fields are volatile so that getters called on other threads see the
 * values that init assigned.
 */
package com.qq.e.comm.plugin.core;

import android.content.Context;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.DeviceIdUtil;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.plugin.core.json.ConfigStore;
import com.qq.e.comm.plugin.core.refresh.AdRequestInfo;
import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.cache5.ReportParams;
import com.qq.e.comm.plugin.d0.device.AppInfo;
import com.qq.e.comm.plugin.d0.device.DeviceInfo;
import com.qq.e.comm.plugin.apkmanager.PackageReceiver;
import com.qq.e.comm.plugin.edgeanalytics.EdgeAnalyticsManager;
import com.qq.e.comm.plugin.proxy.ProxyServer;
import com.qq.ads.comm.plugin.util.CrashHandler;
import com.qq.ads.comm.plugin.util.ThreadUtil;

import org.json.JSONObject;

public class PluginManager {

    /**
     * Null until init runs; every getter below returns null before init2 is called.
     */
    private volatile AppInfo loader;
    private volatile ConfigStore stateStore;
    private volatile DeviceInfo config;
    private volatile Context context;
    private volatile JSONObject initParams;
    private volatile AdRequestInfo versionInfo;

    private PluginManager() {
    }

    public static PluginManager getInstance() {
        return SingletonHolder.instance;
    }

    public Context getContext() {
        return context;
    }

    public AppInfo getLoader() {
        return loader;
    }

    /**
     * Throws NullPointerException if called before init2, since config is still null; the json
     * passed here is only used for the init report, while the startup tasks use the JSON kept by
     * init.
     */
    public void start(JSONObject json) {
        this.config.refreshDisplayInfo();
        reportInitResult(json);
        runStartupTasks();
    }

    /**
     * Always returns true; the lock stops two concurrent calls from interleaving their field
     * assignments, but readers are not locked and rely on the volatile fields.
     */
    public boolean init2(Context context, JSONObject json) {
        synchronized (this) {
            init(context, json);
            return true;
        }
    }

    public DeviceInfo getConfig() {
        return this.config;
    }

    public AdRequestInfo getVersionInfo() {

        return this.versionInfo;
    }

    public ConfigStore getStateStore() {
        return this.stateStore;
    }
    /**
     * Stores the application context rather than the caller's, so the long-lived singleton does
     * not pin an Activity; AppInfo still receives the original context.
     */
    private void init(Context context, JSONObject json) {
        this.context = context.getApplicationContext();

        this.loader = new AppInfo(json.optString(decrypt_string.decrypt(new int[]{
                38197,
                84,
                69,
                69,
                124,
                81
        })), context, json.optString(decrypt_string.decrypt(new int[]{
                8971,
                123,
                101
        })));
        this.config = new DeviceInfo(this.context);

        this.versionInfo = new AdRequestInfo(json.optInt(decrypt_string.decrypt(new int[]{
                61198,
                126,
                120
        })), json.optString(decrypt_string.decrypt(new int[]{
                35912,
                59,
                33,
                47
        })));
        this.stateStore = new ConfigStore(this.context);
        // Kept so runStartupTasks, which takes no argument, can pass the same JSON to each task.
        this.initParams = json;
    }

    /**
     * A null json skips the report; a missing key reports -1 because of the optInt default.
     */
    private void reportInitResult(JSONObject json) {
        if (json == null) {
            return;
        }
        ReportManager.reportEvent(1440000, null, json.optInt(decrypt_string.decrypt(new int[]{
                36144,
                67,
                83,
                66
        }), -1));
    }
    /**
     * Starts the caches that run beside the ads: the local video cache proxy (off this thread, it
     * waits for its accept thread) and the package receiver that refreshes the preloaded
     * resources when an app is installed or removed (when the config turns it on), and the edge
     * analytics' event cache (when the config turns it on).
     */
    private void prepareCache(JSONObject json) {
        ThreadUtil.sharedCachedPool.execute(new Runnable() {
            @Override
            public void run() {
                ProxyServer.getInstance().startServer();
            }
        });
        PackageReceiver.getInstance().registerIfNeeded();
        EdgeAnalyticsManager.getInstance().initialize();
    }

    /** Puts the crash log handler in place (when the config turns it on). */
    private void prepareLogging(JSONObject json) {
        CrashHandler.scheduleHandlerInstall();
    }
    /**
     * Order matters only as written: the cache is started before the version report and crash
     * logging, all on the calling thread except the proxy start.
     */
    private void runStartupTasks() {
        prepareCache(this.initParams);
        reportVersion(this.initParams);
        prepareLogging(this.initParams);

    }
    /**
     * Picks a reason code or returns without reporting. For example, version 20000 gives 1;
     * version 5 with built-in 10 gives 2; version 10 with built-in 10 returns, since built-in is
     * above 0; built-in 0 with version 50 gives 3.
     */
    private void reportVersion(JSONObject json) {
        int reason;

        if (versionInfo.getVersion() > 10000) {
            reason = 1;
        } else if (versionInfo.getVersion() < SDKStatus.getBuildInPluginVersion()) {
            reason = 2;
        } else if (SDKStatus.getBuildInPluginVersion() > 0) {
            return;
        } else {
            reason = 3;
        }
        ReportParams extras = new ReportParams();
        String serverIp = json.optString(decrypt_string.decrypt(new int[]{
                40748,
                90,
                77,
                95
        }));
        extras.put(decrypt_string.decrypt(new int[]{
                29171,
                158,
                128,
                148
        }), serverIp);
        // The device id travels with the server value in the extras map attached to the event.
        String deviceId = DeviceIdUtil.getDeviceId();
        extras.put(decrypt_string.decrypt(new int[]{
                6733,
                41,
                44,
                57,
                44
        }), deviceId);

        ReportManager.reportEventWithParams(9120028,
                null,
                Integer.valueOf(reason),
                extras);
    }
    /**
     * The JVM creates the instance when getInstance first touches this holder, and class
     * initialization makes that creation happen once even across threads.
     */
    private static final class SingletonHolder {
        private static PluginManager instance = new PluginManager();
    }

}
