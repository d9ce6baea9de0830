/*
 * Fires an interaction callback on ACTION_UP for a short tap or a clear drag, but only when the
 * gesture started inside an anchor view's on-screen rectangle. The anchor is stored through a
 * posted Runnable, so it becomes usable only after the anchor's message queue runs it. Every
 * ACTION_DOWN re-reads the rectangle from the anchor and records the raw position and wall-clock
 * time in fields, which ACTION_UP then reads.
 */
package com.bytedance.sdk.component.adexpress.dynamic.interact.touch;

import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.component.adexpress.dynamic.interact.InteractCallback;
import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

import java.lang.ref.SoftReference;

public class TapTouchListener implements View.OnTouchListener {
    /**
     * Static and not final, so a change here affects listeners created afterwards; used when the
     * constructor receives a slop of zero or less.
     */
    private static int DEFAULT_SLOP = 10;

    /**
     * A press that moved less than slop on at least one axis counts as a tap if it is released
     * within this many milliseconds.
     */
    private final int maxTapDurationMs = 200;
    /**
     * A press that moved less than this many pixels on both axes counts as a tap whatever its
     * duration.
     */
    private final int tapSlopPx = 3;
    private int slop = DEFAULT_SLOP;

    private float downRawX, downRawY;
    private RectF bounds;
    /**
     * Starts out holding null, so bounds read before the posted Runnable runs come out empty.
     */
    private SoftReference<ViewGroup> anchorRef = new SoftReference<>(null);
    private long downTime = 0;

    private InteractCallback listener;

    /**
     * A slop of zero or less keeps DEFAULT_SLOP.
     */
    public TapTouchListener(InteractCallback listener, int slop, ViewGroup anchor) {
        bounds = new RectF();
        this.listener = listener;
        if(slop > 0) {
            this.slop = slop;
        }
        if(anchor != null) {
            // Posting defers storing the reference until the anchor's message queue processes the
            // Runnable; a null anchor leaves the reference empty for good.
            anchor.post(new Runnable() {
                @Override
                public void run() {
                    anchorRef = new SoftReference<>(anchor);
                }
            });
        }
    }

    /**
     * Uses screen coordinates to match the raw event coordinates compared in onTouch; a null view
     * yields an empty rectangle.
     */
    private RectF getViewBounds(View view) {
        if(view == null){
            return new RectF();
        } else {
            int[] position = new int[2];
            view.getLocationOnScreen(position);
            return new RectF(
                    position[0], position[1],
                    position[0] + view.getWidth(), position[1] + view.getHeight()
            );
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Bounds are refreshed on each press, so an anchor that has moved is measured
                // where it is now.
                bounds = getViewBounds(anchorRef.get());
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                //但凡外层有个有边界的view，在内部移动要判断移动的范围在不在当前view上
                if(bounds != null && !bounds.contains(downRawX, downRawY)){
                    return false;
                }
                float upRawX = event.getRawX();
                float upRawY = event.getRawY();

                float moveX = Math.abs(upRawX - downRawX);
                float moveY = Math.abs(upRawY - downRawY);


                // Taken when either axis moved less than slop; only movement of at least slop on
                // both axes reaches the else branch, which fires at once. With slop 10, a move of
                // 2 by 50 px lands here, while a move of 15 by 20 px fires directly.
                if(moveX < slop || moveY < slop) {
                    long duration = System.currentTimeMillis() - downTime;
                    String description = new StringBuilder(decrypt_string.decrypt(new int[]{43222,178,236}))
                            .append(duration)
                            .append(decrypt_string.decrypt(new int[]{62933,245,180,239}))
                            .append(moveX)
                            .append(decrypt_string.decrypt(new int[]{58619,219,153,193}))
                            .append(moveY)
                            .toString();
                    LogUtils.logMessage(decrypt_string.decrypt(new int[]{59755,7,2,6,2,31,31,4,30,8,3}), description );

                    //时间符合预期，距离在范围内，
                    if(duration < maxTapDurationMs || moveX < tapSlopPx && moveY < tapSlopPx) {

                        if (listener != null) {
                            listener.onInteract();
                        }
                    }
                } else {
                    if (listener != null) {
                        listener.onInteract();
                    }
                }
                break;
        }
        // Every event except a lift outside the bounds is reported as consumed.
        return true;
    }

}
