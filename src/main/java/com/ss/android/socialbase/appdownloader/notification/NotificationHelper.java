/*
 * Shows one dialog at a time asking the user to go on to a settings screen, and reports the answer
 * to every ActivityStack waiting on it. showDialog queues the caller's callback in
 * pendingCallbacks and builds the dialog only when none is showing. notifyCallbacks closes the
 * dialog and drains the queue with a single success or failure. The positive button hands off to
 * showFragment, which attaches a headless AutoStartFragment under a fixed tag and calls
 * launchSettings. Dialog, fragment and queue are static, and showDialog and notifyCallbacks lock
 * on the class.
 */
package com.ss.android.socialbase.appdownloader.notification;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

import androidx.core.app.NotificationManagerCompat;

import com.common.decrypt_string;
import com.ss.android.socialbase.appdownloader.ResourceLookup;
import com.ss.android.socialbase.appdownloader.depend.ActivityStack;
import com.ss.android.socialbase.appdownloader.view.AutoStartFragment;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentRegistry;

import java.util.ArrayList;
import java.util.List;

public class NotificationHelper {

    /**
     * Fragment tag, so showFragment finds and reuses a fragment already added to the activity.
     */
    private static final String tag = "it";

    private static AutoStartFragment fragment;
    private static AlertDialog alertDialog;
    /**
     * Callbacks waiting for the dialog's outcome; filled by showDialog and emptied by
     * notifyCallbacks.
     */
    private static List<ActivityStack> pendingCallbacks = new ArrayList<>();

    /**
     * Any error during the check reads as enabled, so an unknown state returns true.
     */
    public static boolean areNotificationsEnabled2() {
        try {
            return NotificationManagerCompat.from(DownloadComponentRegistry.getAppContext()).areNotificationsEnabled();
        } catch (Throwable e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * The queue is copied and cleared before any callback runs, so a callback that calls
     * showDialog again adds to a fresh queue. Null entries are skipped, and a throw stops the
     * remaining callbacks.
     */
    public static synchronized void notifyCallbacks(boolean isSuccess) {
        try {
            if (alertDialog != null) {
                alertDialog.cancel();
                alertDialog = null;
            }
            List<ActivityStack> callbacks = new ArrayList<>(pendingCallbacks);
            pendingCallbacks.clear();
            for (ActivityStack callback : callbacks) {
                if (callback != null) {
                    if (isSuccess) {
                        callback.onSuccess();
                    } else {
                        callback.onFail();
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static synchronized void showDialog(final Activity activity, final ActivityStack activityStack) {
        try {
            // A null callback returns at once without showing anything. A missing or finishing
            // activity fails just this caller, and nothing is queued.
            if (activityStack == null) return;

            if (activity == null || activity.isFinishing()) {
                activityStack.onFail();
                return;
            }

            final Context context = DownloadComponentRegistry.getAppContext();
            // Title, message and button texts are resource ids looked up by name through
            // ResourceLookup.
            final int title_resId = ResourceLookup.findIdInContext(context, decrypt_string.decrypt(new int[]{48381, 137, 137, 162, 156, 141, 141, 153, 146, 138, 147, 145, 146, 156, 153, 152, 143, 162, 147, 146, 137, 148, 155, 148, 158, 156, 137, 148, 146, 147, 162, 143, 152, 140, 136, 152, 142, 137, 162, 137, 148, 137, 145, 152}));
            final int message_resId = ResourceLookup.findIdInContext(DownloadComponentRegistry.getAppContext(), decrypt_string.decrypt(new int[]{10905, 237, 237, 198, 248, 233, 233, 253, 246, 238, 247, 245, 246, 248, 253, 252, 235, 198, 247, 246, 237, 240, 255, 240, 250, 248, 237, 240, 246, 247, 198, 235, 252, 232, 236, 252, 234, 237, 198, 244, 252, 234, 234, 248, 254, 252}));
            final int positive_resId = ResourceLookup.findIdInContext(DownloadComponentRegistry.getAppContext(), decrypt_string.decrypt(new int[]{56374, 66, 66, 105, 87, 70, 70, 82, 89, 65, 88, 90, 89, 87, 82, 83, 68, 105, 88, 89, 66, 95, 80, 95, 85, 87, 66, 95, 89, 88, 105, 68, 83, 71, 67, 83, 69, 66, 105, 84, 66, 88, 105, 79, 83, 69}));
            final int negative_resId = ResourceLookup.findIdInContext(DownloadComponentRegistry.getAppContext(), decrypt_string.decrypt(new int[]{3784, 188, 188, 151, 169, 184, 184, 172, 167, 191, 166, 164, 167, 169, 172, 173, 186, 151, 166, 167, 188, 161, 174, 161, 171, 169, 188, 161, 167, 166, 151, 186, 173, 185, 189, 173, 187, 188, 151, 170, 188, 166, 151, 166, 167}));

            // Queued before the showing check, so a caller arriving while the dialog is up
            // receives that dialog's result.
            pendingCallbacks.add(activityStack);

            // only one dialog at a time; later callers just wait for its result
            if (alertDialog != null && alertDialog.isShowing()) return;

            // The dialog is not cancelable, so its buttons and the key listener are the only ways
            // out. The positive button opens the fragment (if it can't, every queued caller gets
            // success) and clears the field so the next call builds a new one.
            alertDialog = new AlertDialog.Builder(activity).setTitle(title_resId).setMessage(message_resId).setPositiveButton(positive_resId, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    showFragment(activity, new ActivityStack() {
                        @Override
                        public void onSuccess() {
                            notifyCallbacks(true);
                        }
                    });
                    dialog.cancel();
                    alertDialog = null;
                }
            }).setNegativeButton(negative_resId, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Declining fails every queued caller; notifyCallbacks also cancels the dialog
                    // and clears the field.
                    notifyCallbacks(false);
                }
            }).setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                    // The back key is consumed on both down and up so it never reaches default
                    // handling. Only the up event fails the queue, giving one result per press.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                            notifyCallbacks(false);
                        }
                        return true;
                    }
                    return false;
                }
            }).setCancelable(false).show();
        } catch (Throwable e) {
            e.printStackTrace();
            // Any failure building or showing the dialog fails every queued caller, this one
            // included.
            notifyCallbacks(false);
        }
    }

    /**
     * Not synchronized. Any failure to reach the fragment is reported to activityStack as success,
     * the same as a finishing activity.
     */
    public static void showFragment(Activity activity, ActivityStack activityStack) {
        try {
            if (activity == null || activity.isFinishing()) {
                activityStack.onSuccess();
                return;
            }
            FragmentManager fragmentManager = activity.getFragmentManager();
            fragment = (AutoStartFragment) fragmentManager.findFragmentByTag(tag);
            if (fragment == null) {
                fragment = new AutoStartFragment();
                // commitAllowingStateLoss avoids an exception when state is already saved.
                // executePendingTransactions attaches the fragment before launchSettings; an error
                // there is printed and launchSettings still runs.
                fragmentManager.beginTransaction().add(fragment, tag).commitAllowingStateLoss();
                try {
                    fragmentManager.executePendingTransactions();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            fragment.launchSettings();
        } catch (Throwable e) {
            try {
                e.printStackTrace();
                activityStack.onSuccess();
            } catch (Throwable e2) {
                e2.printStackTrace();
            }
        }
    }
}
