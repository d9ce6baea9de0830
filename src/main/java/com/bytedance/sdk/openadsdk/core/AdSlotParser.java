package com.bytedance.sdk.openadsdk.core;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.AdResponse;
import com.bytedance.sdk.openadsdk.model.ad.slot.AdMaterial;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the ad server's answer for one slot: {@code status_code} (0 is success), {@code message},
 * {@code request_id} and the {@code ads} array, each ad read by AdModelParser and given the slot it
 * was asked for and, when it names none, the answer's request id.
 */
public final class AdSlotParser {
    private AdSlotParser() {
    }

    /** One answer read: its response when it holds ads, else its error code and message. */
    public static final class ParseResult {
        public AdResponse response;
        public int errorCode;
        public String errorMessage;

        /**
         * Reads the answer for the given slot; the request id falls back to requestId when the
         * answer names none. A failed status or a missing ads array gives no response.
         */
        public static ParseResult parse(JSONObject json, AdMaterial slot, String requestId) {
            ParseResult result = new ParseResult();
            if (json == null) {
                result.errorCode = -1;
                return result;
            }
            int status = json.optInt("status_code", 0);
            if (status != 0) {
                result.errorCode = status;
                result.errorMessage = json.optString("message", null);
                return result;
            }
            JSONArray array = json.optJSONArray("ads");
            if (array == null) {
                result.errorCode = -3;
                return result;
            }
            String id = json.optString("request_id", "");
            if (TextUtils.isEmpty(id)) {
                id = requestId;
            }
            List<AdModel> ads = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                AdModel ad = AdModelParser.parse(array.optJSONObject(i));
                if (ad != null) {
                    ad.setMaterial(slot);
                    if (TextUtils.isEmpty(ad.getRequestId())) {
                        ad.setRequestId(id);
                    }
                    ads.add(ad);
                }
            }
            result.response = new AdResponse(ads);
            return result;
        }
    }
}
