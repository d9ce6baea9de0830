/*
 * Binds a reward checker to an ad, runs it on request, and then launches the reward action while
 * reporting events. requestReward may first fetch ad details on a worker thread, then passes them
 * to sendReward. sendReward builds the payload JSON and an ext object, reports an initial event
 * and registers a render listener for confirm type 4. It then launches either the template path
 * (reportSuccess) or the standard AdActionLauncher path. The launch callback from
 * createRewardCallback notifies the ResultListener and the RewardCallback, sets
 * RewardFlags.remoteService and reports the outcome. Static state is shared through RewardFlags,
 * DialogState.dialogShown and the listener set on TTDelegateActivity. setEnabled must be called
 * before the checker is applied, because the flag is only copied at that moment.
 */
package com.bytedance.sdk.openadsdk.core.oe.reward;

import android.content.Context;
import android.view.View;

import com.bytedance.adsdk.ugeno.container.BaseView;
import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.component.storage.KeyValueStore;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.activity.base.TTDelegateActivity;
import com.bytedance.sdk.openadsdk.core.device.AdActionLauncher;
import com.bytedance.sdk.openadsdk.core.click.ClickHintHelper;
import com.bytedance.sdk.openadsdk.core.AdCallbacks;
import com.bytedance.sdk.openadsdk.core.download.click.callback.RewardCallback;
import com.bytedance.sdk.openadsdk.core.download.confirm.callback.ResultListener;
import com.bytedance.sdk.openadsdk.core.download.handler.state.DialogState;
import com.bytedance.sdk.openadsdk.core.settings.AdMeta;
import com.bytedance.sdk.openadsdk.core.settings.AdExtraInfo;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.CacheConfig;
import com.bytedance.sdk.openadsdk.core.settings.EventInfo;
import com.bytedance.sdk.openadsdk.core.settings.MaterialItem;
import com.bytedance.sdk.openadsdk.core.tracking.AdEventReporter;
import com.bytedance.sdk.openadsdk.core.ugeno.UgenoUtils;
import com.bytedance.sdk.openadsdk.core.ugeno.list.RenderListener;
import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 奖励检测与回调管理：
 * - 配置检测器并触发校验
 * - 执行动作并上报相关事件
 */
public class RewardController {

    private Context context;
    private AdModel ad;
    private AbstractRewardChecker checker;
    private ResultListener callback;
    /**
     * Copied into the checker only inside applyCondition; changing it later does not reach a
     * checker that is already applied.
     */
    private boolean enabled = true;
    /**
     * This value, count and hasPlayed are kept here and pushed into a StatefulRewardChecker on
     * every checkCondition call.
     */
    private boolean skipped = false;
    private int count = 0;
    private boolean hasPlayed = false;

    public RewardController(Context context, AdModel ad) {
        this.context = context;
        this.ad = ad;
    }

    /**
     * 设置回调
     * @param callback 检测器
     */
    public void setCallback(AbstractRewardChecker callback) {
        // Binds the checker to the controller's own ad; call applyCondition directly to bind it to
        // a different model.
        this.applyCondition(callback, ad);
    }

    public void applyCondition(AbstractRewardChecker callback, AdModel ad) {
        // The checker is stored before the null test, so passing null clears any previous checker,
        // and checkCondition then returns true.
        this.checker = callback;
        // 校验检测器
        if (checker == null) {return;}
        checker.setContext(context);
        checker.setAd(ad);
        checker.setEnabled(enabled);
    }

    /**
     * 是否开启奖励检测
     * @param enabled true 开启
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * 设置回调
     * @param callback 回调
     */
    public void setCallback(ResultListener callback) {
        this.callback = callback;
    }

    /**
     * 设置跳过标记
     * @param skipped true 是
     */
    public void setSkipped(boolean skipped) {
        this.skipped = skipped;
    }

    /**
     * 设置计数
     * @param count 计数
     */
    public void setCount(int count) {
        this.count = count;
    }

    /**
     * 设置是否已播放
     * @param hasPlayed true 是
     */
    public void setHasPlayed(boolean hasPlayed) {
        this.hasPlayed = hasPlayed;
    }

    /**
     * 手动触发校验
     */
    public boolean checkCondition() {
        // With no checker set, the condition always passes.
        if (checker == null) {return true;}
        // The state is re-pushed on each call, so the checker always sees the latest setter
        // values.
        if (checker instanceof StatefulRewardChecker) {
            StatefulRewardChecker statefulChecker = (StatefulRewardChecker) checker;
            statefulChecker.setHasPlayed(hasPlayed);
            statefulChecker.setSkipped(skipped);
            statefulChecker.setCount(count);
        }
        return checker.tryShow();
    }

