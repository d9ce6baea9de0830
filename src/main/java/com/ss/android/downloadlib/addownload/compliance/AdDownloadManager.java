/*
 * Decides, for a download request, whether to show a compliance dialog before the download starts,
 * and fetches the dialog's content over HTTP when no AdInfo is already stored. startAppDownload
 * reads an id from the model's log extra and checks AdInfoStore. On a hit it opens the dialog at
 * once. On a miss it runs a two-step TaskChain: an HTTP GET whose JSON parseAdInfo turns into a
 * stored AdInfo, then a step that opens the dialog on success or calls resumeDownload on failure.
 * Numbered ComplianceEvents status codes mark the exit paths, and the single instance also holds a
 * soft reference to an Activity that setActivity stores and takeActivity hands out once.
 */
package com.ss.android.downloadlib.addownload.compliance;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Pair;

import com.common.decrypt_string;
import com.ss.android.download.api.config.IHttpCallback;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadlib.AdDownloadButtonManager;
import com.ss.android.downloadlib.activity.TTDelegateActivity;
import com.ss.android.downloadlib.addownload.AdDownloadConfig;
import com.ss.android.downloadlib.addownload.AdDownloadButtonHandler;
import com.ss.android.downloadlib.addownload.model.AdInfo;
import com.ss.android.downloadlib.addownload.model.DownloadInfoHolder;
import com.ss.android.downloadlib.exception.ExceptionReporter;
import com.ss.android.downloadlib.jump.JsonUtils;
import com.ss.android.downloadlib.jump.TaskChain;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdDownloadManager {

    /**
     * Soft reference, so the Activity can still be reclaimed by the garbage collector; it is set
     * by setActivity and cleared by each takeActivity.
     */
    private SoftReference<Activity> activityRef;

    public static AdDownloadManager getInstance() {
        return InstanceHolder.instance;
    }

    private AdDownloadManager() {
    }


    /**
     * Callers pass the id under which an AdInfo is stored or built, so the dialog is started for
     * that entry.
     */
    public void openDelegate(long id) {
        TTDelegateActivity.startComplianceDialog(id);
    }

    /**
     * Returns true only when all of these hold: the model is an ad, the integer switch read from
     * AdDownloadConfig is non-zero, the deep link has a non-empty web URL, and that URL does not
     * fully match the configured regular expression (or the built-in default when config lacks
     * that key); matches() needs the whole URL to match, not a substring.
     */
    public boolean isDeepLinkUrlValid(DownloadModel downloadModel) {
        if (!downloadModel.isAd()) {
            return false;
        }
        JSONObject config = AdDownloadConfig.getJsonConfig();
        int switchFlag = config.optInt(decrypt_string.decrypt(new int[]{59183, 78, 75, 112, 67, 95, 112, 92, 71, 64, 88, 112, 78, 95, 95, 112, 75, 70, 78, 67, 64, 72}));
        if (switchFlag == 0) {
            return false;
        }
        // A missing deep link is treated the same as an empty URL.
        String deepLinkUrl = downloadModel.getDeepLink() == null ? null : downloadModel.getDeepLink().getWebUrl();
        if (TextUtils.isEmpty(deepLinkUrl)) {
            return false;
        }
        String rex = config.optString(decrypt_string.decrypt(new int[]{48409, 120, 125, 70, 120, 117, 117, 118, 110, 70, 110, 124, 123, 70, 108, 107, 117, 70, 107, 124, 126, 124, 97}), decrypt_string.decrypt(new int[]{14956, 66, 71, 68, 27, 27, 27, 66, 15, 4, 9, 2, 11, 22, 5, 6, 5, 13, 2, 22, 4, 13, 2, 66, 15, 3, 1, 16, 27, 27, 27, 66, 24, 3, 25, 24, 5, 13, 3, 28, 13, 11, 9, 66, 15, 3, 1, 67, 24, 9, 24, 30, 5, 31, 67, 28, 13, 11, 9, 16, 13, 8, 66, 24, 3, 25, 24, 5, 13, 3, 66, 15, 3, 1, 67, 24, 9, 24, 30, 5, 31, 67, 28, 13, 11, 9, 69, 66, 71}));
        // The pattern is compiled on every call, and a malformed pattern from config makes
        // Pattern.compile throw PatternSyntaxException out of this method.
        Pattern deeplinkPattern = Pattern.compile(rex);
        Matcher matcher = deeplinkPattern.matcher(deepLinkUrl);
        return !matcher.matches();
    }

    /**
     * Returns false only when there is neither a positive id from the log extra nor a package name
     * to query by; every other path returns true, even though the network step may later fail and
     * fall back to resumeDownload.
     */
    public boolean startAppDownload(DownloadInfoHolder downloadInfoHolder) {

        // Stays 0 when the log extra is empty, unparsable or lacks the key; a value of 0 or below
        // is reported as status 3 and leaves only the package name for the query.
        long fakeAdId = 0;
        if (!TextUtils.isEmpty(downloadInfoHolder.model.getLogExtra())) {
            try {
                JSONObject extra = new JSONObject(downloadInfoHolder.model.getLogExtra());
                String key = decrypt_string.decrypt(new int[]{49805, 238, 226, 227, 251, 232, 255, 249, 210, 228, 233});
                fakeAdId = JsonUtils.optLong(extra, key);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (fakeAdId <= 0) {
                ComplianceEvents.reportStatus(3, downloadInfoHolder);
            }
        } else {
            // An empty log extra is reported as status 9 plus an error message, and fakeAdId stays
            // 0.
            ComplianceEvents.reportStatus(9, downloadInfoHolder);
            String msg = decrypt_string.decrypt(new int[]{34652, 46, 57, 45, 41, 57, 47, 40, 29, 44, 44, 21, 50, 58, 51, 124, 59, 57, 40, 16, 51, 59, 25, 36, 40, 46, 61, 124, 50, 41, 48, 48});
            ExceptionReporter.getInstance().reportError(msg);
        }
        final long modelId = downloadInfoHolder.id;
        // A hit means parseAdInfo already stored content for these two ids, so no request is made.
        AdInfo adInfo = AdInfoStore.getInstance().find(fakeAdId, modelId);

        if (adInfo != null) {
            // Requests the icon before the dialog opens; if it is already cached, any waiting
            // BitmapCache callback for that id is served right away.
            BitmapCache.getInstance().downloadBitmap(adInfo.getAdId(), modelId, adInfo.iconUrl);
            openDelegate(adInfo.getAdId());
            String tag = decrypt_string.decrypt(new int[]{34413, 1, 29, 50, 12, 29, 29, 50, 9, 4, 12, 1, 2, 10, 50, 25, 31, 20, 50, 30, 5, 2, 26});
            ComplianceEvents.reportEventInfo(tag, downloadInfoHolder);
            return true;
        }


        // Copy that the anonymous tasks below can capture.
        final long capturedLogId = fakeAdId;
        // Query string: the id part when the id is positive, then a separator only if the id part
        // exists, then the package part when a package name exists; with id 42 and package p it
        // reads id prefix + 42 + separator + package prefix + p.
        StringBuilder sb = new StringBuilder();
        if (capturedLogId > 0) {
            String event = decrypt_string.decrypt(new int[]{23749, 166, 170, 171, 179, 160, 183, 177, 154, 172, 161, 248});
            sb.append(event).append(capturedLogId);
        }
        if (!TextUtils.isEmpty(downloadInfoHolder.model.getPackageName())) {
            if (sb.length() > 0) {
                sb.append(decrypt_string.decrypt(new int[]{27443, 21}));
            }
            String event = decrypt_string.decrypt(new int[]{15676, 76, 93, 95, 87, 93, 91, 89, 99, 82, 93, 81, 89, 1});
            sb.append(event).append(downloadInfoHolder.model.getPackageName());
        }
        // With neither part there is nothing to query by, so status 6 is reported and the caller
        // learns that no dialog flow started.
        if (sb.length() <= 0) {
            ComplianceEvents.reportStatus(6, downloadInfoHolder);
            return false;
        }
        String method = decrypt_string.decrypt(new int[]{46491, 243, 239, 239, 235, 232, 161, 180, 180, 250, 235, 235, 232, 181, 244, 248, 254, 250, 245, 254, 245, 252, 242, 245, 254, 181, 248, 244, 246, 180, 248, 238, 232, 239, 244, 246, 254, 233, 180, 250, 235, 242, 180, 250, 235, 235, 180, 235, 240, 252, 196, 242, 245, 253, 244, 164});
        // The prefix from decrypt_string supplies the request URL up to the query string, and the
        // package name is appended without URL encoding.
        String url = method + sb.toString();
        TaskChain.create(new TaskChain.Task<String, Boolean>() {
            @Override
            public Boolean run(String param) {

                // The one-element array lets the anonymous callback write the result; run returns
                // whatever was written by the time execute returns, so a callback that fires later
                // leaves the answer false.
                final boolean[] result = new boolean[]{false};
                HashMap<String, Object> jsonTemp = new HashMap<>();

                AdDownloadConfig.getButtonClickListener().execute("GET", param, jsonTemp, new IHttpCallback() {


                    @Override
                    public void onResponse(String s) {
                        result[0] = parseAdInfo(capturedLogId, modelId, s);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network failure is reported as status 2, and the next task then
                        // resumes the download.
                        ComplianceEvents.reportStatusById(2, modelId);

                        result[0] = false;
                    }
                });
                return result[0];
            }
        }, url).then(new TaskChain.Task<Boolean, Object>() {

            @Override
            public Object run(Boolean param) {
                // param is the first task's result; true means parseAdInfo stored an AdInfo built
                // from capturedLogId and modelId.
                if (param) {
                    openDelegate(AdInfo.buildAdId(capturedLogId, modelId));
                    String tag = decrypt_string.decrypt(new int[]{12354, 46, 50, 29, 35, 50, 50, 29, 38, 43, 35, 46, 45, 37, 29, 54, 48, 59, 29, 49, 42, 45, 53});
                    ComplianceEvents.reportEvent(tag, modelId);
                } else {
                    // Any failure, including empty or unparsable content, lets the download go
                    // ahead without the dialog.
                    resumeDownload(modelId);
                }
                return null;
            }
        })
                .start();
        return true;
    }

    /**
     * Returns true only after an AdInfo is built and stored. A missing or empty data object, or
     * any exception such as bad JSON, ends in status 7 and false; an exception is first sent to
     * ExceptionReporter. Missing string keys give empty strings through optString.
     */
    private boolean parseAdInfo(long logId, long modelId, String json) {

        try {
            JSONObject jsonObject = new JSONObject(json);
            String key = decrypt_string.decrypt(new int[]{64622, 30, 15, 13, 5, 15, 9, 11});
            JSONObject subJsonObject = jsonObject.optJSONObject(key);

            if (subJsonObject == null || subJsonObject.length() == 0) {

                ComplianceEvents.reportStatusById(7, modelId);
                return false;
            }


            AdInfo adInfo = new AdInfo();
            adInfo.adId = logId;
            adInfo.modelId = modelId;

            String iconUrlKey = decrypt_string.decrypt(new int[]{25944, 49, 59, 55, 54, 7, 45, 42, 52});
            adInfo.iconUrl = subJsonObject.optString(iconUrlKey);

            String headingKey = decrypt_string.decrypt(new int[]{16106, 139, 154, 154, 181, 132, 139, 135, 143});
            adInfo.heading = subJsonObject.optString(headingKey);

            String bodyTextKey = decrypt_string.decrypt(new int[]{26422, 70, 87, 85, 93, 87, 81, 83, 105, 88, 87, 91, 83});
            adInfo.bodyText = subJsonObject.optString(bodyTextKey);

            String actionTextKey = decrypt_string.decrypt(new int[]{58208, 22, 5, 18, 19, 9, 15, 14, 63, 14, 1, 13, 5});
            adInfo.actionText = subJsonObject.optString(actionTextKey);

            String extraInfoKey = decrypt_string.decrypt(new int[]{15294, 218, 219, 200, 219, 210, 209, 206, 219, 204, 225, 208, 223, 211, 219});
            adInfo.extraInfo = subJsonObject.optString(extraInfoKey);

            String displayNameKey = decrypt_string.decrypt(new int[]{38822, 214, 201, 202, 207, 197, 223, 249, 211, 212, 202});
            adInfo.displayName = subJsonObject.optString(displayNameKey);

            String pairArrayKey = decrypt_string.decrypt(new int[]{6189, 93, 72, 95, 64, 68, 94, 94, 68, 66, 67, 94});
            JSONArray pairArray = subJsonObject.optJSONArray(pairArrayKey);
            if (pairArray != null) {
                for (int i = 0; i < pairArray.length(); i++) {
                    // The cast throws ClassCastException for an element that is not an object,
                    // which aborts the whole parse before anything is stored.
                    JSONObject pairObject = (JSONObject) pairArray.get(i);
                    String firstKey = decrypt_string.decrypt(new int[]{36008, 216, 205, 218, 197, 193, 219, 219, 193, 199, 198, 247, 198, 201, 197, 205});
                    String first = pairObject.optString(firstKey);
                    String secondKey = decrypt_string.decrypt(new int[]{42770, 98, 119, 96, 127, 123, 97, 97, 123, 125, 124, 77, 118, 119, 97, 113});
                    String second = pairObject.optString(secondKey);
                    adInfo.detailPairs.add(new Pair<>(first, second));
                }
            }


            // Stored before the icon fetch starts, so a later startAppDownload for the same ids
            // finds it and skips the request.
            AdInfoStore.getInstance().add(adInfo);

            BitmapCache.getInstance().downloadBitmap(adInfo.getAdId(), modelId, adInfo.iconUrl);
            return true;
        } catch (Exception e) {
            ExceptionReporter.getInstance().reportException(e, decrypt_string.decrypt(new int[]{9788, 125, 88, 112, 76, 127, 83, 81, 76, 80, 85, 93, 82, 95, 89, 113, 93, 82, 93, 91, 89, 78, 28, 76, 93, 78, 79, 89, 110, 89, 79, 76, 83, 82, 79, 89}));
        }
        ComplianceEvents.reportStatusById(7, modelId);
        return false;
    }


    /**
     * Restarts the download for modelId through the button handler registered for its download
     * URL; if there is no handler, status 11 and an error are reported and nothing starts. The
     * holder comes from the AdDownloadManager in the model package, not from this class.
     */
    public void resumeDownload(long modelId) {
        DownloadInfoHolder downloadInfoHolder = com.ss.android.downloadlib.addownload.model.AdDownloadManager.getInstance().getInfoHolder(modelId);
        AdDownloadButtonHandler buttonHandler = AdDownloadButtonManager.getInstance().getAdTask(downloadInfoHolder.model.getDownloadUrl());
        if (buttonHandler != null) {
            buttonHandler.startDownload(true, true);
        } else {
            ComplianceEvents.reportStatusById(11, modelId);
            String msg = decrypt_string.decrypt(new int[]{10818, 49, 54, 35, 48, 54, 6, 45, 53, 44, 46, 45, 35, 38, 98, 42, 35, 44, 38, 46, 39, 48, 98, 44, 55, 46, 46});
            ExceptionReporter.getInstance().reportError(msg);
        }
    }

    public void setActivity(Activity activity) {
        this.activityRef = new SoftReference<>(activity);
    }

    /**
     * Hands out the stored Activity only once: the reference is cleared, so setActivity must be
     * called again before the next take, and the result is null if the Activity was already
     * reclaimed.
     */
    public Activity takeActivity() {
        Activity activity = activityRef.get();
        activityRef = null;
        return activity;
    }

    /**
     * Holder idiom: JVM class initialization creates the instance when getInstance first touches
     * this class.
     */
    private static class InstanceHolder {
        private static AdDownloadManager instance = new AdDownloadManager();
    }
}
