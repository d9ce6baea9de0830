/*
 * Shows a ready-made LoadingDialog with an icon, a message and two buttons, instead of a
 * template-loaded view, and reports back at once. createResult builds and shows the dialog on the
 * calling thread and returns a successful PopupResult that holds it. Each of the three dialog
 * callbacks dismisses the dialog first and then forwards to the caller's listener when one is
 * given. The message comes from resolveJson, so text set through setExtraJson replaces the string
 * that buildJson builds around the landing page.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.action;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.component.utils.ResourceNameUtils;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.widget.LoadingDialog;
import com.bytedance.sdk.openadsdk.res.DialogLayouts;
import com.common.decrypt_string;

public class EndCardDialogComponent extends RewardPopupComponent {
    /**
     * Holds the dialog from the latest createResult call; each call replaces it.
     */
    private LoadingDialog dialog = null;

    public EndCardDialogComponent(Activity activity, AdModel adInfo) {
        super(activity, adInfo);
    }

    @Override
    public PopupResult createResult(DialogListener listener) {
        final LoadingDialog dialog = new LoadingDialog(activity);
        this.dialog = dialog;
        dialog.setIcon(ResourceNameUtils.getDrawable(activity, decrypt_string.decrypt(new int[]{6508, 24, 24, 51, 30, 9, 24, 13, 5, 2, 51, 11, 5, 10, 24})))
            .setMessage(resolveJson())
            .setPositiveText(decrypt_string.decrypt(new int[]{33860, 129699, 129705, 68998, 127823}))
            .setNegativeText(decrypt_string.decrypt(new int[]{17323, 70897, 73898, 119723, 70225}));
        // The default layout is applied after the icon, message and button texts are set.
        dialog.setLayout(DialogLayouts.defaultLayout(this.activity));
        // Dismissing before notifying means the listener always sees a closed dialog; with a null
        // listener a click just closes it.
        this.dialog.setDialogListener(new LoadingDialog.DialogListener() {
            @Override
            public void onPositiveClick() {
                dialog.dismiss();
                if (listener != null) {
                    listener.onPositive();
                }
            }

            @Override
            public void onNegativeClick() {
                dialog.dismiss();
                if (listener != null) {
                    listener.onNegative();
                }
            }

        });

        // The close control follows the same order as the buttons, but reports onClose instead of
        // onPositive or onNegative.
        this.dialog.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
        this.dialog.show();
        // Code 0 is fixed here and is not a getType() value; the dialog goes into the result so
        // callers can ask isShowing or dismiss it.
        return new PopupResult(true, 0, decrypt_string.decrypt(new int[]{6796}), this.dialog);
    }

    @Override
    public String buildJson() {
        // String concatenation turns a null targetUrl into the text "null" between the two fixed
        // pieces.
        return decrypt_string.decrypt(new int[]{49360, 114231, 114237, 84242, 112603}) +
            targetUrl +
            decrypt_string.decrypt(new int[]{63327, 102029, 107696, 95464, 108744, 110089, 108014, 85, 102193, 109765, 98014, 91999, 108197, 107336, 67648});
    }
}
