package com.vivo.ic.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * The outer scroll view of a web page with a layout below it: it scrolls itself only while the
 * page is at its top or the layout below shows; otherwise the drag goes to the page.
 */
public class WebViewScrollView extends ScrollView {
    public interface OnScrollChangeListener extends View.OnScrollChangeListener {
    }

    private boolean webViewOnTop = true;
    private boolean recLayoutShow;

    public WebViewScrollView(Context context) {
        super(context);
    }

    public WebViewScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsWebViewOnTop(boolean onTop) {
        this.webViewOnTop = onTop;
    }

    public void setIsRecLayoutShow(boolean show) {
        this.recLayoutShow = show;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!webViewOnTop && !recLayoutShow) {
            return false;
        }
        return super.onInterceptTouchEvent(event);
    }
}
