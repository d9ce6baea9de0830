package com.vivo.mobilead.manager;

import android.content.Context;
import com.vivo.ad.config.AdSize;

public class SizeManager {
    private static final SizeManager INSTANCE = new SizeManager();
    public static SizeManager getInstance() {
        return INSTANCE;
    }
    public AdSize getAdSize(Context context) {
        return null;
    }
}
