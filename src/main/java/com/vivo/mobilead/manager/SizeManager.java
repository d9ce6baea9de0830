package com.vivo.mobilead.manager;

import android.content.Context;
import com.vivo.ad.config.AdSize;

public class SizeManager {
    public static SizeManager getInstance() {
        return null;
    }
    public Object getAdSize(Context arg0) {
        return null;
    }
}
