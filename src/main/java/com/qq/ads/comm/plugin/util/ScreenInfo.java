/*
 * Static queries about device and process state. They cover free external storage, screen size,
 * battery status and power source from the sticky battery broadcast, keyguard and screen-off
 * state, whether this process is in the foreground, and identifiers fetched through gdtadv.
 * isAllowed combines a JSON setting from GlobalSetting with a list split from a stored string and
 * cached in whitelist on first use. Foreground detection tries strategies in order: running tasks
 * before Lollipop, then parsing a pid-specific file, then the running-process list, falling
 * through whenever one fails. The two boolean fields are fixed at class load and do not track
 * later changes to the store or settings.
 */
package com.qq.ads.comm.plugin.util;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.PowerManager;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Display;
import android.view.WindowManager;

import com.common.decrypt_string;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.plugin.constants.CharsetConstants;
import com.qq.e.comm.plugin.core.PluginManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import yaq.gdtadv;

public class ScreenInfo {
    /**
     * Assigned only when null inside isInWhitelist, so after the first lookup the stored string is
     * never re-read for this class's lifetime.
     */
    private static List<String> whitelist;
    /**
     * Evaluated once during class initialisation: true when the stored int under the key (default
     * 1) is 1 and isAllowed returns false for that same key. whitelist has no initializer, so
     * isAllowed sees it as null here and loads it.
     */
    private static final boolean fileCheckEnabled = PluginManager.getInstance().getStateStore().getInt(
            decrypt_string.decrypt(new int[] { 10818, 47, 43, 50, 35, 38, 38, 48 }) , 1) == 1
            && !isAllowed(
                    decrypt_string.decrypt(new int[] { 10818, 47, 43, 50, 35, 38, 38, 48 }));

    /**
     * Same rule as fileCheckEnabled, applied to a different encoded key.
     */
    private static final boolean pkgCheckEnabled = PluginManager.getInstance().getStateStore().getInt(
            decrypt_string.decrypt(new int[] { 50835, 228, 250, 227, 242, 247, 247, 225 }) , 1) == 1
            && !isAllowed(
                    decrypt_string.decrypt(new int[] { 50835, 228, 250, 227, 242, 247, 247, 225 }));

    /**
     * Any Throwable, an unexpected storage state, or a missing directory all give 0. Callers
     * therefore cannot tell "no space" from "unavailable".
     */
    public static long getAvailableExternalStorage() {
        try {
            String state = decrypt_string.decrypt(new int[] { 23671, 26, 24, 2, 25, 3, 18, 19 });
            if (state.equals(Environment.getExternalStorageState())) {
                File file = Environment.getExternalStorageDirectory();
                if (file != null && file.exists()) {
                    StatFs statFs = new StatFs(file.getPath());
                    // The long cast comes before the multiply so large values do not overflow int:
                    // 4096-byte blocks × 1,000,000 free blocks = 4,096,000,000, which is above
                    // Integer.MAX_VALUE.
                    return (long) statFs.getBlockSize() * statFs.getAvailableBlocks();
                }
            }
        } catch (Throwable th) {
        }
        return 0;
    }

    /**
     * The file path is formatted with the pid. Empty content raises IOException, which
     * isInForegroundProcess catches to fall back to the process list. Non-empty content returns
     * true only when neither encoded substring occurs in it.
     */
    private static boolean isProcessFlagged(final int pid) throws IOException {
        String readFileToString = readFileToString(
                String.format(decrypt_string.decrypt(new int[] { 31438, 225, 190, 188, 161, 173, 225, 235, 170, 225, 173, 169, 188,
                        161, 187, 190 }), pid));
        Logger.log(decrypt_string.decrypt(new int[] { 18729, 78, 77, 93, 118, 93, 72, 78, 118, 89 }),
                decrypt_string.decrypt(new int[] { 60970, 73, 66, 79, 73, 65, 108, 69, 88, 79, 77, 88, 69, 95, 68, 78,
                        127, 89, 79, 105, 109, 88, 69, 95, 90, 10, 16, 10, 73, 77, 88, 69, 95, 90, 10, 23, 10, 15, 89, 10 }),
                new Object[] { readFileToString });
        if (!TextUtils.isEmpty(readFileToString)) {
            return ( !readFileToString.contains( decrypt_string.decrypt(new int[] { 12947, 241, 244, 204, 253, 252, 253, 204, 250, 253, 231, 246, 225, 242, 240,
                    231, 250, 229, 246 }))
                    && !readFileToString.contains( decrypt_string.decrypt(new int[] { 1376, 2, 1, 3, 11, 7, 18, 15, 21, 14, 4 }) ) );
        }
        throw new IOException(decrypt_string.decrypt(new int[] { 26246, 200, 233, 166, 229, 233, 232, 242, 227, 232, 242 }));
    }

