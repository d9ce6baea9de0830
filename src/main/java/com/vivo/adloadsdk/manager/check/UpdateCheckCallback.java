package com.vivo.adloadsdk.manager.check;

import com.vivo.adloadsdk.manager.entity.AdRecord;

/**
 * The answer of an update check: the newest plugin record, or the failure.
 */
public interface UpdateCheckCallback {
    void onSuccess(AdRecord record);

    void onFailure(String message, int code);
}
