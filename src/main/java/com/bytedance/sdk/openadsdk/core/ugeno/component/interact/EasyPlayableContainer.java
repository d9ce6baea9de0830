package com.bytedance.sdk.openadsdk.core.ugeno.component.interact;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The frame a playable is shown in: the playable plays while the frame is attached and its window
 * visible, stops otherwise, and is released once the frame leaves the window.
 */
public class EasyPlayableContainer extends FrameLayout {
    private final PlayableController controller;

    public EasyPlayableContainer(Context context, PlayableController controller) {
        super(context);
        this.controller = controller;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (controller != null) {
            controller.onPlay();
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (controller == null || !isAttachedToWindow()) {
            return;
        }
        if (visibility == View.VISIBLE) {
            controller.onPlay();
        } else {
            controller.onStop();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (controller != null) {
            controller.onStop();
            controller.onRelease();
        }
    }
}
