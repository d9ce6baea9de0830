package com.bytedance.sdk.component.adexpress.cache2;

import android.content.Context;

import com.bytedance.sdk.component.adexpress.AdConfig;

import java.io.File;

/** The directory the express templates' caches live under: the app's files directory. */
public class CacheDirProvider {
    public static File getCacheDir() {
        Context context = AdConfig.getContext();
        return context == null ? null : context.getFilesDir();
    }
}
