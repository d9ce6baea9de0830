package com.vivo.mobilead.stat.report;

import android.database.ContentObserver;

import com.common.decrypt_string;
import com.vivo.mobilead.antifraud.util.LogUtil;

/**
 * Forwards each content change to the manager, which re-queries on its worker thread.
 */
public class ChangeObserver extends ContentObserver {
    private ReportManager owner;
    private int type;
    private String value;

    ChangeObserver(ReportManager owner, int type, String value) {
        // There is no handler, so onChange runs on the thread that delivers the notification. It
        // only posts a message there.
        super(null);
        this.owner = owner;
        this.type = type;
        this.value = value;
    }

    @Override
    public void onChange(boolean selfChange) {
        // A null owner makes the change log an error and be dropped.
        if (owner != null) {
            owner.sendMessage(type, value);
        } else {
            LogUtil.error(decrypt_string.decrypt(new int[]{13758, 232, 243, 237, 225, 237, 250, 245, 225, 241, 220, 205, 219, 204, 200, 219, 204}), decrypt_string.decrypt(new int[]{46876, 113, 85, 120, 121, 114, 104, 117, 122, 117, 121, 110, 85, 120, 95, 112, 117, 121, 114, 104, 60, 117, 111, 60, 114, 105, 112, 112}));
        }
    }
}
