package com.bytedance.sdk.openadsdk.core.device;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.bykv.vk.openvk.component.video.api.VideoAdInfo;
import com.bykv.vk.openvk.component.video.api.info.VideoInfo;
import com.bytedance.component.sdk.annotation.HungeonFlag;
import com.bytedance.sdk.component.util.executor.RequestExecutor;
import com.bytedance.sdk.component.storage.KeyValueStore;
import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.component.utils.IntentLauncher;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.utils.MainThreadPoster;
import com.bytedance.sdk.component.utils.NetUtils;
import com.bytedance.sdk.component.utils.NetworkTypeUtils;
import com.bytedance.sdk.component.utils.TextCodec;
import com.bytedance.sdk.component.widget.SSWebView;
import com.bytedance.sdk.openadsdk.core.AdModelParser;
import com.bytedance.sdk.openadsdk.core.AdRecordStore;
import com.bytedance.sdk.openadsdk.core.LandingPageOpener;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.activity.base.TTNativePageActivity;
import com.bytedance.sdk.openadsdk.core.activity.base.TTPlayableWebPageActivity;
import com.bytedance.sdk.openadsdk.core.activity.base.TTVideoScrollWebPageActivity;
import com.bytedance.sdk.openadsdk.core.activity.base.TTVideoWebPageActivity;
import com.bytedance.sdk.openadsdk.core.activity.base.TTWebPageActivity;
import com.bytedance.sdk.openadsdk.core.bridge.handler.popup.AdHandler;
import com.bytedance.sdk.openadsdk.core.bridge.handler.popup.AdImplHandler;
import com.bytedance.sdk.openadsdk.core.bridge.handler.popup.ComponentHandler;
import com.bytedance.sdk.openadsdk.core.bridge.handler.popup.DeeplinkHandler;
import com.bytedance.sdk.openadsdk.core.lb.popup.FunctionDescPopup;
import com.bytedance.sdk.openadsdk.core.bridge.handler.popup.GeolocationHandler;
import com.bytedance.sdk.openadsdk.core.lb.popup.OpenUrlHandler;
import com.bytedance.sdk.openadsdk.core.lb.popup.PermissionPopup;
import com.bytedance.sdk.openadsdk.core.lb.popup.PrivacyPopup;
import com.bytedance.sdk.openadsdk.core.bridge.handler.popup.SdkExtraHandler;
import com.bytedance.sdk.openadsdk.core.bridge.handler.popup.SdkHandler;
import com.bytedance.sdk.openadsdk.core.bridge.handler.popup.SmartDownloadHandler;
import com.bytedance.sdk.openadsdk.core.bridge.handler.popup.WebHandler;
import com.bytedance.sdk.openadsdk.core.cache4.SettingsCache;
import com.bytedance.sdk.openadsdk.core.click.action.BridgeLoader;
import com.bytedance.sdk.openadsdk.core.AdConfigManager;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.AdVideoParams;
import com.bytedance.sdk.openadsdk.core.settings.EventInfo;
import com.bytedance.sdk.openadsdk.core.settings.DeepLinkInfo;
import com.bytedance.sdk.openadsdk.core.settings.TemplateConfig;
import com.bytedance.sdk.openadsdk.core.settings.UrlInterceptor;
import com.bytedance.sdk.openadsdk.core.settings.VideoMaterial;
import com.bytedance.sdk.openadsdk.core.tracking.AdEventReporter;
import com.bytedance.sdk.openadsdk.bridge.MediaUtils;
import com.bytedance.sdk.component.rule.RuleConfig.RuleItem;
import com.bytedance.sdk.openadsdk.ua.loader.UserAgentResolver;
import com.bytedance.sdk.openadsdk.utils.StorageUtils;
import com.common.decrypt_string;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no instance state: every member is static, and the volatile fields serve as process-wide
 * caches that any thread may read or fill.
 */
public class AppUtils {

    /**
     * Written only by resolveBaseHost: set to a fixed string when the configured upload host is
     * empty, to the host itself when it lacks the expected marker, and to null when the marker is
     * present.
     */
    public static String baseHost;

    /**
     * Filled lazily by getSecondIntConfig. Only a positive value counts as loaded, so while the
     * stored value is 0 or missing, every call reads SettingsCache again.
     */
    public static volatile int cachedSecondIntConfig;
    /**
     * Filled lazily by getThirdIntConfig with the same rule: a value of 0 or below makes the next
     * call read the store again.
     */
    public static volatile int cachedThirdIntConfig;
    /**
     * Uses -1 rather than 0 as its "not loaded" value, so a stored 0 is kept after the first read;
     * only a missing entry, which loads as -1, causes repeated reads.
     */
    public static volatile int cachedOptionalIntConfig = -1;
    /**
     * Filled lazily by getFirstLongConfig. Values of 0 or below trigger a new SettingsCache read
     * on each call.
     */
    public static volatile long cachedFirstLongConfig;
    /**
     * Filled lazily by getFirstIntConfig, and reloaded while it is not positive.
     */
    public static volatile int cachedFirstIntConfig;
    /**
     * Filled lazily by getSecondLongConfig, and reloaded while it is not positive.
     */
    public static volatile long cachedSecondLongConfig;
    /**
     * Filled lazily by getCachedStorageLimit, and reloaded while it is not positive.
     */
    public static volatile long cachedStorageLimit;
    /**
     * Written only by resolveApiHost, which runs each time buildUrl is asked for the secondary
     * host. Its three outcomes mirror those of baseHost.
     */
    public static String apiHost;
    /**
     * Set by the first call to registerComponents before any handler is registered, so later calls
     * return at once even if that first registration failed part way through.
     */
    private static volatile boolean componentsRegistered;
    /**
     * Holds the first non-empty package name that getPackageName2 obtains. While it stays empty,
     * each call asks the context again.
     */
    private static volatile String packageName;
    /**
     * Filled together with versionName by a single PackageManager lookup in either getVersionCode
     * or getVersionName.
     */
    private static volatile String versionCode;
    private static volatile String versionName;
    /**
     * Starts empty. loadUserAgentFromCache and refreshUserAgent assign it, and getUserAgent
     * returns it directly once it is non-empty.
     */
    private static volatile String userAgent = "";
    private static volatile String defaultString = "";
    /**
     * Cached by getDeviceIdentifier. When it equals the fixed placeholder, it is treated like an
     * empty value and reloaded.
     */
    public static volatile String deviceId;
    /**
     * Starts at -1, and within this class it is only read, through getCachedTimestamp.
     */
    private static long cachedTimestamp = -1L;
    /**
     * Makes reportPermissionState run its background report at most once per process. It is set
     * before the task is queued.
     */
    private static boolean reportingStarted;
    private static int unusedCounter;
    private static String uploadInitEvent = "upload_init";
    private static int processCount;

