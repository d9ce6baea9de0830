package com.qq.e.comm.plugin.identity;

import android.content.Context;

/** Gives a device id: the raw one, and the form sent in requests. */
public interface IdProvider {
    String getDeviceId(Context context);

    String resolveId(Context context);
}
