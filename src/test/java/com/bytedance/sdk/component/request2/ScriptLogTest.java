package com.bytedance.sdk.component.request2;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScriptLogTest {
    @After
    public void tearDown() {
        ScriptLog.setDebugEnabled(false);
    }

    /** With debug logging on, a one-character string is formatted like any other. */
    @Test
    public void debugFormatsAOneCharacterString() {
        ScriptLog.setDebugEnabled(true);
        assertTrue(ScriptLog.formatString("x").contains("x"));
    }
}