    /**
     * Chooses a path based on hasStoragePermission. Without it, the launch intent is started
     * directly with no install check. With it, isAppInstalled must pass first and IntentLauncher
     * starts the intent. Both paths add the same boolean extra, and any Throwable, including
     * ActivityNotFoundException from startActivity, turns into false.
     */
    public static boolean launchApp(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            if (!hasStoragePermission(context)) {
                // In this branch no install check is possible, so the only existence test is
                // whether PackageManager returns a launch intent for the package.
                final String extraKey = decrypt_string.decrypt(new int[]{6552, 203, 204, 217, 202, 204, 199, 215, 214, 212, 193, 199, 222, 215, 202, 199, 217, 214, 220, 202, 215, 209, 220});
                Intent intent = getLaunchIntent(context, packageName);
                if (intent == null) {
                    return false;
                }
                intent.putExtra(extraKey, true);
                // Runs on the caller's context. getLaunchIntent has already added
                // FLAG_ACTIVITY_NEW_TASK, so a non-Activity context can start it.
                context.startActivity(intent);
                return true;
            } else {
                if (isAppInstalled(context, packageName)) {
                    Intent intent = getLaunchIntent(context, packageName);
                    if (intent == null) {
                        return false;
                    }
                    final String extraKey = decrypt_string.decrypt(new int[]{6552, 203, 204, 217, 202, 204, 199, 215, 214, 212, 193, 199, 222, 215, 202, 199, 217, 214, 220, 202, 215, 209, 220});
                    intent.putExtra(extraKey, true);
                    IntentLauncher.launch(context, intent, null);
                    return true;
                }
            }
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * Requires a non-null context; launchApp checks for this first. Returns null when the package
     * has no launcher entry. Otherwise it adjusts the intent so it can start or resume the target
     * app from outside an Activity.
     */
    public static Intent getLaunchIntent(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return null;
        }
        // The fixed category is added only below API 33 (Tiramisu), and only when it is missing,
        // so the intent never carries a duplicate.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            String category = decrypt_string.decrypt(new int[]{60541, 28, 19, 25, 15, 18, 20, 25, 83, 20, 19, 9, 24, 19, 9, 83, 30, 28, 9, 24, 26, 18, 15, 4, 83, 49, 60, 40, 51, 62, 53, 56, 47});
            if (!intent.hasCategory(category)) {
                intent.addCategory(category);
            }
        }
        // Clears the package restriction on the returned intent. The explicit component that
        // PackageManager set still decides which activity opens.
        intent.setPackage(null);
        // RESET_TASK_IF_NEEDED lets an existing task of the target app be reset to its launcher
        // state. NEW_TASK is needed because callers may pass an application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * With storage permission, the answer is a PackageManager lookup, where NameNotFoundException
     * or any other failure means false. Without it, the answer comes from a file-existence probe,
     * and only when config enables it; otherwise the result is false even if the app is installed.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        if (hasStoragePermission(context)) {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = null;
            try {
                pi = pm.getPackageInfo(packageName, 0);
            } catch (Throwable e) {
                return false;
            }
            return pi != null;
        } else {
            if (SdkContext.getConfig().isSystemDirCheckEnabled()) {
                return existsInSystemDir(packageName);
            }
            return false;
        }
    }

    /**
     * Returns true as soon as one of two candidate paths exists. The second is built and checked
     * only when the first is missing.
     */
    private static boolean existsInSystemDir(String packageName) {
        final String firstDir = decrypt_string.decrypt(new int[]{46670, 42, 47, 58, 47});
        File dir = buildSystemFile(firstDir, packageName);
        boolean ok = dir.exists();
        if (!ok) {
            final String secondDir = decrypt_string.decrypt(new int[]{31842, 15, 7, 6, 11, 3});
            dir = buildSystemFile(secondDir, packageName);
            ok = dir.exists();
        }
        return ok;
    }

    /**
     * Takes the root from an environment variable, falling back to a fixed default when the
     * variable is unset. The resulting path is root / (prefix + subPath + separator +
     * packageName), so the package name is the last path segment.
     */
    private static File buildSystemFile(String subPath, String packageName) {
        final String envName = decrypt_string.decrypt(new int[]{19476, 81, 76, 64, 81, 70, 90, 85, 88, 75, 71, 64, 91, 70, 85, 83, 81});
        String root = System.getenv(envName);
        if (root == null) {
            final String defaultRoot = decrypt_string.decrypt(new int[]{30949, 202, 150, 129, 134, 132, 151, 129});
            root = defaultRoot;
        }
        final String prefix = decrypt_string.decrypt(new int[]{62093, 204, 227, 233, 255, 226, 228, 233, 162});
        final String separator = decrypt_string.decrypt(new int[]{8812, 67});
        return new File(root, prefix + subPath + separator + packageName);
    }

    /**
     * Despite its name, it starts nothing. It only reports, through canHandleIntentCached, whether
     * some activity can handle the intent. A null argument or missing storage permission returns
     * false without reading or writing the cache.
     */
    public static boolean startIntentCached(Context context, Intent intent, boolean cache) {
        if (intent == null || context == null) {
            return false;
        }
        if (!hasStoragePermission(context)) {
            return false;
        }
        return canHandleIntentCached(context, intent, cache);
    }

    /**
     * Same checks as startIntentCached, but it always queries PackageManager. The fresh result is
     * still written to FlagCache.
     */
    public static boolean startIntent(Context context, Intent intent) {
        if (intent == null || context == null) {
            return false;
        }
        if (!hasStoragePermission(context)) {
            return false;
        }
        return canHandleIntentCached(context, intent, false);
    }

    /**
     * The cache key is the full data Uri string, so an intent without data returns false at once.
     * Cached lookups accept only a stored flag younger than 86400000 ms (24 h). For example, a URL
     * checked 25 hours ago is resolved again. Every resolution, cached mode or not, overwrites the
     * stored flag.
     */
    public static boolean canHandleIntentCached(Context context, Intent intent, boolean cached) {
        final Uri uri = intent.getData();
        if (uri == null) {
            return false;
        }
        final String key = uri.toString();
        if (cached) {
            final long ttl = 86400000L;
            Boolean result = FlagCache.getFlagIfFresh(key, ttl);
            if (result != null) {
                return result;
            }
        }
        boolean value = canResolveIntent(context, intent);
        Boolean cacheValue = value;
        FlagCache.saveFlag(key, cacheValue);
        return value;
    }

    /**
     * Returns an empty list unless config enables the query and the privacy config allows app-list
     * access. Otherwise it lists distinct package names of activities that handle a fixed action.
     */
    public static List<String> getBrowserPackageNames() {
        List<String> packages = new ArrayList<>();
        if (SdkContext.getConfig().isBrowserQueryEnabled()) {
            if (!SdkManager.getInstance().getPrivacyConfig().isAppListAllowed()) {
                return packages;
            }
        } else {
            return packages;
        }
        final String action = decrypt_string.decrypt(new int[]{46223, 238, 225, 235, 253, 224, 230, 235, 161, 230, 225, 251, 234, 225, 251, 161, 238, 236, 251, 230, 224, 225, 161, 194, 206, 198, 193});
        Intent intent = new Intent(action);
        PackageManager pm = SdkContext.getContext().getPackageManager();
        // queryIntentActivities with MATCH_ALL is used only on API 23 and above. Older devices
        // always get an empty list.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<ResolveInfo> list = pm.queryIntentActivities(intent, PackageManager.MATCH_ALL);
            for (ResolveInfo info : list) {
                if (info.activityInfo == null) {
                    continue;
                }
                String packageName = info.activityInfo.packageName;
                // The contains check keeps each package once even when it declares several
                // matching activities. Entries with an empty package name are skipped.
                if (!TextUtils.isEmpty(packageName) && !packages.contains(packageName)) {
                    packages.add(packageName);
                }
            }
        }
        return packages;
    }

    /**
     * Formats both the first-install time and now with the same fixed pattern, then compares the
     * two strings. Because the comparison is lexical, it follows time order only when the pattern
     * puts larger units first in fixed widths. Any failure, such as a package lookup error,
     * returns true.
     */
    public static boolean isInstalledLongAgo() {
        try {
            Context context = SdkContext.getContext();
            PackageManager pm = context.getPackageManager();
            String pkgName = SdkContext.getContext().getPackageName();
            PackageInfo pi = pm.getPackageInfo(pkgName, 0);
            final String pattern = decrypt_string.decrypt(new int[]{62186, 147, 147, 147, 147, 167, 167, 142, 142});
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ROOT);
            String installDate = format.format(pi.firstInstallTime);
            String checkDate = format.format(System.currentTimeMillis());
            return checkDate.compareTo(installDate) > 0;
        } catch (Throwable e) {
            return true;
        }
    }

    /**
     * MATCH_DEFAULT_ONLY counts only activities that accept CATEGORY_DEFAULT, which is what
     * startActivity would use for an implicit intent. Any exception counts as not resolvable.
     */
    private static boolean canResolveIntent(Context context, Intent intent) {
        try {
            List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            return list != null && list.size() > 0;
        } catch (Throwable ignored) {
        }
        return false;
    }

    /**
     * When called on the main looper, the work is posted to MainThreadPoster's handler, so it runs
     * after the current message rather than inline. On any other thread it runs immediately on
     * that thread.
     */
    public static void openPendingUrls() {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            MainThreadPoster.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    openUrlsFromConfig();
                }
            });
        } else {
            openUrlsFromConfig();
        }
    }

    /**
     * A config override other than -1 wins outright and is narrowed to 1 or 0: override 1 gives 1,
     * and any other value gives 0. Otherwise the value comes from the shake config path, else from
     * the video config, else 0. For example, with override -1 and shake path "2", the result is 2.
     */
    public static int getLinkType(AdModel material) {
        int type = SdkContext.getConfig().getLinkTypeOverride();
        int linkType;
        if (type != -1) {
            linkType = type == 1 ? 1 : 0;
        } else {
            try {
                VideoMaterial videoMeta = material.getShakeConfig();
                AdModel.AdMaterialMeta videoConfigMeta = material.getVideoConfig();
                if (videoMeta != null) {
                    String value = videoMeta.getPath();
                    // Integer.valueOf throws NumberFormatException on non-numeric text. The catch
                    // below logs it and returns 0, which is also what the override branch yields
                    // for values other than 1.
                    linkType = !TextUtils.isEmpty(value) ? Integer.valueOf(value) : 0;
                } else if (videoConfigMeta != null) {
                    String value = videoConfigMeta.getLinkTypeValue();
                    linkType = !TextUtils.isEmpty(value) ? Integer.valueOf(value) : 0;
                } else {
                    linkType = 0;
                }
            } catch (Exception e) {
                final String tag = decrypt_string.decrypt(new int[]{33676, 248, 224});
                LogUtils.error(tag, e.getMessage());
                return 0;
            }
        }
        return linkType;
    }

    /**
     * Processes at most config.getOpenUrlCount() URLs from the configured list. A one-shot skip
     * flag on SdkManager is cleared and consumed by exactly one call, which then does nothing.
     * Disabled config or a null list also returns early.
     */
    private static void openUrlsFromConfig() {
        AdConfigManager config = SdkContext.getConfig();
        boolean skipOpen = SdkManager.getInstance().shouldSkipOpenUrls();
        if (skipOpen) {
            SdkManager.getInstance().setSkipOpenUrls(false);
            return;
        }
        if (config.isOpenUrlDisabled()) {
            return;
        }
        List<String> urls = config.getOpenUrls();
        if (urls == null) {
            return;
        }
        int count = config.getOpenUrlCount();
        int i = 0;
        // Bounded by both the count and the list size. For example, a count of 3 with 2 URLs gives
        // 2 iterations, and a count of 0 gives none.
        while (i < count && i < urls.size()) {
            Uri uri = Uri.parse(urls.get(i));
            final String action = decrypt_string.decrypt(new int[]{55172, 229, 234, 224, 246, 235, 237, 224, 170, 237, 234, 240, 225, 234, 240, 170, 229, 231, 240, 237, 235, 234, 170, 210, 205, 193, 211});
            Intent intent = new Intent(action);
            intent.setData(uri);
            // Goes through startIntentCached with caching on. Each URL therefore gets a
            // resolvability check that is remembered for 24 hours; no activity is started here.
            startIntentCached(SdkContext.getContext(), intent, true);
            i++;
        }
    }

    /**
     * False when there is no SdkManager instance, or while it reports that it is still loading.
     */
    public static boolean isSdkReady() {
        if (SdkManager.getInstance() == null) {
            return false;
        }
        return !SdkManager.getInstance().isLoading();
    }

    /**
     * Wraps the whole URL with Uri.encode and appends it to a fixed prefix, so the original URL
     * becomes one encoded payload rather than the intent's scheme. Returns true as soon as
     * IntentLauncher.launch returns, and false on empty input or any exception.
     */
    public static boolean openSchemeUri(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            final String firstPart = decrypt_string.decrypt(new int[]{20418, 182, 167, 174, 248});
            Uri schemaUri = Uri.parse(firstPart + Uri.encode(url));
            final String action = decrypt_string.decrypt(new int[]{939, 202, 197, 207, 217, 196, 194, 207, 133, 194, 197, 223, 206, 197, 223, 133, 202, 200, 223, 194, 196, 197, 133, 239, 226, 234, 231});
            Intent intent = new Intent(action, schemaUri);
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
            // setFlags replaces any flags set earlier, but the intent here is new.
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            IntentLauncher.launch(context, intent, null);
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Maps fixed names to codes: 2, 7, 5, 4 (two names share this one), 3 and 6. Any other name
     * gives 1. A null dataType throws NullPointerException, because equals is called on it.
     */
    public static int mapNameToCode(String dataType) {
        int type;
        if (dataType.equals(decrypt_string.decrypt(new int[]{23017, 139, 136, 135, 135, 140, 155, 182, 136, 141}))) {
            type = 2;
        } else if (dataType.equals(decrypt_string.decrypt(new int[]{48136, 122, 109, 127, 105, 122, 108, 109, 108, 87, 126, 97, 108, 109, 103}))) {
            type = 7;
        } else if (dataType.equals(decrypt_string.decrypt(new int[]{10580, 50, 33, 56, 56, 39, 55, 38, 49, 49, 58, 11, 61, 58, 32, 49, 38, 39, 32, 61, 32, 61, 53, 56, 11, 53, 48}))) {
            type = 5;
        } else if (dataType.equals(decrypt_string.decrypt(new int[]{31224, 139, 136, 148, 153, 139, 144, 167, 153, 156}))
                || dataType.equals(decrypt_string.decrypt(new int[]{44813, 110, 108, 110, 101, 104, 82, 126, 125, 97, 108, 126, 101, 82, 108, 105}))) {
            type = 4;
        } else if (dataType.equals(decrypt_string.decrypt(new int[]{42575, 38, 33, 59, 42, 61, 46, 44, 59, 38, 32, 33}))) {
            type = 3;
        } else if (dataType.equals(decrypt_string.decrypt(new int[]{54689, 197, 211, 192, 214, 254, 192, 197}))) {
            type = 6;
        } else {
            type = 1;
        }
        return type;
    }

    /**
     * Chains getAdType into getTypeName. A null model or any Throwable gives null.
     */
    public static String getExtraString(AdModel adModel) {
        if (adModel == null) {
            return null;
        }
        try {
            int adType = getAdType(adModel);
            return getTypeName(adType);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Returns null for null or empty input. Malformed JSON prints a stack trace and also gives
     * null, so callers cannot tell the two cases apart.
     */
    public static JSONObject parseJsonObject(final String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        JSONObject jsonObject = null;
        if (json != null && !json.isEmpty()) {
            try {
                jsonObject = new JSONObject(json);
            } catch (final JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }

    /**
     * True only when the model is non-null and its parsed JSON has type field 9. A missing field
     * reads as 0.
     */
    public static boolean isTypeNine(AdModel m) {
        boolean isTypeNine = false;
        if (m != null) {
            if (getAdType(m) == 9) {
                isTypeNine = true;
            }
        }
        return isTypeNine;
    }

    /**
     * Needs both ad type 5 and a retry count of exactly 7. For example, type 5 with retry count 6
     * gives false.
     */
    public static boolean isInteractiveEndCard(AdModel m) {
        boolean isDownloadEndCard = false;
        if (m != null) {
            boolean isDownloadType = (getAdType(m) == 5);
            if (m.getRetryCount() == 7 && isDownloadType) {
                isDownloadEndCard = true;
            }
        }
        return isDownloadEndCard;
    }

    /**
     * Ad types 1, 2 and 5 count. A null model, or one whose parsed JSON is missing, gives false,
     * because getAdType then returns 0.
     */
    public static boolean isDownloadType(AdModel adModel) {
        boolean isDownloadType = false;
        if (adModel != null) {
            int adType = AppUtils.getAdType(adModel);
            if (adType == 5
                    || adType == 1
                    || adType == 2) {
                isDownloadType = true;
            }
        }
        return isDownloadType;
    }

    /**
     * Ad types 3 and 4 count. getTypeName maps these two codes to the same name.
     */
    public static boolean isDeepLinkType(AdModel adModel) {
        boolean isDeepLinkType = false;
        if (adModel != null) {
            int adType = AppUtils.getAdType(adModel);
            if (adType == 3
                    || adType == 4) {
                isDeepLinkType = true;
            }
        }
        return isDeepLinkType;
    }

    /**
     * Reads a string field that must itself hold JSON, takes a nested object from it, and reads an
     * int field there. Only the values 3 and 6 give true. An empty string, malformed nested JSON
     * or a missing nested object throws inside the try; the error is logged and the result stays
     * false.
     */
    public static boolean isValidPlayableFlag(AdModel adModel) {
        if (adModel == null) return false;
        JSONObject jsonObject = adModel.getParsedJson();
        if (jsonObject == null) return false;
        String material = jsonObject.optString(decrypt_string.decrypt(new int[]{174, 205, 193, 195, 222, 194, 199, 207, 192, 205, 203, 241, 202, 207, 218, 207}));
        int isPlayable = 0;
        try {
            JSONObject ad = new JSONObject(material);
            JSONObject data = ad.optJSONObject(decrypt_string.decrypt(new int[]{17800, 233, 236}));
            isPlayable = data.optInt(decrypt_string.decrypt(new int[]{50417, 129, 131, 152, 146, 152, 159, 150, 174, 133, 136, 129, 148}));
        } catch (Exception e) {
            final String messagePrefix = decrypt_string.decrypt(new int[]{9316, 1, 22, 22, 11, 22, 94});
            final String tag = decrypt_string.decrypt(new int[]{25287, 147, 168, 168, 171, 146, 179, 174, 171, 180});
            LogUtils.error(tag, messagePrefix + e.getMessage());
        }
        return isPlayable == 3 || isPlayable == 6;
    }

    /**
     * True only when the model, its data state and a non-empty package name are all present.
     */
    public static boolean hasAppPackage(AdModel adModel) {
        return adModel != null && adModel.getDataState() != null && !TextUtils.isEmpty(adModel.getDataState().getPackageName());
    }

    /**
     * Picks one of two fixed labels depending on whether hasAppPackage holds for the model.
     */
    public static String getButtonText(final AdModel model) {
        return hasAppPackage(model) ? decrypt_string.decrypt(new int[]{36082, 150, 151, 151, 130, 158, 155, 156, 153, 173, 148, 147, 155, 158}) : decrypt_string.decrypt(new int[]{41310, 55, 48, 45, 42, 63, 50, 50, 59, 58});
    }

    /**
     * Reads the type field from the model's parsed JSON, with 0 when the JSON or the field is
     * missing. The model must be non-null. Every type predicate above depends on this value.
     */
    public static int getAdType(AdModel adModel) {
        int adType = 0;
        JSONObject jsonObject = adModel.getParsedJson();
        if (jsonObject != null) {
            adType = jsonObject.optInt(decrypt_string.decrypt(new int[]{27951, 78, 75, 112, 92, 67, 64, 91, 112, 91, 86, 95, 74}), 0);
        }
        return adType;
    }

    /**
     * Reads a fixed int field, with 0 as the default. checkPermissionForAd passes this value to
     * the config as the slot type.
     */
    public static int getPlacement(AdModel adModel) {
        int placement = 0;
        JSONObject jsonObject = adModel.getParsedJson();
        if (jsonObject != null) {
            placement = jsonObject.optInt(decrypt_string.decrypt(new int[]{29302, 4, 31, 2}), 0);
        }
        return placement;
    }

    /**
     * optString returns the fixed fallback only when the field is absent. The model must be
     * non-null.
     */
    public static String getSourceUrl(final AdModel adModel) {
        String sourceUrl = decrypt_string.decrypt(new int[]{64604});
        JSONObject jsonObject = adModel.getParsedJson();
        if (jsonObject != null) {
            sourceUrl = jsonObject.optString(decrypt_string.decrypt(new int[]{48020, 247, 225, 231, 224, 251, 249, 241, 230, 203, 253, 240}), sourceUrl);
        }
        return sourceUrl;
    }

    /**
     * Parses the JSON text first, so null, empty or malformed input returns 0 instead of throwing.
     */
    public static long parseLongFromJson(final String json) {
        return getLongField(parseJsonObject(json));
    }

    /**
     * optLong also converts numeric strings. A field that cannot be converted gives the 0 default.
     */
    private static long getLongField(final JSONObject jsonObject) {
        long longV = 0L;
        if (jsonObject != null) {
            longV = jsonObject.optLong(decrypt_string.decrypt(new int[]{55722, 223, 195, 206}), 0L);
        }
        return longV;
    }

    /**
     * Like parseLongFromJson, but reads a different fixed field as an int, with 0 for any input
     * that cannot be read.
     */
    public static int parseIntFromJson(final String json) {
        return getIntField(parseJsonObject(json));
    }

    private static int getIntField(final JSONObject jsonObject) {
        int intV = 0;
        if (jsonObject != null) {
            intV = jsonObject.optInt(decrypt_string.decrypt(new int[]{35075, 118, 119}), 0);
        }
        return intV;
    }

    /**
     * Returns 0 for unreadable input. It reads the same field that getRatio reads from a model.
     */
    public static double parseDoubleFromJson(final String json) {
        return getDoubleField(parseJsonObject(json));
    }

    /**
     * Reads the same fixed double field as parseDoubleFromJson, but from the model's already
     * parsed JSON.
     */
    public static double getRatio(final AdModel adModel) {
        return getDoubleField(adModel.getParsedJson());
    }

    private static double getDoubleField(final JSONObject jsonObject) {
        double doubleV = 0;
        if (jsonObject != null) {
            doubleV = jsonObject.optDouble(decrypt_string.decrypt(new int[]{40108, 220, 205, 207, 199, 243, 216, 197, 193, 201}), 0);
        }
        return doubleV;
    }

    public static long getCachedTimestamp() {
        return cachedTimestamp;
    }

    /**
     * Reads a fixed string field from the model's parsed JSON, and falls back to a fixed default
     * when the JSON or the field is missing.
     */
    public static String getPackageLabel(final AdModel model) {
        String appname = decrypt_string.decrypt(new int[]{57308});
        JSONObject jsonObject = model.getParsedJson();
        if (jsonObject != null) {
            appname = jsonObject.optString(decrypt_string.decrypt(new int[]{43035, 105, 126, 106, 68, 114, 127}), appname);
        }
        return appname;
    }

    /**
     * The ability argument is not a key. It serves as the fallback that is returned when the fixed
     * field or the parsed JSON is missing.
     */
    public static String getOptString(final AdModel model, final String ability) {
        JSONObject jsonObject = model.getParsedJson();
        String optString = ability;
        if (jsonObject != null) {
            optString = jsonObject.optString(decrypt_string.decrypt(new int[]{3052, 158, 133, 152}), optString);
        }
        return optString;
    }

    /**
     * Reads a fixed int field, with 0 when absent or when the JSON is null.
     */
    public static int getClickType(final AdModel model) {
        int value = 0;
        JSONObject jsonObject = model.getParsedJson();
        if (jsonObject != null) {
            value = jsonObject.optInt(decrypt_string.decrypt(new int[]{29624, 200, 202, 209, 219, 209, 214, 223}), 0);
        }
        return value;
    }

    /**
     * Reads another fixed int field under the same rules, with 0 as the default.
     */
    public static int getOpenType(final AdModel model) {
        int value = 0;
        JSONObject jsonObject = model.getParsedJson();
        if (jsonObject != null) {
            value = jsonObject.optInt(decrypt_string.decrypt(new int[]{55151, 31, 29, 6, 12, 10}), 0);
        }
        return value;
    }

    /**
     * Tries the play info name first, then the app title. A null model gets a fixed constant, but
     * an empty title is returned as it is.
     */
    public static String getDownloadFileName(final AdModel adModel) {
        if (adModel == null) {
            return decrypt_string.decrypt(new int[]{30495});
        }
        String name = null;
        EventInfo videoModel = adModel.getPlayInfo();
        if (videoModel != null) {
            name = videoModel.getName();
        }
        if (TextUtils.isEmpty(name)) {
            name = adModel.getAppTitle();
        }
        return name;
    }

    /**
     * Tries, in order, the play info tag, the feature config and the image URL, taking the first
     * non-empty one. When all three are empty, a fixed constant is returned.
     */
    public static String getAppNameOrDefault(final AdModel adModel) {
        if (adModel.getPlayInfo() != null && !TextUtils.isEmpty(adModel.getPlayInfo().getTag())) {
            return adModel.getPlayInfo().getTag();
        }
        if (!TextUtils.isEmpty(adModel.getFeatureConfig())) {
            return adModel.getFeatureConfig();
        }
        if (!TextUtils.isEmpty(adModel.getImageUrl())) {
            return adModel.getImageUrl();
        }
        return decrypt_string.decrypt(new int[]{10590});
    }

    /**
     * Tries the image URL first, then the description, then a fixed constant.
     */
    public static String getDisplayName(final AdModel model) {
        if (!TextUtils.isEmpty(model.getImageUrl())) {
            return model.getImageUrl();
        }
        if (!TextUtils.isEmpty(model.getDescription())) {
            return model.getDescription();
        }
        return decrypt_string.decrypt(new int[]{60427});
    }

    /**
     * Builds an ASCII-safe agent string from a system property. A SecurityException falls back to
     * a fixed string, and a null property returns a fixed constant.
     */
    public static String getSystemUserAgent() {
        final String propertyName = decrypt_string.decrypt(new int[]{55770, 178, 174, 174, 170, 244, 187, 189, 191, 180, 174});
        String defaultStr;
        try {
            defaultStr = System.getProperty(propertyName);
        } catch (Exception e) {
            final String fallback = decrypt_string.decrypt(new int[]{17139, 134, 157, 184, 157, 156, 132});
            defaultStr = fallback;
        }
        StringBuilder sb = new StringBuilder();
        if (defaultStr != null) {
            final String closing = decrypt_string.decrypt(new int[]{7244, 119});
            // When the marker occurs, language and country are inserted just after its last
            // occurrence, followed by the marker again. For a marker M at index 5, the output is
            // characters 0 to 5, then separator, language, separator, country, M, and then the
            // original remainder.
            final int closingIndex = defaultStr.lastIndexOf(closing);
            if (closingIndex != -1 && defaultStr.length() > closingIndex) {
                String finalString = defaultStr.substring(0, closingIndex + 1);
                String userPreStr = defaultStr.substring(closingIndex + 1);
                finalString += decrypt_string.decrypt(new int[]{15114, 42}) + Locale.getDefault().getLanguage() + decrypt_string.decrypt(new int[]{1945, 180}) + Locale.getDefault().getCountry() + closing;
                defaultStr = finalString + userPreStr;
            }

            for (int i = 0, length = defaultStr.length(); i < length; i++) {
                char c = defaultStr.charAt(i);
                // Characters up to 0x1f and from 0x7f upward are replaced with a fixed format
                // applied to their numeric code, because agent strings used in HTTP headers must
                // be printable ASCII.
                if (c <= '\u001f' || c >= '\u007f') {
                    final String escapeFormat = decrypt_string.decrypt(new int[]{31071, 3, 42, 122, 111, 107, 39});
                    sb.append(String.format(escapeFormat, (int) c));
                } else {
                    sb.append(c);
                }
            }
            return sb.toString();
        } else {
            return decrypt_string.decrypt(new int[]{23049});
        }
    }

    /**
     * Returns the cached agent when present. Otherwise it delegates to UserAgentResolver with the
     * empty cached value and does not store the result here.
     */
    public static String getUserAgent() {
        if (!TextUtils.isEmpty(userAgent)) {
            return userAgent;
        }
        return UserAgentResolver.resolve(userAgent);
    }

    /**
     * Reads a cached JSON record with an agent field and a time field. With no cached agent, it
     * refreshes synchronously on the calling thread. A record older than 259200000 ms (72 h) is
     * refreshed on TaskExecutor, while the stale agent is returned at once. A parse error or
     * missing field skips both refreshes and returns the current userAgent.
     */
    public static String loadUserAgentFromCache() {
        try {
            final String cacheKey = decrypt_string.decrypt(new int[]{8175, 156, 139, 132, 176, 131, 128, 140, 142, 131, 176, 152, 138, 141, 176, 154, 142});
            final String defaultValue = decrypt_string.decrypt(new int[]{6373});
            String cachedUA = SettingsCache.getInstance().loadString(cacheKey, defaultValue);
            long timestamp = 0;
            String cachedAgent = null;
            if (!TextUtils.isEmpty(cachedUA)) {
                JSONObject jo = new JSONObject(cachedUA);
                final String agentKey = decrypt_string.decrypt(new int[]{18897, 167, 176, 189, 164, 180});
                cachedAgent = jo.getString(agentKey);
                final String timeKey = decrypt_string.decrypt(new int[]{58391, 99, 126, 122, 114});
                timestamp = jo.getLong(timeKey);
                // Assigned before the age check, so even a stale agent is served immediately while
                // the background refresh runs.
                userAgent = cachedAgent;
            }
            if (TextUtils.isEmpty(cachedAgent)) {
                // no cached user agent, read it from WebView
                refreshUserAgent();
            } else if (System.currentTimeMillis() - timestamp > 259200000L) {
                final String taskName = decrypt_string.decrypt(new int[]{41870, 250, 250, 163, 249, 235, 236, 251, 239});
                TaskExecutor.execute(new NamedRunnable(taskName) {
                    public void run() {
                        refreshUserAgent();
                    }
                });
            }
        } catch (Throwable ignored) {
        }
        return userAgent;
    }

    /**
     * Reads the platform's default agent, escapes it, stores it in userAgent and writes it to
     * SettingsCache. Every failure is swallowed, which leaves the previous value in place.
     */
    private static void refreshUserAgent() {
        try {
            // Below API 17 the agent can only be read from a WebView's settings, and a WebView
            // must be created on the main thread. In this path, when already on the main thread,
            // the value is assigned but not saved to SettingsCache.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    userAgent = escapeControlChars(new SSWebView(SdkContext.getContext()).getWebView().getSettings().getUserAgentString());
                } else {
                    // Off the main thread, the read is posted to the main looper, so userAgent is
                    // still unchanged when this method returns.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            try {
                                userAgent = escapeControlChars(new SSWebView(SdkContext.getContext()).getWebView().getSettings().getUserAgentString());
                                final String cacheKey = decrypt_string.decrypt(new int[]{692, 199, 208, 223, 235, 216, 219, 215, 213, 216, 235, 195, 209, 214, 235, 193, 213});
                                SettingsCache.getInstance().saveString(cacheKey, userAgent);
                            } catch (Exception e) {
                            }
                        }
                    });
                }
            } else {
                // From API 17, WebSettings.getDefaultUserAgent reads the agent without creating a
                // WebView, so it works on any thread.
                userAgent = escapeControlChars(WebSettings.getDefaultUserAgent(SdkContext.getContext()));
                final String cacheKey = decrypt_string.decrypt(new int[]{30322, 1, 22, 25, 45, 30, 29, 17, 19, 30, 45, 5, 23, 16, 45, 7, 19});
                SettingsCache.getInstance().saveString(cacheKey, userAgent);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Replaces characters outside the printable ASCII range with a formatted escape.
     */
    public static String escapeControlChars(String s) {
        // Null or empty input returns a fixed constant instead of an empty string. Each char is
        // tested on its own, so a character outside the BMP is escaped as two separate surrogate
        // values.
        if (TextUtils.isEmpty(s)) {
            final String emptyValue = decrypt_string.decrypt(new int[]{23075});
            return emptyValue;
        } else {
            StringBuilder sb = new StringBuilder();
            for (int i = 0, length = s.length(); i < length; i++) {
                char c = s.charAt(i);
                if (c <= '\u001f' || c >= '\u007f') {
                    final String escapeFormat = decrypt_string.decrypt(new int[]{60774, 58, 19, 67, 86, 82, 30});
                    sb.append(String.format(escapeFormat, (int) c));
                } else {
                    sb.append(c);
                }
            }
            return sb.toString();
        }
    }

    /** The name as the device reads it: the decoded names need no host prefix replaced here. */
    public static String replaceHostPrefix(String value) {
        // Returns its argument unchanged, null included.
        return value;
    }

    /**
     * Each call returns a fresh random (version 4) UUID in its 36-character hyphenated form.
     */
    public static String randomUuid() {
        return UUID.randomUUID().toString();
    }

    /**
     * Returns the cached name once it is non-empty. A null context or a failed lookup leaves the
     * cache empty, so the lookup is retried on the next call, and the failure is only logged.
     */
    @HungeonFlag
    public static String getPackageName2() {
        if (!TextUtils.isEmpty(packageName)) {
            return packageName;
        }
        if (SdkContext.getContext() != null) {
            try {
                packageName = SdkContext.getContext().getPackageName();
            } catch (Throwable e) {
                final String tag = decrypt_string.decrypt(new int[]{27287, 195, 248, 248, 251, 194, 227, 254, 251, 228});
                final String message = decrypt_string.decrypt(new int[]{5530, 206, 245, 245, 246, 207, 238, 243, 246, 233, 186, 253, 255, 238, 202, 251, 249, 241, 251, 253, 255, 212, 251, 247, 255, 186, 238, 242, 232, 245, 237, 233, 186, 255, 226, 249, 255, 234, 238, 243, 245, 244, 186, 160});
                LogUtils.debugWithError(tag, message, e);
            }
        }
        return packageName;
    }

    /**
     * Fills versionCode and versionName from one PackageManager lookup. Once versionCode is
     * non-empty, no further lookup is made, even if versionName came back null. A missing context
     * returns the current value, which may be null.
     */
    public static String getVersionCode() {
        if (TextUtils.isEmpty(versionCode) && SdkContext.getContext() != null) {
            try {
                String packageName2 = getPackageName2();
                PackageManager pm = SdkContext.getContext().getPackageManager();
                PackageInfo packageInfo = pm.getPackageInfo(packageName2, 0);
                // Uses the int versionCode field and converts it to a decimal string, for example
                // 1234 becomes "1234".
                versionCode = String.valueOf(packageInfo.versionCode);
                versionName = packageInfo.versionName;
            } catch (Throwable e) {
                final String tag = decrypt_string.decrypt(new int[]{55729, 229, 222, 222, 221, 228, 197, 216, 221, 194});
                final String message = decrypt_string.decrypt(new int[]{46553, 141, 182, 182, 181, 140, 173, 176, 181, 170, 249, 190, 188, 173, 143, 188, 171, 170, 176, 182, 183, 154, 182, 189, 188, 249, 173, 177, 171, 182, 174, 170, 249, 188, 161, 186, 188, 169, 173, 176, 182, 183, 249, 227});
                LogUtils.debugWithError(tag, message, e);
            }
        }
        return versionCode;
    }

    /**
     * Mirrors getVersionCode but is keyed on versionName. A null versionName therefore triggers a
     * new lookup on every call, and each lookup rewrites both fields.
     */
    public static String getVersionName() {
        if (TextUtils.isEmpty(versionName) && SdkContext.getContext() != null) {
            try {
                String packageName2 = getPackageName2();
                PackageManager pm = SdkContext.getContext().getPackageManager();
                PackageInfo packageInfo = pm.getPackageInfo(packageName2, 0);
                versionCode = String.valueOf(packageInfo.versionCode);
                versionName = packageInfo.versionName;
            } catch (Throwable e) {
                final String tag = decrypt_string.decrypt(new int[]{24740, 240, 203, 203, 200, 241, 208, 205, 200, 215});
                final String message = decrypt_string.decrypt(new int[]{22648, 44, 23, 23, 20, 45, 12, 17, 20, 11, 88, 31, 29, 12, 46, 29, 10, 11, 17, 23, 22, 54, 25, 21, 29, 88, 12, 16, 10, 23, 15, 11, 88, 29, 0, 27, 29, 8, 12, 17, 23, 22, 88, 66});
                LogUtils.debugWithError(tag, message, e);
            }
        }
        return versionName;
    }

    /**
     * Loads the identifier from SettingsCache with the placeholder as the default. When no value
     * is stored, deviceId becomes the placeholder, and the next call reads the store again.
     */
    public static String getDeviceIdentifier() {
        final String placeholder = decrypt_string.decrypt(new int[]{3562, 218});
        if (TextUtils.isEmpty(deviceId) || deviceId.equals(placeholder)) {
            final String cacheKey = decrypt_string.decrypt(new int[]{40238, 90, 65, 90, 79, 66, 113, 67, 75, 67, 65, 92, 87});
            SettingsCache cache = SettingsCache.getInstance();
            deviceId = cache.loadString(cacheKey, placeholder);
        }
        return deviceId;
    }

    /**
     * The context argument is not used; a fixed file path is read line by line. The first line
     * containing key is split on a fixed regex, and its second part is returned. A missing file,
     * no matching line, or a match without a second part (ArrayIndexOutOfBoundsException, caught)
     * gives null.
     */
    public static String getValueFromFile(Context context, String key) {
        final String filePath = decrypt_string.decrypt(new int[]{52621, 162, 253, 255, 226, 238, 162, 224, 232, 224, 228, 227, 235, 226});
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        try {
            fileReader = new FileReader(filePath);
            bufferedReader = new BufferedReader(fileReader, 4096);
            String value = null;
            String text = "";
            while (true) {
                text = bufferedReader.readLine();
                if (text == null) {
                    break;
                }
                if (text.contains(key)) {
                    final String separator = decrypt_string.decrypt(new int[]{14372, 120, 87, 15});
                    // String.split treats the separator as a regular expression and drops trailing
                    // empty strings, so a line ending with the separator yields no parts[1].
                    String[] parts = text.split(separator);
                    final String tag = decrypt_string.decrypt(new int[]{43796, 64, 123, 123, 120, 65, 96, 125, 120, 103});
                    final String messagePrefix = decrypt_string.decrypt(new int[]{22121, 14, 12, 29, 61, 6, 29, 8, 5, 36, 12, 4, 6, 27, 16, 73, 84, 73});
                    LogUtils.info(tag, messagePrefix + parts[1]);
                    value = parts[1];
                    break;
                } else {
                    continue;
                }
            }
            return value;
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // Closing the BufferedReader also closes the wrapped FileReader, so the second close
            // is harmless, and its exception is ignored.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception e) {
                }
            }
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (Exception e) {
                }
            }
        }
        return null;
    }

    /**
     * From API 17 the count comes from Runtime.availableProcessors, which is at least 1. Before
     * that, the entries in a fixed directory whose names match a fixed regex are counted. A
     * missing directory or any failure gives 0.
     */
    public static int getCpuCoreCount() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return Math.max(Runtime.getRuntime().availableProcessors(), 0);
        }
        int cpuCoreCount = 0;

        final String cpuDir = decrypt_string.decrypt(new int[]{51485, 50, 110, 100, 110, 50, 121, 120, 107, 116, 126, 120, 110, 50, 110, 100, 110, 105, 120, 112, 50, 126, 109, 104, 50});
        try {
            File cpuInfo = new File(cpuDir);
            if (cpuInfo.exists()) {
                File[] cpuFilterArray = cpuInfo.listFiles(new FilenameFilter() {
                    private Pattern pattern = Pattern.compile(decrypt_string.decrypt(new int[]{18867, 237, 208, 195, 198, 232, 131, 158, 138, 238, 152, 151}));

                    public boolean accept(File dir, String name) {
                        return pattern.matcher(name).matches();
                    }
                });
                if (cpuFilterArray != null) {
                    cpuCoreCount = Math.max(cpuFilterArray.length, 0);
                }
            }
        } catch (Throwable t) {

        }
        return cpuCoreCount;
    }

    /**
     * Serves the cached value once it is positive. Otherwise it reads SettingsCache with 0 as the
     * default, so a stored 0 is read again on every call.
     */
    public static int getFirstIntConfig() {
        if (cachedFirstIntConfig > 0) return cachedFirstIntConfig;
        final String cacheKey = decrypt_string.decrypt(new int[]{52104, 235, 248, 253, 215, 235, 230, 252});
        cachedFirstIntConfig = SettingsCache.getInstance().loadInt(cacheKey, 0);
        return cachedFirstIntConfig;
    }

    /**
     * Same lazy rule as getFirstIntConfig, applied to a different fixed key.
     */
    public static int getSecondIntConfig() {
        if (cachedSecondIntConfig > 0) return cachedSecondIntConfig;
        final String cacheKey = decrypt_string.decrypt(new int[]{15501, 238, 253, 248, 210, 224, 236, 245, 210, 235, 255, 232, 252});
        cachedSecondIntConfig = SettingsCache.getInstance().loadInt(cacheKey, 0);
        return cachedSecondIntConfig;
    }

    /**
     * Same lazy rule again, applied to a third fixed key.
     */
    public static int getThirdIntConfig() {
        if (cachedThirdIntConfig > 0) return cachedThirdIntConfig;
        final String cacheKey = decrypt_string.decrypt(new int[]{59452, 95, 76, 73, 99, 81, 85, 82, 99, 90, 78, 89, 77});
        cachedThirdIntConfig = SettingsCache.getInstance().loadInt(cacheKey, 0);
        return cachedThirdIntConfig;
    }

    // Reads one value per core and returns the largest.
    public static int getMaxCpuFrequency(final int cpuCount) {
        // A cpuCount of 0 or below skips the loop, and the result is 0. A core whose file cannot
        // be read or parsed is logged and skipped, so it never lowers or raises the maximum. For
        // example, readings of 1800000 and 2400000 give 2400000.
        int maxValue = 0;
        FileReader fr = null;
        BufferedReader br = null;
        // Starts at cpuCount - 1 and counts down to 0. For example, cpuCount 4 reads cores 3, 2, 1
        // and 0.
        for (int i = cpuCount; --i >= 0; ) {
            try {
                final String pathPrefix = decrypt_string.decrypt(new int[]{27154, 61, 97, 107, 97, 61, 118, 119, 100, 123, 113, 119, 97, 61, 97, 107, 97, 102, 119, 127, 61, 113, 98, 103, 61, 113, 98, 103});
                final String pathSuffix = decrypt_string.decrypt(new int[]{46550, 249, 181, 166, 163, 176, 164, 179, 167, 249, 181, 166, 163, 191, 184, 176, 185, 137, 187, 183, 174, 137, 176, 164, 179, 167});
                // The path is a fixed prefix, then the core index in decimal, then a fixed suffix.
                // Only the first line of each file is parsed, and a null line makes parseInt
                // throw.
                fr = new FileReader(pathPrefix + i + pathSuffix);
                br = new BufferedReader(fr);
                String line = br.readLine();
                int currentValue = Integer.parseInt(line);
                if (currentValue > maxValue) {
                    maxValue = currentValue;
                }
            } catch (final Throwable e) {
                final String tag = decrypt_string.decrypt(new int[]{46315, 191, 132, 132, 135, 190, 159, 130, 135, 152});
                LogUtils.error(tag, e.getMessage());
            } finally {
                // br and fr still hold the previous iteration's readers when opening fails.
                // Closing an already closed reader is a no-op, so this does no harm.
                try {
                    if (br != null) {
                        br.close();
                    }
                    if (fr != null) {
                        fr.close();
                    }
                } catch (final Exception ce) {
                }
            }
        }
        return maxValue;
    }

    // Reads one value per core and returns the smallest non-zero start.
    public static int getMinCpuFrequency(final int cpuCount) {
        // 0 doubles as "no value yet": any reading replaces a 0 minimum. For example, readings 0
        // then 500 give 500, and 1200 then 800 give 800. If the last core read returns 0, the
        // result is 0. Unreadable cores are logged and skipped.
        int minValue = 0;
        FileReader fr = null;
        BufferedReader br = null;
        for (int i = cpuCount; --i >= 0; ) {
            try {
                final String pathPrefix = decrypt_string.decrypt(new int[]{8093, 178, 238, 228, 238, 178, 249, 248, 235, 244, 254, 248, 238, 178, 238, 228, 238, 233, 248, 240, 178, 254, 237, 232, 178, 254, 237, 232});
                final String pathSuffix = decrypt_string.decrypt(new int[]{65246, 241, 189, 174, 171, 184, 172, 187, 175, 241, 189, 174, 171, 183, 176, 184, 177, 129, 179, 183, 176, 129, 184, 172, 187, 175});
                fr = new FileReader(pathPrefix + i + pathSuffix);
                br = new BufferedReader(fr);
                String line = br.readLine();
                int currentValue = Integer.parseInt(line);
                if (currentValue < minValue || minValue == 0) {
                    minValue = currentValue;
                }
            } catch (final Throwable e) {
                final String tag = decrypt_string.decrypt(new int[]{11375, 59, 0, 0, 3, 58, 27, 6, 3, 28});
                LogUtils.error(tag, e.getMessage());
            } finally {
                try {
                    if (br != null) {
                        br.close();
                    }
                    if (fr != null) {
                        fr.close();
                    }
                } catch (final Exception ce) {
                }
            }
        }
        return minValue;
    }

    /**
     * The context argument is not used. The value comes lazily from SettingsCache and is reloaded
     * while it is not positive.
     */
    public static long getCachedStorageLimit(Context context) {
        if (cachedStorageLimit > 0) return cachedStorageLimit;
        final String cacheKey = decrypt_string.decrypt(new int[]{64293, 76, 75, 81, 64, 87, 75, 68, 73, 122, 86, 81, 74, 87, 68, 66, 64});
        cachedStorageLimit = SettingsCache.getInstance().loadLong(cacheKey, 0L);
        return cachedStorageLimit;
    }

    /**
     * Measures the data partition through StatFs. On API 18 and above, the long getters are used.
     */
    public static long getTotalStorageBytes() {
        long totalInternal = 0L;
        try {
            final StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                totalInternal = statFs.getBlockSizeLong() * statFs.getBlockCountLong();
            } else {
                // One operand is cast to long before multiplying, so large partitions do not
                // overflow int. For example, 4096-byte blocks times 10,000,000 blocks is
                // 40,960,000,000, which is beyond Integer.MAX_VALUE.
                totalInternal = (long) statFs.getBlockSize() * statFs.getBlockCount();
            }
        } catch (final Throwable e) {
        }
        return totalInternal;
    }

    /**
     * The context argument is not used. The value is lazy and reloaded while it is not positive.
     */
    public static long getFirstLongConfig(Context context) {
        if (cachedFirstLongConfig > 0) return cachedFirstLongConfig;
        final String cacheKey = decrypt_string.decrypt(new int[]{63095, 17, 5, 18, 18, 40, 4, 3, 24, 5, 22, 16, 18});
        cachedFirstLongConfig = SettingsCache.getInstance().loadLong(cacheKey, 0L);
        return cachedFirstLongConfig;
    }

    /**
     * Same lazy rule as getFirstLongConfig, with its own fixed key.
     */
    public static long getSecondLongConfig(Context context) {
        if (cachedSecondLongConfig > 0) return cachedSecondLongConfig;
        final String cacheKey = decrypt_string.decrypt(new int[]{36007, 212, 195, 196, 198, 213, 195, 248, 212, 211, 200, 213, 198, 192, 194});
        cachedSecondLongConfig = SettingsCache.getInstance().loadLong(cacheKey, 0L);
        return cachedSecondLongConfig;
    }

    /**
     * Measured only when isMainProcess holds. The cast to long precedes the multiplication. A null
     * directory from getExternalFilesDir throws, and the error is logged; 0 is returned then and
     * whenever the check fails.
     */
    public static long getExternalStorageBytes() {
        try {
            if (isMainProcess()) {
                File sdcardDir = SdkContext.getContext().getExternalFilesDir(null);
                final StatFs sf = new StatFs(sdcardDir.getPath());
                return (long) sf.getBlockSize() * sf.getBlockCount();
            }
        } catch (final Throwable e) {
            final String tag = decrypt_string.decrypt(new int[]{42872, 44, 23, 23, 20, 45, 12, 17, 20, 11});
            LogUtils.error(tag, e.getMessage());
        }
        return 0L;
    }

    /**
     * Despite its name, this compares StorageUtils.getStorageState() with a fixed expected state.
     * Only equality gives true, and any Throwable gives false.
     */
    private static boolean isMainProcess() {
        try {
            final String expectedState = decrypt_string.decrypt(new int[]{28045, 224, 226, 248, 227, 249, 232, 233});
            return expectedState.equals(StorageUtils.getStorageState());
        } catch (Throwable t) {
        }
        return false;
    }

    /**
     * Treats any value of 0 or above as loaded. A missing entry reads as -1 and is retried on
     * every call.
     */
    public static int getOptionalIntConfig(Context context) {
        if (cachedOptionalIntConfig >= 0) return cachedOptionalIntConfig;
        final String cacheKey = decrypt_string.decrypt(new int[]{1677, 228, 254, 210, 255, 226, 226, 249});
        cachedOptionalIntConfig = SettingsCache.getInstance().loadInt(cacheKey, -1);
        return cachedOptionalIntConfig;
    }

    /**
     * True when either of two fixed absolute paths exists. The second path is checked only when
     * the first is absent, and a SecurityException gives false.
     */
    public static boolean hasLocalConfigFile() {
        try {
            final String firstPath = decrypt_string.decrypt(new int[]{27586, 237, 177, 187, 177, 182, 167, 175, 237, 160, 171, 172, 237, 177, 183});
            final String secondPath = decrypt_string.decrypt(new int[]{59778, 173, 241, 251, 241, 246, 231, 239, 173, 250, 224, 235, 236, 173, 241, 247});
            File firstFile = new File(firstPath);
            if (firstFile.exists()) {
                return true;
            } else {
                File secondFile = new File(secondPath);
                return secondFile.exists();
            }
        } catch (final Throwable e) {
        }
        return false;
    }

    /**
     * Always contains the timestamp. Signature, resolution and size are added only when the model
     * provides them, and putLocaleInfo runs last, so a value already present under its key is
     * kept.
     */
    public static Map<String, Object> buildAdEventParams(long timestamp, AdModel model, VideoAdInfo videoAdInfo) {
        Map<String, Object> eventParams = new HashMap<>();

        final String timestampKey = decrypt_string.decrypt(new int[]{58253, 251, 228, 233, 232, 226, 210, 254, 249, 236, 255, 249, 210, 233, 248, 255, 236, 249, 228, 226, 227});
        eventParams.put(timestampKey, timestamp);

        if (model != null) {
            if (!TextUtils.isEmpty(model.getSignature())) {
                final String signature = model.getSignature();
                final String signatureKey = decrypt_string.decrypt(new int[]{6219, 40, 57, 46, 42, 63, 34, 61, 46, 20, 34, 47});
                eventParams.put(signatureKey, signature);
            }
            // This lookup may return null, and then no video entries are added.
            VideoInfo videoInfo = AdVideoParams.getOrCreatePlayInfo(model);
            if (videoInfo != null) {
                final String resolutionKey = decrypt_string.decrypt(new int[]{48931, 85, 74, 71, 70, 76, 124, 81, 70, 80, 76, 79, 86, 87, 74, 76, 77});
                final String resolution = videoInfo.getResolution();
                eventParams.put(resolutionKey, resolution);
                final String sizeKey = decrypt_string.decrypt(new int[]{51276, 58, 37, 40, 41, 35, 19, 63, 37, 54, 41});
                final long size = videoInfo.getSize();
                eventParams.put(sizeKey, size);
            }
        }
        putLocaleInfo(eventParams, videoAdInfo);
        return eventParams;
    }

    /**
     * The model must be non-null, because its signature is read without a check. Non-first events
     * also get the phase value under a fixed code key and a message, which falls back to a fixed
     * string when uiChan is empty.
     */
    public static Map<String, Object> buildPlayEventParams(boolean firstEvent, AdModel model, long mPlayedDuration, long mConsumedTaskPhase, final String uiChan) {
        Map<String, Object> paramsMap = new HashMap<>();

        String signature = model.getSignature();
        final String signatureKey = decrypt_string.decrypt(new int[]{43596, 47, 62, 41, 45, 56, 37, 58, 41, 19, 37, 40});
        paramsMap.put(signatureKey, signature);

        final String durationKey = decrypt_string.decrypt(new int[]{11106, 14, 13, 3, 6, 61, 22, 11, 15, 7});
        long duration = mPlayedDuration;
        paramsMap.put(durationKey, duration);

        VideoInfo videoInfo = AdVideoParams.getOrCreatePlayInfo(model);
        if (videoInfo != null) {
            final String sizeKey = decrypt_string.decrypt(new int[]{27411, 101, 122, 119, 118, 124, 76, 96, 122, 105, 118});
            long size = videoInfo.getSize();
            paramsMap.put(sizeKey, size);

            final String resolutionKey = decrypt_string.decrypt(new int[]{4717, 27, 4, 9, 8, 2, 50, 31, 8, 30, 2, 1, 24, 25, 4, 2, 3});
            String resolution = videoInfo.getResolution();
            paramsMap.put(resolutionKey, resolution);

            // From API 23 the buffer figure is the video's buffer size. On older devices the total
            // size is used instead.
            long buffer = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? (long) videoInfo.getBufferSize() : videoInfo.getSize();
            final String bufferKey = decrypt_string.decrypt(new int[]{28257, 23, 8, 5, 4, 14, 62, 17, 19, 4, 13, 14, 0, 5, 62, 18, 8, 27, 4});
            paramsMap.put(bufferKey, buffer);
        }

        if (!firstEvent) {
            final String errorCodeKey = decrypt_string.decrypt(new int[]{16545, 196, 211, 211, 206, 211, 254, 194, 206, 197, 196});
            long errorCode = mConsumedTaskPhase;
            paramsMap.put(errorCodeKey, errorCode);

            final String messageKey = decrypt_string.decrypt(new int[]{27232, 5, 18, 18, 15, 18, 63, 13, 5, 19, 19, 1, 7, 5});
            final String defaultMessage = decrypt_string.decrypt(new int[]{39799, 2, 25, 28, 25, 24, 0, 25});
            String sData = TextUtils.isEmpty(uiChan) ? defaultMessage : uiChan;
            paramsMap.put(messageKey, sData);
        }
        return paramsMap;
    }

    /**
     * The same as buildPlayEventParams, without any video info entries. A true initEvent leaves
     * out the code and message pair.
     */
    public static Map<String, Object> buildPlayEventParamsSimple(boolean initEvent, AdModel model, long mPlayedDuration, long mConsumedTaskPhase, final String uiChan) {
        Map<String, Object> paramsMap = new HashMap<>();

        final String signature = model.getSignature();
        final String signatureKey = decrypt_string.decrypt(new int[]{14752, 195, 210, 197, 193, 212, 201, 214, 197, 255, 201, 196});
        paramsMap.put(signatureKey, signature);

        final String durationKey = decrypt_string.decrypt(new int[]{21286, 74, 73, 71, 66, 121, 82, 79, 75, 67});
        final long duration = mPlayedDuration;
        paramsMap.put(durationKey, duration);

        if (!initEvent) {
            final String errorCodeKey = decrypt_string.decrypt(new int[]{61844, 241, 230, 230, 251, 230, 203, 247, 251, 240, 241});
            final long errorCode = mConsumedTaskPhase;
            paramsMap.put(errorCodeKey, errorCode);

            final String messageKey = decrypt_string.decrypt(new int[]{7634, 183, 160, 160, 189, 160, 141, 191, 183, 161, 161, 179, 181, 183});
            String sData = TextUtils.isEmpty(uiChan) ? decrypt_string.decrypt(new int[]{34709, 224, 251, 254, 251, 250, 226, 251}) : uiChan;
            paramsMap.put(messageKey, sData);
        }
        return paramsMap;
    }

    /**
     * Puts signature and timestamp under fixed keys and adds size and resolution when video info
     * exists. putLocaleInfo then adds the width and height string when videoInfo is non-null.
     */
    public static Map<String, Object> buildClickParams(AdModel model, long timestamp, VideoAdInfo videoInfo) {
        Map<String, Object> clickParams = new HashMap<>();

        final String signature = model.getSignature();
        final String signatureKey = decrypt_string.decrypt(new int[]{49315, 192, 209, 198, 194, 215, 202, 213, 198, 252, 202, 199});
        clickParams.put(signatureKey, signature);

        final String timestampKey = decrypt_string.decrypt(new int[]{26040, 218, 205, 222, 222, 221, 202, 203, 231, 204, 209, 213, 221});
        clickParams.put(timestampKey, timestamp);

        VideoInfo videoInfoParams = AdVideoParams.getOrCreatePlayInfo(model);
        if (videoInfoParams != null) {
            final String sizeKey = decrypt_string.decrypt(new int[]{11928, 238, 241, 252, 253, 247, 199, 235, 241, 226, 253});
            final long size = videoInfoParams.getSize();
            clickParams.put(sizeKey, size);

            final String resolutionKey = decrypt_string.decrypt(new int[]{57863, 113, 110, 99, 98, 104, 88, 117, 98, 116, 104, 107, 114, 115, 110, 104, 105});
            String resolution = videoInfoParams.getResolution();
            clickParams.put(resolutionKey, resolution);
        }
        putLocaleInfo(clickParams, videoInfo);
        return clickParams;
    }

    /**
     * Skips the entry when the key is already present or videoAdInfo is null. Otherwise it formats
     * width and height with the default locale into one string, and any formatting failure is
     * ignored.
     */
    private static void putLocaleInfo(Map<String, Object> result, VideoAdInfo videoAdInfo) {
        final String locale = decrypt_string.decrypt(new int[]{58854, 144, 143, 130, 131, 137, 185, 148, 131, 149, 137, 138, 147, 146, 143, 137, 136});
        if (!result.containsKey(locale) && videoAdInfo != null) {
            try {
                result.put(locale, String.format(Locale.getDefault(), decrypt_string.decrypt(new int[]{49602, 231, 166, 21, 231, 166}), videoAdInfo.getWidth(), videoAdInfo.getHeight()));
            } catch (Throwable t) {
            }
        }
    }

    /**
     * Compiles a fixed regex on every call and returns true at the first partial match anywhere in
     * the input. The while returns on its first pass, so it works as an if. A null input throws
     * inside the try and gives false.
     */
    public static boolean matchesSpecialPattern(String input) {
        final String regex = decrypt_string.decrypt(new int[]{466, 137, 85970, 255, 106103, 143});
        try {
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(input);
            while (matcher.find()) {
                return true;
            }
        } catch (final Throwable t) {
        }
        return false;
    }

    /**
     * On API 24 and above the first locale in the resource configuration wins; below that, the JVM
     * default is used and context is not touched. A failure, such as a null context on API 24+, is
     * logged and returns a fixed fallback.
     */
    public static String getLanguage(final Context context) {
        String languageString;
        try {
            Locale locale;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                locale = context.getResources().getConfiguration().getLocales().get(0);
            } else {
                locale = Locale.getDefault();
            }
            languageString = locale.getLanguage();
        } catch (Exception e) {
            final String tag = decrypt_string.decrypt(new int[]{7497, 29, 38, 38, 37, 28, 61, 32, 37, 58});
            LogUtils.error(tag, e.toString());
            languageString = decrypt_string.decrypt(new int[]{15596});
        }
        return languageString;
    }

    /**
     * False for null models and for interactive pages. Otherwise only advertiser types 4 and 5
     * count.
     */
    public static boolean isLandingPageType(AdModel material) {
        if (material == null) return false;
        if (TemplateConfig.isInteractivePage(material))
            return false;
        int type = material.getAdvertiserType();
        return type == 5 || type == 4;
    }

    /**
     * Opens a landing page only for models where isMediaInfoType1 holds, and only when both
     * isClick and isVideo are false. The page URL comes from getPageUrl, or else from the data
     * state when its type is 1. A null url makes mapNameToCode throw, which is caught and gives
     * false.
     */
    public static boolean tryOpenDeepLink(boolean isClick, boolean isVideo, AdModel model, String url) {
        if (model == null) return false;
        boolean related = false;
        try {
            related = model.isMediaInfoType1();
            if (!related) return false;
            if (isClick) return false;
            if (isVideo) return false;
            String landingPageUrl = model.getPageUrl();
            if (TextUtils.isEmpty(landingPageUrl) && model.getDataState() != null &&
                    model.getDataState().getType() == 1 && !TextUtils.isEmpty(model.getDataState().getUrl())) {
                landingPageUrl = model.getDataState().getUrl();
            }
            if (!TextUtils.isEmpty(landingPageUrl)) {
                // The url argument is passed as a name to mapNameToCode. Any value it does not
                // list maps to code 1.
                int mType = AppUtils.mapNameToCode(url);
                LandingPageOpener.open(SdkContext.getContext(), landingPageUrl, model, mType, url, null);
                return true;
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    /**
     * A null model is allowed. The config gives a mode per slot: 1 needs Wi-Fi, 2 needs 4G, Wi-Fi
     * or 5G, 3 always refuses, 5 needs Wi-Fi or 5G, and every other mode allows. For example, mode
     * 5 on a 4G-only connection returns false.
     */
    public static boolean checkPermissionForAd(AdModel material) {
        if (material == null) return true;
        int slotType = getPlacement(material);
        switch (SdkContext.getConfig().getPermissionMode(slotType)) {
            case 1: {
                return NetworkTypeUtils.isWifi(SdkContext.getContext());
            }
            case 2: {
                return NetworkTypeUtils.is4G(SdkContext.getContext())
                        || NetworkTypeUtils.isWifi(SdkContext.getContext())
                        || NetworkTypeUtils.is5G(SdkContext.getContext());
            }
            case 3: {
                return false;
            }
            case 5: {
                return NetworkTypeUtils.isWifi(SdkContext.getContext())
                        || NetworkTypeUtils.is5G(SdkContext.getContext());
            }
            default: {
                return true;
            }
        }
    }

    /**
     * Returns the host to use and records a side value in apiHost. Empty input sets apiHost to a
     * fixed string and returns the fixed default host. A host lacking the marker goes into
     * apiHost, and the default is returned. A host containing the marker clears apiHost and is
     * returned as it is.
     */
    private static String resolveApiHost(String host) {
        final String defaultHost = decrypt_string.decrypt(new int[]{16786, 243, 226, 251, 191, 243, 241, 241, 247, 225, 225, 188, 226, 243, 252, 245, 253, 254, 251, 252, 191, 225, 246, 249, 191, 230, 253, 231, 230, 251, 243, 253, 163, 188, 241, 253, 255});
        if (TextUtils.isEmpty(host)) {
            apiHost = decrypt_string.decrypt(new int[]{61730, 71, 79, 82, 86, 91});
            return defaultHost;
        }
        if (!host.contains(decrypt_string.decrypt(new int[]{3785, 168, 185, 160, 228, 168, 170, 170, 172, 186, 186}))) {
            apiHost = host;
            return defaultHost;
        }
        apiHost = null;
        return host;
    }

    /**
     * Follows the same three-way rule as resolveApiHost, with its own default, marker and fixed
     * string, and writes baseHost instead.
     */
    private static String resolveBaseHost(String host) {
        final String defaultHost = decrypt_string.decrypt(new int[]{65095, 43, 40, 32, 106, 38, 55, 46, 105, 55, 38, 41, 32, 40, 43, 46, 41, 106, 52, 35, 44, 106, 51, 40, 50, 51, 46, 38, 40, 106, 37, 105, 36, 40, 42, 104, 52, 34, 53, 49, 46, 36, 34, 104, 117, 104, 38, 55, 55, 24, 43, 40, 32, 104});
        if (TextUtils.isEmpty(host)) {
            baseHost = decrypt_string.decrypt(new int[]{8043, 14, 6, 27, 31, 18});
            return defaultHost;
        }
        if (!host.contains(decrypt_string.decrypt(new int[]{19097, 234, 252, 235, 239, 240, 250, 252, 182, 171, 182, 248, 233, 233, 198, 245, 246, 254}))) {
            baseHost = host;
            return defaultHost;
        }
        baseHost = null;
        return host;
    }

    /**
     * Uses the main API host, and app parameters are not appended.
     */
    public static String buildApiUrl(String path) {
        return buildUrl(path, false, 0);
    }

    /**
     * Uses the secondary host, which is checked by resolveApiHost, and leaves out app parameters.
     */
    public static String buildBackupApiUrl(String path) {
        return buildUrl(path, false, 1);
    }

    /**
     * Uses the main host. When withAppParams is true, UrlProcessor.process is skipped and query
     * parameters are appended instead.
     */
    public static String buildApiUrl(String path, boolean withAppParams) {
        return buildUrl(path, withAppParams, 0);
    }

    // hostType 0 uses the main api host, any other value the checked secondary host
    private static String buildUrl(String path, boolean withAppParams, int hostType) {
        // The main host is used exactly as config returns it. Only the secondary host passes
        // through resolveApiHost, which also updates apiHost as a side effect.
        String host = hostType == 0 ? SdkContext.getConfig().getApiHost() : resolveApiHost(SdkContext.getConfig().getSecondaryHost());
        String url = String.format(decrypt_string.decrypt(new int[]{33663, 23, 11, 11, 15, 12, 69, 80, 80, 90, 12, 90, 12}), host, path);
        // Processing happens before appendAppParams runs, so parameters added there are never
        // passed through UrlProcessor.process, while the extra value is appended in both modes.
        if (UrlProcessor.isEnabled()) {
            if (!withAppParams) {
                url = UrlProcessor.process(url);
            }
            String value = UrlProcessor.getValue(decrypt_string.decrypt(new int[]{30779, 79, 94, 72, 79, 114, 75, 21, 79, 67, 79}));
            if (value != null) {
                url = UrlProcessor.appendValue(url, value);
            }
        }
        return withAppParams ? appendAppParams(url) : url;
    }

    /**
     * Adds three query parameters: two fixed pairs and the app version code. A parse or build
     * failure returns the URL unchanged.
     */
    private static String appendAppParams(String url) {
        try {
            return Uri.parse(url).buildUpon()
                    .appendQueryParameter(decrypt_string.decrypt(new int[]{8307, 18, 26, 23}), decrypt_string.decrypt(new int[]{40462, 63, 61, 57, 63}))
                    .appendQueryParameter(decrypt_string.decrypt(new int[]{19811, 7, 6, 21, 10, 0, 6, 60, 19, 15, 2, 23, 5, 12, 17, 14}), decrypt_string.decrypt(new int[]{50982, 71, 72, 66, 84, 73, 79, 66}))
                    .appendQueryParameter(decrypt_string.decrypt(new int[]{52929, 183, 164, 179, 178, 168, 174, 175, 158, 162, 174, 165, 164}), getVersionCode())
                    .toString();
        } catch (Exception e) {
            return url;
        }
    }

    /**
     * The base comes from the upload host through resolveBaseHost, which also sets baseHost. The
     * date query value uses the default locale and time zone, and the final URL is always
     * processed.
     */
    public static String buildDatedUrl() {
        String baseUrl = String.format(decrypt_string.decrypt(new int[]{59108, 140, 144, 144, 148, 151, 222, 203, 203, 193, 151}), resolveBaseHost(SdkContext.getConfig().getUploadHost()));
        SimpleDateFormat format = new SimpleDateFormat(decrypt_string.decrypt(new int[]{45138, 43, 43, 43, 43, 31, 31, 54, 54, 13, 26, 26, 63, 63, 33, 33}));
        long now = System.currentTimeMillis();
        String date = format.format(new Date(now));
        return UrlProcessor.process(Uri.parse(baseUrl).buildUpon()
                .appendQueryParameter(decrypt_string.decrypt(new int[]{44544, 100, 97, 116, 101, 116, 105, 109, 101}), date)
                .toString());
    }

    /**
     * Puts a fixed path into a fixed template and always passes the result through
     * UrlProcessor.process. No host lookup is involved.
     */
    public static String buildStaticUrl() {
        String path = decrypt_string.decrypt(new int[]{51272, 41, 56, 56, 36, 39, 47, 102, 42, 49, 60, 45, 44, 41, 38, 43, 45, 102, 38, 45, 60, 103, 59, 45, 58, 62, 33, 43, 45, 103, 122, 103, 41, 56, 56, 23, 36, 39, 47, 23, 60, 45, 59, 60, 103});
        return UrlProcessor.process(String.format(decrypt_string.decrypt(new int[]{20863, 23, 11, 11, 15, 12, 69, 80, 80, 90, 12}), path));
    }

    /**
     * Divides by 1048576 (2^20) to get whole MiB, truncating. For example, 268435456 bytes gives
     * 256. When maxMemory reports Long.MAX_VALUE, the narrowing cast caps the result at
     * Integer.MAX_VALUE; -1 appears only if an exception occurs.
     */
    public static int getMaxMemoryMb() {
        int memory = -1;
        try {
            memory = (int) (Runtime.getRuntime().maxMemory() * 1.0 / 1.048576E06);
        } catch (Exception e) {
        }
        return memory;
    }

    /**
     * Same conversion applied to freeMemory, which is the unused part of the heap the JVM
     * currently holds.
     */
    public static int getFreeMemoryMb() {
        int memory = -1;
        try {
            memory = (int) (Runtime.getRuntime().freeMemory() * 1.0 / 1.048576E06);
        } catch (Exception e) {
        }
        return memory;
    }

    /**
     * Same conversion applied to totalMemory, which is the heap currently held by the JVM.
     */
    public static int getTotalMemoryMb() {
        int memory = -1;
        try {
            memory = (int) (Runtime.getRuntime().totalMemory() * 1.0 / 1.048576E06);
        } catch (Exception e) {
        }
        return memory;
    }

    /**
     * Replaces every occurrence of the first marker, or, only if it is absent, every occurrence of
     * the second. When neither occurs, or the input is empty, a fixed default is returned rather
     * than the input.
     */
    public static String switchUrlVariant(String url) {
        String result = decrypt_string.decrypt(new int[]{7928});
        if (TextUtils.isEmpty(url)) {
            return result;
        }
        String firstMarker = decrypt_string.decrypt(new int[]{37599, 148, 147, 147, 148});
        if (url.contains(firstMarker)) {
            result = url.replace(firstMarker, decrypt_string.decrypt(new int[]{46207, 48, 47, 47, 48}));
        } else {
            String secondMarker = decrypt_string.decrypt(new int[]{56116, 95, 88, 88, 95});
            if (url.contains(secondMarker)) {
                result = url.replace(secondMarker, decrypt_string.decrypt(new int[]{9237, 122, 101, 101, 122}));
            }
        }
        return result;
    }

    /**
     * Requires the gap to be under 24 h in either direction and the local day numbers to match.
     * For example, 23:30 and 00:30 the next day are 1 h apart but fall on different days, so the
     * result is false.
     */
    public static boolean isSameDay(long firstTime, long secondTime) {
        long diff = secondTime - firstTime;
        return diff < 86400000L && diff > -86400000L && toLocalDay(firstTime) == toLocalDay(secondTime);
    }

    /**
     * Adds the zone offset in force at that instant, including daylight time, then divides by
     * 86400000. For example, in UTC+8, time 0 gives (0 + 28800000) / 86400000 = 0. Division
     * truncates toward zero, so the local day just before the epoch also maps to 0.
     */
    public static long toLocalDay(long time) {
        return (time + TimeZone.getDefault().getOffset(time)) / 86400000L;
    }

    /**
     * Despite its name, this checks one fixed permission, and only when both the app's target SDK
     * and the device are API 30 or higher. Below that, any available context yields true. A null
     * context falls back to SdkContext, and if that is null too, the result is false. The result
     * is logged on every call.
     */
    public static boolean hasStoragePermission(Context context) {
        if (context == null) {
            context = SdkContext.getContext();
        }
        if (context == null) {
            LogUtils.debugMessage(decrypt_string.decrypt(new int[]{8177, 129, 144, 131, 144, 156, 130, 209, 146, 158, 159, 133, 148, 137, 133, 209, 152, 130, 209, 159, 132, 157, 157}));
            return false;
        }
        boolean permissionMissing = false;
        if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.R && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                && context.checkSelfPermission(decrypt_string.decrypt(new int[]{7634, 179, 188, 182, 160, 189, 187, 182, 252, 162, 183, 160, 191, 187, 161, 161, 187, 189, 188, 252, 131, 135, 151, 128, 139, 141, 147, 158, 158, 141, 130, 147, 145, 153, 147, 149, 151, 129})) != PackageManager.PERMISSION_GRANTED) {
            permissionMissing = true;
        }
        final String message = decrypt_string.decrypt(new int[]{64802, 65, 67, 76, 2, 83, 87, 71, 80, 91, 2, 67, 78, 78, 2, 82, 67, 65, 73, 67, 69, 71, 2, 31, 2}) + !permissionMissing;
        LogUtils.debug(decrypt_string.decrypt(new int[]{32606, 10, 49, 49, 50, 11, 42, 55, 50, 45}), message);
        return !permissionMissing;
    }

    /**
     * Whole days between the two times, ignoring order, plus one. For example, equal times give
     * "1" and 36 hours give "2".
     */
    public static String getDayDiffString(long lastTime, long nowTime) {
        return String.valueOf((int) (Math.abs(nowTime - lastTime) / 86400000L) + 1);
    }

    /**
     * A null item or a value that is not an integer gives 0.
     */
    public static int parseIntFromResult(RuleItem result) {
        if (result == null) {
            return 0;
        }
        int value = 0;
        try {
            value = Integer.parseInt(result.getValue());
        } catch (final Exception e) {
        }
        return value;
    }

    /**
     * A null package name is concatenated as the text "null" in front of the fixed suffix.
     */
    public static String getBaseUrlWithSuffix() {
        String pkgName = AppUtils.getPackageName2();
        final String suffix = decrypt_string.decrypt(new int[]{47121, 63, 126, 97, 116, 127, 112, 117, 98, 117, 122, 63, 97, 116, 99, 124, 120, 98, 98, 120, 126, 127, 63, 69, 69, 78, 65, 80, 95, 86, 94, 93, 88, 95});
        return pkgName + suffix;
    }

    /**
     * Widens the int to long. It returns -1 when the lookup fails, for example with a null
     * context, and logs the value otherwise.
     */
    public static long getTargetSdkVersion(final Context context) {
        int targetSdkVersion = -1;
        try {
            targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
            final String tag = decrypt_string.decrypt(new int[]{52994, 86, 109, 109, 110, 87, 118, 107, 110, 113});
            final String label = decrypt_string.decrypt(new int[]{52254, 106, 127, 108, 121, 123, 106, 77, 122, 117, 72, 123, 108, 109, 119, 113, 112, 62, 35, 62});
            LogUtils.infoArgs(tag, new Object[]{label, targetSdkVersion});
        } catch (final Throwable e) {
        }
        return targetSdkVersion;
    }

    /**
     * ApplicationInfo.minSdkVersion exists only from API 24, so older devices and failed lookups
     * return -1.
     */
    public static long getMinSdkVersion(final Context context) {
        int minSdkVersion = -1;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                minSdkVersion = context.getApplicationInfo().minSdkVersion;
                final String tag = decrypt_string.decrypt(new int[]{51688, 188, 135, 135, 132, 189, 156, 129, 132, 155});
                final String label = decrypt_string.decrypt(new int[]{13301, 152, 156, 155, 166, 145, 158, 163, 144, 135, 134, 156, 154, 155, 213, 200, 213});
                LogUtils.infoArgs(tag, new Object[]{label, minSdkVersion});
            }
        } catch (final Throwable e) {
        }
        return minSdkVersion;
    }

    /**
     * Resolves the launcher activity's class name. An empty package or a package without a launch
     * intent, which causes a NullPointerException that is caught, returns a fixed default.
     */
    public static String getLaunchActivityName(String packageName) {
        String activityName = decrypt_string.decrypt(new int[]{54157});
        if (TextUtils.isEmpty(packageName)) {
            return activityName;
        }
        try {
            PackageManager packageManager = SdkContext.getContext().getPackageManager();
            activityName = packageManager.getLaunchIntentForPackage(packageName).resolveActivity(packageManager).getClassName();
        } catch (Exception ignored) {

        }
        return activityName;
    }

    /**
     * Reads seven values under one set of fixed keys and writes them under a different set.
     * Missing keys give Bundle defaults (0, null, 0f, false). The deep-link flag is copied only
     * when type is 0, and a null extras bundle throws, because nothing here catches it.
     */
    public static Bundle copyBundleExtras(int type, Bundle extras) {
        int interatype = extras.getInt(decrypt_string.decrypt(new int[]{57297, 178, 176, 189, 189, 179, 176, 178, 186, 142, 180, 169, 165, 163, 176, 142, 186, 180, 168, 142, 163, 180, 166, 176, 163, 181, 142, 176, 188, 190, 164, 191, 165}));
        String ticket = extras.getString(decrypt_string.decrypt(new int[]{61674, 137, 139, 134, 134, 136, 139, 137, 129, 181, 143, 146, 158, 152, 139, 181, 129, 143, 147, 181, 152, 143, 157, 139, 152, 142, 181, 132, 139, 135, 143}));
        int playStatus = extras.getInt(decrypt_string.decrypt(new int[]{54082, 33, 35, 46, 46, 32, 35, 33, 41, 29, 39, 58, 54, 48, 35, 29, 41, 39, 59, 29, 39, 48, 48, 45, 48, 29, 33, 45, 38, 39}));
        String text = extras.getString(decrypt_string.decrypt(new int[]{63730, 145, 147, 158, 158, 144, 147, 145, 153, 173, 151, 138, 134, 128, 147, 173, 153, 151, 139, 173, 151, 128, 128, 157, 128, 173, 159, 129, 149}));
        float actionRadius = extras.getFloat(decrypt_string.decrypt(new int[]{41385, 202, 200, 197, 197, 203, 200, 202, 194, 246, 204, 209, 221, 219, 200, 246, 194, 204, 208, 246, 219, 204, 222, 200, 219, 205, 246, 217, 219, 198, 217, 198, 218, 204}));
        boolean supportDeeplink = extras.getBoolean(decrypt_string.decrypt(new int[]{43624, 11, 9, 4, 4, 10, 9, 11, 3, 55, 13, 16, 28, 26, 9, 55, 3, 13, 17, 55, 30, 1, 12, 13, 7, 55, 11, 7, 5, 24, 4, 13, 28, 13, 55, 26, 13, 31, 9, 26, 12}));
        boolean isShakeReal = extras.getBoolean(decrypt_string.decrypt(new int[]{48156, 127, 125, 112, 112, 126, 125, 127, 119, 67, 121, 100, 104, 110, 125, 67, 119, 121, 101, 67, 117, 111, 67, 111, 121, 110, 106, 121, 110, 67, 106, 121, 110, 117, 122, 101}));
        Bundle clonebundle = new Bundle();
        clonebundle.putInt(decrypt_string.decrypt(new int[]{13541, 151, 128, 146, 132, 151, 129, 186, 128, 157, 145, 151, 132, 186, 142, 128, 156, 186, 128, 151, 151, 138, 151, 186, 134, 138, 129, 128}), playStatus);
        clonebundle.putString(decrypt_string.decrypt(new int[]{4799, 205, 218, 200, 222, 205, 219, 224, 218, 199, 203, 205, 222, 224, 212, 218, 198, 224, 218, 205, 205, 208, 205, 224, 210, 204, 216}), text);
        clonebundle.putString(decrypt_string.decrypt(new int[]{13474, 208, 199, 213, 195, 208, 198, 253, 199, 218, 214, 208, 195, 253, 201, 199, 219, 253, 208, 199, 213, 195, 208, 198, 253, 204, 195, 207, 199}), ticket);
        clonebundle.putInt(decrypt_string.decrypt(new int[]{55535, 157, 138, 152, 142, 157, 139, 176, 138, 151, 155, 157, 142, 176, 132, 138, 150, 176, 157, 138, 152, 142, 157, 139, 176, 142, 130, 128, 154, 129, 155}), interatype);
        clonebundle.putFloat(decrypt_string.decrypt(new int[]{34283, 153, 142, 156, 138, 153, 143, 180, 142, 147, 159, 153, 138, 180, 128, 142, 146, 180, 153, 142, 156, 138, 153, 143, 180, 155, 153, 132, 155, 132, 152, 142}), actionRadius);
        clonebundle.putBoolean(decrypt_string.decrypt(new int[]{19904, 178, 165, 183, 161, 178, 164, 159, 165, 184, 180, 178, 161, 159, 171, 165, 185, 159, 169, 179, 159, 179, 165, 178, 182, 165, 178, 159, 182, 165, 178, 169, 166, 185}), isShakeReal);
        if (type == 0) {
          clonebundle.putBoolean(decrypt_string.decrypt(new int[]{22493, 175, 184, 170, 188, 175, 185, 130, 184, 165, 169, 175, 188, 130, 182, 184, 164, 130, 181, 188, 174, 130, 171, 180, 185, 184, 178, 130, 190, 178, 176, 173, 177, 184, 169, 184, 130, 175, 184, 170, 188, 175, 185}), supportDeeplink);
        }
        return clonebundle;
    }

    /**
     * Null gives a fixed constant, and an empty array gives an empty string. Otherwise a fixed
     * separator goes between elements but not after the last, so [1, 2, 3] becomes "1", separator,
     * "2", separator, "3".
     */
    public static String joinIntArray(int[] values) {
        if (values == null) {
            final String emptyValue = decrypt_string.decrypt(new int[]{18712});
            return emptyValue;
        } else {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < values.length; i++) {
                if (i < values.length - 1) {
                    builder.append(values[i] + decrypt_string.decrypt(new int[]{29337, 181}));
                } else {
                    builder.append(values[i]);
                }
            }
            return builder.toString();
        }
    }

    /**
     * Empty input gives an empty array. The separator is used as a regex, trailing empty pieces
     * are dropped, and any piece that is not an integer stays 0 in its slot.
     */
    public static int[] splitToIntArray(String array) {
        if (TextUtils.isEmpty(array)) {
            return new int[0];
        }
        final String separator = decrypt_string.decrypt(new int[]{57745, 189});
        String[] arrays = array.split(separator);
        int[] intArrays = new int[arrays.length];
        for (int i = 0; i < arrays.length; i++) {
            try {
                intArrays[i] = Integer.parseInt(arrays[i]);
            } catch (final Exception e) {
            }
        }
        return intArrays;
    }

    /**
     * Runs once per process in a TaskExecutor task, and only on API 23 and above. Six feature
     * flags are checked in a fixed order. Names of the set flags are joined into one string, and
     * two marker strings always get exactly one character per flag. The result is sent as JSON
     * through AdEventReporter, and errors are ignored.
     */
    public static void reportPermissionState(Context context, AdModel model) {
        if (!reportingStarted) {
            reportingStarted = true;
            final String taskName = decrypt_string.decrypt(new int[]{20774, 69, 78, 67, 69, 77, 121, 78, 71, 84, 66, 81, 71, 84, 67, 121, 86, 67, 84, 75, 79, 85, 85, 79, 73, 72, 121, 79, 72, 64, 73});
            TaskExecutor.execute(new NamedRunnable(taskName) {
                public void run() {
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            StringBuilder sb = new StringBuilder();
                            StringBuilder isGrantedSb = new StringBuilder();
                            StringBuilder isWithoutGrantedSb = new StringBuilder();

                            final String isGranted = decrypt_string.decrypt(new int[]{61514, 123});
                            final String isWithoutGranted = decrypt_string.decrypt(new int[]{2494, 142});

                            // For this flag and for the second and base flags, the second marker
                            // string reflects a real permission or media check. For the other
                            // three flags, it simply repeats the first marker string.
                            boolean requestedPermission = MediaUtils.hasFeatureFlag(context, MediaUtils.featureFlagSixth);
                            if (requestedPermission) {
                                final String name = decrypt_string.decrypt(new int[]{2264, 149, 177, 187, 170, 183, 168, 176, 183, 182, 189, 135});
                                sb.append(name);
                                isGrantedSb.append(isGranted);
                                final String permission = decrypt_string.decrypt(new int[]{51990, 119, 120, 114, 100, 121, 127, 114, 56, 102, 115, 100, 123, 127, 101, 101, 127, 121, 120, 56, 68, 83, 85, 89, 68, 82, 73, 87, 67, 82, 95, 89});
                                boolean grantedPermission = MediaUtils.hasPermission(context, permission);
                                if (grantedPermission) {
                                    isWithoutGrantedSb.append(isGranted);
                                } else {
                                    isWithoutGrantedSb.append(isWithoutGranted);
                                }
                            } else {
                                isGrantedSb.append(isWithoutGranted);
                                isWithoutGrantedSb.append(isWithoutGranted);
                            }

                            requestedPermission = MediaUtils.hasFeatureFlag(context, MediaUtils.featureFlagFifth);
                            if (requestedPermission) {
                                final String name = decrypt_string.decrypt(new int[]{25041, 156, 176, 182, 180, 165, 190, 188, 180, 165, 180, 163, 142});
                                sb.append(name);
                                isGrantedSb.append(isGranted);
                                isWithoutGrantedSb.append(isGranted);
                            } else {
                                isGrantedSb.append(isWithoutGranted);
                                isWithoutGrantedSb.append(isWithoutGranted);
                            }
                            requestedPermission = MediaUtils.hasFeatureFlag(context, MediaUtils.featureFlagFourth);
                            if (requestedPermission) {
                                final String name = decrypt_string.decrypt(new int[]{33328, 113, 83, 83, 85, 92, 85, 66, 95, 93, 85, 68, 85, 66, 111});
                                sb.append(name);
                                isGrantedSb.append(isGranted);
                                isWithoutGrantedSb.append(isGranted);
                            } else {
                                isGrantedSb.append(isWithoutGranted);
                                isWithoutGrantedSb.append(isWithoutGranted);
                            }
                            requestedPermission = MediaUtils.hasFeatureFlag(context, MediaUtils.featureFlagThird);
                            if (requestedPermission) {
                                final String name = decrypt_string.decrypt(new int[]{23117, 10, 52, 63, 34, 18});
                                sb.append(name);
                                isGrantedSb.append(isGranted);
                                isWithoutGrantedSb.append(isGranted);
                            } else {
                                isGrantedSb.append(isWithoutGranted);
                                isWithoutGrantedSb.append(isWithoutGranted);
                            }
                            requestedPermission = MediaUtils.hasFeatureFlag(context, MediaUtils.featureFlagSecond);
                            if (requestedPermission) {
                                final String name = decrypt_string.decrypt(new int[]{28841, 234, 200, 196, 204, 219, 200, 246});
                                sb.append(name);
                                isGrantedSb.append(isGranted);
                                final String permission = decrypt_string.decrypt(new int[]{25353, 104, 103, 109, 123, 102, 96, 109, 39, 121, 108, 123, 100, 96, 122, 122, 96, 102, 103, 39, 74, 72, 68, 76, 91, 72});
                                boolean grantedPermission = MediaUtils.hasPermission(context, permission);
                                if (grantedPermission) {
                                    isWithoutGrantedSb.append(isGranted);
                                } else {
                                    isWithoutGrantedSb.append(isWithoutGranted);
                                }
                            } else {
                                isGrantedSb.append(isWithoutGranted);
                                isWithoutGrantedSb.append(isWithoutGranted);
                            }
                            requestedPermission = MediaUtils.hasFeatureFlag(context, MediaUtils.featureFlagBase);
                            if (requestedPermission) {
                                final String name = decrypt_string.decrypt(new int[]{17855, 239, 215, 208, 203, 208});
                                sb.append(name);
                                isGrantedSb.append(isGranted);
                                boolean grantedPermission = MediaUtils.hasMediaPermissions(context);
                                if (grantedPermission) {
                                    isWithoutGrantedSb.append(isGranted);
                                } else {
                                    isWithoutGrantedSb.append(isWithoutGranted);
                                }
                            } else {
                                isGrantedSb.append(isWithoutGranted);
                                isWithoutGrantedSb.append(isWithoutGranted);
                            }
                            // For example, if only the base flag is set and media access is held,
                            // the name string holds one name, and both marker strings are five
                            // "not set" markers followed by one "granted" marker.
                            JSONObject jsonObject = new JSONObject();
                            final String namesKey = decrypt_string.decrypt(new int[]{16631, 135, 155, 150, 142, 150, 149, 155, 146, 168, 150, 129, 150, 158, 155, 150, 149, 155, 146, 168, 159, 150, 133, 147, 128, 150, 133, 146, 168, 153, 150, 154, 146});
                            final String grantedKey = decrypt_string.decrypt(new int[]{22995, 163, 191, 178, 170, 178, 177, 191, 182, 140, 178, 165, 178, 186, 191, 178, 177, 191, 182, 140, 187, 178, 161, 183, 164, 178, 161, 182, 140, 176, 188, 183, 182});
                            final String withoutGrantedKey = decrypt_string.decrypt(new int[]{60006, 22, 10, 7, 31, 7, 4, 10, 3, 57, 7, 16, 7, 15, 10, 7, 4, 10, 3, 57, 14, 7, 20, 2, 17, 7, 20, 3, 57, 7, 19, 18, 14, 57, 5, 9, 2, 3});
                            final String eventKey = decrypt_string.decrypt(new int[]{11892, 4, 24, 21, 13, 21, 22, 24, 17, 43, 17, 2, 17, 26, 0});
                            final String eventValue = decrypt_string.decrypt(new int[]{1811, 67, 95, 76, 96, 119, 120, 76, 123, 114, 97, 119, 100, 114, 97, 118, 76, 119, 118, 103, 118, 112, 103});
                            jsonObject.put(namesKey, sb.toString());
                            jsonObject.put(grantedKey, isGrantedSb.toString());
                            jsonObject.put(withoutGrantedKey, isWithoutGrantedSb.toString());
                            jsonObject.put(eventKey, eventValue);
                            final String eventName = decrypt_string.decrypt(new int[]{144, 245, 253, 242, 245, 244, 245, 244, 207, 241, 244});
                            final String eventLabel = decrypt_string.decrypt(new int[]{28428, 124, 96, 109, 117, 109, 110, 96, 105, 83, 120, 126, 109, 111, 103});
                            AdEventReporter.reportEvent(model, eventName, eventLabel, jsonObject);
                        }
                    } catch (Throwable ignored) {
                    }
                }
            });
        }
    }

    /**
     * With key caching off, the whole model JSON goes into the intent extra. With it on, only a
     * key goes into the extra: the hash code's digits followed by the progress info text. The
     * model itself is put in AdRecordStore when online, or encoded into a named KeyValueStore when
     * offline. A null model adds nothing.
     */
    public static void putAdExtra(final Intent target, final AdModel model) {
        if (model == null) return;
        if (!SdkContext.getConfig().isAdCacheByKeyEnabled()) {
            String jsonString = model.toJson().toString();
            final String extraKey = decrypt_string.decrypt(new int[]{3445, 24, 0, 25, 1, 28, 42, 5, 7, 26, 22, 16, 6, 6, 42, 24, 20, 1, 16, 7, 28, 20, 25, 24, 16, 1, 20});
            target.putExtra(extraKey, jsonString);
        } else {
            String adKey = model.hashCode() + model.getProgressInfo();
            final String extraKey = decrypt_string.decrypt(new int[]{29121, 172, 180, 173, 181, 168, 158, 177, 179, 174, 162, 164, 178, 178, 158, 172, 160, 181, 164, 179, 168, 160, 173, 172, 164, 181, 160, 158, 170, 164, 184});
            target.putExtra(extraKey, adKey);
            boolean isOnline = NetUtils.isOnline(SdkContext.getContext());
            if (isOnline) {
                AdRecordStore.put(adKey, model);
            } else {
                KeyValueStore cache = StoreFactory.getStore(decrypt_string.decrypt(new int[]{31754, 121, 122, 85, 103, 111, 126, 107}));
                String adCache = TextCodec.encode(model.toJson().toString());
                cache.putString(adKey, adCache);
            }
        }
    }

    /**
     * Maps the five page activity classes to codes 0 to 4. Any other class, and null, gives 0, the
     * same as TTWebPageActivity, so getPageClassForType reverses the mapping for these five
     * classes.
     */
    public static int getPageTypeForClass(Class clazz) {
        if (TTWebPageActivity.class.equals(clazz)) {
            return 0;
        }
        if (TTNativePageActivity.class.equals(clazz)) {
            return 2;
        }
        if (TTVideoWebPageActivity.class.equals(clazz)) {
            return 3;
        }
        if (TTVideoScrollWebPageActivity.class.equals(clazz)) {
            return 4;
        }
        if (TTPlayableWebPageActivity.class.equals(clazz)) {
            return 1;
        }
        return 0;
    }

    /**
     * Code 0 and any unknown code both map back to TTWebPageActivity.
     */
    public static Class getPageClassForType(int pageType) {
        switch (pageType) {
            case 1:
                return TTPlayableWebPageActivity.class;
            case 2:
                return TTNativePageActivity.class;
            case 3:
                return TTVideoWebPageActivity.class;
            case 4:
                return TTVideoScrollWebPageActivity.class;
            default:
                return TTWebPageActivity.class;

        }
    }

    /**
     * Mirrors putAdExtra for a map, using the same two storage modes and the same key format. A
     * null model or null map is ignored.
     */
    public static void putAdExtraToMap(Map<String, Object> map, AdModel model) {
        if (model == null || map == null)
            return;
        if (!SdkContext.getConfig().isAdCacheByKeyEnabled()) {
            String modelJson = model.toJson().toString();
            final String mapKey = decrypt_string.decrypt(new int[]{604, 49, 41, 48, 40, 53, 3, 44, 46, 51, 63, 57, 47, 47, 3, 49, 61, 40, 57, 46, 53, 61, 48, 49, 57, 40, 61});
            map.put(mapKey, modelJson);
        } else {
            String id = model.hashCode() + model.getProgressInfo();
            final String mapKey = decrypt_string.decrypt(new int[]{14259, 222, 198, 223, 199, 218, 236, 195, 193, 220, 208, 214, 192, 192, 236, 222, 210, 199, 214, 193, 218, 210, 223, 222, 214, 199, 210, 236, 216, 214, 202});
            map.put(mapKey, id);
            if (NetUtils.isOnline(SdkContext.getContext())) {
                AdRecordStore.put(id, model);
            } else {
                StoreFactory.getStore(decrypt_string.decrypt(new int[]{22792, 123, 120, 87, 101, 109, 124, 105})).putString(id, TextCodec.encode(model.toJson().toString()));
            }
        }
    }

    /**
     * Tries three sources in order: inline JSON in the extra, then AdRecordStore by key, then the
     * encoded copy in the key-value store. A parse failure of the inline JSON is logged and falls
     * through. When the key extra is missing, both lookups receive a null key.
     */
    public static AdModel parseAdFromIntent(Intent intent) {
        final String tag = decrypt_string.decrypt(new int[]{47696, 4, 63, 63, 60, 5, 36, 57, 60, 35});
        if (intent == null) {
            return null;
        }
        final String jsonExtraKey = decrypt_string.decrypt(new int[]{19382, 219, 195, 218, 194, 223, 233, 198, 196, 217, 213, 211, 197, 197, 233, 219, 215, 194, 211, 196, 223, 215, 218, 219, 211, 194, 215});
        try {
            String adModelJson = intent.getStringExtra(jsonExtraKey);
            if (!TextUtils.isEmpty(adModelJson)) {
                AdModel material = AdModelParser.parse(new JSONObject(adModelJson));
                if (material != null) {
                    return material;
                }
            }
        } catch (final Exception e) {
            final String message = decrypt_string.decrypt(new int[]{32130, 229, 231, 246, 207, 227, 246, 231, 240, 235, 227, 238, 207, 231, 246, 227, 162, 228, 240, 237, 239, 162, 235, 236, 246, 231, 236, 246, 162, 228, 227, 235, 238, 231, 230});
            LogUtils.debugWithError(tag, message, e);
        }
        final String keyExtraName = decrypt_string.decrypt(new int[]{50650, 183, 175, 182, 174, 179, 133, 170, 168, 181, 185, 191, 169, 169, 133, 183, 187, 174, 191, 168, 179, 187, 182, 183, 191, 174, 187, 133, 177, 191, 163});
        String adKey = intent.getStringExtra(keyExtraName);
        AdModel model = AdRecordStore.get(adKey, AdModel.class);
        if (model != null) {
            return model;
        }

        final String storeName = decrypt_string.decrypt(new int[]{47782, 213, 214, 249, 203, 195, 210, 199});
        KeyValueStore cache = StoreFactory.getStore(storeName);
        final String defaultValue = decrypt_string.decrypt(new int[]{53729});
        String cacheString = cache.getString(adKey, defaultValue);
        String adModelJson = TextCodec.decode(cacheString);
        try {
            if (!TextUtils.isEmpty(adModelJson)) {
                return AdModelParser.parse(new JSONObject(adModelJson));
            } else {
                final String messagePrefix = decrypt_string.decrypt(new int[]{63558, 33, 35, 50, 11, 39, 50, 35, 52, 47, 39, 42, 11, 35, 50, 39, 102, 32, 52, 41, 43, 102, 45, 35, 48, 39, 102, 32, 39, 47, 42, 35, 34, 102, 106, 102, 43, 34, 115});
                LogUtils.error(tag, messagePrefix + adKey);
                return null;
            }
        } catch (final Exception e) {
            e.printStackTrace();
            LogUtils.debugWithError(tag, decrypt_string.decrypt(new int[]{2924, 11, 9, 24, 33, 13, 24, 9, 30, 5, 13, 0, 33, 9, 24, 13, 76, 10, 30, 3, 1, 76, 7, 9, 26, 13, 76, 10, 13, 5, 0, 9, 8}), e);
            return null;
        } finally {
            // Runs even when the parse succeeds, so the key-value copy can be read only once. The
            // AdRecordStore entry is not removed here.
            cache.remove(adKey);
        }
    }

    /**
     * Registers eighteen handlers with RequestExecutor under fixed names, each as a fresh
     * instance. Names that share a class, such as the four WebHandler names, the two
     * SmartDownloadHandler names and the two GeolocationHandler names, therefore get separate
     * objects.
     */
    public static void registerComponents() {
        if (componentsRegistered) {
            return;
        }
        componentsRegistered = true;
        RequestExecutor router = RequestExecutor.getInstance();
        AdHandler adHandler = new AdHandler();
        final String adHandlerName = decrypt_string.decrypt(new int[]{37606, 137, 150, 131, 136, 185, 149, 135, 149, 149, 185, 138, 143, 144, 131});
        router.register(adHandlerName, adHandler);
        ComponentHandler componentHandler = new ComponentHandler();
        final String componentHandlerName = decrypt_string.decrypt(new int[]{55462, 201, 214, 195, 200, 249, 203, 207, 200, 207, 199, 214, 214});
        router.register(componentHandlerName, componentHandler);
        OpenUrlHandler openUrlHandler = new OpenUrlHandler();
        final String openUrlHandlerName = decrypt_string.decrypt(new int[]{26533, 202, 213, 192, 203, 250, 201, 196, 203, 193, 204, 203, 194, 250, 213, 196, 194, 192});
        router.register(openUrlHandlerName, openUrlHandler);
        AdImplHandler adImplHandler = new AdImplHandler();
        final String adImplHandlerName = decrypt_string.decrypt(new int[]{13804, 136, 131, 155, 130, 128, 131, 141, 136});
        router.register(adImplHandlerName, adImplHandler);
        WebHandler privacyHandler = new WebHandler();
        final String privacyHandlerName = decrypt_string.decrypt(new int[]{61316, 235, 244, 225, 234, 219, 247, 231, 236, 225, 233, 225});
        router.register(privacyHandlerName, privacyHandler);
        WebHandler webHandler = new WebHandler();
        final String webHandlerName = decrypt_string.decrypt(new int[]{49388, 131, 156, 137, 130, 179, 156, 131, 128, 133, 143, 149});
        router.register(webHandlerName, webHandler);
        DeeplinkHandler deeplinkHandler = new DeeplinkHandler();
        final String deeplinkHandlerName = decrypt_string.decrypt(new int[]{29588, 230, 241, 228, 251, 230, 224, 203, 241, 226, 241, 250, 224, 203, 225, 247, 252, 245, 253, 250});
        router.register(deeplinkHandlerName, deeplinkHandler);
        SmartDownloadHandler smartDownload = new SmartDownloadHandler();
        final String smartDownloadName = decrypt_string.decrypt(new int[]{37285, 215, 192, 213, 202, 215, 209, 250, 214, 209, 196, 209, 214, 250, 208, 198, 205, 196, 204, 203});
        router.register(smartDownloadName, smartDownload);
        WebHandler endCardController = new WebHandler();
        final String endCardControllerName = decrypt_string.decrypt(new int[]{47691, 46, 37, 47, 20, 40, 42, 57, 47});
        router.register(endCardControllerName, endCardController);
        SmartDownloadHandler autoDownloadHandler = new SmartDownloadHandler();
        final String autoDownloadHandlerName = decrypt_string.decrypt(new int[]{35093, 118, 122, 120, 120, 122, 123, 74, 101, 122, 101, 96, 101});
        router.register(autoDownloadHandlerName, autoDownloadHandler);
        FunctionDescPopup descPopup = new FunctionDescPopup();
        final String descPopupName = decrypt_string.decrypt(new int[]{33806, 106, 107, 125, 109, 81, 126, 97, 126, 123, 126});
        router.register(descPopupName, descPopup);
        PermissionPopup permissionPopup = new PermissionPopup();
        final String permissionPopupName = decrypt_string.decrypt(new int[]{59131, 139, 158, 137, 150, 146, 136, 136, 146, 148, 149, 164, 139, 148, 139, 142, 139});
        router.register(permissionPopupName, permissionPopup);
        PrivacyPopup privacyPopup = new PrivacyPopup();
        final String privacyPopupName = decrypt_string.decrypt(new int[]{37282, 210, 208, 203, 212, 195, 193, 219, 253, 210, 205, 210, 215, 210});
        router.register(privacyPopupName, privacyPopup);
        WebHandler permissionMessageHandler = new WebHandler();
        final String permissionMessageHandlerName = decrypt_string.decrypt(new int[]{60620, 168, 165, 191, 160, 165, 167, 169, 147, 188, 163, 188, 185, 188});
        router.register(permissionMessageHandlerName, permissionMessageHandler);
        SdkHandler sdkHandler = new SdkHandler();
        final String sdkHandlerName = decrypt_string.decrypt(new int[]{24788, 176, 187, 163, 186, 184, 187, 181, 176, 139, 164, 187, 164, 161, 164});
        router.register(sdkHandlerName, sdkHandler);
        GeolocationHandler geolocationHandler = new GeolocationHandler();
        final String geolocationHandlerName = decrypt_string.decrypt(new int[]{10569, 59, 44, 62, 40, 59, 45, 22, 40, 46, 40, 32, 39});
        router.register(geolocationHandlerName, geolocationHandler);
        GeolocationHandler otherGeolocationHandler = new GeolocationHandler();
        final String otherGeolocationHandlerName = decrypt_string.decrypt(new int[]{57932, 62, 41, 59, 45, 62, 40, 19, 47, 35, 34, 56, 37, 34, 57, 41});
        router.register(otherGeolocationHandlerName, otherGeolocationHandler);
        SdkExtraHandler sdkExtraHandler = new SdkExtraHandler();
        final String sdkExtraHandlerName = decrypt_string.decrypt(new int[]{6019, 224, 239, 236, 240, 230, 220, 241, 230, 244, 226, 241, 231});
        router.register(sdkExtraHandlerName, sdkExtraHandler);
    }

    /**
     * Leaves the URL unchanged unless the image info exists with id 1 and the URL is non-empty.
     * Otherwise a fixed parameter is appended, using one separator when the URL already contains
     * the query marker and the query marker itself otherwise.
     */
    public static String appendSuffixToUrl(AdModel material, String url) {
        if (material == null) {
            return url;
        }
        DeepLinkInfo imageModel = material.getImageInfo();
        if (imageModel == null) {
            return url;
        }
        if (imageModel.getId() != 1) {
            return url;
        }
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        final String querySeparator = decrypt_string.decrypt(new int[]{31390, 161});
        if (url.indexOf(querySeparator) != -1) {
            final String paramSeparator = decrypt_string.decrypt(new int[]{14212, 162});
            sb.append(paramSeparator);
        } else {
            sb.append(querySeparator);
        }
        final String paramName = decrypt_string.decrypt(new int[]{22786, 109, 114, 103, 108, 93, 111, 103, 118, 106, 109, 102, 63});
        sb.append(paramName);
        // When BridgeLoader is not loaded, the parameter value is 2 instead of the image info's
        // priority.
        if (!BridgeLoader.getInstance().isLoaded()) {
            return sb.append(2).toString();
        }
        return sb.append(imageModel.getPriority()).toString();

    }

    /**
     * Returns false only for a web URL whose host contains none of the exempt keywords, or when
     * isAdvert holds 1. Empty input, a null flag, the two exempt prefixes, other schemes, a
     * missing host or an empty keyword set all give true.
     */
    public static boolean shouldBlockUrl(String url, AtomicInteger isAdvert) {
        if (TextUtils.isEmpty(url)) {
            return true;
        }
        if (isAdvert == null) {
            return true;
        }
        if (isAdvert.get() == 1) {
            return false;
        }
        final String firstExemptPrefix = decrypt_string.decrypt(new int[]{47946, 40, 51, 62, 47, 46, 43, 36, 41, 47});
        boolean hasFirstExemptPrefix = url.startsWith(firstExemptPrefix);
        final String secondExemptPrefix = decrypt_string.decrypt(new int[]{4805, 171, 164, 177, 172, 179, 160, 164, 181, 181});
        boolean hasSecondExemptPrefix = url.startsWith(secondExemptPrefix);
        if (hasFirstExemptPrefix || hasSecondExemptPrefix) {
            return true;
        }
        final String firstWebPrefix = decrypt_string.decrypt(new int[]{55120, 56, 36, 36, 32, 35, 106});
        final String secondWebPrefix = decrypt_string.decrypt(new int[]{38000, 24, 4, 4, 0, 74});
        boolean isWebUrl = url.startsWith(firstWebPrefix) || url.startsWith(secondWebPrefix);
        if (!isWebUrl) {
            return true;
        }
        // Fills the shared keyword set on first use. If the config yields nothing, the set stays
        // empty and the next check returns true.
        if (UrlInterceptor.exemptUrls.isEmpty()) {
            loadInternalHosts();
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (TextUtils.isEmpty(host)) {
            return true;
        }
        Set<String> domains = UrlInterceptor.exemptUrls;
        if (domains.isEmpty()) {
            return true;
        }
        for (String keyword : domains) {
            // Uses a substring test, so a keyword matches anywhere in the host. For example,
            // keyword "abc" matches the host "x.abc.y" and also "xabcy".
            if (!TextUtils.isEmpty(keyword) && host.contains(keyword)) {
                return true;
            }
        }
        return false;

    }

    /**
     * Adds group 1 of each match of a fixed regex on the configured domain text to the shared set,
     * which ignores duplicates. A null config throws inside the try and adds nothing.
     */
    public static void loadInternalHosts() {
        final String domainConfig = SdkContext.getConfig().getTrustedDomains();
        final String regex = decrypt_string.decrypt(new int[]{18056, 212, 244, 212, 244, 160, 211, 233, 165, 242, 201, 165, 210, 184, 165, 177, 166, 165, 213, 163, 161, 212, 214});
        try {
            Matcher matcher = Pattern.compile(regex).matcher(domainConfig);
            while (matcher.find()) {
                String domain = matcher.group(1);
                if (!TextUtils.isEmpty(domain)) {
                    UrlInterceptor.exemptUrls.add(domain);
                }
            }
        } catch (final Throwable t) {
        }
        // When the config text is non-empty but yields no domain, one fixed keyword is added so
        // that the set is not empty.
        if (!TextUtils.isEmpty(domainConfig) && UrlInterceptor.exemptUrls.isEmpty()) {
            UrlInterceptor.exemptUrls.add(decrypt_string.decrypt(new int[]{51145, 172, 164, 185, 189, 176}));
        }
    }

    /**
     * addFlags ORs onto existing flags. An intent without data gets only NEW_TASK. For a scheme
     * that config marks, CLEAR_TASK and SINGLE_TOP are added too; CLEAR_TASK only takes effect
     * together with NEW_TASK.
     */
    public static void setIntentFlags(Intent intent) {
        if (intent == null) {
            return;
        }
        Uri uri = intent.getData();
        if (uri == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return;
        }
        String scheme = uri.getScheme();
        if (SdkContext.getConfig().shouldClearTask(scheme)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }

    /** The label of the installed package, or null when it isn't installed or there's no context. */
    public static String getAppName(String packageName) {
        Context context = SdkContext.getContext();
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }
        try {
            PackageManager pm = context.getPackageManager();
            // The label is a CharSequence; String.valueOf turns it into a plain String.
            // NameNotFoundException gives null.
            return String.valueOf(pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reads the label through its resource id. When the manifest gives a literal label, labelRes
     * is 0, getString throws, and the fixed default is returned.
     */
    public static String getAppLabel(final Context context) {
        final String appname = decrypt_string.decrypt(new int[]{4971});
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            int stringResource = info.applicationInfo.labelRes;
            return context.getResources().getString(stringResource);
        } catch (final Exception e) {
        }
        return appname;
    }

    /**
     * Maps 1 to 2, 2 to 4, and 3, 4, 7 and 8 to 5. Everything else, including 0, 5 and 6, maps to
     * 3.
     */
    public static int mapRegionType(int type) {
        switch (type) {
            case 1:
                return 2;
            case 2:
                return 4;
            case 3:
            case 4:
            case 7:
            case 8:
                return 5;
            default:
                return 3;
        }
    }

    /**
     * Returns a fixed description for types 1 to 7 and null for every other value, including 8 and
     * 9, for which getTypeName still returns a name.
     */
    public static String getTypeDescription(int type) {
        switch (type) {
            case 1:
                return decrypt_string.decrypt(new int[]{10998, 147, 155, 148, 147, 146, 147, 146, 169, 151, 146, 169, 154, 151, 152, 146, 159, 152, 145, 134, 151, 145, 147});
            case 2:
                return decrypt_string.decrypt(new int[]{26865, 147, 144, 159, 159, 148, 131, 174, 144, 149, 174, 157, 144, 159, 149, 152, 159, 150, 129, 144, 150, 148});
            case 3:
                return decrypt_string.decrypt(new int[]{33960, 193, 198, 220, 205, 218, 201, 203, 220, 193, 199, 198, 247, 196, 201, 198, 204, 193, 198, 207, 216, 201, 207, 205});
            case 4:
                return decrypt_string.decrypt(new int[]{55654, 21, 22, 10, 7, 21, 14, 57, 7, 2, 57, 10, 7, 8, 2, 15, 8, 1, 22, 7, 1, 3});
            case 5:
                return decrypt_string.decrypt(new int[]{56294, 128, 147, 138, 138, 149, 133, 148, 131, 131, 136, 185, 143, 136, 146, 131, 148, 149, 146, 143, 146, 143, 135, 138, 185, 135, 130, 185, 138, 135, 136, 130, 143, 136, 129, 150, 135, 129, 131});
            case 6:
                return decrypt_string.decrypt(new int[]{6178, 70, 80, 67, 85, 125, 67, 70, 125, 78, 67, 76, 70, 75, 76, 69, 82, 67, 69, 71});
            case 7:
                return decrypt_string.decrypt(new int[]{19128, 202, 221, 207, 217, 202, 220, 221, 220, 231, 206, 209, 220, 221, 215, 231, 212, 217, 214, 220, 209, 214, 223, 200, 217, 223, 221});
            default:
                return null;
        }
    }

    /**
     * Types 3 and 4 share one name. Type 5 has no case of its own, so it gets the same default as
     * unknown codes such as 0.
     */
    public static String getTypeName(int type) {
        switch (type) {
            case 1:
                return decrypt_string.decrypt(new int[]{35999, 253, 254, 241, 241, 250, 237, 192, 254, 251});
            case 2:
                return decrypt_string.decrypt(new int[]{33717, 220, 219, 193, 208, 199, 212, 214, 193, 220, 218, 219});
            case 3:
            case 4:
                return decrypt_string.decrypt(new int[]{24117, 70, 69, 89, 84, 70, 93, 106, 84, 81});
            case 6:
                return decrypt_string.decrypt(new int[]{64222, 173, 170, 172, 187, 191, 179});
            case 7:
                return decrypt_string.decrypt(new int[]{45418, 24, 15, 29, 11, 24, 14, 15, 14, 53, 28, 3, 14, 15, 5});
            case 8:
                return decrypt_string.decrypt(new int[]{1338, 92, 79, 86, 86, 73, 89, 72, 95, 95, 84, 101, 83, 84, 78, 95, 72, 73, 78, 83, 78, 83, 91, 86, 101, 91, 94});
            case 9:
                return decrypt_string.decrypt(new int[]{36217, 29, 11, 24, 14, 38, 24, 29});
            default:
                return decrypt_string.decrypt(new int[]{35726, 235, 227, 236, 235, 234, 235, 234, 209, 239, 234});
        }
    }
}
