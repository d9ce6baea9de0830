package com.vivo.mobilead.manager;

import android.content.Context;

public class WxAppManager {
    public static WxAppManager getInstance(Context arg0) {
        return null;
    }
    public boolean isSupportApi(String arg0) {
        return false;
    }
}
