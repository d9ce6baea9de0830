package com.bytedance.sdk.openadsdk.core.component.reward.view.dialog.builder;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.component.reward.action.DialogListener;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.widget.LoadingDialog;

/** The "reward again" question as a pop-up over the page: confirm loads another ad, cancel ends the round. */
public class RewardDialogBuilderImpl implements RewardDialogBuilder {
    private final Activity activity;
    private String rewardName;
    private String scene;
    private DialogListener listener;

    public RewardDialogBuilderImpl(Activity activity, AdModel adModel) {
        this.activity = activity;
    }

    @Override
    public RewardDialogBuilder setRewardId(String rewardId) {
        return this;
    }

    @Override
    public RewardDialogBuilder setRewardName(String rewardName) {
        this.rewardName = rewardName;
        return this;
    }

    @Override
    public RewardDialogBuilder setScene(String scene) {
        this.scene = scene;
        return this;
    }

    @Override
    public RewardDialogBuilder setListener(DialogListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public boolean show() {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        final LoadingDialog dialog = new LoadingDialog(activity);
        String reward = TextUtils.isEmpty(rewardName) ? "" : " (" + rewardName + ")";
        dialog.setMessage("Watch another ad for one more reward" + reward + "?")
                .setHint(scene)
                .setPositiveText("Watch")
                .setNegativeText("No, thanks");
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
        return dialog.isShowing();
    }
}
