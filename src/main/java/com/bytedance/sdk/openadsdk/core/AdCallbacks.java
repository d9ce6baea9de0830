package com.bytedance.sdk.openadsdk.core;

import android.text.TextUtils;

import com.bytedance.sdk.component.net.http.Call;
import com.bytedance.sdk.component.net.http.MediaType;
import com.bytedance.sdk.component.net.http.Request;
import com.bytedance.sdk.component.net.http.RequestBody;
import com.bytedance.sdk.component.net.http.Response;
import com.bytedance.sdk.component.network.FileHttpResponse;
import com.bytedance.sdk.openadsdk.core.cache4.ResponseParser;
import com.bytedance.sdk.openadsdk.core.device.AppUtils;
import com.bytedance.sdk.openadsdk.core.net2.AdServices;
import com.bytedance.sdk.openadsdk.core.settings.AdMeta;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.AdResponse;
import com.bytedance.sdk.openadsdk.core.settings.DeepLinkInfo;
import com.bytedance.sdk.openadsdk.core.settings.ReportTask;
import com.bytedance.sdk.openadsdk.core.settings.SessionRecord;
import com.bytedance.sdk.openadsdk.model.ad.slot.AdMaterial;

import org.json.JSONObject;

import java.io.IOException;

/**
 * The SDK's requests to the ad server and their answers: the ad request for a slot (POSTed to
 * the config's api host, read by AdSlotParser) and the check of an ad kept from an earlier
 * answer.
 */
public final class AdCallbacks {
    /** The ad request's path on the ad server (loadAds). */
    static final String AD_REQUEST_PATH = "ads";
    /** The deep-link lookup's (fetchDeepLink) and the prompt config's (AdPromptHandler) paths on the ad server. */
    static final String DEEP_LINK_PATH = "deep_link";
    static final String PROMPT_CONFIG_PATH = "prompt_config";
    /** The path of the app details (AdMeta) of a download ad. */
    static final String APP_META_PATH = "ad_meta";
    private static final AdCallbacks INSTANCE = new AdCallbacks();

    private AdCallbacks() {
    }

    public static AdCallbacks getInstance() {
        return INSTANCE;
    }

    /** One request's answer: its parsed body, or an error code with its message. */
    public interface ResponseCallback<T> {
        void onError(int code, String message);

        void onSuccess(T response);
    }

    /** One ad request's answer, with the load report that records its timing and outcome. */
    public interface Callback {
        void onError(int code, String message, ReportTask reportTask);

        void onSuccess(AdResponse response, ReportTask reportTask);
    }

    /** A kept ad's check: whether it can still be shown, until when, and how long it took. */
    public interface ResultCallback {
        void onResult(boolean success, long expirationTime, long elapsed);
    }

    /**
     * Asks the ad server for the slot's ads of the given type. Network failures answer -1, an
     * unreadable answer -2, an error status the server's code and message.
     */
    public void loadAds(final AdMaterial slot, SessionRecord record, int adType, final Callback callback) {
        final ReportTask reportTask = new ReportTask();
        reportTask.setLoader(slot);
        reportTask.setStartTime(System.currentTimeMillis());
        final SessionRecord session = record != null ? record : new SessionRecord();
        if (TextUtils.isEmpty(SdkContext.getConfig().getApiHost())) {
            finish(reportTask);
            callback.onError(-5, ErrorMessages.getMessage(-5), reportTask);
            return;
        }
        final String url = AppUtils.buildApiUrl(AD_REQUEST_PATH);
        reportTask.setUrl(url);
        JSONObject body = new JSONObject();
        try {
            body.put("request_id", session.sessionId);
            body.put("ad_type", adType);
            body.put("app_id", SdkContext.getConfig().getAppId());
            body.put("user_id", SdkContext.getConfig().getUserId());
            body.put("source", session.source);
            body.put("slot", slot != null ? slot.toJson() : new JSONObject());
            body.put("load_type", session.loadType);
            body.put("render_type", session.renderType);
            if (session.extraFlag != 0) {
                body.put("extra_id", session.extraId);
                body.put("extra_type", session.extraType);
                body.put("extra_flag", session.extraFlag);
            }
            if (session.extras != null) {
                body.put("extra", session.extras);
            }
        } catch (Exception ignored) {
        }
        Request request;
        try {
            request = jsonPost(url, body.toString());
        } catch (RuntimeException e) {
            // The ad server's address did not make a URL.
            finish(reportTask);
            reportTask.setMessage(e.getMessage());
            callback.onError(-1, ErrorMessages.getMessage(-1), reportTask);
            return;
        }
        AdServices.getInstance().getNetworkClient().getHttpClient().newCall(request).enqueue(new AdResponseCallback(slot, session, reportTask, callback));
    }

