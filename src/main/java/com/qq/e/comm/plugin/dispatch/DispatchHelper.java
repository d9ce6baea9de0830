package com.qq.e.comm.plugin.dispatch;

import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.apkmanager.status.DialogModeChecker;

/** The ad's open flags as the click's download dispatch reads them. */
public final class DispatchHelper {
    /** Open flag: a download asks the user to confirm first. */
    static final int FLAG_CONFIRM = 8;

    private DispatchHelper() {
    }

    public static boolean hasFlag(AdData ad, int flag) {
        return ad != null && (ad.getOpenFlags() & flag) != 0;
    }

    /** A confirm is shown when the ad asks for one and the task's state lets a download start. */
    public static boolean needConfirm(AdData ad, int state) {
        return hasFlag(ad, FLAG_CONFIRM) && DialogModeChecker.canStart(state);
    }
}
