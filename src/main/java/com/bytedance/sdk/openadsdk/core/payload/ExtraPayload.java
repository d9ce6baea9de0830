/*
 * Adds one entry to the base JSON, the live module's init state from LiveManager; passing itself
 * as T makes the inherited setters return ExtraPayload.
 */
package com.bytedance.sdk.openadsdk.core.payload;

import com.bytedance.sdk.openadsdk.core.live.LiveManager;
import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * 在基础 payload 之上追加一项直播模块提供的数据.<br>
 *
 * */
public class ExtraPayload extends BasePayload<ExtraPayload> {

    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = super.toJson();
        try {
            // A failure here is ignored, leaving the base fields in place.
            jsonObject.put(decrypt_string.decrypt(new int[]{25974, 6, 26, 3, 17, 31, 24, 41, 0, 19, 4, 5, 31, 25, 24}),
                    LiveManager.getInstance().getInitState());
        } catch (Exception e) {
            /*no-op*/
        }
        return jsonObject;
    }
}
