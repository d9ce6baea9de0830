/*
 * Shows a LoadingDialog whose icon, texts, colour and layout depend on the ad's fallback type, and
 * records a summary text that buildJson returns. createResult builds the dialog, stores it, lets
 * configureDialog fill it, wires both buttons to dismiss it and notify the listener, then shows it
 * and reports success. configureDialog sets the text field as a side effect. As a result,
 * buildJson returns null before createResult has run, and also afterwards when the ad has no ad
 * type or its fallback type is not 0, 1 or 3.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.action;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;

import com.bytedance.sdk.component.utils.ResourceNameUtils;
import com.bytedance.sdk.openadsdk.core.device.AdKindHelper;
import com.bytedance.sdk.openadsdk.core.settings.TrackingInfo;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.TemplateConfig;
import com.bytedance.sdk.openadsdk.core.widget.LoadingDialog;
import com.bytedance.sdk.openadsdk.res.DialogLayouts;
import com.common.decrypt_string;

/**
 * 展示对话框的组件
 */
public class RewardDialogComponent extends RewardPopupComponent {
    /**
     * Summary text written only by configureDialog.
     */
    private String text;
    /**
     * Dialog from the latest createResult call; each call replaces it.
     */
    private LoadingDialog dialog = null;

    public RewardDialogComponent(Activity activity, AdModel adInfo) {
        super(activity, adInfo);
    }

