/*
 * Holds an optional VideoConfig and copies some of its values into a JSONObject for report
 * subclasses. The subclasses implement fillJson and call putVideoFields after writing their own
 * keys. Until setVideoState is called the state is null and nothing is copied.
 */
package com.bytedance.sdk.openadsdk.ln.report;

import com.bykv.vk.openvk.component.video.api.info.VideoConfig;
import com.common.decrypt_string;

import org.json.JSONObject;

public abstract class BaseVideoReport implements JsonWritable {
    private VideoConfig videoState;

    public void setVideoState(VideoConfig config) {
        videoState = config;
    }

    public VideoConfig getVideoState() {
        return videoState;
    }

    /**
     * Writes three values from the config and two read from its extra JSON. Any exception is
     * swallowed, so keys put before a failure stay in json and the later ones are skipped.
     */
    protected void putVideoFields(JSONObject json) {
        String objectKey = decrypt_string.decrypt(new int[]{
                35292, 172, 189, 191, 183, 189, 187, 185
        });
        String intKey = decrypt_string.decrypt(new int[]{
                37974, 51, 46, 34, 9, 38, 58, 35, 49, 63, 56, 9, 53, 57, 50, 51
        });
        try {
            if (videoState == null || json == null) return;
            JSONObject extraJson = videoState.getExtraJson();

            String keyExtraInt = decrypt_string.decrypt(new int[]{
                    57007, 223, 198, 219, 206, 214, 206, 240, 204, 206, 204, 199, 202, 240, 220, 198, 213, 202
            });
            json.put(keyExtraInt, videoState.getExtraInt());

            String keyExtraIntOrDefault = decrypt_string.decrypt(new int[]{
                    22953, 217, 192, 221, 200, 208, 200, 246, 202, 198, 205, 204
            });
            json.put(keyExtraIntOrDefault, videoState.getExtraIntOrDefault());

            String keyExtraString = decrypt_string.decrypt(new int[]{
                    47809, 177, 168, 181, 160, 184, 160, 158, 172, 178, 166
            });
            json.put(keyExtraString, videoState.getExtraString());

            // Both values are stored under the key they were read with. A missing int becomes 0,
            // and org.json drops the key when the object is missing.
            json.put(intKey, extraJson.optInt(intKey));
            json.put(objectKey, extraJson.optJSONObject(objectKey));
        } catch (Exception e) {
            // ignored
        }
    }
}
