/*
 * Handles an ad click by showing the DSP name as a centered toast, sending the config request
 * built from the DSP info, and running the caller's Action 500 ms later on the main handler. A
 * server reply goes through parseConfig and then applyConfig, which report a status code through
 * AdEventReporter and notify the PromptCallback. A request error or an unusable reply goes through
 * notifyFailure and then fetchOnce. The notified flag is shared by every retry of one instance, so
 * one handler sends at most two requests. posId and callback are read only when a response
 * arrives, so they should be set before that happens.
 */
package com.bytedance.sdk.openadsdk.core.click.action;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.bytedance.sdk.component.network.FileHttpResponse;
import com.bytedance.sdk.openadsdk.core.AdCallbacks;
import com.bytedance.sdk.openadsdk.core.MainThreadExecutor;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.settings.AdItemInfo;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.tracking.AdEventReporter;
import com.bytedance.sdk.openadsdk.utils.ThreadUtils;
import com.common.decrypt_string;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * 广告提示处理器 — 点击广告时展示提示、请求服务端配置并回调结果。
 */
public class AdPromptHandler {

    private final AdModel adData;
    private String posId;
    private PromptCallback callback;
    private final Context context;

    private Toast toast;
    /**
     * Starts true so the first getAndSet(false) in fetchOnce succeeds; after that, every later
     * failure skips the retry.
     */
    private final AtomicBoolean notified = new AtomicBoolean(true);

    public AdPromptHandler(AdModel dspInfo, Context context) {
        this.adData = dspInfo;
        this.context = context;
    }

    public AdPromptHandler setPosId(String posId) {
        this.posId = posId;
        return this;
    }

    public void setCallback(PromptCallback callback) {
        this.callback = callback;
    }


    // ==================== 广告类型判断 ====================

    /**
     * 广告是否可用（存在 DSP 信息且是有效的）
     */
    public static boolean isInteractive(AdModel dspInfo, Context context) {
        // context is not read; the result depends only on the DSP info being present and reporting
        // itself available.
        AdItemInfo dsp = dspInfo != null ? dspInfo.getDspInfo() : null;
        return dsp != null && dsp.isAvailable();
    }

    /**
     * DSP 信息的 level 是否为 0 或 5
     */
    public static boolean isDirectDownload(AdModel dspInfo) {
        if (dspInfo == null) {
            return false;
        }
        AdItemInfo dsp = dspInfo.getDspInfo();
        if (dsp == null) {
            return false;
        }
        // Any other level, or missing ad data or DSP info, gives false.
        return dsp.getLevel() == 0 || dsp.getLevel() == 5;
    }

	// ==================== 主流程 ====================

