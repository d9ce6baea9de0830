/*
 * Handles touches on a view placed inside parentView. Each event is passed, with the view's offset
 * inside the parent, to the tracker that the cache manager holds for the parent. The listener
 * itself performs a click when a press is released inside the view, and the pressed flag links the
 * down, move and up events of one gesture. Every event is consumed, which keeps the view's own
 * onTouchEvent from handling it.
 */
package com.qq.e.comm.plugin.nativeadunified;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.device.AdCacheManager;
import com.qq.e.comm.plugin.device.tracker.AdTracker;
import com.qq.ads.comm.plugin.util.Logger;

class ParentTouchListener implements View.OnTouchListener {
    private final ViewGroup parentView;
    private boolean pressed;

    public ParentTouchListener(ViewGroup parentView) {
        this.parentView = parentView;
    }

    /**
     * Edges count as inside, so x equal to width is not outside.
     */
    private boolean isOutside(float x, float y, int width, int height) {
        return x < 0.0F || x > (float) width || y < 0.0F || y > (float) height;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int[] viewLocation = new int[2];
        view.getLocationInWindow(viewLocation);
        int viewX = viewLocation[0];
        int viewY = viewLocation[1];
        int[] parentLocation = new int[2];
        this.parentView.getLocationInWindow(parentLocation);
        int parentX = parentLocation[0];
        int parentY = parentLocation[1];
        // Gives the view's offset within the parent in window pixels: a view at 120,340 inside a
        // parent at 20,300 gives 100,40.
        int offsetX = Math.round((float) (viewX - parentX));
        int offsetY = Math.round((float) (viewY - parentY));
        Object[] args = new Object[]{event.getActionMasked(), viewX, viewY, parentX, parentY, offsetX, offsetY};
        // Logs the action, both window locations and the offset.
        Logger.log(decrypt_string.decrypt(new int[]{2002, 156, 179, 166, 187, 164, 183, 135, 188, 187, 180, 187, 183, 182, 134, 189, 167, 177, 186, 183, 158, 187, 161, 166, 183, 188, 183, 160}), decrypt_string.decrypt(new int[]{16844, 163, 162, 152, 163, 185, 175, 164, 236, 169, 186, 169, 162, 184, 236, 241, 236, 233, 168, 224, 236, 175, 160, 165, 175, 167, 154, 165, 169, 187, 148, 241, 233, 168, 224, 236, 175, 160, 165, 175, 167, 154, 165, 169, 187, 149, 241, 233, 168, 224, 236, 186, 165, 169, 187, 139, 190, 163, 185, 188, 148, 241, 233, 168, 224, 186, 165, 169, 187, 139, 190, 163, 185, 188, 149, 241, 233, 168, 224, 236, 190, 169, 160, 173, 184, 165, 186, 169, 143, 163, 162, 184, 173, 165, 162, 169, 190, 148, 241, 233, 168, 224, 236, 190, 169, 160, 173, 184, 165, 186, 169, 143, 163, 162, 184, 173, 165, 162, 169, 190, 149, 241, 233, 168}), args);
        AdTracker tracker = AdCacheManager.getInstance().findTracker(this.parentView);
        // Without a registered tracker the event is only logged as a warning, and the click
        // handling below still runs.
        if (tracker != null) {
            tracker.handleTouch(event, false, offsetX, offsetY);
        } else {
            Logger.warn(decrypt_string.decrypt(new int[]{2002, 156, 179, 166, 187, 164, 183, 135, 188, 187, 180, 187, 183, 182, 134, 189, 167, 177, 186, 183, 158, 187, 161, 166, 183, 188, 183, 160}), decrypt_string.decrypt(new int[]{27291, 237, 242, 254, 236, 187, 243, 250, 232, 245, 188, 239, 187, 250, 239, 239, 250, 248, 243, 254, 187, 239, 244, 187, 248, 244, 247, 247, 254, 248, 239, 244, 233}));
        }

        int width = view.getWidth();
        int height = view.getHeight();
        float x = event.getX();
        float y = event.getY();
        args = new Object[]{width, height, x, y, event.getRawX(), event.getRawY()};
        // Logs the view size and the local and raw coordinates.
        Logger.log(decrypt_string.decrypt(new int[]{2002, 156, 179, 166, 187, 164, 183, 135, 188, 187, 180, 187, 183, 182, 134, 189, 167, 177, 186, 183, 158, 187, 161, 166, 183, 188, 183, 160}), decrypt_string.decrypt(new int[]{62818, 13, 12, 54, 13, 23, 1, 10, 66, 21, 11, 6, 22, 10, 95, 71, 6, 78, 66, 10, 7, 11, 5, 10, 22, 95, 71, 6, 78, 66, 7, 20, 7, 12, 22, 58, 95, 71, 76, 80, 4, 78, 66, 7, 20, 7, 12, 22, 59, 95, 71, 76, 80, 4, 78, 66, 7, 20, 7, 12, 22, 48, 3, 21, 58, 95, 71, 76, 80, 4, 78, 66, 7, 20, 7, 12, 22, 48, 3, 21, 59, 95, 71, 76, 80, 4}), args);
        switch (event.getActionMasked()) {
            // A down starts a press, and a move or up outside the view's bounds cancels it.
            case 0:
                this.pressed = true;
                break;
            case 1:
                // The press is cleared before the check, so releasing after dragging off the view
                // produces no click.
                if (this.isOutside(x, y, width, height)) {
                    this.pressed = false;
                }

                if (this.pressed) {
                    view.performClick();
                }
                break;
            case 2:
                if (this.isOutside(x, y, width, height)) {
                    this.pressed = false;
                }
                break;
            // Cancel and every other action clear the press, so a later up without a new down
            // can't click.
            default:
                this.pressed = false;
                break;
        }

        return true;
    }
}
