package com.vivo.mobilead.antifraud.deviceid;

import java.util.HashMap;

/** The fields of an anti-fraud report, kept by name (the field name with a lower-case first letter). */
public class ReportParams {
    private final HashMap<String, String> params = new HashMap<>();

    public void setEventType(String value) {
        params.put("eventType", value);
    }

    public void setSdkName(String value) {
        params.put("sdkName", value);
    }

    public void setModuleName(String value) {
        params.put("moduleName", value);
    }

    public void setOsVersion(String value) {
        params.put("osVersion", value);
    }

    public void setDeviceModel(String value) {
        params.put("deviceModel", value);
    }

    public void setHashedDeviceId(String value) {
        params.put("hashedDeviceId", value);
    }

    public void setDeviceIdValue(String value) {
        params.put("deviceIdValue", value);
    }

    public void setFirstAvailableId(String value) {
        params.put("firstAvailableId", value);
    }

    public void setStackTrace(String value) {
        params.put("stackTrace", value);
    }

    public void setAppId(String value) {
        params.put("appId", value);
    }

    public void setAppKey(String value) {
        params.put("appKey", value);
    }

    public HashMap<String, String> getParams() {
        return params;
    }
}
