package com.bytedance.sdk.openadsdk.core.device;

import static org.junit.Assert.assertEquals;

import com.common.decrypt_string;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The signed timestamp check: a value it cannot read is invalid. */
@RunWith(RobolectricTestRunner.class)
public class DeviceReporterTest {
    /** The separator between the timestamp's fields, as checkTimestamp splits them. */
    private static final String SEP = decrypt_string.decrypt(new int[]{54542, 81});

    @Test
    public void aTimestampWithANonNumericFieldIsInvalid() {
        assertEquals(DeviceReporter.resultInvalid, DeviceReporter.checkTimestamp("late" + SEP + "1000" + SEP + "hash"));
        assertEquals(DeviceReporter.resultInvalid, DeviceReporter.checkTimestamp("1500" + SEP + "soon" + SEP + "hash"));
    }
}
