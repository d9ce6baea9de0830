package com.vivo.mobilead.util;

import android.content.Context;
import com.vivo.ad.config.AdInfo;
import com.vivo.ad.config.Slot;
import com.vivo.mobilead.unified.base.clickview.AdNativeClickView;
import com.vivo.mobilead.unified.base.clickview.AdTouchAttrView;

public class AdLayoutHelper {
    public static void setupActionButton(Context arg0, int arg1, AdInfo arg2, AdTouchAttrView arg3) {
        
    }
    public static void applySceneStyle(Context arg0, int arg1, AdInfo arg2, AdNativeClickView arg3) {
        
    }
    public static void recordClick(Context arg0, AdInfo arg1, int arg2, int arg3) {
        
    }
    public static void prepare(Context arg0, AdInfo arg1) {
        
    }
    public static Slot getTextSlot(Object arg0, AdInfo arg1, int arg2, int arg3) {
        return null;
    }
    public static void setupClickArea(Object arg0, int arg1, Object arg2, Object arg3) {
        
    }
}
