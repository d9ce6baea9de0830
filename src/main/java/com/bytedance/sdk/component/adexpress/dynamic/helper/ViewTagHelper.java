/*
 * Static helpers that read interaction state for a view. One maps an interaction item's report
 * type and click-area type to a small integer. The others read values stored on the view under
 * fixed tag keys. hasTagFlag reads an integer flag, while isReported and isSwipeTriggered both
 * read the same (String, Long) pair under key 2097610707, so whatever stores that pair decides
 * both answers. In the three tag readers, a failed cast or lookup is caught and treated as false.
 */
package com.bytedance.sdk.component.adexpress.dynamic.helper;

import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.bytedance.sdk.component.adexpress.dynamic.model.InteractionItem;
import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

/**
 * view 的 tag 帮助类
 */
public class ViewTagHelper {

    /**
     * Returns 0 for a null item, an empty report or click-area type, a report type other than one
     * encoded constant, or an unmatched click area. Otherwise it returns 2, 3 or 1, depending on
     * which of three encoded click-area constants matches.
     */
    public static int getInteractionType(InteractionItem item) {
        if (item == null) {
            return 0;
        }
        String clickAreaType = item.getClickAreaType();
        String reportType = item.getReportType();
        int v = 0;
        if (!TextUtils.isEmpty(reportType)) {
            if (!TextUtils.isEmpty(clickAreaType)) {
                if (reportType.equals(decrypt_string.decrypt(new int[]{12006, 133, 148, 131, 135, 146, 143, 144, 131}))) {
                    if (clickAreaType.equals(decrypt_string.decrypt(new int[]{18999, 68, 95, 86, 92, 82}))) {
                        v = 2;
                    } else if (clickAreaType.equals(decrypt_string.decrypt(new int[]{37881, 141, 142, 144, 138, 141}))) {
                        v = 3;
                    } else if (clickAreaType.equals(decrypt_string.decrypt(new int[]{51313, 2, 29, 24, 21, 20}))) {
                        v = 1;
                    }
                }
            }
        }
        return v;
    }

    public static boolean hasTagFlag(View view) {
        if (view == null) return false;
        try {
            // The tag must hold an Integer. Any other type makes the unboxing cast throw, which
            // the catch turns into false, and only the value 1 returns true.
            Object tagFlagObj = view.getTag(2097610708);
            if (tagFlagObj == null) {return false;}
            int flag = (int) tagFlagObj;
            if (flag == 1) {
                return true;
            } else {
                return false;
            }
        }catch (Exception e) {}
        return false;
    }

    /**
     * tag 中的 (类型, 数值) 对：类型为空或匹配，且数值不大于 0 时返回 true
     */
    public static boolean isReported(View view) {
        if (view == null) return false;
        try {
            // This is an unchecked cast: a tag of another type throws here, and a null Long
            // unboxed below also throws. Both cases are logged and return false.
            Pair<String, Long> pairValue = (Pair) view.getTag(2097610707);
            if (pairValue == null) {
                return false;
            }
            boolean reported = true;
            boolean coolingOver = false;
            // A null or empty type counts as a match, so a pair of (null, 0) returns true. A
            // non-empty type must equal one encoded constant.
            if (!TextUtils.isEmpty(pairValue.first)) {
                reported = TextUtils.equals(decrypt_string.decrypt(new int[]{64822,6}), pairValue.first);
            }
            // The value must be zero or negative; a value of 5 returns false even when the type
            // matches.
            coolingOver = pairValue.second <= 0;
            return reported && coolingOver;
        } catch (Exception e) {
            LogUtils.error(decrypt_string.decrypt(new int[]{58936, 124, 65, 86, 89, 85, 81, 91, 113, 86, 76, 93, 74, 89, 91, 76, 112, 93, 84, 72, 93, 74}), e.getMessage());
            return false;
        }
    }

    /**
     * 按 tag 中的方向与距离阈值判断是否满足滑动触发条件
     */
    public static boolean isSwipeTriggered(View view, float currentX, float currentY, float startX, float startY) {
        if (view == null) return false;
        try {
            Pair<String, Long> pairValue = (Pair) view.getTag(2097610707);
            // Only a non-empty type with a positive threshold can trigger. Because isReported
            // requires the value to be zero or negative, at most one of the two methods can return
            // true for the same tag.
            if (pairValue != null && !TextUtils.isEmpty(pairValue.first) && pairValue.second > 0) {
                if (pairValue.first.equals(decrypt_string.decrypt(new int[]{63707, 235}))) {
                    // One encoded type uses straight-line distance in any direction. A move from
                    // (0,0) to (30,40) gives 50, which triggers when the threshold is 50 or less.
                    double move = Math.sqrt(Math.pow((currentX - startX), 2) + Math.pow((currentY - startY), 2));
                    return (float) move >= pairValue.second;
                } else if (pairValue.first.equals(decrypt_string.decrypt(new int[]{29909, 228}))) {
                    // The other four types each need movement along one axis with one sign:
                    // negative Y, positive X, negative X or positive Y. The movement's size must
                    // be at least the threshold, and no movement never triggers.
                    float move = currentY - startY;
                    return move < 0 && Math.abs(move) >= pairValue.second;
                } else if (pairValue.first.equals(decrypt_string.decrypt(new int[]{32201, 251}))) {
                    float move = currentX - startX;
                    return move > 0 && Math.abs(move) >= pairValue.second;
                } else if (pairValue.first.equals(decrypt_string.decrypt(new int[]{14861, 62}))) {
                    float move = currentX - startX;
                    return move < 0 && Math.abs(move) >= pairValue.second;
                } else if (pairValue.first.equals(decrypt_string.decrypt(new int[]{4031, 139}))) {
                    float move = currentY - startY;
                    return move > 0 && Math.abs(move) >= pairValue.second;
                }
            }
        } catch (Exception e) {
        }
        // Reached for a missing pair, an unknown type or any caught exception, all of which mean
        // no trigger.
        return false;
    }



}
