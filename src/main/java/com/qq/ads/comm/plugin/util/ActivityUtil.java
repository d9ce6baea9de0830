/*
 * Finds an Activity from a Context or a View and checks whether it can still be used, falling back
 * to a foreground tracker when it cannot. It also moves the host app's task to the front and reads
 * one global system setting. getActivityFromView and ensureActivity both rely on
 * getActivityFromContext, which unwraps chains of ContextWrapper. ensureActivity reports every
 * call to ReportManager, with codes that record which path was taken.
 */
package com.qq.ads.comm.plugin.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.util.GDTLogger;

import java.util.List;

public class ActivityUtil {

    /**
     * Follows getBaseContext links recursively until it meets an Activity. Any Context that is not
     * a ContextWrapper, null included, ends the walk with null. For example, a wrapper around an
     * Activity returns that Activity after one step.
     */
    public static Activity getActivityFromContext(Context context) {
        if (!(context instanceof ContextWrapper)) {
            return null;
        }
        if (context instanceof Activity) {
            return (Activity) context;
        }
        return getActivityFromContext(((ContextWrapper) context).getBaseContext());
    }

    /**
     * Tries the root view's own context first, and searches the root's children only when that
     * context does not lead to an Activity.
     */
    public static Activity getActivityFromView(View view) {
        if (view == null) {
            return null;
        }
        View rootView = view.getRootView();
        if (rootView == null) {
            return null;
        }
        Activity activity = getActivityFromContext(rootView.getContext());
        if (activity != null) {
            return activity;
        }
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        return findActivityInGroup((ViewGroup) rootView);
    }

    /**
     * Searches depth-first in child order, checking each child's context before descending into
     * it, so the first Activity found in pre-order wins. Returns null when no descendant's context
     * leads to one.
     */
    private static Activity findActivityInGroup(ViewGroup rootView) {
        if (rootView == null) {
            return null;
        }

        int childCount = rootView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = rootView.getChildAt(i);
            if (child == null) {
                continue;
            }
            Activity activity = getActivityFromContext(child.getContext());
            if (activity != null) {
                return activity;
            }
            if (!(child instanceof ViewGroup)) {
                continue;
            }
            activity = findActivityInGroup((ViewGroup) child);
            if (activity != null) {
                return activity;
            }
        }
        return null;
    }

    public static void bringAppToFront() {
        // A stored flag of 0 turns the feature off. The default of 1 keeps it on when the flag was
        // never written.
        if (PluginManager.getInstance().getStateStore().getInt(
                decrypt_string.decrypt(new int[]{52233, 107, 104, 121, 121, 111}), 1) == 0) {
            return;
        }
        try {
            Context ctx = PluginManager.getInstance().getContext();
            // On Android 6 and later, the method returns without doing anything if this runtime
            // permission has not been granted. Any other failure inside the try block is caught
            // and only logged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ctx.checkSelfPermission(decrypt_string.decrypt(new int[]{36075, 138,
                    133, 143, 153, 132, 130, 143, 197, 155, 142, 153, 134, 130, 152, 152, 130, 132, 133, 197, 185, 174,
                    164, 185, 175, 174, 185, 180, 191, 170, 184, 160, 184}))
                    != PackageManager.PERMISSION_GRANTED) {
                return;
            }

            ActivityManager am = (ActivityManager) ctx.getSystemService(
                    decrypt_string.decrypt(new int[]{42610, 19, 17, 6, 27, 4, 27, 6, 11}));
            // Only the 20 most recent running tasks are checked. The first task whose top activity
            // belongs to this app's package is moved to the front together with the home screen,
            // and the loop then stops.
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(20);
            if (tasks == null) {
                return;
            }

            for (final ActivityManager.RunningTaskInfo task : tasks) {
                if (ctx.getPackageName().equals(task.topActivity.getPackageName())) {
                    am.moveTaskToFront(task.id, ActivityManager.MOVE_TASK_WITH_HOME);
                    break;
                }
            }
        } catch (Exception e) {
            Logger.error(decrypt_string.decrypt(new int[]{8604, 243, 236, 249, 242, 188, 243, 236, 232, 188, 254, 238,
                    245, 242, 251, 188, 232, 243, 188, 250, 238, 243, 242, 232, 188, 250, 253, 245, 240, 249, 248}), e);
        }
    }

    /**
     * isDestroyed exists only from API 17, so older versions can check only isFinishing. A null
     * activity counts as not alive.
     */
    public static boolean isActivityAlive(Activity activity) {
        if (activity == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return !(activity.isFinishing() || activity.isDestroyed());
        }
        return !activity.isFinishing();
    }

    /**
     * The type code is 0 when the context's own Activity is alive, 1 when no Activity could be
     * found from the context, and 2 when one was found but is finishing or destroyed. The success
     * code is 0 when some alive Activity is returned, 1 when the tracker had none, and 2 when the
     * tracker's Activity is dead as well. On codes 1 or 2 the result is null or dead, so callers
     * must check it.
     */
    public static Activity ensureActivity(Context context) {
        Activity activity = getActivityFromContext(context);
        int type = 0;
        int success = 0;
        if (!isActivityAlive(activity)) {
            type = activity == null ? 1 : 2;
            activity = ForegroundTracker.getInstance().getCurrentActivity();
            if (!isActivityAlive(activity)) {
                success = activity == null ? 1 : 2;
                GDTLogger.e(decrypt_string.decrypt(new int[]{12837, 89732, 87340, 110994, 90611, 90133, 100, 70, 81, 76,
                        83, 76, 81, 92, 118057, 93731, 97599, 93524, 91880, 93468, 84146, 93808, 84767, 118052, 113106,
                        93752, 113136, 118079, 20, 66084, 92603, 97710, 90419, 93274, 91759, 88019, 102, 74, 75, 81, 64,
                        93, 81, 97541, 90944, 100, 70, 81, 76, 83, 76, 81, 92, 118057, 93267, 97784, 113124, 97541,
                        90944, 83105, 100, 70, 81, 76, 83, 76, 81, 92, 97320, 113294, 108325, 88548, 118078, 23, 66084,
                        86517, 88012, 90168, 93166, 90419, 118, 97, 110}));
            }

        }

        // This report is sent on every call, including the plain success case, where both codes
        // are 0.
        ReportManager.report(9130071, null, type, success, null);

        return activity;
    }

    /**
     * Returns true only when the global integer setting equals 1. A missing setting reads as 0.
     * Before API 17 the method always returns false.
     */
    public static boolean isSettingEnabled() {
        Context context = PluginManager.getInstance().getContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return Settings.Global.getInt(context.getContentResolver(), decrypt_string.decrypt(new int[]{43147, 234,
                    231, 252, 234, 242, 248, 212, 237, 226, 229, 226, 248, 227, 212, 234, 232, 255, 226, 253, 226, 255,
                    226, 238, 248}), 0) == 1;
        }
        return false;
    }
}
