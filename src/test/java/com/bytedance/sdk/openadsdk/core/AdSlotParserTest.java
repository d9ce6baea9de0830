package com.bytedance.sdk.openadsdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.bytedance.sdk.openadsdk.model.ad.slot.AdMaterial;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The ad server's answer as every ad load reads it: its ads for the slot, or why there are none. */
@RunWith(RobolectricTestRunner.class)
public class AdSlotParserTest {
    @Test
    public void answerGivesItsAdsForTheSlotOrItsError() throws Exception {
        AdMaterial slot = new AdMaterial(new JSONObject().put("code_id", "901"));
        JSONObject answer = new JSONObject().put("status_code", 0)
                .put("ads", new JSONArray().put(new JSONObject().put("ad_id", "a")).put(new JSONObject().put("ad_id", "b")));

        AdSlotParser.ParseResult ok = AdSlotParser.ParseResult.parse(answer, slot, "req-1");
        assertEquals(2, ok.response.getAds().size());
        assertEquals("a", ok.response.getAdModel().getAdId());
        assertSame(slot, ok.response.getAds().get(1).getMaterial());
        assertEquals("req-1", ok.response.getAds().get(1).getRequestId());
        JSONObject named = new JSONObject().put("status_code", 0).put("request_id", "server-id")
                .put("ads", new JSONArray().put(new JSONObject().put("ad_id", "c")));
        assertEquals("server-id", AdSlotParser.ParseResult.parse(named, slot, "req-1").response.getAdModel().getRequestId());

        AdSlotParser.ParseResult refused = AdSlotParser.ParseResult.parse(
                new JSONObject().put("status_code", 40001).put("message", "no fill"), slot, null);
        assertNull(refused.response);
        assertEquals(40001, refused.errorCode);
        assertEquals("no fill", refused.errorMessage);

        AdSlotParser.ParseResult empty = AdSlotParser.ParseResult.parse(new JSONObject().put("status_code", 0), slot, null);
        assertNull(empty.response);
        assertEquals(-3, empty.errorCode);
        assertEquals(-1, AdSlotParser.ParseResult.parse(null, slot, null).errorCode);
    }
}