    /**
     * 单一入口：展示 Toast → 触发服务端配置请求 → 延迟执行原始动作
     */
    public boolean start(final Action action) {
        // dsp may be null; showToast and fetchConfig then do nothing, but the action is still
        // scheduled.
        AdItemInfo dsp = adData != null ? adData.getDspInfo() : null;
        showToast(dsp);
        fetchConfig(dsp);
		
        // The action runs after 500 ms whether or not the config request has answered, so it never
        // waits on the server result.
        MainThreadExecutor.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (action != null) {
                    action.execute();
                }
            }
        }, 500L);
		
        // Always true, whatever the DSP info and the request do.
        return true;
    }

	// ==================== Toast ====================
	
    private void showToast(AdItemInfo dsp) {
        // No toast is shown when the DSP name is null or empty.
        if (dsp != null && !TextUtils.isEmpty(dsp.getName())) {
			final String text = dsp.getName();
			
			ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The application context keeps the toast from holding the caller's
                        // context. Any failure in creating or showing the toast is only printed,
                        // and the field keeps only the latest toast.
                        toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
	
	// ==================== 请求 ====================

    private void fetchConfig(final AdItemInfo dsp) {
        if (dsp == null) {
            return;
        }

        try {
            JSONObject body = dsp.toSimpleJson();
            // Both failure paths report status 4 and call onResult with false before the single
            // retry, so if the retry also fails the callback receives a second failure.
            AdCallbacks.getInstance().sendRequest(body, new AdCallbacks.ResponseCallback<FileHttpResponse>() {
                @Override
                public void onError(int code, String msg) {
                    notifyFailure();
                    fetchOnce(dsp);
                }

                @Override
                public void onSuccess(FileHttpResponse response) {
                    // Only a successful response with a non-empty body is parsed; a null,
                    // unsuccessful or empty response is handled like a network error.
                    if (response != null && response.isSuccess() && !TextUtils.isEmpty(response.getBody())) {
                        try {
                            JSONObject json = new JSONObject(response.getBody());
                            parseConfig(json);
                            return;
                        } catch (Throwable e) {
                            return;
                        }
                    }
                    notifyFailure();
                    fetchOnce(dsp);
                }
            });
        } catch (Throwable e) {
            // Exceptions while building the body or sending the request are only printed; no
            // callback fires and no retry is made.
            e.printStackTrace();
        }
    }

    /**
     * 请求失败处理
     */
    private void notifyFailure() {
        // Status 4 marks a failed request; codes 1 to 3 are reported in applyConfig.
        AdEventReporter.reportStatus(adData, posId, 4);
        if (callback != null) {
            String message = decrypt_string.decrypt(new int[]{65165, 227, 232, 249, 210, 235, 236, 228, 225});
            callback.onResult(message, false);
        }
    }

    /**
     * 解析服务端配置
     */
    private void parseConfig(JSONObject json) {
        // A reply without this key is ignored: no status is reported and the callback is not
        // called.
        String key = decrypt_string.decrypt(new int[]{7302, 239, 245, 217, 231, 246, 246, 234, 255, 217, 229, 233, 243, 246, 233, 232});
        try {
            if (json.has(key)) {
                applyConfig(json);
            }
        } catch (Throwable e) {
            // An exception while applying the config is reported as a failure but, unlike request
            // errors, does not trigger a retry.
            notifyFailure();
        }
    }

    /**
     * 应用服务端配置
     */
    private void applyConfig(JSONObject json) {
        // Missing fields default to false and an empty string, which leads to status 3 and
        // onResult("", false).
        boolean resultFlag = json.optBoolean(decrypt_string.decrypt(new int[]{53983, 182, 172, 128, 190, 175, 175, 179, 166, 128, 188, 176, 170, 175, 176, 177}));
        String resultType = json.optString(decrypt_string.decrypt(new int[]{24460, 233, 254, 254, 227, 254, 211, 248, 245, 252, 233}));

        // 按状态埋点
        String expectedType = decrypt_string.decrypt(new int[]{48543, 236, 234, 252, 252, 250, 236, 236});
        // Status 1 means the flag is set with the expected type, and status 2 means the flag is
        // set with the second type. Status 3 is reported whenever the flag is false, and a set
        // flag with any other type reports nothing.
        if (resultFlag && expectedType.equals(resultType)) {
            AdEventReporter.reportStatus(adData, posId, 1);
        } else if (resultFlag && decrypt_string.decrypt(new int[]{906, 226, 235, 249, 213, 235, 250, 250, 230, 227, 239, 238}).equals(resultType)) {
            AdEventReporter.reportStatus(adData, posId, 2);
        } else if (!resultFlag) {
            AdEventReporter.reportStatus(adData, posId, 3);
        }

        // 通知回调
        if (callback != null) {
            // Only the status-1 case calls onComplete; every other case, including status 2,
            // passes the raw type and flag to onResult.
            if (resultFlag && expectedType.equals(resultType)) {
                callback.onComplete();
            } else {
                callback.onResult(resultType, resultFlag);
            }
        }
    }

    /**
     * 失败后仅重试一次（使用 notified 防重复）
     */
    private void fetchOnce(AdItemInfo dsp) {
        // getAndSet checks and clears in one atomic step, so even if failures arrive on different
        // threads only one of them triggers the retry.
        if (notified.getAndSet(false)) {
            fetchConfig(dsp);
        }
    }
	
    // ==================== 回调接口 ====================

    /**
     * 点击处理回调
     */
    public interface PromptCallback {
        void onResult(String text, boolean flag);
        void onComplete();
    }

    /**
     * 原始点击动作接口
     */
    public interface Action {
        void execute();
    }
}
