/*
 * Shows a confirm dialog for an ad's app. It is a bottom sheet in portrait and a right-hand side
 * panel in landscape. The constructor fixes a layout mode (1 shows LandingPageView, 2 and 3 show
 * AppInfoView, and 3 also turns on full layout) and records a matching dialogStyle in the
 * package's ReportConfig. Then it builds the content. Clicks on the content reach onClick, which
 * calls the DialogCallback's onCancel or onConfirm and sets handled; handled is later passed to
 * onDialogDismissed. A static timestamp shared by all instances drops show() calls made within one
 * second of an accepted one, and dismissal clears it.
 */
package com.qq.e.comm.plugin.appinfo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.ActivityUtil;
import com.qq.ads.comm.plugin.util.DensityUtil;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.ads.comm.plugin.util.ResourceUtil;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.apkmanager.ApkManager;
import com.qq.e.comm.plugin.apkmanager.install.ApkConfig;
import com.qq.e.comm.plugin.apkmanager.install.ReportConfig;
import com.qq.e.comm.plugin.apkmanager.status.DialogModeChecker;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.d0.device.ConfigMode;
import com.qq.e.comm.plugin.download.confirm.DialogCallback;
import com.qq.e.comm.plugin.report.event.PackageStatsRegistry;

public class ConfirmDialog extends Dialog implements View.OnClickListener {

    private static final String TAG = "c";

    /**
     * Shared by every ConfirmDialog; holds the millis of the last accepted show, or 0 after a
     * dismissal, which lets the next show through at once.
     */
    private static volatile long lastShowTime;

    private final Context context;
    private final AdData adItem;
    private final DialogCallback callback;
    private final int dialogType;

    private final int orientation;
    private final int layoutMode;
    private final boolean fullLayout;
    private final int reportMode;

    private BaseDialogView contentView;
    /**
     * Set once a cancel, icon click or button click has reached the callback; the dismiss listener
     * hands this flag to onDialogDismissed.
     */
    private boolean handled;


    public ConfirmDialog(Context context, AdData item, DialogCallback cb, int type) {
        super(context, ResourceUtil.getResourceId(context, decrypt_string.decrypt(new int[]{26557, 249, 212, 220, 209, 210, 218, 251, 200, 209, 209, 238, 222, 207, 216, 216, 211})));
        handled = false;
        this.context = context;
        this.adItem = item;
        this.callback = cb;
        this.dialogType = type;
        // Captured once at construction; the corner radii, window size and gravity all follow this
        // value even if the device rotates later.
        this.orientation = context.getResources().getConfiguration().orientation;
        // Dialog types that show APK status always use mode 2, without asking the config.
        // resolveLayoutMode reads dialogType, which is why dialogType is assigned first.
        this.layoutMode = DialogModeChecker.showsApkStatus(type) ? 2 : resolveLayoutMode(item);
        this.reportMode = ApkConfig.getRequestLevel(item);
        this.fullLayout = layoutMode == 3;

        // Mode 1 records style 6, mode 2 records 7 and mode 3 records 8; any other mode leaves
        // dialogStyle as it was.
        ReportConfig config = PackageStatsRegistry.get(item.getExtraLoader().getPackageName());
        if (layoutMode == 1) {
            config.dialogStyle = 6;
        } else if (layoutMode == 2) {
            config.dialogStyle = 7;
        } else if (layoutMode == 3) {
            config.dialogStyle = 8;
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // In landscape on API levels above KitKat, the status bar is hidden in sticky immersive
        // mode while the side panel is up.
        if (this.orientation == Configuration.ORIENTATION_LANDSCAPE && Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            if (window != null) {
                View decorView = window.getDecorView();
                int options = View.SYSTEM_UI_FLAG_FULLSCREEN;
                options |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                decorView.setSystemUiVisibility(options);
            }
        }

        setCanceledOnTouchOutside(true);

        // Must run after orientation, layoutMode, fullLayout and reportMode are set, because
        // initContent reads all of them.
        initContent();

        setOnDismissListener(new OnDismissListener() {
            public void onDismiss(DialogInterface paramDialogInterface) {
                Logger.log(TAG, decrypt_string.decrypt(new int[]{54865, 21, 56, 48, 61, 62, 54, 113, 62, 63, 21, 56, 34, 60, 56, 34, 34}));
                contentView.onDismissed();
                if (ConfirmDialog.this.callback != null) {
                    ConfirmDialog.this.callback.onDialogDismissed(handled);
                }
                // Clearing the shared timestamp lets a new dialog show at once after this one
                // closes, rather than waiting out the one-second window.
                lastShowTime = 0;
            }
        });
    }

    private void initContent() {
        contentView = layoutMode == 1 ?
                new LandingPageView(context, this, adItem.getModuleName()) :
                new AppInfoView(context, this, adItem, fullLayout, reportMode, dialogType);

        GradientDrawable bg = new GradientDrawable();
        bg.setStroke(0, 0);

        // Corner radii come in pairs for top-left, top-right, bottom-right and bottom-left.
        // Portrait rounds the two top corners of the bottom sheet, and landscape rounds the two
        // left corners of the right-hand panel. For example, 12dp at density 3 gives 36px per
        // radius; any other orientation keeps square corners.
        float radius = DensityUtil.dp2px(context, 12);
        float[] radiusArray = new float[]{0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f};
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            radiusArray = new float[]{radius, radius, radius, radius, 0f, 0f, 0f, 0f};
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            radiusArray = new float[]{radius, radius, 0f, 0f, 0f, 0f, radius, radius};
        }
        bg.setCornerRadii(radiusArray);

        bg.setColor(0xFFFFFFFF);
        contentView.setBackgroundDrawable(bg);

        // The label depends on dialogType. In the status branch, the integer package status from
        // ApkManager is formatted into the label text.
        if (DialogModeChecker.limitsFullLayout(dialogType)) {
            contentView.setActionText(decrypt_string.decrypt(new int[]{39664, 122939, 117123, 115065, 70197}));
        } else if (DialogModeChecker.showsApkStatus(dialogType)){
            int status = ApkManager.getInstance().getPackageStatus(adItem.getExtraLoader().getPackageName());
            contentView.setActionText(String.format(decrypt_string.decrypt(new int[]{21479, 73196, 122010, 73162, 207, 194, 131, 194, 194, 206}),status));
        } else {
            contentView.setActionText(decrypt_string.decrypt(new int[]{39855, 123236, 116956, 120228, 70866}));
        }

        contentView.setClickListener(this);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        setContentView(contentView, params);
    }