    /**
     * Scans the running app processes for one whose processName equals this package and whose
     * importance is 100. A null context, or a null or empty list, gives false.
     */
    private static boolean isAppInForeground(final Context context) {
        if (context != null) {
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) context
                    .getSystemService( decrypt_string.decrypt(new int[] { 5913, 120, 122, 109, 112, 111, 112, 109, 96 }) )).getRunningAppProcesses();
            if (runningAppProcesses != null && !runningAppProcesses.isEmpty()) {
                String packageName = context.getPackageName();
                Iterator<ActivityManager.RunningAppProcessInfo> it = runningAppProcesses.iterator();
                while (it.hasNext()) {
                    ActivityManager.RunningAppProcessInfo runningAppProcessInfo = it.next();
                    if (runningAppProcessInfo.importance == 100 && packageName.equals(runningAppProcessInfo.processName)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * A missing extra reads as -1 and returns false. Only the values 2 and 5 count as true.
     */
    public static boolean isBatteryCharging(Intent intent) {
        if (intent != null) {
            int intExtra = intent.getIntExtra( decrypt_string.decrypt(new int[] { 56701, 14, 9, 28, 9, 8, 14 }) , -1);
            return intExtra == 2 || intExtra == 5;
        } else {
            return false;
        }
    }

    /**
     * True only when the settings object exists and holds this key explicitly false. A missing
     * object gives false, and a missing key defaults to true, which also gives false.
     */
    private static boolean isDisabledBySetting(String key) {
        JSONObject optJSONObject = GlobalSetting.getSettings()
                .optJSONObject(decrypt_string.decrypt(new int[] { 16532, 245, 243, 230, 241, 241, 203, 228, 230, 253, 226, 245, 247, 237 }));
        return optJSONObject != null && !optJSONObject.optBoolean(key, true);
    }

    /**
     * The pair is ordered height first: a 1080×2340 portrait display yields (2340, 1080). From API
     * 17, getRealMetrics reports the full display size rather than the area left after system
     * decorations.
     */
    public static Pair<Integer, Integer> getScreenSize() {
        WindowManager windowManager = (WindowManager) PluginManager.getInstance()
                .getContext().getSystemService( decrypt_string.decrypt(new int[] { 37112, 143, 145, 150, 156, 151, 143 }) );
        Display defaultDisplay = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            defaultDisplay.getRealMetrics(displayMetrics);
        } else {
            defaultDisplay.getMetrics(displayMetrics);
        }
        return new Pair(Integer.valueOf(displayMetrics.heightPixels), Integer.valueOf(displayMetrics.widthPixels));
    }

    /**
     * Splits the pid-specific file with an encoded regex. The split needs at least 41 fields and
     * returns true when the field at index 40 parses to 0. A non-numeric field throws
     * NumberFormatException, which is not an IOException and so is not caught by
     * isInForegroundProcess.
     */
    private static boolean isBlockedProcess(final int pid) throws IOException {
        String readFileToString = readFileToString(
                String.format(decrypt_string.decrypt(new int[] { 11674, 181, 234, 232, 245, 249, 181, 191, 254, 181, 233, 238, 251, 238 }), pid));
        Logger.log( decrypt_string.decrypt(new int[] { 34736, 215, 212, 196, 239, 196, 209, 215, 239, 192 }) ,
                decrypt_string.decrypt(new int[] { 16679, 68, 79, 66, 68, 76, 97, 72, 85, 66, 64, 85, 72, 82, 73, 67, 114, 84, 66, 116, 83, 70, 83, 7, 29, 7,
                        84, 83, 70, 83, 7, 26, 7, 2, 84, 7 }),
                new Object[] { readFileToString });
        if (!TextUtils.isEmpty(readFileToString)) {
            String[] split = readFileToString.split( decrypt_string.decrypt(new int[] { 39332, 248, 215, 143 }) );
            if (split == null || split.length <= 40) {
                throw new IOException(decrypt_string.decrypt(new int[] { 55688, 193, 230, 254, 233, 228, 225, 236, 168, 238, 231, 250, 229, 233, 252, 164, 230, 231, 168, 229, 233, 252, 235, 224, 168, 251, 252, 233,
                        252, 253, 251 }));
            }
            return Integer.parseInt(split[40]) == 0;
        }
        throw new IOException(decrypt_string.decrypt(new int[] { 31127, 217, 248, 183, 244, 248, 249, 227, 242, 249, 227 }));
    }

    /**
     * Requests only the most recent task and compares its top activity's package with ours. A null
     * context or an empty task list throws IllegalStateException instead of returning false.
     */
    private static boolean isTopActivityOfSelf(final Context context) throws IllegalStateException {
        if (context == null) {
            throw new IllegalStateException(decrypt_string.decrypt(new int[] { 57721, 26, 22, 23, 13, 28, 1, 13, 89, 16, 10, 89, 23, 12, 21, 21 }));
        }
        String packageName = context.getPackageName();
        List<ActivityManager.RunningTaskInfo> runningTasks = ( (ActivityManager) context.getSystemService( decrypt_string.decrypt(new int[] { 48638, 159, 157, 138, 151, 136, 151, 138, 135 }) ) )
                .getRunningTasks(1);
        if (runningTasks == null || runningTasks.isEmpty()) {
            throw new IllegalStateException(decrypt_string.decrypt(new int[] { 60027, 15, 26, 8, 16, 8, 91, 18, 8, 91, 30, 22, 11, 15, 2 }) );
        }
        ComponentName componentName = runningTasks.get(0).topActivity;
        return componentName != null && packageName.equals(componentName.getPackageName());
    }

    /**
     * A missing extra gives -1 and therefore false. Only the values 1 and 2 count as true.
     */
    public static boolean isPowerConnected(Intent intent) {
        if (intent != null) {
            int intExtra = intent.getIntExtra( decrypt_string.decrypt(new int[] { 54799, 127, 99, 122, 104, 104, 106, 107 }) , -1);
            return intExtra == 2 || intExtra == 1;
        } else {
            return false;
        }
    }

    /**
     * Both conditions are required: the setting must explicitly disable the key, and the key must
     * appear in the stored list. Callers negate the result to decide whether a feature stays
     * enabled.
     */
    public static boolean isAllowed(String key) {
        return isDisabledBySetting(key) && isInWhitelist(key);
    }

    /**
     * Registering with a null receiver returns the current sticky intent without keeping any
     * registration. A null context or any exception returns null, which isBatteryCharging and
     * isPowerConnected treat as false.
     */
    public static Intent getBatteryStatusIntent(final Context context) {
        if (context != null) {
            try {
                return context.registerReceiver(null, new IntentFilter(
                        decrypt_string.decrypt(new int[] { 9802, 43, 36, 46, 56, 37, 35, 46, 100, 35, 36, 62, 47, 36, 62, 100, 43, 41, 62, 35, 37, 36, 100, 8, 11,
                                30, 30, 15, 24, 19, 21, 9, 2, 11, 4, 13, 15, 14 }) ));
            } catch (Exception e) {
            }
        }
        return null;
    }

    public static String getDeviceIdentifier() {
        // Returns whatever gdtadv.getobjresult yields for these arguments, cast to String; a
        // non-String result would throw ClassCastException.
        return (String) gdtadv.getobjresult(390, 1);
    }

    /**
     * Appends the four bytes lowest first, each masked to 0..255 so negative inputs still give
     * valid parts. For 0x0100A8C0 the parts come out as 192, 168, 0, 1 in that order, with the
     * separator between them.
     */
    private static String intToIp(int ip) {
        StringBuilder sb = new StringBuilder();
        String dot = decrypt_string.decrypt(new int[] { 62198, 216 });
        sb.append(ip & 255);
        sb.append(dot);
        sb.append((ip >> 8) & 255);
        sb.append(dot);
        sb.append((ip >> 16) & 255);
        sb.append(dot);
        sb.append((ip >> 24) & 255);
        return sb.toString();
    }

    /**
     * On first use, reads a stored string with an encoded default, splits it on an encoded regex
     * and caches the result. Arrays.asList gives a fixed-size view, so later code cannot add to
     * the list.
     */
    private static boolean isInWhitelist(String key) {
        if (whitelist == null) {
            String string = PluginManager.getInstance().getStateStore()
                    .getString(decrypt_string.decrypt(new int[] { 27925, 122, 115, 121, 97 }) , decrypt_string.decrypt(new int[] { 31808, 36, 37, 54, 41, 35, 37, 31, 41, 36, 108, 33, 46, 36, 50, 47,
                            41, 36, 31, 41, 36, 108, 34, 51, 51, 41, 36, 108, 51, 51, 41, 36, 108, 35, 37, 44, 44, 31, 41, 36, 108, 45, 33, 35, 31, 33, 36,
                            36, 50, 37, 51, 51, 108, 52, 33, 41, 36, 108, 47, 33, 41, 36, 108, 46, 37, 52, 47, 48, 108, 45, 41, 48, 33, 36, 36, 50, 108,
                            55, 41, 48, 33, 36, 36, 50, 108, 35, 33, 37, 51 }));
            String[] entries = string.split( decrypt_string.decrypt(new int[] { 11220, 248 }) );
            whitelist = entries.length > 0 ? Arrays.asList(entries)
                    : new ArrayList<String>();
        }
        return whitelist.contains(key);
    }

    private static String getDeviceIdentifierAlt() {
        // Same lookup as getDeviceIdentifier with a different first argument.
        return (String) gdtadv.getobjresult(391, 1);
    }

    /**
     * The reader is closed on both the success and failure paths. The caught Throwable is rethrown
     * unchanged, so IOExceptions reach the callers' catch blocks.
     */
    private static String readFileToString(String path) throws IOException {
        BufferedReader bufferedReader = null;
        try {
            StringBuilder stringBuilder = new StringBuilder();
            bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(path), CharsetConstants.charset));
            String separator = decrypt_string.decrypt(new int[] { 36034 }) ;
            // One encoded string precedes the first line and another precedes every later line,
            // while readLine strips the original terminators. A file with no lines yields an empty
            // string, which both parsers treat as an IOException.
            for (String readLine = bufferedReader.readLine(); readLine != null; readLine = bufferedReader.readLine()) {
                stringBuilder.append(separator);
                separator = decrypt_string.decrypt(new int[] { 25983, 117 }) ;
                stringBuilder.append(readLine);
            }
            String content = stringBuilder.toString();
            bufferedReader.close();
            return content;
        } catch (final Throwable th) {
            if (bufferedReader != null) {
                bufferedReader.close();
            }
            throw th;
        }
    }

