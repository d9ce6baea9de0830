package com.vivo.mobilead.util;

import android.content.Context;
import com.vivo.ad.config.AdInfo;
import com.vivo.ad.config.Slot;
import com.vivo.mobilead.unified.base.clickview.AdNativeClickView;
import com.vivo.mobilead.unified.base.clickview.AdTouchAttrView;

public class AdLayoutHelper {
    public static void setupActionButton(Context context, int arg1, AdInfo adInfo, AdTouchAttrView adTouchAttrView) {
        
    }
    public static void applySceneStyle(Context context, int arg1, AdInfo adInfo, AdNativeClickView adNativeClickView) {
        
    }
    public static void recordClick(Context context, AdInfo adInfo, int arg2, int arg3) {
        
    }
    public static void prepare(Context context, AdInfo adInfo) {
        
    }
    public static Slot getTextSlot(Object arg0, AdInfo adInfo, int arg2, int arg3) {
        return null;
    }
    public static void setupClickArea(Object arg0, int arg1, Object arg2, Object arg3) {
        
    }
}
