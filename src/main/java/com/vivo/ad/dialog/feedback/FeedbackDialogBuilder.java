package com.vivo.ad.dialog.feedback;

import android.content.Context;

public class FeedbackDialogBuilder {
    public FeedbackDialogBuilder(Context arg0) {
    }
    public Object setPosId(String arg0) {
        return null;
    }
}
