/*
 * Responds to user actions on downloaded ad apps. Most entry points record a click event, try to
 * open the app by its open URL and then by package name, and report the outcome through four
 * shared send methods. Those methods keep adding keys to one caller-supplied JSONObject, so keys
 * written early travel with later events. handleDeepLinkResult and handleDownloadAction instead
 * route the result of opening a market page, and startDownloadTask saves or reuses an
 * AdDownloadInfo record and hands it to DownloadAdHandler. Bit flags in AdDownloadConfig's JSON
 * config choose between a delayed install check through DownloadCheckScheduler and an immediate
 * event-listener call.
 */
package com.ss.android.downloadlib.action;

import android.net.Uri;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.download.api.model.DeepLink;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadad.api.info.AdBase;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.DownloadAdHandler;
import com.ss.android.downloadlib.addownload.AdDownloadConfig;
import com.ss.android.downloadlib.addownload.DownloadHelper;
import com.ss.android.downloadlib.addownload.model.AdDownloadManager;
import com.ss.android.downloadlib.addownload.model.DownloadInfoHolder;
import com.ss.android.downloadlib.addownload.model.DownloadResult;
import com.ss.android.downloadlib.database.DownloadEventSender;
import com.ss.android.downloadlib.database.ExperimentManager;
import com.ss.android.downloadlib.exception.ExceptionReporter;
import com.ss.android.downloadlib.jump.DownloadDataHelper;
import com.ss.android.downloadlib.jump.DownloadJsonHelper;
import com.ss.android.downloadlib.jump.JsonUtils;
import com.ss.android.downloadlib.jump.Logger;
import com.ss.android.socialbase.downloader.notification.DownloadNotificationManager;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import org.json.JSONObject;

/**
 * Holds only static methods and one constant. All shared state lives in singletons such as
 * DownloadEventSender, AdDownloadManager, ExperimentManager and the download settings.
 */
public class DownloadActions {

    /**
     * Used only as the tag argument for the Logger.logDebug calls in startDownloadTask.
     */
    private static final String TAG = "u";

    /**
     * Returns true only when the final result type is 1 or 3. infoHolder and its model must be
     * non-null because both are dereferenced before any check. If the model has no DeepLink,
     * openUrl stays null and is still passed to tryDeepLink.
     */
    public static boolean handleDeepLinkClick(DownloadInfoHolder infoHolder) {
        String openUrl = null;
        DeepLink deepLink;
        if ((deepLink = infoHolder.model.getDeepLink()) != null) {
            openUrl = deepLink.getOpenUrl();
        }
        // putAppInfo's return value becomes extraObj. The same object is then passed to every
        // later send call, and each call writes more keys into it.
        JSONObject extraObj = DownloadJsonHelper.putAppInfo(new JSONObject(), infoHolder);
        JsonUtils.put(extraObj, decrypt_string.decrypt(new int[]{18488, 89, 72, 72, 84, 81, 86, 83, 103, 75, 87, 77, 74, 91, 93}), decrypt_string.decrypt(new int[]{16821, 214, 217, 220, 214, 222, 234, 215, 204, 234, 198, 209, 222}));
        DownloadEventSender.getInstance().sendEventWithExtra(decrypt_string.decrypt(new int[]{28335, 206, 223, 223, 195, 198, 193, 196, 240, 204, 195, 198, 204, 196}), extraObj, infoHolder);
        // This first attempt also runs when openUrl is null. The fail event below needs a
        // non-empty URL, so a missing URL goes to the package attempt without a fail event.
        DownloadResult result = DownloadDataHelper.tryDeepLink(openUrl, infoHolder);
        boolean deepLinkBranch = false;
        // the deep link did not work, retry by package name
        if (result.getType() == 2) {
            if (!TextUtils.isEmpty(openUrl)) {
                sendDeepLinkFailEvent(decrypt_string.decrypt(new int[]{38405, 103, 124, 90, 112, 119, 105}), result, extraObj, infoHolder);
            }
            // Replaces result, so the switch below sees the package-name attempt and not the
            // deep-link attempt.
            result = DownloadDataHelper.tryOpenByPackage(AdDownloadConfig.getContext(), infoHolder.model.getPackageName(), infoHolder);
        }
        // This label matches the one given to the fail event above. It is reused for the install
        // event in case 1.
        String fromWhere = decrypt_string.decrypt(new int[]{38405, 103, 124, 90, 112, 119, 105});
        // True when AdDownloadManager holds no record for this id.
        boolean notInDownloadList = isNotInDownloadList(infoHolder.id);
        boolean handleClick = false;
        // The funnel branch runs only when there is no record and the config value is exactly 1. A
        // value of 2 or a missing key, which optInt reads as 0, skips it. It sets funnel type 4
        // only on AdDownloadModel instances, sends funnel value 0, and sets deepLinkBranch so the
        // value-2 event below is suppressed.
        if (notInDownloadList && AdDownloadConfig.getJsonConfig().optInt(decrypt_string.decrypt(new int[]{49164, 96, 101, 98, 103, 83, 109, 104, 83, 111, 96, 101, 111, 103, 83, 105, 122, 105, 98, 120})) == 1) {
            if (infoHolder.model instanceof AdDownloadModel) {
                ((AdDownloadModel) infoHolder.model).setFunnelType(4);
            }
            DownloadEventSender.getInstance().sendFunnelEvent(infoHolder.id, false, 0);
            deepLinkBranch = true;
        }
        // Type 1 sends the install event and type 3 the open event, and both mark the click
        // handled. Type 4 sends the deep-link event but leaves the return value false. Any other
        // type, including a second type 2 from the package attempt, is reported as an error.
        switch (result.getType()) {
            case 1:
                sendInstallEvent(fromWhere, extraObj, infoHolder);
                handleClick = true;
                break;
            case 3:
                sendOpenEvent(decrypt_string.decrypt(new int[]{12179, 241, 234, 204, 227, 242, 240, 248, 242, 244, 246}), extraObj, infoHolder);
                handleClick = true;
                break;
            case 4:
                sendDeepLinkEvent(decrypt_string.decrypt(new int[]{12179, 241, 234, 204, 227, 242, 240, 248, 242, 244, 246}), result, extraObj, infoHolder);
                break;
            default:
                ExceptionReporter.getInstance().reportError(decrypt_string.decrypt(new int[]{14579, 178, 131, 131, 191, 154, 157, 152, 176, 159, 154, 144, 152, 211, 151, 150, 149, 146, 134, 159, 135}));
                break;
        }
        // The funnel event with value 2 needs the click to be handled (type 1 or 3) and no earlier
        // marking by the funnel branch. Experiment variant one always sends it; variant two only
        // when no click of the ad was recorded in the last 14 days.
        if (handleClick) {
            if (!deepLinkBranch) {
                // isVariantTwo is tested first, so hasRecord is only looked up for variant two.
                // Variant one sends the event without that lookup.
                if ((ExperimentManager.getInstance().isVariantTwo()
                        && !ExperimentManager.getInstance().hasRecord(infoHolder.id, infoHolder.model.getLogExtra()))
                        || ExperimentManager.getInstance().isVariantOne()) {
                    DownloadEventSender.getInstance().sendFunnelEvent(infoHolder.id, false, 2);
                }
            }
        }
        return handleClick;
    }

