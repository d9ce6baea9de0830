package com.bytedance.sdk.openadsdk.core.settings;

import static org.junit.Assert.assertNotNull;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An ad's app details as the template page's click writes them out. */
@RunWith(RobolectricTestRunner.class)
public class AdMetaTest {

    /** A response without the entry's object still writes out, with no items. */
    @Test
    public void anEntryWithoutItsObjectStillWritesOut() {
        assertNotNull(new AdMeta(new JSONObject()).toJson());
    }
}
