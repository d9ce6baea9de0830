package com.qq.e.comm.plugin.webview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * The back and forward bar shown over a landing page (at its bottom): it hides while the page is
 * scrolled down and shows again when it is scrolled up.
 */
public class BrowserToolbar extends LinearLayout {
    private final AdWebView webView;
    private ToolbarListener listener;

    public interface ToolbarListener {
        void onForward();

        void onBack();

        void onShow();

        void onDismiss();
    }

    public BrowserToolbar(Context context, AdWebView webView) {
        super(context);
        this.webView = webView;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xEEF5F5F5);
        addView(button(context, "Back", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BrowserToolbar.this.webView.canGoBack()) {
                    BrowserToolbar.this.webView.goBack();
                }
                if (listener != null) {
                    listener.onBack();
                }
            }
        }), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(button(context, "Forward", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BrowserToolbar.this.webView.getWebView().canGoForward()) {
                    BrowserToolbar.this.webView.getWebView().goForward();
                }
                if (listener != null) {
                    listener.onForward();
                }
            }
        }), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    private static Button button(Context context, String text, OnClickListener click) {
        Button button = new Button(context);
        button.setText(text);
        button.setTextColor(Color.DKGRAY);
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setOnClickListener(click);
        return button;
    }

    public void setListener(ToolbarListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
            if (listener != null) {
                listener.onShow();
            }
        }
    }

    public void hide() {
        if (getVisibility() == VISIBLE) {
            setVisibility(GONE);
            if (listener != null) {
                listener.onDismiss();
            }
        }
    }
}
