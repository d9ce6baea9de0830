package com.bytedance.sdk.openadsdk.core.cache4;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The fetched SDK settings as AdSettings applies them: the limit that decides which feature zones run. */
@RunWith(RobolectricTestRunner.class)
public class AdSettingsTest {
    // The settings answer's limit key, as AdSettings.loadFromJson names it.
    private static final String LIMIT_KEY = decrypt_string.decrypt(new int[]{16961, 51, 36, 48, 30, 35, 52, 40, 45, 37, 30, 46, 49, 53});

    @Before
    public void setUp() {
        SdkContext.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        // the limit the SDK has until settings name one (1: every zone runs), for the tests after this one
        AdSettings.getInstance().loadFromJson(new JSONObject().put(LIMIT_KEY, 1));
    }

    @Test
    public void limitThreeLetsEveryZoneButFiveRunAndLimitZeroNone() throws Exception {
        AdSettings settings = AdSettings.getInstance();

        settings.loadFromJson(new JSONObject().put(LIMIT_KEY, 3));
        assertTrue(settings.isWithinLimit(4));
        assertFalse(settings.isWithinLimit(5));
        assertFalse(settings.isWithinLimit(0));

        settings.loadFromJson(new JSONObject().put(LIMIT_KEY, 0));
        assertFalse(settings.isWithinLimit(4));
    }
}
