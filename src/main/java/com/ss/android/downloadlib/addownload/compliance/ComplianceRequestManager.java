/*
 * Requests compliance data for a download from a remote endpoint and hands either a permission URL
 * or a failure to a ComplianceCallback. request checks that a ButtonClickListener is configured,
 * then builds the URL and a JSON body on a DownloadExecutors thread and posts them through that
 * listener. Errors are resent with the same body, and the base URL changes as a single shared
 * retry counter grows. Replies are parsed into ComplianceInfo, and each failure is reported as an
 * event carrying a numeric state from 401 to 405.
 */
package com.ss.android.downloadlib.addownload.compliance;

import com.ss.android.download.api.config.ButtonClickListener;

import android.os.Handler;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.download.api.config.HttpCallback;
import com.ss.android.downloadlib.DownloadExecutors;
import com.ss.android.downloadlib.MainThreadHandler;
import com.ss.android.downloadlib.addownload.AdDownloadConfig;
import com.ss.android.downloadlib.addownload.model.DownloadInfoHolder;
import com.ss.android.downloadlib.database.DownloadEventSender;
import com.ss.android.downloadlib.exception.ExceptionReporter;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * 合规信息请求管理器
 */
public class ComplianceRequestManager {

    /**
     * A single counter for the whole singleton, so all requests share it; it is reset only by a
     * non-empty reply or when retries run out, never when a new request starts.
     */
    private final AtomicInteger retryCount = new AtomicInteger(0);

    private ComplianceRequestManager() {
    }

    public static ComplianceRequestManager getInstance() {

        return SingletonHolder.instance;
    }

    /**
     * Holder idiom: the instance is created when getInstance first touches this class, and class
     * initialization makes that creation thread-safe.
     */
    private static class SingletonHolder {
        private static ComplianceRequestManager instance = new ComplianceRequestManager();
    }

    /**
     * Called for each attempt, after the counter has counted the failed ones, so a request's
     * fourth and later attempts go to the second base.
     */
    private String buildUrl() {

        // After three failed attempts the second base is used
        boolean usePrimary = retryCount.get() < 3;
        String base = usePrimary ? decrypt_string.decrypt(new int[]{10368, 232, 244, 244, 240, 243, 186, 175, 175, 225, 240, 240, 243, 174, 226, 249, 244, 229, 243, 230, 233, 229, 236, 228, 174, 227, 239, 237}) : decrypt_string.decrypt(new int[]{1619, 59, 39, 39, 35, 32, 105, 124, 124, 50, 35, 35, 32, 125, 49, 42, 39, 54, 32, 53, 58, 54, 63, 55, 126, 49, 125, 48, 60, 62});
        StringBuilder url = new StringBuilder(base);
        // The same path is appended to whichever base was chosen.
        url.append(decrypt_string.decrypt(new int[]{20596, 91, 23, 1, 7, 0, 27, 25, 17, 6, 91, 21, 4, 29, 91, 21, 4, 4, 91, 16, 17, 17, 4, 43, 24, 29, 26, 31}));

        return url.toString();
    }

    public void request(final DownloadInfoHolder info, final ComplianceCallback callback) {

        // With no requester configured, no attempt is made: an error and state 401 are reported,
        // and the callback is never called.
        if (AdDownloadConfig.getButtonClickListener() == null) {

            String msg = decrypt_string.decrypt(new int[]{45204, 243, 241, 224, 208, 251, 227, 250, 248, 251, 245, 240, 218, 241, 224, 227, 251, 230, 255, 210, 245, 247, 224, 251, 230, 237, 180, 169, 169, 180, 218, 193, 216, 216});
            ExceptionReporter.getInstance().reportError(msg);
            reportEvent(401, info);
        } else {

            DownloadExecutors.getInstance().execute(new Runnable() {
                @Override
                public void run() {

                    String url = buildUrl();
                    // Passing true selects the branch with the package name and user id, and type
                    // 4 is above zero, so it is written as well.
                    byte[] body = buildRequestBody(info, true, 4);
                    sendRequest(info, url, body, callback);
                }
            });
        }
    }

