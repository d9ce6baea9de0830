package com.bytedance.sdk.openadsdk.core.frequency;

import static org.junit.Assert.assertEquals;

import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.device.StoreFactory;
import com.common.decrypt_string;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Frequency capping: each shown ad is counted in the SDK's store and read back by type. */
@RunWith(RobolectricTestRunner.class)
public class FrequencyCapManagerTest {
    /** The store is opened once per process, over the first test's context: its counts are emptied as they were found. */
    @After
    public void tearDown() {
        StoreFactory.getStore(FrequencyCapManager.getInstance().getStoreName()).clear();
    }

    @Test
    public void countsEachRecordedShowAndReadsTheCountBack() {
        SdkContext.init(RuntimeEnvironment.getApplication());
        FrequencyCapManager manager = FrequencyCapManager.getInstance();
        // types and counter keys as the strings runtime gives them
        String shownType = decrypt_string.decrypt(new int[]{27837, 213, 136, 226, 207, 216, 211, 217, 216, 207, 226, 206, 200, 222, 222, 216, 206, 206});
        String counter = decrypt_string.decrypt(new int[]{15303, 175, 242, 152, 181, 162, 169, 163, 162, 181, 152, 161, 166, 174, 171});
        assertEquals("0", manager.getCount(counter));

        manager.updateCount("slot-1", shownType);

        assertEquals("1", manager.getCount(counter));
        assertEquals("0", manager.getCount("other"));
    }
}