    /**
     * Follows the same try-URL-then-package flow as handleDeepLinkClick but takes an
     * AdDownloadInfo directly. It sends no funnel events and returns nothing. The fail and install
     * events get one label, and the open and deep-link events share another.
     */
    public static void handleDownloadClick(AdDownloadInfo info) {
        String openUrl = info.getOpenUrl();
        JSONObject extraObj = DownloadJsonHelper.putAppInfo(new JSONObject(), info);
        JsonUtils.put(extraObj, decrypt_string.decrypt(new int[]{24792, 185, 168, 168, 180, 177, 182, 179, 135, 171, 183, 173, 170, 187, 189}), decrypt_string.decrypt(new int[]{60679, 105, 104, 115, 110, 97, 126, 88, 100, 107, 110, 100, 108, 88, 101, 126, 88, 116, 99, 108}));
        DownloadEventSender.getInstance().sendEventWithExtra(decrypt_string.decrypt(new int[]{58862, 143, 158, 158, 130, 135, 128, 133, 177, 141, 130, 135, 141, 133}), extraObj, info);
        DownloadResult result = DownloadDataHelper.tryDeepLink(openUrl, info);
        // Type 2 from the URL attempt starts the package fallback. The fail event is skipped when
        // the URL is empty.
        if (result.getType() == 2) {
            if (!TextUtils.isEmpty(openUrl)) {
                sendDeepLinkFailEvent(decrypt_string.decrypt(new int[]{49895, 137, 136, 147, 142, 129, 158, 184, 133, 158, 184, 146, 149, 139}), result, extraObj, info);
            }
            result = DownloadDataHelper.tryOpenByPackage(AdDownloadConfig.getContext(), info.getPackageName(), info);
        }
        switch (result.getType()) {
            case 1:
                sendInstallEvent(decrypt_string.decrypt(new int[]{49895, 137, 136, 147, 142, 129, 158, 184, 133, 158, 184, 146, 149, 139}), extraObj, info);
                break;
            case 3:
                sendOpenEvent(decrypt_string.decrypt(new int[]{54529, 111, 110, 117, 104, 103, 120, 94, 99, 120, 94, 113, 96, 98, 106, 96, 102, 100}), extraObj, info);
                break;
            case 4:
                sendDeepLinkEvent(decrypt_string.decrypt(new int[]{54529, 111, 110, 117, 104, 103, 120, 94, 99, 120, 94, 113, 96, 98, 106, 96, 102, 100}), result, extraObj, info);
                break;
            default:
                // Reached for any type other than 1, 3 or 4 after the fallback, including type 2
                // again.
                ExceptionReporter.getInstance().reportError(decrypt_string.decrypt(new int[]{16559, 238, 223, 223, 227, 198, 193, 196, 236, 195, 198, 204, 196, 225, 192, 219, 198, 201, 198, 204, 206, 219, 198, 192, 193, 143, 203, 202, 201, 206, 218, 195, 219}));
                break;
        }
    }

