/*
 * Converts one ReceiverInfo to and from JSON object text, so that JsonListCodec can join and split
 * many of them. The metaValues list travels as one string: encodeItem chains the values with a
 * separator from decrypt_string, and decodeItem splits that string back into a list.
 */
package com.vivo.adloadsdk.manager.entity;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.adloadsdk.JsonUtils;
import com.vivo.adloadsdk.loader.ReceiverInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import com.vivo.adloadsdk.AdLog;

public class ItemInfoCodec extends JsonListCodec<ReceiverInfo> {

    @Override
    public ReceiverInfo decodeItem(String info) {
        ReceiverInfo itemInfo = new ReceiverInfo();
        try {
            JSONObject json = new JSONObject(info);
            itemInfo.className = JsonUtils.getString(decrypt_string.decrypt(new int[]{48017, 255, 240, 252, 244}), json);
            String descVal = JsonUtils.getString(decrypt_string.decrypt(new int[]{48808, 201, 203, 220, 193, 199, 198}), json);
            if (!TextUtils.isEmpty(descVal)) {
                // split treats the separator as a regular expression and drops trailing empty
                // strings. Arrays.asList returns a fixed-size list, so adding to metaValues later
                // throws UnsupportedOperationException. An empty or missing string leaves
                // metaValues unassigned here.
                itemInfo.metaValues = Arrays.asList(descVal.split(decrypt_string.decrypt(new int[]{58178, 121})));
            }
        } catch (JSONException e) {
            AdLog.error(decrypt_string.decrypt(new int[]{9690, 138, 182, 175, 189, 179, 180, 136, 191, 185, 191, 179, 172, 191, 168, 147, 180, 188, 181, 153, 181, 180, 172, 191, 168, 174, 191, 168}), decrypt_string.decrypt(new int[]{18617, 223, 203, 214, 212, 243, 202, 214, 215, 153, 220, 203, 203, 214, 203}), e);
            return null;
        }
        return itemInfo;
    }

    @Override
    public String encodeItem(ReceiverInfo item) {
        Map<String, Object> info = new HashMap<>();
        info.put(decrypt_string.decrypt(new int[]{49325, 195, 204, 192, 200}), item.className);
        StringBuilder builder = new StringBuilder();
        List<String> valueList = item.metaValues;
        // The separator follows every value, the last one included, and a null list writes an
        // empty string under the key.
        if (valueList != null) {
            for (String val : valueList) {
                builder.append(val);
                builder.append(decrypt_string.decrypt(new int[]{48650, 49}));
            }
        }
        info.put(decrypt_string.decrypt(new int[]{10117, 228, 230, 241, 236, 234, 235}), builder.toString());
        return new JSONObject(info).toString();
    }
}