    private void retryRequest(final DownloadInfoHolder info, byte[] body, ComplianceCallback callback) {

        // Trace: the first attempt runs at count 0, and each error raises the count by one and
        // resends, so attempts run at counts 0 through 6, seven in all; the error at count 6 ends
        // the loop.
        if (retryCount.get() < 6) {

            retryCount.incrementAndGet();
            sendRequest(info, buildUrl(), body, callback);
        } else {

            String msg = decrypt_string.decrypt(new int[]{27049, 79610, 80868, 71416, 71541, 75684, 75482, 104101, 123486, 70564, 81319, 79908, 123516});
            // Runs on whichever thread delivered the error, so the toast is posted to the main
            // thread.
            showMessage(msg);

            // The reset lets the next request start on the primary base again; on this path the
            // callback gets neither success nor failure.
            retryCount.set(0);
            reportEvent(402, info);
        }
    }

    /**
     * The requester is read again on each attempt. Errors loop back through retryRequest with the
     * unchanged body.
     */
    private void sendRequest(final DownloadInfoHolder info, final String url, final byte[] body, final ComplianceCallback callback) {

        ButtonClickListener apiConfig = AdDownloadConfig.getButtonClickListener();
        HttpCallback listener = new HttpCallback() {
            @Override
            public void onResponse(String response) {

                handleResponse(info, response, callback);
            }

            @Override
            public void onError(Throwable throwable) {

                retryRequest(info, body, callback);
            }
        };
        String option = decrypt_string.decrypt(new int[]{34472, 201, 216, 216, 196, 193, 203, 201, 220, 193, 199, 198, 135, 194, 219, 199, 198, 147, 136, 203, 192, 201, 218, 219, 205, 220, 149, 221, 220, 206, 133, 144});
        apiConfig.postBody(url, body, option, 0, listener);
    }

    private void showMessage(final String msg) {

        Handler handler = MainThreadHandler.getInstance().getHandler();
        // Toasts need a thread with a looper, so the message is posted through the main-thread
        // handler rather than shown directly.
        handler.post(new Runnable() {
            @Override
            public void run() {

                AdDownloadConfig.getInternalConfig().showToast(6, AdDownloadConfig.getContext(), null, msg, null, 0);
            }
        });
    }

    private byte[] buildRequestBody(DownloadInfoHolder info, boolean isRealRequest, int type) {

        JSONObject body = new JSONObject();
        try {

            body.put(decrypt_string.decrypt(new int[]{44715, 207, 196, 220, 197, 199, 196, 202, 207, 244, 222, 217, 199}), info.getId());
            body.put(decrypt_string.decrypt(new int[]{64168, 216, 201, 203, 195, 201, 207, 205, 247, 198, 201, 197, 205}), info.getExtra());
            body.put(decrypt_string.decrypt(new int[]{10159, 204, 206, 195, 195, 240, 220, 204, 202, 193, 202}), 50);

            if (isRealRequest) {

                String packageKey = decrypt_string.decrypt(new int[]{50148, 151, 129, 138, 128, 129, 150, 187, 148, 133, 135, 143, 133, 131, 129, 187, 138, 133, 137, 129});
                String packageName = AdDownloadConfig.getContext().getPackageName();
                body.put(packageKey, packageName);

                String userKey = decrypt_string.decrypt(new int[]{46734, 253, 235, 224, 234, 235, 252, 209, 248, 235, 252, 253, 231, 225, 224});
                body.put(userKey, AdDownloadConfig.getUserInfo().id);

                // Only a positive type is sent; with zero or less the key is left out.
                if (type > 0) {

                    String typeKey = decrypt_string.decrypt(new int[]{37799, 212, 211, 200, 213, 194});
                    body.put(typeKey, type);
                }
            } else {

                String idKey = decrypt_string.decrypt(new int[]{63460, 141, 128});
                body.put(idKey, String.valueOf(info.getAdId()));

                // Without a deep link, no web URL key is written and only an error is reported.
                if (info.getModel().getDeepLink() != null) {

                    String url = info.getModel().getDeepLink().getWebUrl();
                    // An empty URL is reported as an error but is still written into the body.
                    if (TextUtils.isEmpty(url)) {

                        String warning = decrypt_string.decrypt(new int[]{11416, 239, 253, 250, 199, 237, 234, 244, 184, 241, 235, 184, 246, 237, 244, 244});
                        ExceptionReporter.getInstance().reportError(warning);
                    }

                    String webUrlKey = decrypt_string.decrypt(new int[]{53899, 252, 238, 233, 212, 254, 249, 231});
                    body.put(webUrlKey, info.getModel().getDeepLink().getWebUrl());
                } else {

                    String warning = decrypt_string.decrypt(new int[]{18671, 139, 138, 138, 159, 131, 134, 129, 132, 207, 134, 156, 207, 129, 154, 131, 131});
                    ExceptionReporter.getInstance().reportError(warning);
                }
            }
        } catch (Exception e) {

            String warning = decrypt_string.decrypt(new int[]{6285, 253, 236, 255, 236, 224, 173, 239, 248, 228, 225, 233, 173, 232, 255, 255, 226, 255});
            ExceptionReporter.getInstance().reportError(warning);
        }

        // getBytes with no argument encodes the string in the platform default charset.
        return body.toString().getBytes();
    }

