package com.vivo.adloadsdk.manager.base;

import android.content.Context;

import com.vivo.adloadsdk.manager.check.DownloadCallback;
import com.vivo.adloadsdk.manager.check.UpdateCheckCallback;
import com.vivo.adloadsdk.manager.entity.AdRecord;

import java.io.File;

/**
 * The app's plugin installer that LightApp drives: checks the server for a newer plugin,
 * downloads one, and hears when a record was installed.
 */
public interface PluginInstaller {
    /** Checks for a newer plugin over the given networks; the answer goes to the callback. */
    void checkUpdate(int netSelect, UpdateCheckCallback callback);

    /** A record was installed and is ready. */
    void onInstalled(AdRecord record);

    /** Downloads the record's archive to its save path; the returned file is the archive. */
    File download(Context context, AdRecord record, DownloadCallback callback);
}