    /**
     * Returns at once for a null info. Otherwise it runs the same URL-then-package flow as the
     * click handlers, with labels of its own.
     */
    public static void handleDownloadFinish(AdDownloadInfo info) {
        if (info == null) {
            return;
        }
        String openUrl = null;
        // Only a setting value of exactly 1 lets the stored open URL be tried. For example, with
        // value 0 openUrl stays null. If tryDeepLink then returns type 2, no fail event is sent
        // because the URL is empty, and the package attempt runs.
        int relativeScene = DownloadSettings.getDefault().getInt(decrypt_string.decrypt(new int[]{57480, 233, 248, 248, 215, 228, 225, 230, 227, 215, 231, 248, 252}));
        if (relativeScene == 1) {
            openUrl = info.getOpenUrl();
        }
        JSONObject extraObj = DownloadJsonHelper.putAppInfo(new JSONObject(), info);
        JsonUtils.put(extraObj, decrypt_string.decrypt(new int[]{33777, 144, 129, 129, 157, 152, 159, 154, 174, 130, 158, 132, 131, 146, 148}), decrypt_string.decrypt(new int[]{46724, 224, 237, 229, 232, 235, 227, 219, 231, 232, 237, 231, 239, 219, 230, 253, 219, 247, 224, 239}));
        DownloadEventSender.getInstance().sendEventWithExtra(decrypt_string.decrypt(new int[]{3093, 116, 101, 101, 121, 124, 123, 126, 74, 118, 121, 124, 118, 126}), extraObj, info);
        DownloadResult result = DownloadDataHelper.tryDeepLink(openUrl, info);
        if (result.getType() == 2) {
            if (!TextUtils.isEmpty(openUrl)) {
                sendDeepLinkFailEvent(decrypt_string.decrypt(new int[]{19790, 42, 39, 47, 34, 33, 41, 17, 44, 55, 17, 59, 60, 34}), result, extraObj, info);
            }
            result = DownloadDataHelper.tryOpenByPackage(AdDownloadConfig.getContext(), info.getPackageName(), info);
        }
        switch (result.getType()) {
            case 1:
                sendInstallEvent(decrypt_string.decrypt(new int[]{19790, 42, 39, 47, 34, 33, 41, 17, 44, 55, 17, 59, 60, 34}), extraObj, info);
                break;
            case 3:
                sendOpenEvent(decrypt_string.decrypt(new int[]{52873, 237, 224, 232, 229, 230, 238, 214, 235, 240, 214, 249, 232, 234, 226, 232, 238, 236}), extraObj, info);
                break;
            case 4:
                sendDeepLinkEvent(decrypt_string.decrypt(new int[]{52873, 237, 224, 232, 229, 230, 238, 214, 235, 240, 214, 249, 232, 234, 226, 232, 238, 236}), result, extraObj, info);
                break;
            default:
                ExceptionReporter.getInstance().reportError(decrypt_string.decrypt(new int[]{18495, 126, 79, 79, 115, 86, 81, 84, 124, 83, 86, 92, 84, 123, 86, 94, 83, 80, 88, 31, 91, 90, 89, 94, 74, 83, 75}));
                break;
        }
    }

