package com.vivo.mobilead.util;

import android.app.Activity;
import android.widget.PopupWindow;

public class PopupShower {
    public static void showAtLocation(Activity activity, PopupWindow popupWindow, Object arg2, int arg3, int arg4, int arg5) {
        
    }
}
