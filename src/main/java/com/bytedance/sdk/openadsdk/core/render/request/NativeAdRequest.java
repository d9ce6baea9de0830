/*
 * Builds a PlayerConfig from the view context's touch and view data and reports ad events through
 * AdEventReporter. handle reads flags from the caller's map, lazily builds the config once, may
 * add elapsed time, corner level and two integer values to the request's own extras, and sends up
 * to three reports with the same config and extras. Click and show state are set through
 * markClicked, markShown and handle before the first build; buildSettings consumes clickState and
 * resets it to -1, while showState is passed through unchanged.
 */
package com.bytedance.sdk.openadsdk.core.render.request;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.component.storage.KeyValueStore;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.device.AppUtils;
import com.bytedance.sdk.openadsdk.core.device.ViewUtils;
import com.bytedance.sdk.openadsdk.core.frequency2.AdSettings;
import com.bytedance.sdk.openadsdk.core.tracking.AdEventReporter;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.PlayConfig;
import com.bytedance.sdk.openadsdk.core.settings.PlayerConfig;
import com.bytedance.sdk.openadsdk.core.settings.ViewContext;
import com.bytedance.sdk.openadsdk.core.video.controller.PlayerListener;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

/**
 * 原生广告事件请求封装
 * <p>
 * 1. 上报事件
 * 2. 构建播放配置 {@link PlayerConfig}
 * 3. 管理请求相关参数和状态
 */
public class NativeAdRequest extends AdRequestBase {

    /**
     * 播放配置参数
     */
    protected PlayerConfig settings;

    /**
     * 附加事件参数
     */
    protected Map<String, Object> extras;
    /**
     * Passed to the config as its title when the config is built.
     */
    private String videoUrl;
    /**
     * 事件类型
     */
    protected String actionType;
    /**
     * 是否静音播放
     */
    protected boolean muted;
    /**
     * 点击状态（-1 默认）
     */
    private int clickState = -1;
    /**
     * 展示状态（-1 默认）
     */
    private int showState = -1;
    /**
     * 视频播放控制器监听器
     */
    private PlayerListener videoView;

    /**
     * Leaves extras null until addExtras supplies a map, which then becomes the field.
     */
    public NativeAdRequest() {
    }

    /**
     * Starts with an empty extras map that handle and addExtras write into.
     */
    public NativeAdRequest(AdModel model, Context context) {
        this.adModel = model;
        this.context = context;
        extras = new HashMap<>();
    }

    /**
     * 设置事件类型
     */
    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    /**
     * Sets clickState to 1, which handle keeps and buildSettings reads once.
     */
    public void markClicked() {
        clickState = 1;
    }

