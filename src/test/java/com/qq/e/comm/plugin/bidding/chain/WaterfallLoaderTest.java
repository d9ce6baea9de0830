package com.qq.e.comm.plugin.bidding.chain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdItem;
import com.qq.e.comm.plugin.adconfig.LoadResult;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Mediation waterfall: items are tried in order until one wins; a floor item ends it unloaded. */
@RunWith(RobolectricTestRunner.class)
public class WaterfallLoaderTest {
    // the item JSON's score key, as AdItem reads it
    private static final String KEY_SCORE = decrypt_string.decrypt(new int[]{407, 231, 229, 254, 244, 242});

    private final List<String> requested = new ArrayList<String>();
    private String loadedAd;
    private AdItem loadedItem;
    private boolean finished;

    private static int order;

    private static AdItem item(String name, int score) throws Exception {
        AdItem item = new AdItem(new JSONObject().put(KEY_SCORE, score), name, false, 0, 0);
        item.setWeight(order++);
        return item;
    }

    private WaterfallLoader<String> loader(List<AdItem> items) {
        return new WaterfallLoader<String>(items, 60000, 1, new ChainCallback<String>() {
            @Override
            public String chooseItem(AdItem item) {
                return "ad-" + item.getPosId();
            }

            @Override
            public void reportProgress(String ad, int index) {
                requested.add(ad);
            }

            @Override
            public void onLoaded(AbstractLoader<String> chain, String ad, AdItem item) {
                finished = true;
                loadedAd = ad;
                loadedItem = item;
            }

            @Override
            public void complete(boolean shown) {
            }

            @Override
            public void reportError(String ad, int type, String slotName) {
            }
        });
    }

    private static LoadResult<String> result(String ad, int status) {
        LoadResult<String> result = new LoadResult<String>();
        result.setAd(ad);
        result.setStatus(status);
        return result;
    }

    @Test
    public void firstWinnerEndsTheWaterfall() throws Exception {
        AdItem a = item("a", 30);
        AdItem b = item("b", 20);
        AdItem c = item("c", 10);
        WaterfallLoader<String> chain = loader(Arrays.asList(a, b, c));
        chain.start();
        assertEquals(Arrays.asList("ad-a"), requested);

        chain.onItemLoaded(result("ad-a", 0));
        assertEquals(Arrays.asList("ad-a", "ad-b"), requested);

        chain.onItemLoaded(result("ad-b", 3));
        assertEquals("ad-b", loadedAd);
        assertSame(b, loadedItem);
        assertEquals(Arrays.asList("ad-a", "ad-b"), requested);
    }

    @Test
    public void floorItemStopsWithoutLoading() throws Exception {
        WaterfallLoader<String> chain = loader(Arrays.asList(item("a", 30), item("b", 5)));
        chain.configure(10, false);
        chain.start();
        chain.onItemLoaded(result("ad-a", 0));
        assertEquals(Arrays.asList("ad-a"), requested);
        assertEquals(true, finished);
        assertNull(loadedAd);
        assertEquals("b", chain.getCurrentItem().getPosId());
    }
}
