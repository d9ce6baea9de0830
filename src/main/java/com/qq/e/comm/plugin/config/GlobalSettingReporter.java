/*
 * Reads one entry from the global settings and reports it under event 1130038 as 1 for true, 0 for
 * false, or -1 when the entry is absent or not a Boolean. The constructor argument is ignored and
 * no state is kept.
 */
package com.qq.e.comm.plugin.config;

import com.common.decrypt_string;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.plugin.cache5.ReportManager;

import org.json.JSONObject;

class GlobalSettingReporter implements Runnable {

    GlobalSettingReporter(ResourcePreloader _reporter) {

    }

    @Override
    public void run() {
        JSONObject settings = GlobalSetting.getSettings();
        // 未设置或非布尔值时上报 -1
        int flag = -1;
        Object o = settings.opt(decrypt_string.decrypt(new int[]{23270, 131, 133, 135, 143, 149}));
        if (o != null && o instanceof Boolean) {
            flag = ((Boolean) o) ? 1 : 0;
        }

        ReportManager.report(
                1130038,
                null,
                flag
        );
    }
}
