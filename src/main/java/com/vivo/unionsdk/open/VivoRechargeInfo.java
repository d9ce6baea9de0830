package com.vivo.unionsdk.open;

import java.util.HashMap;
import java.util.Map;

public class VivoRechargeInfo {
    private String transNo;
    private final Map<String, String> params = new HashMap<>();

    public String getTransNo() {
        return transNo;
    }

    public void setTransNo(String transNo) {
        this.transNo = transNo;
    }

    public void putParam(String key, String value) {
        params.put(key, value);
    }

    public Map<String, String> toMapParams() {
        Map<String, String> map = new HashMap<>(params);
        VivoPayInfo.put(map, "transNo", transNo);
        return map;
    }
}
