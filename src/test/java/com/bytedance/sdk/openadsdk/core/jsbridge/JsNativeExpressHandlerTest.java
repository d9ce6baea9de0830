package com.bytedance.sdk.openadsdk.core.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The express template asks for the ad's data and gets only the fields it lists, beside the fixed ones. */
@RunWith(RobolectricTestRunner.class)
public class JsNativeExpressHandlerTest {
    private static final String FIELDS = decrypt_string.decrypt(new int[]{44319, 116, 122, 102, 108});
    private static final String FIXED = decrypt_string.decrypt(new int[]{54426, 226, 219, 254, 211, 244, 252, 245});

    @Test
    public void templateGetsTheFieldsItListsAndTheFixedOnes() throws Exception {
        JSONObject ad = new JSONObject().put("title", "T").put("secret", "S").put(FIXED, "base");
        JsNativeExpressHandler handler = new JsNativeExpressHandler(ad);

        JSONObject answer = handler.execute(new JSONObject().put(FIELDS, new JSONArray().put("title").put("absent")), null);
        assertEquals("T", answer.getString("title"));
        assertEquals("base", answer.getString(FIXED));
        assertFalse(answer.has("secret"));
        assertFalse(answer.has("absent"));

        // A request that lists no fields gets the whole ad, as registered (later changes show).
        ad.put("late", 1);
        assertSame(ad, handler.execute(new JSONObject(), null));
        assertSame(ad, handler.execute(null, null));
    }
}