    /**
     * 奖励回调接口
     * @param ad 广告详情，可为空
     */
    public void requestReward(AdMeta ad, String method, final String action, final RewardCallback callback) {

        // Without an ad model, nothing is reported and the callback is never invoked.
        if (this.ad == null) {return;}

        final AdMeta af = ad;

        // Details are fetched in the background only when no meta is passed, the load-time mode is
        // 2 and the checker is not an ImmediateRewardChecker. In that case the method returns at
        // once and sendReward runs later on the executor thread, with whatever getAdMeta returns.
        if (af == null && this.ad.getAdLoadTime() == 2) {
            if (!(checker instanceof ImmediateRewardChecker)) {
                // 后台加载详情
                TaskExecutor.execute(new NamedRunnable(decrypt_string.decrypt(new int[] { 14453, 1, 1, 42, 17, 26, 2, 27, 25, 26, 20, 17, 42, 22, 29, 16, 22, 30 })) {
                    @Override
                    public void run() {
                        AdMeta ad = AdCallbacks.getInstance().getAdMeta(RewardController.this.ad, action);
                        sendReward(ad, method, callback);
                    }
                });
                return;
            }
        }
        // Every other case runs sendReward synchronously on the caller's thread.
        sendReward(af, method, callback);
    }

    /**
     * 构造并发送奖励请求。
     * 负责：
     * - 组装参数
     * - 上报事件并执行动作
     */
    private void sendReward(AdMeta ad, String method, RewardCallback callback) {

        // Step 1: 封装奖励回调，负责成功/失败上报和外部回调
        final AdActionLauncher.LaunchCallback lpCallback = createRewardCallback(method, callback);

        try {
            String json = null;
            String landingUrl = null;
            String rewardName = null;

            // Step 2: 解析信息（来自详情对象或广告模型）
            if (ad != null) {
                // Extra info is copied into the meta before toJson, so it is part of the
                // serialized payload.
                AdExtraInfo extraInfo = this.ad.getExtraInfo();
                if (extraInfo != null) {
                    ad.setWeight(extraInfo.getPrimaryInfo());
                    ad.setExtraArray(extraInfo.getSecondaryInfo());
                }
                json = ad.toJson();
                landingUrl = ad.getUrl();
                // The meta's getUrl value fills landingUrl and its getLandingUrl value fills
                // rewardName; both later go into ext.
                rewardName = ad.getLandingUrl();
            } else {
                // Without meta, the payload falls back to the model's click feedback, its title
                // from ClickHintHelper, and the reward type's name or a constant default.
                json = this.ad.getClickFeedback();
                landingUrl = ClickHintHelper.getAdTitle(this.ad);
                MaterialItem reward = this.ad.getRewardType();
                rewardName = (reward != null) ? reward.getName() : decrypt_string.decrypt(new int[] { 59427 });
            }

            // Step 3: 根据 Ugeno 是否启用上报事件
            if (UgenoUtils.isUgenoAd(this.ad)) {
                // A Ugeno ad that cannot render reports its render code with value 0; a renderable
                // Ugeno ad reports nothing at this step.
                if (!UgenoUtils.canRender(context, this.ad, landingUrl)) {
                    reportEvent(this.ad, method, UgenoUtils.getRenderCode(context, this.ad, landingUrl), 0, decrypt_string.decrypt(new int[] { 59445 }));
                }
            } else {
                AdEventReporter.onEvent(this.ad, method, decrypt_string.decrypt(new int[] { 55989, 197, 218, 197, 234, 192, 197 }), buildBaseParams());
            }

            // Step 4: 构造扩展参数
            JSONObject ext = new JSONObject();
            // org.json's put removes a key whose value is null, so a null landingUrl, rewardName
            // or description leaves that key out of ext.
            ext.put(decrypt_string.decrypt(new int[] { 18164, 144, 157, 149, 152, 155, 147, 171, 128, 157, 128, 152, 145 }), landingUrl);
            ext.put(decrypt_string.decrypt(new int[] { 362, 14, 3, 11, 6, 5, 13, 53, 3, 9, 5, 4, 53, 31, 24, 6 }), rewardName);
            ext.put(decrypt_string.decrypt(new int[] { 30741, 113, 124, 116, 121, 122, 114, 74, 116, 101, 101, 74, 113, 112, 102, 118, 103, 124, 101, 97, 124, 122, 123 }), this.ad.getDescription());

            // Step 5: 按 CacheConfig 类型补充 json 字段
            json = buildExtraJson(json);

            // 注册关闭监听器
            registerCloseListener(method);

            // Step 6: 执行动作
            DialogState.dialogShown = true;
            // dialogShown is set before this on both paths. canRender is evaluated again with the
            // same arguments as in Step 3: true takes the template path, and false opens the
            // delegate through openDelegateChecked with the signature, json and ext string.
            if (UgenoUtils.canRender(context, this.ad, landingUrl)) {
                reportSuccess(method, lpCallback, json, rewardName, ext);
            } else {
                // 标准流程：统一走 AdActionLauncher
                AdActionLauncher.openDelegateChecked(this.context, this.ad.getSignature(), json, ext.toString(), lpCallback);
            }
        } catch (JSONException e) {
            // A JSONException from building ext or from reportSuccess aborts before the launch, so
            // neither callback fires.
            e.printStackTrace();
        }
    }

