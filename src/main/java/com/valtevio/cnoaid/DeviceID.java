package com.valtevio.cnoaid;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.deviceid2.DeviceIdentifierProvider;

/**
 * Reads the OAID through the tree's vendor id reader, DeviceIdentifierProvider, which picks the
 * reader for the device's maker.
 */
public class DeviceID {

    public static void getOAID(Context context, IGetter getter) {
        Context ctx = context != null ? context : DeviceIdentifier.application;
        String oaid = new DeviceIdentifierProvider(ctx).loadId();
        if (TextUtils.isEmpty(oaid)) {
            getter.onOAIDGetError(new IllegalStateException("OAID unsupported on this device"));
        } else {
            getter.onOAIDGetComplete(oaid);
        }
    }
}
