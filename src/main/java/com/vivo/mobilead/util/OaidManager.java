package com.vivo.mobilead.util;

import com.vivo.mobilead.manager.VivoAdHelper;

public class OaidManager {
    private static final OaidManager INSTANCE = new OaidManager();
    public static OaidManager getInstance() {
        return INSTANCE;
    }
    /** The OAID the device's id helper finds (PhoneInfo.getOaid), whatever the ad type. */
    public String getOaid(int arg0) {
        return PhoneInfo.getInstance(VivoAdHelper.from().getContext()).getOaid();
    }
}
