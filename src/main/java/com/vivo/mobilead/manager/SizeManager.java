package com.vivo.mobilead.manager;

import android.content.Context;
import com.vivo.ad.config.AdSize;

public class SizeManager {
    public static SizeManager getInstance() {
        return null;
    }
    public AdSize getAdSize(Context arg0) {
        return null;
    }
}
