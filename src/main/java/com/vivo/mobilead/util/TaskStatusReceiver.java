package com.vivo.mobilead.util;

import com.vivo.ad.config.AdConfig;
import com.vivo.ad.config.AdInfo;
import com.vivo.mobilead.smallcard.SmallCard;
import com.vivo.mobilead.util.thread.SafeRunnable;

public interface TaskStatusReceiver {
    void onWindowFocusChanged(boolean arg0);
    public static TaskStatusReceiver getInstance() {
        return null;
    }
    Object cancelTask(long arg0);
    Object pauseTask(long arg0);
    Object scheduleTask(SmallCard arg0, AdConfig arg1, SafeRunnable arg2, AdInfo arg3);
}
