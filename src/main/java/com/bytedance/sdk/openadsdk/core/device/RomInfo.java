/*
 * Builds strings that describe the device's ROM from android.os.Build fields, from whether certain
 * classes can be loaded by reflection, and from the first line printed by shell commands whose
 * text is decoded at runtime. getRomInfo caches the result of buildRomInfoString, and
 * getRomVersion caches the result of resolveRomVersion, which walks an ordered chain of checks and
 * returns the first usable string. Shell output comes from runShellCommand. Property reads go
 * through readPropertyWithTimeout, which first tries a value held in a key-value store and
 * otherwise runs a PropertyReadTask on the TaskExecutor and waits up to one second; the task
 * writes any non-empty output to a store. Two cached strings and three check-state ints are static
 * and shared by every caller.
 */
package com.bytedance.sdk.openadsdk.core.device;

import android.os.Build;
import android.text.TextUtils;

import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.thread.PriorityFutureTask;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.component.storage.KeyValueStore;
import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public class RomInfo {

    private static final CharSequence romKeyword = decrypt_string.decrypt(new int[]{23253, 166, 186, 187, 172});
    /**
     * Substring that isDisplayKeywordPresent looks for in the lowercased Build.DISPLAY.
     */
    private static final CharSequence displayKeyword = decrypt_string.decrypt(new int[]{36652, 77, 65, 69, 75, 67});
    /**
     * One of the two substrings that hasPropertyKeyword looks for in the lowercased shell output.
     */
    private static final CharSequence propertyKeyword = decrypt_string.decrypt(new int[]{51239, 65, 82, 73, 83, 72, 82, 68, 79});
    private static final CharSequence spareKeyword = decrypt_string.decrypt(new int[]{22273, 110, 115, 104, 102, 104, 111});
    /**
     * Cache for getRomVersion. It is refilled whenever it is empty, so an empty resolved value is
     * computed again on every call.
     */
    private static String romInfoCache;
    /**
     * Cache for getRomInfo. buildRomInfoString always returns a concatenation, so once it is set
     * the value is not rebuilt.
     */
    private static String cachedRomInfo;
    // 0: not checked yet, 1: class present
    public static int classCheckState = 0;
    /**
     * Same encoding as classCheckState, but for the class that hasSecondaryClass loads.
     */
    public static int altClassCheckState = 0;
    // Integer.MAX_VALUE: not checked yet, 1: match, 0: no match
    private static int manufacturerCheckState = Integer.MAX_VALUE;

    public static String getRomInfo() {
        // TextUtils.isEmpty treats null and "" alike, so the first call fills the cache and later
        // calls reuse it.
        if (TextUtils.isEmpty(cachedRomInfo)) {
            cachedRomInfo = buildRomInfoString();
        }
        return cachedRomInfo;
    }

    public static String getPropDisplay() {
        // The first line of the command's output, a decoded separator and Build.DISPLAY are joined
        // with no further checks. Callers such as resolveRomVersion decide when this branch
        // applies.
        return runShellCommand(decrypt_string.decrypt(new int[]{11016, 122, 103, 38, 106, 125, 97, 100, 108, 38, 125, 97, 126, 109, 122, 123, 97, 103, 102})) + decrypt_string.decrypt(new int[]{7193, 70}) + Build.DISPLAY;
    }

    public static String getPrimaryRomVersion() {
        // Gated on the cached reflection check. When the class is absent, a fixed decoded string
        // is returned instead of running any shell command.
        if (hasPrimaryClass()) {
            return decrypt_string.decrypt(new int[]{34457, 244, 240, 236, 240, 198}) + runShellCommand(decrypt_string.decrypt(new int[]{46312, 154, 135, 198, 133, 129, 157, 129, 198, 157, 129, 198, 158, 141, 154, 155, 129, 135, 134, 198, 134, 137, 133, 141})) + decrypt_string.decrypt(new int[]{57888, 127}) + Build.VERSION.INCREMENTAL;
        } else {
            return decrypt_string.decrypt(new int[]{53718});
        }
    }

    public static String getDisplayIfKeyword() {
        String displayInfo = Build.DISPLAY;
        // Lowercases with the default locale before the substring test, so the match ignores case
        // in DISPLAY.
        if (displayInfo != null && displayInfo.toLowerCase().contains(decrypt_string.decrypt(new int[]{60962, 68, 78, 91, 79, 71}))) {
            return displayInfo;
        } else {
            return decrypt_string.decrypt(new int[]{4142});
        }
    }

    public static String getManufacturerRomVersion() {
        // matchesManufacturerKeyword caches its answer, so the shell command runs only on devices
        // whose manufacturer matched once.
        if (matchesManufacturerKeyword()) {
            return decrypt_string.decrypt(new int[]{15047, 164, 168, 171, 168, 181, 168, 180, 152}) + runShellCommand(decrypt_string.decrypt(new int[]{5703, 53, 40, 105, 37, 50, 46, 43, 35, 105, 49, 34, 53, 52, 46, 40, 41, 105, 44, 43, 43, 44, 53, 40, 42})) + decrypt_string.decrypt(new int[]{37099, 180}) + Build.DISPLAY;
        } else {
            return decrypt_string.decrypt(new int[]{20295});
        }
    }

    public static String getPropertyRomVersion() {
        // Goes through readPropertyWithTimeout, so this may block for up to one second when no
        // stored value exists.
        String prop = getRomPropertyValue();
        // Either of two lowercased substrings qualifies. A null property falls to the fixed
        // decoded result in the else branch.
        if (prop != null && (prop.toLowerCase().contains(decrypt_string.decrypt(new int[]{42046, 91, 83, 81, 74, 87, 81, 80, 75, 87})) || prop.toLowerCase().contains(decrypt_string.decrypt(new int[]{52323, 14, 2, 4, 10, 0, 22, 10})))) {
            return prop + decrypt_string.decrypt(new int[]{52639, 192}) + Build.DISPLAY;
        } else {
            return decrypt_string.decrypt(new int[]{43155});
        }
    }

    public static boolean hasPropertyKeyword() {
        String propValue = runShellCommand(decrypt_string.decrypt(new int[]{58736, 2, 31, 94, 6, 25, 6, 31, 94, 31, 3, 94, 18, 5, 25, 28, 20, 94, 20, 25, 3, 0, 28, 17, 9, 94, 25, 20}));
        // Both substring tests run on the lowercased output. An empty or null line (readLine
        // returns null when nothing is printed) gives false without lowercasing.
        if (!TextUtils.isEmpty(propValue) && (propValue.toLowerCase().contains(propertyKeyword) || propValue.toLowerCase().contains(decrypt_string.decrypt(new int[]{22797, 98, 127, 100, 106, 100, 99})))) {
            return true;
        } else {
            return false;
        }
    }

    public static String getCustomRomInfo() {
        // Runs two separate shell commands and joins their first lines with a decoded separator
        // between them.
        return decrypt_string.decrypt(new int[]{51458, 116, 107, 116, 109, 93}) + runShellCommand(decrypt_string.decrypt(new int[]{24893, 79, 82, 19, 75, 84, 75, 82, 19, 82, 78, 19, 95, 72, 84, 81, 89, 19, 89, 84, 78, 77, 81, 92, 68, 19, 84, 89})) + decrypt_string.decrypt(new int[]{22636, 51}) + runShellCommand(decrypt_string.decrypt(new int[]{32265, 123, 102, 39, 127, 96, 127, 102, 39, 121, 123, 102, 109, 124, 106, 125, 39, 127, 108, 123, 122, 96, 102, 103}));
    }

    public static boolean isDisplayKeywordPresent() {
        // Default-locale lowercasing again; an empty DISPLAY short-circuits to false.
        return !TextUtils.isEmpty(Build.DISPLAY) && Build.DISPLAY.toLowerCase().contains(displayKeyword);
    }

    public static String getDisplayAndProp() {
        return Build.DISPLAY + decrypt_string.decrypt(new int[]{60918, 169}) + runShellCommand(decrypt_string.decrypt(new int[]{28079, 221, 192, 129, 200, 193, 129, 220, 217, 129, 217, 202, 221, 220, 198, 192, 193}));
    }

    public static boolean isManufacturerMatch() {
        // MANUFACTURER and BRAND are joined with no separator, so a keyword can match across the
        // seam. For example, "ab" + "cd" gives "abcd", which contains "bc".
        String manAndBrand = Build.MANUFACTURER + Build.BRAND;
        if (TextUtils.isEmpty(manAndBrand)) {
            return false;
        } else {
            manAndBrand = manAndBrand.toLowerCase();
            return manAndBrand.contains(decrypt_string.decrypt(new int[]{37496, 75, 78, 72})) || manAndBrand.contains(decrypt_string.decrypt(new int[]{636, 13, 21, 23, 9}));
        }
    }

    public static String getExtraRomInfo() {
        // hasExtraProp runs the same shell command once as a check, and this branch runs it a
        // second time to build the string.
        return hasExtraProp()? decrypt_string.decrypt(new int[]{39321, 252, 236, 240, 198}) + runShellCommand(decrypt_string.decrypt(new int[]{12710, 212, 201, 136, 202, 195, 210, 208, 136, 212, 195, 202, 195, 199, 213, 195, 136, 208, 195, 212, 213, 207, 201, 200})) + decrypt_string.decrypt(new int[]{17498, 5}) + Build.DISPLAY : decrypt_string.decrypt(new int[]{48633});
    }

    public static boolean hasExtraProp() {
        // True only when the command prints a non-empty first line. A null from readLine counts as
        // empty.
        return !TextUtils.isEmpty(runShellCommand(decrypt_string.decrypt(new int[]{54708, 198, 219, 154, 216, 209, 192, 194, 154, 198, 209, 216, 209, 213, 199, 209, 154, 194, 209, 198, 199, 221, 219, 218})));
    }

    public static String getRomVersion() {
        if(TextUtils.isEmpty(romInfoCache)){
            romInfoCache = resolveRomVersion();
        }

        return romInfoCache;
    }

    /**
     * Order matters: each branch is tried in turn, and the first match wins, even if a later check
     * would also match. Several steps run shell commands, and the property step may wait up to one
     * second.
     */
    private static String resolveRomVersion() {
        if (hasPrimaryClass()) {
            return getPrimaryRomVersion();
        }

        // DISPLAY is tested with a case-sensitive contains, and USER with an exact equals.
        if (isDisplayOrUserMatch()) {
            String display = getDisplayIfKeyword();
            if (!TextUtils.isEmpty(display)) {
                return display;
            }
        }

        if(matchesManufacturerKeyword()){
            return getManufacturerRomVersion();
        }


        // getPropertyRomVersion never returns null, so whether this step wins depends on its
        // decoded fallback text.
        String version = getPropertyRomVersion();
        if(!TextUtils.isEmpty(version)){
            return version;
        }

        // Reaching here means none of the earlier checks matched. This step runs a further shell
        // command just to decide.
        if(hasPropertyKeyword()){
            return getCustomRomInfo();
        }

        if(isDisplayKeywordPresent()){
            return getDisplayAndProp();
        }

        if(isManufacturerMatch()){
            return getPropDisplay();
        }


        // Same fallthrough pattern: only a non-empty result stops the chain.
        String alt = getExtraRomInfo();
        if(!TextUtils.isEmpty(alt)){
            return alt;
        }
        // Locale.ROOT keeps the lowercasing independent of the device locale.
        if (Build.MANUFACTURER.toLowerCase(Locale.ROOT).contains(decrypt_string.decrypt(new int[]{16672, 79, 78, 69, 80, 76, 85, 83}))) {
            return decrypt_string.decrypt(new int[]{22270, 145, 144, 155, 142, 146, 139, 141, 161}) + Build.DISPLAY + decrypt_string.decrypt(new int[]{2930, 45}) + Build.VERSION.INCREMENTAL;
        }

        if(isKnownRomBrand()){
            // Reads the ROM property again through readPropertyWithTimeout, which may be served
            // from the store or may wait up to one second.
            return decrypt_string.decrypt(new int[]{21906, 250, 253, 252, 253, 224, 205}) + getRomPropertyValue();
        }


        // Final default: DISPLAY and INCREMENTAL joined by the same decoded separator used in
        // buildRomInfoString.
        return Build.DISPLAY + decrypt_string.decrypt(new int[]{2930, 45}) + Build.VERSION.INCREMENTAL;
    }

    public static boolean hasPrimaryClass() {
        // The lookup runs only while the state is 0. If Class.forName throws, nothing is assigned
        // and the state stays 0, so a failed lookup is retried on the next call.
        if (classCheckState == 0) {
            try {
                if (Class.forName(decrypt_string.decrypt(new int[]{791, 122, 126, 98, 126, 57, 120, 100, 57, 85, 98, 126, 123, 115})) != null) {
                    classCheckState = 1;
                } else {
                    classCheckState = 2;
                }
            } catch (Exception e) {
            }
        }
        return classCheckState == 1;
    }

    public static boolean hasSecondaryClass() {
        // Same once-only pattern as hasPrimaryClass, but it stores its result in
        // altClassCheckState.
        if (altClassCheckState == 0) {
            try {
                if (Class.forName(decrypt_string.decrypt(new int[]{48951, 84, 88, 90, 25, 95, 66, 86, 64, 82, 94, 25, 68, 78, 68, 67, 82, 90, 25, 117, 66, 94, 91, 83, 114, 79})) != null) {
                    altClassCheckState = 1;
                } else {
                    altClassCheckState = 2;
                }
            } catch (Exception e) {
            }
        }
        return altClassCheckState == 1;
    }

    private static String buildRomInfoString() {
        String displayVal = Build.DISPLAY;
        String incrementalVal = Build.VERSION.INCREMENTAL;
        // Base value is DISPLAY, a decoded separator and INCREMENTAL. At most one prefix is then
        // added, chosen by the first branch that matches, in the order: primary class, secondary
        // class, then three manufacturer substrings.
        String combinedInfo = displayVal + decrypt_string.decrypt(new int[]{15097, 166}) + incrementalVal;
        String manufacturer = Build.MANUFACTURER;
        if (hasPrimaryClass()) {
            combinedInfo = decrypt_string.decrypt(new int[]{32446, 211, 215, 203, 215, 225}) + combinedInfo;
        } else if (hasSecondaryClass()) {
            combinedInfo = decrypt_string.decrypt(new int[]{57597, 149, 136, 156, 138, 152, 148, 162}) + combinedInfo;
        } else if (manufacturer.toLowerCase(Locale.ROOT).contains(decrypt_string.decrypt(new int[]{47521, 206, 209, 209, 206}))) {
            combinedInfo = decrypt_string.decrypt(new int[]{8049, 30, 1, 1, 30, 46}) + combinedInfo;
        } else if (manufacturer.toLowerCase(Locale.ROOT).contains(decrypt_string.decrypt(new int[]{42705, 167, 184, 167, 190}))) {
            combinedInfo = decrypt_string.decrypt(new int[]{28838, 208, 207, 208, 201, 249}) + combinedInfo;
        } else if (manufacturer.toLowerCase(Locale.ROOT).contains(decrypt_string.decrypt(new int[]{22429, 242, 243, 248, 237, 241, 232, 238}))) {
            combinedInfo = decrypt_string.decrypt(new int[]{6681, 118, 119, 124, 105, 117, 108, 106, 70}) + combinedInfo;
        }
        return combinedInfo;
    }

    public static boolean checkManufacturerPair() {
        // Any exception while reading or lowercasing is logged as a warning and reported as false.
        try {
            String manufacturer = Build.MANUFACTURER;
            if (TextUtils.isEmpty(manufacturer)) {
                return false;
            }
            // Either of two decoded substrings in the lowercased manufacturer gives true.
            return manufacturer.toLowerCase().contains(decrypt_string.decrypt(new int[]{5287, 200, 215, 215, 200})) || manufacturer.toLowerCase().contains(decrypt_string.decrypt(new int[]{23903, 45, 58, 62, 51, 50, 58}));
        } catch (Exception e) {
            LogUtils.w(decrypt_string.decrypt(new int[]{32178, 192, 221, 223, 231, 198, 219, 222}), e.getMessage());
            return false;
        }
    }


    public static boolean isManufacturerKeywordPresent() {
        try {
            String manufacturer = Build.MANUFACTURER;
            if (TextUtils.isEmpty(manufacturer)) {
                return false;
            }
            // Single-substring version of checkManufacturerPair, with the same empty and exception
            // handling.
            return manufacturer.toLowerCase().contains(decrypt_string.decrypt(new int[]{57573, 147, 140, 147, 138}));
        } catch (Exception e) {
            LogUtils.w(decrypt_string.decrypt(new int[]{33759, 173, 176, 178, 138, 171, 182, 179, 172}), e.getMessage());
            return false;
        }
    }

    public static boolean isDisplayOrUserMatch() {
        // USER must equal the decoded string exactly, while DISPLAY only needs to contain its
        // keyword.
        return Build.DISPLAY.contains(decrypt_string.decrypt(new int[]{55174, 192, 234, 255, 235, 227})) || Build.USER.equals(decrypt_string.decrypt(new int[]{33715, 213, 223, 202, 222, 214}));
    }




    public static String getRomPropertyValue() {
        return readPropertyWithTimeout(decrypt_string.decrypt(new int[]{27756, 30, 3, 66, 14, 25, 5, 0, 8, 66, 26, 9, 30, 31, 5, 3, 2, 66, 9, 1, 25, 5}));
    }


    public static boolean matchesManufacturerKeyword() {
        // Integer.MAX_VALUE marks "not computed", so the manufacturer test runs once per process.
        if (manufacturerCheckState == Integer.MAX_VALUE) {
            String manufacturer = Build.MANUFACTURER;
            // The keyword passes through AppUtils.replaceHostPrefix before it is used as the
            // substring to look for.
            String keyword = AppUtils.replaceHostPrefix(decrypt_string.decrypt(new int[]{28415, 148, 147, 147, 148}));
            // An empty manufacturer records 0 (no match) and never retries.
            if (!TextUtils.isEmpty(manufacturer) && manufacturer.toLowerCase(Locale.ROOT).contains(keyword)) {
                manufacturerCheckState = 1;
            } else {
                manufacturerCheckState = 0;
            }
        }
        return manufacturerCheckState == 1;
    }



    public static boolean hasBrandPrefix() {
        try {
            // The same decoded prefix is tested first on BRAND, then on MANUFACTURER; either match
            // is enough.
            if (!TextUtils.isEmpty(Build.BRAND) && Build.BRAND.toLowerCase().startsWith(decrypt_string.decrypt(new int[]{47634, 122, 103, 115, 101, 119, 123}))) {
                return true;
            }
            if (!TextUtils.isEmpty(Build.MANUFACTURER) && Build.MANUFACTURER.toLowerCase().startsWith(decrypt_string.decrypt(new int[]{47634, 122, 103, 115, 101, 119, 123}))) {
                return true;
            }
        } catch (Throwable e) {
        }
        return false;
    }

    public static boolean isKnownRomBrand() {
        // Prefix match on BRAND or MANUFACTURER, after lowercasing with the default locale.
        if ((!TextUtils.isEmpty(Build.BRAND) && Build.BRAND.toLowerCase().startsWith(decrypt_string.decrypt(new int[]{16212, 60, 59, 58, 59, 38}))) || (!TextUtils.isEmpty(Build.MANUFACTURER) && Build.MANUFACTURER.toLowerCase().startsWith(decrypt_string.decrypt(new int[]{16212, 60, 59, 58, 59, 38})))) {
            return true;
        }
        // Called on the decoded literal, so a null MANUFACTURER simply gives false from
        // equalsIgnoreCase.
        if (decrypt_string.decrypt(new int[]{11458, 138, 141, 140, 141, 144}).equalsIgnoreCase(Build.MANUFACTURER)) {
            return true;
        }
        return false;
    }

    public static boolean isRomPropertyMatch(String propVal) {
        // An empty argument makes the method fetch the property itself, which may block for up to
        // one second.
        if(TextUtils.isEmpty(propVal)){
            propVal = getRomPropertyValue();
        }
        // && binds tighter than ||, so hasBrandPrefix alone is enough for true even when the
        // property is empty or does not match.
        return !TextUtils.isEmpty(propVal) && propVal.toLowerCase().startsWith(decrypt_string.decrypt(new int[]{52108, 233, 225, 227, 248, 229, 227, 226, 249, 229})) || hasBrandPrefix();
    }

    private static String runShellCommand(String command) {
        BufferedReader reader = null;
        Process process = null;
        String sc = decrypt_string.decrypt(new int[]{24112, 117, 72, 83, 85, 64, 68, 89, 95, 94, 16, 71, 88, 89, 92, 85, 16, 83, 92, 95, 67, 89, 94, 87, 16, 121, 94, 64, 69, 68, 99, 68, 66, 85, 81, 93});
        String sa = decrypt_string.decrypt(new int[]{36258, 246, 205, 205, 206, 247, 214, 203, 206, 209});
        // Returned unchanged when exec or the read throws; otherwise it is replaced by the first
        // output line, which may be null.
        String result = decrypt_string.decrypt(new int[]{42462});
        try {
            // The decoded prefix is joined directly to the command, and the whole string is passed
            // to Runtime.exec.
            process = Runtime.getRuntime().exec(decrypt_string.decrypt(new int[]{2260, 179, 177, 160, 164, 166, 187, 164, 244}) + command);
            // The reader wraps the process stdout with a 1024-char buffer. It is closed in
            // finally, where the process is also destroyed.
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            // Only the first line of stdout is read; later lines are ignored.
            result = reader.readLine();
            // Called only to learn whether the process has finished; its value is discarded.
            process.exitValue();
        } catch (IllegalThreadStateException e) {
            // exitValue() throws while the process is still running; the line already read is kept
            try {
                process.destroy();
            } catch (Throwable t) {
            }
        } catch (Throwable t) {
            // Any other failure is logged together with the command text, and result keeps the
            // value it had.
            LogUtils.e(sa, decrypt_string.decrypt(new int[]{17246, 11, 48, 63, 60, 50, 59, 126, 42, 49, 126, 44, 59, 63, 58, 126, 45, 39, 45, 46, 44, 49, 46, 126}) + command, t);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    LogUtils.e(sa, sc, e);
                }
            }
            // The process is destroyed on every path, so no child process outlives the call.
            if (process != null) {
                try {
                    process.destroy();
                } catch (Throwable t) {
                }
            }
        }
        return result;
    }

    private static String readPropertyWithTimeout(String command) {
        // Fallback value, used when the store read throws and when the final value is null.
        String result = decrypt_string.decrypt(new int[]{63118});
        String val;
        try {
            val = readCachedProperty();
        } catch (Throwable t) {
            val = result;
        }
        try {
            // The shell is consulted only when the store gave nothing.
            if (TextUtils.isEmpty(val)) {
                Callable<String> taskObj = new PropertyReadTask(command);
                // Wraps the Callable so that TaskExecutor can run it off the caller's thread while
                // this thread waits on get.
                PriorityFutureTask<String> futureTask = new PriorityFutureTask<>(taskObj, 5, 2);
                String taskTag = decrypt_string.decrypt(new int[]{26109, 154, 152, 137, 174, 132, 142, 137, 152, 144, 173, 143, 146, 141, 152, 143, 137, 132, 169, 156, 142, 150});
                TaskExecutor.execute(new NamedRunnable(taskTag) {
                    @Override
                    public void run() {
                        futureTask.run();
                    }
                });
                // wait at most one second for the shell read
                val = futureTask.get(1, TimeUnit.SECONDS);
            }
        } catch (Throwable t) {
        }
        // Only null is replaced by the fallback; an empty string is returned as is.
        if (val == null) {
            return result;
        }
        return val;
    }

    /**
     * Runs one shell command on a worker thread, measures and logs how long it took, and stores
     * any non-empty output.
     */
    public static class PropertyReadTask implements Callable<String> {

        private String propKey;

        public PropertyReadTask(String key) {
            this.propKey = key;
        }

        @Override
        public String call() throws Exception {
            // Wall-clock start time; the difference is logged in milliseconds.
            long st = System.currentTimeMillis();
            String val = runShellCommand(propKey);
            long duration = System.currentTimeMillis() - st;
            String logMsg = decrypt_string.decrypt(new int[]{65159, 247, 245, 232, 247, 226, 245, 243, 254, 189}) + val + decrypt_string.decrypt(new int[]{53009, 61, 118, 116, 101, 66, 104, 98, 101, 116, 124, 65, 99, 126, 97, 116, 99, 101, 104, 49, 100, 98, 116, 49, 101, 120, 124, 116, 49, 43}) + duration;
            LogUtils.d(decrypt_string.decrypt(new int[]{24381, 111, 82, 80, 104, 73, 84, 81, 78}), logMsg);
            // Empty or null output is not stored, so the next read finds nothing and runs the
            // shell again.
            if (!TextUtils.isEmpty(val)) {
                try {
                    KeyValueStore storeInstance = StoreFactory.getStore(decrypt_string.decrypt(new int[]{61149, 175, 178, 176, 130, 180, 179, 187, 178}));
                    storeInstance.putString(decrypt_string.decrypt(new int[]{11125, 7, 26, 24, 42, 5, 7, 26, 5, 16, 7, 1, 12, 42, 28, 27, 19, 26}), val);
                } catch (Throwable t) {
                }
            }
            return val;
        }
    }

    private static String readCachedProperty(){
        // Default that getString returns when the key is missing. It is also returned when opening
        // the store throws.
        String v =decrypt_string.decrypt(new int[]{10150});
        try {
            KeyValueStore sPref = StoreFactory.getStore(decrypt_string.decrypt(new int[]{45261, 191, 162, 160, 146, 164, 163, 171, 162}));
            v = sPref.getString(decrypt_string.decrypt(new int[]{37725, 47, 50, 48, 2, 45, 47, 50, 45, 56, 47, 41, 36, 2, 52, 51, 59, 50}),v);
        } catch (Throwable t) {
        }
        return v;
    }

}
