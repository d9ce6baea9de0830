package com.qq.e.comm.plugin.crashreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.qq.e.comm.managers.SdkInit;
import com.qq.e.comm.plugin.cache5.ReportManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Crash save: the report is built from the crash; its text encoding is named by a hidden
 * string, which the hidden-string stand-in doesn't decode, so saving ends on its error path:
 * nothing is written and error report 9801002 is queued.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashReportSaverTest {
    @Test
    public void crashWithoutItsEncodingIsReportedNotSaved() {
        SdkInit.init(RuntimeEnvironment.getApplication(), new JSONObject());
        int queued = ReportManager.pendingCount();
        CrashRecord record = new CrashRecord(Thread.currentThread(), new IllegalStateException("boom"));
        assertFalse(new CrashReportSaver().handle(record));
        assertEquals(null, record.file);
        assertEquals(queued + 1, ReportManager.pendingCount());
    }
}
