package com.qq.e.comm.plugin.bidding.auction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdItem;
import com.qq.e.comm.plugin.adconfig.AdSlot;
import com.qq.e.comm.plugin.adconfig.LoadResult;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Mediation auctions over one slot: the bidders' best price is the waterfall's floor, and the
 * higher of the bid winner and the waterfall winner is handed to the ad format.
 */
@RunWith(RobolectricTestRunner.class)
public class AuctionTest {
    // the slot and item JSON keys, as AdSlot and AdItem read them
    private static final String KEY_WATERFALL = decrypt_string.decrypt(new int[]{17014, 1, 23, 2, 19, 4, 16, 23, 26, 26, 41, 21, 25, 24, 16, 31, 17});
    private static final String KEY_BIDDERS = decrypt_string.decrypt(new int[]{38883, 129, 138, 135, 135, 138, 141, 132, 188, 128, 140, 141, 133, 138, 132});
    private static final String KEY_WATERFALL_TIMEOUT = decrypt_string.decrypt(new int[]{46890, 70, 75, 83, 79, 88, 117, 94, 67, 71, 79, 69, 95, 94});
    private static final String KEY_BID_TIMEOUT = decrypt_string.decrypt(new int[]{39601, 211, 216, 213, 213, 216, 223, 214, 238, 197, 216, 220, 212, 222, 196, 197});
    private static final String KEY_NAME = decrypt_string.decrypt(new int[]{4914, 92, 83, 95, 87});
    private static final String KEY_SCORE = decrypt_string.decrypt(new int[]{407, 231, 229, 254, 244, 242});

    private final List<String> requested = new ArrayList<String>();
    private String winner;
    private AdItem winnerItem;
    private int results;

    private static JSONObject item(String name, int score) throws Exception {
        return new JSONObject().put(KEY_NAME, name).put(KEY_SCORE, score);
    }

    private static AdSlot slot(JSONArray waterfall, JSONArray bidders) throws Exception {
        return new AdSlot(new JSONObject().put(KEY_WATERFALL, waterfall).put(KEY_BIDDERS, bidders)
                .put(KEY_WATERFALL_TIMEOUT, 60000).put(KEY_BID_TIMEOUT, 60000));
    }

    private AuctionListener<String> listener() {
        return new AuctionListener<String>() {
            @Override
            public String bid(AdItem item) {
                return "ad-" + item.getName();
            }

            @Override
            public void onAdExposed(String ad, int cookie) {
                requested.add(ad);
            }

            @Override
            public void onAdError(String ad, int code, String message) {
            }

            @Override
            public void notifyResult(String result, AdItem item, List<AdItem> losers, AdItem runnerUp) {
                results++;
                winner = result;
                winnerItem = item;
            }
        };
    }

    private static LoadResult<String> loaded(String ad, int price) {
        LoadResult<String> result = new LoadResult<String>();
        result.setAd(ad);
        result.setStatus(3);
        result.setPrice(price);
        return result;
    }

    /** Parallel: the waterfall waits for the bids; its items under the best bid are not tried. */
    @Test
    public void parallelBidWinnerBeatsWaterfallUnderItsFloor() throws Exception {
        AuctionBase<String> auction = new ParallelAuction<String>(slot(
                new JSONArray().put(item("w", 30)),
                new JSONArray().put(item("a", 0)).put(item("b", 0))), listener());
        auction.start();
        assertEquals(2, requested.size());
        auction.applyConfig(loaded("ad-a", 50));
        assertEquals(0, results);
        auction.applyConfig(loaded("ad-b", 80));
        assertEquals(1, results);
        assertEquals("ad-b", winner);
        assertEquals("b", winnerItem.getName());
        assertEquals(2, requested.size());
    }

    /** Serial: all chains run at once; a waterfall ad scoring above the best bid wins. */
    @Test
    public void serialWaterfallWinnerBeatsLowerBid() throws Exception {
        AuctionBase<String> auction = new SerialAuction<String>(slot(
                new JSONArray().put(item("w", 100)),
                new JSONArray().put(item("a", 0))), listener());
        auction.start();
        assertEquals(2, requested.size());
        auction.applyConfig(loaded("ad-a", 50));
        assertEquals(0, results);
        auction.applyConfig(loaded("ad-w", 0));
        assertEquals(1, results);
        assertEquals("ad-w", winner);
        assertEquals("w", winnerItem.getName());
    }

    /** No bid and no waterfall ad: the format is told there is no winner. */
    @Test
    public void serialWithoutAnyAdHasNoWinner() throws Exception {
        AuctionBase<String> auction = new SerialAuction<String>(slot(new JSONArray(), new JSONArray()), listener());
        auction.start();
        assertEquals(1, results);
        assertNull(winner);
    }
}
