/*
 * Opens the deep link carried by an EventInfo as a chain link, then reports whether the app was
 * woken. checkScheme acts only when the EventInfo exists, its label is non-empty and
 * CacheConfig.getLifetime(model) returns 3. openScheme then starts an activity for the link in a
 * new task. If the launch succeeds, a 3-second CountDownTimer later checks whether the host app
 * went to the background and reports success or failure through AdEventReporter; if the launch
 * fails, failure is reported at once. setModel and setCodeId should be called before handle,
 * because both the check and the reports read those fields.
 */
package com.bytedance.sdk.openadsdk.core.deeplink.handler;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.jump.action.chain.ActionHandler;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.CacheConfig;
import com.bytedance.sdk.openadsdk.core.settings.EventInfo;
import com.bytedance.sdk.openadsdk.core.tracking.AdEventReporter;
import com.common.decrypt_string;

import java.util.Map;

/**
 * 功能：打开广告的 DeepLink
 * 类名：SchemeHandler
 * 包名：com.bytedance.sdk.openadsdk.core.jump.action.chain.handler
 */
public class SchemeHandler implements ActionHandler {

    // 上下文
    private Context context;

    // DeepLink 载体
    private EventInfo result;

    // 广告数据模型
    private AdModel model;

    // 广告代码位ID
    private String codeId;

    /**
     * 功能：初始化带有 DeepLink 载体的对象
     *
     * @param result DeepLink 载体
     * @param context 上下文
     */
    public SchemeHandler(EventInfo result, Context context) {
        this.result = result;
        this.context = context;
    }

    /**
     * 功能：设置广告数据模型
     *
     * @param model 广告数据模型
     */
    public void setModel(AdModel model) {
        this.model = model;
    }

    /**
     * 功能：设置广告代码位 ID
     *
     * @param codeId 广告代码位 ID
     */
    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    /**
     * 功能：尝试执行 DeepLink 动作
     *
     * @param kwargs 本次执行动作所需参数
     * @return 是否执行 DeepLink
     */
    @Override
    public boolean handle(Map<String, Object> kwargs) {
        // kwargs is ignored and no next handler is consulted, so a false result is final for this
        // link.
        return checkScheme();
    }

    /**
     * 功能：检查并打开 DeepLink
     *
     * @return 是否打开 DeepLink
     */
    private boolean checkScheme() {
        if (result == null) {
            return false;
        }
        // The label field of the EventInfo holds the deep link.
        String deepLink = result.getLabel();
        if (
                CacheConfig.getLifetime(this.model) == 3 &&
                        !TextUtils.isEmpty(deepLink)
        ) {
            // True only means startActivity did not throw, not that the target app actually
            // opened.
            boolean schemeResult = openScheme(deepLink);
            if (schemeResult) {
                startCountdown();
            } else {
                reportResult(false);
            }

            return schemeResult;
        }

        return false;
    }

    /**
     * 功能：启动超时任务
     */
    private void startCountdown() {
        // 启动超时任务
        new CountDownTimer(3000L, 3000L) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // If the app is still in the foreground after 3 s, the link did not take the user
                // away, so the attempt counts as a failure; a null activity tracker is counted as
                // success.
                if (SdkManager.getInstance().getActivityTracker() != null && !SdkManager.getInstance().getActivityTracker().isInBackground()) {
                    // 唤起失败
                    reportResult(false);
                } else {
                    reportResult(true);
                }

            }
        }.start();
    }

    /**
     * 功能：尝试打开 DeepLink
     *
     * @param deepLink DeepLink 地址
     * @return 是否打开 DeepLink
     */
    public boolean openScheme(String deepLink) {
        // Without a context nothing is launched, and checkScheme then reports failure.
        if (context == null) {
            return false;
        }

        try {
            Uri uri = Uri.parse(deepLink);
            Intent intent = new Intent(decrypt_string.decrypt(new int[]{24244, 213, 218, 208, 198, 219, 221, 208, 154, 221, 218, 192, 209, 218, 192, 154, 213, 215, 192, 221, 219, 218, 154, 226, 253, 241, 227}));
            intent.setData(uri);
            // NEW_TASK is required because the context may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The raw link is also passed as an extra, next to the intent data.
            intent.putExtra(decrypt_string.decrypt(new int[]{10732, 131, 156, 137, 130, 179, 153, 158, 128}), deepLink);

            context.startActivity(intent);
            return true;
        } catch (Throwable throwable) {
            return false;
        }
    }

    /**
     * 功能：上报 DeepLink 打开结果
     *
     * @param result DeepLink 打开结果（是否成功）
     */
    private void reportResult(boolean result) {
        // Success and failure are sent as two different event labels for the same model and code
        // ID.
        if (result) {
            // 唤醒成功
            AdEventReporter.report(
                    this.model,
                    this.codeId,
                    decrypt_string.decrypt(new int[]{27476, 37, 33, 61, 55, 63, 53, 36, 36, 11, 39, 33, 55, 55, 49, 39, 39})
            );
        } else {
            AdEventReporter.report(
                    this.model,
                    this.codeId,
                    decrypt_string.decrypt(new int[]{28653, 156, 152, 132, 142, 134, 140, 157, 157, 178, 139, 140, 132, 129})
            );
        }
    }

}
