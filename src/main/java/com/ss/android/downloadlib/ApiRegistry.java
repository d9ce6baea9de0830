package com.ss.android.downloadlib;

import com.ss.android.download.api.config.ApiEntry;

public class ApiRegistry {
    private ApiEntry entry;
    private static volatile ApiRegistry sInstance;

    public static ApiRegistry getInstance() {
        if (sInstance == null) {
            synchronized (ApiRegistry.class) {
                if (sInstance == null) {
                    sInstance = new ApiRegistry();
                }
            }
        }
        return sInstance;
    }

    public ApiEntry getEntry() {
        return entry;
    }
}
