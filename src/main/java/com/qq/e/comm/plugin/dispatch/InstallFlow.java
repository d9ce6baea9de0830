/*
 * An install step whose three checks and its execute step all delegate to gdtadv with a numeric
 * selector and this instance; the code here never reads its four private fields. InstallExtras
 * copies a ReportTarget and adds report entries.
 */
package com.qq.e.comm.plugin.dispatch;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache5.ReportTarget;

import yaq.gdtadv;

public class InstallFlow extends AbstractInstallStep {

    private Intent intent;
    private InstallExtras extras;
    private ResolveInfo resolveInfo;
    private boolean finished = false;

    @Override
    protected boolean canStart() {
        return gdtadv.getZresult(132, 0, this);
    }

    @Override
    protected boolean canFinish() {
        return gdtadv.getZresult(133, 0, this);
    }

    @Override
    protected boolean shouldSkip() {
        return gdtadv.getZresult(134, 0, this);
    }

    private void executeStep() {
        gdtadv.getVresult(131, 0, this);
    }

    static class InstallExtras extends ReportTarget {

        /**
         * Copies the given target and always adds the value 1 under a fixed key.
         */
        InstallExtras(ReportTarget target) {
            super(target);
            put(decrypt_string.decrypt(new int[]{7531, 15, 14, 14, 27, 7, 2, 5, 0, 52, 24, 8, 14, 5, 14}), Integer.valueOf(1));
        }

        public void setTime(long time) {
            // Stores the time as a Long, so it reports as a number.
            put(decrypt_string.decrypt(new int[]{5767, 228, 232, 244, 243, 216, 243, 238, 234, 226}), Long.valueOf(time));
        }

    }

}