    /** 构建扩展参数 */
    private String buildExtraJson(String json) {
        // Only confirm types 4 and 3 change the JSON; every other type returns it unchanged.
        int type = CacheConfig.getConfirmType(this.ad);

        try {
            // Type 4 adds two CacheConfig texts and the rounded count of getCreatedTime. When play
            // info exists, it also adds the formatted total size and the truncated weight count.
            if (type == 4) {
                JSONObject jb = new JSONObject(json);
                jb.put(decrypt_string.decrypt(new int[] { 65364, 33, 51, 49, 58, 11, 33, 38, 56 }), CacheConfig.getPrimaryText(this.ad));
                jb.put(decrypt_string.decrypt(new int[] { 12856, 77, 95, 93, 86, 103, 85, 92, 13 }), CacheConfig.getSecondaryText(this.ad));
                jb.put(decrypt_string.decrypt(new int[] { 7718, 66, 73, 81, 72, 74, 73, 71, 66, 121, 72, 83, 75 }), formatCountApprox(this.ad.getCreatedTime()));
                EventInfo playInfo = this.ad.getPlayInfo();
                if (playInfo != null) {
                    jb.put(decrypt_string.decrypt(new int[] { 42644, 245, 228, 228, 203, 231, 253, 238, 241 }), formatSize(playInfo.getTotal()));
                    jb.put(decrypt_string.decrypt(new int[] { 53785, 122, 118, 116, 116, 124, 119, 109, 70, 119, 108, 116 }), formatCount(playInfo.getWeight()));
                }
                return jb.toString();
            } else if (type == 3) {
                // Type 3 adds a single fixed string field.
                JSONObject jb = new JSONObject(json);
                jb.put(decrypt_string.decrypt(new int[] { 3909, 45, 36, 43, 33, 26, 44, 38, 42, 43, 26, 48, 55, 41 }),
                        decrypt_string.decrypt(new int[] { 57348, 108, 112, 112, 116, 119, 62, 43, 43, 119, 98, 55, 41, 98, 97, 41, 112, 107, 119, 42, 116, 99, 104, 119, 112, 101, 112, 116, 41, 112, 107, 113, 112, 109, 101, 107, 42, 103, 107, 105, 43, 107, 102, 110, 43, 103, 119, 110, 41, 119, 96, 111, 41, 119, 112, 101, 112, 109,
                                103,
                                43, 113, 99, 97, 106, 107, 41, 119, 107, 113, 118, 103, 97, 43, 96, 107, 115, 106, 104, 107, 101, 96, 91, 108, 101, 106, 96, 91, 112, 101, 116, 42, 110, 119, 107, 106 }));
                return jb.toString();
            }
        } catch (JSONException e) {
            /* ignore */
        }
        // Also reached when parsing or a put fails, so a broken payload is passed through
        // unmodified.
        return json;
    }

