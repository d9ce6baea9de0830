/*
 * Reports a show event for an ad through AdEventReporter.reportShow, with a page tag, ratio and
 * accumulated params, unless a Condition callback says it is already satisfied.
 */
package com.bytedance.sdk.openadsdk.core.render.request;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.tracking.AdEventReporter;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告事件上报控制模块
 * <p>
 * 包含条件判断、事件上报及参数管理逻辑。
 */
public class RewardLoader extends AdRequestBase {

    private Map<String, Object> params;

    private Double ratio;

    private String pageTag;

    /**
     * Must be set before handle can report; with no callback handle does nothing.
     */
    Condition callback;

    public RewardLoader() {
    }

    /**
     * 构造函数 - 初始化上报参数
     *
     * @param adModel 广告模型对象
     * @param context 上下文对象
     */
    public RewardLoader(AdModel adModel, Context context) {
        this.adModel = adModel;
        this.context = context;
        params = new HashMap<>();
    }

    /**
     * 设置上报条件回调
     */
    public void setCallback(Condition callback) {
        this.callback = callback;
    }

    /**
     * 设置事件页面标签
     */
    public void setPageTag(String pageTag) {
        this.pageTag = pageTag;
    }

    /**
     * 添加额外事件上报参数
     *
     * @param params 参数集合，将合并至当前上报参数中
     */
    public void putParams(Map<String, Object> params) {
        // With no params yet the given map itself is adopted, so later puts also reach the
        // caller's map; otherwise entries are copied in.
        if (this.params == null) {
            this.params = params;
            return;
        }
        this.params.putAll(params);
    }

    /**
     * 设置附加比例信息
     */
    public void setRatio(Double ratio) {
        this.ratio = ratio;
    }

    /**
     * 广告模式有效、回调存在且条件未满足时，写入标识并上报事件。
     *
     * @param params 未使用
     * @return 始终返回 false
     */
    @Override
    public boolean handle(Map<String, Object> params) {
        // Reports only when the model exists, its SDK mode is non-zero, a callback is set and
        // isSatisfied returns false; each report first writes 1 under a fixed key in the shared
        // params.
        if (this.adModel == null || this.adModel.getSdkMode() == 0) {
            return false;
        }
        if (callback == null) {
            return false;
        }
        if (callback.isSatisfied()) {
            return false;
        }
        this.params.put(decrypt_string.decrypt(new int[]{50563, 240, 235, 236, 244, 220, 240, 230, 237, 231, 220, 247, 250, 243, 230}), 1);
        AdEventReporter.reportShow(adModel, pageTag, this.params, ratio);
        return false;
    }

    /**
     * 上报前的条件判断接口
     */
    public interface Condition {
        boolean isSatisfied();
    }
}
