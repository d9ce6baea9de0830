/*
 * Collects per-ad report data and sends numbered ad events through ReportManager. cacheAdData
 * builds a JSON parameter set from an AdItem and stores it, together with the item's placement id,
 * in idByName under the ad object's hash code. reportLoaded, reportLoadedWithTime, reportOnShow
 * and reportOnExpose later look that entry up by hash code and send it as events 1230001, 1230000,
 * 1230003 and 1230004. cacheAdData must therefore run for an object before those calls, or they
 * only log and return. reportAdEvent and reportWithStatus also copy one field from the cached
 * entry. registerExtra/getExtras and registerId/getId keep two separate string-keyed lookups, and
 * all three maps are static HashMaps shared by every caller.
 */
package com.qq.e.comm.plugin.adreport;

import android.text.TextUtils;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.adevent.ADEvent;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.data.AdType;
import com.qq.e.comm.plugin.adconfig.AdItem;
import com.qq.e.comm.plugin.cache5.EventRecord;
import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.cache5.ReportParams;
import com.qq.e.comm.plugin.cache5.ReportTarget;
import com.qq.ads.comm.plugin.util.JsonWrapper;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.e.comm.util.GDTLogger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdEventReporter {
    // Report parameters and placement id, keyed by the ad object's hash code
    private static final Map<Integer, Pair<JSONObject, String>> idByName = new HashMap<Integer, Pair<JSONObject, String>>();
    /**
     * Maps a posId to the (cus, extData) pair given to registerExtra; getExtras reads it back, and
     * a later registration for the same posId replaces the earlier pair.
     */
    private static final Map<String, Pair<String, String>> extraMap = new HashMap<String, Pair<String, String>>();
    /**
     * Maps a posId to the int given to registerId; empty posIds are never stored here.
     */
    private static final Map<String, Integer> idMap = new HashMap<>();

    /**
     * Returns null rather than a default when nothing was registered for pluginName, so a caller
     * unboxing the result to int would get a NullPointerException.
     */
    public static Integer getId(String pluginName) {
        return idMap.get(pluginName);
    }

    /**
     * Wraps the JSON cached by cacheAdData for this hash code and sends it as event 1230001 for
     * the cached placement id; with no cached entry it logs and sends nothing.
     */
    static void reportLoaded(int adReqHashCode) {
        Pair<JSONObject, String> pair = idByName.get(adReqHashCode);
        if (pair == null) {
            Logger.log(decrypt_string.decrypt(new int[]{5298, 255, 225, 246, 249, 146, 224, 215, 194, 221, 192, 198, 231, 198, 219, 222, 146, 192, 215, 194, 221, 192, 198, 241, 222, 219, 209, 217, 146, 215, 192, 192, 221, 192, 146, 194, 211, 219, 192, 146, 143, 143, 146, 220, 199, 222, 222}));
            return;
        }
        reportEvent(1230001, new ReportParams(pair.first), pair.second);
    }

    /**
     * Same lookup as reportLoaded, but it adds loadedTime under one extra key before sending event
     * 1230000; the value is passed on unchanged, so its unit is whatever the caller measured.
     */
    static void reportLoadedWithTime(int adReqHashCode, long loadedTime) {
        Pair<JSONObject, String> pair = idByName.get(adReqHashCode);
        if (pair == null) {
            Logger.log(decrypt_string.decrypt(new int[]{49342, 243, 237, 250, 245, 158, 236, 219, 206, 209, 204, 202, 235, 202, 215, 210, 158, 204, 219, 206, 209, 204, 202, 247, 211, 206, 158, 219, 204, 204, 209, 204, 158, 206, 223, 215, 204, 158, 131, 131, 158, 208, 203, 210, 210}));
            return;
        }
        ReportParams params = new ReportParams(pair.first);
        params.put(decrypt_string.decrypt(new int[]{47080, 141, 144, 152, 135, 155, 141, 172, 157, 154, 137, 156, 129, 135, 134}), loadedTime);
        reportEvent(1230000, params, pair.second);
    }

    /**
     * Shared send path: logs the id and params, builds an EventRecord for the id targeted at
     * posId, attaches the params and hands the record to ReportManager.reportEvent with the flag
     * set to true.
     */
    private static void reportEvent(int id, ReportParams params, String posId) {
        Logger.log(decrypt_string.decrypt(new int[]{42098, 63, 33, 54, 57, 82, 32, 23, 2, 29, 0, 6, 39, 6, 27, 30, 82, 0, 23, 2, 29, 0, 6, 72, 82}) + id + decrypt_string.decrypt(new int[]{47857, 221, 209, 148, 137, 133, 131, 144, 203, 209}) + params);
        EventRecord record = new EventRecord(id);
        record.setTarget(new ReportTarget().setPosId(posId));
        record.setParams(params);
        ReportManager.reportEvent(record, true);
    }

    /**
     * Reads params 0 to 3 of the ADEvent as strings. Param 0 becomes the target's posId, and
     * params 1 to 3 plus the posId argument go into the params. All steps sit in one try, so a
     * failure at any step logs and leaves the later params unset, but the report is still sent.
     */
    public static void reportAdEvent(ADEvent adEvent, String posId, AdType adType, Object adReq) {
        String key = decrypt_string.decrypt(new int[]{62473, 104, 109, 103, 108, 125, 86, 96, 109});
        String extra = null;

        ReportParams params = new ReportParams();
        try {
            extra = adEvent.getParam(0, String.class);
            params.put(decrypt_string.decrypt(new int[]{25301, 180, 165, 165, 188, 177}), adEvent.getParam(1, String.class));
            params.put(decrypt_string.decrypt(new int[]{24324, 118, 97, 117, 113, 97, 119, 112, 91, 109, 96}), adEvent.getParam(2, String.class));
            params.put(decrypt_string.decrypt(new int[]{49942, 119, 102, 102, 73, 120, 119, 123, 115}), adEvent.getParam(3, String.class));
            params.put(decrypt_string.decrypt(new int[]{58685, 80, 98, 77, 82, 78, 84, 89}), posId);
            // Throws if adReq is null or has no cached entry; the catch below absorbs it, and the
            // report then goes out without this field.
            params.put(key, idByName.get(adReq.hashCode()).first.optString(key));
        } catch (Exception e) {
            Logger.logThrowable(decrypt_string.decrypt(new int[]{44330, 10, 94, 66, 88, 69, 93, 10, 79, 82, 73, 79, 90, 94, 67, 69, 68}), e);
        }
        // The target uses the event's param 0, not the posId argument, and extra stays null if
        // reading param 0 failed.
        ReportTarget target = new ReportTarget().setPosId(extra).setAdType(adType);
        int type = 0;
        // Maps event types 401 to 406 onto ids 1143001 to 1143006 (for example, 403 becomes
        // 1143003); any other type returns without reporting, even though the params were already
        // built.
        switch (adEvent.getType()) {
            case 401:
                type = 1143001;
                break;
            case 402:
                type = 1143002;
                break;
            case 403:
                type = 1143003;
                break;
            case 404:
                type = 1143004;
                break;
            case 405:
                type = 1143005;
                break;
            case 406:
                type = 1143006;
                break;
            default:
                return;
        }
        ReportManager.report(type, target, null, null, params);
    }

    /**
     * Uses status directly as the report id. A null adObj returns early; a missing cache entry
     * throws inside the try, is logged, and the report is still sent without the key.
     */
    public static void reportWithStatus(Object adObj, int status) {
        String key = decrypt_string.decrypt(new int[]{10058, 43, 46, 36, 47, 62, 21, 35, 46});
        if (adObj == null) {
            return;
        }
        ReportParams params = new ReportParams();
        try {
            params.put(key, idByName.get(adObj.hashCode()).first.optString(key));
        } catch (Exception e) {
            Logger.logThrowable(decrypt_string.decrypt(new int[]{16338, 242, 166, 186, 160, 189, 165, 242, 183, 170, 177, 183, 162, 166, 187, 189, 188}), e);
        }
        ReportManager.report(status, null, null, null, params);
    }


    /**
     * Snapshots an AdItem's report fields into JSON and stores it with item.getPosId() under
     * adObj.hashCode(). A later call for an object with the same hash code replaces the entry, so
     * two distinct objects with equal hash codes share one entry. A null adObj or item only logs.
     */
    static void cacheAdData(Object adObj, AdItem item, String posId, int index) {
        if (adObj != null && item != null) {
            String placementId = item.getPosId();
            ReportParams params = new ReportParams();
            // item.getPosId() goes into the params and also becomes the pair's second value, which
            // later reports use as their target; the posId argument is stored separately under its
            // own key.
            params.put(decrypt_string.decrypt(new int[]{39723, 70, 78, 79, 66, 74, 95, 66, 68, 69, 116, 66, 79}), item.getPosId())
                    .put(decrypt_string.decrypt(new int[]{5142, 119, 114, 120, 115, 98, 73, 127, 114}), item.getType())
                    .put(decrypt_string.decrypt(new int[]{21412, 212, 200, 197, 199, 193, 201, 193, 202, 208, 251, 205, 192}), item.getTitle());
            params.put(decrypt_string.decrypt(new int[]{9585, 23, 29, 30, 6, 46, 22, 3, 30, 4, 1, 46, 24, 21}), item.getIndex());
            params.put(decrypt_string.decrypt(new int[]{40224, 84, 82, 65, 67, 69, 127, 73, 68}), posId);
            params.put(decrypt_string.decrypt(new int[]{15203, 19, 17, 10, 0, 6}), item.getScore());
            // When bidding applies, the normal price key gets -1 and the bid price its own key,
            // and priceKey is switched so that the shared put below stores getBidType() under a
            // second key. For example, a bidding item with bid price 500 and bid type 2 yields -1,
            // 500 and 2. Otherwise getPrice() goes under the normal key.
            boolean bidding = shouldUseBidding(placementId, item);
            String priceKey = decrypt_string.decrypt(new int[]{28705, 68, 66, 81, 76});
            Integer price;
            if (bidding) {
                params.put(priceKey, -1);
                params.put(decrypt_string.decrypt(new int[]{49934, 108, 126, 105}), item.getBidPrice());
                price = item.getBidType();
                priceKey = decrypt_string.decrypt(new int[]{52078, 23, 11, 13, 30, 3});
            } else {
                price = item.getPrice();
            }
            params.put(priceKey, price);
            params.put(decrypt_string.decrypt(new int[]{3880, 90, 77, 89, 93, 77, 91, 92, 119, 65, 76}), item.getRequestId());
            params.put(decrypt_string.decrypt(new int[]{44230, 163, 190, 182, 153, 161, 180, 169, 179, 182, 153, 175, 162}), index);
            // Parses the item's ad source through JsonWrapper and copies only one field; optString
            // returns its default instead of throwing when the field is absent.
            JSONObject extJson = new JsonWrapper(item.getAdSource()).getJson();
            String extKey = decrypt_string.decrypt(new int[]{11089, 35, 52, 33, 62, 35, 37, 14, 59, 34, 62, 63});
            params.put(extKey, extJson.optString(extKey));
            // Converted once here; every later report for this object wraps this stored
            // JSONObject.
            JSONObject object = params.toJson();
            AdEventReporter.idByName.put(adObj.hashCode(), new Pair<JSONObject, String>(object, placementId));
        } else {
            Logger.logWithPrefix(decrypt_string.decrypt(new int[]{29845, 216, 198, 209, 222, 181, 199, 240, 229, 250, 231, 225, 192, 225, 252, 249, 181}), decrypt_string.decrypt(new int[]{41509, 87, 64, 70, 74, 87, 65, 96, 83, 64, 75, 81, 96, 93, 81, 87, 68, 5, 68, 65, 68, 85, 81, 64, 87, 5, 24, 5}) + adObj + decrypt_string.decrypt(new int[]{58359, 219, 215, 148, 152, 153, 145, 158, 144, 215, 202, 215}) + adObj);
        }
    }

    /**
     * Ignores and logs a null or empty posId; otherwise it stores or replaces the id for that
     * posId.
     */
    public static void registerId(String posId, int id) {
        if (TextUtils.isEmpty(posId)) {
            GDTLogger.d(decrypt_string.decrypt(new int[]{19440, 189, 163, 180, 187, 208, 162, 149, 128, 159, 130, 132, 165, 132, 153, 156, 208, 208, 130, 149, 147, 159, 130, 148, 178, 153, 148, 148, 153, 158, 151, 177, 148, 145, 128, 132, 149, 130, 181, 136, 128, 183, 130, 159, 133, 128, 185, 148, 202}));
            return;
        }
        idMap.put(posId, id);
    }

    /**
     * Logs all three values and replaces any earlier pair. Unlike registerId, it performs no empty
     * check on posId.
     */
    static void registerExtra(String posId, String cus, String extData) {
        Logger.log(decrypt_string.decrypt(new int[]{14321, 188, 162, 181, 186, 209, 163, 148, 129, 158, 131, 133, 164, 133, 152, 157, 209, 131, 148, 146, 158, 131, 149, 182, 181, 165, 176, 149, 144, 129, 133, 148, 131, 180, 137, 129, 158, 130, 148, 161, 144, 131, 144, 156, 209, 129, 158, 130, 184, 149, 209, 204, 209}) + posId + decrypt_string.decrypt(new int[]{11340, 96, 108, 45, 40, 34, 5, 40, 108, 113, 108}) + cus + decrypt_string.decrypt(new int[]{755, 223, 211, 146, 151, 157, 163, 156, 128, 186, 151, 211, 206, 211}) + extData);
        extraMap.put(posId, new Pair<String, String>(cus, extData));
    }


    /**
     * Builds one JSON object per non-null item and sends all of them as a single event 1230002. A
     * null or empty list sends nothing. posId and idx are overwritten on each pass, so the report
     * carries the last non-null item's placement id and index, or the initial values if every item
     * is null.
     */
    static void reportAdList(List<AdItem> itemList, String attach, int type) {
        String key = decrypt_string.decrypt(new int[]{53299, 65, 86, 67, 92, 65, 71, 108, 89, 64, 92, 93});
        JSONArray array = new JSONArray();
        if (itemList != null && itemList.size() > 0) {
            String posId = decrypt_string.decrypt(new int[]{43146});
            int idx = 0;
            for (AdItem item : itemList) {
                if (item == null) {
                    Logger.logWithPrefix(decrypt_string.decrypt(new int[]{48357, 168, 182, 161, 174, 197, 183, 128, 149, 138, 151, 145, 176, 145, 140, 137, 197}), decrypt_string.decrypt(new int[]{22714, 200, 223, 202, 213, 200, 206, 154, 217, 213, 212, 220, 211, 221, 154, 211, 201, 154, 212, 207, 214, 214}));
                    continue;
                }
                JSONObject object = new JSONObject();
                try {
                    posId = item.getPosId();
                    idx = item.getIndex();
                    object.put(decrypt_string.decrypt(new int[]{54723, 162, 167, 173, 166, 183, 156, 170, 167}), item.getType());
                    object.put(decrypt_string.decrypt(new int[]{5661, 109, 113, 124, 126, 120, 112, 120, 115, 105, 66, 116, 121}), item.getTitle());
                    object.put(decrypt_string.decrypt(new int[]{33123, 19, 17, 10, 0, 6}), item.getScore());
                    // Applies the same bidding rule as cacheAdData, but here the bid type is
                    // written under its own key directly rather than by switching the price key.
                    boolean bidding = shouldUseBidding(posId, item);
                    String priceKey = decrypt_string.decrypt(new int[]{23767, 178, 180, 167, 186});
                    if (!bidding) {
                        object.put(priceKey, item.getPrice());
                    } else {
                        object.put(priceKey, -1);
                        object.put(decrypt_string.decrypt(new int[]{25576, 138, 152, 143}), item.getBidPrice());
                        object.put(decrypt_string.decrypt(new int[]{23606, 79, 83, 85, 70, 91}), item.getBidType());
                    }
                    object.put(decrypt_string.decrypt(new int[]{6070, 196, 211, 199, 195, 211, 197, 194, 233, 223, 210}), item.getRequestId());
                    // Load mode 3 gives mediation type 1 and omits the load fields. Any other mode
                    // gives 0 and adds load mode, count and interval; for example, mode 1 gives 0
                    // plus the three fields.
                    int mediationType = item.getLoadMode() == 3 ? 1 : 0;
                    object.put(decrypt_string.decrypt(new int[]{59054, 199, 221, 241, 200, 199, 194, 194}), mediationType);
                    if (mediationType == 0) {
                        object.put(decrypt_string.decrypt(new int[]{45990, 211, 200, 192, 207, 202, 202, 249, 212, 195, 199, 213, 201, 200}), item.getLoadMode());
                        object.put(decrypt_string.decrypt(new int[]{25817, 181, 182, 184, 189, 134, 188, 186}), item.getLoadCount());
                        object.put(decrypt_string.decrypt(new int[]{62067, 31, 28, 18, 23, 44, 22, 30}), item.getLoadInterval());
                    }
                    object.put(decrypt_string.decrypt(new int[]{34753, 168, 178, 158, 182, 168, 175}), item.isCacheEnabled() ? 1 : 0);
                    object.put(decrypt_string.decrypt(new int[]{64547, 79, 76, 66, 71, 124, 71, 86, 81, 66, 87, 74, 76, 77}), item.getLoadSource());
                    object.put(key, new JsonWrapper(item.getAdSource()).getJson().optString(key));
                    // Only added once every put has succeeded, so an item whose puts throw
                    // JSONException is left out of the array while the loop continues.
                    array.put(object);
                } catch (JSONException e) {
                    Logger.logThrowable(decrypt_string.decrypt(new int[]{9928, 232, 188, 160, 186, 167, 191, 232, 130, 155, 135, 134, 141, 176, 171, 173, 184, 188, 161, 167, 166}), e);
                }
            }
            ReportParams params = new ReportParams();
            params.put(decrypt_string.decrypt(new int[]{33827, 78, 70, 71, 74, 66, 87, 74, 76, 77, 124, 74, 71}), posId);
            params.put(decrypt_string.decrypt(new int[]{48451, 37, 47, 44, 52, 28, 36, 49, 44, 54, 51, 28, 42, 39}), idx);
            params.put(decrypt_string.decrypt(new int[]{39049, 232, 237, 231, 250}), array);
            params.put(decrypt_string.decrypt(new int[]{22128, 21, 8, 0, 47, 23, 2, 31, 5, 0, 47, 25, 20}), type);
            params.put(decrypt_string.decrypt(new int[]{21030, 82, 84, 71, 69, 67, 121, 79, 66}), attach);
            AdEventReporter.reportEvent(1230002, params, posId);
        }
    }

    /**
     * True only when the item bids, its type is not 100, and the placement's switch is on; the
     * state store is read only when the first two conditions hold.
     */
    private static boolean shouldUseBidding(String placementId, AdItem item) {
        return item.isBidding() && item.getType() != 100 && isBiddingSwitchOn(placementId);
    }


    /**
     * Always returns a new map. It is empty for an empty posId or an unregistered one; otherwise
     * it holds two entries taken from the stored pair, whose values may be null because
     * registerExtra stores them as given.
     */
    public static Map<String, String> getExtras(String posId) {
        Logger.log(decrypt_string.decrypt(new int[]{24670, 19, 13, 26, 21, 126, 12, 59, 46, 49, 44, 42, 11, 42, 55, 50, 126, 57, 59, 42, 19, 59, 58, 55, 63, 42, 55, 49, 48, 22, 59, 63, 58, 59, 44, 126, 46, 49, 45, 23, 58, 126, 99, 126}) + posId);
        Map<String, String> map = new HashMap<String, String>();
        if (TextUtils.isEmpty(posId)) {
            return map;
        }
        Pair<String, String> pair = extraMap.get(posId);
        if (pair == null) {
            return map;
        }
        map.put(decrypt_string.decrypt(new int[]{64859, 58, 63, 53, 50, 63}), pair.first);
        map.put(decrypt_string.decrypt(new int[]{16710, 39, 34, 40, 54, 41, 53, 47, 34}), pair.second);
        return map;
    }

    /**
     * Sends the cached JSON as event 1230004 for the cached placement id; a missing entry is only
     * logged.
     */
    static void reportOnExpose(int reqHashCode) {
        Pair<JSONObject, String> pair = idByName.get(reqHashCode);
        if (pair == null) {
            Logger.log(decrypt_string.decrypt(new int[]{10126, 195, 221, 202, 197, 174, 220, 235, 254, 225, 252, 250, 219, 250, 231, 226, 174, 252, 235, 254, 225, 252, 250, 220, 235, 249, 239, 252, 234, 174, 235, 252, 252, 225, 252, 174, 254, 239, 231, 252, 174, 179, 179, 174, 224, 251, 226, 226}));
        } else {
            reportEvent(1230004, new ReportParams(pair.first), pair.second);
        }
    }

    /**
     * Sends the cached JSON as event 1230003 for the cached placement id; a missing entry is only
     * logged.
     */
    static void reportOnShow(int reqHashCode) {
        Pair<JSONObject, String> pair = idByName.get(reqHashCode);
        if (pair == null) {
            Logger.log(decrypt_string.decrypt(new int[]{22385, 60, 34, 53, 58, 81, 35, 20, 1, 30, 3, 5, 36, 5, 24, 29, 81, 3, 20, 1, 30, 3, 5, 34, 25, 30, 6, 81, 20, 3, 3, 30, 3, 81, 1, 16, 24, 3, 81, 76, 76, 81, 31, 4, 29, 29}));
        } else {
            reportEvent(1230003, new ReportParams(pair.first), pair.second);
        }
    }

    /**
     * Reads an int for this placement from the plugin state store with a default of 1, so a
     * placement with no stored value counts as on, and any value other than 1 turns bidding off.
     */
    private static boolean isBiddingSwitchOn(String placementId) {
        return PluginManager.getInstance().getStateStore().getIntWithDefault(decrypt_string.decrypt(new int[]{17239, 58, 37, 50, 50, 52, 39, 58, 48}), placementId, 1) == 1;
    }
}
