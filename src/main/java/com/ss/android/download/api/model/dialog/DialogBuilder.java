package com.ss.android.download.api.model.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * What a download dialog shows: title, message, button texts, icon, whether it can be cancelled
 * and the listener of its buttons. The host's DialogBuilder config turns it into a Dialog.
 */
public class DialogBuilder {
    public final Context context;
    public String title;
    public String message;
    public String positiveText;
    public String negativeText;
    public boolean cancelable = true;
    public Drawable icon;
    public DialogActionListener listener;
    public int type;
    public int buttonCount = 2;
    public int style;
    public boolean blackStyle;

    public DialogBuilder(Context context) {
        this.context = context;
    }

    public DialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public DialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public DialogBuilder setPositiveText(String positiveText) {
        this.positiveText = positiveText;
        return this;
    }

    public DialogBuilder setPositiveButtonText(String positiveText) {
        return setPositiveText(positiveText);
    }

    public DialogBuilder setNegativeText(String negativeText) {
        this.negativeText = negativeText;
        return this;
    }

    public DialogBuilder setNegativeButtonText(String negativeText) {
        return setNegativeText(negativeText);
    }

    public DialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public DialogBuilder setIcon(Drawable icon) {
        this.icon = icon;
        return this;
    }

    public DialogBuilder setActionListener(DialogActionListener listener) {
        this.listener = listener;
        return this;
    }

    public DialogBuilder setDialogActionListener(DialogActionListener listener) {
        return setActionListener(listener);
    }

    public DialogBuilder setListener(DialogActionListener listener) {
        return setActionListener(listener);
    }

    public DialogBuilder setType(int type) {
        this.type = type;
        return this;
    }

    public DialogBuilder setButtonCount(int buttonCount) {
        this.buttonCount = buttonCount;
        return this;
    }

    public DialogBuilder setStyle(int style) {
        this.style = style;
        return this;
    }

    public DialogBuilder setBlackStyle(boolean blackStyle) {
        this.blackStyle = blackStyle;
        return this;
    }

    public DialogBuilder create() {
        return this;
    }

    public DialogBuilder build() {
        return this;
    }
}
