package com.qq.e.comm.plugin.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import com.common.decrypt_string;
import com.qq.e.comm.managers.SdkInit;
import com.qq.e.comm.plugin.cache5.ReportTarget;
import com.qq.e.comm.plugin.config.load.ItemList;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.data.AdType;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Ad responses into the placement's ad cache: the response's ad list is parsed and served item by item. */
@RunWith(RobolectricTestRunner.class)
public class PageCacheTest {
    // the response's ad list key, as PageCache reads it
    private static final String KEY_LIST = decrypt_string.decrypt(new int[]{30162, 190, 187, 161, 166});

    private PageCache cache;

    @Before
    public void setUp() throws Exception {
        SdkInit.init(RuntimeEnvironment.getApplication(), new JSONObject());
        PluginManager.getInstance().init2(RuntimeEnvironment.getApplication(), new JSONObject());
        cache = new PageCache("pos-" + SystemClock.uptimeMillis(), new ReportTarget(), AdType.NATIVE);
        long end = System.currentTimeMillis() + 3000;
        while (!cache.isLoaded() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertTrue(cache.isLoaded());
    }

    @Test
    public void responseAdsAreCachedAndServedInOrder() throws Exception {
        JSONArray ads = new JSONArray().put(new JSONObject().put("n", 1)).put(7).put(new JSONObject().put("n", 2));
        ItemList items = cache.parseResponse(new JSONObject().put(KEY_LIST, ads).toString());
        assertEquals(2, items.getList().size());

        cache.replaceItems(items);
        assertEquals(2, cache.size());
        assertEquals(1, cache.pollNext(null).getData().optInt("n"));
    }

    @Test
    public void unreadableResponsesGiveNoAds() throws Exception {
        assertEquals(0, cache.parseResponse("").getList().size());
        assertEquals(0, cache.parseResponse("not json").getList().size());
        assertEquals(0, cache.parseResponse(new JSONObject().put(KEY_LIST, new JSONArray()).toString()).getList().size());
    }
}
