package com.tencent.turingfd.sdk.ams.au;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/**
 * The tagged serializer: a record written and read back.
 */
@RunWith(RobolectricTestRunner.class)
public class TaggedRecordTest {

    @Test
    public void recordWrittenIsReadBack() {
        Apricot record = new Apricot();
        record.version = 300;
        record.flag = 0;
        record.count = 70000;
        record.mode = -5;
        record.name = "name";
        record.token = new String(new char[300]).replace('\0', 't');
        record.payload = new byte[]{1, 2, 3};
        record.sequence = 9;
        record.extras = new HashMap<>();
        record.extras.put("k", "v");
        record.extraLabels = new HashMap<>();
        Draco draco = new Draco(16);
        record.writeTo(draco);

        Apricot copy = new Apricot();
        copy.readFrom(new Dorado(draco.toByteArray()));
        assertEquals(300, copy.version);
        assertEquals(0, copy.flag);
        assertEquals(70000, copy.count);
        assertEquals(-5, copy.mode);
        assertEquals("name", copy.name);
        assertEquals(record.token, copy.token);
        assertArrayEquals(new byte[]{1, 2, 3}, copy.payload);
        assertEquals(9, copy.sequence);
        assertEquals("v", copy.extras.get("k"));
        assertEquals(0, copy.extraLabels.size());
    }

    @Test(expected = RuntimeException.class)
    public void missingRequiredFieldFails() {
        Draco draco = new Draco(8);
        draco.writeInt(1, 1);
        new Apricot().readFrom(new Dorado(draco.toByteArray()));
    }
}
