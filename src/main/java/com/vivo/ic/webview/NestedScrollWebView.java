package com.vivo.ic.webview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A web view inside a scroll view that tells its listener when it is scrolled to its top (or
 * away from it), so the outer view can take over the scroll.
 */
public class NestedScrollWebView extends CommonWebView {
    public interface OnOverScrollListener {
        void onOverScrolled(NestedScrollWebView view, boolean onTop);
    }

    private OnOverScrollListener overScrollListener;

    public NestedScrollWebView(Context context) {
        super(context);
    }

    public NestedScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnOverScrollListener(OnOverScrollListener listener) {
        this.overScrollListener = listener;
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if (overScrollListener != null) {
            overScrollListener.onOverScrolled(this, scrollY <= 0);
        }
    }
}
