/*
 * Stores five values and writes them into a new JSONObject under fixed keys each time toJson is
 * called.
 */
package com.qq.e.comm.plugin.data;

import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonPayload {

    private int widthValue;
    private int heightValue;
    private int durationValue;
    private int countValue;
    private String labelValue;
    public JsonPayload(boolean flag, int width, int height, int duration, int count, String label) {
        widthValue = width;
        heightValue = height;
        durationValue = duration;
        countValue = count;
        labelValue = label;

    }

    /**
     * putOpt skips an entry only when its value is null. The four int fields are therefore always
     * written, and labelValue is left out when it is null. The declared return type is Object, but
     * the value is always a JSONObject.
     */
    public Object toJson() throws JSONException {
        JSONObject result = new JSONObject();
        result.putOpt(decrypt_string.decrypt(new int[]{32144, 231, 249, 244, 228, 248}), widthValue);
        result.putOpt(decrypt_string.decrypt(new int[]{25266, 218, 215, 219, 213, 218, 198}), heightValue);
        result.putOpt(decrypt_string.decrypt(new int[]{14060, 154, 133, 159, 133, 142, 128, 137, 187, 133, 136, 152, 132}), durationValue);
        result.putOpt(decrypt_string.decrypt(new int[]{13358, 88, 71, 93, 71, 76, 66, 75, 102, 75, 71, 73, 70, 90}), countValue);
        result.putOpt(decrypt_string.decrypt(new int[]{28436, 112, 113, 103, 119, 102, 125, 100, 96, 125, 123, 122}), labelValue);

        return result;
    }

}
