/*
 * Holds one filter rule read from JSON: an accept-everything switch, point report ids, group ids
 * and allowed target ids, each list given as a delimited string. accepts applies the rule to a
 * report id and an optional target id.
 */
package com.qq.e.comm.plugin.cache5;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Logger;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

public class IdFilter {

    private static final String TAG = "f";

    private final Set<Integer> pointIds;
    private final Set<Integer> groupIds;
    private final Set<Integer> allowedIds;
    private boolean enableAll;

    /**
     * A failure while reading the switch, including a null json, returns before any list is read,
     * so the filter accepts nothing. A bad entry inside a list keeps the ids parsed before it.
     */
    public IdFilter(JSONObject json) {
        final String delimiter = decrypt_string.decrypt(new int[]{22704, 156});
        final String defaultStr = decrypt_string.decrypt(new int[]{56721});

        pointIds = new HashSet<Integer>();
        groupIds = new HashSet<Integer>();
        allowedIds = new HashSet<Integer>();

        String key;

        key = decrypt_string.decrypt(new int[]{45724, 249, 253});
        try {
            // Only the value 1 turns the switch on; a missing key reads as 0.
            enableAll = json.optInt(key, 0) == 1;
        } catch (Exception e) {
            Logger.log(TAG, decrypt_string.decrypt(new int[]{4290, 178, 163, 176, 177, 167, 226, 167, 176, 176, 173, 176}), new Object[]{e});
            return;
        }

        // Any failure while reading a list stops the parsing of the remaining lists.
        key = decrypt_string.decrypt(new int[]{36170, 47, 35});
        try {
            String raw = json.optString(key, defaultStr);
            String[] parts = raw.split(delimiter);
            for (String part : parts) {
                if (TextUtils.isEmpty(part)) continue;
                pointIds.add(Integer.parseInt(part));
            }

        } catch (Exception e) {
            Logger.log(TAG, decrypt_string.decrypt(new int[]{4290, 178, 163, 176, 177, 167, 226, 167, 176, 176, 173, 176}), new Object[]{e});
            return;
        }

        key = decrypt_string.decrypt(new int[]{53404, 249, 247});
        try {
            String raw = json.optString(key, defaultStr);
            String[] parts = raw.split(delimiter);
            for (String part : parts) {
                if (TextUtils.isEmpty(part)) continue;
                groupIds.add(Integer.parseInt(part));
            }

        } catch (Exception e) {
            Logger.log(TAG, decrypt_string.decrypt(new int[]{4290, 178, 163, 176, 177, 167, 226, 167, 176, 176, 173, 176}), new Object[]{e});
            return;
        }

        key = decrypt_string.decrypt(new int[]{43006, 159, 154, 138});
        try {
            String raw = json.optString(key, defaultStr);
            String[] parts = raw.split(delimiter);
            for (String part : parts) {
                if (TextUtils.isEmpty(part)) continue;
                allowedIds.add(Integer.parseInt(part));
            }

        } catch (Exception e) {
            Logger.log(TAG, decrypt_string.decrypt(new int[]{4290, 178, 163, 176, 177, 167, 226, 167, 176, 176, 173, 176}), new Object[]{e});

        }
    }

    /**
     * The target check comes first: a non-null, non-zero target id must be in the allowed set,
     * unless that set is empty. After that, the report id passes if it is a point id or if its
     * group is listed.
     */
    boolean accepts(int reportId, Integer targetId) {
        // The switch accepts any report and target and ignores every list.
        if (enableAll) return true;

        boolean match = true;
        if (targetId != null && targetId != 0 && !allowedIds.isEmpty() && !allowedIds.contains(targetId)) {
            match = false;
        }
        if (!match) return false;

        if (pointIds.contains(reportId)) {
            return true;
        }

        // group id is the report id without its last three digits
        int groupId = reportId / 1000;
        // Integer division truncates toward zero, so report 123456 maps to group 123 and -1500
        // maps to -1.
        return groupIds.contains(groupId);
    }
}