    /**
     * showState becomes 1 and is passed as the config's last position when the config is built.
     */
    public void markShown() {
        showState = 1;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoUrl() {
        return this.videoUrl;
    }

    /**
     * A config set here is used as is; handle builds one only when none is set.
     */
    public void setSettings(PlayerConfig settings) {
        this.settings = settings;
    }

    public void setVideoView(PlayerListener videoView) {
        this.videoView = videoView;
    }

    /**
     * 根据传入参数构建播放配置并上报事件。
     *
     * @param extras 事件参数
     * @return 始终返回 false
     */
    @Override
    public boolean handle(Map<String, Object> extras) {
        // A missing view context is replaced with an empty one so the config build and category
        // check below have something to read.
        if (viewContext == null) {
            viewContext = new ViewContext();
        }

        // For any of these three action types an unset clickState of -1 becomes 0, while an
        // explicit 1 is kept; other types leave it as is.
        if (decrypt_string.decrypt(new int[]{854, 37, 38, 58, 55, 37, 62, 9, 55, 50}).equals(actionType)) {
            clickState = clickState == 1 ? 1 : 0;
        } else if (decrypt_string.decrypt(new int[]{23554, 97, 99, 97, 106, 103, 93, 113, 114, 110, 99, 113, 106, 93, 99, 102}).equals(actionType)) {
            clickState = clickState == 1 ? 1 : 0;
        } else if (decrypt_string.decrypt(new int[]{29537, 18, 17, 13, 0, 18, 9, 62, 0, 5, 62, 13, 0, 15, 5, 8, 15, 6, 17, 0, 6, 4}).equals(actionType)) {
            clickState = clickState == 1 ? 1 : 0;
        }

        // Each flag read from the caller's map counts only when it is a Boolean; absent or other
        // types mean false. The caller's map is only read; all writes go to this.extras.
        Object reportObj = extras.get(decrypt_string.decrypt(new int[]{6438, 69, 73, 72, 80, 67, 84, 82, 121, 84, 67, 85}));
        boolean report = reportObj instanceof Boolean ? (Boolean) reportObj : false;

        // The config is built once and reused by later calls, so the click state is captured only
        // at the first build, after clickState was adjusted above.
        if (settings == null) {
            settings = buildSettings();
        }

        Object elapsedObj = extras.get(decrypt_string.decrypt(new int[]{22916, 237, 247, 219, 246, 225, 243, 229, 246, 224, 219, 232, 237, 242, 225}));
        boolean postDelay = elapsedObj instanceof Boolean ? (Boolean) elapsedObj : false;
        if (postDelay) {
            reportElapsedTime();
        }

        Object reportNowObj = extras.get(decrypt_string.decrypt(new int[]{23385, 48, 42, 6, 55, 60, 60, 61, 6, 43, 60, 41, 54, 43, 45, 6, 58, 53, 48, 58, 50, 6, 59, 44, 45, 45, 54, 55}));
        boolean reportNow = reportNowObj instanceof Boolean ? (Boolean) reportNowObj : false;
        // Category is 1 when the view context has requests enabled, 2 otherwise, and is shared by
        // all reports in this call.
        int category = viewContext.isRequestEnabled() ? 1 : 2;

        if (reportNow) {
            AdModel adModel = this.adModel;
            PlayerConfig playerConfig = this.settings;
            String actionType = this.actionType;
            Map<String, Object> extraData = this.extras;
            boolean muted = this.muted;

            // This extra report always passes true in place of the caller's report flag.
            AdEventReporter.reportEvent(decrypt_string.decrypt(new int[]{47413, 86, 89, 92, 86, 94, 106, 87, 64, 65, 65, 90, 91}), adModel, playerConfig, actionType, true, extraData, category, muted);
        }

        Object mappedReportObj = extras.get(decrypt_string.decrypt(new int[]{13247, 214, 204, 224, 209, 218, 218, 219, 224, 205, 218, 207, 208, 205, 203, 224, 220, 211, 214, 220, 212, 224, 220, 222, 211, 211}));
        boolean reportMapped = mappedReportObj instanceof Boolean ? (Boolean) mappedReportObj : false;
        if (reportMapped) {
            // The action type is mapped first, and the second report is skipped when mapping
            // yields an empty string.
            String type = resolveType(this.actionType);
            if (!TextUtils.isEmpty(type)) {
                AdModel adModel = this.adModel;
                PlayerConfig playerConfig = this.settings;
                Map<String, Object> extraData = this.extras;
                boolean muted = this.muted;

                AdEventReporter.reportEvent(decrypt_string.decrypt(new int[]{32691, 208, 223, 218, 208, 216, 236, 208, 210, 223, 223}), adModel, playerConfig, type, true, extraData, category, muted);
            }
        }

        // Only the presence of the key matters, not its value.
        if (extras.containsKey(decrypt_string.decrypt(new int[]{57742, 252, 235, 249, 239, 252, 234, 209, 236, 252, 225, 249, 253, 235, 209, 236, 239, 224, 224, 235, 252, 209, 232, 252, 225, 227}))) {
            this.extras.put(decrypt_string.decrypt(new int[]{13282, 144, 135, 132, 135, 144}), decrypt_string.decrypt(new int[]{57209, 27, 24, 23, 23, 28, 11}));
        }

        // Corner level is added only for an eligible model whose placement is not enabled in
        // AdSettings, and only when corner info exists.
        if (PlayConfig.isEligible(this.adModel) && !AdSettings.getInstance().isKeyEnabled(String.valueOf(AppUtils.getPlacement(adModel)))) {
            if (adModel.getCornerInfo() != null) {
                Map<String, Object> extraData = this.extras;
                Integer cornerLevel = adModel.getCornerInfo().getLevel();

                extraData.put(decrypt_string.decrypt(new int[]{4583, 149, 130, 129, 149, 130, 148, 143, 184, 137, 146, 138}), cornerLevel);
            }

        }

        String integerParamKey = decrypt_string.decrypt(new int[]{18759, 36, 43, 46, 36, 44, 24, 52, 38, 38, 52, 24, 38, 36, 51, 46, 40, 41});
        Object integerParamObj = extras.get(integerParamKey);
        // Copied only when the value is an Integer; instanceof already rejects null.
        if (integerParamObj != null && integerParamObj instanceof Integer) {
            this.extras.put(integerParamKey, integerParamObj);
        }

        String otherIntegerParamKey = decrypt_string.decrypt(new int[]{28220, 95, 80, 85, 95, 87, 99, 79, 93, 93, 79, 99, 93, 78, 89, 93});
        Object otherIntegerParamObj = extras.get(otherIntegerParamKey);
        if (otherIntegerParamObj != null && otherIntegerParamObj instanceof Integer) {
            this.extras.put(otherIntegerParamKey, otherIntegerParamObj);
        }

        AdModel adModel = this.adModel;
        PlayerConfig playerConfig = this.settings;
        String actionType = this.actionType;
        Map<String, Object> extraData = this.extras;
        boolean muted = this.muted;
        // The main report uses the caller's report flag and runs after all extras above are
        // written, so it carries them.
        AdEventReporter.reportEvent(decrypt_string.decrypt(new int[]{51370, 201, 198, 195, 201, 193}), adModel, playerConfig, actionType, report, extraData, category, muted);
        return false;
    }

    /**
     * 构建 PlayerConfig 播放参数对象：
     * - 计算视图位置大小
     * - 读取并重置点击状态
     * - 添加屏幕密度等参数
     */
    protected PlayerConfig buildSettings() {
        int localClickState;

        // Takes the pending click state and resets it to -1 so it is used by one build only; an
        // unset state stays -1.
        if (clickState != -1) {
            localClickState = clickState;
            clickState = -1;
        } else {
            localClickState = -1;
        }

        float density = ViewUtils.getDensity(context);
        int densityDpi = ViewUtils.getDensityDpi(context);
        float scaledDensity = ViewUtils.getScaledDensity(context);

        // Location and size of both views from the view context go into the config alongside the
        // touch coordinates and timing.
        View primaryView = viewContext.getPrimaryView();
        View secondaryView = viewContext.getSecondaryView();

        // The orientation value is 1 while the screen is upright (portrait) and 2 otherwise.
        return new PlayerConfig.Builder().setTouchPoints(viewContext.getTouchPoints()).setSource(viewContext.getSource()).setDeviceId(viewContext.getDeviceId()).setToolType(viewContext.getToolType()).setDownTime(viewContext.getDownTime()).setUpTime(viewContext.getUpTime()).setAdViewLocation(ViewUtils.getVisibleLocation(primaryView)).setCloseViewLocation(ViewUtils.getVisibleLocation(secondaryView)).setAdViewSize(ViewUtils.getViewSize(primaryView)).setCloseViewSize(ViewUtils.getViewSize(secondaryView)).setUpY(viewContext.getUpY()).setUpX(viewContext.getUpX()).setDownY(viewContext.getDownY()).setDownX(viewContext.getDownX()).setOrientation(SdkManager.getInstance().isPortrait() ? 1 : 2).setTitle(videoUrl).setDensity(density).setDensityDpi(densityDpi).setScaledDensity(scaledDensity).setState(localClickState).setLastPosition(showState).setLastStatus(viewContext.getLastStatus()).setTag(viewContext.getTag()).build();
    }

    /**
     * 添加自定义 extras 参数
     */
    public void addExtras(Map<String, Object> extras) {
        // With no map yet, the given map itself becomes extras, so later writes also appear in the
        // caller's map; otherwise its entries are copied in, replacing equal keys.
        if (this.extras == null) {
            this.extras = extras;
            return;
        }

        this.extras.putAll(extras);
    }

    /**
     * 获取附加参数 Map
     */
    public Map<String, Object> getExtras() {
        return extras;
    }

    /**
     * 读取保存的开始时间戳，计算与当前时间的差值并写入 extras；
     * 未保存时间戳时移除对应字段。
     */
    private void reportElapsedTime() {
        KeyValueStore store = AppContext.getStore();

        String startTimeKey = decrypt_string.decrypt(new int[]{57239, 244, 251, 254, 244, 252, 200, 227, 248, 200, 251, 254, 225, 242, 200, 243, 226, 229, 246, 227, 254, 248, 249});
        // A stored value of 0 is read as no start time: the duration key is removed from extras
        // and nothing is added.
        long elapsed = store.getLong(startTimeKey, 0L);

        String durationKey = decrypt_string.decrypt(new int[]{847, 44, 35, 38, 44, 36, 16, 35, 38, 57, 42, 46, 43, 16, 43, 58, 61, 46, 59, 38, 32, 33});
        if (elapsed == 0L) {
            if (extras != null) extras.remove(durationKey);
            return;
        }

        // Elapsed milliseconds since the stored start; e.g. stored 1,000 and now 4,500 gives 3,500
        // under the duration key.
        long result = System.currentTimeMillis() - elapsed;
        Map<String, Object> elapsedInfo = new HashMap<String, Object>();
        elapsedInfo.put(durationKey, result);
        addExtras(elapsedInfo);

        store.getLong(startTimeKey, 0L);
    }

    /**
     * 将事件 actionType 映射为上报使用的类型值
     *
     * @param type 原始 actionType
     * @return 映射后的类型字符串
     */
    private String resolveType(String type) {
        String passThroughType = decrypt_string.decrypt(new int[]{27978, 57, 58, 38, 43, 57, 34, 21, 43, 46});
        // Switches on hashCode and then compares with equals, so a different string sharing a hash
        // falls to the default. Two pairs of inputs map to shared outputs, one type is returned
        // unchanged, and anything else gets the fixed default; type must not be null because
        // hashCode is called on it.
        switch (type.hashCode()) {
            case -1695837674:
                if (type.equals(decrypt_string.decrypt(new int[]{18407, 133, 134, 137, 137, 130, 149, 184, 134, 131}))) {
                    return decrypt_string.decrypt(new int[]{1112, 58, 57, 54, 54, 61, 42, 7, 59, 57, 52, 52});
                }
                break;
            case -712491894:
                if (type.equals(decrypt_string.decrypt(new int[]{42977, 132, 140, 131, 132, 133, 132, 133, 190, 128, 133}))) {
                    return decrypt_string.decrypt(new int[]{9001, 79, 76, 76, 77, 118, 74, 72, 69, 69});
                }
                break;
            case 174971131:
                if (type.equals(passThroughType)) {
                    return passThroughType;
                }
                break;
            case 1844104722:
                if (type.equals(decrypt_string.decrypt(new int[]{42257, 120, 127, 101, 116, 99, 112, 114, 101, 120, 126, 127}))) {
                    return decrypt_string.decrypt(new int[]{44776, 129, 134, 156, 141, 154, 137, 139, 156, 129, 135, 134, 183, 139, 137, 132, 132});
                }
                break;
            case 1912999166:
                if (type.equals(decrypt_string.decrypt(new int[]{21720, 188, 170, 185, 175, 135, 185, 188}))) {
                    return decrypt_string.decrypt(new int[]{9001, 79, 76, 76, 77, 118, 74, 72, 69, 69});
                }
                break;
            case 2091589896:
                if (type.equals(decrypt_string.decrypt(new int[]{45644, 63, 32, 37, 40, 41, 19, 46, 45, 34, 34, 41, 62, 19, 45, 40}))) {
                    return decrypt_string.decrypt(new int[]{1112, 58, 57, 54, 54, 61, 42, 7, 59, 57, 52, 52});
                }
                break;
        }

        return decrypt_string.decrypt(new int[]{21435});
    }
}