    /** 注册关闭页面后的结果监听 */
    private void registerCloseListener(String method) {
        // Only confirm type 4 gets a listener for the result of the page.
        if (CacheConfig.getConfirmType(this.ad) != 4) {return;}
        TTDelegateActivity.setRenderListener(new RenderListener() {
            @Override
            public void onFail(int count, String prize) {
                // Failure reports status 1 with the prize text and success reports status 0 with a
                // constant. Both clear the listener, so only the first result is reported.
                reportResult(method, 1, prize);
                TTDelegateActivity.setRenderListener((RenderListener) null);
            }

            @Override
            public void onSuccess(BaseView<View> view) {
                reportResult(method, 0,
                        decrypt_string.decrypt(new int[] { 61740 }));
                TTDelegateActivity.setRenderListener((RenderListener) null);
            }
        });
    }

    /** 上报领取结果 */
    private void reportResult(String method, int status, String prize) {
        // Adds the prize and the status to the base params; a put failure is swallowed and the
        // event is still sent.
        JSONObject jb = buildBaseParams();
        try {
            jb.put(decrypt_string.decrypt(new int[] { 49105, 164, 182, 180, 191, 142, 181, 189, 142, 163, 180, 191, 181, 180, 163, 142, 183, 176, 184, 189, 142, 188, 162, 182 }), prize);
            jb.put(decrypt_string.decrypt(new int[] { 360, 29, 15, 13, 6, 55, 12, 4, 55, 26, 13, 6, 12, 13, 26, 55, 14, 9, 1, 4 }), status);
        } catch (Exception ignored) {
        }
        AdEventReporter.onEvent(this.ad, method, decrypt_string.decrypt(new int[] { 53076, 36, 59, 36, 11, 33, 36 }), jb);
    }

    public String formatCount(long value) {
        // Uses integer division, so it truncates: 123,456 gives 12 in the 10,000 branch, and
        // 250,000,000 gives 2. Zero or negative values return a constant.
        if (value >= 100_000_000) {
            return String.format(decrypt_string.decrypt(new int[] { 38492, 121, 56, 121059, 119 }), value / 100_000_000);
        } else if (value >= 10_000) {
            return String.format(decrypt_string.decrypt(new int[] { 51135, 154, 219, 100792, 148 }), value / 10_000);
        } else if (value > 0) {
            return String.valueOf(value);
        }
        return decrypt_string.decrypt(new int[] { 45447, 170 });
    }

    public String formatCountApprox(long count) {
        // Rounds half up through Math.round: 125,000 gives 12.5, which becomes 13, and 15,000
        // gives 1.5, which becomes 2. Values of 0 or below return a constant.
        if (count >= 100_000_000) {
            double yiCount = (double) count / 100_000_000.0;
            return String.format(decrypt_string.decrypt(new int[] { 56901, 96, 33, 102650, 110 }), Math.round(yiCount));
        } else if (count >= 10_000) {
            double wanCount = (double) count / 10_000.0;
            return String.format(decrypt_string.decrypt(new int[] { 32858, 127, 62, 118365, 113 }), Math.round(wanCount));
        } else if (count > 0) {
            return String.valueOf(count); // 直接返回数字
        }
        return decrypt_string.decrypt(new int[] { 20771, 14 });
    }

    public String formatSize(long bytes) {
        if (bytes <= 0) {
            return decrypt_string.decrypt(new int[] { 41125, 136 });
        }
        // Converts bytes to megabytes as a double: 5,242,880 bytes gives 5.0.
        return String.format(decrypt_string.decrypt(new int[] { 33504, 197, 206, 209, 134, 173, 162 }), (double) bytes / 1024 / 1024);
    }

    /** Ugeno 可渲染时，带模板执行动作 */
    private void reportSuccess(String method, AdActionLauncher.LaunchCallback callback, String json, String rewardName, JSONObject ext) throws JSONException {
        // The flag is added to ext before the template is built. The template result, named
        // landingUrl, is what is passed to openDelegateWithTemplate.
        ext.put(decrypt_string.decrypt(new int[] { 22216, 161, 187, 151, 173, 169, 187, 177, 151, 172, 164, 151, 172, 161, 169, 164, 167, 175, 151, 184, 167, 184, 151, 189, 184, 151, 187, 188, 177, 164, 173 }), true);
        String landingUrl = UgenoUtils.buildTemplate(this.context, json, this.ad, rewardName);
        // The dialog listener is installed before the delegate opens, so it is in place when
        // rendering reports back.
        TTDelegateActivity.setRenderListener(createDialogListener(method));
        AdActionLauncher.openDelegateWithTemplate(context, ad.getSignature(), landingUrl, ext.toString(), callback, null, ad);
    }

