package com.vivo.unionsdk.open;

import android.content.Context;

import com.vivo.unionsdk.utils.MiitHelper;

/**
 * The host side of the device-id lookup: keeps the last ids the MIIT provider gave and starts a
 * new lookup while none arrived.
 */
public class MiitIds {
    private static volatile IdInfo sIds;

    public static IdInfo getDeviceAvalidIds(Context context) {
        if (sIds == null) {
            getDeviceIdsWithCallback(context, null);
        }
        return sIds;
    }

    public static void getDeviceIdsWithCallback(Context context, final AppIdsUpdater callback) {
        new MiitHelper(new AppIdsUpdater() {
            @Override
            public void OnIdsAvalid(IdInfo idInfo) {
                if (idInfo != null) {
                    sIds = idInfo;
                }
                if (callback != null) {
                    callback.OnIdsAvalid(idInfo);
                }
            }
        }).getDeviceIds(context);
    }
}
