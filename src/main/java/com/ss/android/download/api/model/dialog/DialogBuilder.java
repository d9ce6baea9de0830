package com.ss.android.download.api.model.dialog;

import android.content.Context;
import com.ss.android.downloadlib.activity.TTDelegateActivity;
import org.json.JSONObject;

public class DialogBuilder {
    private JSONObject title;
    private String message;
    private String positiveText;
    private String positiveButtonText;
    private String negativeText;
    private String negativeButtonText;
    private boolean cancelable;
    private Object actionListener;
    private Object icon;
    private int type;
    private Object dialogActionListener;
    private Object listener;
    private int buttonCount;
    private int style;
    private Object builder;

    public DialogBuilder(TTDelegateActivity arg0) {
    }

    public DialogBuilder(Context arg0) {
    }

    public DialogBuilder setTitle(String arg0) {
        return this;
    }

    public DialogBuilder setMessage(String arg0) {
        this.message = arg0;
        return this;
    }

    public DialogBuilder setTitle(JSONObject arg0) {
        this.title = arg0;
        return this;
    }

    public DialogBuilder setPositiveText(String arg0) {
        this.positiveText = arg0;
        return this;
    }

    public DialogBuilder setPositiveButtonText(String arg0) {
        this.positiveButtonText = arg0;
        return this;
    }

    public DialogBuilder setNegativeText(String arg0) {
        this.negativeText = arg0;
        return this;
    }

    public DialogBuilder setNegativeButtonText(String arg0) {
        this.negativeButtonText = arg0;
        return this;
    }

    public DialogBuilder setCancelable(boolean arg0) {
        this.cancelable = arg0;
        return this;
    }

    public DialogBuilder setActionListener(Object arg0) {
        this.actionListener = arg0;
        return this;
    }

    public DialogBuilder setIcon(String arg0) {
        return this;
    }

    public DialogBuilder setType(int arg0) {
        this.type = arg0;
        return this;
    }

    public DialogBuilder setIcon(Object arg0) {
        this.icon = arg0;
        return this;
    }

    public DialogBuilder setDialogActionListener(Object arg0) {
        this.dialogActionListener = arg0;
        return this;
    }

    public Object build() {
        return null;
    }

    public DialogBuilder setListener(Object arg0) {
        this.listener = arg0;
        return this;
    }

    public DialogBuilder setButtonCount(int arg0) {
        this.buttonCount = arg0;
        return this;
    }

    public void showAlertDialog(Object arg0) {
    }

    public DialogBuilder setStyle(int arg0) {
        this.style = arg0;
        return this;
    }

    public DialogBuilder setBuilder(Object arg0) {
        this.builder = arg0;
        return this;
    }

    public Object create() {
        return null;
    }

    public void show(Object arg0) {
    }
}
