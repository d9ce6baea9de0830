/*
 * Connects one ad's playable view to a PlayableListener and reports its show and hide changes.
 * fetchResult asks the listener for a result and caches it, and dispatchResult later sends that
 * cached result to AdEventReporter along with geometry read from the web view. dispatchResult then
 * calls onShow or onHide. fetchResult, dispatchResult and notifyStart do nothing when
 * NativeViewConfig.isVersionSupported() is false, while sendTrackingEvent runs regardless.
 * setListener and setWebView must be called first for the listener callbacks and geometry to be
 * present.
 */
package com.bytedance.sdk.openadsdk.core.expressview;

import android.content.Context;

import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.api.plugin.playable.listener.PlayableListener;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.settings.NativeViewConfig;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.tracking.AdEventReporter;
import com.bytedance.sdk.openadsdk.core.ugeno.component.interact.PlayableFeedWebView;
import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayableReporter {
    private final Context context;
    private AdModel ad;
    private PlayableListener listener;
    private PlayableFeedWebView webView;
    /**
     * Filled only by fetchResult and read only by dispatchResult, so dispatchResult reports
     * whatever the most recent fetchResult returned.
     */
    private JSONObject cachedResult;

    /**
     * The context comes from SdkContext rather than from the caller.
     */
    public PlayableReporter(AdModel ad) {
        this.context = SdkContext.getContext();
        this.ad = ad;
    }

    public void setListener(PlayableListener listener) {
        this.listener = listener;
    }

    public void setWebView(PlayableFeedWebView webView) {
        this.webView = webView;
    }

    public AdModel getAd() {
        return ad;
    }

    public Context getContext() {
        return context;
    }

    /**
     * 将广告类型作为事件数据发送给监听器
     * @param adModel 广告实体
     */
    public void sendTrackingEvent(AdModel adModel) {
        // With no listener set, nothing is built or sent.
        if (this.listener != null) {
            JSONObject eventData = new JSONObject();
            try {
                // The value is NativeViewConfig.getType(adModel) as a string; if put fails, the
                // exception is only printed and the listener still gets the event object, possibly
                // empty.
                eventData.put(decrypt_string.decrypt(new int[]{45818, 137, 142, 131, 150, 159, 165, 153, 155, 142, 159, 157, 149, 136, 131}), String.valueOf(NativeViewConfig.getType(adModel)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            this.listener.onEvent(eventData);
        }
    }

    /**
     * 从监听器获取结果并缓存
     * @return 监听器返回的结果，不可用时返回空对象
     */
    public JSONObject fetchResult() {
        JSONObject result = new JSONObject();
        // A fresh empty object is the result whenever the version check fails, no listener is set,
        // or getResult throws.
        if (!NativeViewConfig.isVersionSupported()) return result;

        try {
            if (this.listener != null) {
                // The listener's result is cached before it is returned so that dispatchResult can
                // attach it to its report.
                cachedResult = this.listener.getResult();
                return cachedResult;
            }
        } catch (Exception e) {
            String message = e.getMessage();
            LogUtils.error(decrypt_string.decrypt(new int[]{5675, 83, 78, 74, 88, 82}), message);
        }
        return result;
    }

    /**
     * 上报状态及视图区域信息，然后通知监听器
     * @param show 是否显示
     * @param result 结果
     */
    public void dispatchResult(boolean show, JSONObject result) {
        // When the version is unsupported, neither the report nor onShow/onHide happens.
        if (!NativeViewConfig.isVersionSupported()) return;

        String logTag = decrypt_string.decrypt(new int[]{60409, 129, 156, 152, 138, 128});
        String showState = decrypt_string.decrypt(new int[]{61284, 1, 22, 94}) + show;
        LogUtils.debug(logTag, showState);

        if (listener != null) {
            try {
                JSONObject extra = new JSONObject();
                // Visibility is sent as a number: 1 for show and 0 for hide.
                extra.put(decrypt_string.decrypt(new int[]{47351, 132, 130, 148, 148, 146, 132, 132}), show ? 1 : 0);
                // Before any fetchResult call this value is null, which JSONObject.put treats as
                // removing the key.
                extra.put(decrypt_string.decrypt(new int[]{32991, 186, 172, 171, 182, 178, 190, 171, 186, 187, 158, 173, 186, 190}), cachedResult);
                // This reads the web view, so it needs setWebView to have been called; an
                // exception here only skips the report.
                extra.put(decrypt_string.decrypt(new int[]{18589, 239, 248, 252, 241, 220, 239, 248, 252}), webView.getMaxRectJson());
                extra.put(decrypt_string.decrypt(new int[]{50065, 244, 233, 242, 244, 244, 245, 208, 227, 244, 240, 195, 240, 229, 244}), webView.getExceedAreaRate());
                extra.put(decrypt_string.decrypt(new int[]{53094, 17, 15, 2, 1, 3, 18, 39, 20, 3, 7}), webView.getActualRectJson());

                // Any exception while building or sending the report is caught and logged, so the
                // listener notification below still runs.
                AdEventReporter.report(ad, decrypt_string.decrypt(new int[]{43224, 189, 185, 171, 161, 135, 168, 180, 185, 161, 135, 171, 176, 183, 175}), extra);
            } catch (Exception e) {
                LogUtils.debug(logTag, decrypt_string.decrypt(new int[]{22626, 4, 3, 11, 14, 88}) + e.getMessage());
            }
            // The listener receives the caller's result argument, not the cached one.
            if (show) {
                listener.onShow(result);
            } else {
                listener.onHide(result);
            }
        }
    }

    /**
     * 通知监听器开始
     */
    public void notifyStart() {
        // Only logs and forwards onStart; nothing is cached or reported.
        if (!NativeViewConfig.isVersionSupported()) return;

        String logTag = decrypt_string.decrypt(new int[]{27440, 72, 85, 81, 67, 73});
        String startMessage = decrypt_string.decrypt(new int[]{19028, 59, 55});
        LogUtils.debug(logTag, startMessage);

        if (listener != null) {
            listener.onStart();
        }
    }
}
