/*
 * Turns a touch gesture into a single interaction callback when the finger lifts. ACTION_DOWN
 * stores the press position in fields, and ACTION_UP compares the lift position with it, so the
 * distance is only meaningful when the two events arrive in that order. Unless skipListener is
 * set, every lift with a non-null callback fires it. With skipListener set, only a movement longer
 * than the dp threshold fires it.
 */
package com.bytedance.sdk.component.adexpress.dynamic.interact.touch;

import android.view.MotionEvent;
import android.view.View;

import com.bytedance.sdk.component.adexpress.AdConfig;
import com.bytedance.sdk.component.adexpress.dynamic.interact.InteractCallback;
import com.bytedance.sdk.component.adexpress.util.DisplayUtils;
import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

public class SwipeClickListener implements View.OnTouchListener {

    private float downX, upX;
    private float downY, upY;

    /**
     * Minimum movement in dp, compared with the converted distance rather than with pixels; a
     * movement of exactly 10 dp does not count.
     */
    private final int threshold = 10;

    private final InteractCallback listener;
    /**
     * When true, the unconditional fire on lift is bypassed, and the callback depends on the
     * movement distance alone.
     */
    private final boolean skipListener;

    public SwipeClickListener(InteractCallback listener,boolean skipListener) {
        this.listener = listener;
        this.skipListener = skipListener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final String tag = decrypt_string.decrypt(new int[]{15195,13,58,55,50,63,58,47,62,8,55,50,63,62,14,43,15,52,46,56,51});
        // Other actions, such as ACTION_MOVE or ACTION_CANCEL, change nothing here but are still
        // reported as consumed by the final return.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                LogUtils.logValues(tag,decrypt_string.decrypt(new int[]{10610,31,33,6,19,0,6,42,72,82}), downX, decrypt_string.decrypt(new int[]{54472,228,232,165,155,188,169,186,188,145,242,232}) + downY);
                break;
            case MotionEvent.ACTION_UP:
                upX = event.getX();
                upY = event.getY();
                LogUtils.logValues(tag, decrypt_string.decrypt(new int[]{37910,123,83,120,114,78,44,54}), upX, decrypt_string.decrypt(new int[]{60608,236,224,173,133,174,164,153,250,224}) + upY);

                // The early return means the distance check below runs only when skipListener is
                // true or the callback is null. With a null callback it computes and logs the
                // distance but fires nothing.
                if (!skipListener && listener != null) {
                    listener.onInteract();
                    LogUtils.logMessage(tag,decrypt_string.decrypt(new int[]{43806,115,87,112,106,123,108,127,125,106,72,127,114,119,122,127,106,123,62,119,109,62,120,127,114,109,123,50,62,106,108,119,121,121,123,108,62,115,87,112,106,123,108,127,125,106,82,119,109,106,123,112,123,108,48,113,112,87,112,106,123,108,127,125,106,74,113,107,125,118,54,55}));
                    return true;
                }

                float dx = upX - downX;
                float dy = upY - downY;
                // Straight-line distance in pixels, which pxToDp converts before the threshold
                // check; a 30 px by 40 px drag gives 50 px here.
                float distance = (float) Math.sqrt(dx * dx + dy * dy);
                LogUtils.logValues(tag,decrypt_string.decrypt(new int[]{62097,226,253,248,245,244,213,248,226,229,240,255,242,244,193,233,171,177}), distance);
                float dpDistance = DisplayUtils.pxToDp(AdConfig.getContext(), Math.abs(distance));

                LogUtils.logValues(tag,decrypt_string.decrypt(new int[]{20278,69,90,95,82,83,114,95,69,66,87,88,85,83,114,70,12}), dpDistance,decrypt_string.decrypt(new int[]{57736,168,233,230,236,168}),decrypt_string.decrypt(new int[]{21553,92,98,93,88,85,84,101,89,67,84,66,89,94,93,85,11}),threshold);
                if (dpDistance > threshold && listener != null) {
                    listener.onInteract();
                    LogUtils.logMessage(tag,decrypt_string.decrypt(new int[]{15522,214,208,203,197,197,199,208,130,207,235,204,214,199,208,195,193,214,238,203,209,214,199,204,199,208,140,205,204,235,204,214,199,208,195,193,214,246,205,215,193,202,138,139}));
                }
                break;
        }
        // Every event is reported as consumed, including ACTION_DOWN, so the ACTION_UP of the same
        // gesture reaches this listener.
        return true;
    }


}
