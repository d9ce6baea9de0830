package com.vivo.mobilead.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: request signing of click and event tracking. */
@RunWith(RobolectricTestRunner.class)
public class FileWatcherTest {

    @Test
    public void signatureCoversMethodPathAndParamsButNotTheirOrder() throws Exception {
        Map<String, String> ab = new LinkedHashMap<>();
        ab.put("a", "1");
        ab.put("b", "2");
        Map<String, String> ba = new LinkedHashMap<>();
        ba.put("b", "2");
        ba.put("a", "1");
        String sign = FileWatcher.sign("get", "http://127.0.0.1/report?x=1", ab);

        assertEquals(sign, FileWatcher.sign("GET", "http://127.0.0.1/report", ba));
        assertNotEquals(sign, FileWatcher.sign("POST", "http://127.0.0.1/report", ab));
        assertNotEquals(sign, FileWatcher.sign("GET", "http://127.0.0.1/other", ab));
        Map<String, String> changed = new HashMap<>(ab);
        changed.put("b", "3");
        assertNotEquals(sign, FileWatcher.sign("GET", "http://127.0.0.1/report", changed));
    }
}