    /** 构建对话框监听器 */
    private RenderListener createDialogListener(String method) {
        return new RenderListener() {
            @Override
            public void onFail(int count, String prize) {
                // Render failure reports code 6 with the count, and success reports code 5 with
                // value 0; each clears the listener after reporting.
                reportEvent(ad, method, 6, count, prize);
                TTDelegateActivity.setRenderListener((RenderListener) null);
            }

            @Override
            public void onSuccess(BaseView<View> view) {
                reportEvent(ad, method, 5, 0,
                        decrypt_string.decrypt(new int[] { 53256 }));
                TTDelegateActivity.setRenderListener((RenderListener) null);
            }
        };
    }

    /** 构造动作结果回调 */
    private AdActionLauncher.LaunchCallback createRewardCallback(String method, final RewardCallback callback) {
        return new AdActionLauncher.LaunchCallback() {
            // On success, the ResultListener is notified first, then the RewardCallback; after
            // that remoteService is set and the event is reported.
            @Override public void onSuccess() {
                if (RewardController.this.callback != null) {
                    RewardController.this.callback.onSuccess();
                }
                if (callback != null) {
                    callback.onResult();
                }
                RewardFlags.remoteService = true;
                AdEventReporter.onEvent(ad, method, decrypt_string.decrypt(new int[] { 12807, 119, 104, 119, 88, 114, 119, 88, 99, 104, 112, 105, 107, 104, 102, 99 }), buildBaseParams());
            }

            @Override public void onFailure() {
                // On failure, the event is reported first and then only the ResultListener is
                // told; the RewardCallback gets no call. onDismiss does nothing.
                AdEventReporter.onEvent(ad, method, decrypt_string.decrypt(new int[] { 37067, 187, 164, 187, 148, 190, 187, 148, 168, 170, 165, 168, 174, 167 }), buildBaseParams());
                if (RewardController.this.callback != null) {
                    RewardController.this.callback.onFailure();
                }
            }

            @Override
            public void onDismiss() {
            }
        };
    }

    /**
     * 上报奖励事件
     */
    private void reportEvent(AdModel ad, String method, int code, int value, String message) {
        JSONObject jb = buildBaseParams();
        try {
            // Only code 6 adds the value and, when the ad is present, the message and the stored
            // entry keyed by the template's MD5.
            if (6 == code) {
                jb.put(decrypt_string.decrypt(new int[] { 52512, 69, 65, 83, 89, 127, 68, 76, 127, 82, 69, 78, 68, 69, 82, 127, 70, 65, 73, 76, 127, 67, 79, 68, 69 }), value);
                if (ad != null) {
                    String crc = ad.getVideoConfig().getTemplateMd5();

                    jb.put(decrypt_string.decrypt(new int[] { 53576, 45, 41, 59, 49, 23, 44, 36, 23, 58, 45, 38, 44, 45, 58, 23, 46, 41, 33, 36, 23, 37, 59, 47 }), message);
                    jb.put(decrypt_string.decrypt(new int[] { 50067, 246, 242, 224, 234, 204, 247, 255, 204, 225, 246, 253, 247, 246, 225, 204, 245, 242, 250, 255, 204, 247, 224, 255 }), prepareParam(crc));
                }
            }
            // The code is always added. Exceptions are swallowed, so the event still goes out with
            // whatever fields were added before the failure.
            jb.put(decrypt_string.decrypt(new int[] { 41681, 162, 185, 190, 166, 142, 180, 176, 162, 168, 142, 181, 189, 142, 181, 184, 176, 189, 190, 182, 142, 178, 190, 181, 180 }), code);
        } catch (Exception ignored) {
        }
        // The event is always reported against the controller's model; the ad parameter only feeds
        // the template lookup.
        AdEventReporter.onEvent(this.ad, method, decrypt_string.decrypt(new int[] { 9711, 159, 128, 159, 176, 154, 159 }), jb);
    }

    private String prepareParam(String crc) {
        KeyValueStore lruCache = AppContext.getStore();
        // Without a store the result is null, and put then drops that key from the params.
        if (null == lruCache) {
            return null;
        }
        return lruCache.getString(crc, decrypt_string.decrypt(new int[] { 55964 }));
    }

    /* 基础参数 */
    private JSONObject buildBaseParams() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Reports the checker's type, or 0 when no checker is set.
            jsonObject.put(decrypt_string.decrypt(new int[] { 40130, 166, 173, 181, 172, 174, 173, 163, 166, 157, 182, 187, 178, 167 }), checker != null ? checker.getType() : 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
