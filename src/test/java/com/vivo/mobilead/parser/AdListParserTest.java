package com.vivo.mobilead.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.common.decrypt_string;
import com.vivo.ad.config.AdDisplayConfig;
import com.vivo.ad.config.AdInfo;
import com.vivo.mobilead.network.RequestException;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

/**
 * Job: an ad list answer parsed into AdInfo. The keys are the code's own (hidden) strings as the
 * stand-in gives them: a success answer gives one AdInfo per entry; an error code is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class AdListParserTest {
    private static final String CODE = decrypt_string.decrypt(new int[]{38865, 178, 190, 181, 180});
    private static final String DATA = decrypt_string.decrypt(new int[]{30569, 13, 8, 29, 8});
    private static final String TITLE = decrypt_string.decrypt(new int[]{59254, 6, 25, 5, 31, 2, 31, 25, 24, 63, 18});
    private static final String PRIORITY = decrypt_string.decrypt(new int[]{27665, 97, 99, 120, 114, 116});

    @Test
    public void answerBecomesAdsAndErrorCodeIsRefused() throws Exception {
        // A mode-9 ad's display material (its keys as the stand-in gives the code's hidden strings).
        JSONObject display = new JSONObject().put(decrypt_string.decrypt(new int[]{23429, 228, 242, 228, 247, 225, 205, 236, 235, 241, 213, 247, 224, 227, 236, 253}), "Watch");
        JSONObject container = new JSONObject().put(decrypt_string.decrypt(new int[]{59602, 160, 183, 165, 179, 160, 182, 134, 171, 162, 183}), 2)
                .put(decrypt_string.decrypt(new int[]{59101, 175, 184, 170, 188, 175, 185, 142, 169, 164, 177, 184, 148, 179, 187, 178}), display);
        JSONObject ad = new JSONObject().put(TITLE, "title-1").put(PRIORITY, 300)
                .put(decrypt_string.decrypt(new int[]{44210, 211, 214, 230, 203, 194, 215}), 9)
                .put(decrypt_string.decrypt(new int[]{7617, 162, 174, 175, 167, 168, 166}), new JSONObject()
                        .put(decrypt_string.decrypt(new int[]{48075, 185, 174, 188, 170, 185, 175, 136, 164, 165, 173, 162, 172}), container));
        JSONObject answer = new JSONObject().put(CODE, 1).put(DATA, new JSONArray().put(ad).put(new JSONObject()));

        @SuppressWarnings("unchecked")
        List<AdInfo> ads = (List<AdInfo>) new AdListParser(4, 1).parse(answer);
        assertEquals(2, ads.size());
        assertEquals("title-1", ads.get(0).getAdTitle());
        assertEquals(300, ads.get(0).getPriority());
        assertEquals("Watch", ((AdDisplayConfig) ads.get(0).getAdMaterial()).getTitle());

        try {
            new AdListParser(4, 1).parse(new JSONObject().put(CODE, 0));
            fail();
        } catch (RequestException expected) {
        }
        // A success code without the list is refused too.
        try {
            new AdListParser(4, 1).parse(new JSONObject().put(CODE, 1));
            fail();
        } catch (RequestException expected) {
            assertEquals(402121, expected.getErrorCode());
        }
    }

    /**
     * An ad's cache info lists each size-fit entry of its groups for the loader to preload: the
     * entry's name, the address AbstractAdLoader downloads (as it does an AdBaseInfo's name).
     */
    @Test
    public void sizeFitGroupEntryIsListedForPreload() throws Exception {
        String radius = decrypt_string.decrypt(new int[]{63885, 250, 228, 233, 249, 229});
        String padding = decrypt_string.decrypt(new int[]{46171, 51, 62, 50, 60, 51, 47});
        JSONObject entry = new JSONObject().put(decrypt_string.decrypt(new int[]{3425, 20, 19, 13}), "http://127.0.0.1/a.zip")
                .put(decrypt_string.decrypt(new int[]{36762, 248, 239, 238, 238, 245, 244, 219, 232, 255, 251}),
                        new JSONObject().put(radius, 10).put(padding, 4))
                .put(decrypt_string.decrypt(new int[]{39514, 41, 63, 54, 60, 30, 63, 60, 51, 52, 63, 27, 40, 63, 59}),
                        new JSONObject().put(radius, 20).put(padding, 8));
        JSONObject group = new JSONObject().put(decrypt_string.decrypt(new int[]{58510, 232, 226, 225, 239, 250, 194, 239,
                247, 235, 252, 205, 225, 224, 232, 231, 233, 199, 224, 232, 225, 253}), new JSONArray().put(entry));
        JSONObject cacheInfo = new JSONObject().put(decrypt_string.decrypt(new int[]{20468, 146, 152, 155, 149, 128, 184, 149,
                141, 145, 134, 189, 154, 146, 155, 135}), new JSONArray().put(group));
        JSONObject ad = new JSONObject().put(decrypt_string.decrypt(new int[]{20782, 93, 90, 87, 66, 75, 106, 79, 90, 79}), cacheInfo);

        @SuppressWarnings("unchecked")
        List<AdInfo> ads = (List<AdInfo>) new AdListParser(4, 1).parse(new JSONObject().put(CODE, 1).put(DATA, new JSONArray().put(ad)));
        assertEquals(Collections.singletonList("http://127.0.0.1/a.zip"), ads.get(0).getCacheInfo().getHighPriorityIds());
    }
}
