/*
 * Abstract base for the content view of the confirm dialog. Subclasses must assign the icon and
 * action button. ConfirmDialog sets itself as their click listener and sets the button label. On a
 * configuration change the view passes a simulated icon click to that dialog.
 */
package com.qq.e.comm.plugin.appinfo;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Logger;

abstract class BaseDialogView extends LinearLayout {
    private static final String TAG = "a";

    protected ImageView icon;
    protected Button actionButton;
    protected final ConfirmDialog clickListener;

    public BaseDialogView(Context context, ConfirmDialog listener) {
        super(context);

        clickListener = listener;
    }

    /**
     * The subclass constructor must already have assigned icon and actionButton, or this throws a
     * NullPointerException. ConfirmDialog.initContent calls it only after building the concrete
     * view.
     */
    void setClickListener(OnClickListener listener) {
        icon.setOnClickListener(listener);
        actionButton.setOnClickListener(listener);
    }

    void handleOtherClick(View v) {
    }

    View getIcon() {
        return icon;
    }

    View getActionButton() {
        return actionButton;
    }

    void setActionText(String text) {
        actionButton.setText(text);
    }

    void onShown() {
    }

    void onDismissed() {
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        Logger.log(TAG, decrypt_string.decrypt(new int[]{47179, 36, 37, 8, 36, 37, 45, 34, 44, 62, 57, 42, 63, 34, 36, 37, 8, 35, 42, 37, 44, 46, 47}));
        // Passing the icon makes ConfirmDialog.onClick take its icon branch. So a rotation or
        // other configuration change reports a cancel through the callback and then dismisses the
        // dialog.
        clickListener.onClick(icon);
    }
}
