package com.vivo.mobilead.unified.base.countdown;

import android.content.Context;
import com.vivo.ad.config.AdInfo;
import com.vivo.mobilead.unified.base.listener.AdWidgetClickListener;

public class AdClickUtils {
    public static void handleClick(Context arg0, AdInfo arg1, AdWidgetClickListener arg2) {
        
    }
}
