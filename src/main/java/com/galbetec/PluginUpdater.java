/*
 * Implements PluginInstaller by handing update checks and downloads to a PluginInterface object,
 * which PluginLoader.newPluginInstance creates when first needed. checkUpdate must succeed in
 * creating that object before download can do anything; until then download returns null. A
 * checking flag allows only one update query at a time: it is set before the query and cleared on
 * success, failure or exception. Results from the plugin become AdRecord objects that are passed
 * to the caller's callbacks. Download outcomes are also reported through PluginReporter.
 */
package com.galbetec;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.adloadsdk.manager.base.PluginInstaller;
import com.vivo.adloadsdk.manager.check.DownloadCallback;
import com.vivo.adloadsdk.manager.check.UpdateCheckCallback;
import com.vivo.adloadsdk.manager.entity.AdRecord;
import com.vivo.mobilead.bridge.PluginDownloadListener;
import com.vivo.mobilead.bridge.PluginInterface;
import com.vivo.mobilead.util.VADLog;

import java.io.File;

public class PluginUpdater implements PluginInstaller {

    /**
     * Set inside the synchronized block but cleared from listener callbacks, so it is volatile to
     * stay visible across threads.
     */
    private volatile boolean checking;
    private Application application;
    private PluginInterface pluginInterface;
    /**
     * Version code from the last successful check. It stays 0 until a check succeeds with
     * non-empty data.
     */
    private volatile long latestVersion;

    public PluginUpdater(Application application) {
        this.application = application;
    }

    @Override
    public void checkUpdate(int netSelect, final UpdateCheckCallback callback) {
        synchronized (this) {
            try {
                // A call that arrives while a query is still running returns without ever calling
                // its callback.
                if (checking) {
                    return;
                }
                checking = true;
                // The interface is created once and then reused. If creation fails it stays null,
                // so the next call tries again.
                if (null == pluginInterface) {
                    Object plugin = PluginLoader.newPluginInstance(application);
                    if (plugin instanceof PluginInterface) {
                        pluginInterface = (PluginInterface) plugin;
                    } else {
                        VADLog.e(decrypt_string.decrypt(new int[]{25295, 153, 166, 185, 160, 144, 159, 163, 186, 168, 166, 161, 139, 160, 184, 161, 163, 160, 174, 171}), decrypt_string.decrypt(new int[]{33804, 92, 96, 121, 107, 101, 98, 69, 98, 120, 105, 126, 106, 109, 111, 105, 44, 101, 97, 124, 96, 105, 97, 105, 98, 120, 109, 120, 101, 99, 98, 44, 101, 127, 44, 98, 99, 120, 44, 109, 98, 44, 101, 98, 127, 120, 109, 98, 111, 105, 44, 99, 106, 44, 92, 96, 121, 107, 101, 98, 69, 98, 120, 105, 126, 106, 109, 111, 105}));
                        // Cleared before returning so that a later call is not blocked. The
                        // callback receives code -1.
                        checking = false;
                        if (callback != null) {
                            callback.onFailure(decrypt_string.decrypt(new int[]{8796, 12, 48, 41, 59, 53, 50, 21, 50, 40, 57, 46, 58, 61, 63, 57, 124, 50, 51, 40, 124, 58, 51, 41, 50, 56}), -1);
                        }
                        return;
                    }
                }
                // The listener may fire after this block has exited, so each of its methods resets
                // checking itself.
                pluginInterface.queryNetWorkUpdate(netSelect, 1, new PluginInterface.OnPluginUpdateListener() {

                    @Override
                    public void onSuccess(String data) {
                        checking = false;
                        VADLog.d(decrypt_string.decrypt(new int[]{9003, 125, 66, 93, 68, 116, 123, 71, 94, 76, 66, 69, 111, 68, 92, 69, 71, 68, 74, 79}), data);
                        // With empty data, checking is cleared but the callback gets neither
                        // onSuccess nor onFailure.
                        if (!TextUtils.isEmpty(data)) {
                            AdRecord record = new AdRecord();
                            record.fromJson(data);
                            latestVersion = record.getVersionCode();
                            if (callback != null) {
                                callback.onSuccess(record);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        checking = false;
                        String err = decrypt_string.decrypt(new int[]{1935, 224, 225, 201, 238, 230, 227, 250, 253, 234, 175, 226, 252, 232, 175, 178, 175}) + message + decrypt_string.decrypt(new int[]{28004, 68, 7, 11, 0, 1, 68, 89, 68}) + code;
                        VADLog.e(decrypt_string.decrypt(new int[]{47318, 128, 191, 160, 185, 151, 178, 155, 183, 184, 183, 177, 179, 164}), err);
                        if (callback != null) {
                            callback.onFailure(message, code);
                        }
                    }
                });
            } catch (Exception e) {
                // Handles exceptions thrown synchronously by the query call. The callback is not
                // told in this case.
                checking = false;
                VADLog.e(decrypt_string.decrypt(new int[]{566, 96, 95, 64, 89, 119, 82, 123, 87, 88, 87, 81, 83, 68}), e.getMessage(), e);
            }
        }
    }

    @Override
    public void onInstalled(AdRecord ar) {


    }

    @Override
    public File download(Context context, AdRecord pluginAd, final DownloadCallback callback) {
        // Copied to a local so the null check and the call use the same reference even if another
        // thread sets the field.
        PluginInterface pluginInterface = this.pluginInterface;
        if (pluginInterface != null) {
            final AdRecord record = pluginAd;
            // whether the plugin file was already on disk before the download
            final boolean existed = new File(pluginAd.savePath).exists();
            // The returned File comes straight from the plugin's downloadPlugin. Progress, start
            // and pause events are passed on to the callback unchanged.
            return pluginInterface.downloadPlugin(context, pluginAd.filePath, pluginAd.savePath, pluginAd.hash, new PluginDownloadListener() {
                @Override
                public void onProgressUpdate(int i) {
                    if (null != callback) {
                        callback.onProgressUpdate(i);
                    }
                }

                @Override
                public void onError(int i, String s) {
                    if (null != callback) {
                        callback.onError(i, s);
                    }
                    // Reports result 0 with the error text as the reason. Adding a decoded string
                    // in front turns the numeric type and version into strings.
                    PluginReporter.getInstance().reportDownload(decrypt_string.decrypt(new int[]{27792}) + record.type, record.tag, decrypt_string.decrypt(new int[]{27792}) + record.versionCode, 0, s, record.hash, existed);
                }

                @Override
                public void onDownloadStart(long length, long startPosition) {
                    if (null != callback) {
                        callback.onDownloadStart(length, startPosition);
                    }
                }

                @Override
                public void onDownloadComplete(File apk) {
                    // Reports result 1 before notifying the callback, which receives the original
                    // record rather than the downloaded File.
                    PluginReporter.getInstance().reportDownload(decrypt_string.decrypt(new int[]{57409}) + record.type, record.tag, decrypt_string.decrypt(new int[]{57409}) + record.versionCode, 1, decrypt_string.decrypt(new int[]{47219}), record.hash, existed);
                    if (null != callback) {
                        callback.onComplete(record);
                    }
                }

                @Override
                public void onPaused() {
                    if (null != callback) {
                        callback.onPaused();
                    }
                }
            });
        } else {
            // This is null until a successful checkUpdate call has created the plugin interface.
            return null;
        }
    }


    /**
     * Reads the volatile field, so callers on any thread see the latest value written by
     * onSuccess.
     */
    public long getLatestVersion() {
        return latestVersion;
    }
}
