package com.vivo.ad.click;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import com.vivo.mobilead.unified.base.listener.AdWidgetClickListener;

/**
 * Base of the SDK's click views: keeps where the last touch was released (view and screen
 * coordinates) for the click report, and the listeners that the subclass's onClick tells.
 */
public class BaseTouchClickView extends FrameLayout implements View.OnClickListener {
    protected int touchX;
    protected int touchY;
    protected int rawTouchX;
    protected int rawTouchY;
    protected AdWidgetClickListener adClickListener;
    protected AdWidgetClickListener clickListener;

    public BaseTouchClickView(Context context) {
        super(context);
        setOnClickListener(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            touchX = (int) ev.getX();
            touchY = (int) ev.getY();
            rawTouchX = (int) ev.getRawX();
            rawTouchY = (int) ev.getRawY();
        }
        return super.dispatchTouchEvent(ev);
    }

    /** Subclasses build the click's model and tell their listener. */
    @Override
    public void onClick(View v) {
    }

    public void setOnADWidgetClickListener(AdWidgetClickListener listener) {
        this.clickListener = this.adClickListener = listener;
    }
}
