package com.bytedance.adsdk.ugeno.expression;

import static org.junit.Assert.assertEquals;

import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TemplateResolverTest {
    // the resolver's own (hidden) delimiters, through the same decoder the code uses
    private static final String OPEN = decrypt_string.decrypt(new int[]{46229, 177, 238});
    private static final String CLOSE = decrypt_string.decrypt(new int[]{29757, 64});

    @Test
    public void evaluatesDelimitedExpressionsThroughTheEngineParser() {
        JSONObject data = new JSONObject();
        assertEquals("a", TemplateResolver.resolve(OPEN + "2 > 1 ? 'a' : 'b'" + CLOSE, data));
        // a non-text result, a broken expression and undelimited text are handed back as written
        String number = OPEN + "1 + 2" + CLOSE;
        assertEquals(number, TemplateResolver.resolve(number, data));
        String broken = OPEN + "1 +" + CLOSE;
        assertEquals(broken, TemplateResolver.resolve(broken, data));
        assertEquals("plain", TemplateResolver.resolve("plain", data));
    }
}
