/*
 * Initialises the ad SDK once per process, either by reflectively driving an entry object from a
 * plugin class that LightApp loads, or by calling VivoAdHelper directly when plugin mode is off or
 * a plugin step fails. init5 stores the Application and a start time, sets up LightApp with a
 * reporter, and wraps the caller's callback so that success marks the manager initialized, reports
 * the load and flushes cached reports. The initialized flag is shared by the wrapper, by the
 * DataReporter in initLightApp (which sends or caches events depending on it) and by later init5
 * calls, which return success at once. ensureAdCore builds its PluginUpdater from the Application
 * that init5 stores.
 */
package com.galbetec.adplugin;

import android.app.Application;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.adloadsdk.LightApp;
import com.vivo.adloadsdk.activity.PluginApplication;
import com.vivo.adloadsdk.datareporter.DataReporter;
import com.vivo.adloadsdk.manager.entity.AdRecord;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.utils.ReflectUtils;
import com.vivo.mobilead.utils.SafeVInitCallback;
import com.galbetec.PluginLoader;
import com.galbetec.PluginReporter;
import com.galbetec.PluginUpdater;

import java.lang.reflect.Method;
import java.util.HashMap;

public class AdSdkManager {

    /**
     * Written only by the wrapper callback in init5; volatile so the DataReporter and later init5
     * calls see the latest value from any thread.
     */
    private volatile boolean initialized = false;
    /**
     * Start of the current init5 attempt in epoch milliseconds, sent with every load report.
     */
    private long initTime;
    /**
     * Volatile so the double-checked creation in ensureAdCore never hands out a half-built
     * PluginUpdater.
     */
    private volatile PluginUpdater adCore;
    private Application appContext;

    /**
     * Returns 0 until ensureAdCore has created adCore, otherwise the updater's latest version
     * value.
     */
    public long getCoreTime() {
        if (adCore != null) {
            return adCore.getLatestVersion();
        }
        return 0L;
    }

    /**
     * Double-checked locking builds the updater once, but the remote update check runs on every
     * call. appContext is null until init5 has run.
     */
    public void ensureAdCore() {
        if (adCore == null) {
            synchronized (this) {
                if (adCore == null) {
                    adCore = new PluginUpdater(appContext);
                }
            }
        }
        PluginLoader.checkRemoteUpdate2(adCore);
    }

    /**
     * Holder idiom: INSTANCE is created lazily, and thread-safely, when getInstance first touches
     * this class.
     */
    private static class SingletonHolder {
        private static final AdSdkManager INSTANCE = new AdSdkManager();
    }

