/*
 * Collects bid parameters for a list of ad items on ThreadUtil's shared cached pool. collectBids
 * resets each item and sets error code 2, builds its JSON bid parameters and indexes the item by
 * type. It then passes the array and map to the callback from the pool thread. Building parameters
 * creates the item's adapter by reflection twice per item, once for the bidder token and once for
 * the SDK version. Failures there are logged and give an empty token object or a fallback version
 * string, and collection goes on.
 */
package com.qq.e.comm.plugin.bidding;

import android.content.Context;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.adconfig.AdItem;
import com.qq.ads.comm.plugin.util.JsonWrapper;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.ads.comm.plugin.util.ThreadUtil;
import com.qq.e.mediation.interfaces.IS2SAdapter;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class S2SBidHelper {
    public interface BidCallback {
        void onBidsCollected(JSONArray bids, Map<Integer, AdItem> adItemMap);
    }

    /**
     * A null or empty list still calls back with an empty array and an empty map, so callers
     * always get their callback.
     */
    static void collectBids(final List<AdItem> ads, final BidCallback callback) {
        ThreadUtil.sharedCachedPool.execute(new Runnable() {
            @Override
            public void run() {
                Map<Integer, AdItem> adItemMap = new HashMap<Integer, AdItem>();
                if (ads == null || ads.size() == 0) {
                    callback.onBidsCollected(new JSONArray(), adItemMap);
                    return;
                }
                JSONArray array = new JSONArray();
                for (AdItem adItem : ads) {
                    adItem.reset();
                    adItem.setErrorCode(2);
                    array.put(buildBidParams(adItem));
                    // The map is keyed by type. If two items share a type, the later one replaces
                    // the earlier in the map while both keep entries in the array.
                    adItemMap.put(adItem.getType(), adItem);
                }
                callback.onBidsCollected(array, adItemMap);
            }
        });
    }

    /**
     * Any exception from creating the adapter or asking it for its version is logged and turned
     * into a fixed fallback string, so one broken adapter does not stop the bid list.
     */
    private static String getSdkVersion(AdItem adItem) {
        try {
            IS2SAdapter adapter = createAdapter(adItem);
            return adapter.getSDKVersion();
        } catch (Exception e) {
            Logger.error(decrypt_string.decrypt(new int[] { 28794, 56, 19, 30, 30, 31, 8, 46, 21, 17, 31, 20,
                    42, 8, 21, 12, 19, 30, 31, 8, 60, 27, 25, 14, 21, 8, 3 }),
                    decrypt_string.decrypt(new int[] { 7704, 127, 125, 108, 89, 124, 118, 75, 92, 83, 78, 125,
                            106, 107, 113, 119, 118, 56, 125, 106, 106, 119, 106 }), e);
            return decrypt_string.decrypt(new int[] { 28895 });
        }
    }

    /**
     * The landing URL is used as the adapter class name. The class must implement IS2SAdapter and
     * declare a (Context, String, String, String) constructor, which receives the plugin context,
     * content, title and ad source. Reflection exceptions propagate to the two callers, which
     * catch them.
     */
    private static IS2SAdapter createAdapter(AdItem adItem) throws
            ClassNotFoundException, NoSuchMethodException, IllegalAccessException,
            InvocationTargetException, InstantiationException {
        Constructor<? extends IS2SAdapter> constructor = Class.forName(adItem.getLandingUrl()).asSubclass(IS2SAdapter.class).getDeclaredConstructor(Context.class,
                String.class, String.class, String.class);
        return (IS2SAdapter) constructor.newInstance(PluginManager.getInstance().getContext(), adItem.getContent(), adItem.getTitle(), adItem.getAdSource());
    }

    /**
     * Starts from the bidder-token object and adds type, content, title and SDK version. A failed
     * token lookup therefore only leaves the token field out.
     */
    private static JSONObject buildBidParams(AdItem adItem) {
        JsonWrapper params = new JsonWrapper(buildBidderToken(adItem));
        params
                .put(decrypt_string.decrypt(new int[] { 39434, 107, 110, 100, 111, 126, 85, 99, 110 }), adItem.getType())
                .put(decrypt_string.decrypt(new int[] { 21515, 106, 123, 123, 84, 98, 111 }), adItem.getContent())
                .put(decrypt_string.decrypt(new int[] { 31728, 128, 156, 145, 147, 149, 157, 149, 158, 132, 175, 153, 148 }), adItem.getTitle())
                .put(decrypt_string.decrypt(new int[] { 58900, 117, 112, 122, 103, 112, 127, 75, 98, 113, 102, 103, 125, 123, 122 }),
                        getSdkVersion(adItem));
        // The ad-source string is wrapped as JSON, and one field is copied under the same key.
        // optString gives an empty string when that field is absent.
        JSONObject json = new JsonWrapper(adItem.getAdSource()).getJson();
        params.put(decrypt_string.decrypt(new int[] { 54337, 32, 52, 34, 53, 40, 46, 47, 30, 43, 50, 46, 47 }),
                json.optString(decrypt_string.decrypt(new int[] { 54337, 32, 52, 34, 53, 40, 46, 47, 30, 43, 50, 46, 47 })));
        return params.getJson();
    }

    /**
     * On any failure the object stays empty rather than null, so buildBidParams can always wrap
     * it.
     */
    private static JSONObject buildBidderToken(AdItem adItem) {
        JSONObject bidderTokenParams = new JSONObject();
        try {
            bidderTokenParams.put(decrypt_string.decrypt(new int[] { 18675, 135, 156, 152, 150, 157 }),
                    createAdapter(adItem).getBidderToken(PluginManager.getInstance().getContext()));
        } catch (Exception e) {
            Logger.error(decrypt_string.decrypt(new int[] { 23173, 199, 236, 225, 225, 224, 247, 209, 234, 238, 224, 235, 213,
                    247, 234, 243, 236, 225, 224, 247, 195, 228, 230, 241, 234, 247, 252 }),
                    decrypt_string.decrypt(new int[] { 19076, 227, 225, 240, 208, 235, 239, 225, 234, 164, 225, 246, 246,
                            235, 246 }), e);
        }
        return bidderTokenParams;
    }
}
