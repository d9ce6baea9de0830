package com.uniadsdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Dialog that shows a native view as its whole content.
 */
public class NativeDialog extends Dialog {

    public NativeDialog(Activity activity, ViewGroup contentView) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(contentView);
        setCancelable(false);
    }
}
