/*
 * Decides whether an ad click is handed to the live module and, when that module takes it, tells
 * the click callback and the follow-up handlers. The code that gates this decision comes from the
 * ad model's live mode. onResponse or setRequestCode can replace it, but only for the next click,
 * because process resets it after every call. The live module returns a packed result: its low
 * byte decides success and its second byte is copied into the tracking map as an error value. On
 * success the registered click callback runs on the main thread. After that, NativeAdRequest and
 * then RewardLoader get a chance to handle the same tracking data.
 */
package com.bytedance.sdk.openadsdk.core.click.action;

import android.content.Context;

import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.interaction.BaseInteractionView;
import com.bytedance.sdk.openadsdk.core.interaction.NativeInteractionView;
import com.bytedance.sdk.openadsdk.core.render.request.NativeAdRequest;
import com.bytedance.sdk.openadsdk.core.render.request.RewardLoader;
import com.bytedance.sdk.openadsdk.core.feedback.action.AdSession;
import com.bytedance.sdk.openadsdk.core.feedback.action.BaseHandler;
import com.bytedance.sdk.openadsdk.core.live.LiveManager;
import com.bytedance.sdk.openadsdk.core.settings.AdEvent;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.utils.ThreadUtils;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 点击处理器：请求状态码满足条件时把点击交给直播模块处理。
 */
public class AdRequestInterceptor extends BaseClickHandler {

    /**
     * Gate for doRequest: values below 2 skip the live module, and -1 marks an absent ad model. It
     * is reset from the ad model after every process call.
     */
    private int requestCode;

    /**
     * Source of the handlers looked up by class in notifyListeners; when null, a successful jump
     * notifies nobody.
     */
    private BaseInteractionView eventRegistry;

    /**
     * Copied into the live parameters on every handled click under a fixed key; it is stored as
     * is, so a null id is passed along as null.
     */
    private String sessionId;

    public AdRequestInterceptor() {
    }

