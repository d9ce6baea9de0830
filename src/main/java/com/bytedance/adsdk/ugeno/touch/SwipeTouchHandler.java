/*
 * Turns a touch gesture into the bound action once the finger lifts, if it moved far enough in the
 * configured direction. execute reads the direction and minimum distance from params, then passes
 * the MotionEvent to handleTouch. handleTouch records the down point and compares it in dip with
 * the release point.
 */
package com.bytedance.adsdk.ugeno.touch;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.bytedance.adsdk.ugeno.container.BaseView;
import com.bytedance.adsdk.ugeno.util.DensityUtils;
import com.bytedance.adsdk.ugeno.util.ParseUtils;
import com.common.decrypt_string;

import java.util.Map;

public class SwipeTouchHandler extends ActionBase {

    /**
     * Minimum distance in dip. At 0, any release fires the action when a handler is set.
     */
    private int slop;

    private String direction;

    private float downX;

    private float downY;

    public SwipeTouchHandler(Context context) {
        super(context);
        this.slop = 0;
        this.direction = decrypt_string.decrypt(new int[]{19752, 93, 88});
    }

    @Override
    public boolean execute(Object... params) {
        // params[0] must be a MotionEvent; a call with no arguments is rejected.
        if (params == null || params.length <= 0) return false;
        if (this.params != null) {
            Map<String, String> config = this.params;
            // An empty direction falls back to a fixed default, and the config is reread on every
            // event.
            direction = TextUtils.isEmpty(config.get(decrypt_string.decrypt(new int[]{64360, 12, 1, 26, 13, 11, 28, 1, 7, 6})))
                    ? decrypt_string.decrypt(new int[]{42620, 29, 16, 16}) : this.params.get(decrypt_string.decrypt(new int[]{64360, 12, 1, 26, 13, 11, 28, 1, 7, 6}));
            slop = ParseUtils.parseInt(this.params.get(decrypt_string.decrypt(new int[]{21364, 16, 29, 7, 0, 21, 26, 23, 17})), 0);
        }
        MotionEvent event = (MotionEvent) params[0];
        return handleTouch(view, event);
    }

    private boolean handleTouch(BaseView view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The down point is stored in raw pixels until release.
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
            // Cancel is treated like a release at the last reported position.
            case MotionEvent.ACTION_CANCEL:
                float upX = event.getX();
                float upY = event.getY();
                // without a minimum distance the action fires right away
                if (slop == 0 && actionHandler != null) {
                    actionHandler.handleEvent(view, parentView, attributes.getItems());
                    return true;
                }
                int offsetX = DensityUtils.pxToDip(context, upX - downX);
                int offsetY = DensityUtils.pxToDip(context, upY - downY);
                int threshold;
                // The first two named directions use the vertical offset. The first negates it, so
                // movement toward smaller y counts as positive. The next two do the same
                // horizontally.
                if (direction.equals(decrypt_string.decrypt(new int[]{52850, 7, 2}))) {
                    threshold = -offsetY;
                } else if (direction.equals(decrypt_string.decrypt(new int[]{34072, 124, 119, 111, 118}))) {
                    threshold = offsetY;
                } else if (direction.equals(decrypt_string.decrypt(new int[]{1104, 60, 53, 54, 36}))) {
                    threshold = -offsetX;
                } else if (direction.equals(decrypt_string.decrypt(new int[]{14084, 118, 109, 99, 108, 112}))) {
                    threshold = offsetX;
                } else {
                    // Any other direction uses straight-line distance: offsets of 30 and -40 give
                    // 50, which passes a slop of 40.
                    threshold = (int) Math.abs(Math.sqrt(Math.pow(offsetX, 2) + Math.pow(offsetY, 2)));
                }
                // Short swipes, and swipes the wrong way, return false without firing.
                if (threshold < slop)
                    return false;

                if (actionHandler != null) {
                    // Reset after firing, so a release that arrives without a new down measures
                    // from 0,0.
                    downX = 0;
                    downY = 0;
                    actionHandler.handleEvent(view, parentView, attributes.getItems());
                    return true;
                }
                // With no action handler, the gesture is consumed without any action.
                break;
            default:
                break;
        }
        return true;
    }
}
