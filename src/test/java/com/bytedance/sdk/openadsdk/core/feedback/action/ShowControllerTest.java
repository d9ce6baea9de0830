package com.bytedance.sdk.openadsdk.core.feedback.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.LinkInfo;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** The live room link's info: the time left after the live reward, in whole seconds, or none. */
@RunWith(RobolectricTestRunner.class)
public class ShowControllerTest {
    private static final String DISPLAY = decrypt_string.decrypt(new int[]{59661, 127, 104, 122, 108, 127, 105, 82, 97, 100, 123, 104});
    private static final String TYPE = decrypt_string.decrypt(new int[]{18362, 200, 223, 205, 219, 200, 222, 229, 214, 211, 204, 223, 229, 206, 195, 202, 223});
    private static final String NO_TIME = decrypt_string.decrypt(new int[]{33540, 101, 96, 91, 119, 104, 107, 112, 91, 112, 125, 116, 97});
    private static final String SECONDS = decrypt_string.decrypt(new int[]{15812, 167, 171, 177, 170, 176, 155, 160, 171, 179, 170, 155, 176, 173, 169, 161});

    private static LinkInfo fill(long duration, int type, Map<String, Object> extras) throws Exception {
        AdModel ad = new AdModel(new JSONObject()
                .put("anim_info", new JSONObject().put(DISPLAY, new JSONObject().put(TYPE, type)))
                .put("statistics_info", new JSONObject().put("duration", duration)
                        .put("first_json", "{}").put("second_json", "{}")));
        new ShowController(new AdSession()).fillLinkInfo(ad, extras);
        return ad.getStatisticsInfo();
    }

    @Test
    public void timeLeftAfterTheRewardInSeconds() throws Exception {
        Map<String, Object> extras = new HashMap<>();
        LinkInfo info = fill(TTAdConstant.LIVE_REWARD_TIME + 4999, 2, extras);
        assertFalse(new JSONObject(info.getFirstJson()).has(NO_TIME));
        assertEquals(4, new JSONObject(info.getSecondJson()).getLong(SECONDS));
        assertEquals(1, extras.size());
    }

    @Test
    public void noTimeLeftOrTypeOneMarksTheFirstInfo() throws Exception {
        LinkInfo info = fill(0, 2, new HashMap<>());
        assertEquals(-1, new JSONObject(info.getFirstJson()).getInt(NO_TIME));
        assertEquals(0, new JSONObject(info.getSecondJson()).getLong(SECONDS));

        info = fill(TTAdConstant.LIVE_REWARD_TIME + 9000, 1, new HashMap<>());
        assertEquals(-1, new JSONObject(info.getFirstJson()).getInt(NO_TIME));
        assertEquals(9, new JSONObject(info.getSecondJson()).getLong(SECONDS));
    }
}
