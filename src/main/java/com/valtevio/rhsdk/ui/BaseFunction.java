/*
 * Offers progress and alert dialogs for an activity. The three progress methods share the
 * loadingActivity field: showProgressDialog builds and shows a dialog, hideProgressDialog cancels
 * and dismisses it but keeps the reference, and isShowingHideProgressDialog dismisses it and drops
 * the reference. Each of the three catches any exception and logs its message instead of throwing.
 * The two showAlertDialog overloads build a fixed-text alert whose button handling comes from the
 * caller.
 */
package com.valtevio.rhsdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.common.decrypt_string;
import com.valtevio.rhsdk.YDLogger;

/**
 * Keeps one ProgressDialog at a time; a show builds a new one for its activity unless one is
 * showing. Like all dialog calls, these methods belong on the UI thread.
 */
public class BaseFunction {
    
    public BaseFunction baseFunction;
    
    /**
     * Null until the first show, and null again after isShowingHideProgressDialog dismisses a
     * showing dialog.
     */
    private ProgressDialog loadingActivity = null;
    
    
    public void showProgressDialog(Activity activity, String text) {
        // A null activity makes the call a silent no-op rather than a logged failure.
        if (null == activity) {
            return;
        }
        try {
            Activity parent = activity;
            // Walks up the getParent chain so the dialog attaches to the outermost activity; an
            // activity with no parent is used as it is.
            while (parent.getParent() != null) {
                parent = parent.getParent();
            }
            activity = parent;
            // A new dialog is created for the given activity whenever none is showing.
            if(loadingActivity == null || !loadingActivity.isShowing()){
                loadingActivity = new ProgressDialog(activity);
            }
            // True unless a dialog was already showing; in that case the new text is ignored and
            // the visible dialog keeps its old message.
            if (!loadingActivity.isShowing()) {
                loadingActivity.setIndeterminate(true);
                // Cancelable, so the back key can close it; the cancel listener set next does
                // nothing, so cancelling only hides the dialog.
                loadingActivity.setCancelable(true);
                loadingActivity.setMessage(text);
                loadingActivity.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                    }
                });
                loadingActivity.show();
            }
        } catch (Exception e) {
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{17114, 158, 179, 187, 182, 181, 189, 250, 191, 168, 168, 181,
                    168, 224}) + e.getMessage());
        }

    }

    public void hideProgressDialog(Activity activity) {
        try {
            if (loadingActivity == null) {
                return;
            }
            // cancel() then dismiss(). The instance is kept, and a later show creates a new dialog
            // for its activity.
            if (loadingActivity.isShowing()) {
                // cancel() also fires the empty cancel listener set in showProgressDialog before
                // dismiss() runs.
                loadingActivity.cancel();
                loadingActivity.dismiss();
            }
        } catch (Exception e) {
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{5493, 49, 28, 20, 25, 26, 18, 85, 16, 7, 7, 26, 7, 79}) + e.getMessage());
        }
    }

    public void isShowingHideProgressDialog() {
        try {
            if (loadingActivity == null) {
                return;
            }
            // A dialog that is not showing keeps its reference here; only a showing one is
            // dismissed and cleared.
            if (loadingActivity.isShowing()) {
                loadingActivity.dismiss();
                loadingActivity = null;
            }
        } catch (Exception e) {
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{5616, 180, 153, 145, 156, 159, 151, 208, 149, 130, 130, 159,
                    130, 202}) + e.getMessage());
        }
    }

    /**
     * 展示dialogue
     */
    public void showAlertDialog(Activity parent, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener neutralListener) {
        // The builder uses the given activity directly, unlike showProgressDialog, which climbs to
        // the topmost parent.
        AlertDialog.Builder builder = new AlertDialog.Builder(parent);
        builder.setTitle(decrypt_string.decrypt(new int[]{21623, 115831, 66957, 76825, 122835}));
        builder.setMessage(decrypt_string.decrypt(new int[]{25976, 76611, 78868, 105076, 71368, 78416, 125600, 65681,
                105076, 126201, 76661, 126201, 79093, 71377, 76664, 76386, 105063}));
        // Cancelable, so the back key closes the alert without calling either listener.
        builder.setCancelable(true);
        builder.setPositiveButton(decrypt_string.decrypt(new int[]{12808, 93045, 91695, 118020, 91013, 82337, 97288,
                97554}), positiveListener);
        builder.setNeutralButton(decrypt_string.decrypt(new int[]{4981, 89464, 105204, 126073, 94564, 105204, 99189,
                82575}), neutralListener);
        builder.show();
    }

    /**
     * 展示dialogue，确认按钮不做处理
     */
    public void showAlertDialog(Activity parent, DialogInterface.OnClickListener neutralListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(parent);
        builder.setTitle(decrypt_string.decrypt(new int[]{17587, 119987, 70985, 81117, 118551}));
        builder.setMessage(decrypt_string.decrypt(new int[]{11364, 90719, 97544, 119656, 90068, 97100, 107452, 84365,
                119656, 108005, 90729, 108005, 97769, 90061, 90724, 91006, 119675}));
        builder.setCancelable(true);

        // A no-op listener: the positive button still closes the alert, since AlertDialog buttons
        // dismiss on click, but nothing else happens.
        DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        };
        builder.setPositiveButton(decrypt_string.decrypt(new int[]{42456, 130213, 127487, 88788, 128085, 120433, 125912,
                125634}), positiveListener);
        builder.setNeutralButton(decrypt_string.decrypt(new int[]{28601, 74164, 124472, 102581, 69032, 124472, 131001,
                81475}), neutralListener);
        builder.show();
    }
}
