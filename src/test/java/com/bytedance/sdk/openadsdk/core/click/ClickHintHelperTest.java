package com.bytedance.sdk.openadsdk.core.click;

import static org.junit.Assert.assertEquals;

import com.bytedance.sdk.openadsdk.core.AdModelParser;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The click type an ad's download controller gets: from its click mode and target. */
@RunWith(RobolectricTestRunner.class)
public class ClickHintHelperTest {
    private static int clickType(int mode, int target) throws Exception {
        return ClickHintHelper.getClickType(AdModelParser.parse(
                new JSONObject().put("click_mode", mode).put("click_target", target)));
    }

    @Test
    public void clickTypeFollowsModeAndTarget() throws Exception {
        assertEquals(0, ClickHintHelper.getClickType(null));
        assertEquals(0, clickType(0, 2));
        assertEquals(1, clickType(1, 0));
        // Target 1 without the app's full compliance details falls back to 1.
        assertEquals(1, clickType(1, 1));
        assertEquals(2, clickType(1, 2));
        assertEquals(1, clickType(1, 7));
    }
}
