/*
 * Turns a touch sequence into at most one action callback per release or cancel: either a
 * near-stationary tap or a swipe that travels far enough along a configured direction. ACTION_DOWN
 * stores the down position. ACTION_UP and ACTION_CANCEL compare the release point with it and then
 * reset it to the Float.MIN_VALUE sentinel. The slop and direction are read once from
 * clickAction's JSON at construction; with no clickAction they stay 0 and null.
 */
package com.bytedance.adsdk.ugeno.element.action;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.bytedance.adsdk.ugeno.container.BaseView;
import com.bytedance.adsdk.ugeno.element.ActionListener;
import com.bytedance.adsdk.ugeno.element.TreeNode;
import com.bytedance.adsdk.ugeno.util.DensityUtils;
import com.common.decrypt_string;

/**
 * 处理触摸事件：几乎未移动时触发一个动作，按方向滑动达到阈值时触发另一个动作
 */
public class TouchClickHandler {
    private Context context;
    private TreeNode clickAction;
    private TreeNode longClickAction;
    private boolean enabled;
    private String direction;
    /**
     * Float.MIN_VALUE marks that no down is recorded. resetDown restores it after each decided
     * gesture, so a later cancel without a fresh down is ignored.
     */
    private float downX = Float.MIN_VALUE;
    private float downY = Float.MIN_VALUE;
    /**
     * Minimum travel for a swipe, in the units DensityUtils.pxToDip returns. A value of 0 turns
     * every non-tap release into the click action without measuring.
     */
    private int slop = 0;

    public TouchClickHandler(
            Context context, TreeNode clickAction, TreeNode longClickAction, boolean enabled) {
        this.context = context;
        this.clickAction = clickAction;
        this.longClickAction = longClickAction;
        this.enabled = enabled;
        initFromData();
    }

    /**
     * Leaves longClickAction null, so when enabled is set a tap passes null as the action node to
     * the listener.
     */
    public TouchClickHandler(Context context, TreeNode clickAction, boolean enabled) {
        this.context = context;
        this.clickAction = clickAction;
        this.enabled = enabled;
        initFromData();
    }

    private void initFromData() {
        if (clickAction == null) {
            return;
        }
        // optInt gives 0 when the key is absent, which makes every release that is not an enabled
        // tap fire clickAction.
        slop = clickAction.getJson().optInt(decrypt_string.decrypt(new int[]{37714,33,62,59,54,55,6,58,32,55,33,58,61,62,54}));
        direction = clickAction.getJson().optString(decrypt_string.decrypt(new int[]{24222,237,242,247,250,251,218,247,236,251,253,234,247,241,240}));
    }

    public void resetDown() {
        this.downX = Float.MIN_VALUE;
        this.downY = Float.MIN_VALUE;
    }

    /**
     * Returns false only when a release or cancel travelled less than slop, or when a cancel
     * arrives with no recorded down. ACTION_DOWN, any other action code and every fired action
     * return true.
     */
    public boolean onTouch(ActionListener listener, BaseView<?> renderContext, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                downX = event.getX();
                downY = event.getY();
                break;
            }
            case MotionEvent.ACTION_UP: {
                float x = event.getX();
                float y = event.getY();
                // The tap test uses raw event coordinates with a fixed limit of 10 per axis. A
                // down at (100,100) and an up at (108,95) differ by 8 and 5, so this counts as a
                // tap.
                boolean isClick = Math.abs(x - downX) <= 10 && Math.abs(y - downY) <= 10;
                // A tap fires longClickAction only when enabled; otherwise it falls through to the
                // slop checks.
                if (enabled && isClick && listener != null) {
                    resetDown();
                    listener.onAction(longClickAction, renderContext, renderContext);
                    return true;
                } else if (slop == 0 && listener != null) {
                    resetDown();
                    listener.onAction(clickAction, renderContext, renderContext);
                    return true;
                } else {
                    // Travel is converted with pxToDip, which returns an int, before the direction
                    // is applied.
                    int distanceX = DensityUtils.pxToDip(context, x - downX);
                    int distanceY = DensityUtils.pxToDip(context, y - downY);
                    int distance;
                    // 按方向取对应的移动距离，未指定方向时取直线距离
                    if (TextUtils.equals(direction, decrypt_string.decrypt(new int[]{32624,5,0})))  {
                        distance = -distanceY;
                    } else if (TextUtils.equals(direction, decrypt_string.decrypt(new int[]{46724,224,235,243,234}))) {
                        distance = distanceY;
                    } else if (TextUtils.equals(direction, decrypt_string.decrypt(new int[]{24765,209,216,219,201}))) {
                        distance = -distanceX;
                    } else if (TextUtils.equals(direction, decrypt_string.decrypt(new int[]{52002,80,75,69,74,86}))) {
                        distance = distanceX;
                    } else {
                        // The straight-line fallback ignores sign: a travel of (3, 4) gives 5.
                        distance = (int) Math.abs(Math.sqrt(Math.pow(distanceX, 2) + Math.pow(distanceY, 2)));
                    }
                    // With slop 20, a distance of 30 fires clickAction, while a distance of 12
                    // resets the down position and returns false.
                    if (distance < slop) {
                        resetDown();
                        return false;
                    } else if (listener != null) {
                        resetDown();
                        listener.onAction(clickAction, renderContext, renderContext);
                        return true;
                    }
                    // Reached only when there is no listener: the position is cleared and the
                    // method still returns true.
                    resetDown();
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                // A cancel with no recorded down, because it was already reset or never pressed,
                // fires nothing.
                if (downX == Float.MIN_VALUE || downY == Float.MIN_VALUE) {
                    return false;
                }
                float x = event.getX();
                float y = event.getY();
                boolean isClick = (downX != Float.MIN_VALUE && downY != Float.MIN_VALUE)
                        && (Math.abs(x - downX) <= 10 && Math.abs(y - downY) <= 10);
                // Applies the same decision order as ACTION_UP to the cancel position.
                if (enabled && isClick && listener != null) {
                    resetDown();
                    listener.onAction(longClickAction, renderContext, renderContext);
                    return true;
                } else if (slop == 0 && listener != null) {
                    resetDown();
                    listener.onAction(clickAction, renderContext, renderContext);
                    return true;
                } else if (downX != Float.MIN_VALUE && downY != Float.MIN_VALUE) {
                    int distanceX = DensityUtils.pxToDip(context, x - downX);
                    int distanceY = DensityUtils.pxToDip(context, y - downY);
                    int distance;
                    // 按方向取对应的移动距离，未指定方向时取直线距离
                    if (TextUtils.equals(direction, decrypt_string.decrypt(new int[]{32624,5,0}))) {
                        distance = -distanceY;
                    } else if (TextUtils.equals(direction, decrypt_string.decrypt(new int[]{46724,224,235,243,234}))) {
                        distance = distanceY;
                    } else if (TextUtils.equals(direction, decrypt_string.decrypt(new int[]{24765,209,216,219,201}))) {
                        distance = -distanceX;
                    } else if (TextUtils.equals(direction, decrypt_string.decrypt(new int[]{52002,80,75,69,74,86}))) {
                        distance = distanceX;
                    } else {
                        distance = (int) Math.abs(Math.sqrt(Math.pow(distanceX, 2) + Math.pow(distanceY, 2)));
                    }
                    if (distance < slop) {
                        resetDown();
                        return false;
                    } else if (listener != null) {
                        resetDown();
                        listener.onAction(clickAction, renderContext, renderContext);
                        return true;
                    }
                    resetDown();
                }
                break;
            }
        }
        return true;
    }
}
