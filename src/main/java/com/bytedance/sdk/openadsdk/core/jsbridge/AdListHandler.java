/*
 * Answers a synchronous bridge call with the current ad model and up to three entries from a list
 * of ad JSON objects. register builds one handler over the given model and list and registers it
 * under a single key. execute reads an optional count from the params, puts the model's JSON into
 * one array and the leading list entries into another, and nests each array under the same list
 * key. The two objects sit inside a result, which is wrapped once more in an outer object.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import android.util.Log;

import com.bytedance.sdk.component.request2.BaseSyncHandler;
import com.bytedance.sdk.component.request2.JsCallback;
import com.bytedance.sdk.component.request2.RequestManager;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.common.decrypt_string;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdListHandler extends BaseSyncHandler<JSONObject, JSONObject> {
    private AdModel adModel;
    /**
     * The constructor stores the list reference as given, so later changes to that list appear in
     * later calls.
     */
    private List<JSONObject> adList;

    public AdListHandler(AdModel adModel, List<JSONObject> adList) {
        this.adModel = adModel;
        this.adList = adList;
    }

    public static void register(RequestManager requestManager, AdModel adModel, List<JSONObject> adList) {
        AdListHandler handler = new AdListHandler(adModel, adList);
        requestManager.register(decrypt_string.decrypt(new int[]{54899, 20, 22, 7, 50, 23, 0, 55, 18, 7, 18}), handler);
    }

    @Override
    public JSONObject execute(JSONObject params, JsCallback callback) throws Exception {
        Log.d(decrypt_string.decrypt(new int[]{52808, 33, 38, 60, 45, 58, 41, 43, 60}),
                decrypt_string.decrypt(new int[]{12773, 130, 128, 145, 164, 129, 150, 161, 132, 145, 132, 223, 197}));

        JSONObject result = new JSONObject();

        // Starting at -1 means a null params falls through to the negative check below and ends at
        // the default of 3.
        int count = -1;
        if (params != null) {
            count = params.optInt(decrypt_string.decrypt(new int[]{44003, 130, 135, 144, 188, 141, 150, 142}), 3);
        }
        // Any negative count, whether explicit or from the start value, becomes 3; zero stays 0
        // and produces an empty array.
        if (count < 0) {
            count = 3;
        }

        JSONObject adInfo = new JSONObject();
        JSONArray arr1 = new JSONArray();
        // adModel must be non-null here; a null model throws out of execute before any result is
        // built.
        JSONObject adModelJson = adModel.toJson();
        arr1.put(adModelJson);
        String listKey = decrypt_string.decrypt(new int[]{10612, 23, 6, 17, 21, 0, 29, 2, 17, 7});
        adInfo.put(listKey, arr1);
        result.put(decrypt_string.decrypt(new int[]{63694, 168, 167, 188, 189, 186, 156, 171, 189}), adInfo);

        JSONObject adListObj = new JSONObject();
        JSONArray arr2 = new JSONArray();
        int tmpCount = count;
        if (adList != null && adList.size() > 0) {
            // Worked example: count 5 with a list of 2 gives tmpCount 2 and two entries; count 10
            // with a list of 6 gives 6, then the cap below makes it 3.
            if (tmpCount > adList.size()) {
                tmpCount = adList.size();
            }

            // at most three entries are returned
            int dimension = Math.min(tmpCount, 3);
            for (int i = 0; i < dimension; i++) {
                // Indices run 0, 1, 2 in order, so putting by index fills the array with no gaps.
                arr2.put(i, adList.get(i));
            }
        }
        adListObj.put(listKey, arr2);
        result.put(decrypt_string.decrypt(new int[]{37102, 157, 139, 141, 129, 128, 138, 188, 139, 157}), adListObj);

        JSONObject r = new JSONObject();
        // The caller gets the result one level down, under this outer key.
        r.put(decrypt_string.decrypt(new int[]{44097, 37, 32, 53, 32}), result);
        return r;
    }

}
