/*
 * Models an API response status with four fields (status, code, message and data) and converts it
 * from a JSON string or JSONObject, and back to a JSON string. parse wraps fromJson and turns a
 * malformed string into a logged, default-valued instance instead of an exception. isSuccess
 * treats status 1 as success.
 */
package com.bytedance.sdk.openadsdk.core.settings;

import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiStatus {

    private int status;
    private int code;
    private String message;
    private String data;

    /**
     * On success it returns fromJson's result from inside the try. On JSONException it logs and
     * falls through to a default instance whose status is 0, so isSuccess is false for it.
     */
    public static ApiStatus parse(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            return fromJson(jsonObject);
        } catch (JSONException e) {
            // The message joins a decrypt_string.decrypt prefix with the exception's text and is
            // used only for the LogUtils call below.
            final String logMessage = decrypt_string.decrypt(new int[]{
                    53118,
                    14,
                    31,
                    12,
                    13,
                    27,
                    94,
                    24,
                    31,
                    23,
                    18,
                    27,
                    26,
                    68
            }) + e;
            final String logTag = decrypt_string.decrypt(new int[]{
                    10657,
                    237,
                    200,
                    215,
                    196,
                    242,
                    197,
                    202,
                    226,
                    206,
                    207,
                    199,
                    200,
                    198
            });
            LogUtils.log(logTag, logMessage);
        }
        // Reached only after a parse failure. This instance has status and code 0 and null message
        // and data.
        return new ApiStatus();
    }

    /**
     * Expects a non-null JSONObject, because a null argument throws NullPointerException on the
     * first optInt call. Missing keys give 0 for status and code and an empty string for message
     * and data.
     */
    public static ApiStatus fromJson(JSONObject jsonObject) {
        ApiStatus status = new ApiStatus();
        status.setStatus(jsonObject.optInt(decrypt_string.decrypt(new int[]{
                58849,
                128,
                133,
                190,
                141,
                136,
                151,
                132,
                190,
                146,
                149,
                128,
                149,
                148,
                146
        })));
        status.setCode(jsonObject.optInt(decrypt_string.decrypt(new int[]{
                37691,
                90,
                75,
                75,
                100,
                82,
                95
        })));
        status.setMessage(jsonObject.optString(decrypt_string.decrypt(new int[]{
                11250,
                130,
                147,
                128,
                134,
                156,
                151,
                128
        })));
        // Read with optString, so a nested object or array stored under this key is kept as its
        // JSON text.
        status.setData(jsonObject.optString(decrypt_string.decrypt(new int[]{
                16583,
                180,
                162,
                164,
                178,
                181,
                162,
                152,
                172,
                162,
                190
        })));
        return status;
    }

    /**
     * Serializes through the getters into a new JSONObject. A JSONException is printed, and
     * whatever was already put is still returned as text.
     */
    @Override
    public String toString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{
                    31524,
                    69,
                    64,
                    123,
                    72,
                    77,
                    82,
                    65,
                    123,
                    87,
                    80,
                    69,
                    80,
                    81,
                    87
            }), this.getStatus());
            jsonObject.put(decrypt_string.decrypt(new int[]{
                    45863,
                    70,
                    87,
                    87,
                    120,
                    78,
                    67
            }), this.getCode());
            // A null message or data, as in the default instance from parse, removes that key.
            // Such an instance prints only its status and code entries.
            jsonObject.put(decrypt_string.decrypt(new int[]{
                    31954,
                    162,
                    179,
                    160,
                    166,
                    188,
                    183,
                    160
            }), this.getMessage());
            jsonObject.put(decrypt_string.decrypt(new int[]{
                    34814,
                    141,
                    155,
                    157,
                    139,
                    140,
                    155,
                    161,
                    149,
                    155,
                    135
            }), this.getData());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    public int getStatus() {
        return status;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * Only the exact value 1 counts, so 0, 2 or a negative status all return false.
     */
    public boolean isSuccess() {
        return status == 1;
    }
}
