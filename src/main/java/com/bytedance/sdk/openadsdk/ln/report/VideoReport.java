/*
 * Report that writes the ad key and timestamp given at construction, then a long from the video
 * config's extra JSON, then the shared fields from BaseVideoReport.
 */
package com.bytedance.sdk.openadsdk.ln.report;

import com.bykv.vk.openvk.component.video.api.info.VideoConfig;
import com.common.decrypt_string;

import org.json.JSONObject;

public class VideoReport extends BaseVideoReport {
    private String adKey;
    private long timestamp;

    public VideoReport(String adKey, long timestamp) {
        this.adKey = adKey;
        this.timestamp = timestamp;
    }

    @Override
    public void fillJson(JSONObject json) {
        // The key is decrypted before the null check and is used both to read the long and to
        // store it.
        String extraLongKey = decrypt_string.decrypt(new int[]{
                64022, 100, 99, 120, 73, 98, 119, 101, 125, 73, 123, 127, 122, 122, 101
        });
        if (json == null) {
            return;
        }

        String keyAdKey = decrypt_string.decrypt(new int[]{
                8436, 132, 134, 145, 152, 155, 149, 144, 171, 129, 134, 152
        });
        try {
            json.put(keyAdKey, adKey);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }

        String keyTimestamp = decrypt_string.decrypt(new int[]{
                46127, 95, 93, 74, 67, 64, 78, 75, 112, 92, 70, 85, 74
        });
        try {
            json.put(keyTimestamp, timestamp);

            VideoConfig videoState = getVideoState();
            if (videoState != null) {
                // Written only when a config was set, and a missing value is stored as 0. If this
                // line throws, the catch below also skips putVideoFields.
                json.put(extraLongKey, videoState.getExtraJson().optLong(extraLongKey));
            }
            putVideoFields(json);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
