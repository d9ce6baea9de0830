/*
 * Turns a thread's stack into text and reports it as event 9130010. The text goes in as a
 * parameter with status 0, or the event is sent with status 1 when the text is empty. When
 * enabled, dumpStack keeps frames from the top of the stack down to one frame past the deepest
 * frame matching one of three prefixes, and drops the older frames beneath it.
 */
package com.qq.e.comm.plugin.frame;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache5.EventRecord;
import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.cache5.ReportParams;

class StackTraceReporter {

    private boolean enabled = true;

    private void reportMessage(String message) {
        ReportParams params = new ReportParams();
        // Empty text is sent without the parameter, and with status 1 instead of 0.
        boolean isWarning = !TextUtils.isEmpty(message);
        if (isWarning) {
            params.put(decrypt_string.decrypt(new int[]{5588, 185, 167, 179}), message);
        }
        EventRecord record = new EventRecord(9130010);
        record.setStatus(isWarning ? 0 : 1);
        record.setParams(params);
        ReportManager.report(record);
    }

    public void dumpStack(Thread thread) {
        StackTraceElement[] stackTrace = thread.getStackTrace();

        // The scan starts at the oldest frame. If nothing matches while enabled, the loop leaves i
        // at -1, so no frames are kept and an empty message is reported. When disabled, the whole
        // stack is kept.
        int i = stackTrace.length - 1;
        if (enabled) {
            for (; i >= 0; i--) {
                String m = stackTrace[i].toString();
                if (m.startsWith(decrypt_string.decrypt(new int[]{63125, 246, 250, 248, 187, 228, 228, 187, 240})) || m.startsWith(decrypt_string.decrypt(new int[]{7274, 9, 5, 7, 68, 30, 15, 4, 9, 15, 4, 30, 68, 11, 7, 25})) || m.startsWith(decrypt_string.decrypt(new int[]{63973, 134, 138, 136, 203, 145, 128, 139, 134, 128, 139, 145, 203, 130, 132, 145, 141, 128, 151, 128, 151}))) {
                    // Example: with 10 frames and the deepest match at index 6, i becomes 7 and
                    // frames 0 to 7 are kept. A match at index 9 gives 10, which is clamped back
                    // to 9.
                    i++;
                    i = Math.min(i, stackTrace.length - 1);
                    break;
                }
            }
        }

        StringBuilder stackTraceBuilder = new StringBuilder();
        for (int j = 0; j <= i; j++) {
            stackTraceBuilder.append(stackTrace[j].toString());
            stackTraceBuilder.append(decrypt_string.decrypt(new int[]{64800, 45, 42}));
        }
        reportMessage(stackTraceBuilder.toString());
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
