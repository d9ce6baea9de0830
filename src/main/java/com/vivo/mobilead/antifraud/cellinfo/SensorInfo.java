/*
 * Builds one entry per device sensor, joining its numeric type and vendor with a separator.
 * Without a context, or if the sensor service fails, the list comes back empty; a failure midway
 * keeps the entries already added.
 */
package com.vivo.mobilead.antifraud.cellinfo;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.common.decrypt_string;
import com.vivo.mobilead.antifraud.context.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

public final class SensorInfo {

    /**
     * 取得系统所有传感器的简要描述（类型与厂商）
     */
    public static List<String> listSensors() {
        List<String> sensorsInfo = new ArrayList<String>();
        try {
            Context ctx = AppContextHolder.context;
            if (ctx != null) {
                SensorManager sm = (SensorManager) ctx.getSystemService(decrypt_string.decrypt(new int[]{45151, 44, 58, 49, 44, 48, 45}));
                // TYPE_ALL requests every sensor regardless of its kind.
                List<Sensor> list = sm.getSensorList(Sensor.TYPE_ALL);
                for (Sensor s : list) {
                    sensorsInfo.add(s.getType() + decrypt_string.decrypt(new int[]{37599, 243}) + s.getVendor());
                }
            }
        } catch (Exception ignored) {}
        return sensorsInfo;
    }
}
