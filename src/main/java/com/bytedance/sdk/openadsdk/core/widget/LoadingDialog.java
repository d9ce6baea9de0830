package com.bytedance.sdk.openadsdk.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The reward pages' pop-up: an icon, a message and hint, positive and negative buttons and a
 * close button, laid out in the layout it is given (or its own), or a custom view in their place;
 * a progress view can cover it while a load runs.
 */
public class LoadingDialog extends Dialog {
    /** Hears the pop-up's two buttons. */
    public interface DialogListener {
        void onPositiveClick();

        void onNegativeClick();
    }

    private Drawable icon;
    private String title;
    private String message;
    private String hint;
    private String positiveText;
    private String negativeText;
    private Integer color;
    private View layout;
    private View customView;
    private View progressView;
    private FrameLayout root;
    private DialogListener dialogListener;
    private View.OnClickListener closeListener;

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public LoadingDialog setIcon(Drawable icon) {
        this.icon = icon;
        return this;
    }

    /** The pop-up's heading, above its message. */
    public LoadingDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public LoadingDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public LoadingDialog setHint(String hint) {
        this.hint = hint;
        return this;
    }

    public LoadingDialog setPositiveText(String positiveText) {
        this.positiveText = positiveText;
        return this;
    }

    public LoadingDialog setNegativeText(String negativeText) {
        this.negativeText = negativeText;
        return this;
    }

    /** The message's text colour. */
    public LoadingDialog setColor(int color) {
        this.color = color;
        return this;
    }

    /** The layout the pop-up's parts are placed in (a ViewGroup), instead of its own column; each show fills it anew. */
    public LoadingDialog setLayout(View layout) {
        this.layout = layout;
        return this;
    }

    /** A view shown in place of the icon, texts and buttons. */
    public LoadingDialog setCustomView(View customView) {
        this.customView = customView;
        return this;
    }

    public LoadingDialog setDialogListener(DialogListener dialogListener) {
        this.dialogListener = dialogListener;
        return this;
    }

    public LoadingDialog setCloseListener(View.OnClickListener closeListener) {
        this.closeListener = closeListener;
        return this;
    }

    /** Covers the pop-up with the progress view until hideProgress. */
    public void showProgress(View progress) {
        hideProgress();
        progressView = progress;
        if (root != null && progress != null) {
            root.addView(progress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }

    public void hideProgress() {
        if (root != null && progressView != null) {
            root.removeView(progressView);
        }
        progressView = null;
    }

    @Override
    public void show() {
        root = new FrameLayout(getContext());
        root.addView(customView != null ? detached(customView) : buildContent());
        if (progressView != null) {
            showProgress(detached(progressView));
        }
        setContentView(root);
        super.show();
    }

    private static View detached(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    private View buildContent() {
        Context context = getContext();
        ViewGroup container;
        if (layout instanceof ViewGroup) {
            container = (ViewGroup) detached(layout);
            container.removeAllViews();
        } else {
            LinearLayout column = new LinearLayout(context);
            column.setOrientation(LinearLayout.VERTICAL);
            column.setGravity(Gravity.CENTER_HORIZONTAL);
            container = column;
        }
        if (closeListener != null) {
            TextView close = new TextView(context);
            close.setText("Close");
            close.setOnClickListener(closeListener);
            container.addView(close);
        }
        if (icon != null) {
            ImageView iconView = new ImageView(context);
            iconView.setImageDrawable(icon);
            container.addView(iconView);
        }
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            container.addView(titleView);
        }
        if (!TextUtils.isEmpty(message)) {
            TextView messageView = new TextView(context);
            messageView.setText(message);
            if (color != null) {
                messageView.setTextColor(color);
            }
            container.addView(messageView);
        }
        if (!TextUtils.isEmpty(hint)) {
            TextView hintView = new TextView(context);
            hintView.setText(hint);
            container.addView(hintView);
        }
        if (!TextUtils.isEmpty(positiveText)) {
            Button positive = new Button(context);
            positive.setText(positiveText);
            positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialogListener != null) {
                        dialogListener.onPositiveClick();
                    }
                }
            });
            container.addView(positive);
        }
        if (!TextUtils.isEmpty(negativeText)) {
            Button negative = new Button(context);
            negative.setText(negativeText);
            negative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialogListener != null) {
                        dialogListener.onNegativeClick();
                    }
                }
            });
            container.addView(negative);
        }
        return container;
    }
}
