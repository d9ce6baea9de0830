/*
 * Holds, in static fields, the host-supplied configuration objects that the download library reads
 * from anywhere. Setters only store a reference. Getters either return the stored object as is,
 * possibly null, or lazily build a do-nothing or default object and cache it for later calls. The
 * application context must be set through init, initContextIfAbsent or setContext before
 * getContext is used, since getContext throws when it is missing. JSON-driven options all flow
 * through getJsonConfig, which never returns null.
 */
package com.ss.android.downloadlib.addownload;

import com.ss.android.download.api.config.AppStatusDepend;
import com.ss.android.download.api.config.CleanHandler;
import com.ss.android.download.api.config.OnItemClickListener;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;
import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.common.decrypt_string;
import com.ss.android.download.api.config.ActionConfig;
import com.ss.android.download.api.config.AppDownloadConfig;
import com.ss.android.download.api.config.ButtonClickListener;
import com.ss.android.download.api.config.ClickConfig;
import com.ss.android.download.api.config.DeepLinkConfig;
import com.ss.android.download.api.config.DialogBuilder;
import com.ss.android.download.api.config.DownloadCallback;
import com.ss.android.download.api.config.DownloadEventLogger;
import com.ss.android.download.api.config.DownloadListenerConfig;
import com.ss.android.download.api.config.EventListener;
import com.ss.android.download.api.config.ExtraConfig;
import com.ss.android.download.api.config.GlobalDownloadConfig;
import com.ss.android.download.api.config.JsonConfigSource;
import com.ss.android.download.api.config.LogListener;
import com.ss.android.download.api.config.PermissionConfig;
import com.ss.android.download.api.config.PropertyConfig;
import com.ss.android.download.api.config.RawListener;
import com.ss.android.download.api.config.SettingsHolder;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.error.ErrorListener;
import com.ss.android.download.api.impl.DefaultAppDownloadConfig;
import com.ss.android.download.api.impl.DefaultDialogBuilder;
import com.ss.android.download.api.model.DownloadInfo2;
import com.ss.android.download.api.monitor.ExceptionMonitor;
import com.ss.android.downloadlib.exception.ExceptionReporter;
import com.ss.android.socialbase.appdownloader.AppDownloadController;
import com.ss.android.socialbase.appdownloader.notification.DownloadNotifier;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.io.File;

import org.json.JSONObject;

public class AdDownloadConfig {

    /**
     * Holds only an application context, never the context passed in, so an activity is not kept
     * alive by this static field.
     */
    private static Context appContext;
    private static GlobalDownloadConfig globalDownloadConfig;
    /**
     * Holds a DialogBuilder, set by setEventConfig or filled lazily with DefaultDialogBuilder by
     * getInternalConfig.
     */
    private static DialogBuilder eventConfig;
    private static ButtonClickListener buttonClickListener;
    private static AppDownloadConfig appDownloadConfig;
    /**
     * Holds the ClickConfig stored by setClickConfig and returned by getClickConfig.
     */
    private static ClickConfig downloadListenerConfig;
    /**
     * Private and assigned only inside getDownloadNotifier, so it always ends up as that method's
     * do-nothing notifier.
     */
    private static DownloadNotifier downloadNotifier;
    private static JsonConfigSource jsonConfigSource;
    private static DownloadInfo2 userInfo;
    private static LogListener logListener;
    private static SettingsHolder settingsHolder;
    private static ExtraConfig extraConfig;
    private static PropertyConfig propertyConfig;
    private static PermissionConfig permissionConfig;
    private static DeepLinkConfig deepLinkConfig;
    private static RawListener rawListener;
    private static ActionConfig actionConfig;
    private static DownloadListenerConfig listenerConfig;
    private static ErrorListener errorListener;
    private static DownloadCallback downloadCallback;
    private static EventListener eventListener;

    private static DownloadEventLogger eventLogger;
    private static ExceptionMonitor exceptionMonitor;

    /**
     * Returned by getJsonConfig when no config is available, so callers can chain opt* calls
     * without null checks and get each option's default.
     */
    public static final JSONObject EMPTY_JSON = new JSONObject();

