/*
 * Decides whether a click on the target view counts, using a view tag, a list of blocked view ids
 * and two ad settings, with guardConfig.isClickAllowed deciding several branches. shouldIntercept
 * returns the inverse of shouldBlock, so a true from shouldBlock makes this handler decline to
 * intercept.
 */
package com.bytedance.sdk.openadsdk.core.guard;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.common.decrypt_string;

import java.util.List;
import java.util.Map;

/**
 * View 点击检查：根据 view 的 tag、resource id（block list）与广告配置判断点击结果。
 */
public class ViewClickGuard extends BaseAdHandler {

    public ViewClickGuard() {
    }

    public ViewClickGuard(AdModel dspInfo, Context context) {
        this.adData = dspInfo;
        this.context = context;
    }

    @Override
    public boolean shouldIntercept(Map<String, Object> info) {
        // targetView comes from the base handler; the info map is not read.
        boolean shouldIntercept = shouldBlock(targetView);
        return !shouldIntercept;
    }

    /**
     * 按 tag、block list 与广告配置计算点击判定结果
     */
    public boolean shouldBlock(View view) {
        // A missing view or missing ad data yields true, which makes shouldIntercept return false.
        if (view == null || adData == null) {
            return true;
        }

        // 1. 检查 View tag
        String tagValue = String.valueOf(view.getTag(2097610717));
        // The separate getTag null check is needed because String.valueOf(null) is the non-empty
        // string "null".
        if (view.getTag(2097610717) != null && !TextUtils.isEmpty(tagValue)) {
            String expectedTag = decrypt_string.decrypt(new int[]{43984, 179, 188, 185, 179, 187});
            // A tag that differs from the expected value returns true without consulting
            // guardConfig.
            if (!expectedTag.equals(tagValue)) {
                return true;
            }
            return guardConfig.isClickAllowed();
        }

        // 2. 通过 resource id 判断 block list
        boolean blocked = hasBlockedId(view, context != null ? context : SdkContext.getContext());
        if (blocked) {
            // For a blocked id, any cache mode other than 1 returns true, and mode 1 returns
            // whatever isClickAllowed returns.
            if (adData.getVideoCacheMode() != 1) {
                return true;
            }
            boolean force = guardConfig.isClickAllowed();
            if (!force) return false;
            return true;
        }

        // 3. 其余 view 按广告配置判断
        if (adData.getClickShake() != 1) {
            return true;
        }
        return guardConfig.isClickAllowed();
    }

    /**
     * 判断 view 的 id 是否在 block list 中
     */
    public boolean hasBlockedId(View view, Context context) {
        int id = view.getId();
        List<Integer> blockList = guardConfig.getBlockedViewIds();

        // 列表为空时填入默认 id
        if (blockList != null && blockList.size() == 0) {
            blockList.add(2114387835);
            blockList.add(2114387869);
            blockList.add(2114387636);
            blockList.add(2114387469);
            blockList.add(2114387471);
            blockList.add(2114387962);
            blockList.add(2114387731);
            blockList.add(2114387628);
        }

        if (blockList == null) {
            return false;
        }
        // contains compares boxed Integers with equals, so the int id matches by value.
        return blockList.contains(id);
    }

    /**
     * 判断触摸点是否落在 block list 中的子 View 上
     */
    public boolean isTouchOnBlockedChild(View view, Point point) {
        if (!(view instanceof ViewGroup)) {
            return false;
        }

        ViewGroup group = (ViewGroup) view;
        int count = group.getChildCount();
        // Walks the children depth first and returns on the first hit.
        for (int i = 0; i < count; i++) {
            View child = group.getChildAt(i);
            // A blocked child is tested for a hit and not searched further; on a miss, later
            // siblings are still searched.
            if (hasBlockedId(child, context != null ? context : SdkContext.getContext())) {
                int[] location = new int[2];
                child.getLocationOnScreen(location);
                // Bounds use screen coordinates and include the edges: a child at (100, 200) with
                // width 50 and height 40 matches both (150, 240) and (100, 200).
                if (point.x >= location[0] && point.x <= location[0] + child.getWidth() &&
                    point.y >= location[1] && point.y <= location[1] + child.getHeight()) {
                    return true;
                }
                continue;
            }
            // 递归检查子 ViewGroup
            if (isTouchOnBlockedChild(child, point)) {
                return true;
            }
        }
        return false;
    }
}
