package com.vivo.mobilead.antifraud.context;

import android.content.Context;

public class AppContextHolder {
    public static Context context;
}