    /**
     * Returns false early unless the link mode counts as an install status and at least one of the
     * open URL or downloadStatus is non-empty. downloadStatus is only checked for emptiness. It
     * returns true only for result types 1 and 3.
     */
    public static boolean handleDownloadStatus(String downloadStatus, AdDownloadInfo info) {
        if (!DownloadHelper.isInstallStatus(info.getLinkMode())) {
            return false;
        }
        if (TextUtils.isEmpty(info.getOpenUrl()) && TextUtils.isEmpty(downloadStatus)) {
            return false;
        }
        // The notification at the info's position is cancelled before any open attempt, so it is
        // gone even when the attempt fails.
        DownloadNotificationManager.getInstance().cancelNotification(info.getPosition());
        JSONObject extraObj = new JSONObject();
        DownloadJsonHelper.putAppInfo(extraObj, info);
        JsonUtils.put(extraObj, decrypt_string.decrypt(new int[]{9307, 58, 43, 43, 55, 50, 53, 48, 4, 40, 52, 46, 41, 56, 62}), decrypt_string.decrypt(new int[]{62809, 56, 44, 45, 54, 6, 58, 53, 48, 58, 50}));
        // This click event is sent without extraObj. The key written just above only reaches the
        // outcome event sent from the switch.
        DownloadEventSender.getInstance().sendEvent(decrypt_string.decrypt(new int[]{13982, 255, 238, 238, 242, 247, 240, 245, 193, 253, 242, 247, 253, 245}), info);
        // One call covers both the URL and the package attempt, so no separate fallback follows.
        // That is why type 2 is reported straight away as a fail event below.
        DownloadResult result = DownloadDataHelper.tryOpenByUrlOrPackage(info, info.getOpenUrl(), info.getPackageName());
        switch (result.getType()) {
            case 1:
                sendInstallEvent(decrypt_string.decrypt(new int[]{45046, 151, 131, 130, 153, 169, 148, 143, 169, 131, 132, 154}), extraObj, info);
                return true;
            case 3:
                sendOpenEvent(decrypt_string.decrypt(new int[]{38533, 228, 240, 241, 234, 218, 231, 252, 218, 245, 228, 230, 238, 228, 226, 224}), extraObj, info);
                return true;
            case 4:
                sendDeepLinkEvent(decrypt_string.decrypt(new int[]{38533, 228, 240, 241, 234, 218, 231, 252, 218, 245, 228, 230, 238, 228, 226, 224}), result, extraObj, info);
                return false;
            case 2:
                sendDeepLinkFailEvent(decrypt_string.decrypt(new int[]{45046, 151, 131, 130, 153, 169, 148, 143, 169, 131, 132, 154}), result, extraObj, info);
                return false;
        }

        // Reached for any result type that the switch does not handle.
        return false;
    }

    /**
     * Writes fromWhere and the status code into extraObj and sends the open event. For four
     * specific labels it then also either schedules a delayed install check or notifies the event
     * listener. fromWhere must be non-null because equals is called on it.
     */
    public static void sendOpenEvent(String fromWhere, JSONObject extraObj, AdBase info) {
        JsonUtils.put(extraObj, decrypt_string.decrypt(new int[]{55354, 91, 74, 74, 86, 83, 84, 81, 101, 73, 85, 79, 72, 89, 95}), fromWhere);
        Integer statusCode = info.getStatusCode();
        JsonUtils.put(extraObj, decrypt_string.decrypt(new int[]{18211, 71, 76, 84, 77, 79, 76, 66, 71, 124, 80, 64, 70, 77, 70}), statusCode);
        DownloadEventSender.getInstance().sendEventWithExtra(decrypt_string.decrypt(new int[]{45986, 198, 199, 199, 210, 206, 203, 204, 201, 253, 195, 210, 210, 253, 205, 210, 199, 204}), extraObj, info);
        if (fromWhere.equals(decrypt_string.decrypt(new int[]{20205, 131, 130, 153, 132, 139, 148, 178, 143, 148, 178, 157, 140, 142, 134, 140, 138, 136}))
                || fromWhere.equals(decrypt_string.decrypt(new int[]{55437, 236, 248, 249, 226, 210, 239, 244, 210, 253, 236, 238, 230, 236, 234, 232}))
                || fromWhere.equals(decrypt_string.decrypt(new int[]{16719, 45, 54, 16, 63, 46, 44, 36, 46, 40, 42}))
                || fromWhere.equals(decrypt_string.decrypt(new int[]{55651, 7, 10, 2, 15, 12, 4, 60, 1, 26, 60, 19, 2, 0, 8, 2, 4, 6}))) {
            // Only bit 1 of the config value is tested. For example, 3 (binary 11) has the bit set
            // and takes the delayed check, while 2 (binary 10) goes to the listener immediately.
            if ((AdDownloadConfig.getJsonConfig().optInt(decrypt_string.decrypt(new int[]{60855, 212, 223, 210, 212, 220, 232, 214, 199, 199, 219, 222, 217, 220, 232, 218, 216, 211, 210})) & 1) != 0) {
                // The flag is written before scheduling. The callback holds the same extraObj, so
                // its later event carries this flag and every other key written into the object by
                // then.
                JsonUtils.put(extraObj, decrypt_string.decrypt(new int[]{11081, 42, 33, 44, 42, 34, 22, 40, 57, 57, 37, 32, 39, 34, 22, 59, 44, 58, 60, 37, 61, 22, 43, 48, 22, 58, 45, 34}), 1);
                DownloadCheckScheduler.getInstance().checkAfterDefaultDelay(new CheckCallback() {
                    @Override
                    public void onResult(boolean installed) {
                        // The installed flag picks one of two event names. onOpenResult, with 0 as
                        // its last argument, runs only when the check reports installed.
                        DownloadEventSender.getInstance().sendEventWithExtra(installed ? decrypt_string.decrypt(new int[]{52076, 8, 9, 9, 28, 0, 5, 2, 7, 51, 31, 25, 15, 15, 9, 31, 31}) : decrypt_string.decrypt(new int[]{28907, 143, 142, 142, 155, 135, 130, 133, 128, 180, 141, 138, 130, 135, 142, 143}), extraObj, info);
                        if (installed) {
                            AdDownloadConfig.getDownloadCallback().onOpenResult(AdDownloadConfig.getContext(), info.toDownloadModel(), info.toDownloadEventConfig(), info.toDownloadController(), info.getPackageName(), 0);
                        }
                    }
                });
            } else {
                // The immediate path passes the fromWhere label through to the listener. The
                // delayed path does not pass it.
                AdDownloadConfig.getEventListener().onOpenApp(AdDownloadConfig.getContext(), info.toDownloadModel(), info.toDownloadEventConfig(), info.toDownloadController(), info.getPackageName(), fromWhere);
            }
        }
    }

