package com.vivo.ad.cache;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job: session ids. A call makes an id, stores it with its time in the given preferences and
 * reports it to the stats provider in the background (not on this device: its own error path).
 * Called directly: nothing in the tree calls SessionManager.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionManagerTest {

    @Test
    public void idIsMadeAndStored() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = context.getSharedPreferences("session-test", Context.MODE_PRIVATE);

        String id = SessionManager.getSessionId(context, prefs);
        assertNotNull(id);
        assertTrue(prefs.getAll().toString(), prefs.getAll().containsValue(id));
    }
}
