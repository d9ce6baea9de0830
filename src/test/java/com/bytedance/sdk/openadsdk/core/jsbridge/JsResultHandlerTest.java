package com.bytedance.sdk.openadsdk.core.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.bytedance.sdk.openadsdk.core.interaction2.AdDataManager.MonitorStats;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The page asks for an ad's download state by its signature: the recorded state, or a failure. */
@RunWith(RobolectricTestRunner.class)
public class JsResultHandlerTest {
    private static final String DATA_KEY = decrypt_string.decrypt(new int[]{26707, 50, 55, 12, 55, 60, 36, 61, 12, 63, 60, 50, 55, 12, 58, 55});
    private static final String CODE_KEY = decrypt_string.decrypt(new int[]{10022, 69, 73, 66, 67});

    @Test
    public void answersTheRecordedDownloadState() throws Exception {
        MonitorStats.updateStats("sig-js-result", 3, 25);

        JSONObject answer = new JsResultHandler().execute(new JSONObject().put(DATA_KEY, "sig-js-result"), null);

        assertSame(MonitorStats.getStats("sig-js-result"), answer);
        assertEquals(25, answer.getInt(decrypt_string.decrypt(new int[]{45077, 113, 122, 98, 123, 121, 122, 116, 113, 69, 103, 122, 118, 112, 102, 102, 71, 116, 97, 112})));
    }

    @Test
    public void missingSignatureOrParamsFail() throws Exception {
        assertEquals(1, new JsResultHandler().execute(new JSONObject(), null).getInt(CODE_KEY));
        assertEquals(1, JsResultHandler.parseResponse(null).getInt(CODE_KEY));
    }
}