    /**
     * Mirrors sendOpenEvent but sends the install event and checks a different set of four labels
     * before deciding between the delayed check and the listener.
     */
    public static void sendInstallEvent(String fromWhere, JSONObject extraObj, AdBase info) {
        JsonUtils.put(extraObj, decrypt_string.decrypt(new int[]{52594, 19, 2, 2, 30, 27, 28, 25, 45, 1, 29, 7, 0, 17, 23}), fromWhere);
        Integer statusCode = info.getStatusCode();
        JsonUtils.put(extraObj, decrypt_string.decrypt(new int[]{27517, 25, 18, 10, 19, 17, 18, 28, 25, 34, 14, 30, 24, 19, 24}), statusCode);
        DownloadEventSender.getInstance().sendEventWithExtra(decrypt_string.decrypt(new int[]{53189, 161, 160, 160, 181, 169, 172, 171, 174, 154, 176, 183, 169, 154, 170, 181, 160, 171}), extraObj, info);
        if (fromWhere.equals(decrypt_string.decrypt(new int[]{26304, 161, 181, 180, 175, 159, 162, 185, 159, 181, 178, 172}))
                || fromWhere.equals(decrypt_string.decrypt(new int[]{25600, 98, 121, 95, 117, 114, 108}))
                || fromWhere.equals(decrypt_string.decrypt(new int[]{1965, 195, 194, 217, 196, 203, 212, 242, 207, 212, 242, 216, 223, 193}))
                || fromWhere.equals(decrypt_string.decrypt(new int[]{21986, 134, 139, 131, 142, 141, 133, 189, 128, 155, 189, 151, 144, 142}))) {
            int jsonData = AdDownloadConfig.getJsonConfig().optInt(decrypt_string.decrypt(new int[]{52682, 169, 162, 175, 169, 161, 149, 171, 186, 186, 166, 163, 164, 161, 149, 167, 165, 174, 175}));
            // Bit 1 of the config value decides, as in sendOpenEvent. The value is read once into
            // jsonData.
            if ((jsonData & 1) != 0) {
                JsonUtils.put(extraObj, decrypt_string.decrypt(new int[]{3857, 114, 121, 116, 114, 122, 78, 112, 97, 97, 125, 120, 127, 122, 78, 99, 116, 98, 100, 125, 101, 78, 115, 104, 78, 98, 117, 122}), 1);
                DownloadCheckScheduler.getInstance().checkAfterDefaultDelay(new CheckCallback() {
                    @Override
                    public void onResult(boolean installed) {
                        DownloadEventSender.getInstance().sendEventWithExtra(installed ? decrypt_string.decrypt(new int[]{42331, 63, 62, 62, 43, 55, 50, 53, 48, 4, 40, 46, 56, 56, 62, 40, 40}) : decrypt_string.decrypt(new int[]{12523, 143, 142, 142, 155, 135, 130, 133, 128, 180, 141, 138, 130, 135, 142, 143}), extraObj, info);
                        if (installed) {
                            AdDownloadConfig.getDownloadCallback().onOpenResult(AdDownloadConfig.getContext(), info.toDownloadModel(), info.toDownloadEventConfig(), info.toDownloadController(), info.getPackageName(), 0);
                        }
                    }
                });
            } else {
                AdDownloadConfig.getEventListener().onOpenApp(AdDownloadConfig.getContext(), info.toDownloadModel(), info.toDownloadEventConfig(), info.toDownloadController(), info.getPackageName(), fromWhere);
            }
        }
    }

