/*
 * Gives a reward popup that falls back to a default dialog. The base class's createResult runs
 * first and its result is returned when it succeeds. Otherwise a LoadingDialog with a fixed
 * message, fixed button text and the extra JSON as title is built, shown and reported as success.
 * Both buttons dismiss before calling the listener. buildJson picks one of three texts from amount
 * and dismissable.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.action;

import android.app.Activity;

import com.bytedance.sdk.component.utils.ResourceNameUtils;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.widget.LoadingDialog;
import com.bytedance.sdk.openadsdk.res.DialogLayouts;
import com.common.decrypt_string;

/**
 * 父类未成功时弹出默认对话框的组件
 */
public class RewardFallbackComponent extends RewardPopupComponent {
    /**
     * Stays null whenever the base result succeeds.
     */
    private LoadingDialog dialog = null;

    public RewardFallbackComponent(Activity activity, AdModel adModel) {
        super(activity, adModel);
    }

    @Override
    public RewardPopupComponent.PopupResult createResult(DialogListener listener) {
        // A successful base result is returned unchanged, and no dialog is created.
        RewardPopupComponent.PopupResult result = super.createResult(listener);
        if (result.isSuccess()) {
            return result;
        }
        LoadingDialog dialog = new LoadingDialog(activity);
        this.dialog = dialog;
        dialog.setIcon(ResourceNameUtils.getDrawable(activity, decrypt_string.decrypt(new int[]{10933, 193, 193, 234, 199, 208, 193, 212, 220, 219, 234, 210, 220, 211, 193}))).setTitle(getExtraJson())
                .setMessage(decrypt_string.decrypt(new int[]{8541, 90042, 90032, 108703, 87638}))
                .setPositiveText(decrypt_string.decrypt(new int[]{3200, 89050, 94081, 105600, 89466}));
        dialog.setLayout(DialogLayouts.defaultLayout(activity));
        dialog.setDialogListener(new LoadingDialog.DialogListener() {
            @Override
            public void onPositiveClick() {
                dialog.dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }

            @Override
            public void onNegativeClick() {
                dialog.dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        dialog.show();
        // The fallback path always reports success with code 0 and the dialog.
        return new RewardPopupComponent.PopupResult(true, 0, decrypt_string.decrypt(new int[]{39232}), dialog);
    }

    @Override
    public String buildJson() {
        // True for an amount of zero or below.
        final boolean amountFlag = amount <= 0;
        final String typeBase = decrypt_string.decrypt(new int[]{9405, 95536, 86966});
        // A positive, dismissable amount sits between the prefix and the first suffix, e.g. amount
        // 5 gives prefix, "5", suffix.
        if (!amountFlag && dismissable) {
            return typeBase + amount + decrypt_string.decrypt(new int[]{39359, 204, 91827, 116681, 125190, 116804, 120767, 120756, 116672, 118261, 117328, 65849, 117353, 114921, 117518});
        }
        if (dismissable) {
            // Dismissable with an amount of zero or below gives a fixed text with no number.
            return decrypt_string.decrypt(new int[]{5242, 84898, 106442, 91331, 83329, 84485, 81968, 101628, 83884, 85292, 83659, 82204, 125732});
        }
        // When not dismissable the amount is always embedded, even 0 or negative: -1 gives prefix,
        // "-1", second suffix.
        return typeBase + amount + decrypt_string.decrypt(new int[]{33123, 16, 119436, 72165, 119477, 120885, 119762});
    }
}
