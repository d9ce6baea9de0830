/*
 * Prepares a feed video ad click: onPrepare posts the click listener to the main thread, collects
 * the model, ids, context, view, controller data and one-shot cached playback state into a
 * parameter map, then passes it with the slot extras to ConfigLoader.sendAdRequest and calls
 * finishAd. checkPlayable combines the ad type, cached playback state, placement network rules and
 * a search of the view tree for a video view. The cache must be read before checkPlayable, since
 * trackInfo and videoReady are only set from it.
 */
package com.bytedance.sdk.openadsdk.core.feedback.action;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.component.cache.temp.TempCache;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.utils.StringUtils;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.controller.base.BaseController;
import com.bytedance.sdk.openadsdk.core.device.AdKindHelper;
import com.bytedance.sdk.openadsdk.core.device.AppUtils;
import com.bytedance.sdk.openadsdk.core.click.action.NativeVideoClickHandler;
import com.bytedance.sdk.openadsdk.core.lb.config.ConfigLoader;
import com.bytedance.sdk.openadsdk.core.lb.u.u.navigation.PageNavigator;
import com.bytedance.sdk.openadsdk.core.settings.TrackingInfo;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeVideoTsView;
import com.bytedance.sdk.openadsdk.thread.ThreadUtils;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

/**
 * 视频广告加载
 * <p>
 * 处理流程：
 * 1. 执行加载前的处理
 * 2. 构建包含配置和状态的请求参数
 * 3. 发送加载请求
 */
public class FeedVideoLoader extends BaseHandler {

    /**
     * 当前加载状态
     */
    private int loadState;
    /**
     * 视频播放状态追踪
     */
    private NativeVideoClickHandler.PlayStateProvider trackInfo;
    /**
     * 视频是否已准备好
     */
    private boolean videoReady;