    /**
     * Adds the result code alongside fromWhere and the status code, then sends one event. There is
     * no follow-up check or listener call.
     */
    public static void sendDeepLinkEvent(String fromWhere, DownloadResult result, JSONObject extraObj, AdBase info) {
        JsonUtils.put(extraObj, decrypt_string.decrypt(new int[]{30322, 19, 2, 2, 30, 27, 28, 25, 45, 1, 29, 7, 0, 17, 23}), fromWhere);
        Integer resultCde = result.getCode();
        JsonUtils.put(extraObj, decrypt_string.decrypt(new int[]{3918, 43, 60, 60, 33, 60, 17, 45, 33, 42, 43}), resultCde);
        Integer statusCode = info.getStatusCode();
        JsonUtils.put(extraObj, decrypt_string.decrypt(new int[]{53592, 60, 55, 47, 54, 52, 55, 57, 60, 7, 43, 59, 61, 54, 61}), statusCode);
        DownloadEventSender.getInstance().sendEventWithExtra(decrypt_string.decrypt(new int[]{30806, 50, 51, 51, 38, 58, 63, 56, 61, 9, 55, 38, 38, 9, 57, 38, 51, 56, 9, 48, 55, 63, 58}), extraObj, info);
    }

    /**
     * Writes the same three kinds of values as sendDeepLinkEvent under a different event. Callers
     * then reuse extraObj for the fallback outcome, so what this method writes stays in that
     * object unless a later put replaces it.
     */
    public static void sendDeepLinkFailEvent(String fromWhere, DownloadResult result, JSONObject extraObj, AdBase info) {
        JsonUtils.put(extraObj, decrypt_string.decrypt(new int[]{38630, 135, 150, 150, 138, 143, 136, 141, 185, 149, 137, 147, 148, 133, 131}), fromWhere);
        Integer resultCode = result.getCode();
        JsonUtils.put(extraObj, decrypt_string.decrypt(new int[]{53432, 221, 202, 202, 215, 202, 231, 219, 215, 220, 221}), resultCode);
        Integer statusCode = info.getStatusCode();
        JsonUtils.put(extraObj, decrypt_string.decrypt(new int[]{47014, 194, 201, 209, 200, 202, 201, 199, 194, 249, 213, 197, 195, 200, 195}), statusCode);
        DownloadEventSender.getInstance().sendEventWithExtra(decrypt_string.decrypt(new int[]{2359, 83, 82, 82, 71, 91, 94, 89, 92, 104, 66, 69, 91, 104, 88, 71, 82, 89, 104, 81, 86, 94, 91}), extraObj, info);
    }

    public static boolean isNotInDownloadList(long downloadId) {
        return AdDownloadManager.getInstance().findById(downloadId) == null;
    }

    /**
     * Sends an event with the status code, opens the market page for the package, and routes on
     * the result. Type 5 starts a download task, type 7 counts as handled without a task, and type
     * 6 sends a failure event. It returns true, after sending a funnel event whose value is the
     * int fromWhere, only for types 5 and 7.
     */
    public static boolean handleDeepLinkResult(DownloadInfoHolder infoHolder, int fromWhere) {
        JSONObject extraObj = new JSONObject();
        Integer resultCde = infoHolder.getStatusCode();
        // Kept in a variable because the type-6 branch writes a fresh status code under this same
        // key, replacing the value written here.
        String code = decrypt_string.decrypt(new int[]{6735, 43, 32, 56, 33, 35, 32, 46, 43, 16, 60, 44, 42, 33, 42});
        JsonUtils.put(extraObj, code, resultCde);
        DownloadEventSender.getInstance().sendEventWithExtra(decrypt_string.decrypt(new int[]{38181, 72, 68, 87, 78, 64, 81, 122, 70, 73, 76, 70, 78, 122, 74, 85, 64, 75}), extraObj, infoHolder);
        DownloadResult result = DownloadDataHelper.openMarket(AdDownloadConfig.getContext(), infoHolder, infoHolder.model.getPackageName());
        // The string label comes from the market result's label plus a fixed string, joined
        // through JsonUtils.join. It is separate from the int fromWhere, which is used only as the
        // funnel value.
        String fromWhereStr = JsonUtils.join(new String[]{result.getLabel(), decrypt_string.decrypt(new int[]{58021, 202, 213, 192, 203, 250, 200, 196, 215, 206, 192, 209})});
        boolean needHandle = false;
        switch (result.getType()) {
            case 5:
                needHandle = true;
                // The final true makes startDownloadTask send its own task event as well.
                startDownloadTask(fromWhereStr, extraObj, infoHolder, true);
                break;
            case 7:
                needHandle = true;
                break;
            case 6:
                Integer failResultCde = result.getCode();
                JsonUtils.put(extraObj, decrypt_string.decrypt(new int[]{64404, 241, 230, 230, 251, 230, 203, 247, 251, 240, 241}), failResultCde);
                Integer statusCde = infoHolder.getStatusCode();
                JsonUtils.put(extraObj, code, statusCde);
                DownloadEventSender.getInstance().sendEventWithExtra(decrypt_string.decrypt(new int[]{18242, 47, 35, 48, 41, 39, 54, 29, 45, 50, 39, 44, 29, 36, 35, 43, 46, 39, 38}), extraObj, infoHolder);
                break;
        }
        if (needHandle) {
            DownloadEventSender.getInstance().sendFunnelEvent(infoHolder.id, false, fromWhere);
            return true;
        }
        return false;
    }

