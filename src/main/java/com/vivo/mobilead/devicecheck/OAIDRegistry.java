package com.vivo.mobilead.devicecheck;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.deviceid2.DeviceIdentifierProvider;
import com.vivo.mobilead.util.thread.TaskExecutor;

/**
 * Asks the device vendor's id service for the OAID in the background (the vendor's reader of
 * DeviceIdentifierProvider) and tells the callback the id, or a failure when there is none.
 */
public class OAIDRegistry {
    public static void requestOaid(final Context context, final OAIDCallback oAIDCallback) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String id = new DeviceIdentifierProvider(context).loadId();
                    if (TextUtils.isEmpty(id)) {
                        oAIDCallback.onFailure(new Exception("no oaid from the vendor's service"));
                    } else {
                        oAIDCallback.onSuccess(id);
                    }
                } catch (Exception e) {
                    oAIDCallback.onFailure(e);
                }
            }
        });
    }
}