    /**
     * Returns false on every path; when no code id is found the listener has already been posted,
     * but no extras are written and no request is sent.
     */
    @Override
    public boolean onPrepare(Map<String, Object> map) {
        handleAd(adModel.getShowAdMode());
        resetState();
        final BaseHandler.ClickCallback callback = adState.getListener();
        // callback is captured as a final local, so the Runnable uses the listener read here.
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onAction(adView, adState.getClickType());
                }
            }
        });
        Map<String, Object> adExtras = adState.getExtras();
        String rawCodeId = viewContext.getRawCodeId();
        // A fixed fallback id replaces an empty one; the second check still guards that fallback.
        if (TextUtils.isEmpty(rawCodeId)) {
            rawCodeId = decrypt_string.decrypt(new int[]{6338, 161, 174, 171, 161, 169, 135, 180, 167, 172, 182});
        }
        if (TextUtils.isEmpty(rawCodeId)) return false;
        adExtras.put(decrypt_string.decrypt(new int[]{9109, 246, 249, 252, 246, 254, 202, 243, 231, 250, 248, 202, 224, 246, 253, 244, 252, 251}), 1);
        adExtras.put(decrypt_string.decrypt(new int[]{50871, 210, 193, 210, 217, 195, 232, 195, 206, 199, 210}), rawCodeId);

        AppUtils.registerComponents();

        Map<String, Object> params = new HashMap<>();
        params.put(decrypt_string.decrypt(new int[]{25586, 159, 147, 134, 151, 128, 155, 147, 158, 173, 159, 151, 134, 147}), adModel);
        String placementId = viewContext.getPlacementId();
        params.put(decrypt_string.decrypt(new int[]{45364, 80, 68, 85, 107, 64, 85, 83}), placementId);
        Context context = this.context;
        params.put(decrypt_string.decrypt(new int[]{8373, 214, 218, 219, 193, 208, 205, 193}), context);
        String codeId = adState.getCodeId();
        params.put(decrypt_string.decrypt(new int[]{60274, 23, 4, 23, 28, 6, 45, 6, 19, 21}), codeId);
        Integer slotType = adState.getAdSlotType();
        params.put(decrypt_string.decrypt(new int[]{53370, 9, 21, 15, 8, 25, 31}), slotType);
        View view = this.adView;
        params.put(decrypt_string.decrypt(new int[]{32419, 213, 202, 198, 212}), view);
        params.put(decrypt_string.decrypt(new int[]{60648, 128, 137, 134, 140, 132, 141, 183, 139, 128, 137, 129, 134, 183, 140, 137, 156, 137}), map);
        BaseController controller = adState.getController();
        // Controller entries are added only when a controller exists, and getExtraParams may
        // overwrite keys set above.
        if (controller != null) {
            params.put(decrypt_string.decrypt(new int[]{36560, 180, 191, 167, 190, 188, 191, 177, 180, 143, 177, 180, 177, 160, 164, 181, 162}), controller);
            Boolean enabled = controller.isEnabled();
            params.put(decrypt_string.decrypt(new int[]{13520, 185, 163, 143, 189, 177, 162, 187, 181, 164, 143, 179, 191, 166, 181, 162, 164}), enabled);
            params.putAll(controller.getExtraParams());
        }
        // The cache key combines the model's hashCode with its progress info, so only entries
        // stored for this model and progress are found.
        Map<String, Object> cached = TempCache.getInstance().getCache(this.adModel.hashCode() + this.adModel.getProgressInfo());
        // Removing the entries consumes them; a missing or wrongly typed value leaves the previous
        // field value unchanged.
        Object trackObj = cached.remove(decrypt_string.decrypt(new int[]{52159, 201, 214, 204, 214, 221, 214, 211, 214, 203, 198, 224, 211, 214, 204, 203, 218, 209, 218, 205}));
        if (trackObj instanceof NativeVideoClickHandler.PlayStateProvider) {
            this.trackInfo = (NativeVideoClickHandler.PlayStateProvider) trackObj;
        }

        Object flagObj = cached.remove(decrypt_string.decrypt(new int[]{59037, 244, 238, 194, 248, 229, 237, 239, 248, 238, 238, 194, 252, 249}));
        if (flagObj instanceof Boolean) {
            this.videoReady = (Boolean) flagObj;
        }
        Boolean playable = checkPlayable();
        params.put(decrypt_string.decrypt(new int[]{22206, 215, 205, 225, 200, 215, 218, 219, 209, 225, 210, 206}), playable);
        // The remaining cache entries are merged here and can overwrite any key already in params.
        params.putAll(cached);
        Boolean disabledFlag = false;
        params.put(decrypt_string.decrypt(new int[]{65257, 138, 134, 135, 159, 140, 155, 157, 182, 143, 155, 134, 132, 182, 141, 134, 158, 135, 133, 134, 136, 141, 140, 155}), disabledFlag);

        Boolean blockedFlag = adState.isDisabled();
        params.put(decrypt_string.decrypt(new int[]{42073, 58, 54, 55, 47, 60, 43, 45, 6, 63, 43, 54, 52, 6, 53, 56, 55, 61, 48, 55, 62, 6, 41, 56, 62, 60}), blockedFlag);

        PageNavigator navigator = new PageNavigator(this.adModel, this.context, adState.getCodeId(), adState.getAdSlotType());
        navigator.setPlayable(canAutoPlay(this.adModel, adState.getAutoPlayValue()));
        navigator.setUserClicked(adState.isUserClicked());
        navigator.setVideoFallback(adState.isVideoFallback());
        Boolean initialFlag = false;
        params.put(decrypt_string.decrypt(new int[]{24367, 70, 92, 112, 64, 95, 74, 65, 112, 88, 74, 77, 112, 95, 78, 72, 74}), initialFlag);
        navigator.setExtras(params);
        // The page type comes from the class the navigator targets, read after its extras are set.
        Integer pageType = AppUtils.getPageTypeForClass(navigator.getTargetClass());
        params.put(decrypt_string.decrypt(new int[]{46816, 129, 131, 148, 137, 150, 137, 148, 153, 191, 148, 153, 144, 133}), pageType);

        int progress = navigator.getProgress();
        // Integer.MIN_VALUE marks no progress; any other value, zero or negative included, goes
        // into the slot extras.
        if (progress != Integer.MIN_VALUE) {
            Map<String, Object> slotExtras = adState.getExtras();
            Integer progressValue = progress;
            slotExtras.put(decrypt_string.decrypt(new int[]{4944, 32, 60, 49, 41, 15, 32, 53, 34, 51, 53, 62, 36}), progressValue);
        }
        ConfigLoader.sendAdRequest(this.adModel, adExtras, rawCodeId, params, adState.getCodeId());
        finishAd();
        return false;
    }

    /**
     * 判断是否可以自动播放。
     */
    private boolean canAutoPlay(AdModel model, Object value) {
        // All three must hold; a null value needs a rate other than 100.0, so null with rate 100.0
        // gives false whatever the type.
        return AdKindHelper.isSpecialType(model)
                && (value != null || model.getRateValue() != 100.0F)
                && TrackingInfo.isTypeZeroOrTwo(model);
    }

    /**
     * Playable needs canPlayVideo, a video view somewhere in the ad view tree and a slot that is
     * not disabled, checked in that order.
     */
    private boolean checkPlayable() {
        if (!canPlayVideo()) {
            return false;
        } else if (!hasVideoView(this.adView)) {
            return false;
        } else
            return !this.adState.isDisabled();
    }

    /**
     * Depth-first search that stops at the first NativeVideoTsView or view carrying one of the
     * listed ids; null, or a tree without a match, gives false.
     */
    private boolean hasVideoView(View view) {
        boolean an = false;
        if (view == null) {
            return an;
        } else if (view instanceof NativeVideoTsView) {
            return true;
        } else if (view.getId() == 2114387961 || view.getId() == 2114387667 || view.getId() == 2114387957 || view.getId() == 2114387769 || view.getId() == 2114387689) {
            return true;
        } else if (view.getId() == 2114387629) {
            return true;
        } else {
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i ++) {
                    if (hasVideoView(((ViewGroup) view).getChildAt(i))) {
                        return true;
                    }
                }
            }
            return an;
        }
    }

    /**
     * A model flagged ready by the cache, or one that is not a video type, is not playable;
     * otherwise loadState decides.
     */
    private boolean canPlayVideo() {
        if (this.adModel == null) {
            return false;
        } else if (this.isVideoReady()) {
            return false;
        } else if (!AdModel.isVideoType(this.adModel)) {
            return false;
        } else {
            // loadState is filled from AppUtils.getAdType only while it is zero, so a non-zero
            // type, once found, is reused on later calls.
            if (this.loadState == 0) {
                this.loadState = AppUtils.getAdType(this.adModel);
            }

            String s = decrypt_string.decrypt(new int[]{49228, 109, 37, 63, 26, 37, 41, 59, 26, 37, 63, 37, 46, 37, 32, 37, 56, 53, 100, 101, 113}) + !this.isPrepared() + decrypt_string.decrypt(new int[]{43943, 139, 206, 212, 230, 210, 211, 200, 247, 203, 198, 222, 143, 142, 154}) + this.checkNetworkPermission() + decrypt_string.decrypt(new int[]{63501, 33, 44, 100, 126, 78, 98, 123, 104, 127, 93, 108, 106, 104, 91, 100, 126, 100, 111, 100, 97, 100, 121, 116, 37, 36, 48}) + !this.isFinished();
            LogUtils.d(decrypt_string.decrypt(new int[]{54356, 23, 56, 61, 55, 63, 23, 38, 49, 53, 32, 61, 34, 49, 24, 61, 39, 32, 49, 58, 49, 38}), s);
            // Type 5 is refused for a native video allowed on the network that is neither playing
            // nor completed: type 5, width 1, network allowed and not started gives false, while
            // the same ad already playing gives true below.
            if (5 == loadState && this.isNativeVideo() && this.checkNetworkPermission() && !this.isPrepared() && !this.isFinished()) {
                return false;
            } else {
                // Only types 1, 2 and 5 pass; any other value, including a zero from getAdType,
                // gives false.
                return 1 == this.loadState || 2 == this.loadState || 5 == this.loadState;
            }
        }
    }

    private boolean isVideoReady() {
        return this.videoReady;
    }

    /**
     * Playing state of the cached play-state provider; false when none was taken from the cache,
     * and isFinished does the same for completion.
     */
    public boolean isPrepared() {
        if (this.trackInfo == null) {
            return false;
        } else {
            return this.trackInfo.isPlaying();
        }
    }

    public boolean isFinished() {
        if (this.trackInfo == null) {
            return false;
        } else {
            return this.trackInfo.isCompleted();
        }
    }

    /**
     * Mode 1 needs Wi-Fi, mode 2 mobile, Wi-Fi or Ethernet, mode 3 is always refused, mode 5 Wi-Fi
     * or Ethernet; modes 0, 4, any other mode and a null model are allowed.
     */
    protected boolean checkNetworkPermission() {
        if (this.adModel == null) return true;
        int placement = AppUtils.getPlacement(this.adModel);
        int t = SdkContext.getInstance().getAdMode(placement);
        switch (t) {
            case 0:
            case 4:
            default:
                break;
            case 1:
                return StringUtils.isWifiConnected(this.context);
            case 2:
                return StringUtils.isMobileConnected(this.context)
                        || StringUtils.isWifiConnected(this.context)
                        || StringUtils.isEthernetConnected(this.context);
            case 3:
                return false;
            case 5:
                return StringUtils.isWifiConnected(this.context)
                        || StringUtils.isEthernetConnected(this.context);
        }
        return true;
    }

    /**
     * True only for a video-type model whose video width is exactly 1.
     */
    private boolean isNativeVideo() {
        return this.adModel != null && 1 == this.adModel.getVideoWidth() && AdModel.isVideoType(this.adModel);
    }
}