    /**
     * The whole body sits inside a try. Any exception is passed to monitorException with logLabel
     * and swallowed, so callers never see it and the steps after the throwing line are skipped. A
     * null extrJson is replaced with a new object before any keys are written.
     */
    public static void startDownloadTask(String fromWhere, JSONObject extrJson, DownloadInfoHolder infoHolder, boolean addExtraParams) {
        String logLabel = decrypt_string.decrypt(new int[]{45518, 161, 160, 131, 175, 188, 165, 171, 186, 157, 187, 173, 173, 171, 189, 189});
        try {
            if (extrJson == null) {
                extrJson = new JSONObject();
            }
            JsonUtils.put(extrJson, decrypt_string.decrypt(new int[]{33796, 101, 116, 116, 104, 109, 106, 111, 91, 119, 107, 113, 118, 103, 97}), fromWhere);
            JsonUtils.put(extrJson, decrypt_string.decrypt(new int[]{50459, 127, 116, 108, 117, 119, 116, 122, 127, 68, 104, 120, 126, 117, 126}), Integer.valueOf(infoHolder.getStatusCode()));
            // When addExtraParams is false, the keys are still written but this event is not sent.
            if (addExtraParams) {
                DownloadEventSender.getInstance().sendEventWithExtra(decrypt_string.decrypt(new int[]{31534, 67, 79, 92, 69, 75, 90, 113, 65, 94, 75, 64, 113, 93, 91, 77, 77, 75, 93, 93}), extrJson, infoHolder);
            }
            // This path tests bit 4, unlike the send methods. For example, 6 (binary 110) gives 6
            // & 4 = 4 and takes the delayed check, while 3 gives 0 and calls the listener at once.
            if ((AdDownloadConfig.getJsonConfig().optInt(decrypt_string.decrypt(new int[]{23688, 235, 224, 237, 235, 227, 215, 233, 248, 248, 228, 225, 230, 227, 215, 229, 231, 236, 237})) & 4) != 0) {
                // extrJson may be reassigned above, so it is not effectively final and the
                // anonymous callback cannot capture it. This final copy is captured instead.
                final JSONObject params = extrJson;
                DownloadCheckScheduler.getInstance().checkAfterDefaultDelay(new CheckCallback() {
                    @Override
                    public void onResult(boolean installed) {
                        if (!installed) {
                            // When the check reports not installed and fromWhere differs from a
                            // fixed label, the market is opened again with a URI made of a fixed
                            // prefix plus the package name. That result goes through
                            // handleDownloadAction with addExtraParams false, so a nested
                            // startDownloadTask sends no task event.
                            if (!decrypt_string.decrypt(new int[]{3130, 85, 74, 95, 84, 101, 87, 91, 72, 81, 95, 78}).equals(fromWhere)) {
                                DownloadResult result = DownloadDataHelper.openMarketUri(AdDownloadConfig.getContext(), Uri.parse(decrypt_string.decrypt(new int[]{50979, 78, 66, 81, 72, 70, 87, 25, 12, 12, 71, 70, 87, 66, 74, 79, 80, 28, 74, 71, 30}) + infoHolder.getPackageName()));
                                DownloadActions.handleDownloadAction(result, infoHolder, false);
                            }
                        }
                        // params already holds fromWhere and the status code, so the chosen event
                        // carries them.
                        DownloadEventSender.getInstance().sendEventWithExtra(installed ? decrypt_string.decrypt(new int[]{58383, 98, 110, 125, 100, 106, 123, 80, 107, 106, 99, 110, 118, 80, 124, 122, 108, 108, 106, 124, 124}) : decrypt_string.decrypt(new int[]{24078, 99, 111, 124, 101, 107, 122, 81, 106, 107, 98, 111, 119, 81, 104, 111, 103, 98, 107, 106}), params, infoHolder);
                        if (installed) {
                            // Passes 2 as the last argument, where the callbacks in sendOpenEvent
                            // and sendInstallEvent pass 0.
                            AdDownloadConfig.getDownloadCallback().onOpenResult(AdDownloadConfig.getContext(), infoHolder.model, infoHolder.eventConfig, infoHolder.controller, infoHolder.model.getPackageName(), 2);
                        }
                    }
                });
            } else {
                AdDownloadConfig.getEventListener().onOpenApp(AdDownloadConfig.getContext(), infoHolder.model, infoHolder.eventConfig, infoHolder.controller, infoHolder.model.getPackageName(), fromWhere);
            }
            AdDownloadInfo downloadInfo = null;
            // A record found by package name is reused and updated. Otherwise a new one is built
            // from the holder's model, event config and controller.
            if ((downloadInfo = AdDownloadManager.getInstance().findByPackageName(infoHolder.model.getPackageName())) != null) {
                Logger.getInstance().logDebug(TAG, logLabel, decrypt_string.decrypt(new int[]{37525, 116691, 117762, 116143, 128250, 185, 126342, 117197, 122040, 118631, 128412, 219, 244, 225, 252, 227, 240, 209, 250, 226, 251, 249, 250, 244, 241, 216, 250, 241, 240, 249, 71973, 118208, 185, 73038, 72409, 117656, 124861}));
            } else {
                Logger.getInstance().logDebug(TAG, logLabel, decrypt_string.decrypt(new int[]{61294, 113192, 111097, 112724, 100609, 66, 102525, 111670, 106819, 99279, 100455, 104854, 111098, 104938, 32, 15, 26, 7, 24, 11, 42, 1, 25, 0, 2, 1, 15, 10, 35, 1, 10, 11, 2, 66, 96366, 91887, 101086, 110996}));
                downloadInfo = new AdDownloadInfo(infoHolder.model, infoHolder.eventConfig, infoHolder.controller);
            }
            // These values are set on both reused and new records. The create time is reset to now
            // even when the record already existed.
            downloadInfo.setActionMode(2);
            downloadInfo.setCreateTime(System.currentTimeMillis());
            downloadInfo.setScene(4);
            downloadInfo.setClickAction(2);
            // Saving comes before handleDownload, so the record is stored before the download
            // handler receives it.
            AdDownloadManager.getInstance().save(downloadInfo);
            Logger.getInstance().logDebug(TAG, logLabel, decrypt_string.decrypt(new int[]{12185, 83801, 82642, 97705, 107114, 96991, 94478, 85385, 97542, 90386, 90479, 181, 97887, 95902, 94361, 95826, 83801, 82642, 95248, 108380, 108501, 90531}));
            DownloadAdHandler.getInstance().handleDownload(infoHolder, downloadInfo);
        } catch (Exception e) {
            ExceptionReporter.getInstance().monitorException(e, logLabel);
        }
    }

