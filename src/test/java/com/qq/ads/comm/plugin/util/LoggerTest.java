package com.qq.ads.comm.plugin.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The SDK's log: a callback given to logWithCallback hears the line that is logged. */
@RunWith(RobolectricTestRunner.class)
public class LoggerTest {
    @Test
    public void theCallbackOfATaggedCallHearsTheFormattedMessage() {
        final String[] heard = new String[1];
        Logger.logWithCallback("Install", "offered after %d ms", 12, new Logger.Callback() {
            @Override
            public void onLog(String line) {
                heard[0] = line;
            }
        });
        assertEquals("offered after 12 ms", heard[0]);
    }
}
