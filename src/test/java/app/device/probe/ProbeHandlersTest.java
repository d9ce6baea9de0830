package app.device.probe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The probe handlers that the app's start registers, called by id as the native side calls them. */
@RunWith(RobolectricTestRunner.class)
public class ProbeHandlersTest {
    @Test
    public void handlersAnswerByIdAfterAppStart() throws Throwable {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(app.getPackageName(), NativeBridge.call(65538, 0, 0L, null, null));
        String dir = (String) NativeBridge.call(65541, 0, 0L, null, null);
        assertTrue(new File(dir).isDirectory());
        assertTrue(Monitor.getInstance() instanceof SdkMonitorImpl);
        // The data store's required permission is a hidden string: the call is refused.
        assertNull(NativeBridge.call(196609, 0, 0L, "http://127.0.0.1:1/", new Object[]{new byte[0], "", ""}));
    }
}
