package com.ss.android.download.api.config;

import android.content.Context;

public interface AppStatusDepend {

    void notifyStatus(Context arg0, Object arg1, Object arg2, Object arg3, Object arg4, int arg5);
}