    public AdRequestInterceptor(AdModel adModel, Context context, BaseInteractionView eventRegistry) {
        this.adModel = adModel;
        this.context = context;
        this.eventRegistry = eventRegistry;
        // Starts from the ad model's live mode so a click works without any earlier onResponse.
        refreshRequestCode();
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void onResponse(AdEvent event) {
        try {
            JSONObject json = event.extra;
            // Reads one integer from the event's extra JSON and uses -1 when the key is absent. A
            // null event or extra throws, the empty catch swallows it, and requestCode keeps its
            // old value.
            int status = json.optInt(decrypt_string.decrypt(new int[]{18233, 85, 80, 79, 92, 102, 74, 88, 88, 74, 102, 73, 88, 75, 88, 84, 102, 80, 87, 77, 92, 75, 88, 90, 77, 80, 86, 87, 102, 77, 64, 73, 92}), -1);
            LogUtils.log(decrypt_string.decrypt(new int[]{36012, 203, 192, 223, 205, 223}), decrypt_string.decrypt(new int[]{22667, 231, 248, 226, 255, 177, 171}) + status);
            this.requestCode = status;
            LogUtils.logJson(decrypt_string.decrypt(new int[]{12418, 206, 235, 244, 231, 209, 227, 227, 241, 202, 183, 193, 238, 235, 225, 233, 202, 227, 236, 230, 238, 231, 240}), event.extra);
        } catch (Exception ignored) {

        }
    }

    /**
     * The value holds only until the next process call, which overwrites it with the live mode
     * again.
     */
    public void setRequestCode(int requestCode) {
        String requestCodeString = decrypt_string.decrypt(new int[]{36350, 146, 141, 151, 138, 196, 222}) + requestCode;
        LogUtils.log(decrypt_string.decrypt(new int[]{54577, 86, 93, 66, 80, 66}), requestCodeString);
        this.requestCode = requestCode;
    }

    @Override
    public boolean process(Map<String, Object> trackData) {
        boolean result = false;
        try {
            result = doRequest(trackData);
        } catch (Throwable ignored) {
            // Reset on failure as well, so one bad click does not leave a server-supplied code in
            // place for the next click.
            refreshRequestCode();
            return result;
        }
        try {
            LogUtils.log(decrypt_string.decrypt(new int[]{61348, 195, 200, 215, 197, 215}), decrypt_string.decrypt(new int[]{56290, 134, 144, 216, 194}) + result);
        } catch (Throwable ignored) {
        }
        refreshRequestCode();
        return result;
    }

    /**
     * With a model, the code is its live mode; with no model, -1 makes doRequest return false
     * before it reaches adModel.
     */
    public void refreshRequestCode() {
        if (adModel != null) {
            this.requestCode = adModel.getLiveMode();
            return;
        }
        this.requestCode = -1;
    }

    /**
     * 由直播模块处理点击并写入上报参数。
     *
     * @param trackData 上报参数
     * @return 直播模块是否已处理该点击
     */
    private boolean doRequest(Map<String, Object> trackData) {
        // Codes 0, 1 and -1 mean the live module is not used and the click is left to other
        // handlers.
        if (requestCode < 2) {
            return false;
        }
        Map<String, Object> extraData = new HashMap<>(2);
        // Only codes 101 to 103 are also sent to the live module as their own value; other codes
        // of 2 or more still jump, but without it.
        if (isRetryableCode(requestCode)) {
            extraData.put(decrypt_string.decrypt(new int[]{24219, 247, 242, 237, 254, 196, 232, 250, 250, 232, 196, 235, 250, 233, 250, 246, 196, 242, 245, 239, 254, 233, 250, 248, 239, 242, 244, 245, 196, 239, 226, 235, 254}), requestCode);
        }
        final String sessionId1 = this.sessionId;
        extraData.put(decrypt_string.decrypt(new int[]{57626, 127, 108, 127, 116, 110, 69, 110, 123, 125}), sessionId1);
        if (extraInfo != null) {
            String pageUrl = extraInfo.getExtraText();
            if (pageUrl != null) {
                extraData.put(decrypt_string.decrypt(new int[]{38064, 212, 192, 209, 239, 196, 209, 215}), pageUrl);
            }
        }
        // Lets the live module add its render parameters to both maps before the jump reads
        // extraData.
        LiveManager.getInstance().fillRenderParams(view, adModel.getSdkInfo(), extraData, trackData);
        // 低 8 位为处理状态，次 8 位为错误码
        int result = LiveManager.getInstance().tryJump(context, adModel, extraData);
        // For example, result 0x0301 gives status 1 and errcd 3: the error value is recorded and
        // the method returns false, while 0x0000 notifies listeners and returns true.
        int status = result & 0xff;
        int errcd = (result & 0xff00) >> 8;
        // Only positive error bytes are written, so a successful jump leaves the tracking map free
        // of this key.
        if (errcd > 0) {
            trackData.put(decrypt_string.decrypt(new int[]{29211, 120, 119, 114, 120, 112, 68, 104, 122, 122, 104, 68, 122, 120, 111, 114, 116, 117}), errcd);
        }
        if (status != 0) {
            return false;
        }
        // Listeners run only after a jump the live module accepted, with the tracking map already
        // holding its parameters.
        notifyListeners(trackData);
        return true;
    }

    /**
     * 通知等待的监听器
     */
    private void notifyListeners(Map<String, Object> trackData) {
        // Without a registry neither the click callback nor the two follow-up handlers run.
        if (eventRegistry != null) {
            try {//回调开始
                BaseHandler viewHandler = eventRegistry.getHandler(BaseHandler.class);
                if (viewHandler != null && viewHandler.getAdState() != null) {
                    final AdSession adSession = viewHandler.getAdState();
                    final BaseHandler.ClickCallback callback = adSession.getClickCallback();
                    // The click callback is posted to the main thread, so it runs after this
                    // method returns, not inside it.
                    ThreadUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onAction(view, adSession.getClickType());
                            }
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // NativeAdRequest gets the data first. RewardLoader runs only if that handler
            // declines. Both see this click's ad unless they were given their own.
            eventRegistry.getHandler(NativeAdRequest.class).prepare(adModel, context);
            eventRegistry.getHandler(RewardLoader.class).prepare(adModel, context);
            if (eventRegistry.getHandler(NativeAdRequest.class).handle(trackData)) {
                return;
            }
            eventRegistry.getHandler(RewardLoader.class).handle(trackData);
        }
    }

    public static void refreshIfPresent(NativeInteractionView interactionView) {
        try {
            // A null view or a missing handler does nothing; only NullPointerException is
            // swallowed here.
            AdRequestInterceptor handler = interactionView == null ? null : interactionView.getHandler(AdRequestInterceptor.class);
            if (handler != null) {
                handler.refreshRequestCode();
            }
        } catch (NullPointerException ignored) {
        }
    }

    /**
     * Inclusive range 101 to 103; every other value returns false.
     */
    public static boolean isRetryableCode(int code) {
        return code == 101
                || code == 102
                || code == 103;
    }
}