    @Override
    public RewardPopupComponent.PopupResult createResult(DialogListener listener) {
        LoadingDialog dialog = new LoadingDialog(activity);
        this.dialog = dialog;
        // Content is set before show so it is in place when the dialog appears. The component's
        // interactive field is passed in as the parameter.
        configureDialog(dialog, interactive);
        dialog.setDialogListener(new LoadingDialog.DialogListener() {
            @Override
            public void onPositiveClick() {
                // Each button dismisses the dialog before notifying, so the listener sees it
                // closed. With a null listener the click only dismisses.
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
        // Success with code 0 and the dialog attached is reported even when configureDialog
        // returned early and set nothing.
        return new RewardPopupComponent.PopupResult(true, 0, decrypt_string.decrypt(new int[]{17294}), dialog);
    }

    @Override
    public String buildJson() {
        return text;
    }

    private void configureDialog(LoadingDialog dialog, boolean interactive) {
        // Without an ad type, the dialog is shown with no icon, text or layout set here, and text
        // keeps its previous value.
        if (!AdKindHelper.hasAdType(adInfo)) {
            return;
        }
        final int fallbackType = adInfo.getFallbackTypeValue();
        String okBtn = decrypt_string.decrypt(new int[]{50230, 103276, 108343, 87094, 103884});
        // The style value chooses between the fixed and formatted text for fallback type 1, and
        // decides whether enabled matters for type 0.
        int style = TrackingInfo.getStyle(adInfo);

        switch (fallbackType) {
            // Fallback types 3 and 1 share the colour, content, tips format and hint strings.
            case 3:
            case 1:
                String color = decrypt_string.decrypt(new int[]{6839, 148, 241, 244, 134, 243, 130, 129});
                String content = decrypt_string.decrypt(new int[]{40131, 123428, 123438, 70913, 125896});
                String tips = decrypt_string.decrypt(new int[]{18948, 72585, 81167, 33, 119, 78806, 72171, 71059, 70482, 71861});
                String oksTips = decrypt_string.decrypt(new int[]{61375, 104401, 111653, 98239, 114245, 113576, 128});
                if (fallbackType == 3) {
                    // The hint is kept only when activity is null. Otherwise tips is formatted
                    // with an int score from the activity's intent, and the score is 0 when the
                    // intent or the extra is missing. For example, an extra of 30 formats tips
                    // with 30.
                    text = oksTips;
                    if (activity != null) {
                        Intent intent = activity.getIntent();
                        int score = intent != null ? intent.getIntExtra(decrypt_string.decrypt(new int[]{24615, 85, 66, 74, 70, 78, 73, 115, 78, 74, 66}), 0) : 0;
                        text = String.format(tips, score);
                    }
                    // Type 3 always uses the alternate layout and then applies the parsed colour.
                    showDialog(dialog, getExtraJson(), content, okBtn);
                    dialog.setColor(Color.parseColor(color));
                } else if (fallbackType == 1) {
                    boolean isStandardPage = TemplateConfig.isStandardPage(adInfo);
                    // Only style 0 on a non-standard page gets the fixed text. Every other
                    // combination formats tips with amount, so an amount of 10 formats tips with
                    // 10.
                    if (style == 0 && !isStandardPage) {
                        text = decrypt_string.decrypt(new int[]{25332, 67038, 68629, 126791, 80802, 77893, 125813, 69302, 105976, 128500, 125813, 72723, 72729, 69563, 125756});
                    } else {
                        text = String.format(tips, amount);
                    }
                    // A standard page adds the hint and uses the alternate layout. Otherwise the
                    // default layout gets the icon, the colour, the extra JSON as title and the
                    // content as message.
                    if (isStandardPage) {
                        dialog.setHint(oksTips);
                        showDialog(dialog, getExtraJson(), content, okBtn);
                    } else {
                        dialog.setIcon(ResourceNameUtils.getDrawable(activity, decrypt_string.decrypt(new int[]{38790, 242, 242, 217, 244, 227, 241, 231, 244, 226, 217, 229, 233, 239, 232})))
                                .setColor(Color.parseColor(color))
                                .setTitle(getExtraJson())
                                .setMessage(content)
                                .setPositiveText(okBtn);
                        dialog.setLayout(DialogLayouts.defaultLayout(activity));
                    }
                }
                break;
            case 0:
                String notRewardHint = decrypt_string.decrypt(new int[]{51504, 82661, 113305, 109766, 89167, 83598, 106807, 109437, 84429, 86454, 105190, 102502, 105345});
                // The alternative text is used only when style is not 1, interactive is false and
                // enabled is false. Every other combination keeps notRewardHint.
                if (style != 1 && !interactive) {
                    if (this.enabled) {
                        text = notRewardHint;
                    } else {
                        text = decrypt_string.decrypt(new int[]{44078, 75771, 122759, 129056, 118371, 77011, 79016, 131064, 128376, 130719});
                    }
                } else {
                    text = notRewardHint;
                }
                // Type 0 uses the default layout with the extra JSON as title and a fixed message,
                // and sets no colour.
                dialog.setIcon(ResourceNameUtils.getDrawable(activity, decrypt_string.decrypt(new int[]{29462, 98, 98, 73, 100, 115, 98, 119, 127, 120, 73, 113, 127, 112, 98})))
                        .setTitle(getExtraJson())
                        .setMessage(decrypt_string.decrypt(new int[]{29192, 68847, 68837, 129501, 65953}))
                        .setPositiveText(okBtn);
                dialog.setLayout(DialogLayouts.defaultLayout(activity));
                break;
            // Any other fallback type leaves both the dialog and text untouched.
            default:
                break;
        }
    }

    /**
     * 配置对话框的内容
     */
    private void showDialog(LoadingDialog dialog, String btnName, String btnStyle, String subTips) {
        // The title comes from the first string argument, the message from the second and the
        // positive button from the third. Callers pass the extra JSON, the content and the OK
        // text, and the alternate layout is always applied.
        dialog.setIcon(ResourceNameUtils.getDrawable(activity, decrypt_string.decrypt(new int[]{35904, 52, 52, 31, 50, 37, 55, 33, 50, 36, 31, 34, 50, 47, 55, 51, 37, 31, 45, 53, 44, 52, 41, 31, 41, 35, 47, 46})))
                .setTitle(btnName)
                .setMessage(btnStyle)
                .setPositiveText(subTips);
        dialog.setLayout(DialogLayouts.alternateLayout(activity));
    }
}
