package com.qq.e.comm.plugin.floatview;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.image.CachingImageLoader;

/**
 * A small floating view of an ad (its icon and title) that the user can drag around its parent.
 * A touch that moves less than the touch slop stays a click.
 */
public class DraggableFloatView extends LinearLayout {
    private final int touchSlop;
    private float downX;
    private float downY;
    private float startTranslationX;
    private float startTranslationY;
    private boolean dragging;

    public DraggableFloatView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Shows the ad's icon and title. */
    public void setupView(AdData adInfo) {
        removeAllViews();
        if (adInfo == null) {
            return;
        }
        if (!TextUtils.isEmpty(adInfo.getIconUrl())) {
            ImageView icon = new ImageView(getContext());
            addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            CachingImageLoader.getInstance().load(adInfo.getIconUrl(), icon);
        }
        if (!TextUtils.isEmpty(adInfo.getTitle())) {
            TextView title = new TextView(getContext());
            title.setText(adInfo.getTitle());
            title.setSingleLine(true);
            title.setEllipsize(TextUtils.TruncateAt.END);
            addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return handleDrag(event) || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return handleDrag(event) || super.onTouchEvent(event);
    }

    private boolean handleDrag(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                startTranslationX = getTranslationX();
                startTranslationY = getTranslationY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    setTranslationX(startTranslationX + dx);
                    setTranslationY(startTranslationY + dy);
                }
                return dragging;
            default:
                return dragging;
        }
    }
}
