/*
 * Parses the playable part of an ad's JSON into a value object, and lets callers read it from an
 * AdModel without null checks. The constructor looks for one nested object, and only when it
 * exists is the config enabled and its fields filled, with duration clamped by setDuration. toJson
 * writes the fields back as a nested object on a caller's JSON, but only for an enabled config.
 * The static getters fetch the config through AdModel.getPlayableInfo and return 0 or a fixed
 * string when there is none.
 */
package com.bytedance.sdk.openadsdk.core.settings;

import com.common.decrypt_string;

import org.json.JSONObject;

public class AdPlayConfig {
    private String appName;
    private String description;
    private int duration;
    /**
     * True only when the constructor found the nested object; it gates toJson and isEnabledFrom.
     */
    private boolean enabled;
    private int height;
    private String imageUrl;
    private int orientation;
    private int playCount;
    private int quality;
    private int retryTimes;
    private String title;
    private String url;
    private int width;

    public AdPlayConfig(JSONObject obj) {
        // A null object, or a missing nested object, leaves every field at its Java default:
        // enabled false, duration 0 rather than 60, and strings null.
        if (obj == null) {
            return;
        }
        JSONObject jsonObj = obj.optJSONObject(decrypt_string.decrypt(new int[]{16050, 222, 219, 196, 215, 237, 211, 214}));
        if (jsonObj != null) {
            this.enabled = true;
            // A missing duration key gives 60, and setDuration also maps values outside 1..300 to
            // 60. For example, 0 or 301 become 60, while 45 stays 45.
            setDuration(jsonObj.optInt(decrypt_string.decrypt(new int[]{41418, 166, 163, 188, 175, 149, 185, 162, 165, 189, 149, 190, 163, 167, 175}), 60));
            // optString without a fallback gives an empty string for a missing key, so the string
            // fields are never null once enabled.
            this.title = jsonObj.optString(decrypt_string.decrypt(new int[]{46236, 240, 245, 234, 249, 195, 253, 233, 232, 244, 243, 238, 195, 242, 245, 255, 247, 242, 253, 241, 249}));
            // width and height default to -1 when their keys are missing, so -1 marks an absent
            // value in an enabled config, while a disabled one keeps 0.
            this.width = jsonObj.optInt(decrypt_string.decrypt(new int[]{63932, 208, 213, 202, 217, 227, 221, 201, 200, 212, 211, 206, 227, 218, 211, 208, 208, 211, 203, 217, 206, 227, 223, 211, 201, 210, 200}), -1);
            this.height = jsonObj.optInt(decrypt_string.decrypt(new int[]{26378, 102, 99, 124, 111, 85, 125, 107, 126, 105, 98, 85, 105, 101, 127, 100, 126}), -1);
            this.url = jsonObj.optString(decrypt_string.decrypt(new int[]{34868, 88, 93, 66, 81, 107, 80, 81, 71, 87, 70, 93, 68, 64, 93, 91, 90}));
            this.imageUrl = jsonObj.optString(decrypt_string.decrypt(new int[]{36432, 60, 57, 38, 53, 15, 54, 53, 53, 52, 15, 37, 34, 60}));
            this.appName = jsonObj.optString(decrypt_string.decrypt(new int[]{55360, 44, 41, 54, 37, 31, 35, 47, 54, 37, 50, 31, 41, 45, 33, 39, 37, 31, 53, 50, 44}));
            this.description = jsonObj.optString(decrypt_string.decrypt(new int[]{29188, 104, 109, 114, 97, 91, 101, 114, 101, 112, 101, 118, 91, 113, 118, 104}));
            // orientation, playCount, quality and retryTimes default to 0 when missing and are
            // stored without checks.
            this.orientation = jsonObj.optInt(decrypt_string.decrypt(new int[]{37809, 221, 216, 199, 212, 238, 208, 199, 208, 197, 208, 195, 238, 198, 216, 213, 197, 217}));
            this.playCount = jsonObj.optInt(decrypt_string.decrypt(new int[]{31067, 55, 50, 45, 62, 4, 58, 45, 58, 47, 58, 41, 4, 51, 62, 50, 60, 51, 47}));
            this.quality = jsonObj.optInt(decrypt_string.decrypt(new int[]{1729, 173, 168, 183, 164, 158, 162, 174, 183, 164, 179, 158, 182, 168, 165, 181, 169}));
            this.retryTimes = jsonObj.optInt(decrypt_string.decrypt(new int[]{42429, 209, 212, 203, 216, 226, 222, 210, 203, 216, 207, 226, 213, 216, 212, 218, 213, 201}));
        }
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void toJson(JSONObject obj) {
        // A disabled config writes nothing. Each field goes into a fresh object in its own try,
        // and the first failure returns before that object is attached, so obj receives either the
        // whole nested object or nothing.
        if (!this.enabled) {
            return;
        }
        try {
            JSONObject field = new JSONObject();
            try {
                field.put(decrypt_string.decrypt(new int[]{55354, 86, 83, 76, 95, 101, 73, 82, 85, 77, 101, 78, 83, 87, 95}), this.duration);
            } catch (Exception ignored) {
                return;
            }
            try {
                field.put(decrypt_string.decrypt(new int[]{29273, 53, 48, 47, 60, 6, 56, 44, 45, 49, 54, 43, 6, 55, 48, 58, 50, 55, 56, 52, 60}), this.title);
            } catch (Exception ignored2) {
                return;
            }
            try {
                field.put(decrypt_string.decrypt(new int[]{50121, 165, 160, 191, 172, 150, 168, 188, 189, 161, 166, 187, 150, 175, 166, 165, 165, 166, 190, 172, 187, 150, 170, 166, 188, 167, 189}), this.width);
            } catch (Exception ignored3) {
                return;
            }
            try {
                field.put(decrypt_string.decrypt(new int[]{17646, 130, 135, 152, 139, 177, 153, 143, 154, 141, 134, 177, 141, 129, 155, 128, 154}), this.height);
            } catch (Exception ignored4) {
                return;
            }
            try {
                field.put(decrypt_string.decrypt(new int[]{9163, 167, 162, 189, 174, 148, 175, 174, 184, 168, 185, 162, 187, 191, 162, 164, 165}), this.url);
            } catch (Exception ignored5) {
                return;
            }
            try {
                field.put(decrypt_string.decrypt(new int[]{23455, 243, 246, 233, 250, 192, 249, 250, 250, 251, 192, 234, 237, 243}), this.imageUrl);
            } catch (Exception ignored6) {
                return;
            }
            try {
                field.put(decrypt_string.decrypt(new int[]{47541, 217, 220, 195, 208, 234, 214, 218, 195, 208, 199, 234, 220, 216, 212, 210, 208, 234, 192, 199, 217}), this.appName);
            } catch (Exception ignored7) {
                return;
            }
            try {
                field.put(decrypt_string.decrypt(new int[]{10007, 123, 126, 97, 114, 72, 118, 97, 118, 99, 118, 101, 72, 98, 101, 123}), this.description);
            } catch (Exception ignored8) {
                return;
            }
            try {
                field.put(decrypt_string.decrypt(new int[]{43468, 160, 165, 186, 169, 147, 175, 163, 186, 169, 190, 147, 187, 165, 168, 184, 164}), this.quality);
            } catch (Exception ignored9) {
                return;
            }
            try {
                field.put(decrypt_string.decrypt(new int[]{4108, 96, 101, 122, 105, 83, 111, 99, 122, 105, 126, 83, 100, 105, 101, 107, 100, 120}), this.retryTimes);
            } catch (Exception ignored10) {
                return;
            }
            try {
                field.put(decrypt_string.decrypt(new int[]{25955, 15, 10, 21, 6, 60, 2, 21, 2, 23, 2, 17, 60, 20, 10, 7, 23, 11}), this.orientation);
            } catch (Exception ignored11) {
                return;
            }
            try {
                field.put(decrypt_string.decrypt(new int[]{40604, 240, 245, 234, 249, 195, 253, 234, 253, 232, 253, 238, 195, 244, 249, 245, 251, 244, 232}), this.playCount);
            } catch (Exception ignored12) {
                return;
            }
            try {
                // Attaching is the last step and happens only after all twelve fields were
                // written.
                obj.put(decrypt_string.decrypt(new int[]{41807, 35, 38, 57, 42, 16, 46, 43}), field);
            } catch (Exception ignored13) {
            }
        } catch (Exception ignored14) {
        }
    }

    /**
     * Shared lookup for the static accessors. A null model gives null, otherwise the result of
     * AdModel.getPlayableInfo; callers treat a null from either path the same way.
     */
    private static AdPlayConfig getConfig(AdModel adModel) {
        if (adModel == null) {
            return null;
        }
        return adModel.getPlayableInfo();
    }

    public static boolean isEnabledFrom(AdModel adModel) {
        AdPlayConfig config = getConfig(adModel);
        // A missing config and one built without the nested object both report false.
        return config != null && config.enabled;
    }

    public static int getDuration(AdModel adModel) {
        AdPlayConfig config = getConfig(adModel);
        if (config == null) {
            return 0;
        }
        // A config that exists but is disabled returns 0 here, not 60, because its constructor
        // never called setDuration.
        return config.duration;
    }

    // Values outside 1..300 fall back to 60.
    public void setDuration(int duration) {
        this.duration = (duration < 1 || duration > 300) ? 60 : duration;
    }

    public static String getTitle(AdModel adModel) {
        AdPlayConfig config = getConfig(adModel);
        // Without a config this returns a fixed string from decrypt_string rather than null. The
        // other string getters below follow the same pattern.
        return config == null ? decrypt_string.decrypt(new int[]{53103}) : config.title;
    }

    public static int getWidth(AdModel adModel) {
        AdPlayConfig config = getConfig(adModel);
        if (config == null) {
            return 0;
        }
        // Returns 0 with no config, 0 for a disabled config, and -1 for an enabled config whose
        // key was absent. getHeight follows the same rule.
        return config.width;
    }

    public static int getHeight(AdModel adModel) {
        AdPlayConfig config = getConfig(adModel);
        if (config == null) {
            return 0;
        }
        return config.height;
    }

    public static String getUrl(AdModel adModel) {
        AdPlayConfig config = getConfig(adModel);
        return config == null ? decrypt_string.decrypt(new int[]{35889}) : config.url;
    }

    public static String getImageUrl(AdModel adModel) {
        AdPlayConfig config = getConfig(adModel);
        return config == null ? decrypt_string.decrypt(new int[]{26643}) : config.imageUrl;
    }

    public static String getAppName(AdModel adModel) {
        AdPlayConfig config = getConfig(adModel);
        return config == null ? decrypt_string.decrypt(new int[]{13344}) : config.appName;
    }

    public static String getDescription(AdModel adModel) {
        AdPlayConfig config = getConfig(adModel);
        return config == null ? decrypt_string.decrypt(new int[]{27858}) : config.description;
    }

    public static int getOrientation(AdModel adModel) {
        AdPlayConfig config = getConfig(adModel);
        if (config == null) {
            return 0;
        }
        return config.orientation;
    }

    public static int getPlayCount(AdModel adModel) {
        AdPlayConfig config = getConfig(adModel);
        if (config == null) {
            return 0;
        }
        return config.playCount;
    }

    public static int getQuality(AdModel adModel) {
        AdPlayConfig config = getConfig(adModel);
        if (config == null) {
            return 0;
        }
        return config.quality;
    }

    public static int getRetryTimes(AdModel adModel) {
        AdPlayConfig config = getConfig(adModel);
        if (config == null) {
            return 0;
        }
        return config.retryTimes;
    }
}
