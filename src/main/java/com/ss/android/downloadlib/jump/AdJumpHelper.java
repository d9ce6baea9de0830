/*
 * Opens external activities for an ad download flow and reports how each attempt ended. Public
 * entry points build an Intent from a URI, a package name or format strings read from
 * AdDownloadConfig's JSON config. They may pin that Intent to the package named by
 * RomUtils.getRomVersionName(), start it, and either return a DownloadResult or pass the outcome
 * to DownloadActions. When a preferred route throws or cannot resolve, many paths fall back to
 * openUri on a fixed prefix joined to the given string, and recordJumpEvent then sends an event
 * whose result code and jump type identify the branch taken. Several routes run later on
 * DownloadExecutors threads or in HTTP callbacks, so their outcome is reported asynchronously
 * rather than returned.
 */
package com.ss.android.downloadlib.jump;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.download.api.config.HttpCallback;
import com.ss.android.download.api.config.HttpRequester;
import com.ss.android.download.api.util.UriHelper;
import com.ss.android.downloadad.api.download.AdDownloadController;
import com.ss.android.downloadad.api.info.AdBase;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.AdDownloadButtonManager;
import com.ss.android.downloadlib.DownloadExecutors;
import com.ss.android.downloadlib.action.DownloadActions;
import com.ss.android.downloadlib.action.InstallFlow;
import com.ss.android.downloadlib.action.UriUtils;
import com.ss.android.downloadlib.activity.JumpKllkActivity;
import com.ss.android.downloadlib.activity.TTDelegateActivity;
import com.ss.android.downloadlib.addownload.AdDownloadConfig;
import com.ss.android.downloadlib.addownload.DownloadHelper;
import com.ss.android.downloadlib.addownload.model.AdDownloadManager;
import com.ss.android.downloadlib.addownload.model.DownloadInfoHolder;
import com.ss.android.downloadlib.addownload.model.DownloadResult;
import com.ss.android.downloadlib.database.DownloadEventSender;
import com.ss.android.downloadlib.exception.ExceptionReporter;
import com.ss.android.downloadlib.ipc.monitor.FileWatcher;
import com.ss.android.downloadlib.ipc.monitor.MonitorListener;
import com.ss.android.socialbase.appdownloader.install.InstallUtils;
import com.ss.android.socialbase.appdownloader.install.PairParser;
import com.ss.android.socialbase.appdownloader.install.RomUtils;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdJumpHelper {
    /**
     * Tag passed to each Logger call in this class.
     */
    private static final String LOG_TAG = "lb";

    /**
     * Returns type 5 once startActivity has returned. Otherwise it returns type 6 with a code: 12
     * when the input check fails, 13 when JsonUtils.canResolveIntent rejects the Intent, 25 when
     * the blocking setting is 1, and 14 for any exception. The Intent's action and the userInfo
     * scheme are runtime strings from decrypt_string.decrypt.
     */
    public static DownloadResult openUri(Context context, Uri uri) {
        // When this ROM check is true, the null and scheme checks below are skipped, so any
        // scheme, null or not, goes straight into the try block.
        boolean isFlymeRom = RomUtils.isFlymeRom();
        String userInfo = decrypt_string.decrypt(new int[]{27611, 182, 186, 169, 176, 190, 175});
        if (!isFlymeRom) {
            // On other ROMs, a null context, a null uri or a scheme not equal to userInfo ends
            // here with type 6, code 12. For those ROMs the scheme therefore already equals
            // userInfo when the rewrite further down runs.
            if (context == null || uri == null || !userInfo.equals(uri.getScheme())) {
                return new DownloadResult(6, 12);
            }
        }
        try {
            // The target package comes from RomUtils. It is later either pinned onto the Intent
            // or, in the else branch, replaced by a fixed package string before the pinning check.
            String isPackageInstalled = RomUtils.getRomVersionName();
            boolean isOemBrand = RomUtils.isOemBrand();
            String achieveIntent = decrypt_string.decrypt(new int[]{29409, 128, 143, 133, 147, 142, 136, 133, 207, 136, 143, 149, 132, 143, 149, 207, 128, 130, 149, 136, 142, 143, 207, 183, 168, 164, 182});
            Intent intent;
            // The uri is used unchanged unless the brand check is true and the RomUtils package is
            // empty or not installed. In that case the target package switches to a fixed string
            // and the uri is rebuilt with the userInfo scheme. Example: a matching brand with no
            // RomUtils package gets a copy of uri whose scheme is set to userInfo, and all other
            // parts are kept.
            if (!isOemBrand || !TextUtils.isEmpty(isPackageInstalled) && JsonUtils.isPackageInstalled(context, isPackageInstalled)) {
                intent = new Intent(achieveIntent, uri);
            } else {
                isPackageInstalled = decrypt_string.decrypt(new int[]{56660, 55, 59, 57, 122, 60, 33, 53, 35, 49, 61, 122, 53, 36, 36, 57, 53, 38, 63, 49, 32});
                Uri.Builder buildUpon = uri.buildUpon();
                buildUpon.scheme(userInfo);
                intent = new Intent(achieveIntent, buildUpon.build());
            }
            // Resolution is checked before any package restriction is set, so the check runs on
            // the unpinned Intent. A failure here returns code 13 without starting anything.
            if (!JsonUtils.canResolveIntent(context, intent)) {
                return new DownloadResult(6, 13);
            }
            // The Intent is pinned only when the chosen package is installed and this second ROM
            // check is false. Otherwise the system picks among all handlers.
            if (JsonUtils.isPackageInstalled(context, isPackageInstalled) && !RomUtils.isOneplusRom()) {
                intent.setPackage(isPackageInstalled);
            }
            DownloadSettings jsonObject = DownloadSettings.getDefault();
            String flagsKey = decrypt_string.decrypt(new int[]{5031, 193, 206, 223, 248, 205, 210, 202, 215, 248, 202, 198, 213, 204, 194, 211});
            // Without the setting only NEW_TASK is added, and only for a non-Activity context,
            // which cannot start an activity without it.
            if (jsonObject.getBoolean(flagsKey)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } else if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            DownloadSettings defaultSettings = DownloadSettings.getDefault();
            String blockKey = decrypt_string.decrypt(new int[]{9529, 77, 92, 74, 77, 102, 83, 76, 84, 73, 102, 84, 88, 75, 82, 92, 77, 102, 95, 88, 80, 85, 92, 93});
            // A settings int equal to 1 blocks the start. A fixed message is reported through
            // ExceptionReporter with false as its first argument, and type 6, code 25 is returned
            // before the extra is added or anything is started.
            if (defaultSettings.getInt(blockKey) == 1) {
                String blockMessage = decrypt_string.decrypt(new int[]{56136, 34, 61, 37, 56, 104, 37, 41, 58, 35, 45, 60, 104, 45, 58, 58, 39, 58});
                ExceptionReporter.getInstance().reportErrorMessage(false, blockMessage);
                return new DownloadResult(6, 25);
            }
            String extraKey = decrypt_string.decrypt(new int[]{37727, 44, 43, 62, 45, 43, 0, 48, 49, 51, 38, 0, 57, 48, 45, 0, 62, 49, 59, 45, 48, 54, 59});
            intent.putExtra(extraKey, true);
            // startActivity runs synchronously on the caller's thread. Any exception from it, or
            // from the setup above, lands in the catch below as type 6, code 14.
            context.startActivity(intent);
            return new DownloadResult(5);
        } catch (Exception e) {
            return new DownloadResult(6, 14);
        }
    }

    /**
     * Variant of openUri for uris accepted by UriUtils.isAdUri, with a deferred start. It
     * validates, pins the package, applies the block rule, then schedules startActivity on
     * DownloadExecutors after a configured delay and returns type 5 at once. Type 5 here only
     * means the start was scheduled, because a failure inside the delayed Runnable happens later
     * on the executor and cannot change the returned result.
     */
    public static DownloadResult openUriWithAd(Context context, Uri uri, DownloadInfoHolder downloadInfoHolder) {
        Intent intent;
        DownloadSettings jsonObject;
        JSONObject jsonConfig;
        // A null context or a uri rejected by UriUtils.isAdUri gives type 6, code 12. There is no
        // ROM-based bypass here, unlike openUri.
        if (context == null || !UriUtils.isAdUri(uri)) {
            return new DownloadResult(6, 12);
        }
        String achieveIntent = decrypt_string.decrypt(new int[]{21580, 45, 34, 40, 62, 35, 37, 40, 98, 37, 34, 56, 41, 34, 56, 98, 45, 47, 56, 37, 35, 34, 98, 26, 5, 9, 27});
        try {
            intent = new Intent(achieveIntent, uri);
            if (!JsonUtils.canResolveIntent(context, intent)) {
                return new DownloadResult(6, 13);
            }
            String isPackageInstalled = RomUtils.getRomVersionName();
            // The Intent is pinned whenever the RomUtils package is installed, without the extra
            // ROM exclusion that openUri applies.
            if (JsonUtils.isPackageInstalled(context, isPackageInstalled)) {
                intent.setPackage(isPackageInstalled);
            }
            // NEW_TASK and CLEAR_TOP are added unconditionally, with neither the settings flag nor
            // the Activity check that openUri uses. This lets the delayed task start the Intent
            // even when context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            jsonObject = DownloadSettings.getDefault();
            String blockKey = decrypt_string.decrypt(new int[]{26144, 84, 69, 83, 84, 127, 74, 85, 77, 80, 127, 77, 65, 82, 75, 69, 84, 127, 70, 65, 73, 76, 69, 68});
            // Blocking here needs two conditions: the settings int is 1 and
            // AdDownloadConfig.getUserInfo().value equals a fixed string. Because the literal is
            // the receiver of equals, a null value simply fails the comparison and the jump
            // continues.
            if (jsonObject.getInt(blockKey) == 1) {
                String blockedValue = decrypt_string.decrypt(new int[]{31490, 110, 109, 97, 99, 110, 93, 118, 103, 113, 118});
                if (blockedValue.equals(AdDownloadConfig.getUserInfo().value)) {
                    String blockMessage = decrypt_string.decrypt(new int[]{26627, 105, 118, 110, 115, 35, 110, 98, 113, 104, 102, 119, 35, 102, 113, 113, 108, 113});
                    ExceptionReporter.getInstance().reportErrorMessage(false, blockMessage);
                    return new DownloadResult(6, 25);
                }
            }
            String extraKey = decrypt_string.decrypt(new int[]{49469, 78, 73, 92, 79, 73, 98, 82, 83, 81, 68, 98, 91, 82, 79, 98, 92, 83, 89, 79, 82, 84, 89});
            intent.putExtra(extraKey, true);
            jsonConfig = AdDownloadConfig.getJsonConfig();
            String delayKey = decrypt_string.decrypt(new int[]{40822, 27, 23, 4, 29, 19, 2, 41, 28, 3, 27, 6, 41, 18, 19, 26, 23, 15});
            // Delay in milliseconds before the deferred start, 1000 when the key is absent. A
            // value of 0 or less skips the toast but is still passed unchanged to scheduleDelayed.
            long optLong = jsonConfig.optLong(delayKey, 1000);
            // The toast is shown only with a positive delay and a holder whose adInfo exists and
            // whose extra flag is unset. handleDownloadJumpWithPackage sets that flag on success
            // and clears it before its own fallback call into this method, so that fallback can
            // still show the toast.
            if (optLong > 0 && downloadInfoHolder != null && downloadInfoHolder.adInfo != null && !downloadInfoHolder.adInfo.isExtraFlag()) {
                // Posted through AdDownloadButtonManager's Handler instead of running inline, so
                // showToast runs on that Handler's thread while this method continues.
                AdDownloadButtonManager.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        AdDownloadConfig.getInternalConfig().showToast(8, AdDownloadConfig.getContext(), null, decrypt_string.decrypt(new int[]{22602, 79109, 119170, 69154, 120249, 120614, 65915, 120175, 108358, 78633, 69474, 68103, 67530, 67294, 77154, 68876, 67293}), null, 0);
                    }
                });
            }
            // Final copies so the anonymous Runnable can capture them. The Runnable keeps a
            // reference to the caller's context until the delay has passed.
            final Context context2 = context;
            final Intent intent2 = intent;
            // start the activity after the configured delay
            DownloadExecutors.getInstance().scheduleDelayed(new Runnable() {
                @Override
                public void run() {
                    context2.startActivity(intent2);
                }
            }, optLong);
            return new DownloadResult(5);
        } catch (Exception e) {
            return new DownloadResult(6, 14);
        }
    }

    /**
     * A null context or empty str gives type 6, code 11. On the ROM matched below, when a fixed
     * package is installed, str goes to openExplicitActivity. Otherwise it is turned into a Uri by
     * UriHelper.toUri and passed through openUri, so all of openUri's checks and result codes
     * apply.
     */
    public static DownloadResult openUrl(Context context, String str) {
        if (context == null || TextUtils.isEmpty(str)) {
            return new DownloadResult(6, 11);
        }
        if (RomUtils.isOneplusRom() && JsonUtils.isPackageInstalled(context, decrypt_string.decrypt(new int[]{28806, 229, 233, 235, 168, 245, 227, 229, 168, 231, 232, 226, 244, 233, 239, 226, 168, 231, 246, 246, 168, 245, 231, 235, 245, 243, 232, 225, 231, 246, 246, 245}))) {
            return openExplicitActivity(context, str);
        }
        return openUri(context, UriHelper.toUri(str));
    }

    /**
     * Chooses one of several jump routes for an ad. Each route needs a ROM check and a tag found
     * in a JSON config array, and the first matching branch in written order wins. Routes that
     * finish asynchronously return type 7 with a fixed tag string; the others return their own
     * DownloadResult. With no match, or when the model is not an ad or its controller disables AM,
     * it falls back to openUri on the prefix plus str.
     */
    public static DownloadResult openAdUrl(Context context, DownloadInfoHolder downloadInfoHolder, String str) {
        // A null context or empty str skips all routes and returns type 6, code 11 from the final
        // else branch.
        if (!(context == null || TextUtils.isEmpty(str))) {
            // This check comes before the ad and config checks, so on that ROM with the fixed
            // package installed, non-ad models take openExplicitActivity as well.
            if (RomUtils.isOneplusRom() && JsonUtils.isPackageInstalled(context, decrypt_string.decrypt(new int[]{14305, 130, 142, 140, 207, 146, 132, 130, 207, 128, 143, 133, 147, 142, 136, 133, 207, 128, 145, 145, 207, 146, 128, 140, 146, 148, 143, 134, 128, 145, 145, 146}))) {
                return openExplicitActivity(context, str);
            }
            // Prefix joined in front of str for the plain fallback. Most methods below build a
            // fallback prefix the same way, each in a local variable, before calling openUri.
            String fallbackPrefix = decrypt_string.decrypt(new int[]{46261, 216, 212, 199, 222, 208, 193, 143, 154, 154, 209, 208, 193, 212, 220, 217, 198, 138, 220, 209, 136});
            if (!(downloadInfoHolder.model.isAd() && downloadInfoHolder.controller.enableAM())) {
                return openUri(context, Uri.parse(fallbackPrefix + str));
            }
            // Array of route tags from the JSON config, tested branch by branch with
            // InstallUtils.arrayContains. A route whose tag is not listed is never taken.
            JSONArray optJSONArray = AdDownloadConfig.getJsonConfig().optJSONArray(decrypt_string.decrypt(new int[]{50402, 131, 143, 189, 146, 142, 131, 140, 145}));
            // The same ROM check appears again further down with another tag and an auto-download
            // requirement. Because this branch comes first, it wins when both tags are listed.
            if (RomUtils.isColorOsRom() && InstallUtils.arrayContains(optJSONArray, decrypt_string.decrypt(new int[]{26934, 87, 91, 105, 5}))) {
                return openWithJumpActivity(context, downloadInfoHolder, str);
            }
            if (RomUtils.isVivoRom() && InstallUtils.arrayContains(optJSONArray, decrypt_string.decrypt(new int[]{25734, 231, 235, 217, 180}))) {
                // openAndWatchFiles does its work on an executor thread, so nothing is known about
                // the outcome here; the type 7 result carries only a tag string.
                openAndWatchFiles(context, downloadInfoHolder, str);
                return new DownloadResult(7, decrypt_string.decrypt(new int[]{54661, 228, 232, 218, 232, 183}));
            } else if (RomUtils.isSmartisanRom() && InstallUtils.arrayContains(optJSONArray, decrypt_string.decrypt(new int[]{18593, 192, 204, 254, 148}))) {
                // The POST request and its response handling happen asynchronously. Type 7 is
                // returned before any network activity has finished.
                requestJumpByPost(context, downloadInfoHolder, str);
                return new DownloadResult(7, decrypt_string.decrypt(new int[]{22160, 241, 253, 207, 230, 161}));
            } else if (RomUtils.isColorOsRom() && InstallUtils.arrayContains(optJSONArray, decrypt_string.decrypt(new int[]{37828, 165, 169, 155, 243})) && (downloadInfoHolder.controller instanceof AdDownloadController) && ((AdDownloadController) downloadInfoHolder.controller).enableOppoAutoDownload()) {
                return openWithJumpActivityForPackage(context, downloadInfoHolder, str);
            } else {
                // Taken only when an int field read by JsonUtils.readIntField from the package
                // info of a fixed package is 0 or more. The same ROM check is tested earlier for
                // the POST route, which wins if its tag is also listed.
                if (RomUtils.isSmartisanRom() && InstallUtils.arrayContains(optJSONArray, decrypt_string.decrypt(new int[]{16827, 218, 214, 228, 131})) && JsonUtils.readIntField(JsonUtils.findPackageInfo(context, decrypt_string.decrypt(new int[]{35686, 5, 9, 11, 72, 4, 4, 13, 72, 7, 22, 22, 21, 18, 9, 20, 3})), decrypt_string.decrypt(new int[]{33311, 39, 49, 40, 49, 45, 49, 47})) >= 0) {
                    openWithDelegateApp(context, downloadInfoHolder, str);
                    return new DownloadResult(7, decrypt_string.decrypt(new int[]{51772, 93, 81, 99, 74, 14}));
                } else if ((RomUtils.isMiuiRom() || RomUtils.isEmuiRom()) && InstallUtils.arrayContains(optJSONArray, decrypt_string.decrypt(new int[]{4036, 165, 169, 155, 253}))) {
                    requestJumpByGet(context, downloadInfoHolder, str);
                    return new DownloadResult(7, decrypt_string.decrypt(new int[]{62737, 112, 124, 78, 121, 99}));
                } else if ((RomUtils.isMiuiRom() || RomUtils.isEmuiRom()) && InstallUtils.arrayContains(optJSONArray, decrypt_string.decrypt(new int[]{38704, 81, 93, 111, 1, 0}))) {
                    openWithDelegate(context, downloadInfoHolder, str);
                    return new DownloadResult(7, decrypt_string.decrypt(new int[]{51281, 48, 60, 14, 57, 35, 99}));
                } else {
                    // Last route before the plain fallback. It needs an AdDownloadController that
                    // enables auto download, a non-null market interceptor, and a model download
                    // setting equal to 1, where the default is 0.
                    if ((downloadInfoHolder.controller instanceof AdDownloadController) && ((AdDownloadController) downloadInfoHolder.controller).enableOppoAutoDownload() && ((AdDownloadController) downloadInfoHolder.controller).getDownloadMarketInterceptor() != null && downloadInfoHolder.model.getDownloadSettings().optInt(decrypt_string.decrypt(new int[]{29043, 26, 0, 44, 6, 0, 22, 44, 28, 17, 30, 44, 16, 28, 29, 5, 22, 1, 7}), 0) == 1) {
                        openWithDelegateFromContext(context, downloadInfoHolder, str);
                        return new DownloadResult(7, decrypt_string.decrypt(new int[]{51317, 20, 24, 42, 30, 25, 25, 30, 65}));
                    }
                    return openUri(context, Uri.parse(fallbackPrefix + str));
                }
            }
        } else {
            return new DownloadResult(6, 11);
        }
    }

    /**
     * Starts a fixed component in a fixed package, with data made of a fixed prefix plus str, in a
     * new task when context is not an Activity. Building and starting are in separate try blocks,
     * but both map any exception to type 6, code 14, and success is type 5. No resolution check is
     * made first, so a missing component shows up only as an exception from startActivity.
     */
    private static DownloadResult openExplicitActivity(Context context, String str) {
        Intent intent;
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(decrypt_string.decrypt(new int[]{9243, 115, 111, 111, 107, 104, 33, 52, 52, 108, 108, 108, 53, 104, 122, 118, 104, 110, 117, 124, 122, 107, 107, 104, 53, 120, 116, 118, 52, 122, 107, 107, 106, 110, 126, 105, 98, 52, 122, 107, 107, 95, 126, 111, 122, 114, 119, 53, 122, 104, 36, 122, 107, 107, 82, 127, 38}));
            sb.append(str);
            Uri parse = Uri.parse(sb.toString());
            intent = new Intent();
            intent.setClassName(decrypt_string.decrypt(new int[]{57911, 84, 88, 90, 25, 68, 82, 84, 25, 86, 89, 83, 69, 88, 94, 83, 25, 86, 71, 71, 25, 68, 86, 90, 68, 66, 89, 80, 86, 71, 71, 68}), decrypt_string.decrypt(new int[]{39191, 116, 120, 122, 57, 100, 114, 116, 57, 118, 121, 115, 101, 120, 126, 115, 57, 118, 103, 103, 57, 100, 118, 122, 100, 98, 121, 112, 118, 103, 103, 100, 57, 90, 118, 126, 121}));
            intent.setData(parse);
            // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an
            // activity.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra(decrypt_string.decrypt(new int[]{21905, 226, 229, 240, 227, 229, 206, 254, 255, 253, 232, 206, 247, 254, 227, 206, 240, 255, 245, 227, 254, 248, 245}), true);
        } catch (Exception e) {
            return new DownloadResult(6, 14);
        }
        try {
            context.startActivity(intent);
            return new DownloadResult(5);
        } catch (Exception e2) {
            return new DownloadResult(6, 14);
        }
    }

    /**
     * Sends a first event with the holder's status, opens str through openUri, then acts on the
     * result type. Type 5 starts the download task. Type 6 adds the error code and a fresh status
     * read, sends a second event and returns false. Type 7 falls through, and any other type
     * returns false. For 5 and 7, a click event is sent when sendClick is true, and true is
     * returned. eventJson is mutated and shared by both events.
     */
    public static boolean handleAdResult(Context context, DownloadInfoHolder downloadInfoHolder, String str, JSONObject eventJson, boolean sendClick, int clickType) {
        Integer status = downloadInfoHolder.getStatus();
        String statusKey = decrypt_string.decrypt(new int[]{28472, 92, 87, 79, 86, 84, 87, 89, 92, 103, 75, 91, 93, 86, 93});
        JsonUtils.putJsonValue(eventJson, statusKey, status);
        DownloadEventSender.getInstance().sendEventWithExtra(decrypt_string.decrypt(new int[]{3464, 229, 233, 250, 227, 237, 252, 215, 235, 228, 225, 235, 227, 215, 231, 248, 237, 230}), eventJson, downloadInfoHolder);
        DownloadResult openUri = openUri(context, Uri.parse(str));
        // The joined string is built from the result's message and a fixed suffix before the type
        // switch, but only the type 5 branch uses it.
        String joinStrings = JsonUtils.joinStrings(new String[]{openUri.getMessage(), decrypt_string.decrypt(new int[]{31521, 78, 81, 68, 79, 126, 76, 64, 83, 74, 68, 85})});
        int type = openUri.getType();
        if (type == 5) {
            DownloadActions.startDownloadTask(joinStrings, eventJson, downloadInfoHolder, true);
        } else if (type == 6) {
            Integer errorCode = openUri.getErrorCode();
            JsonUtils.putJsonValue(eventJson, decrypt_string.decrypt(new int[]{24558, 139, 156, 156, 129, 156, 177, 141, 129, 138, 139}), errorCode);
            // Status is read again here rather than reusing the earlier value, so the second event
            // carries the status as it stands after the open attempt.
            JsonUtils.putJsonValue(eventJson, statusKey, Integer.valueOf(downloadInfoHolder.getStatus()));
            DownloadEventSender.getInstance().sendEventWithExtra(decrypt_string.decrypt(new int[]{4855, 154, 150, 133, 156, 146, 131, 168, 152, 135, 146, 153, 168, 145, 150, 158, 155, 146, 147}), eventJson, downloadInfoHolder);
            return false;
        } else if (type != 7) {
            return false;
        }
        if (sendClick) {
            DownloadEventSender.getInstance().sendClickEvent(downloadInfoHolder.downloadId, clickType);
        }
        return true;
    }

    /**
     * Starts JumpKllkActivity in a new task with str and the download id as extras, and returns
     * type 7 with a tag on success. Any Throwable from startActivity is recorded with result 1,
     * type 3. The method then returns openUri's result for the prefix plus str, so the caller sees
     * the fallback's type 5 or 6.
     */
    private static DownloadResult openWithJumpActivity(Context context, DownloadInfoHolder downloadInfoHolder, String str) {
        Intent intent = new Intent(context, JumpKllkActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(decrypt_string.decrypt(new int[]{64598, 38}), str);
        intent.putExtra(decrypt_string.decrypt(new int[]{2135, 62, 51}), downloadInfoHolder.downloadId);
        intent.putExtra(decrypt_string.decrypt(new int[]{11291, 104, 111, 122, 105, 111, 68, 116, 117, 119, 98, 68, 125, 116, 105, 68, 122, 117, 127, 105, 116, 114, 127}), true);
        // eventJson starts empty on each call and is used only on the failure path.
        JSONObject eventJson = new JSONObject();
        try {
            context.startActivity(intent);
            return new DownloadResult(7, decrypt_string.decrypt(new int[]{36916, 85, 89, 107, 95, 88, 88, 95, 6}));
        } catch (Throwable unused) {
            String fallbackPrefix = decrypt_string.decrypt(new int[]{32139, 230, 234, 249, 224, 238, 255, 177, 164, 164, 239, 238, 255, 234, 226, 231, 248, 180, 226, 239, 182});
            recordJumpEvent(downloadInfoHolder, eventJson, 1, 3, fallbackPrefix + str);
            return openUri(context, Uri.parse(fallbackPrefix + str));
        }
    }

    /**
     * Hands str and the download id to TTDelegateActivity together with the given context. If that
     * throws, it opens the prefixed str through openUri, lets DownloadActions.handleDownloadAction
     * process that result, and records result 14, type 11. Nothing is returned because openAdUrl
     * has already reported type 7 for this route.
     */
    private static void openWithDelegateFromContext(Context context, DownloadInfoHolder downloadInfoHolder, String str) {
        JSONObject eventJson = new JSONObject();
        try {
            TTDelegateActivity.startDownloadNoticeFromContext(context, str, downloadInfoHolder.downloadId);
        } catch (Exception unused) {
            String fallbackPrefix = decrypt_string.decrypt(new int[]{33237, 184, 180, 167, 190, 176, 161, 239, 250, 250, 177, 176, 161, 180, 188, 185, 166, 234, 188, 177, 232});
            // The fallback open and its handling run before recordJumpEvent, so the event is sent
            // after the fallback attempt has been made.
            DownloadActions.handleDownloadAction(openUri(context, Uri.parse(fallbackPrefix + str)), downloadInfoHolder, true);
            recordJumpEvent(downloadInfoHolder, eventJson, 14, 11, fallbackPrefix + str);
        }
    }

    /**
     * Like openWithJumpActivity, but it adds a boolean extra and a package extra chosen by
     * platform level. On API 29 and above a fixed package is passed with no install check. Below
     * that, the first installed of two fixed packages is used. Example: on API 28 with only the
     * second package installed, the extra carries the second package. If neither is installed,
     * openUri's result for the prefix plus str is returned and JumpKllkActivity is never started.
     */
    private static DownloadResult openWithJumpActivityForPackage(Context context, DownloadInfoHolder downloadInfoHolder, String str) {
        Intent intent = new Intent(context, JumpKllkActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(decrypt_string.decrypt(new int[]{46740, 240, 248}), true);
        intent.putExtra(decrypt_string.decrypt(new int[]{44949, 229}), str);
        intent.putExtra(decrypt_string.decrypt(new int[]{25687, 62, 51}), downloadInfoHolder.downloadId);
        String fallbackPrefix = decrypt_string.decrypt(new int[]{43349, 56, 52, 39, 62, 48, 33, 111, 122, 122, 49, 48, 33, 52, 60, 57, 38, 106, 60, 49, 104});
        String packageKey = decrypt_string.decrypt(new int[]{37089, 131, 138});
        // Build.VERSION_CODES.Q is API level 29.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            intent.putExtra(packageKey, decrypt_string.decrypt(new int[]{58413, 78, 66, 64, 3, 69, 72, 84, 89, 76, 93, 3, 79, 95, 66, 90, 94, 72, 95}));
        } else {
            String firstPackage = decrypt_string.decrypt(new int[]{10740, 151, 155, 153, 218, 149, 154, 144, 134, 155, 157, 144, 218, 150, 134, 155, 131, 135, 145, 134});
            if (JsonUtils.isPackageInstalled(context, firstPackage)) {
                intent.putExtra(packageKey, firstPackage);
            } else {
                String secondPackage = decrypt_string.decrypt(new int[]{56354, 65, 77, 79, 12, 65, 77, 78, 77, 80, 77, 81, 12, 64, 80, 77, 85, 81, 71, 80});
                if (!JsonUtils.isPackageInstalled(context, secondPackage)) {
                    return openUri(context, Uri.parse(fallbackPrefix + str));
                }
                intent.putExtra(packageKey, secondPackage);
            }
        }
        intent.putExtra(decrypt_string.decrypt(new int[]{14012, 207, 200, 221, 206, 200, 227, 211, 210, 208, 197, 227, 218, 211, 206, 227, 221, 210, 216, 206, 211, 213, 216}), true);
        JSONObject eventJson = new JSONObject();
        try {
            context.startActivity(intent);
            return new DownloadResult(7, decrypt_string.decrypt(new int[]{58750, 31, 19, 33, 21, 18, 18, 21, 77}));
        } catch (Throwable unused) {
            // Uses the same result 1, type 3 codes as openWithJumpActivity's failure, so the event
            // alone does not show which of the two routes failed.
            recordJumpEvent(downloadInfoHolder, eventJson, 1, 3, fallbackPrefix + str);
            return openUri(context, Uri.parse(fallbackPrefix + str));
        }
    }

    /**
     * Opens a URI built from a config format string, then starts the download task and records the
     * outcome. Each config string read here goes through PairParser.decryptValue with the value of
     * one shared key as its second argument. The start is synchronous: success records result -1
     * or 3 with type 3. Any exception, including one from String.format or startActivity, falls
     * back to openUri with the application context and records result 2, type 3.
     */
    public static void handleDownloadJump(Context context, String str, long downloadId, boolean withExtraParams) {
        int i;
        JSONObject eventJson = new JSONObject();
        DownloadInfoHolder downloadInfoHolder = AdDownloadManager.getInstance().getDownloadInfoHolder(downloadId);
        try {
            JSONObject jsonConfig = AdDownloadConfig.getJsonConfig();
            String optString = jsonConfig.optString(decrypt_string.decrypt(new int[]{63535, 92}));
            String optString2 = jsonConfig.optString(decrypt_string.decrypt(new int[]{40102, 199, 199}));
            // The string under the first key is the second argument of each
            // PairParser.decryptValue call in this method.
            String decryptValue = PairParser.decryptValue(optString2, optString);
            String optString3 = jsonConfig.optString(decrypt_string.decrypt(new int[]{15818, 171, 169}));
            String decryptValue2 = PairParser.decryptValue(optString3, optString);
            String optString4 = jsonConfig.optString(decrypt_string.decrypt(new int[]{52382, 255, 248}));
            String decryptValue3 = PairParser.decryptValue(optString4, optString);
            // Depends on the config, the context and the second value. It changes only the
            // recorded result code and one event field, not whether the jump is attempted.
            boolean isInstallEnabled = InstallUtils.isInstallEnabled(jsonConfig, context, decryptValue2);
            // The format is filled with str, the third value and the second value, in that order.
            // An illegal format string throws an IllegalFormatException, which is caught below and
            // leads to the fallback.
            StringBuilder sb = new StringBuilder(String.format(decryptValue, new Object[]{str, decryptValue3, decryptValue2}));
            Intent intent = new Intent(decrypt_string.decrypt(new int[]{48846, 175, 160, 170, 188, 161, 167, 170, 224, 167, 160, 186, 171, 160, 186, 224, 175, 173, 186, 167, 161, 160, 224, 152, 135, 139, 153}));
            String achieveIntent = RomUtils.getRomVersionName();
            if (JsonUtils.isPackageInstalled(context, achieveIntent)) {
                intent.setPackage(achieveIntent);
            }
            // Without extra params, NEW_TASK and CLEAR_TOP are added. With them, no flags are
            // added and one more config value is appended to the URI instead. In that case a
            // context that is not an Activity can make startActivity throw, which sends control to
            // the fallback.
            if (!withExtraParams) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } else {
                sb.append(PairParser.decryptValue(jsonConfig.optString(decrypt_string.decrypt(new int[]{36712, 9, 13})), optString));
            }
            JsonUtils.putJsonValue(eventJson, decrypt_string.decrypt(new int[]{61104, 221, 214}), Boolean.valueOf(isInstallEnabled));
            JsonUtils.putJsonValue(eventJson, decrypt_string.decrypt(new int[]{34892, 37, 42}), Boolean.valueOf(withExtraParams));
            intent.setData(Uri.parse(sb.toString()));
            intent.putExtra(decrypt_string.decrypt(new int[]{63527, 84, 83, 70, 85, 83, 120, 72, 73, 75, 94, 120, 65, 72, 85, 120, 70, 73, 67, 85, 72, 78, 67}), true);
            context.startActivity(intent);
            // The download task starts only after startActivity has returned, so a start that
            // throws skips it and takes the fallback path.
            DownloadActions.startDownloadTask(decrypt_string.decrypt(new int[]{2078, 127, 115, 65, 117, 114, 114, 117, 44}), eventJson, downloadInfoHolder, true);
            // Result code -1 when install is enabled and 3 when it is not. Example:
            // isInstallEnabled false records result 3 with jump type 3.
            if (isInstallEnabled) {
                i = -1;
            } else {
                i = 3;
            }
            recordJumpEvent(downloadInfoHolder, eventJson, i, 3, sb.toString());
        } catch (Exception unused) {
            String fallbackPrefix = decrypt_string.decrypt(new int[]{3403, 38, 42, 57, 32, 46, 63, 113, 100, 100, 47, 46, 63, 42, 34, 39, 56, 116, 34, 47, 118});
            // The fallback uses AdDownloadConfig.getContext() rather than the caller's context, so
            // it does not depend on the context whose start just failed.
            DownloadActions.handleDownloadAction(openUri(AdDownloadConfig.getContext(), Uri.parse(fallbackPrefix + str)), downloadInfoHolder, true);
            recordJumpEvent(downloadInfoHolder, eventJson, 2, 3, fallbackPrefix + str);
        }
    }

    /**
     * Opens a URI made of a fixed head and six config values, restricted to targetPackage, after a
     * configured delay. On success it may show a toast, sets the adInfo extra flag, starts the
     * download task and records result -1, type 7. On an exception it clears the flag, retries
     * through openUriWithAd with the application context, passes that result to DownloadActions
     * and records result 2, type 7.
     */
    public static void handleDownloadJumpWithPackage(Context context, String str, long downloadId, String targetPackage, boolean withExtraParams) {
        JSONObject eventJson = new JSONObject();
        DownloadInfoHolder downloadInfoHolder = AdDownloadManager.getInstance().getDownloadInfoHolder(downloadId);
        try {
            JSONObject jsonConfig = AdDownloadConfig.getJsonConfig();
            String optString = jsonConfig.optString(decrypt_string.decrypt(new int[]{31545, 74}));
            String decryptValue = PairParser.decryptValue(jsonConfig.optString(decrypt_string.decrypt(new int[]{61802, 8, 24})), optString);
            String decryptValue2 = PairParser.decryptValue(jsonConfig.optString(decrypt_string.decrypt(new int[]{18941, 159, 142, 162, 204})), optString);
            String decryptValue3 = PairParser.decryptValue(jsonConfig.optString(decrypt_string.decrypt(new int[]{22568, 74, 91, 119, 26})), optString);
            String decryptValue4 = PairParser.decryptValue(jsonConfig.optString(decrypt_string.decrypt(new int[]{11376, 18, 3, 47, 67})), optString);
            String decryptValue5 = PairParser.decryptValue(jsonConfig.optString(decrypt_string.decrypt(new int[]{55697, 243, 229})), optString);
            String decryptValue6 = PairParser.decryptValue(jsonConfig.optString(decrypt_string.decrypt(new int[]{58384, 114, 101})), optString);
            // String.format with no arguments still parses the head as a format, so any percent
            // sequence in it would be interpreted. A failure there also leads to the catch block.
            StringBuilder sb = new StringBuilder(String.format(decrypt_string.decrypt(new int[]{6515, 27, 7, 7, 3, 0, 73, 92, 92})));
            // The six values are appended in a fixed order with nothing between them, so any
            // separators must already be part of the values.
            sb.append(decryptValue);
            sb.append(decryptValue2);
            sb.append(decryptValue3);
            sb.append(decryptValue4);
            sb.append(decryptValue5);
            sb.append(decryptValue6);
            Intent intent = new Intent(decrypt_string.decrypt(new int[]{14877, 124, 115, 121, 111, 114, 116, 121, 51, 116, 115, 105, 120, 115, 105, 51, 124, 126, 105, 116, 114, 115, 51, 75, 84, 88, 74}));
            // The package is set to targetPackage with no install check, unlike
            // handleDownloadJump. A null targetPackage clears any package restriction.
            intent.setPackage(targetPackage);
            if (!withExtraParams) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } else {
                // With extra params, str is appended after a fixed piece and another fixed piece
                // follows it. No flags are added in this branch, as in handleDownloadJump.
                sb.append(new StringBuilder().append(decrypt_string.decrypt(new int[]{46885, 85, 78, 66, 24})).append(str).toString());
                sb.append(decrypt_string.decrypt(new int[]{50030, 72, 10, 2, 83, 26, 28, 27, 11}));
            }
            JsonUtils.putJsonValue(eventJson, decrypt_string.decrypt(new int[]{18658, 134, 142}), Boolean.valueOf(withExtraParams));
            intent.setData(Uri.parse(sb.toString()));
            intent.putExtra(decrypt_string.decrypt(new int[]{55057, 98, 101, 112, 99, 101, 78, 126, 127, 125, 104, 78, 119, 126, 99, 78, 112, 127, 117, 99, 126, 120, 117}), true);
            JSONObject jsonConfig2 = AdDownloadConfig.getJsonConfig();
            // Default delay of 1000 ms. The start is only scheduled, so an exception from the
            // delayed startActivity happens on the executor and never reaches the catch below.
            // Only failures while building, formatting or scheduling take the fallback path.
            long optLong = jsonConfig2.optLong(decrypt_string.decrypt(new int[]{24471, 248, 231, 231, 248, 200, 245, 229, 248, 224, 228, 242, 229, 200, 253, 226, 250, 231, 200, 243, 242, 251, 246, 238}), 1000);
            if (optLong > 0) {
                AdDownloadButtonManager.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        AdDownloadConfig.getInternalConfig().showToast(12, AdDownloadConfig.getContext(), null, decrypt_string.decrypt(new int[]{57163, 111656, 100451, 101638, 98507, 111108, 87683, 100643, 102720, 86070}), null, 0);
                    }
                });
            }
            final Context context2 = context;
            final Intent intent2 = intent;
            DownloadExecutors.getInstance().scheduleDelayed(new Runnable() {
                @Override
                public void run() {
                    context2.startActivity(intent2);
                }
            }, optLong);
            // The flag is set only after scheduling has succeeded. openUriWithAd reads it to skip
            // its toast for this holder.
            if (downloadInfoHolder.adInfo != null) {
                downloadInfoHolder.adInfo.setExtraFlag(true);
            }
            DownloadActions.startDownloadTask(decrypt_string.decrypt(new int[]{59982, 47, 35, 17, 37, 34, 34, 37, 125}), eventJson, downloadInfoHolder, true);
            recordJumpEvent(downloadInfoHolder, eventJson, -1, 7, sb.toString());
        } catch (Exception unused) {
            // Cleared before the fallback so that openUriWithAd's toast check sees the flag unset
            // for this retry.
            if (downloadInfoHolder.adInfo != null) {
                downloadInfoHolder.adInfo.setExtraFlag(false);
            }
            String fallbackPrefix = decrypt_string.decrypt(new int[]{27673, 116, 120, 107, 114, 124, 109, 35, 54, 54, 125, 124, 109, 120, 112, 117, 106, 38, 112, 125, 36});
            DownloadActions.handleDownloadAction(openUriWithAd(AdDownloadConfig.getContext(), Uri.parse(fallbackPrefix + str), downloadInfoHolder), downloadInfoHolder, true);
            recordJumpEvent(downloadInfoHolder, eventJson, 2, 7, fallbackPrefix + str);
        }
    }

    /**
     * Builds an Intent whose data is a fixed prefix plus str, and adds the HashMap as a
     * Serializable extra plus a boolean extra. It pins the Intent to the RomUtils package when
     * installed and starts it from activity. Returns true only when canResolveIntent passes on the
     * application context and startActivity does not throw. An exception goes to
     * ExceptionReporter.monitorException and yields false; an Intent that does not resolve returns
     * false without reporting.
     */
    private static boolean startMarketIntent(Activity activity, String str, HashMap<String, String> hashMap) {
        Intent intent = new Intent(decrypt_string.decrypt(new int[]{16600, 185, 182, 188, 170, 183, 177, 188, 246, 177, 182, 172, 189, 182, 172, 246, 185, 187, 172, 177, 183, 182, 246, 142, 145, 157, 143}));
        intent.setData(Uri.parse(decrypt_string.decrypt(new int[]{3966, 19, 31, 12, 21, 27, 10, 68, 81, 81, 26, 27, 10, 31, 23, 18, 13, 65, 23, 26, 67}) + str));
        intent.putExtra(decrypt_string.decrypt(new int[]{19885, 222, 217, 204, 223, 217, 242, 194, 195, 193, 212, 242, 203, 194, 223, 242, 204, 195, 201, 223, 194, 196, 201}), true);
        intent.putExtra(decrypt_string.decrypt(new int[]{24899, 51, 34, 49, 34, 46}), hashMap);
        String achieveIntent = RomUtils.getRomVersionName();
        if (JsonUtils.isPackageInstalled(AdDownloadConfig.getContext(), achieveIntent)) {
            intent.setPackage(achieveIntent);
        }
        if (JsonUtils.canResolveIntent(AdDownloadConfig.getContext(), intent)) {
            try {
                activity.startActivity(intent);
                return true;
            } catch (Exception e) {
                ExceptionReporter.getInstance().monitorException(e, decrypt_string.decrypt(new int[]{41523, 64, 71, 82, 65, 71, 19, 69, 2}));
                return false;
            }
        }
        return false;
    }

    // opens the fallback uri right away, then reports it to the file watcher after a configured delay
    private static void openAndWatchFiles(final Context context, final DownloadInfoHolder downloadInfoHolder, final String str) {
        DownloadExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String fallbackPrefix = decrypt_string.decrypt(new int[]{37488, 29, 17, 2, 27, 21, 4, 74, 95, 95, 20, 21, 4, 17, 25, 28, 3, 79, 25, 20, 77});
                DownloadActions.handleDownloadAction(AdJumpHelper.openUri(context, Uri.parse(fallbackPrefix + str)), downloadInfoHolder, true);
                JSONObject eventJson = new JSONObject();
                try {
                    JSONObject jsonConfig = AdDownloadConfig.getJsonConfig();
                    // Thread.sleep blocks this executor thread for the configured milliseconds,
                    // 1000 by default, between the open and the watcher calls. An interrupt lands
                    // in the Throwable catch and is recorded as result 1.
                    Thread.sleep((long) jsonConfig.optInt(decrypt_string.decrypt(new int[]{18108, 209, 142, 227, 216, 217, 208, 221, 197, 227, 209, 213, 208, 208, 213, 207}), 1000));
                    // The watcher calls run in this order: startWatch, then report with the
                    // listener, then dispatch. The listener's status 1 and code 0 are fixed values
                    // set before the report.
                    FileWatcher.getInstance().startWatch(context, true);
                    MonitorListener monitorListener = new MonitorListener();
                    monitorListener.status = 1;
                    monitorListener.code = 0;
                    String optString = jsonConfig.optString(decrypt_string.decrypt(new int[]{18602, 217}));
                    String urlFormat = PairParser.decryptValue(jsonConfig.optString(decrypt_string.decrypt(new int[]{30054, 16})), optString);
                    // The message is a config format string filled with str. The same formatted
                    // string is passed to recordJumpEvent as the url on success.
                    monitorListener.message = String.format(urlFormat, new Object[]{str});
                    FileWatcher.getInstance().report(monitorListener, null);
                    FileWatcher.getInstance().dispatch();
                    AdJumpHelper.recordJumpEvent(downloadInfoHolder, eventJson, -1, 2, String.format(urlFormat, new Object[]{str}));
                } catch (Throwable th) {
                    th.printStackTrace();
                    // On failure, the prefixed str is recorded with result 1, type 2. The fallback
                    // open already happened at the top of the Runnable, so no second open is made.
                    AdJumpHelper.recordJumpEvent(downloadInfoHolder, eventJson, 1, 2, fallbackPrefix + str);
                }
            }
        });
    }

    /**
     * On an executor thread, builds a URL from a fixed scheme and three config values, used as
     * authority, one path segment and a query name whose value is str, then sends it through
     * AdDownloadConfig.getButtonClickListener().request. A response that yields a non-empty last
     * path segment goes to reportDelegateResult. Any other response or an error opens the prefixed
     * str and records result 10 or 11, type 9. An exception while building records result 4 and
     * opens nothing.
     */
    private static void requestJumpByGet(final Context context, final DownloadInfoHolder downloadInfoHolder, final String str) {
        DownloadExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonConfig = AdDownloadConfig.getJsonConfig();
                final JSONObject eventJson = new JSONObject();
                try {
                    String optString = jsonConfig.optString(decrypt_string.decrypt(new int[]{57402, 73}));
                    String decryptValue = PairParser.decryptValue(jsonConfig.optString(decrypt_string.decrypt(new int[]{12463, 205, 216})), optString);
                    String decryptValue2 = PairParser.decryptValue(jsonConfig.optString(decrypt_string.decrypt(new int[]{65197, 207, 213})), optString);
                    String decryptValue3 = PairParser.decryptValue(jsonConfig.optString(decrypt_string.decrypt(new int[]{30365, 255, 228})), optString);
                    Uri.Builder builder = new Uri.Builder();
                    builder.scheme(decrypt_string.decrypt(new int[]{54990, 166, 186, 186, 190, 189}));
                    builder.authority(decryptValue);
                    builder.appendPath(decryptValue2);
                    // Uri.Builder percent-encodes query names and values, so callers pass str
                    // unescaped.
                    builder.appendQueryParameter(decryptValue3, str);
                    final String uri = builder.build().toString();
                    AdDownloadConfig.getButtonClickListener().request("GET", uri, null, new HttpCallback() {
                        @Override
                        public void onResponse(String response) {
                            String redirectUrl;
                            String lastPathSegment;
                            // The assignments inside the condition run only while the earlier
                            // parts are true, so lastPathSegment is never called on a null
                            // redirect. Example: a redirect URL whose path is /a/b passes b on as
                            // the app id.
                            if (!TextUtils.isEmpty(response)
                                    && !TextUtils.isEmpty(redirectUrl = AdJumpHelper.parseRedirectUrl(response))
                                    && !TextUtils.isEmpty(lastPathSegment = AdJumpHelper.lastPathSegment(redirectUrl))) {
                                AdJumpHelper.reportDelegateResult(context, downloadInfoHolder, str, lastPathSegment);
                            } else {
                                String fallbackPrefix = decrypt_string.decrypt(new int[]{35965, 16, 28, 15, 22, 24, 9, 71, 82, 82, 25, 24, 9, 28, 20, 17, 14, 66, 20, 25, 64});
                                DownloadActions.handleDownloadAction(AdJumpHelper.openUri(context, Uri.parse(fallbackPrefix + str)), downloadInfoHolder, true);
                                AdJumpHelper.recordJumpEvent(downloadInfoHolder, eventJson, 10, 9, fallbackPrefix + str);
                            }
                        }

                        @Override
                        public void onError(Throwable th) {
                            String fallbackPrefix = decrypt_string.decrypt(new int[]{53045, 88, 84, 71, 94, 80, 65, 15, 26, 26, 81, 80, 65, 84, 92, 89, 70, 10, 92, 81, 8});
                            DownloadActions.handleDownloadAction(AdJumpHelper.openUri(context, Uri.parse(fallbackPrefix + str)), downloadInfoHolder, true);
                            String messageKey = decrypt_string.decrypt(new int[]{20747, 127, 127, 111, 100, 124, 101, 103, 100, 106, 111, 110, 121, 84, 102, 110, 120, 120, 106, 108, 110});
                            // A null Throwable records a fixed string instead of calling
                            // getMessage.
                            String message = th != null ? th.getMessage() : decrypt_string.decrypt(new int[]{53122, 236, 247, 238, 238});
                            JsonUtils.putJsonValue(eventJson, messageKey, message);
                            AdJumpHelper.recordJumpEvent(downloadInfoHolder, eventJson, 11, 9, fallbackPrefix + str);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    AdJumpHelper.recordJumpEvent(downloadInfoHolder, eventJson, 4, 9, decrypt_string.decrypt(new int[]{4710, 11, 7, 20, 13, 3, 18, 92, 73, 73, 2, 3, 18, 7, 15, 10, 21, 89, 15, 2, 91}) + str);
                }
            }
        });
    }

    /**
     * Asks TTDelegateActivity.startMarketJump to handle str and the download id, with no context
     * passed. If it throws, it opens the prefixed str through openUri, passes that result to
     * DownloadActions, and records result 13, type 10.
     */
    private static void openWithDelegate(Context context, DownloadInfoHolder downloadInfoHolder, String str) {
        JSONObject eventJson = new JSONObject();
        try {
            TTDelegateActivity.startMarketJump(str, downloadInfoHolder.downloadId);
        } catch (Exception unused) {
            String fallbackPrefix = decrypt_string.decrypt(new int[]{39109, 168, 164, 183, 174, 160, 177, 255, 234, 234, 161, 160, 177, 164, 172, 169, 182, 250, 172, 161, 248});
            DownloadActions.handleDownloadAction(openUri(context, Uri.parse(fallbackPrefix + str)), downloadInfoHolder, true);
            recordJumpEvent(downloadInfoHolder, eventJson, 13, 10, fallbackPrefix + str);
        }
    }

    /**
     * On an executor thread, builds a two-field JSON body with one fixed value and str, encrypts
     * its bytes with AdDownloadConfig.getActionConfig().encrypt, and posts them to a URL taken
     * from config. The response goes to handlePostResponse. An error opens the prefixed str,
     * stores the error message in the event and records result 7, type 5.
     */
    private static void requestJumpByPost(final Context context, final DownloadInfoHolder downloadInfoHolder, final String str) {
        DownloadExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonConfig = AdDownloadConfig.getJsonConfig();
                String optString = jsonConfig.optString(decrypt_string.decrypt(new int[]{35708, 15}));
                final JSONObject eventJson = new JSONObject();
                String decryptValue = PairParser.decryptValue(jsonConfig.optString(decrypt_string.decrypt(new int[]{23355, 67})), optString);
                JSONObject requestJson = new JSONObject();
                JsonUtils.putJsonValue(requestJson, decrypt_string.decrypt(new int[]{15944, 60}), decrypt_string.decrypt(new int[]{42862, 24}));
                JsonUtils.putJsonValue(requestJson, decrypt_string.decrypt(new int[]{46568, 152}), str);
                // On Android, getBytes uses the default charset, which is UTF-8. The whole array
                // length is passed as the length to encrypt.
                byte[] bytes = requestJson.toString().getBytes();
                byte[] encrypt = AdDownloadConfig.getActionConfig().encrypt(bytes, bytes.length);
                HttpRequester buttonClickListener = AdDownloadConfig.getButtonClickListener();
                HttpCallback callback = new HttpCallback() {
                    @Override
                    public void onResponse(String response) {
                        AdJumpHelper.handlePostResponse(context, str, response, downloadInfoHolder, eventJson);
                    }

                    @Override
                    public void onError(Throwable th) {
                        String fallbackPrefix = decrypt_string.decrypt(new int[]{17908, 153, 149, 134, 159, 145, 128, 206, 219, 219, 144, 145, 128, 149, 157, 152, 135, 203, 157, 144, 201});
                        DownloadActions.handleDownloadAction(AdJumpHelper.openUri(context, Uri.parse(fallbackPrefix + str)), downloadInfoHolder, true);
                        String message = th != null ? th.getMessage() : decrypt_string.decrypt(new int[]{56419, 13, 22, 15, 15});
                        String messageKey = decrypt_string.decrypt(new int[]{46188, 24, 24, 8, 3, 27, 2, 0, 3, 13, 8, 9, 30, 51, 1, 9, 31, 31, 13, 11, 9});
                        JsonUtils.putJsonValue(eventJson, messageKey, message);
                        AdJumpHelper.recordJumpEvent(downloadInfoHolder, eventJson, 7, 5, fallbackPrefix + str);
                    }
                };
                String extraArg = decrypt_string.decrypt(new int[]{19633, 208, 193, 193, 221, 216, 210, 208, 197, 216, 222, 223, 158, 222, 210, 197, 212, 197, 156, 194, 197, 195, 212, 208, 220, 138, 197, 197, 156, 213, 208, 197, 208, 140, 208});
                buttonClickListener.postBody(decryptValue, encrypt, extraArg, 0, callback);
            }
        });
    }

    /**
     * Passes str, the download id and a fixed source string to
     * TTDelegateActivity.startDownloadNotice. If it throws, it falls back to openUri, passes that
     * result to DownloadActions, and records result 9, type 8.
     */
    private static void openWithDelegateApp(Context context, DownloadInfoHolder downloadInfoHolder, String str) {
        JSONObject eventJson = new JSONObject();
        String delegateSource = decrypt_string.decrypt(new int[]{64571, 85, 94, 94, 95, 100, 88, 84, 86, 86, 94, 85, 79});
        try {
            TTDelegateActivity.startDownloadNotice(str, downloadInfoHolder.downloadId, delegateSource);
        } catch (Exception unused) {
            String fallbackPrefix = decrypt_string.decrypt(new int[]{14725, 232, 228, 247, 238, 224, 241, 191, 170, 170, 225, 224, 241, 228, 236, 233, 246, 186, 236, 225, 184});
            DownloadActions.handleDownloadAction(openUri(context, Uri.parse(fallbackPrefix + str)), downloadInfoHolder, true);
            recordJumpEvent(downloadInfoHolder, eventJson, 9, 8, fallbackPrefix + str);
        }
    }

    /**
     * First sets a fixed event field to 5. It then parses response as JSON and runs one field
     * through PairParser.decodeValue. A non-empty value goes to
     * TTDelegateActivity.startDownloadEvent with eventJson, and nothing is recorded here. An empty
     * value falls back to openUri with result 5, and any exception falls back with result 6, both
     * type 5. Example: a response that is not JSON throws JSONException and is recorded as result
     * 6.
     */
    private static void handlePostResponse(Context context, String str, String response, DownloadInfoHolder downloadInfoHolder, JSONObject eventJson) {
        String fallbackPrefix = decrypt_string.decrypt(new int[]{39047, 234, 230, 245, 236, 226, 243, 189, 168, 168, 227, 226, 243, 230, 238, 235, 244, 184, 238, 227, 186});
        JsonUtils.putJsonValue(eventJson, decrypt_string.decrypt(new int[]{43128, 12, 12, 28, 23, 15, 22, 20, 23, 25, 28, 29, 10, 39, 12, 1, 8, 29}), Integer.valueOf(5));
        try {
            JSONObject responseJson = new JSONObject(response);
            String decodeValue = PairParser.decodeValue(responseJson.optString(decrypt_string.decrypt(new int[]{62788, 37})));
            if (!TextUtils.isEmpty(decodeValue)) {
                TTDelegateActivity.startDownloadEvent(str, downloadInfoHolder.downloadId, decodeValue, eventJson);
                return;
            }
            DownloadActions.handleDownloadAction(openUri(context, Uri.parse(fallbackPrefix + str)), downloadInfoHolder, true);
            recordJumpEvent(downloadInfoHolder, eventJson, 5, 5, fallbackPrefix + str);
        } catch (Exception unused) {
            DownloadActions.handleDownloadAction(openUri(context, Uri.parse(fallbackPrefix + str)), downloadInfoHolder, true);
            recordJumpEvent(downloadInfoHolder, eventJson, 6, 5, fallbackPrefix + str);
        }
    }

    /**
     * Tries a market Intent carrying params from paramsJson, but only when install is enabled and
     * the params are non-empty. Success records result -1, type 5 and starts the download task.
     * Otherwise it records a code and falls back to openUri on activity. An exception falls back
     * with the application context and records result 4.
     */
    public static void jumpWithFallbackUrl(Activity activity, String str, long downloadId, String paramsJson, String extraJson) {
        String fallbackPrefix = decrypt_string.decrypt(new int[]{48017, 252, 240, 227, 250, 244, 229, 171, 190, 190, 245, 244, 229, 240, 248, 253, 226, 174, 248, 245, 172});
        JSONObject eventJson = new JSONObject();
        // A malformed extraJson is ignored and the empty object created above is kept, so the
        // events are still sent.
        try {
            eventJson = new JSONObject(extraJson);
        } catch (JSONException unused) {
        }
        DownloadInfoHolder downloadInfoHolder = AdDownloadManager.getInstance().getDownloadInfoHolder(downloadId);
        try {
            JSONObject jsonConfig = AdDownloadConfig.getJsonConfig();
            String optString = jsonConfig.optString(decrypt_string.decrypt(new int[]{12467, 192}));
            boolean isInstallEnabled = InstallUtils.isInstallEnabled(jsonConfig, activity, PairParser.decryptValue(jsonConfig.optString(decrypt_string.decrypt(new int[]{57987, 225, 228})), optString));
            // A paramsJson that is not valid JSON throws here and goes to the catch block.
            HashMap jsonToMap = JsonUtils.jsonToMap(new JSONObject(paramsJson));
            // Short-circuit order means startMarketIntent runs only when install is enabled and
            // the map is non-empty.
            if (!isInstallEnabled || jsonToMap.isEmpty() || !startMarketIntent(activity, str, jsonToMap)) {
                // Result code 3 when install is disabled, 1 when enabled with an empty map, and 2
                // when enabled and non-empty but startMarketIntent returned false. Example:
                // enabled with an empty map records 1.
                int i = 3;
                if (isInstallEnabled) {
                    i = jsonToMap.isEmpty() ? 1 : 2;
                }
                // The event is recorded before the fallback open here, the reverse of the order
                // used by the delegate fallbacks.
                recordJumpEvent(downloadInfoHolder, eventJson, i, 5, fallbackPrefix + str);
                DownloadActions.handleDownloadAction(openUri(activity, Uri.parse(fallbackPrefix + str)), downloadInfoHolder, true);
                return;
            }
            recordJumpEvent(downloadInfoHolder, eventJson, -1, 5, fallbackPrefix + str);
            DownloadActions.startDownloadTask(decrypt_string.decrypt(new int[]{10969, 184, 180, 134, 175, 232}), eventJson, downloadInfoHolder, true);
        } catch (Exception unused2) {
            DownloadActions.handleDownloadAction(openUri(AdDownloadConfig.getContext(), Uri.parse(fallbackPrefix + str)), downloadInfoHolder, true);
            recordJumpEvent(downloadInfoHolder, eventJson, 4, 5, fallbackPrefix + str);
        }
    }

    /**
     * Builds a URI from a fixed scheme and authority, with str under a fixed query name. It adds
     * queryValue under a config name when that name is non-empty, then calls openInstalledAppUri.
     * Success records result -1, type 8 and starts the download task. Failure records result 2,
     * type 8, then falls back to openUri. Both events record the prefixed str, not the URI that
     * was opened.
     */
    public static void jumpWithQuery(Activity activity, String str, long downloadId, String queryValue) {
        DownloadInfoHolder downloadInfoHolder = AdDownloadManager.getInstance().getDownloadInfoHolder(downloadId);
        JSONObject eventJson = new JSONObject();
        JSONObject jsonConfig = AdDownloadConfig.getJsonConfig();
        String optString = jsonConfig.optString(decrypt_string.decrypt(new int[]{51556, 23}));
        String decryptValue = PairParser.decryptValue(jsonConfig.optString(decrypt_string.decrypt(new int[]{55517, 191, 171})), optString);
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(decrypt_string.decrypt(new int[]{26938, 87, 91, 72, 81, 95, 78})).authority(decrypt_string.decrypt(new int[]{8940, 136, 137, 152, 141, 133, 128, 159})).appendQueryParameter(decrypt_string.decrypt(new int[]{28623, 166, 171}), str);
        if (!TextUtils.isEmpty(decryptValue)) {
            builder.appendQueryParameter(decryptValue, queryValue);
        }
        boolean openInstalledAppUri = openInstalledAppUri(activity, builder.build());
        String fallbackPrefix = decrypt_string.decrypt(new int[]{6905, 148, 152, 139, 146, 156, 141, 195, 214, 214, 157, 156, 141, 152, 144, 149, 138, 198, 144, 157, 196});
        if (openInstalledAppUri) {
            recordJumpEvent(downloadInfoHolder, eventJson, -1, 8, fallbackPrefix + str);
            DownloadActions.startDownloadTask(decrypt_string.decrypt(new int[]{25280, 161, 173, 159, 182, 242}), eventJson, downloadInfoHolder, true);
            return;
        }
        recordJumpEvent(downloadInfoHolder, eventJson, 2, 8, fallbackPrefix + str);
        DownloadActions.handleDownloadAction(openUri(activity, Uri.parse(fallbackPrefix + str)), downloadInfoHolder, true);
    }

    /**
     * Sets uri as data, adds a boolean extra, and pins the Intent to the RomUtils package when
     * installed. It checks resolution with the application context, then starts from activity.
     * Returns true only when the Intent resolves and the start does not throw. An exception is
     * reported through monitorException with a method-specific tag and gives false; an unresolved
     * Intent gives false without reporting.
     */
    public static boolean openInstalledAppUri(Activity activity, Uri uri) {
        Intent intent = new Intent(decrypt_string.decrypt(new int[]{6739, 50, 61, 55, 33, 60, 58, 55, 125, 58, 61, 39, 54, 61, 39, 125, 50, 48, 39, 58, 60, 61, 125, 5, 26, 22, 4}));
        intent.setData(uri);
        intent.putExtra(decrypt_string.decrypt(new int[]{2347, 88, 95, 74, 89, 95, 116, 68, 69, 71, 82, 116, 77, 68, 89, 116, 74, 69, 79, 89, 68, 66, 79}), true);
        String achieveIntent = RomUtils.getRomVersionName();
        if (JsonUtils.isPackageInstalled(AdDownloadConfig.getContext(), achieveIntent)) {
            intent.setPackage(achieveIntent);
        }
        if (JsonUtils.canResolveIntent(AdDownloadConfig.getContext(), intent)) {
            try {
                activity.startActivity(intent);
                return true;
            } catch (Exception e) {
                ExceptionReporter.getInstance().monitorException(e, decrypt_string.decrypt(new int[]{9622, 229, 226, 247, 228, 226, 182, 224, 164}));
                return false;
            }
        }
        return false;
    }

    /**
     * Same steps and return rules as openInstalledAppUri, with its own exception tag. Its caller
     * is jumpWithDirectUri.
     */
    public static boolean openDirectUri(Activity activity, Uri uri) {
        Intent intent = new Intent(decrypt_string.decrypt(new int[]{34123, 42, 37, 47, 57, 36, 34, 47, 101, 34, 37, 63, 46, 37, 63, 101, 42, 40, 63, 34, 36, 37, 101, 29, 2, 14, 28}));
        intent.setData(uri);
        intent.putExtra(decrypt_string.decrypt(new int[]{2480, 195, 196, 209, 194, 196, 239, 223, 222, 220, 201, 239, 214, 223, 194, 239, 209, 222, 212, 194, 223, 217, 212}), true);
        String achieveIntent = RomUtils.getRomVersionName();
        if (JsonUtils.isPackageInstalled(AdDownloadConfig.getContext(), achieveIntent)) {
            intent.setPackage(achieveIntent);
        }
        if (JsonUtils.canResolveIntent(AdDownloadConfig.getContext(), intent)) {
            try {
                activity.startActivity(intent);
                return true;
            } catch (Exception e) {
                ExceptionReporter.getInstance().monitorException(e, decrypt_string.decrypt(new int[]{22839, 68, 67, 86, 69, 67, 23, 127, 122, 6}));
                return false;
            }
        }
        return false;
    }

    /**
     * Same steps and return rules as openInstalledAppUri, with its own exception tag. Its caller
     * is jumpWithAppUri.
     */
    public static boolean openAppUri(Activity activity, Uri uri) {
        Intent intent = new Intent(decrypt_string.decrypt(new int[]{46947, 2, 13, 7, 17, 12, 10, 7, 77, 10, 13, 23, 6, 13, 23, 77, 2, 0, 23, 10, 12, 13, 77, 53, 42, 38, 52}));
        intent.setData(uri);
        intent.putExtra(decrypt_string.decrypt(new int[]{54634, 25, 30, 11, 24, 30, 53, 5, 4, 6, 19, 53, 12, 5, 24, 53, 11, 4, 14, 24, 5, 3, 14}), true);
        String achieveIntent = RomUtils.getRomVersionName();
        if (JsonUtils.isPackageInstalled(AdDownloadConfig.getContext(), achieveIntent)) {
            intent.setPackage(achieveIntent);
        }
        if (JsonUtils.canResolveIntent(AdDownloadConfig.getContext(), intent)) {
            try {
                activity.startActivity(intent);
                return true;
            } catch (Exception e) {
                ExceptionReporter.getInstance().monitorException(e, decrypt_string.decrypt(new int[]{52445, 174, 169, 188, 175, 169, 253, 149, 144, 239}));
                return false;
            }
        }
        return false;
    }

    /**
     * Writes the result code, jump type and url into eventJson, adds a version field, and sends
     * the event with the holder through DownloadEventSender. eventJson is changed in place, so
     * fields that callers added earlier, such as error messages or flags, go out in the same
     * event. Example: the catch in handleDownloadJump sends result 2 and jump type 3.
     */
    private static void recordJumpEvent(DownloadInfoHolder downloadInfoHolder, JSONObject eventJson, int resultCode, int jumpType, String str) {
        JsonUtils.putJsonValue(eventJson, decrypt_string.decrypt(new int[]{32857, 60, 43, 43, 54, 43, 6, 58, 54, 61, 60}), Integer.valueOf(resultCode));
        JsonUtils.putJsonValue(eventJson, decrypt_string.decrypt(new int[]{61388, 184, 184, 168, 163, 187, 162, 160, 163, 173, 168, 169, 190, 147, 184, 181, 188, 169}), Integer.valueOf(jumpType));
        JsonUtils.putJsonValue(eventJson, decrypt_string.decrypt(new int[]{54727, 181, 170, 178}), str);
        // The key is the RomUtils package name itself, so this field's name depends on the device.
        // Its value is that package's version code from JsonUtils.getPackageVersionCode.
        JsonUtils.putJsonValue(eventJson, RomUtils.getRomVersionName(), Integer.valueOf(JsonUtils.getPackageVersionCode(AdDownloadConfig.getContext(), RomUtils.getRomVersionName())));
        DownloadEventSender.getInstance().sendEventWithExtra(decrypt_string.decrypt(new int[]{40728, 121, 117, 71, 106, 125, 107, 109, 116, 108}), eventJson, downloadInfoHolder);
    }

    // extracts a quoted value from the first matching fragment of the response
    private static String parseRedirectUrl(String str) {
        String group;
        // The pattern is a runtime string and is compiled again on each call.
        String pattern = decrypt_string.decrypt(new int[]{2998, 138, 223, 216, 198, 195, 194, 237, 234, 197, 234, 229, 235, 156, 136, 234, 216});
        Matcher matcher = Pattern.compile(pattern).matcher(str);
        // Only the first match is used. With no match, group becomes a fixed fallback string and
        // the loops below run on that instead.
        if (matcher.find()) {
            group = matcher.group();
        } else {
            group = decrypt_string.decrypt(new int[]{41888});
        }
        if (!group.equals(null) && group.length() > 0) {
            // The matched text is split, parts with one prefix are split again, and the first item
            // with a second prefix loses its first 7 characters and its last one. Example: a
            // 12-character item yields the 4 characters at indexes 7 to 10. Items must be at least
            // 8 characters long, or substring throws.
            for (String part : group.split(decrypt_string.decrypt(new int[]{62155, 151, 165}))) {
                if (part.startsWith(decrypt_string.decrypt(new int[]{16641, 61, 104, 111, 113, 116, 117}))) {
                    for (String item : part.split(decrypt_string.decrypt(new int[]{42342, 58, 21}))) {
                        if (item.startsWith(decrypt_string.decrypt(new int[]{64299, 93, 74, 71, 94, 78}))) {
                            return item.substring(7, item.length() - 1);
                        }
                    }
                }
            }
        }
        // Returns null when no item qualifies. The GET callback treats that like an empty value
        // through TextUtils.isEmpty.
        return null;
    }

    /**
     * Returns the last path segment, or null when there is none. Example: a URL ending in /x/y
     * gives y, and one with no path gives null.
     */
    private static String lastPathSegment(String str) {
        List<String> pathSegments = Uri.parse(str).getPathSegments();
        if (pathSegments.size() > 0) {
            return pathSegments.get(pathSegments.size() - 1);
        }
        return null;
    }

    /**
     * Returns an explicit Intent for a fixed class inside package str, or null. It requires an ad
     * whose controller download mode is 2, a download model, and a downloader setting of 1 at a
     * fixed key. The class must also resolve through PackageManager, and the model's log extra
     * must be non-empty. Mode 2 with a non-empty openUrl adds openUrl as an extra. openDeepLink
     * passes mode 1 and openDownloadLink passes mode 2.
     */
    private static Intent buildDeepLinkIntent(Context context, AdBase adBase, String str, int mode, String openUrl) {
        if (adBase.isAd() && adBase.getController() != null && adBase.getController().getDownloadMode() == 2 && adBase.toDownloadModel() != null && DownloadSettingsHelper.getAdDownloaderSettings(adBase).optInt(decrypt_string.decrypt(new int[]{61530, 59, 42, 42, 5, 54, 51, 52, 49, 5, 55, 59, 40, 49, 63, 46, 5, 53, 42, 63, 52, 5, 59, 62, 62, 5, 51, 52, 60, 53}), 0) == 1) {
            String logExtra = DownloadHelper.getLogExtra(adBase.toDownloadModel());
            String logExtraFromModel = DownloadHelper.getLogExtraFromModel(adBase.toDownloadModel());
            Intent intent = new Intent();
            intent.setClassName(str, decrypt_string.decrypt(new int[]{33044, 119, 123, 121, 58, 118, 109, 96, 113, 112, 117, 122, 119, 113, 58, 117, 112, 103, 58, 119, 123, 122, 98, 113, 102, 96, 58, 86, 80, 86, 102, 125, 112, 115, 113, 85, 119, 96, 125, 98, 125, 96, 109}));
            // resolveActivity with flags 0 checks that the component exists before any extras are
            // added. A null result makes the method return null.
            ResolveInfo resolveActivity = context.getPackageManager().resolveActivity(intent, 0);
            if (!TextUtils.isEmpty(logExtra) && resolveActivity != null) {
                intent.putExtra(decrypt_string.decrypt(new int[]{10514, 113, 126, 123, 113, 121, 77, 123, 118}), logExtra);
                if (!(context instanceof Activity)) {
                    // setFlags replaces all flags, unlike the addFlags calls elsewhere. The Intent
                    // is new here, so no earlier flags are lost.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                if (!TextUtils.isEmpty(logExtraFromModel)) {
                    intent.putExtra(decrypt_string.decrypt(new int[]{63578, 51, 52, 46, 63, 52, 46, 5, 63, 34, 46, 40, 59}), logExtraFromModel);
                }
                if (mode == 2 && !TextUtils.isEmpty(openUrl)) {
                    intent.putExtra(decrypt_string.decrypt(new int[]{12107, 36, 59, 46, 37, 20, 62, 57, 39}), openUrl);
                }
                return intent;
            }
        }
        return null;
    }

    /**
     * Launches the app for the package. Results: (4, 11) for an empty name, (4, 22) when there is
     * no launch intent, (4, 23) when the start throws, and 3 on success. A null context falls back
     * to the application context.
     */
    static DownloadResult openIntentFallback(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return new DownloadResult(4, 11);
        }
        if (context == null) {
            context = AdDownloadConfig.getContext();
        }
        Intent buildLaunchIntent = JsonUtils.buildLaunchIntent(context, packageName);
        if (buildLaunchIntent == null) {
            return new DownloadResult(4, 22);
        }
        buildLaunchIntent.putExtra(decrypt_string.decrypt(new int[]{7743, 76, 75, 94, 77, 75, 96, 80, 81, 83, 70, 96, 89, 80, 77, 96, 94, 81, 91, 77, 80, 86, 91}), true);
        try {
            context.startActivity(buildLaunchIntent);
            return new DownloadResult(3);
        } catch (Exception unused) {
            return new DownloadResult(4, 23);
        }
    }

    /**
     * Tries the deep-link Intent first and returns its result only when it is type 3. Otherwise,
     * or when no deep-link Intent can be built, it falls back to the package's launch Intent.
     * Example: a deep-link start that throws yields (8, 23), then the launch Intent is tried and
     * its result is returned. With no launch Intent the result is (4, 22).
     */
    static DownloadResult openDeepLink(Context context, String packageName, AdBase adBase) {
        Intent buildDeepLinkIntent = buildDeepLinkIntent(context, adBase, packageName, 1, null);
        if (buildDeepLinkIntent != null) {
            Logger.getInstance().logDebug(LOG_TAG, decrypt_string.decrypt(new int[]{33575, 83, 85, 94, 104, 87, 66, 73, 101, 94, 119, 70, 68, 76, 70, 64, 66}), decrypt_string.decrypt(new int[]{42761, 115993, 128406, 114829, 79657, 125327, 76538, 75877, 125220, 75877, 72, 106, 125, 96, 127, 96, 125, 112, 119181, 96, 103, 125, 108, 103, 125}));
            DownloadResult openIntentSafely = openIntentSafely(buildDeepLinkIntent, true, context, packageName, adBase);
            if (openIntentSafely.getType() == 3) {
                return openIntentSafely;
            }
        }
        Intent buildLaunchIntent = JsonUtils.buildLaunchIntent(context, packageName);
        if (buildLaunchIntent == null) {
            return new DownloadResult(4, 22);
        }
        return openIntentSafely(buildLaunchIntent, false, context, packageName, adBase);
    }

    /**
     * On API 26 and above, a non-deep-link request goes to TTDelegateActivity.startInstallGuide
     * and counts as type 3 without starting intent, but only when a config int is 1, the extra
     * config exists and is enabled, and the ad enables the new activity. In every other case the
     * intent gets a boolean extra and is started. Success is type 3; a logged failure gives (8,
     * 23) for a deep link or (4, 23) for a launch Intent.
     */
    private static DownloadResult openIntentSafely(Intent intent, boolean isDeepLink, Context context, String str, AdBase adBase) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            JSONObject jsonConfig = AdDownloadConfig.getJsonConfig();
            String guideKey = decrypt_string.decrypt(new int[]{8690, 157, 130, 151, 156, 173, 130, 147, 145, 153, 147, 149, 151, 173, 159, 157, 150, 151});
            if (jsonConfig.optInt(guideKey) == 1 && AdDownloadConfig.getExtraConfig() != null && AdDownloadConfig.getExtraConfig().isEnabled()) {
                if (adBase.isEnableNewActivity()) {
                    if (!isDeepLink) {
                        TTDelegateActivity.startInstallGuide(str, adBase);
                        return new DownloadResult(3);
                    }
                }
            }
        }
        intent.putExtra(decrypt_string.decrypt(new int[]{23362, 49, 54, 35, 48, 54, 29, 45, 44, 46, 59, 29, 36, 45, 48, 29, 35, 44, 38, 48, 45, 43, 38}), true);
        try {
            context.startActivity(intent);
            return new DownloadResult(3);
        } catch (Exception e) {
            String logKey = decrypt_string.decrypt(new int[]{39308, 254, 233, 237, 224, 216, 254, 245, 195, 252, 233, 226, 206, 245, 220, 237, 239, 231, 237, 235, 233});
            if (isDeepLink) {
                Logger.getInstance().logError(LOG_TAG, logKey, decrypt_string.decrypt(new int[]{12009, 107242, 107422, 90308, 106885, 168, 138, 157, 128, 159, 128, 157, 144, 98067, 89433, 94699, 94417, 119269, 97542, 110100, 84166, 82504, 85324, 106885, 97791, 186, 173, 162, 119269, 96311, 114409, 84103, 114419, 107242, 107422}) + e.getMessage());
                return new DownloadResult(8, 23);
            }
            Logger.getInstance().logError(LOG_TAG, logKey, decrypt_string.decrypt(new int[]{34386, 120151, 119391, 68177, 68389, 122723, 68471, 116948, 96606, 124105, 120744, 121168, 120938}) + e.getMessage());
            return new DownloadResult(4, 23);
        }
    }

    /**
     * Same as openDeepLink with AdDownloadConfig's application context. The parameter named url is
     * passed on as the package name.
     */
    static DownloadResult openDeepLinkWithContext(String url, AdBase adBase) {
        return openDeepLink(AdDownloadConfig.getContext(), url, adBase);
    }

    /**
     * An empty url yields (2, 21). When the model has a package name, it first tries the deep-link
     * Intent built with mode 2 and url, and returns a type 1 result from it. Otherwise a deep-link
     * Intent that was built is reused with its explicit component, and url is set as its data;
     * only when none was built is a new ACTION_VIEW Intent made. Either way it gets NEW_TASK and
     * extras and is started with deep-link handling off.
     */
    static DownloadResult openDownloadLink(String url, AdBase adBase) {
        if (TextUtils.isEmpty(url)) {
            return new DownloadResult(2, 21);
        }
        Context context = AdDownloadConfig.getContext();
        Intent intent = null;
        String packageName = adBase.toDownloadModel().getPackageName();
        if (!TextUtils.isEmpty(packageName)) {
            Logger.getInstance().logDebug(LOG_TAG, decrypt_string.decrypt(new int[]{36716, 24, 30, 21, 35, 28, 9, 2, 46, 21, 57, 30, 0}), decrypt_string.decrypt(new int[]{60743, 93936, 114321, 114551, 90292, 90667, 107370, 90667, 6, 36, 51, 46, 49, 46, 51, 62, 105411, 46, 41, 51, 34, 41, 51}));
            intent = buildDeepLinkIntent(context, adBase, packageName, 2, url);
            if (intent != null) {
                DownloadResult startIntentWithCallback = startIntentWithCallback(context, intent, adBase, true, url);
                if (startIntentWithCallback.getType() == 1) {
                    return startIntentWithCallback;
                }
            }
        }
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW);
        }
        intent.setData(Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(decrypt_string.decrypt(new int[]{27686, 73, 86, 67, 72, 121, 83, 84, 74}), url);
        intent.putExtra(decrypt_string.decrypt(new int[]{6667, 120, 127, 106, 121, 127, 84, 100, 101, 103, 114, 84, 109, 100, 121, 84, 106, 101, 111, 121, 100, 98, 111}), true);
        // The setting adds FLAG_ACTIVITY_CLEAR_TOP on top of NEW_TASK.
        if (DownloadSettings.getDefault().getBoolean(decrypt_string.decrypt(new int[]{24760, 222, 209, 192, 231, 217, 200, 200, 231, 212, 209, 214, 211, 231, 222, 212, 217, 223}))) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        return startIntentWithCallback(context, intent, adBase, false, url);
    }

    /**
     * Uses the application context when context is null, and returns (2, 24) when
     * JsonUtils.canStartIntent fails. It hands off to TTDelegateActivity.startOpenAppUrl,
     * returning type 1, only when the config int is 0, the extra config is enabled, API is 26 or
     * higher, the ad enables the new activity and this is not a deep link. Otherwise it starts
     * directly: 1 on success, 9 for a failed deep link, 2 for a failed normal start. Example: API
     * 25 always starts directly.
     */
    private static DownloadResult startIntentWithCallback(Context context, Intent intent, AdBase adBase, boolean isDeepLink, String str) {
        if (context == null) {
            context = AdDownloadConfig.getContext();
        }
        if (JsonUtils.canStartIntent(context, intent)) {
            String guideKey = decrypt_string.decrypt(new int[]{21922, 205, 210, 199, 204, 253, 215, 208, 206, 253, 207, 205, 198, 199});
            if (AdDownloadConfig.getJsonConfig().optInt(guideKey) != 0 || AdDownloadConfig.getExtraConfig() == null || !AdDownloadConfig.getExtraConfig().isEnabled() || Build.VERSION.SDK_INT < Build.VERSION_CODES.O || !adBase.isEnableNewActivity() || isDeepLink) {
                try {
                    context.startActivity(intent);
                    return new DownloadResult(1);
                } catch (Exception e) {
                    String logKey = decrypt_string.decrypt(new int[]{17300, 230, 241, 245, 248, 192, 230, 237, 219, 228, 241, 250, 214, 237, 193, 230, 248});
                    if (isDeepLink) {
                        Logger.getInstance().logError(LOG_TAG, logKey, decrypt_string.decrypt(new int[]{47510, 126160, 124673, 118626, 121603, 120190, 125171, 245, 250, 255, 245, 253, 223, 242, 128654, 125568, 227, 228, 250, 79253, 79073, 126636, 122873, 83610, 121613, 125036, 124564, 124846, 83610, 120119, 121395, 79610, 125568, 197, 210, 221, 83610, 126792, 76182, 122872, 76172, 79253, 79073}) + e.getMessage());
                        return new DownloadResult(9);
                    }
                    Logger.getInstance().logError(LOG_TAG, logKey, decrypt_string.decrypt(new int[]{33322, 95, 88, 70, 69161, 69469, 121627, 69391, 117932, 97574, 123057, 119760, 122152, 121874}) + e.getMessage());
                    return new DownloadResult(2);
                }
            } else {
                TTDelegateActivity.startOpenAppUrl(str, adBase);
                return new DownloadResult(1);
            }
        } else {
            return new DownloadResult(2, 24);
        }
    }

    /**
     * If the first setting is enabled and the download link ends with type 2, it retries with fallbackUrl
     * as a deep link. Otherwise the first result is returned unchanged.
     */
    static DownloadResult openWithFallback(AdDownloadInfo adDownloadInfo, String url, String fallbackUrl) {
        DownloadResult openDownloadLink = openDownloadLink(url, adDownloadInfo);
        if (!InstallFlow.isFirstSettingEnabled(adDownloadInfo)) {
            return openDownloadLink;
        }
        return openDownloadLink.getType() == 2 ? openDeepLinkWithContext(fallbackUrl, adDownloadInfo) : openDownloadLink;
    }

    /**
     * Passes str, the download id and appId, the redirect's last path segment, to
     * TTDelegateActivity.startInstallApp. If it throws, it falls back to openUri and records
     * result 12, type 9, the same jump type as the GET route's own failures.
     */
    private static void reportDelegateResult(Context context, DownloadInfoHolder downloadInfoHolder, String str, String appId) {
        JSONObject eventJson = new JSONObject();
        try {
            TTDelegateActivity.startInstallApp(str, downloadInfoHolder.downloadId, appId);
        } catch (Exception unused) {
            String fallbackPrefix = decrypt_string.decrypt(new int[]{46803, 190, 178, 161, 184, 182, 167, 233, 252, 252, 183, 182, 167, 178, 186, 191, 160, 236, 186, 183, 238});
            DownloadActions.handleDownloadAction(openUri(context, Uri.parse(fallbackPrefix + str)), downloadInfoHolder, true);
            recordJumpEvent(downloadInfoHolder, eventJson, 12, 9, fallbackPrefix + str);
        }
    }

    /**
     * Builds a URI from a fixed scheme and authority. It adds queryValue under one config name,
     * and a config name and value pair, each only when non-empty, then opens the URI through
     * openDirectUri. Success records result -1, type 9 and starts the download task. Failure
     * records result 2, type 9 and falls back to openUri on the prefixed str.
     */
    public static void jumpWithDirectUri(Activity activity, String str, long downloadId, String queryValue) {
        DownloadInfoHolder downloadInfoHolder = AdDownloadManager.getInstance().getDownloadInfoHolder(downloadId);
        JSONObject eventJson = new JSONObject();
        JSONObject jsonConfig = AdDownloadConfig.getJsonConfig();
        String optString = jsonConfig.optString(decrypt_string.decrypt(new int[]{25911, 68}));
        String decryptValue = PairParser.decryptValue(jsonConfig.optString(decrypt_string.decrypt(new int[]{15211, 9, 17})), optString);
        String decryptValue2 = PairParser.decryptValue(jsonConfig.optString(decrypt_string.decrypt(new int[]{27852, 175, 173})), optString);
        String decryptValue3 = PairParser.decryptValue(jsonConfig.optString(decrypt_string.decrypt(new int[]{2503, 164, 165})), optString);
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(decrypt_string.decrypt(new int[]{21303, 95, 94, 86, 71, 71, 91, 94, 89, 92})).authority(decrypt_string.decrypt(new int[]{15371, 104, 100, 102, 37, 99, 126, 106, 124, 110, 98, 37, 106, 123, 123, 102, 106, 121, 96, 110, 127}));
        if (!TextUtils.isEmpty(decryptValue)) {
            builder.appendQueryParameter(decryptValue, queryValue);
        }
        if (!TextUtils.isEmpty(decryptValue2) && !TextUtils.isEmpty(decryptValue3)) {
            builder.appendQueryParameter(decryptValue2, decryptValue3);
        }
        boolean openDirectUri = openDirectUri(activity, builder.build());
        String fallbackPrefix = decrypt_string.decrypt(new int[]{60737, 44, 32, 51, 42, 36, 53, 123, 110, 110, 37, 36, 53, 32, 40, 45, 50, 126, 40, 37, 124});
        if (openDirectUri) {
            recordJumpEvent(downloadInfoHolder, eventJson, -1, 9, fallbackPrefix + str);
            DownloadActions.startDownloadTask(decrypt_string.decrypt(new int[]{53855, 62, 50, 0, 55, 45}), eventJson, downloadInfoHolder, true);
            return;
        }
        recordJumpEvent(downloadInfoHolder, eventJson, 2, 9, fallbackPrefix + str);
        DownloadActions.handleDownloadAction(openUri(activity, Uri.parse(fallbackPrefix + str)), downloadInfoHolder, true);
    }

    /**
     * Starts from the fallback prefix. When both config values are non-empty it appends str, a
     * separator, the first value, a second separator and the second value, then opens the result
     * with openAppUri. If either value is empty, the URI is the bare prefix with no str. Success
     * records result -1, type 10 and starts the download task. Failure records result 2, type 10
     * and opens the prefixed str through openUri.
     */
    public static void jumpWithAppUri(Activity activity, String str, long downloadId) {
        DownloadInfoHolder downloadInfoHolder = AdDownloadManager.getInstance().getDownloadInfoHolder(downloadId);
        JSONObject eventJson = new JSONObject();
        JSONObject jsonConfig = AdDownloadConfig.getJsonConfig();
        String optString = jsonConfig.optString(decrypt_string.decrypt(new int[]{4732, 15}));
        String decryptValue = PairParser.decryptValue(jsonConfig.optString(decrypt_string.decrypt(new int[]{64477, 190, 188})), optString);
        String decryptValue2 = PairParser.decryptValue(jsonConfig.optString(decrypt_string.decrypt(new int[]{48274, 241, 241})), optString);
        String fallbackPrefix = decrypt_string.decrypt(new int[]{31297, 44, 32, 51, 42, 36, 53, 123, 110, 110, 37, 36, 53, 32, 40, 45, 50, 126, 40, 37, 124});
        StringBuilder sb = new StringBuilder(fallbackPrefix);
        if (!TextUtils.isEmpty(decryptValue) && !TextUtils.isEmpty(decryptValue2)) {
            sb.append(str).append(decrypt_string.decrypt(new int[]{43656, 174})).append(decryptValue).append(decrypt_string.decrypt(new int[]{21668, 153})).append(decryptValue2);
        }
        if (openAppUri(activity, Uri.parse(sb.toString()))) {
            recordJumpEvent(downloadInfoHolder, eventJson, -1, 10, fallbackPrefix + str);
            DownloadActions.startDownloadTask(decrypt_string.decrypt(new int[]{10952, 169, 165, 151, 160, 186, 250}), eventJson, downloadInfoHolder, true);
            return;
        }
        recordJumpEvent(downloadInfoHolder, eventJson, 2, 10, fallbackPrefix + str);
        DownloadActions.handleDownloadAction(openUri(activity, Uri.parse(fallbackPrefix + str)), downloadInfoHolder, true);
    }

    /**
     * Asks the controller's market interceptor to handle a one-entry map holding the auto-download
     * flag, which is also stored in the event. Success needs a non-null returned map whose result
     * key holds a value whose toString parses as true; it records result -1, type 11 and starts
     * the download task. Anything else, including a missing key, records result 15, type 11 and
     * falls back to openUri.
     */
    public static void jumpWithInterceptor(Activity activity, String str, long downloadId) {
        DownloadInfoHolder downloadInfoHolder = AdDownloadManager.getInstance().getDownloadInfoHolder(downloadId);
        JSONObject eventJson = new JSONObject();
        // Precondition: the holder exists and its controller is an AdDownloadController with a
        // non-null market interceptor, because both are used below without checks.
        Boolean valueOf = Boolean.valueOf(((AdDownloadController) downloadInfoHolder.controller).enableOppoAutoDownload());
        Map<String, Object> hashMap = new HashMap<>();
        String enableKey = decrypt_string.decrypt(new int[]{46748, 245, 239, 195, 254, 233, 232, 232, 243, 242});
        hashMap.put(enableKey, valueOf);
        JsonUtils.putJsonValue(eventJson, enableKey, valueOf);
        Map interceptObmMarket = ((AdDownloadController) downloadInfoHolder.controller).getDownloadMarketInterceptor().interceptObmMarket(hashMap);
        String fallbackPrefix = decrypt_string.decrypt(new int[]{42890, 231, 235, 248, 225, 239, 254, 176, 165, 165, 238, 239, 254, 235, 227, 230, 249, 181, 227, 238, 183});
        if (interceptObmMarket != null) {
            String resultKey = decrypt_string.decrypt(new int[]{28955, 120, 116, 117, 109, 126, 105, 111, 68, 105, 126, 104, 110, 119, 111});
            if (interceptObmMarket.get(resultKey) != null) {
                // Boolean.parseBoolean ignores case. Example: Boolean.TRUE or the string TRUE
                // counts as success, while the string 1 does not.
                if (Boolean.parseBoolean(interceptObmMarket.get(resultKey).toString())) {
                    recordJumpEvent(downloadInfoHolder, eventJson, -1, 11, fallbackPrefix + str);
                    DownloadActions.startDownloadTask(decrypt_string.decrypt(new int[]{45966, 239, 227, 209, 229, 226, 226, 229, 186}), eventJson, downloadInfoHolder, true);
                    return;
                }
            }
        }
        recordJumpEvent(downloadInfoHolder, eventJson, 15, 11, fallbackPrefix + str);
        DownloadActions.handleDownloadAction(openUri(activity, Uri.parse(fallbackPrefix + str)), downloadInfoHolder, true);
    }

    /**
     * Returns false for a null context. Otherwise it parses str, starts it in a new task with str
     * also added as an extra, and returns true. No resolution check is made first, so a missing
     * handler is seen only as the Throwable caught below, which prints its stack trace and returns
     * false.
     */
    static boolean tryStartUri(Context context, String str) {
        if (context == null) {
            return false;
        }
        try {
            Uri parse = Uri.parse(str);
            Intent intent = new Intent(decrypt_string.decrypt(new int[]{40018, 51, 60, 54, 32, 61, 59, 54, 124, 59, 60, 38, 55, 60, 38, 124, 51, 49, 38, 59, 61, 60, 124, 4, 27, 23, 5}));
            intent.setData(parse);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(decrypt_string.decrypt(new int[]{34941, 18, 13, 24, 19, 34, 8, 15, 17}), str);
            intent.putExtra(decrypt_string.decrypt(new int[]{38007, 4, 3, 22, 5, 3, 40, 24, 25, 27, 14, 40, 17, 24, 5, 40, 22, 25, 19, 5, 24, 30, 19}), true);
            context.startActivity(intent);
            return true;
        } catch (Throwable th) {
            th.printStackTrace();
            return false;
        }
    }
}
