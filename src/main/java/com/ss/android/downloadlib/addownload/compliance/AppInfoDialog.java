/*
 * Shows a cancelable dialog with an app's name, version, developer and icon, taken from the
 * AppInfoModel stored under the given model id, and reports each user choice as an event keyed by
 * that model's download id. The constructor only looks the model up; onCreate checks it, sets up
 * the window and calls bindViews, which fills the views and wires the clicks. Every way out of the
 * dialog goes through the overridden dismiss, which also passes the host activity to
 * DownloadInstallHelper.finishActivitySafely.
 */
package com.ss.android.downloadlib.addownload.compliance;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.gromore.R;
import com.common.decrypt_string;
import com.ss.android.downloadlib.addownload.AdDownloadConfig;
import com.ss.android.downloadlib.addownload.model.AppInfoModel;
import com.ss.android.downloadlib.guide.install.ClipImageView;
import com.ss.android.downloadlib.jump.JsonUtils;
import com.ss.android.socialbase.appdownloader.DownloadInstallHelper;

/**
 * 合规信息dialog
 */
public class AppInfoDialog extends Dialog {

    private Activity activity;
    private final long modelId;
    /**
     * Looked up once at construction; it can be null when the store has no entry for the model id,
     * and onCreate handles that case.
     */
    private final AppInfoModel downloadInfo;
    /**
     * Copied from the model in onCreate before bindViews runs; it keys every event and the resumed
     * download.
     */
    private long downloadId;

    private TextView tvAppName;
    private TextView tvVersion;
    private TextView tvDeveloper;
    private TextView tvDetail;
    private TextView tvPrivacy;
    private TextView tvGiveUp;
    private ClipImageView ivIcon;
    private LinearLayout llDownload;

    public AppInfoDialog(Activity activity, long modelId) {
        super(activity);
        this.activity = activity;
        this.modelId = modelId;
        downloadInfo = AppInfoStore.getInstance().get(modelId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a model there is nothing to show, so the dialog closes at once, and the
        // overridden dismiss also hands the host activity to the finishing helper.
        if (downloadInfo == null) {
            dismiss();
            return;
        }

        // Must come before setContentView, because a window feature cannot be requested once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ttdownloader_dialog_appinfo);

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.ttdownloader_bg_transparent);
        }
        // Back press and outside touches cancel the dialog, which runs the cancel listener below
        // and then dismiss.
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        downloadId = downloadInfo.downloadId;
        bindViews();
        ComplianceEvents.reportEvent(decrypt_string.decrypt(new int[]{4492, 224, 252, 211, 237, 252, 252, 211, 232, 229, 237, 224, 227, 235, 211, 255, 228, 227, 251}), downloadId);

        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

                ComplianceEvents.reportRefer(decrypt_string.decrypt(new int[]{61980, 112, 108, 67, 125, 108, 108, 67, 120, 117, 125, 112, 115, 123, 67, 127, 125, 114, 127, 121, 112}), downloadId);
            }
        });
    }

    private void bindViews() {

        tvAppName = findViewById(R.id.tv_app_name);
        tvVersion = findViewById(R.id.tv_app_version);
        tvDeveloper = findViewById(R.id.tv_app_developer);
        tvDetail = findViewById(R.id.tv_app_detail);
        tvPrivacy = findViewById(R.id.tv_app_privacy);
        tvGiveUp = findViewById(R.id.tv_give_up);
        ivIcon = findViewById(R.id.iv_app_icon);
        llDownload = findViewById(R.id.ll_download);

        // Fallback for the app name and the version; the developer line has its own fallback
        // value.
        String defaultText = decrypt_string.decrypt(new int[]{54498, 207, 207});

        // The model's value is listed first and the fallback second, so firstNonEmpty sees the
        // model's value before the fallback.
        tvAppName.setText(JsonUtils.firstNonEmpty(new String[]{downloadInfo.appName, defaultText}));
        tvVersion.setText(decrypt_string.decrypt(new int[]{38131, 124603, 127967, 116484, 93161}) + JsonUtils.firstNonEmpty(new String[]{downloadInfo.versionName, defaultText}));
        tvDeveloper.setText(decrypt_string.decrypt(new int[]{46404, 125508, 124565, 79169, 84574}) + JsonUtils.firstNonEmpty(new String[]{downloadInfo.developerName, decrypt_string.decrypt(new int[]{50286, 105210, 110918, 101263, 107521, 110349, 103238, 106466, 102890, 100931})}));
        ivIcon.setRoundRadius(JsonUtils.dip2Px(AdDownloadConfig.getContext(), 8f));
        ivIcon.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{3903, 28, 122, 125, 122, 125, 122, 125})));

        // The icon arrives later through a callback keyed by model id; a null bitmap leaves only
        // the background color and reports status 8.
        BitmapCache.getInstance().requestBitmap(modelId, new BitmapCache.BitmapCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {

                if (bitmap != null) {
                    ivIcon.setImageBitmap(bitmap);
                } else {
                    ComplianceEvents.reportStatusById(8, downloadId);
                }
            }
        });

        tvDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The manager is given the host activity before the detail screen for the same
                // model id is opened, and only then is the click reported.
                AdDownloadManager.getInstance().setActivity(activity);
                AppDetailInfoActivity.start(activity, modelId);
                ComplianceEvents.reportRefer(decrypt_string.decrypt(new int[]{9767, 75, 87, 120, 70, 87, 87, 120, 67, 78, 70, 75, 72, 64, 120, 68, 75, 78, 68, 76, 120, 67, 66, 83, 70, 78, 75}), downloadId);
            }
        });
        tvPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AdDownloadManager.getInstance().setActivity(activity);
                AppPrivacyPolicyActivity.start(activity, modelId);
                ComplianceEvents.reportRefer(decrypt_string.decrypt(new int[]{56852, 120, 100, 75, 117, 100, 100, 75, 112, 125, 117, 120, 123, 115, 75, 119, 120, 125, 119, 127, 75, 100, 102, 125, 98, 117, 119, 109}), downloadId);
            }
        });

        tvGiveUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed first, and the event is sent afterwards using the id
                // already held in the field.
                dismiss();
                ComplianceEvents.reportRefer(decrypt_string.decrypt(new int[]{16477, 49, 45, 2, 60, 45, 45, 2, 57, 52, 60, 49, 50, 58, 2, 62, 49, 52, 62, 54, 2, 58, 52, 43, 56, 40, 45}), downloadId);
            }
        });

        llDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The click is reported first, then the manager is asked to resume the download
                // for this id, and finally the dialog is closed.
                ComplianceEvents.reportRefer(decrypt_string.decrypt(new int[]{17633, 141, 145, 190, 128, 145, 145, 190, 133, 136, 128, 141, 142, 134, 190, 130, 141, 136, 130, 138, 190, 133, 142, 150, 143, 141, 142, 128, 133}), downloadId);
                AdDownloadManager.getInstance().resumeDownload(downloadId);
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs on every close path, including cancel, the buttons and the missing-model case in
        // onCreate.
        DownloadInstallHelper.finishActivitySafely(activity);
    }
}
