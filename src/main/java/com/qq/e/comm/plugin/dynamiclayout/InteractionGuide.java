package com.qq.e.comm.plugin.dynamiclayout;

import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The small floating window that stands for the ad's video while its landing page is open: it is
 * shown at a position over the page, a click on it brings the video back, and it is dismissed when
 * its window goes away while shown.
 */
class InteractionGuide implements View.OnClickListener, View.OnAttachStateChangeListener {
    private final View anchor;
    private View guideView;
    private int width;
    private int height;
    private Point position = new Point();
    private GuideListener listener;
    /** 0 hidden, 1 shown. */
    private int state;

    interface GuideListener {
        void onDismiss();

        void onClick();
    }

    InteractionGuide(View anchor) {
        this.anchor = anchor;
    }

    InteractionGuide setSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    InteractionGuide setPosition(Point position) {
        this.position = position;
        return this;
    }

    InteractionGuide setListener(GuideListener listener) {
        this.listener = listener;
        return this;
    }

    int getState() {
        return state;
    }

    /** Shows the window over the anchor's root view; nothing when it is shown already or the anchor is not in a window. */
    void show() {
        if (state != 0 || !anchor.isAttachedToWindow() || !(anchor.getRootView() instanceof ViewGroup)) {
            return;
        }
        if (guideView == null) {
            guideView = new View(anchor.getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setColor(Color.DKGRAY);
            shape.setStroke(2, Color.WHITE);
            shape.setCornerRadius(8);
            guideView.setBackground(shape);
            guideView.setOnClickListener(this);
            guideView.addOnAttachStateChangeListener(this);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.leftMargin = position.x;
        params.topMargin = position.y;
        state = 1;
        // a window torn down while the guide was shown leaves it on that window's root
        if (guideView.getParent() instanceof ViewGroup) {
            ((ViewGroup) guideView.getParent()).removeView(guideView);
        }
        ((ViewGroup) anchor.getRootView()).addView(guideView, params);
    }

    /** Takes the window away (no dismiss call: the page asked for it). */
    void hide() {
        if (state == 0) {
            return;
        }
        state = 0;
        if (guideView.getParent() instanceof ViewGroup) {
            ((ViewGroup) guideView.getParent()).removeView(guideView);
        }
    }

    @Override
    public void onClick(View v) {
        hide();
        if (listener != null) {
            listener.onClick();
        }
    }

    @Override
    public void onViewAttachedToWindow(View v) {
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        if (state != 0) {
            state = 0;
            if (listener != null) {
                listener.onDismiss();
            }
        }
    }
}
