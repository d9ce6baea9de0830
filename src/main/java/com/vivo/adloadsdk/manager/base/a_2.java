package com.vivo.adloadsdk.manager.base;

import android.content.Context;

import com.vivo.adloadsdk.manager.check.b;
import com.vivo.adloadsdk.manager.check.c;
import com.vivo.adloadsdk.manager.entity.AdRecord;

import java.io.File;

/**
 * The app's plugin installer that LightApp drives: checks the server for a newer plugin,
 * downloads one, and hears when a record was installed.
 */
public interface a_2 {
    /** Checks for a newer plugin over the given networks; the answer goes to the callback. */
    void a(int netSelect, c callback);

    /** A record was installed and is ready. */
    void a(AdRecord record);

    /** Downloads the record's archive to its save path; the returned file is the archive. */
    File a(Context context, AdRecord record, b callback);
}
