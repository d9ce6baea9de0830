package com.bytedance.sdk.openadsdk.core.cache4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.model.ParsedResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Request bodies without the security library: sent as plain JSON, with no crypto headers. */
@RunWith(RobolectricTestRunner.class)
public class ResponseParserTest {
    @Test
    public void plainBodyKeepsItsJsonAndGetsNoCryptoHeaders() throws Exception {
        SdkContext.init(RuntimeEnvironment.getApplication());
        String body = "{\"ad_slot\":\"901\"}";

        ParsedResponse parsed = ResponseParser.getInstance().parse(body);

        assertEquals("901", parsed.getJson().getString("ad_slot"));
        assertNull(parsed.getBytes());
        assertTrue(parsed.getHeaders().isEmpty());
        assertEquals(3, (int) ResponseParser.getInstance().loadResponse(body, true).first);
    }

    @Test
    public void textThatIsNoJsonStillGivesABody() {
        SdkContext.init(RuntimeEnvironment.getApplication());

        ParsedResponse parsed = ResponseParser.getInstance().parseTextResponse("not json");

        assertTrue(parsed.getHeaders().isEmpty());
        assertEquals(2, parsed.getJson().length());
    }
}
