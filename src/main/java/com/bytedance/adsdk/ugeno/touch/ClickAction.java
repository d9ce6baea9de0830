package com.bytedance.adsdk.ugeno.touch;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/** A tap on the widget: a touch that goes up near where it went down. */
public class ClickAction extends ActionBase {
    private float downX;
    private float downY;

    public ClickAction(Context context) {
        super(context);
    }

    @Override
    public boolean execute(Object... params) {
        if (params != null && params.length > 0 && params[0] instanceof MotionEvent) {
            return onTap((MotionEvent) params[0]);
        }
        if (actionHandler != null) {
            actionHandler.handleEvent(view, parentView, attributes.getItems());
            return true;
        }
        return false;
    }

    private boolean onTap(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(context).getScaledTouchSlop();
                if (Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop
                        && actionHandler != null) {
                    actionHandler.handleEvent(view, parentView, attributes.getItems());
                    return true;
                }
                return false;
            default:
                return true;
        }
    }
}
