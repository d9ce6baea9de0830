/*
 * Renders a list of integers as JSON array text through org.json's JSONArray.
 */
package com.vivo.adloadsdk.manager.entity;

import com.common.decrypt_string;
import com.vivo.adloadsdk.AdLog;

import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

public class IntListCodec {

    public List<Integer> parseIntList(String jsonVal) {
        return Collections.emptyList();
    }

    public String toJson(List<Integer> idList) {
        try {
            // Any exception while building or printing the array is logged as a warning and
            // becomes a null return instead of propagating.
            JSONArray json = new JSONArray(idList);
            return json.toString();
        } catch (Exception e) {
            AdLog.warn(decrypt_string.decrypt(new int[]{49579, 231, 194, 216, 223, 232, 196, 197, 221, 206, 217, 223, 206, 217}), decrypt_string.decrypt(new int[]{10005, 118, 122, 123, 99, 112, 103, 97, 65, 122, 81, 116, 97, 116, 119, 116, 102, 112, 67, 116, 121, 96, 112, 53, 112, 103, 103, 122, 103}), e);
        }
        return null;
    }
}
