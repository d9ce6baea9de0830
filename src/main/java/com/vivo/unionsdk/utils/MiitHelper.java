package com.vivo.unionsdk.utils;

import android.content.Context;

import com.vivo.unionsdk.open.AppIdsUpdater;
import com.vivo.unionsdk.open.IdInfo;
import com.vivo.mobilead.antifraud.deviceid2.DeviceIdentifierProvider;

/**
 * Reads the device's OAID on a worker thread through the tree's vendor id reader,
 * DeviceIdentifierProvider, and hands it to the updater. The tree reads no VAID or AAID.
 */
public class MiitHelper {
    private final AppIdsUpdater updater;

    public MiitHelper(AppIdsUpdater updater) {
        this.updater = updater;
    }

    /** True for builds made for outside the mainland, which carry the asset configuration. */
    public static boolean isOutward() {
        return false;
    }

    public void getDeviceIds(final Context context) {
        final Context appContext = context.getApplicationContext();
        ThreadUtils.runOnWorkerThread(new SafetyTask() {
            @Override
            public void doTask() {
                IdInfo info = new IdInfo(new DeviceIdentifierProvider(appContext).loadId(), null, null);
                if (updater != null) {
                    updater.OnIdsAvalid(info);
                }
            }
        });
    }
}