    /** A splash slot's request: tried again, up to retryCount times in all, while the network fails. */
    public void requestAd(AdMaterial slot, int adType, int retryCount, Callback callback) {
        requestAd(slot, adType, retryCount, 0, callback);
    }

    /** One try; the report handed on counts the tries made before it. */
    private void requestAd(final AdMaterial slot, final int adType, final int triesLeft, final int triesMade,
                           final Callback callback) {
        loadAds(slot, null, adType, new Callback() {
            @Override
            public void onError(int code, String message, ReportTask reportTask) {
                if (code == -1 && triesLeft > 1) {
                    requestAd(slot, adType, triesLeft - 1, triesMade + 1, callback);
                } else {
                    reportTask.setRetryCount(triesMade);
                    callback.onError(code, message, reportTask);
                }
            }

            @Override
            public void onSuccess(AdResponse response, ReportTask reportTask) {
                reportTask.setRetryCount(triesMade);
                callback.onSuccess(response, reportTask);
            }
        });
    }

    /**
     * Checks an ad kept from an earlier answer (its signature and raw JSON): it passes when its
     * JSON reads, carries the same signature and its expire time (seconds) is still ahead.
     */
    public void requestAd(String signature, String rawJson, ResultCallback callback) {
        long start = System.currentTimeMillis();
        boolean success = false;
        long expirationTime = 0L;
        try {
            AdModel ad = AdModelParser.parse(new JSONObject(rawJson));
            expirationTime = ad.getExpireTime() * 1000L;
            success = TextUtils.equals(signature, ad.getSignature()) && expirationTime > System.currentTimeMillis();
        } catch (Exception ignored) {
        }
        callback.onResult(success, expirationTime, System.currentTimeMillis() - start);
    }