    private void handleResponse(DownloadInfoHolder info, String response, ComplianceCallback callback) {

        try {

            if (!TextUtils.isEmpty(response)) {

                // The counter is reset before parsing, so a non-empty reply that later fails to
                // parse still leaves it at zero.
                retryCount.set(0);
                ComplianceInfo complianceInfo = ComplianceInfo.fromJson(response);
                int state = complianceInfo.getState();
                // Only state 0 counts as success; any other state reports 403 and calls onFailure.
                if (state != 0) {

                    reportEvent(403, info);
                    callback.onFailure();
                } else {

                    String permissionUrl = complianceInfo.getPermissionUrl();
                    // A success state without a permission URL is still a failure, reported as
                    // 405.
                    if (TextUtils.isEmpty(permissionUrl)) {

                        reportEvent(405, info);
                        callback.onFailure();
                    } else {

                        callback.onSuccess(permissionUrl);
                    }
                }
            } else {

                // An empty reply is not retried: it reports 404 and fails, and the retry counter
                // keeps its value.
                String msg = decrypt_string.decrypt(new int[]{37019, 233, 254, 232, 235, 244, 245, 232, 254, 187, 248, 244, 245, 239, 254, 245, 239, 187, 242, 232, 187, 245, 238, 247, 247});
                ExceptionReporter.getInstance().reportError(msg);
                reportEvent(404, info);
                callback.onFailure();
            }
        } catch (Exception e) {

            // Parse errors and exceptions thrown by the callback end here; the exception is
            // reported and the callback is not called, so the caller may get no answer at all.
            String msg = decrypt_string.decrypt(new int[]{25256, 236, 199, 223, 198, 196, 199, 201, 204, 229, 193, 221, 193, 229, 201, 218, 195, 205, 220, 224, 205, 196, 216, 205, 218, 136, 216, 201, 218, 219, 205, 250, 205, 219, 216, 199, 198, 219, 205});
            ExceptionReporter.getInstance().reportException(e, msg);
        }
    }

    /**
     * Public, so other callers can report their own states under the same event and key; the codes
     * 401 to 405 come from this class.
     */
    public void reportEvent(int state, DownloadInfoHolder info) {

        JSONObject data = new JSONObject();
        String key = decrypt_string.decrypt(new int[]{4768, 196, 207, 215, 206, 204, 207, 193, 196, 255, 205, 201, 213, 201, 255, 205, 193, 210, 203, 197, 212, 255, 198, 193, 201, 204, 255, 195, 207, 196, 197});
        try {

            data.putOpt(key, state);
        } catch (Exception e) {

            e.printStackTrace();
        }

        String event = decrypt_string.decrypt(new int[]{31695, 168, 170, 187, 144, 162, 166, 186, 166, 144, 162, 174, 189, 164, 170, 187, 144, 172, 160, 162, 191, 163, 166, 174, 161, 172, 170, 144, 170, 189, 189, 160, 189});
        DownloadEventSender.getInstance().sendAdEventWithExtras(event, data, info);
    }

    public void reportEventWithData(int state, DownloadInfoHolder info, JSONObject data) {

        String key = decrypt_string.decrypt(new int[]{6269, 25, 18, 10, 19, 17, 18, 28, 25, 34, 16, 20, 8, 20, 34, 16, 28, 15, 22, 24, 9, 34, 14, 8, 30, 30, 24, 14, 14, 34, 15, 24, 14, 8, 17, 9});
        try {

            // The state is added to the caller's own data object in place, so that object still
            // holds the key after the call.
            data.putOpt(key, state);
        } catch (Exception e) {

            e.printStackTrace();
        }

        String event = decrypt_string.decrypt(new int[]{60811, 236, 238, 255, 212, 230, 226, 254, 226, 212, 230, 234, 249, 224, 238, 255, 212, 232, 228, 230, 251, 231, 226, 234, 229, 232, 238, 212, 248, 254, 232, 232, 238, 248, 248});
        DownloadEventSender.getInstance().sendAdEventWithExtras(event, data, info);
    }
}