    /**
     * Routes a market-open result. Type 5 starts a download task, passing addExtraParams through,
     * and type 6 sends a failure event with the result code and status code. Any other type does
     * nothing. Unlike handleDeepLinkResult, it returns nothing and sends no funnel event.
     */
    public static void handleDownloadAction(DownloadResult result, DownloadInfoHolder infoHolder, boolean addExtraParams) {
        String fromWhere = JsonUtils.join(new String[]{result.getLabel(), decrypt_string.decrypt(new int[]{38032, 255, 224, 245, 254, 207, 253, 241, 226, 251, 245, 228})});
        JSONObject extrJson = new JSONObject();
        // Each call starts from a fresh extrJson that holds this one fixed pair. Nothing from an
        // earlier event object carries over.
        JsonUtils.put(extrJson, decrypt_string.decrypt(new int[]{3586, 118, 118, 102, 109, 117, 108, 110, 109, 99, 102, 103, 112, 93, 118, 123, 114, 103}), decrypt_string.decrypt(new int[]{22285, 111, 108, 110, 102, 120, 125}));
        switch (result.getType()) {
            case 5:
                startDownloadTask(fromWhere, extrJson, infoHolder, addExtraParams);
                break;
            case 6:
                Integer failResultCde = result.getCode();
                JsonUtils.put(extrJson, decrypt_string.decrypt(new int[]{50899, 182, 161, 161, 188, 161, 140, 176, 188, 183, 182}), failResultCde);
                Integer statusCde = infoHolder.getStatusCode();
                JsonUtils.put(extrJson, decrypt_string.decrypt(new int[]{16848, 180, 191, 167, 190, 188, 191, 177, 180, 143, 163, 179, 181, 190, 181}), statusCde);
                DownloadEventSender.getInstance().sendEventWithExtra(decrypt_string.decrypt(new int[]{23833, 116, 120, 107, 114, 124, 109, 70, 118, 105, 124, 119, 70, 127, 120, 112, 117, 124, 125}), extrJson, infoHolder);
                break;
        }
    }

}