    public static AdSdkManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Once initialized is true, the call does no work and only signals success; a throwing
     * callback is ignored. Otherwise each call starts a new attempt and overwrites appContext and
     * initTime.
     */
    public void init5(final Application app, final VAdConfig config, final String pluginValue, boolean pluginFlag, final VInitCallback callback) {
        if (initialized) {
            if (callback != null) {
                try {
                    callback.suceess();
                } catch (Throwable ignored) {
                }
            }
            return;
        }
        appContext = app;
        initTime = System.currentTimeMillis();

        // 初始化LightApp
        initLightApp(app);

        // 创建带有二次兜底、上报和处理callback的实例代理回调
        VInitCallback callbackWrapper = new SafeVInitCallback(callback) {
            @Override
            public void suceess() {
                // super runs first so the caller hears of success before the flag is set and
                // reports are sent; the load report uses code 1.
                super.suceess();
                initialized = true;
                PluginReporter.getInstance().reportPluginLoad(app, decrypt_string.decrypt(new int[]{2970}), initTime, 1, initialized);
                // 成功后上报缓存的插件事件
                PluginReporter.getInstance().flushReports(app);
            }

            @Override
            public void failed(VivoAdError galbeTecError) {
                // The fallback receives this wrapper, so its result sets initialized and
                // triggers a report flush.
                initialized = false;
                // initWithSdkFallback calls setEnabled(false) before it retries the SDK init, and
                // the retry's result comes back to this same wrapper.
                if (PluginLoader.isPluginModeEnabled()) {
                    // 二次兜底：插件初始化失败时回退SDK内嵌模式，并记录原因
                    initWithSdkFallback(app, config, this, -1,
                            decrypt_string.decrypt(new int[]{61853, 244, 243, 244, 233, 189, 237, 241, 232, 250, 244,
                            243, 189, 248, 239, 239, 242, 239}));
                } else {
                    // Outside plugin mode there is no further fallback, so the error goes straight
                    // to the caller.
                    super.failed(galbeTecError);
                }
            }
        };

        if (PluginLoader.isPluginModeEnabled()) {
            // 插件模式下，反射加载插件类进行初始化，失败则回退
            try {
                LightApp lightApp = LightApp.getInstance();
                Class pluginClass = lightApp.loadPluginClass(app, decrypt_string.decrypt(new int[]{34827, 104, 100, 102, 37, 125, 98, 125, 100, 37, 102, 100,
                        105, 98, 103, 110, 106, 111, 37, 102, 106, 101, 106, 108, 110, 121, 37, 93, 98, 125, 100, 74,
                        111, 70, 106, 101, 106, 108, 110, 121, 91, 103, 126, 108, 98, 101}));
                // A missing plugin class turns plugin mode off and switches to the embedded SDK;
                // the return skips the reflective calls below.
                if (null == pluginClass) {
                    PluginLoader.setEnabled(false);
                    initWithSdkFallback(app, config, callbackWrapper, -1, decrypt_string.decrypt(new int[]{57128, 68, 71, 73, 76, 120, 68, 93, 79, 65, 70, 107,
                            68, 73, 91, 91, 8, 75, 71, 69, 6, 94, 65, 94, 71, 6, 69, 71, 74, 65, 68, 77, 73, 76, 6, 69,
                            73, 70, 73, 79, 77, 90, 6, 126, 65, 94, 71, 105, 76, 101, 73, 70, 73, 79, 77, 90, 120, 68,
                            93, 79, 65, 70, 8, 77, 90, 90, 71, 90}));
                    return;
                }

                Method entryMethod = pluginClass.getMethod(decrypt_string.decrypt(new int[]{55147, 12, 14, 31, 34, 5, 24, 31, 10, 5, 8, 14}));
                // The method is invoked with a null receiver, so it must be static and take no
                // arguments; it returns the plugin entry object.
                Object pluginEntry = entryMethod.invoke(null);

                // 插件入口对象为空时回退
                if (pluginEntry == null) {
                    VADLog.e(decrypt_string.decrypt(new int[]{18928, 177, 148, 185, 158, 153, 132, 184, 149, 156, 128,
                            149, 130}), decrypt_string.decrypt(new int[]{18880, 134, 161, 169, 172, 165, 164, 224, 180, 175, 224,
                            167, 165, 180, 224, 176, 172, 181, 167, 169, 174, 224, 169, 174, 179, 180, 161, 174, 163, 165}));
                    initWithSdkFallback(app, config, callbackWrapper, -1, decrypt_string.decrypt(new int[]{59308, 252, 192, 217, 203, 197, 194, 140, 197, 194, 223,
                            216, 205, 194, 207, 201, 140, 197, 223, 140, 194, 217, 192, 192}));
                    return;
                }

                // The string setter is called only for a non-null, non-empty pluginValue.
                if (!TextUtils.isEmpty(pluginValue)) {
                    ReflectUtils.invokeMethod(pluginEntry, decrypt_string.decrypt(new int[]{36216, 13, 11, 29, 44, 29, 11, 12, 43, 29, 10, 14,
                            29, 10}), new Class[]{String.class}, new Object[]{pluginValue});
                }

                // The boolean flag is passed before the init call below so the entry object has it
                // when init runs.
                ReflectUtils.invokeMethod(pluginEntry, decrypt_string.decrypt(new int[]{63719, 148, 130, 147, 166, 128, 149, 130, 130, 183,
                        149, 142, 145, 134, 132, 158, 180, 147, 149, 134, 147, 130, 128, 158}), new Class[]{boolean.class}, new Object[]{pluginFlag});

                // The entry object gets callbackWrapper, so its result goes through the same
                // success and fallback handling as the embedded path.
                ReflectUtils.invokeMethod(pluginEntry, decrypt_string.decrypt(new int[]{26403, 74, 77, 74, 87}), new Class[]{Application.class, VAdConfig.class, VInitCallback.class}, new Object[]{app, config, callbackWrapper});
            } catch (Exception e) {
                // Any reflection failure (no such method, an exception inside invoke) falls back,
                // using the exception's message as the reported reason, which may be null.
                VADLog.print(e);
                initWithSdkFallback(app, config, callbackWrapper, -1, e.getMessage());
            }
        } else {
            // Non-plugin path: the embedded SDK reports its result through the same wrapper.
            VivoAdHelper.from().applicationInit(app, config, callbackWrapper);
        }
    }

    /**
     * The load report is sent right after applicationInit returns, before its callback has
     * necessarily fired. Every caller in this class passes -1 as errorCode.
     */
    private void initWithSdkFallback(Application app, VAdConfig config, VInitCallback callback, int errorCode, String error) {
        PluginLoader.setEnabled(false);
        VivoAdHelper.from().applicationInit(app, config, callback);
        PluginReporter.getInstance().reportPluginLoad(app, error, initTime, errorCode, true);
    }

    private void initLightApp(Application app){
        // The safety check is enabled before LightApp.init runs.
        LightApp.getInstance().setOpenSafetyCheck(true);
        LightApp.getInstance().init(app, new DataReporter() {
            @Override
            public void report(String s, HashMap<String, String> map) {
                // Every event is logged, but only those whose name matches one decoded value are
                // forwarded below.
                String info = s + decrypt_string.decrypt(new int[]{17371, 251, 251}) + map;
                VADLog.d(decrypt_string.decrypt(new int[]{59431, 102, 87, 87}),info);
                if(TextUtils.equals(s,decrypt_string.decrypt(new int[]{36537, 139, 141, 138})))
                {
                    // Before init succeeds, matching events are cached; the success callback in
                    // init5 flushes them.
                    if (initialized) {
                        PluginReporter.getInstance().reportPlugin(app, s, map);
                    } else {
                        PluginReporter.getInstance().cacheReport(s, map);
                    }
                }
            }
        });

        // 检查是否有可用插件
        AdRecord adRecord = LightApp.getInstance().getReadyPlugin();
        // A plugin entry is started only when LightApp has a ready record and an application
        // registered for that record's type.
        if (adRecord != null) {
            PluginApplication pluginApplication = LightApp.getInstance().getApplication(adRecord.type);
            if (pluginApplication != null) {
                PluginLoader.startPluginEntry(app, pluginApplication);
            }
        }
    }

    /**
     * Null until init5 has been called.
     */
    public Application getAppContext() {
        return appContext;
    }
}
