package com.vivo.mobilead.util;

import android.content.Context;
import android.widget.TextView;
import com.vivo.ad.config.AdInfo;
import com.vivo.mobilead.unified.base.clickview.AdContainerView;
import com.vivo.mobilead.unified.base.clickview.AdTouchAttrView;

public class AdImageLoader {
    public static void handlePreDraw(Context arg0, AdInfo arg1, TextView arg2, String arg3, AdTouchAttrView arg4, AdContainerView arg5) {
        
    }
    public static void bindTitle(Context arg0, AdInfo arg1, TextView arg2, String arg3) {
        
    }
}
