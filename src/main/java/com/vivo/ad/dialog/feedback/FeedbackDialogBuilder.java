package com.vivo.ad.dialog.feedback;

import android.content.Context;
import com.vivo.ad.config.AdInfo;

public class FeedbackDialogBuilder {
    public FeedbackDialogBuilder(Context arg0) {
    }
    public FeedbackDialogBuilder setPosId(String arg0) {
        return this;
    }
    public FeedbackDialogBuilder setAdData(AdInfo arg0) {
        return this;
    }
    public Object setDismissListener(OnDismissListener arg0) {
        return null;
    }
    public static interface OnDismissListener {
    }
}