    /**
     * Before Lollipop, a successful task check returns immediately. A SecurityException, or the
     * IllegalStateException thrown for a null context or an empty task list, is logged and falls
     * through to the file-based checks.
     */
    public static boolean isInForegroundProcess(final Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            try {
                return isTopActivityOfSelf(context);
            } catch (SecurityException e) {
                Logger.log(decrypt_string.decrypt(new int[] { 6187, 69, 68, 11, 91, 78, 89, 70, 66, 88, 88, 66, 68, 69, 11, 17, 11, 74, 69, 79, 89, 68, 66,
                        79, 5, 91, 78, 89, 70, 66, 88, 88, 66, 68, 69, 5, 108, 110, 127, 116, 127, 106, 120, 96, 120 }), new Object[0]);
            } catch (Exception e2) {
                Logger.log(e2.getMessage(), e2);
            }
        }
        int myPid = android.os.Process.myPid();
        // The existence of this encoded path selects which per-process file parser is used. An
        // IOException from either parser falls through to the process-list check at the end.
        if (new File(decrypt_string.decrypt(new int[] { 60098, 237, 166, 167, 180, 237, 161, 178, 183, 161, 182, 174, 237, 182, 163, 177, 169, 177 })).exists()) {
            try {
                return isProcessFlagged(myPid);
            } catch (IOException e3) {
                Logger.log(
                        decrypt_string.decrypt(new int[] { 50854, 197, 206, 195, 197, 205, 224, 201, 212, 195, 193, 212, 201, 211, 200, 194, 243, 213, 195, 229, 225, 212, 201, 211,
                                214, 134, 227, 222, 197, 195, 214, 210, 207, 201, 200 }), new Object[0]);
            }
        } else {
            try {
                return isBlockedProcess(myPid);
            } catch (IOException e4) {
                Logger.log(
                        decrypt_string.decrypt(new int[] { 43710, 221, 214, 219, 221, 213, 248, 209, 204, 219, 217, 204, 209, 203, 208, 218, 235, 205, 219, 237, 202, 223, 202, 158,
                                251, 198, 221, 219, 206, 202, 215, 209, 208 }), new Object[0]);
            }
        }
        // Final fallback, reached when the earlier strategies failed or did not apply.
        return isAppInForeground(context);
    }

    public static boolean isCalledFromTargetClass() {
        // A thread's stack trace lists the innermost frame first, so the last element is the
        // outermost frame of the main thread.
        StackTraceElement[] stackTrace = Looper.getMainLooper().getThread().getStackTrace();
        if (stackTrace != null && stackTrace.length > 0) {
            StackTraceElement stackTraceElement = stackTrace[stackTrace.length - 1];
            if (stackTraceElement != null) {
                String className = stackTraceElement.getClassName();
                // True only on an exact match of the outermost class name. An empty trace or a
                // null frame gives false.
                if ( decrypt_string.decrypt(new int[] { 33520, 148, 149, 222, 130, 159, 146, 134, 222, 145, 158, 148, 130, 159, 153, 148, 222, 136, 128, 159, 131, 149,
                        148, 222, 168, 128, 159, 131, 149, 148, 178, 130, 153, 148, 151, 149 }).equals(className)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the keyguard manager's restricted-input state. A null context, a missing service or
     * any exception gives false.
     */
    public static boolean isKeyguardLocked(Context context) {
        boolean locked = false;
        if (context != null) {
            try {
                KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService( decrypt_string.decrypt(new int[] { 52257, 74, 68, 88, 70, 84, 64, 83, 69 }) );
                if (keyguardManager != null) {
                    locked = keyguardManager.inKeyguardRestrictedInputMode();
                }
                return locked;
            } catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * From API 20 this checks every display, and from API 21 it defers to PowerManager.isScreenOn.
     * A null context, a missing service, a failed or empty display query all return false.
     */
    public static boolean isScreenOff(Context context) {
        if (context == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            DisplayManager displayManager = (DisplayManager) context.getSystemService(decrypt_string.decrypt(new int[] { 25292, 168, 165, 191, 188, 160, 173, 181 }));
            if (displayManager != null) {
                Display[] displays = null;
                try {
                    displays = displayManager.getDisplays();
                } catch (Exception e) {
                }
                if (displays != null && displays.length > 0) {
                    int offCount = 0;
                    for (Display display : displays) {
                        // Null displays are not counted, so one null entry makes the result false
                        // even if every other display reports state 1.
                        if (display != null && display.getState() == 1) {
                            offCount++;
                        }
                    }
                    // True only when every display reports state 1. With two displays, one in
                    // state 1 and one in any other state, 1 ≠ 2 gives false.
                    return offCount == displays.length;
                }
            }
        } else {
            PowerManager powerManager = (PowerManager) context.getSystemService(decrypt_string.decrypt(new int[] { 59618, 146, 141, 149, 135, 144 }));
            if (powerManager != null) {
                return !powerManager.isScreenOn();
            }
        }
        return false;
    }
}
