/*
 * Runs a transparent, short-lived activity that the download library starts from non-activity code
 * to show dialogs, request runtime permissions and start other apps or deep links. Each static
 * start method builds an explicit intent to this activity, tags it with an integer code plus
 * string and long extras, and starts it through AdDownloadConfig's context. onCreate or
 * onNewIntent stores that intent, and handleIntent dispatches on the code. Jump and launch codes
 * finish the activity at once, while dialog and permission codes leave it running until a callback
 * or onStop finishes it. The dialog paths set finishWhenDone and pendingInfo for onStop to read,
 * and installCallback is static so it survives from the launching call into the new instance.
 */
package com.ss.android.downloadlib.activity;

import com.ss.android.downloadlib.DownloadRecord;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;

import com.common.decrypt_string;
import com.ss.android.download.api.config.PermissionCallback;
import com.ss.android.download.api.model.dialog.DialogActionListener;
import com.ss.android.download.api.model.dialog.DialogBuilder;
import com.ss.android.downloadad.api.info.AdBase;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.AdDownloadConfig;
import com.ss.android.downloadlib.addownload.compliance.AppInfoDialog;
import com.ss.android.downloadlib.addownload.install.DownloadConfirmDialog;
import com.ss.android.downloadlib.addownload.model.AdDownloadManager;
import com.ss.android.downloadlib.addownload.prompt.DownloadTipHandler;
import com.ss.android.downloadlib.addownload.prompt.ProgressPromptHandler;
import com.ss.android.downloadlib.addownload.prompt.ProgressTipHandler;
import com.ss.android.downloadlib.addownload.prompt.SizeLimitHandler;
import com.ss.android.downloadlib.addownload.WifiReserveHelper;
import com.ss.android.downloadlib.addownload.DownloadProgressHelper;
import com.ss.android.downloadlib.action.DownloadActions;
import com.ss.android.downloadlib.database.DownloadEventSender;
import com.ss.android.downloadlib.exception.ExceptionReporter;
import com.ss.android.downloadlib.DownloadSdk;
import com.ss.android.downloadlib.guide.install.InstallCallback;
import com.ss.android.downloadlib.jump.AdJumpHelper;
import com.ss.android.downloadlib.jump.AppUtils;
import com.ss.android.downloadlib.jump.JsonUtils;
import com.ss.android.downloadlib.jump.PermissionHelper;
import com.ss.android.socialbase.appdownloader.DownloadInstallHelper;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 透明的中转 Activity：在下载流程中弹出对话框、申请权限并执行跳转
 **/
