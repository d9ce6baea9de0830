package com.vivo.mobilead.antifraud.context;

import static org.junit.Assert.assertTrue;

import com.vivo.mobilead.antifraud.cellinfo.AppIdentityReader;

import android.util.Base64;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.Iterator;

/**
 * Job: device ids and anti-fraud data. An exception report is built as JSON whose encoded part
 * decodes to the report's fields with the exception's stack trace among them. Called directly:
 * nothing in the tree calls AntiFraudReporter.
 */
@RunWith(RobolectricTestRunner.class)
public class AntiFraudReporterTest {
    @After
    public void tearDown() {
        AppContextHolder.context = null;
    }

    @Test
    public void exceptionReportCarriesEncodedStackTrace() throws Exception {
        AppContextHolder.context = RuntimeEnvironment.getApplication();
        String report = AntiFraudReporter.getInstance().buildReport(new IllegalStateException("boom-marker"));

        JSONObject json = new JSONObject(report);
        boolean found = false;
        for (Iterator<String> it = json.keys(); it.hasNext(); ) {
            Object value = json.opt(it.next());
            if (!(value instanceof String) || ((String) value).length() < 16) {
                continue;
            }
            try {
                String decoded = new String(Base64.decode((String) value, Base64.NO_WRAP), "UTF-8");
                if (decoded.contains("boom-marker") && new JSONObject(decoded).length() > 0) {
                    found = true;
                }
            } catch (IllegalArgumentException | org.json.JSONException ignored) {
            }
        }
        assertTrue(report, found);
    }

    /** A command's output larger than the pipe buffer is read whole, and the call returns. */
    @Test(timeout = 10000)
    public void commandOutputLargerThanThePipeIsReadWhole() throws Exception {
        Method run = AppIdentityReader.class.getDeclaredMethod("runShellCommand", String.class);
        run.setAccessible(true);
        String out = (String) run.invoke(null, "seq 1 100000");
        assertTrue(String.valueOf(out), out != null && out.endsWith("\n100000\n"));
    }
}
