package com.bytedance.sdk.component.adexpress.dynamic.layout;

import java.util.ArrayList;
import java.util.List;

/**
 * Shares a container's size out among flex items. Items flagged flexible keep their size; the
 * others split what is left in proportion to their size, which acts as their weight.
 */
public class FlexDistributor {

    /** One item per input, in order; the inputs are left untouched. */
    public static List<DynamicMeasurer.FlexItem> distribute(float total, List<DynamicMeasurer.FlexItem> items) {
        List<DynamicMeasurer.FlexItem> result = new ArrayList<>();
        float kept = 0;
        float weights = 0;
        for (DynamicMeasurer.FlexItem item : items) {
            result.add((DynamicMeasurer.FlexItem) item.clone());
            if (item.flexible) {
                kept += item.size;
            } else {
                weights += item.size;
            }
        }
        float free = Math.max(total - kept, 0);
        for (DynamicMeasurer.FlexItem item : result) {
            if (!item.flexible) {
                item.size = weights > 0 ? normalizeSpacing(free * item.size / weights) : 0;
            }
        }
        return result;
    }

    /** Rounds a spacing down to a thousandth of a dp, so shares never add up past the space. */
    public static float normalizeSpacing(float value) {
        return (float) (Math.floor(value * 1000) / 1000);
    }
}
