/*
 * Invisible activity that shows a dialog before handing the user off through
 * UnknownSourceInstaller. It uses a JSON string extra, a nested source Intent extra and a download
 * id extra that defaults to -1. onResume parses these each time, exits through
 * DownloadInstallHelper when no params were ever parsed, and otherwise builds the dialog once and
 * shows it. Confirm calls installWithFallback and starts the source intent when that returns
 * false; decline and cancel start the source intent and report a skip. The activity registers
 * itself with UnknownSourceRetryManager on create and on every new intent.
 */
package com.ss.android.socialbase.appdownloader.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.common.decrypt_string;
import com.ss.android.socialbase.appdownloader.ResourceLookup;
import com.ss.android.socialbase.appdownloader.UnknownSourceInstaller;
import com.ss.android.socialbase.appdownloader.AppDownloadController;
import com.ss.android.socialbase.appdownloader.UnknownSourceRetryManager;
import com.ss.android.socialbase.appdownloader.depend.DownloadDialog;
import com.ss.android.socialbase.appdownloader.depend.DialogBuilder;
import com.ss.android.downloadlib.event.DialogFactory;
import com.ss.android.socialbase.appdownloader.DownloadInstallHelper;
import com.ss.android.socialbase.appdownloader.handler.DefaultDialogBuilder;

import org.json.JSONObject;

public class JumpUnknownSourceActivity extends Activity {

    /**
     * Intent passed as a parcelable extra and launched on decline, on cancel, or when
     * installWithFallback fails; it may be null.
     */
    private Intent sourceIntent;
    private Intent intent;
    private DownloadDialog dialog;
    /**
     * Parsed from the string extra; a failed parse leaves the value from an earlier intent in
     * place.
     */
    private JSONObject params;
    /**
     * -1 when the intent carries no id extra.
     */
    private int downloadId;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The dialog is not cleared here, so a new intent reuses the existing dialog. Its
        // listeners read the fields at click time, so they see the ids and params reloaded by
        // onResume, while the message stays the old one.
        setIntent(intent);
        UnknownSourceRetryManager.getInstance().setActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        makeTransparent();
        // Registration happens both here and in onNewIntent so the manager holds the instance that
        // is currently on screen.
        UnknownSourceRetryManager.getInstance().setActivity(this);
    }

    private void makeTransparent() {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Alpha 0 hides the activity's own window so only the dialog shows.
        layoutParams.alpha = 0;
        window.setAttributes(layoutParams);
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.intent = getIntent();
        if (this.intent != null) {
            this.sourceIntent = this.intent.getParcelableExtra(decrypt_string.decrypt(new int[]{6458, 83, 84, 78, 95, 84, 78}));
            this.downloadId = this.intent.getIntExtra(decrypt_string.decrypt(new int[]{40298, 3, 14}), -1);
            try {
                String jsonStr = this.intent.getStringExtra(decrypt_string.decrypt(new int[]{55754, 169, 165, 164, 172, 163, 173}));
                // A malformed string throws JSONException, which is caught, so params keeps its
                // previous value, possibly null.
                this.params = new JSONObject(jsonStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (this.params == null) {
            // With no params, no dialog is attempted and the activity is finished through the
            // helper.
            DownloadInstallHelper.finishActivitySafely(this);
            return;
        }
        showUnknownSourceDialog();
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
            return;
        }
        if (dialog == null) {
            finish();
        }
    }

    private void showUnknownSourceDialog() {
        // Built only once; later resumes re-show the existing dialog.
        if (dialog == null && intent != null) {
            try {
                DialogFactory dialogFactory = AppDownloadController.getInstance().getDownloadConfig();
                DialogBuilder dialogBuilder = null;
                if (dialogFactory != null) {
                    dialogBuilder = dialogFactory.createDialogBuilder(this);
                }
                if (dialogBuilder == null) {
                    dialogBuilder = new DefaultDialogBuilder(this);
                }
                String titleResName = decrypt_string.decrypt(new int[]{53295, 91, 91, 112, 78, 95, 95, 75, 64, 88, 65, 67, 64, 78, 75, 74, 93, 112, 91, 70, 95});
                int titleResId = ResourceLookup.findIdInContext(this, titleResName);
                String confirmResName = decrypt_string.decrypt(new int[]{27667, 103, 103, 76, 114, 99, 99, 119, 124, 100, 125, 127, 124, 114, 119, 118, 97, 76, 127, 114, 113, 118, 127, 76, 124, 120});
                int confirmBtnId = ResourceLookup.findIdInContext(this, confirmResName);
                String cancelResName = decrypt_string.decrypt(new int[]{47015, 211, 211, 248, 198, 215, 215, 195, 200, 208, 201, 203, 200, 198, 195, 194, 213, 248, 203, 198, 197, 194, 203, 248, 196, 198, 201, 196, 194, 203});
                int cancelBtnId = ResourceLookup.findIdInContext(this, cancelResName);
                // The message comes from params and falls back to a resource string when empty.
                String dialogMessage = params.optString(decrypt_string.decrypt(new int[]{18428, 150, 137, 145, 140, 163, 137, 146, 151, 146, 147, 139, 146, 163, 143, 147, 137, 142, 159, 153, 163, 136, 149, 140, 143}));
                if (TextUtils.isEmpty(dialogMessage)) {
                    String defaultMessageResName = decrypt_string.decrypt(new int[]{836, 48, 48, 27, 37, 52, 52, 32, 43, 51, 42, 40, 43, 37, 32, 33, 54, 27, 46, 49, 41, 52, 27, 49, 42, 47, 42, 43, 51, 42, 27, 55, 43, 49, 54, 39, 33, 27, 48, 45, 52, 55});
                    dialogMessage = getString(ResourceLookup.findIdInContext(this, defaultMessageResName));
                }
                dialogBuilder.setTitle(titleResId).setMessage(dialogMessage).setPositiveButton(confirmBtnId, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Depending on the installWithFallback result, a failure starts the source
                        // intent directly and a success reports the cancel event. The result event
                        // is reported in both cases.
                        boolean jumpSuccess = UnknownSourceInstaller.installWithFallback(JumpUnknownSourceActivity.this, sourceIntent, downloadId, params);
                        if (!jumpSuccess) {
                            UnknownSourceInstaller.startActivitySafely(JumpUnknownSourceActivity.this, sourceIntent, true);
                        } else {
                            UnknownSourceInstaller.reportCancelEvent(downloadId, params);
                        }
                        UnknownSourceInstaller.reportResultEvent(downloadId, params);
                        JumpUnknownSourceActivity.this.finish();
                    }
                }).setNegativeButton(cancelBtnId, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Decline and cancel run the same steps: start the source intent if one
                        // exists, then report a skip.
                        if (sourceIntent != null) {
                            UnknownSourceInstaller.startActivitySafely(JumpUnknownSourceActivity.this, sourceIntent, true);
                        }
                        UnknownSourceInstaller.reportSkipEvent(downloadId, params);
                        JumpUnknownSourceActivity.this.finish();
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (sourceIntent != null) {
                            UnknownSourceInstaller.startActivitySafely(JumpUnknownSourceActivity.this, sourceIntent, true);
                        }
                        UnknownSourceInstaller.reportSkipEvent(downloadId, params);
                        JumpUnknownSourceActivity.this.finish();
                    }
                }).setCancelable(false);
                dialog = dialogBuilder.create();
            } catch (Exception e) {
                // An exception leaves dialog null, and onResume then finishes the activity.
                e.printStackTrace();
            }
        }
    }

}
