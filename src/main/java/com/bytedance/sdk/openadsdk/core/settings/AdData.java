/*
 * Turns one ad's JSON object into an AdData, with optional nested VideoInfo and Dimensions, and
 * builds JSON back from it through toJson. parse reads every field with the opt accessors, so a
 * missing key gives a default value instead of an error. Each nested parse returns null when its
 * sub-object is absent, and toJson then leaves that key out. The fields are set by parse and read
 * through the getters.
 */
package com.bytedance.sdk.openadsdk.core.settings;

import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdData {

    private String title;
    private boolean clickable;
    private boolean autoPlay;
    private String slotId;
    private String label;
    private String description;
    /**
     * Null when the key is missing or does not hold an array.
     */
    private JSONArray images;
    /**
     * 0 when the key is missing; isPlayable compares it with 2.
     */
    private int status;
    /**
     * Null when the ad JSON has no object under the video key.
     */
    private VideoInfo video;
    private Dimensions dimensions;

    /**
     * A null input gives null rather than an empty AdData, so callers must check the result.
     */
    public static AdData parse(JSONObject json) {
        if (json == null) {
            return null;
        }

        AdData ad = new AdData();

        // optString returns an empty string for a missing key, so a parsed ad with no title has ""
        // here.
        ad.title = json.optString(decrypt_string.decrypt(new int[]{59256, 8, 10, 23, 21, 23, 12, 17, 23, 22, 39, 17, 28}));
        // The explicit false default also covers values that cannot be read as a boolean.
        ad.clickable = json.optBoolean(decrypt_string.decrypt(new int[]{21993, 128, 154, 182, 154, 128, 133, 140, 135, 157, 182, 136, 156, 157, 129}), false);
        ad.autoPlay = json.optBoolean(decrypt_string.decrypt(new int[]{26466, 7, 12, 3, 0, 14, 7, 61, 18, 14, 3, 27, 3, 0, 14, 7, 61, 3, 23, 22, 10}), false);
        ad.slotId = json.optString(decrypt_string.decrypt(new int[]{13860, 69, 83, 65, 73, 65, 123, 69, 67, 86, 65, 65, 73, 65, 74, 80, 87}));
        ad.label = json.optString(decrypt_string.decrypt(new int[]{34655, 62, 40, 58, 50, 58, 0, 47, 45, 54, 41, 62, 60, 38}));
        ad.description = json.optString(decrypt_string.decrypt(new int[]{18751, 83, 86, 73, 90, 96, 92, 76, 85, 96, 83, 86, 93, 77, 94, 96, 79, 94, 77, 94, 82}));
        ad.images = json.optJSONArray(decrypt_string.decrypt(new int[]{51694, 154, 143, 157, 133, 157}));
        ad.status = json.optInt(decrypt_string.decrypt(new int[]{51324, 16, 21, 10, 25, 35, 12, 16, 29, 5, 29, 30, 16, 25}));

        // optJSONObject yields null for an absent key, and VideoInfo.parse turns that null into a
        // null video.
        ad.video = VideoInfo.parse(json.optJSONObject(decrypt_string.decrypt(new int[]{43632, 0, 2, 31, 20, 5, 19, 4})));
        ad.dimensions = Dimensions.parse(json.optJSONObject(decrypt_string.decrypt(new int[]{46752, 195, 207, 213, 208, 207, 206})));

        return ad;
    }

    /**
     * Builds a new object on every call, so changing the result does not touch this ad. A null
     * String or JSONArray field passed to put removes that key, so such fields do not appear in
     * the output.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(decrypt_string.decrypt(new int[]{13373, 77, 79, 82, 80, 82, 73, 84, 82, 83, 98, 84, 89}), title);
            json.put(decrypt_string.decrypt(new int[]{39488, 41, 51, 31, 51, 41, 44, 37, 46, 52, 31, 33, 53, 52, 40}), clickable);
            json.put(decrypt_string.decrypt(new int[]{55459, 198, 205, 194, 193, 207, 198, 252, 211, 207, 194, 218, 194, 193, 207, 198, 252, 194, 214, 215, 203}), autoPlay);
            json.put(decrypt_string.decrypt(new int[]{14128, 81, 71, 85, 93, 85, 111, 81, 87, 66, 85, 85, 93, 85, 94, 68, 67}), slotId);
            json.put(decrypt_string.decrypt(new int[]{34880, 33, 55, 37, 45, 37, 31, 48, 50, 41, 54, 33, 35, 57}), label);
            json.put(decrypt_string.decrypt(new int[]{53319, 43, 46, 49, 34, 24, 36, 52, 45, 24, 43, 46, 37, 53, 38, 24, 55, 38, 53, 38, 42}), description);
            json.put(decrypt_string.decrypt(new int[]{10190, 186, 175, 189, 165, 189}), images);
            json.put(decrypt_string.decrypt(new int[]{40224, 76, 73, 86, 69, 127, 80, 76, 65, 89, 65, 66, 76, 69}), status);
            // Nested objects are written only when present, each through its own toJson.
            if (video != null) {
                json.put(decrypt_string.decrypt(new int[]{43285, 101, 103, 122, 113, 96, 118, 97}), video.toJson());
            }
            if (dimensions != null) {
                json.put(decrypt_string.decrypt(new int[]{18095, 204, 192, 218, 223, 192, 193}), dimensions.toJson());
            }

        } catch (JSONException e) {
            // The partly filled object is still returned after the trace is printed.
            e.printStackTrace();
        }

        return json;
    }


    public String getTitle() {
        return title;
    }

    public boolean isClickable() {
        return clickable;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public String getSlotId() {
        return slotId;
    }

    public String getLabel() {
        return label;
    }

    public String getDescription() {
        return description;
    }

    public JSONArray getImages() {
        return images;
    }

    /**
     * True only when both hold. For example, status 2 with autoPlay false gives false, and status
     * 1 with autoPlay true also gives false.
     */
    public boolean isPlayable() {
        return status == 2 && autoPlay;
    }

    public Dimensions getDimensions() {
        return dimensions;
    }

    public VideoInfo getVideo() {
        return video;
    }

    /**
     * Video details of an ad, filled by parse from the nested video object.
     */
    public static class VideoInfo {

        String url;
        String coverUrl;
        /**
         * optDouble stores NaN when a key is missing, so both doubles can be NaN after parse.
         */
        double fileSize;
        double duration;

        public static VideoInfo parse(JSONObject json) {
            if (json == null) {
                return null;
            }
            VideoInfo video = new VideoInfo();
            video.url = json.optString(decrypt_string.decrypt(new int[]{19229, 105, 116, 105, 113, 120}));
            video.coverUrl = json.optString(decrypt_string.decrypt(new int[]{8853, 252, 248, 244, 242, 240}));
            video.duration = json.optDouble(decrypt_string.decrypt(new int[]{61207, 103, 101, 126, 116, 114}));
            video.fileSize = json.optDouble(decrypt_string.decrypt(new int[]{58665, 70, 91, 64, 78, 64, 71, 118, 89, 91, 64, 74, 76}));

            return video;
        }

        public String getUrl() {
            return url;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public double getFileSize() {
            return fileSize;
        }

        public double getDuration() {
            return duration;
        }

        /**
         * put with a double throws for NaN. A missing duration therefore ends the try early, and
         * the result holds url and coverUrl but neither duration nor fileSize.
         */
        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put(decrypt_string.decrypt(new int[]{34937, 13, 16, 13, 21, 28}), url);
                json.put(decrypt_string.decrypt(new int[]{46593, 104, 108, 96, 102, 100}), coverUrl);
                json.put(decrypt_string.decrypt(new int[]{11432, 216, 218, 193, 203, 205}), duration);
                json.put(decrypt_string.decrypt(new int[]{4923, 84, 73, 82, 92, 82, 85, 100, 75, 73, 82, 88, 94}), fileSize);

            } catch (JSONException e) {
            }

            return json;
        }
    }


    /**
     * Pixel size of the ad; each value is 0 when its key is missing.
     */
    public static class Dimensions {
        int width;
        int height;

        public static Dimensions parse(JSONObject json) {
            if (json == null) {
                return null;
            }
            Dimensions d = new Dimensions();
            d.width = json.optInt(decrypt_string.decrypt(new int[]{61506, 35, 47, 45, 55, 44, 54}));
            d.height = json.optInt(decrypt_string.decrypt(new int[]{20179, 167, 187, 161, 182, 160, 187, 188, 191, 183}));
            return d;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put(decrypt_string.decrypt(new int[]{12181, 244, 248, 250, 224, 251, 225}), width);
                json.put(decrypt_string.decrypt(new int[]{8334, 250, 230, 252, 235, 253, 230, 225, 226, 234}), height);
            } catch (JSONException e) {
            }
            return json;
        }
    }
}