    /**
     * Asks the ad server for the deep link of an ad's app (mode 1: the app's link, 2: the fall-back
     * page's), waiting at most timeout ms: the answer's JSON goes to the callback; a network failure
     * answers -1, an unreadable answer -2, no server set -5.
     */
    public void fetchDeepLink(DeepLinkInfo info, String pageUrl, String rawJson, final ResponseCallback<JSONObject> callback, int mode, long timeout) {
        JSONObject body = new JSONObject();
        try {
            body.put("app_id", SdkContext.getConfig().getAppId());
            body.put("mode", mode);
            body.put("page_url", pageUrl);
            if (info != null) {
                body.put("item_id", info.getId());
                body.put("item_name", info.getName());
            }
            if (!TextUtils.isEmpty(rawJson)) {
                body.put("ad", new JSONObject(rawJson));
            }
        } catch (Exception ignored) {
        }
        post(DEEP_LINK_PATH, body, timeout, new ResponseCallback<FileHttpResponse>() {
            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }

            @Override
            public void onSuccess(FileHttpResponse response) {
                JSONObject json;
                try {
                    json = new JSONObject(response.getBody());
                } catch (Exception e) {
                    callback.onError(-2, ErrorMessages.getMessage(-2));
                    return;
                }
                callback.onSuccess(json);
            }
        });
    }

    /** POSTs a DSP's config request to the ad server; the callback gets the HTTP answer or -1 (network) / -5 (no server set). */
    public void sendRequest(JSONObject body, ResponseCallback<FileHttpResponse> callback) {
        post(PROMPT_CONFIG_PATH, body, 0, callback);
    }

    /**
     * Asks the ad server, on the calling (worker) thread, for the details of the app an ad
     * downloads; null when no server is set or the request or its answer fails.
     */
    public AdMeta getAdMeta(AdModel ad, String adId) {
        if (TextUtils.isEmpty(SdkContext.getConfig().getApiHost())) {
            return null;
        }
        JSONObject body = new JSONObject();
        try {
            body.put("app_id", SdkContext.getConfig().getAppId());
            body.put("ad_id", adId);
            if (ad != null && !TextUtils.isEmpty(ad.getRawJson())) {
                body.put("ad", new JSONObject(ad.getRawJson()));
            }
        } catch (Exception ignored) {
        }
        try (Response response = AdServices.getInstance().getNetworkClient().getHttpClient()
                .newCall(jsonPost(AppUtils.buildApiUrl(APP_META_PATH), body.toString())).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            return new AdMeta(new JSONObject(response.body().string()));
        } catch (Exception e) {
            return null;
        }
    }

    private void post(String path, JSONObject body, long timeout, final ResponseCallback<FileHttpResponse> callback) {
        if (TextUtils.isEmpty(SdkContext.getConfig().getApiHost())) {
            callback.onError(-5, ErrorMessages.getMessage(-5));
            return;
        }
        Request request;
        try {
            request = jsonPost(AppUtils.buildApiUrl(path), String.valueOf(body));
        } catch (RuntimeException e) {
            // The ad server's address did not make a URL.
            callback.onError(-1, ErrorMessages.getMessage(-1));
            return;
        }
        com.bytedance.sdk.component.net.http.HttpClient client = AdServices.getInstance().getNetworkClient().getHttpClient();
        if (timeout > 0) {
            client = client.newBuilder().connectTimeout(timeout, java.util.concurrent.TimeUnit.MILLISECONDS)
                    .readTimeout(timeout, java.util.concurrent.TimeUnit.MILLISECONDS).build();
        }
        client.newCall(request).enqueue(new com.bytedance.sdk.component.net.http.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(-1, ErrorMessages.getMessage(-1));
            }

            @Override
            public void onResponse(Call call, Response response) {
                long received = System.currentTimeMillis();
                try {
                    String text = response.body() != null ? response.body().string() : null;
                    callback.onSuccess(new FileHttpResponse(response.isSuccessful(), response.code(), response.message(),
                            null, text, response.sentRequestTime(), received));
                } catch (IOException e) {
                    callback.onError(-1, ErrorMessages.getMessage(-1));
                } finally {
                    response.close();
                }
            }
        });
    }

    /** A POST of the JSON text to the url. */
    private static Request jsonPost(String url, String json) {
        return new Request.Builder().url(url)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)).build();
    }

    private static void finish(ReportTask reportTask) {
        long end = System.currentTimeMillis();
        reportTask.setEndTime(end);
        reportTask.setTime(end);
        reportTask.setElapsed(end - reportTask.getStartTime());
    }

    /** Reads one ad request's HTTP answer and hands it on. */
    private static final class AdResponseCallback implements com.bytedance.sdk.component.net.http.Callback {
        private final AdMaterial slot;
        private final SessionRecord session;
        private final ReportTask reportTask;
        private final Callback callback;

        AdResponseCallback(AdMaterial slot, SessionRecord session, ReportTask reportTask, Callback callback) {
            this.slot = slot;
            this.session = session;
            this.reportTask = reportTask;
            this.callback = callback;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            finish(reportTask);
            reportTask.setMessage(e.getMessage());
            callback.onError(-1, ErrorMessages.getMessage(-1), reportTask);
        }

        @Override
        public void onResponse(Call call, Response response) {
            AdSlotParser.ParseResult result;
            JSONObject json;
            try {
                if (!response.isSuccessful() || response.body() == null) {
                    finish(reportTask);
                    callback.onError(-1, ErrorMessages.getMessage(-1) + " (" + response.code() + ")", reportTask);
                    return;
                }
                json = ResponseParser.mergeDecodedBody(new JSONObject(response.body().string()), true, false);
                result = AdSlotParser.ParseResult.parse(json, slot, session.sessionId);
            } catch (Exception e) {
                finish(reportTask);
                callback.onError(-2, ErrorMessages.getMessage(-2), reportTask);
                return;
            } finally {
                response.close();
            }
            finish(reportTask);
            if (result.response == null) {
                String message = TextUtils.isEmpty(result.errorMessage) ? ErrorMessages.getMessage(result.errorCode) : result.errorMessage;
                callback.onError(result.errorCode, message, reportTask);
            } else {
                callback.onSuccess(result.response, reportTask);
            }
        }
    }
}
