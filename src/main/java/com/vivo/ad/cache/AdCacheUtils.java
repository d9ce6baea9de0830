package com.vivo.ad.cache;

import android.content.Context;

public class AdCacheUtils {
    public static String getUniqueId(Context context) {
        return null;
    }
}
