package com.ss.android.download.api.model.dialog;

import android.content.Context;
import com.ss.android.socialbase.appdownloader.depend.DialogBuilder;
import org.json.JSONObject;

public class DialogModelBuilder {
    private JSONObject title;
    private String message;
    private String positiveText;
    private String negativeText;
    private boolean blackStyle;
    private DialogActionListener actionListener;
    private int type;

    public DialogModelBuilder(Context arg0) {
    }

    public DialogModelBuilder setTitle(String arg0) {
        return this;
    }

    public DialogModelBuilder setMessage(String arg0) {
        this.message = arg0;
        return this;
    }

    public DialogModelBuilder setPositiveText(String arg0) {
        this.positiveText = arg0;
        return this;
    }

    public DialogModelBuilder setNegativeText(String arg0) {
        this.negativeText = arg0;
        return this;
    }

    public DialogModelBuilder setBlackStyle(boolean arg0) {
        this.blackStyle = arg0;
        return this;
    }

    public DialogModelBuilder setActionListener(DialogActionListener arg0) {
        this.actionListener = arg0;
        return this;
    }

    public DialogModelBuilder setType(int arg0) {
        this.type = arg0;
        return this;
    }

    public DialogBuilder build() {
        return null;
    }

    public DialogModelBuilder setTitle(JSONObject arg0) {
        this.title = arg0;
        return this;
    }
}
