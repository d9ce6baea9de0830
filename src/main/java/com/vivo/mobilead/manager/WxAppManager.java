package com.vivo.mobilead.manager;

import android.content.Context;

public class WxAppManager {
    private static final WxAppManager INSTANCE = new WxAppManager();
    public static WxAppManager getInstance(Context context) {
        return INSTANCE;
    }
    public boolean isSupportApi(String arg0) {
        return false;
    }
}