    /**
     * Skips the dismiss only when the context resolves to an activity that is no longer alive; a
     * context with no activity still dismisses. Any throwable is logged and swallowed.
     */
    private void dismissIfAttached() {
        try {
            Activity activity = ActivityUtil.getActivityFromContext(context);
            if (activity != null && !ActivityUtil.isActivityAlive(activity)) {
                return;
            }

            ConfirmDialog.this.dismiss();
        } catch (Throwable e) {
            Logger.log(TAG, decrypt_string.decrypt(new int[]{9187, 151, 145, 154, 167, 138, 144, 142, 138, 144, 144, 195, 166, 155, 128, 134, 147, 151, 138, 140, 141}), e);
        }
    }

    @Override
    public void cancel() {
        Logger.log(TAG, decrypt_string.decrypt(new int[]{160, 228, 201, 193, 204, 207, 199, 128, 195, 193, 206, 195, 197, 204}));
        // Reached through the back key or a touch outside the dialog, since
        // setCanceledOnTouchOutside is true; both count as handled.
        super.cancel();
        handled = true;
        if (callback != null) {
            callback.onCancel();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == contentView.getIcon()) {
            Logger.log(TAG, decrypt_string.decrypt(new int[]{39144, 120444, 69993, 124360, 116689, 123519, 200, 171, 132, 135, 155, 141}));
            // With no callback, the click does nothing and the dialog stays open.
            if (callback == null) return;
            callback.onCancel();
            handled = true;
        } else if (v == contentView.getActionButton()) {
            Logger.log(TAG, decrypt_string.decrypt(new int[]{51068, 100840, 85757, 113244, 104517, 114155, 92, 63, 19, 18, 26, 21, 14, 17}));
            if (callback == null) return;

            // If onConfirm returns false, the dialog stays open, but handled is still set to true.
            boolean okClicked = callback.onConfirm();
            handled = true;
            if (!okClicked) {
                return;
            }
        } else {
            // Any other view is passed to the content view, and no dismissal follows.
            contentView.handleOtherClick(v);
            return;
        }

        dismissIfAttached();
    }

    /**
     * Turns a level of 3 into 2 unless the dialog type allows full layout and the device config
     * mode is FULL_LAYOUT. For example, level 3 on a device of another type yields 2. Levels other
     * than 3 are returned unchanged.
     */
    private int resolveLayoutMode(AdData item) {
        int mode = ApkConfig.resolveLevel(item);

        // full layout only when the dialog type and the config mode allow it
        if (mode == 3) {
            if (DialogModeChecker.limitsFullLayout(dialogType)
                    || PluginManager.getInstance().getConfig().getDeviceType() != ConfigMode.FULL_LAYOUT) {
                return 2;
            }
        }

        return mode;
    }

    @Override
    protected void onStart() {
        // The screen width sizes the portrait landing-page sheet: at 1080px wide, its height is
        // (int)(1080 * 0.6) = 648px.
        int width = DensityUtil.getScreenWidth(context);

        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams params = window.getAttributes();
        // Portrait anchors a full-width sheet at the bottom, and landscape anchors a 375dp-wide,
        // full-height panel to the right. An undefined orientation keeps the window's default size
        // and gravity but still gets the 0.5 dim.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = layoutMode == 1 ? (int) (width * 0.6) : WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;

            params.windowAnimations = ResourceUtil.getResourceId(this.context, decrypt_string.decrypt(new int[]{36659, 119, 90, 82, 95, 92, 84, 114, 93, 90, 94, 82, 71, 90, 92, 93, 102, 67}));
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            params.width = DensityUtil.dp2px(context, 375);
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.RIGHT;

            params.windowAnimations = ResourceUtil.getResourceId(this.context, decrypt_string.decrypt(new int[]{27627, 175, 130, 138, 135, 132, 140, 170, 133, 130, 134, 138, 159, 130, 132, 133, 185, 130, 140, 131, 159}));
        }
        params.dimAmount = 0.5f;

        window.setAttributes(params);

        // After the dialog has appeared, the window animation style is set to 0, so later
        // transitions such as the exit run without the slide resource chosen above.
        setOnShowListener(new DialogInterface.OnShowListener() {
            public void onShow(DialogInterface paramDialogInterface) {
                try {
                    getWindow().setWindowAnimations(0);
                } catch (Throwable localThrowable) {
                }
            }
        });

        contentView.onShown();
    }

    @Override
    public void show() {
        // ignore repeated show requests within one second
        if (lastShowTime != 0 && System.currentTimeMillis() - lastShowTime < 1000) {
            return;
        }
        // The time is stored before super.show(). For example, an accepted show at t=5000 makes a
        // call at t=5600 drop (600 < 1000), while a call at t=6200 goes through.
        lastShowTime = System.currentTimeMillis();
        super.show();
        if (callback != null) {
            // Only an accepted show notifies the callback; a dropped call returns silently.
            callback.onDialogShown(true);
        }
    }
}