public class TTDelegateActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Intent currently being handled. onCreate and onNewIntent set it, and handleIntent sets it
     * back to null when it is done, so a repeated handleIntent call does nothing until a new
     * intent arrives.
     */
    protected Intent launchIntent = null;
    /**
     * Ad download record behind the dialog last shown by showInstallDialog or showDownloadDialog.
     * onStop uses it to look up download progress, and it stays null when the record lookup by id
     * found nothing.
     */
    private AdDownloadInfo pendingInfo;
    /**
     * Set to true only by the dialog paths, and nothing in this class sets it back to false. While
     * it is true, onStop finishes the activity once the pending download reports curBytes >=
     * totalBytes.
     */
    private boolean finishWhenDone;
    /**
     * Static so the value stored by startInstallCallback is still there when case 9 of
     * handleIntent runs in the newly started instance. A second call before that case runs
     * replaces the first callback, so only one is kept.
     */
    private static InstallCallback installCallback;

    /**
     * Puts the integer 1 plus a string and a string array into the intent. Case 1 of handleIntent
     * reads a string and a string array back and passes them to requestPermissions as the request
     * key and the permissions to ask for.
     */
    public static void startPermissionRequest(String deepLink, String[] permissions){
        Intent intent = new Intent(AdDownloadConfig.getContext(), TTDelegateActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a context that
        // is not an activity, and AdDownloadConfig's context is not guaranteed to be one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(decrypt_string.decrypt(new int[]{39955, 103, 106, 99, 118}), 1);
        intent.putExtra(decrypt_string.decrypt(new int[]{23848, 88, 77, 90, 69, 65, 91, 91, 65, 71, 70, 119, 65, 76, 119, 67, 77, 81}), deepLink);
        intent.putExtra(decrypt_string.decrypt(new int[]{62399, 207, 218, 205, 210, 214, 204, 204, 214, 208, 209, 224, 220, 208, 209, 203, 218, 209, 203, 224, 212, 218, 198}), permissions);
        // The intent is built before this check. When the library context is null, nothing is
        // started and the request is dropped without any report.
        if (AdDownloadConfig.getContext() != null) {
            AdDownloadConfig.getContext().startActivity(intent);
        }
    }

    /**
     * Integer 2 routes to case 2 of handleIntent, which reads a string and passes it to
     * openDeepLink.
     */
    public static void startOpenAppUrl(String deepLink, AdBase adBase) {
        Intent intent = buildIntent(adBase);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(decrypt_string.decrypt(new int[]{37471, 43, 38, 47, 58}), 2);
        intent.putExtra(decrypt_string.decrypt(new int[]{31903, 240, 239, 250, 241, 192, 234, 237, 243}), deepLink);
        if (AdDownloadConfig.getContext() != null) {
            AdDownloadConfig.getContext().startActivity(intent);
        }
    }

    /**
     * Type 11: start the launch intent of the app the string names (JsonUtils.buildLaunchIntent).
     */
    public static void startInstallGuide(String url, AdBase adBase) {
        Intent intent = buildIntent(adBase);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(decrypt_string.decrypt(new int[]{60618, 190, 179, 186, 175}), 11);
        intent.putExtra(decrypt_string.decrypt(new int[]{14439, 23, 6, 4, 12, 6, 0, 2, 56, 9, 6, 10, 2}), url);
        if (AdDownloadConfig.getContext() != null) {
            AdDownloadConfig.getContext().startActivity(intent);
        }
    }

    /**
     * Integer 4 routes to case 4, which reads a long and passes it to showAppInfoDialog to look up
     * the ad record.
     */
    public static void startCompletedDownload(AdBase adBase) {
        Intent intent = buildIntent(adBase);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(decrypt_string.decrypt(new int[]{33430, 226, 239, 230, 243}), 4);
        // Ad id used as the lookup key in AdDownloadManager. It reads back as 0 in handleIntent if
        // it is missing.
        final long id = adBase.getAdId();
        intent.putExtra(decrypt_string.decrypt(new int[]{43293, 112, 114, 121, 120, 113, 66, 116, 121}), id);
        if (AdDownloadConfig.getContext() != null) {
            AdDownloadConfig.getContext().startActivity(intent);
        }
    }

    public static void startInstallCallback(AdBase adBase, InstallCallback callback) {
        Intent intent = buildIntent(adBase);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(decrypt_string.decrypt(new int[]{12235, 191, 178, 187, 174}), 9);
        // Stored before the activity starts, so the new instance can call onInstallFinished in
        // case 9 and then finish at once.
        installCallback = callback;
        if (AdDownloadConfig.getContext() != null) {
            AdDownloadConfig.getContext().startActivity(intent);
        }
    }

    /**
     * Integer 10 with a long id. Case 10 hands the id to showComplianceDialog, which shows an
     * AppInfoDialog and does not finish the activity itself.
     */
    public static void startComplianceDialog(long id) {
        Intent intent = new Intent(AdDownloadConfig.getContext(), TTDelegateActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(decrypt_string.decrypt(new int[]{49437, 105, 100, 109, 120}), 10);
        intent.putExtra(decrypt_string.decrypt(new int[]{14022, 167, 182, 182, 153, 175, 168, 160, 169, 153, 175, 162}), id);
        if (AdDownloadConfig.getContext() != null) {
            AdDownloadConfig.getContext().startActivity(intent);
        }
    }

    /**
     * Integer 12. Case 12 passes two strings, the long value and the JSON string to
     * AdJumpHelper.jumpWithFallbackUrl, then finishes the activity.
     */
    public static void startDownloadEvent(String eventTag, long value, String label, JSONObject extras) {
        Intent intent = new Intent(AdDownloadConfig.getContext(), TTDelegateActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(decrypt_string.decrypt(new int[]{49844, 192, 205, 196, 209}), 12);
        intent.putExtra(decrypt_string.decrypt(new int[]{47946, 58, 43, 41, 33, 43, 45, 47, 21, 36, 43, 39, 47}), eventTag);
        intent.putExtra(decrypt_string.decrypt(new int[]{57950, 51, 49, 58, 59, 50, 1, 55, 58}), value);
        intent.putExtra(decrypt_string.decrypt(new int[]{39188, 100, 117, 102, 117, 121}), label);
        // Intent extras have no JSONObject overload, so the object travels in its string form and
        // reaches AdJumpHelper as a string.
        String jsonStr = extras.toString();
        intent.putExtra(decrypt_string.decrypt(new int[]{58968, 61, 32, 44, 7, 50, 43, 55, 54}), jsonStr);
        if (AdDownloadConfig.getContext() != null) {
            AdDownloadConfig.getContext().startActivity(intent);
        }
    }

    /**
     * Integer 13. Case 13 passes the two strings and the long value to AdJumpHelper.jumpWithQuery,
     * then finishes the activity.
     */
    public static void startDownloadNotice(String eventTag, long value, String deepLink) {
        Intent intent = new Intent(AdDownloadConfig.getContext(), TTDelegateActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(decrypt_string.decrypt(new int[]{51101, 233, 228, 237, 248}), 13);
        intent.putExtra(decrypt_string.decrypt(new int[]{50199, 103, 118, 116, 124, 118, 112, 114, 72, 121, 118, 122, 114}), eventTag);
        intent.putExtra(decrypt_string.decrypt(new int[]{42445, 160, 162, 169, 168, 161, 146, 164, 169}), value);
        intent.putExtra(decrypt_string.decrypt(new int[]{39619, 173, 166, 166, 167, 156, 160, 172, 174, 174, 166, 173, 183}), deepLink);
        if (AdDownloadConfig.getContext() != null) {
            AdDownloadConfig.getContext().startActivity(intent);
        }
    }

    /**
     * Integer 14. Case 14 passes the strings and the value to AdJumpHelper.jumpWithDirectUri, then
     * finishes the activity.
     */
    public static void startInstallApp(String eventTag, long value, String url) {
        Intent intent = new Intent(AdDownloadConfig.getContext(), TTDelegateActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(decrypt_string.decrypt(new int[]{7152, 132, 137, 128, 149}), 14);
        intent.putExtra(decrypt_string.decrypt(new int[]{57803, 187, 170, 168, 160, 170, 172, 174, 148, 165, 170, 166, 174}), eventTag);
        intent.putExtra(decrypt_string.decrypt(new int[]{28177, 124, 126, 117, 116, 125, 78, 120, 117}), value);
        intent.putExtra(decrypt_string.decrypt(new int[]{55334, 75, 71, 84, 77, 67, 82, 121, 71, 86, 86, 121, 79, 66}), url);
        if (AdDownloadConfig.getContext() != null) {
            AdDownloadConfig.getContext().startActivity(intent);
        }
    }
    
    /**
     * Integer 15. Case 15 passes one string and the id to AdJumpHelper.jumpWithAppUri, then
     * finishes the activity.
     */
    public static void startMarketJump(String eventTag, long id) {
        Intent intent = new Intent(AdDownloadConfig.getContext(), TTDelegateActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(decrypt_string.decrypt(new int[]{7552, 244, 249, 240, 229}), 15);
        intent.putExtra(decrypt_string.decrypt(new int[]{51766, 70, 87, 85, 93, 87, 81, 83, 105, 88, 87, 91, 83}), eventTag);
        intent.putExtra(decrypt_string.decrypt(new int[]{3396, 41, 43, 32, 33, 40, 27, 45, 32}), id);
        if (AdDownloadConfig.getContext() != null) {
            AdDownloadConfig.getContext().startActivity(intent);
        }
    }

    /**
     * Same as startMarketJump in shape, but with integer 16 and the caller's context instead of
     * the library context. Case 16 calls AdJumpHelper.jumpWithInterceptor. A null context means
     * nothing is started.
     */
    public static void startDownloadNoticeFromContext(Context context, String eventTag, long id) {
        Intent intent = new Intent(context, TTDelegateActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(decrypt_string.decrypt(new int[]{9957, 145, 156, 149, 128}), 16);
        intent.putExtra(decrypt_string.decrypt(new int[]{28350, 206, 223, 221, 213, 223, 217, 219, 225, 208, 223, 211, 219}), eventTag);
        intent.putExtra(decrypt_string.decrypt(new int[]{25528, 213, 215, 220, 221, 212, 231, 209, 220}), id);
        if (context != null) {
            context.startActivity(intent);
        }
    }

    /**
     * Builds the bare explicit intent to this activity from the library context. Each caller adds
     * FLAG_ACTIVITY_NEW_TASK and its own extras.
     */
    private static Intent buildIntent(AdBase adBase) {
        Intent intent = new Intent(AdDownloadConfig.getContext(), TTDelegateActivity.class);
        return intent;
    }

    /**
     * Integer 5. Only the non-empty strings are stored, and case 5 of handleIntent reads none of
     * them. It uses only the ad id and its own fixed subtitle when it calls showDownloadDialog.
     */
    public static void startDefaultDialog(AdBase adBase) {
        startDialogIntent(adBase, 5, decrypt_string.decrypt(new int[]{17085}), decrypt_string.decrypt(new int[]{9955}),
                decrypt_string.decrypt(new int[]{54266}), decrypt_string.decrypt(new int[]{39436}));
    }

    /**
     * Integer 19. The message is passed in the last slot of startDialogIntent, and case 19 reads
     * one string extra to use as the subtitle of showDownloadDialog.
     */
    public static void startPromptDialog(AdBase adBase, String message) {
        startDialogIntent(adBase, 19, decrypt_string.decrypt(new int[]{16493}), decrypt_string.decrypt(new int[]{201}),
                decrypt_string.decrypt(new int[]{32526}), message);
    }

    /**
     * Integer 8. showInstallDialog pairs this with DownloadTipHandler's listener.
     */
    public static void startDialogWithTwoButtons(AdBase adBase, String title, String message, String subTitle) {
        startDialogIntent(adBase, 8, title, message, subTitle, decrypt_string.decrypt(new int[]{50694}));
    }


    /**
     * Integer 21. showInstallDialog pairs this with SizeLimitHandler's action and cancel callbacks
     * and adds the subtitle.
     */
    public static void startDialogWithThreeButtons(AdBase adBase, String title, String message, String subTitle, String scene) {
        startDialogIntent(adBase, 21, title, message, subTitle, scene);
    }

    /**
     * Integer 7. showInstallDialog pairs this with ProgressPromptHandler's action callback.
     */
    public static void startAltDialogWithTwoButtons(AdBase adBase, String title, String message, String subTitle) {
        startDialogIntent(adBase, 7, title, message, subTitle, decrypt_string.decrypt(new int[]{4765}));
    }

    /**
     * Integer 20. This forwards subTitle into startDialogIntent's message slot and message into
     * its subTitle slot. showInstallDialog pairs it with ProgressTipHandler's listener and
     * canceller.
     */
    public static void startAltDialogWithThreeButtons(AdBase adBase, String title, String subTitle, String message, String scene) {
        startDialogIntent(adBase, 20, title, subTitle, message, scene);
    }

    /**
     * Shared builder for every dialog code. Each string is added only when it is non-empty, so on
     * the reading side getStringExtra returns null for any that were skipped.
     */
    private static void startDialogIntent(AdBase adBase, int intentType, String title, String message,
                                          String subTitle, String scene) {
        Intent intent = buildIntent(adBase);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(decrypt_string.decrypt(new int[]{60876, 184, 181, 188, 169}), intentType);
        if (!TextUtils.isEmpty(message)) {
            intent.putExtra(decrypt_string.decrypt(new int[]{43552, 80, 79, 83, 73, 84, 73, 86, 69, 127, 66, 85, 84, 84, 79, 78, 127, 84, 69, 88, 84}), message);
        }
        if (!TextUtils.isEmpty(subTitle)) {
            intent.putExtra(decrypt_string.decrypt(new int[]{20065, 15, 4, 6, 0, 21, 8, 23, 4, 62, 3, 20, 21, 21, 14, 15, 62, 21, 4, 25, 21}), subTitle);
        }
        if (!TextUtils.isEmpty(scene)) {
            intent.putExtra(decrypt_string.decrypt(new int[]{11446, 210, 211, 218, 211, 194, 211, 233, 212, 195, 194, 194, 217, 216, 233, 194, 211, 206, 194}), scene);
        }
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(decrypt_string.decrypt(new int[]{24922, 55, 63, 41, 41, 59, 61, 63, 5, 46, 63, 34, 46}), title);
        }
        // The ad id is always stored, and showInstallDialog and showDownloadDialog use it to find
        // the AdDownloadInfo in AdDownloadManager.
        long id = adBase.getAdId();
        intent.putExtra(decrypt_string.decrypt(new int[]{28401, 156, 158, 149, 148, 157, 174, 152, 149}), id);
        if(AdDownloadConfig.getContext() != null){
            AdDownloadConfig.getContext().startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window is made invisible before any handler runs, so the user sees only the dialogs
        // or permission prompts this activity opens.
        makeWindowTransparent();
        launchIntent = getIntent();
        // The handlers read AdDownloadConfig.getContext(), so this activity is offered as the
        // context before dispatching.
        AdDownloadConfig.initContextIfAbsent(this);
        handleIntent();
    }

    /**
     * Alpha 0 makes this activity's own window fully transparent. Dialogs are separate windows and
     * stay visible.
     */
    private void makeWindowTransparent() {
        final Window window = getWindow();
        final WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = 0f;
        window.setAttributes(params);
    }

    /**
     * When Android delivers a new intent to a running instance, both getIntent() and launchIntent
     * are replaced and dispatch runs again, so a later request is handled without creating another
     * activity.
     */
    @Override
    protected void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        setIntent(newIntent);
        launchIntent = newIntent;
        AdDownloadConfig.initContextIfAbsent(this);
        handleIntent();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to the same AdDownloadConfig object that requestPermissions uses to
        // start the request.
        AdDownloadConfig.getAppDownloadConfig().handlePermissionResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Finishes the activity only after a dialog path has run and the download is complete. For
     * example, curBytes 100 and totalBytes 100 finishes it, 40 of 100 keeps it open, and 0 of 0
     * also finishes it because 0 >= 0.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (finishWhenDone) {
            if (pendingInfo != null) {
                DownloadInfo downloadInfo;
                // The lookup mirrors showInstallDialog: it goes by package through getTaskKey2
                // when that is non-empty, and otherwise passes the download URL to
                // getDownloadInfoById.
                if (!TextUtils.isEmpty(pendingInfo.getTaskKey2())) {
                    downloadInfo = DownloadSdk.getInstance(AdDownloadConfig.getContext()).getDownloadInfoByPackage(pendingInfo.getTaskKey2(), null, true);
                } else {
                    downloadInfo = DownloadSdk.getInstance(AdDownloadConfig.getContext()).getDownloadInfoById(pendingInfo.getDownloadUrl());
                }
                if (downloadInfo != null) {
                    long totalBytes = downloadInfo.getTotalBytes();
                    long curBytes = downloadInfo.getCurBytes();
                    if (curBytes >= totalBytes) {
                        // Guards against calling finish a second time when a dialog callback has
                        // already started finishing the activity.
                        if ( !isFinishing()) {
                            this.finish();
                        }
                    }
                }
            }
        }
    }

    protected void handleIntent() {
        if (launchIntent != null) {
            // The code defaults to 0 when the extra is missing, which falls to the default branch
            // and finishes the activity.
            int intentType = launchIntent.getIntExtra(decrypt_string.decrypt(new int[]{25339, 143, 130, 139, 158}), 0);
            // These two locals hold extra key names, not values. They are reused by several cases
            // below to read the matching string and long extras.
            String url = decrypt_string.decrypt(new int[]{47284, 196, 213, 215, 223, 213, 211, 209, 235, 218, 213, 217, 209});
            String id = decrypt_string.decrypt(new int[]{8512, 45, 47, 36, 37, 44, 31, 41, 36});

            switch (intentType) {
                // Cases 4, 5, 19, the install-dialog group, 10 and 1 do not finish the activity
                // here, because their dialog or permission request still needs it. The jump cases
                // and the default case finish it immediately.
                case 4:
                    showAppInfoDialog(launchIntent.getLongExtra(id, 0L));
                    break;
                case 5:
                    showDownloadDialog(launchIntent.getLongExtra(id, 0L), decrypt_string.decrypt(new int[]{54774}));
                    break;
                case 19:
                    showDownloadDialog(launchIntent.getLongExtra(id, 0L), launchIntent.getStringExtra(decrypt_string.decrypt(new int[]{36986, 30, 31, 22, 31, 14, 31, 37, 24, 15, 14, 14, 21, 20, 37, 14, 31, 2, 14})));
                    break;
                // All four codes come from startDialogIntent. showInstallDialog reads the code
                // again to pick the callbacks and the event name.
                case 7:
                case 8:
                case 20:
                case 21:
                    showInstallDialog();
                    break;
                case 2:
                    openDeepLink(launchIntent.getStringExtra(decrypt_string.decrypt(new int[]{16629, 154, 133, 144, 155, 170, 128, 135, 153})));
                    break;
                case 11:
                    openIntentFromUrl(launchIntent.getStringExtra(url));
                    break;
                case 10:
                    showComplianceDialog(launchIntent.getLongExtra(decrypt_string.decrypt(new int[]{33114, 59, 42, 42, 5, 51, 52, 60, 53, 5, 51, 62}), 0L));
                    break;
                case 9:
                    // The static callback may be unset when this code arrives without
                    // startInstallCallback, so the null check skips it and still finishes the
                    // activity.
                    if (installCallback != null) {
                        installCallback.onInstallFinished();
                    }
                    DownloadInstallHelper.finishActivitySafely(this);
                    break;
                case 12:
                    AdJumpHelper.jumpWithFallbackUrl(this, launchIntent.getStringExtra(url),
                            launchIntent.getLongExtra(id, 0L),
                            launchIntent.getStringExtra(decrypt_string.decrypt(new int[]{58113, 113, 96, 115, 96, 108})),
                            launchIntent.getStringExtra(decrypt_string.decrypt(new int[]{33316, 65, 92, 80, 123, 78, 87, 75, 74})));
                    DownloadInstallHelper.finishActivitySafely(this);
                    break;
                case 13:
                    AdJumpHelper.jumpWithQuery(this, launchIntent.getStringExtra(url),
                            launchIntent.getLongExtra(id, 0L),
                            launchIntent.getStringExtra(decrypt_string.decrypt(new int[]{38042, 244, 255, 255, 254, 197, 249, 245, 247, 247, 255, 244, 238})));
                    DownloadInstallHelper.finishActivitySafely(this);
                    break;
                case 14:
                    AdJumpHelper.jumpWithDirectUri(this, launchIntent.getStringExtra(url),
                            launchIntent.getLongExtra(id, 0L),
                            launchIntent.getStringExtra(decrypt_string.decrypt(new int[]{6345, 164, 168, 187, 162, 172, 189, 150, 168, 185, 185, 150, 160, 173})));
                    DownloadInstallHelper.finishActivitySafely(this);
                    break;
                case 15:
                    AdJumpHelper.jumpWithAppUri(this, launchIntent.getStringExtra(url),
                            launchIntent.getLongExtra(id, 0L));
                    DownloadInstallHelper.finishActivitySafely(this);
                    break;
                case 16:
                    AdJumpHelper.jumpWithInterceptor(this, launchIntent.getStringExtra(url),
                            launchIntent.getLongExtra(id, 0L));
                    DownloadInstallHelper.finishActivitySafely(this);
                    break;
                case 1:
                    requestPermissions(launchIntent.getStringExtra(decrypt_string.decrypt(new int[]{52691, 163, 182, 161, 190, 186, 160, 160, 186, 188, 189, 140, 186, 183, 140, 184, 182, 170})),
                                       launchIntent.getStringArrayExtra(decrypt_string.decrypt(new int[]{59722, 58, 47, 56, 39, 35, 57, 57, 35, 37, 36, 21, 41, 37, 36, 62, 47, 36, 62, 21, 33, 47, 51})));
                    break;
                default:
                    DownloadInstallHelper.finishActivitySafely(this);
                    break;
            }
            // Cleared after dispatch so an onCreate followed by onNewIntent cannot run the same
            // request twice.
            launchIntent = null;
        }
    }

    /**
     * Reads the id, texts and code from launchIntent, which handleIntent has not yet cleared at
     * this point. It then works out progress figures, shows a non-cancelable confirm dialog wired
     * to the handler for the code, and records an event with those figures.
     */
    private void showInstallDialog() {
        final long id = launchIntent.getLongExtra(decrypt_string.decrypt(new int[]{5779, 254, 252, 247, 246, 255, 204, 250, 247}), 0L);
        final String title = launchIntent.getStringExtra(decrypt_string.decrypt(new int[]{28024, 21, 29, 11, 11, 25, 31, 29, 39, 12, 29, 0, 12}));
        final String message = launchIntent.getStringExtra(decrypt_string.decrypt(new int[]{4462, 30, 1, 29, 7, 26, 7, 24, 11, 49, 12, 27, 26, 26, 1, 0, 49, 26, 11, 22, 26}));
        final String positiveText = launchIntent.getStringExtra(decrypt_string.decrypt(new int[]{33615, 33, 42, 40, 46, 59, 38, 57, 42, 16, 45, 58, 59, 59, 32, 33, 16, 59, 42, 55, 59}));
        final String subTitle = launchIntent.getStringExtra(decrypt_string.decrypt(new int[]{13434, 30, 31, 22, 31, 14, 31, 37, 24, 15, 14, 14, 21, 20, 37, 14, 31, 2, 14}));
        final int intentType = launchIntent.getIntExtra(decrypt_string.decrypt(new int[]{56474, 238, 227, 234, 255}), 0);

        // These defaults stay in place when the ad record or DownloadInfo is missing or either
        // byte count is 0: percent -1, curMb 0, totalMb 0.
        int percent = -1;
        int curMb = 0;
        int totalMb = 0;
        AdDownloadInfo downloadInfo = AdDownloadManager.getInstance().getAdInfo(id);
        if (downloadInfo != null) {
            DownloadInfo info;
            if (!TextUtils.isEmpty(downloadInfo.getTaskKey2())) {
                info = DownloadSdk.getInstance(AdDownloadConfig.getContext()).getDownloadInfoByPackage(downloadInfo.getTaskKey2(), null, true);
            } else {
                info = DownloadSdk.getInstance(AdDownloadConfig.getContext()).getDownloadInfoById(downloadInfo.getDownloadUrl());
            }


            if (info != null) {
                final long curBytes = info.getCurBytes();
                final long totalBytes = info.getTotalBytes();

                // Requiring both counts to be positive keeps the division below from dividing by
                // zero. For example, 31457280 of 125829120 bytes gives curMb 30, totalMb 120 and
                // percent 25 before adjustment.
                if (curBytes > 0 && totalBytes > 0) {
                    curMb = (int) (curBytes / (1024 * 1024));
                    totalMb = (int) (totalBytes / (1024 * 1024));
                    // The multiplication by 100 happens in long before dividing, so percent keeps
                    // whole-number precision without overflowing int.
                    percent = (int) ((curBytes * 100) / totalBytes);
                    // The value from DownloadProgressHelper, keyed by the download's id, replaces
                    // the raw percent in the event.
                    percent = DownloadProgressHelper.adjustProgress(info.getId(), percent);
                }
            }
        }


        // Non-cancelable, so the dialog can only close through its buttons and the callbacks
        // attached below.
        DownloadConfirmDialog.Builder builder = new DownloadConfirmDialog.Builder(this)
                .setCancelable(false)
                .setTitle(title)
                .setMessage(message)
                .setPositiveText(positiveText);

        String scene;
        // Each branch needs its handler's static callbacks. When one is null, the method returns
        // before showing anything, setting finishWhenDone or sending an event.
        if (intentType == 8) {
            if (DownloadTipHandler.getListener() == null) {
                return;
            }
            builder.setActionCallback(DownloadTipHandler.getListener());
            builder.build().show();
            scene = decrypt_string.decrypt(new int[]{63785, 72, 89, 66, 118, 90, 64, 83, 76});
        } else if (intentType == 7) {
            if (ProgressPromptHandler.getActionCallback() == null) {
                return;
            }
            builder.setActionCallback(ProgressPromptHandler.getActionCallback());
            builder.build().show();
            scene = decrypt_string.decrypt(new int[]{61515, 47, 36, 60, 37, 39, 36, 42, 47, 20, 59, 46, 57, 40, 46, 37, 63});
        } else if (intentType == 20) {
            if (ProgressTipHandler.getListener() == null || ProgressTipHandler.getCanceller() == null) {
                return;
            }
            // Codes 20 and 21 also attach a subtitle and a canceller, so their dialog has a
            // separate cancel action besides the main callback.
            builder.setActionCallback(ProgressTipHandler.getListener())
                    .setSubTitle(subTitle)
                    .setCanceller(ProgressTipHandler.getCanceller());
            builder.build().show();
            scene = decrypt_string.decrypt(new int[]{29718, 114, 121, 97, 120, 122, 121, 119, 114, 73, 102, 115, 100, 117, 115, 120, 98, 73, 117, 119, 120, 117, 115, 122});
        } else if (intentType == 21) {
            if (SizeLimitHandler.getActionCallback() == null || SizeLimitHandler.getCancelCallback() == null) {
                return;
            }
            builder.setActionCallback(SizeLimitHandler.getActionCallback())
                    .setSubTitle(subTitle)
                    .setCanceller(SizeLimitHandler.getCancelCallback());
            builder.build().show();
            scene = decrypt_string.decrypt(new int[]{62004, 85, 68, 95, 107, 71, 93, 78, 81, 107, 87, 85, 90, 87, 81, 88});
        } else {
            scene = decrypt_string.decrypt(new int[]{31804});
        }

        // Only a non-empty scene arms onStop finishing and sends the progress event. The armed
        // state uses the same downloadInfo record, which may be null.
        if (!TextUtils.isEmpty(scene)) {
            finishWhenDone = true;
            pendingInfo = downloadInfo;
            JSONObject extra = new JSONObject();
            try {
                extra.putOpt(decrypt_string.decrypt(new int[]{56699, 11, 26, 14, 8, 30, 36, 20, 11, 15, 18, 22, 18, 8, 30, 36, 15, 2, 11, 30}), scene);
                extra.putOpt(decrypt_string.decrypt(new int[]{45336, 104, 121, 109, 107, 125, 71, 119, 104, 108, 113, 117, 113, 107, 125, 71, 121, 123, 108, 113, 119, 118}), decrypt_string.decrypt(new int[]{49857, 178, 169, 174, 182, 158, 165, 168, 160, 173, 174, 166}));
                extra.putOpt(decrypt_string.decrypt(new int[]{61515, 47, 36, 60, 37, 39, 36, 42, 47, 20, 59, 46, 57, 40, 46, 37, 63}), percent);
                extra.putOpt(decrypt_string.decrypt(new int[]{32507, 159, 148, 140, 149, 151, 148, 154, 159, 164, 152, 142, 137, 137, 158, 149, 143, 164, 153, 130, 143, 158, 136}), curMb);
                extra.putOpt(decrypt_string.decrypt(new int[]{2122, 46, 37, 61, 36, 38, 37, 43, 46, 21, 62, 37, 62, 43, 38, 21, 40, 51, 62, 47, 57}), totalMb);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The compared arrays are the same ones assigned to scene above, so codes 7 and 8 send
            // one event name and codes 20 and 21 send another.
            if (TextUtils.equals(scene, decrypt_string.decrypt(new int[]{61515, 47, 36, 60, 37, 39, 36, 42, 47, 20, 59, 46, 57, 40, 46, 37, 63})) || TextUtils.equals(scene,
                    decrypt_string.decrypt(new int[]{63785, 72, 89, 66, 118, 90, 64, 83, 76}))) {
                DownloadEventSender.getInstance()
                        .sendEventWithExtra(decrypt_string.decrypt(new int[]{25906, 66, 83, 71, 65, 87, 109, 93, 66, 70, 91, 95, 91, 65, 87}), extra, downloadInfo);
            } else if (TextUtils.equals(scene, decrypt_string.decrypt(new int[]{29718, 114, 121, 97, 120, 122, 121, 119, 114, 73, 102, 115, 100, 117, 115, 120, 98, 73, 117, 119, 120, 117, 115, 122}))
                    || TextUtils.equals(scene, decrypt_string.decrypt(new int[]{62004, 85, 68, 95, 107, 71, 93, 78, 81, 107, 87, 85, 90, 87, 81, 88}))) {
                DownloadEventSender.getInstance()
                        .sendEventWithExtra(decrypt_string.decrypt(new int[]{6373, 149, 132, 144, 150, 128, 186, 134, 132, 139, 134, 128, 137, 186, 138, 149, 145, 140, 136, 140, 150, 128}), extra, downloadInfo);
            }
        }
    }

    /**
     * Backs codes 5 and 19. It requires the WifiReserveHelper callback, then sends an event with
     * download figures and shows a non-cancelable dialog wired to that helper.
     */
    private void showDownloadDialog(long id, String subTitle) {
        if (WifiReserveHelper.getWifiCallback() == null) {
            return;
        }
        AdDownloadInfo info = AdDownloadManager.getInstance().getAdInfo(id);
        if (info != null) {
            // Unlike showInstallDialog, this looks up the download through Downloader by the
            // record's download id.
            DownloadInfo downloadInfo = Downloader.getInstance(AdDownloadConfig.getContext()).getDownloadInfo(info.getDownloadId());
            JSONObject extra = new JSONObject();
            try {
                // Milliseconds elapsed since the ad record's timestamp when the dialog is about to
                // open.
                extra.putOpt(decrypt_string.decrypt(new int[]{18084, 208, 205, 201, 193, 251, 197, 194, 208, 193, 214, 251, 199, 200, 205, 199, 207}), System.currentTimeMillis() - info.getTimestamp());
                extra.putOpt(decrypt_string.decrypt(new int[]{5511, 228, 235, 238, 228, 236, 216, 227, 232, 240, 233, 235, 232, 230, 227, 216, 244, 238, 253, 226}), info.getExtraValue());
                if (downloadInfo != null) {
                    extra.putOpt(decrypt_string.decrypt(new int[]{56269, 169, 162, 186, 163, 161, 162, 172, 169, 146, 161, 168, 163, 170, 185, 165}), downloadInfo.getCurBytes());
                    extra.putOpt(decrypt_string.decrypt(new int[]{45550, 138, 129, 153, 128, 130, 129, 143, 138, 177, 158, 139, 156, 141, 139, 128, 154}), downloadInfo.getCurBytes() / downloadInfo.getTotalBytes());
                    extra.putOpt(decrypt_string.decrypt(new int[]{37823, 219, 208, 200, 209, 211, 208, 222, 219, 224, 222, 207, 212, 224, 204, 214, 197, 218}), downloadInfo.getTotalBytes());
                    // Integer megabytes use 1048576 bytes each. For example, 52428800 bytes stores
                    // 50, and anything under 1 MB stores 0.
                    extra.putOpt(decrypt_string.decrypt(new int[]{19959, 147, 152, 128, 153, 155, 152, 150, 147, 168, 148, 130, 133, 133, 146, 153, 131, 168, 149, 142, 131, 146, 132}), (int) (downloadInfo.getCurBytes() / (1024 * 1024)));
                    extra.putOpt(decrypt_string.decrypt(new int[]{20215, 147, 152, 128, 153, 155, 152, 150, 147, 168, 131, 152, 131, 150, 155, 168, 149, 142, 131, 146, 132}), (int) (downloadInfo.getTotalBytes() / (1024 * 1024)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A non-empty subtitle, as from code 19 with a message, sends sendEventWithExtra.
            // Otherwise the event goes through sendAdEventWithExtras.
            if (!TextUtils.isEmpty(subTitle)) {
                DownloadEventSender.getInstance()
                        .sendEventWithExtra(decrypt_string.decrypt(new int[]{11512, 155, 153, 150, 155, 157, 148, 167, 136, 153, 141, 139, 157, 167, 138, 157, 139, 157, 138, 142, 157, 167, 143, 145, 158, 145, 167, 156, 145, 153, 148, 151, 159, 167, 139, 144, 151, 143}), extra, info);
            } else {
                DownloadEventSender.getInstance()
                        .sendAdEventWithExtras(decrypt_string.decrypt(new int[]{48946, 66, 83, 71, 65, 87, 109, 64, 87, 65, 87, 64, 68, 87, 109, 69, 91, 84, 91, 109, 86, 91, 83, 94, 93, 85, 109, 65, 90, 93, 69}), extra, info);
            }
        }
        // The dialog is shown even when the ad record was not found. In that case only the events
        // are skipped, and pendingInfo becomes null.
        DownloadConfirmDialog.Builder builder = new DownloadConfirmDialog.Builder(this)
                .setCancelable(false)
                .setActionCallback(WifiReserveHelper.getWifiCallback());
        if (!TextUtils.isEmpty(subTitle)) {
            // The delete callback becomes the canceller only when there is a subtitle, so a dialog
            // without one has no cancel action.
            builder.setSubTitle(subTitle).setCanceller(WifiReserveHelper.getDeleteCallback());
        }
        builder.build().show();
        // Arms onStop so the activity finishes once this download is complete.
        finishWhenDone = true;
        pendingInfo = info;
    }

    /**
     * Asks for the given permissions and reports the outcome to PermissionHelper under requestKey.
     * The activity finishes after either outcome, or at once when the key or the permission list
     * is empty.
     */
    private void requestPermissions(final String requestKey, String[] permissions) {
        if (!TextUtils.isEmpty(requestKey) && permissions != null && permissions.length > 0) {
            PermissionCallback callback = new PermissionCallback() {
                // A weak reference lets a callback held elsewhere still reach the activity without
                // keeping it reachable after it is gone.
                private WeakReference<Activity> activityRef = new WeakReference<>(TTDelegateActivity.this);

                @Override
                public void onGranted() {
                    PermissionHelper.onPermissionGranted(requestKey);
                    DownloadInstallHelper.finishActivitySafely(activityRef.get());
                }

                @Override
                public void onDenied(String permission) {
                    PermissionHelper.onPermissionDenied(requestKey, permission);
                    DownloadInstallHelper.finishActivitySafely(activityRef.get());
                }
            };
            // Runtime permission requests exist only from Android 6.0 (API 23). On earlier
            // versions permissions are granted at install time, so the request is reported as
            // granted directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    AdDownloadConfig.getAppDownloadConfig().requestPermissions(this, permissions, callback);
                } catch (Exception e) {
                    AdDownloadConfig.getMonitor().monitorException(e,
                            decrypt_string.decrypt(new int[]{65408, 242, 229, 241, 245, 229, 243, 244, 208, 229, 242, 237, 233, 243, 243, 233, 239, 238}));
                    // When the configured requester throws, the exception goes to the monitor and
                    // the caller is told the permission was granted, so the flow does not stall.
                    callback.onGranted();
                }
            } else {
                callback.onGranted();
            }
            return;
        }
        DownloadInstallHelper.finishActivitySafely(this);
    }

    /**
     * Starts the deep link through an intent with the decrypted action and the parsed URI as its
     * data. An empty link finishes the activity without starting anything.
     */
    private void openDeepLink(String deepLink) {
        if (TextUtils.isEmpty(deepLink)) {
            DownloadInstallHelper.finishActivitySafely(this);
            return;
        }
        try {
            Uri uri = Uri.parse(deepLink);
            Intent intent = new Intent(decrypt_string.decrypt(new int[]{33502, 191, 176, 186, 172, 177, 183, 186, 240, 183, 176, 170, 187, 176, 170, 240, 191, 189, 170, 183, 177, 176, 240, 136, 151, 155, 137}));
            intent.setData(uri);
            intent.putExtra(decrypt_string.decrypt(new int[]{37705, 38, 57, 44, 39, 22, 60, 59, 37}), deepLink);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            DownloadSettings settings = DownloadSettings.getDefault();
            // FLAG_ACTIVITY_CLEAR_TOP is added only when this DownloadSettings boolean is enabled.
            if (settings.getBoolean(decrypt_string.decrypt(new int[]{44496, 182, 185, 168, 143, 177, 160, 160, 143, 188, 185, 190, 187, 143, 182, 188, 177, 183}))) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            intent.putExtra(decrypt_string.decrypt(new int[]{42942, 205, 202, 223, 204, 202, 225, 209, 208, 210, 199, 225, 216, 209, 204, 225, 223, 208, 218, 204, 209, 215, 218}), true);
            // startActivity throws when no app can handle the URI. The catch prints the error, and
            // the finally block still finishes this activity.
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on success and on failure, so this activity never stays open after the jump
            // attempt.
            DownloadInstallHelper.finishActivitySafely(this);
        }
    }

    /**
     * JsonUtils.buildLaunchIntent turns the string into an intent. A null result finishes the
     * activity without starting anything.
     */
    private void openIntentFromUrl(String url) {
        Intent intent = JsonUtils.buildLaunchIntent(this, url);
        if (intent == null) {
            DownloadInstallHelper.finishActivitySafely(this);
            return;
        }
        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The boolean extra is added the same way as in openDeepLink before the target is
            // started.
            intent.putExtra(decrypt_string.decrypt(new int[]{22041, 106, 109, 120, 107, 109, 70, 118, 119, 117, 96, 70, 127, 118, 107, 70, 120, 119, 125, 107, 118, 112, 125}), true);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DownloadInstallHelper.finishActivitySafely(this);
        }
    }

    /**
     * Asks the user to confirm the completed download through a two-button alert from the internal
     * config. A missing ad record is reported to ExceptionReporter and finishes the activity
     * instead.
     */
    private void showAppInfoDialog(long id) {
        final AdDownloadInfo info = AdDownloadManager.getInstance().getAdInfo(id);
        if (info == null) {
            ExceptionReporter.getInstance().reportError(decrypt_string.decrypt(new int[]{56526, 189, 166, 161, 185, 129, 190, 171, 160, 143, 190, 190, 138, 167, 175, 162, 161, 169, 135, 160, 160, 171, 188, 238, 160, 175, 186, 167, 184, 171, 131, 161, 170, 171, 162, 238, 160, 187, 162, 162}));
            DownloadInstallHelper.finishActivitySafely(this);
            return;
        }
        com.ss.android.download.api.config.DialogBuilder internalConfig = AdDownloadConfig.getInternalConfig();
        internalConfig.showAlertDialog(new DialogBuilder
                (this).setTitle(decrypt_string.decrypt(new int[]{14903, 92101, 90558, 111346, 90555, 88103}))
                .setMessage(
                        String.format(decrypt_string.decrypt(new int[]{55506, 247, 227, 246, 161, 99616, 99163, 86039, 99166, 113346, 75742, 114429, 101620, 107033, 101281, 113281, 100306, 75725}),
                                TextUtils.isEmpty(info.getAppName()) ? decrypt_string.decrypt(new int[]{62856, 108434, 108434, 113539, 97013, 99084, 109340, 98464}) : info.getAppName()))
                .setPositiveText(decrypt_string.decrypt(new int[]{12442, 86729, 94106}))
                .setNegativeText(decrypt_string.decrypt(new int[]{32893, 119723, 126453}))
                .setCancelable(false)
                .setIcon(AppUtils.getAppIcon(this, info.getPackageName()))
                .setDialogActionListener(new DialogActionListener() {
                    @Override
                    public void onPositiveClick(DialogInterface dialog) {
                        // The positive button hands the record to
                        // DownloadActions.handleDownloadFinish before the dialog closes.
                        DownloadActions.handleDownloadFinish(info);
                        // dismiss is called only while the activity is not finishing, and the
                        // activity is finished after that either way.
                        if (TTDelegateActivity.this != null && !TTDelegateActivity.this.isFinishing()) {
                            dialog.dismiss();
                        }
                        DownloadInstallHelper.finishActivitySafely(TTDelegateActivity.this);
                    }

                    @Override
                    public void onNegativeClick(DialogInterface dialog) {
                        // The negative button only sends an event for the record, then closes the
                        // dialog and the activity like the positive path.
                        DownloadEventSender.getInstance().sendEvent(decrypt_string.decrypt(new int[]{44558, 99, 111, 124, 101, 107, 122, 81, 97, 126, 107, 96, 111, 126, 126, 81, 109, 111, 96, 109, 107, 98}), info);
                        if (TTDelegateActivity.this != null && !TTDelegateActivity.this.isFinishing()) {
                            dialog.dismiss();
                        }
                        DownloadInstallHelper.finishActivitySafely(TTDelegateActivity.this);
                    }

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Dialog cancellation finishes the activity directly, without sending an
                        // event.
                        DownloadInstallHelper.finishActivitySafely(TTDelegateActivity.this);
                    }
                })
                .setButtonCount(2)
                .build());
        // Sent after the show request, so it accompanies every dialog this method shows.
        DownloadEventSender.getInstance().sendEvent(decrypt_string.decrypt(new int[]{39722, 71, 75, 88, 65, 79, 94, 117, 69, 90, 79, 68, 75, 90, 90, 117, 93, 67, 68, 78, 69, 93, 117, 89, 66, 69, 93}), info);
    }

    private void showComplianceDialog(long id) {
        // The activity stays open after this, so the AppInfoDialog has an activity window to
        // attach to.
        new AppInfoDialog(this, id).show();
    }

}