    /**
     * Unlike initContextIfAbsent, this replaces any context set earlier. A null context, or one
     * whose application context is null, throws IllegalArgumentException.
     */
    public static void init(Context context) {
        if (context == null || context.getApplicationContext() == null) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{24104, 107, 71, 70, 92, 77, 80, 92, 8, 65, 91, 8, 70, 93, 68, 68}));
        }
        appContext = context.getApplicationContext();
    }

    /**
     * The first non-null application context wins; later calls and null arguments are ignored
     * without error.
     */
    public static void initContextIfAbsent(Context context) {
        if (appContext == null && context != null && context.getApplicationContext() != null) {
            appContext = context.getApplicationContext();
        }
    }

    /**
     * Throws rather than returning null, so every caller depends on one of the init methods having
     * run first; getDownloadDirPath catches this and returns null.
     */
    public static Context getContext() {
        if (appContext == null) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{50243, 0, 44, 45, 55, 38, 59, 55, 99, 42, 48, 99, 45, 54, 47, 47}));
        }
        return appContext;
    }

    public static void setGlobalDownloadConfig(GlobalDownloadConfig config) {
        globalDownloadConfig = config;
    }

    public static void setEventConfig(DialogBuilder config) {
        eventConfig = config;
    }

    public static void setButtonClickListener(ButtonClickListener listener) {
        buttonClickListener = listener;
    }

    public static void setAppDownloadConfig(AppDownloadConfig config) {
        appDownloadConfig = config;
    }

    public static void setJsonConfigSource(JsonConfigSource configSource) {
        jsonConfigSource = configSource;
    }

    public static void setUserInfo(DownloadInfo2 info) {
        userInfo = info;
    }

    public static void setExtraConfig(ExtraConfig config) {
        extraConfig = config;
    }

    public static GlobalDownloadConfig getGlobalDownloadConfig() {
        return globalDownloadConfig;
    }

    /**
     * eventListener is private and assigned only here, so event sends, including those from
     * getItemClickHandler, reach a listener whose methods do nothing.
     */
    public static EventListener getEventListener() {
        if (eventListener == null) {
            eventListener = new EventListener() {
                @Override
                public void onEventSend(Context context, DownloadModel downloadModel,
                                        DownloadController controller,
                                        DownloadEventConfig eventConfig) {
                }

                @Override
                public void onEventSend(Context context, DownloadModel downloadModel,
                                        DownloadController controller,
                                        DownloadEventConfig eventConfig,
                                        String eventKey, String logExtra) {
                }
            };
        }
        return eventListener;
    }

    /**
     * Returns the builder from setEventConfig, or creates a DefaultDialogBuilder once and reuses
     * it on later calls.
     */
    public static DialogBuilder getInternalConfig() {
        if (eventConfig == null) {
            eventConfig = new DefaultDialogBuilder();
        }
        return eventConfig;
    }


    public static ButtonClickListener getButtonClickListener() {
        return buttonClickListener;
    }

    /**
     * With no host config set, a DefaultAppDownloadConfig is created on first use and kept.
     */
    public static AppDownloadConfig getAppDownloadConfig() {
        if (appDownloadConfig == null) {
            appDownloadConfig = new DefaultAppDownloadConfig();
        }
        return appDownloadConfig;
    }

    public static DownloadNotifier getDownloadNotifier() {
        if (downloadNotifier == null) {
            downloadNotifier = new DownloadNotifier() {
                @Override
                public void onDownloadFailed(DownloadInfo downloadInfo, BaseException e, int failStatus) {
                }
            };
        }
        return downloadNotifier;
    }

    public static ClickConfig getClickConfig() {
        return downloadListenerConfig;
    }

    /**
     * A listener set later through setLogListener replaces this no-op fallback.
     */
    public static LogListener getLogListener() {
        if (logListener == null) {
            logListener = new LogListener() {
                @Override
                public void onLog(String type, int level, JSONObject jsonObject) {
                }
            };
        }
        return logListener;
    }

    /**
     * The source is asked again on each call, so a changed config shows up on the next read. A
     * null source or a null config yields the shared EMPTY_JSON.
     */
    public static JSONObject getJsonConfig() {
        if (jsonConfigSource == null || jsonConfigSource.getConfig() == null) {
            return EMPTY_JSON;
        }
        return jsonConfigSource.getConfig();
    }

    public static DownloadInfo2 getUserInfo() {
        if (userInfo == null) {
            // With no setUserInfo call, a default built by DownloadInfoBuilder is created once and
            // cached.
            userInfo = new DownloadInfo2.DownloadInfoBuilder().build();
        }
        return userInfo;
    }


    public static SettingsHolder getSettingsHolder() {
        return settingsHolder;
    }

    public static ExtraConfig getExtraConfig() {
        return extraConfig;
    }

    public static PropertyConfig getPropertyConfig() {
        return propertyConfig;
    }

    /**
     * Only passes the tag to AppDownloadController.setSavePath; nothing is logged here.
     */
    public static void sendLogEvent(String tag) {
        AppDownloadController.getInstance().setSavePath(tag);
    }

    public static PermissionConfig getPermissionConfig() {
        return permissionConfig;
    }

    public static DeepLinkConfig getDeepLinkConfig() {
        return deepLinkConfig;
    }

    public static RawListener getRawListener() {
        return rawListener;
    }

    public static void setEventLogger(DownloadEventLogger logger) {
        eventLogger = logger;
    }

    public static DownloadEventLogger getEventLogger() {
        return eventLogger;
    }

    public static void setExceptionReporter(ExceptionMonitor monitor) {
        exceptionMonitor = monitor;
    }

    /**
     * Falls back to the ExceptionReporter singleton and caches it, so later calls skip the lookup.
     */
    public static ExceptionMonitor getMonitor() {
        if (exceptionMonitor == null) {
            exceptionMonitor = ExceptionReporter.getInstance();
        }
        return exceptionMonitor;
    }

    public static void setActionConfig(ActionConfig config) {
        actionConfig = config;
    }

    public static ActionConfig getActionConfig() {
        return actionConfig;
    }

    public static DownloadListenerConfig getDownloadListenerConfig() {
        return listenerConfig;
    }

    public static void setErrorListener(ErrorListener listener) {
        errorListener = listener;
    }

    /**
     * The no-op fallback swallows errors such as the save-path failure that
     * DownloadHelper.processDownloadRequest reports.
     */
    public static ErrorListener getErrorListener() {
        if (errorListener == null) {
            errorListener = new ErrorListener() {
                @Override
                public void onError(Throwable throwable, String s) {
                }
            };
        }
        return errorListener;
    }

    public static DownloadCallback getDownloadCallback() {
        if (downloadCallback == null) {
            downloadCallback = new DownloadCallback() {
                @Override
                public void onDownloadEvent(Context context, DownloadModel downloadModel,
                                            DownloadController controller, DownloadEventConfig eventConfig,
                                            String tag, int type) {
                }
            };
        }
        return downloadCallback;
    }

    /**
     * Uses the app's own download folder under scoped storage, otherwise a folder on external storage.
     */
    public static String getDownloadDirPath() {
        try {

            int targetSdk = getContext().getApplicationInfo().targetSdkVersion;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && (targetSdk == Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy() || targetSdk > Build.VERSION_CODES.Q)) {
                return getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
            } else {
                return Environment.getExternalStorageDirectory().getPath() + File.separator + getJsonConfig().optString(decrypt_string.decrypt(new int[]{23514, 190, 191, 188, 187, 175, 182, 174, 133, 169, 187, 172, 191, 133, 190, 179, 168, 133, 180, 187, 183, 191}), decrypt_string.decrypt(new int[]{58733, 47, 20, 25, 8, 41, 2, 26, 3, 1, 2, 12, 9}));
            }

        } catch (Throwable th) {
        }
        return null;
    }

    /**
     * Checks only the five objects set by setGlobalDownloadConfig, setButtonClickListener,
     * setJsonConfigSource, setExtraConfig and setActionConfig; other fields and the context are
     * not checked.
     */
    public static boolean isConfigReady() {
        return globalDownloadConfig != null
                && buttonClickListener != null
                && jsonConfigSource != null
                && extraConfig != null
                && actionConfig != null;
    }

    public static String getPackageTag() {
        return decrypt_string.decrypt(new int[]{43548, 45, 50, 43, 50, 44});
    }

    /**
     * Delegates to initContextIfAbsent, so unlike init it never replaces an existing context and
     * ignores null.
     */
    public static void setContext(Context arg0) {
        initContextIfAbsent(arg0);
    }

    /**
     * Parses the current JSON config on every call, so changes in the config source take effect
     * without a restart.
     */
    public static DownloadSettings getDownloadSettings() {
        return DownloadSettings.getByJson(getJsonConfig());
    }

    public static OnItemClickListener getItemClickHandler() {
        // A new listener is built per call. It looks up getEventListener at click time and
        // forwards to its four-argument onEventSend.
        return new OnItemClickListener() {
            @Override
            public void onItemClick(Context context, DownloadModel model, DownloadController controller, DownloadEventConfig config) {
                getEventListener().onEventSend(context, model, controller, config);
            }
        };
    }

    public static void setPermissionConfig(PermissionConfig arg0) {
        permissionConfig = arg0;
    }

    public static void setLogListener(LogListener arg0) {
        logListener = arg0;
    }

    public static void setClickConfig(ClickConfig arg0) {
        downloadListenerConfig = arg0;
    }

    private static AppStatusDepend appStatusDepend;

    /** No host depend is set through the API: the fallback hears the status and does nothing. It is cached. */
    public static AppStatusDepend getAppStatusDepend() {
        if (appStatusDepend == null) {
            appStatusDepend = new AppStatusDepend() {
                @Override
                public void notifyStatus(Context context, Object arg1, Object arg2, Object arg3, Object arg4, int status) {
                }
            };
        }
        return appStatusDepend;
    }

    /** No host clean handler is set through the API; callers then clean with the SDK's own cleaner. */
    public static CleanHandler getCleanHandler() {
        return null;
    }
}
