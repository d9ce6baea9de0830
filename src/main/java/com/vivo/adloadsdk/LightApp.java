package com.vivo.adloadsdk;

import android.app.Application;
import android.content.Context;

import com.vivo.adloadsdk.activity.PluginApplication;
import com.vivo.adloadsdk.datareporter.DataReporter;
import com.vivo.adloadsdk.manager.base.PluginInstaller;
import com.vivo.adloadsdk.manager.check.DownloadCallback;
import com.vivo.adloadsdk.manager.check.UpdateCheckCallback;
import com.vivo.adloadsdk.manager.db.DatabaseAccessor;
import com.vivo.adloadsdk.manager.entity.AdRecord;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import dalvik.system.DexClassLoader;

/**
 * The ad plugin host: keeps the downloaded ad plugin records, picks the ready one (installed,
 * file present and, with the safety check on, its digest matching), loads classes from it and
 * updates it through the app's installer.
 */
public class LightApp {
    private static final String TAG = "LightApp";
    private static final LightApp INSTANCE = new LightApp();
    private Application application;
    private DatabaseAccessor accessor;
    private final Map<Integer, AdRecord> records = new HashMap<>();
    private final Map<Integer, ClassLoader> loaders = new HashMap<>();
    private boolean openSafetyCheck;

    public static LightApp getInstance() {
        return INSTANCE;
    }

    public void setOpenSafetyCheck(boolean open) {
        this.openSafetyCheck = open;
    }

    /**
     * Opens the plugin records; without them there is no plugin and the app uses its built-in SDK.
     * The reporter hears nothing: the tree names none of the loader's events.
     */
    public synchronized void init(Application application, DataReporter reporter) {
        this.application = application;
        try {
            accessor = new DatabaseAccessor(application);
            records.putAll(accessor.queryInfos());
        } catch (Exception e) {
            AdLog.error(TAG, "plugin records not available", e);
            accessor = null;
        }
    }

    public synchronized boolean isPluginMode() {
        return getReadyPlugin() != null;
    }

    /** The newest record that is installed and passes the checks; null when none. */
    public synchronized AdRecord getReadyPlugin() {
        AdRecord ready = null;
        for (AdRecord record : records.values()) {
            if (isReady(record) && (ready == null || record.versionCode > ready.versionCode)) {
                ready = record;
            }
        }
        return ready;
    }

    private boolean isReady(AdRecord record) {
        if (!record.enabled || !record.isCompleted() || record.savePath == null || !new File(record.savePath).isFile()) {
            return false;
        }
        return !openSafetyCheck || record.hash != null && record.hash.equalsIgnoreCase(md5(new File(record.savePath)));
    }

    /** The class from the ready plugin's archive; null when there is no plugin or no such class. */
    public synchronized Class<?> loadPluginClass(Context context, String className) {
        AdRecord record = getReadyPlugin();
        if (record == null) {
            return null;
        }
        try {
            return loader(context, record).loadClass(className);
        } catch (Throwable e) {
            AdLog.warn(TAG, "no plugin class " + className, e instanceof Exception ? (Exception) e : new Exception(e));
            return null;
        }
    }

    private ClassLoader loader(Context context, AdRecord record) {
        ClassLoader loader = loaders.get(record.type);
        if (loader == null) {
            File optimized = new File(context.getDir("adplugin_odex", Context.MODE_PRIVATE), String.valueOf(record.type));
            optimized.mkdirs();
            loader = new DexClassLoader(record.savePath, optimized.getAbsolutePath(), null, LightApp.class.getClassLoader());
            loaders.put(record.type, loader);
        }
        return loader;
    }

    /** The context the ready plugin of the type runs in; null when that plugin isn't ready. */
    public synchronized PluginApplication getApplication(int type) {
        AdRecord record = records.get(type);
        if (record == null || !isReady(record) || application == null) {
            return null;
        }
        return new PluginApplication(application, loader(application, record));
    }

    /**
     * Asks the installer for a newer plugin; a newer record is downloaded and, once complete,
     * stored as installed (it is used from the next start).
     */
    public void checkRemoteUpdate(final PluginInstaller installer) {
        if (installer == null) {
            return;
        }
        installer.checkUpdate(1, new UpdateCheckCallback() {
            @Override
            public void onSuccess(final AdRecord record) {
                AdRecord ready = getReadyPlugin();
                if (record == null || (ready != null && ready.type == record.type && ready.versionCode >= record.versionCode)) {
                    return;
                }
                if (record.savePath == null && application != null) {
                    record.savePath = new File(record.resolveFilePath(application), record.getFileName() + ".apk").getAbsolutePath();
                }
                installer.download(application, record, new DownloadCallback() {
                    @Override
                    public void onDownloadStart(long length, long startPosition) {
                    }

                    @Override
                    public void onProgressUpdate(int percent) {
                    }

                    @Override
                    public void onPaused() {
                    }

                    @Override
                    public void onError(int code, String message) {
                    }

                    @Override
                    public void onComplete(AdRecord done) {
                        install(done);
                        installer.onInstalled(done);
                    }
                });
            }

            @Override
            public void onFailure(String message, int code) {
            }
        });
    }

    private synchronized void install(AdRecord record) {
        record.setCompleted(true);
        records.put(record.type, record);
        if (accessor != null) {
            try {
                accessor.insertInfo(record);
            } catch (Exception e) {
                AdLog.error(TAG, "store plugin record", e);
            }
        }
    }

    private static String md5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                digest.update(buffer, 0, count);
            }
            StringBuilder hex = new StringBuilder();
            for (byte x : digest.digest()) {
                hex.append(String.format("%02x", x));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
