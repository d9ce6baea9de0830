package com.ss.android.download.api.model.dialog;

import android.content.DialogInterface;

public class DialogActionListener {

    public void onPositiveClick(DialogInterface arg0) {
    }

    public void onNegativeClick(DialogInterface arg0) {
    }

    public void onPositive(DialogInterface arg0) {
    }

    public void onNegative(DialogInterface arg0) {
    }

    public void onCancel(DialogInterface arg0) {
    }
}
