package com.bytedance.sdk.openadsdk.xz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.openadsdk.xz.u.ZipUtils;

import java.io.File;
import java.util.HashMap;
import java.util.zip.ZipFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ZipUtilsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void groupsAreZippedFlatAndADuplicateNameFails() throws Exception {
        HashMap<String, byte[]> logs = new HashMap<>();
        logs.put("a.txt", "one".getBytes("UTF-8"));
        logs.put("skipped.txt", null);
        HashMap<String, byte[]> traces = new HashMap<>();
        traces.put("b.txt", "two".getBytes("UTF-8"));
        HashMap<String, HashMap<String, byte[]>> data = new HashMap<>();
        data.put("logs", logs);
        data.put("traces", traces);
        File zip = new File(tmp.getRoot(), "out.zip");
        assertTrue(ZipUtils.zipEntries(data, zip.getAbsolutePath()));
        try (ZipFile file = new ZipFile(zip)) {
            assertEquals(2, file.size());
            assertEquals("two", new String(readAll(file.getInputStream(file.getEntry("b.txt"))), "UTF-8"));
        }

        HashMap<String, byte[]> again = new HashMap<>();
        again.put("a.txt", new byte[]{1});
        data.put("again", again);
        assertFalse(ZipUtils.zipEntries(data, new File(tmp.getRoot(), "dup.zip").getAbsolutePath()));
    }

    private static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] b = new byte[64];
        for (int n; (n = in.read(b)) != -1; ) {
            out.write(b, 0, n);
        }
        return out.toByteArray();
    }
}
