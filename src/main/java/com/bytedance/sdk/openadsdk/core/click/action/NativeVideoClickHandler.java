/*
 * Decides whether a click on a native ad counts as a video click and, if so, reports it.
 * handleClick goes ahead only when the ad is an accepted video kind, the clicked view tree holds a
 * video view and the handler is not blocked. It then takes the session and ShowController from the
 * NativeInteractionView registry, fixes the position id, and reports either at once or after an
 * AdPromptHandler prompt. Reporting notifies the session's click callback on the main thread. It
 * then runs the live check or the ShowController, and on success passes the click area to
 * NativeAdRequest and RewardLoader. Play state comes from an optional PlayStateProvider, and
 * network rules come from the SDK settings.
 */
package com.bytedance.sdk.openadsdk.core.click.action;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.utils.StringUtils;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.interaction.NativeInteractionView;
import com.bytedance.sdk.openadsdk.core.feedback.action.AdSession;
import com.bytedance.sdk.openadsdk.core.feedback.action.BaseHandler;
import com.bytedance.sdk.openadsdk.core.feedback.action.ShowController;
import com.bytedance.sdk.openadsdk.core.render.request.NativeAdRequest;
import com.bytedance.sdk.openadsdk.core.render.request.RewardLoader;
import com.bytedance.sdk.openadsdk.core.device.AdKindHelper;
import com.bytedance.sdk.openadsdk.core.device.AppUtils;
import com.bytedance.sdk.openadsdk.core.live.LiveManager;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeVideoTsView;
import com.bytedance.sdk.openadsdk.utils.ThreadUtils;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

public class NativeVideoClickHandler extends BaseClickHandler {

    /**
     * Must be set before clicks arrive; while null, handleClick returns false.
     */
    private NativeInteractionView componentRegistry;
    /**
     * While true, canHandleClick fails and clicks are ignored.
     */
    private boolean blocked;
    /**
     * Cached result of AppUtils.getAdType; 0 means not computed yet, so a result of 0 is
     * recomputed on every check.
     */
    private int deviceType;
    private boolean videoDisabled;
    /**
     * Optional; without it the handler treats the video as neither playing nor completed.
     */
    private PlayStateProvider stateProvider;

    public NativeVideoClickHandler(AdModel adModel, Context context) {
        this.adModel = adModel;
        this.context = context;
    }

    public void setVideoDisabled(boolean disabled) {
        this.videoDisabled = disabled;
    }

    public void setComponentRegistry(NativeInteractionView views) {
        this.componentRegistry = views;
    }

    public void setStateProvider(PlayStateProvider provider) {
        this.stateProvider = provider;
    }

    public void setBlocked(boolean running) {
        this.blocked = running;
    }

    @Override
    public boolean handleClick(Map<String, Object> clickArea) {
        if (!canHandleClick() || componentRegistry == null) {
            return false;
        }
        BaseHandler behavior = componentRegistry.getComponent(BaseHandler.class);
        final AdSession session = behavior.getAdState();
        final ShowController handler = behavior.getShowController();
        final boolean isAdType = AdKindHelper.hasAdType(adModel);
        // Ads with an ad type keep the session's position id; others use the description of the
        // session's position type, and the result is written back to the session.
        final String posId = isAdType ? session.getPosId() : AppUtils.getTypeDescription(session.getPosType());
        session.setPosId(posId);
        session.setAdType(isAdType);
        handler.prepare(adModel, clickArea);
        // Interactive ads show a prompt first, and the click is reported only if the prompt runs
        // its action.
        if (AdPromptHandler.isInteractive(adModel, context)) {
            new AdPromptHandler(adModel, context).setPosId(posId).start(new AdPromptHandler.Action() {
                @Override
                public void execute() {
                    reportClick(session, clickArea, isAdType, handler, posId);
                }
            });
        } else {
            reportClick(session, clickArea, isAdType, handler, posId);
        }
        return true;
    }

    private void reportClick(final AdSession state, Map<String, Object> clickArea, boolean isAdType, ShowController controller, String bracketValue) {
        final BaseHandler.ClickCallback callback = state.getClickCallback();
        // The click callback is posted to the main thread whatever the outcome of the checks
        // below.
        ThreadUtils.runOnMainThread(new Runnable() {
            public void run() {
                if (callback != null) {
                    callback.onAction(clickView, state.getClickInfo());
                }
            }
        });
        // Short-circuit: the ShowController is consulted only when the live check does not allow
        // the click; either one returning true sends the click area to both components.
        if (checkAllowed(state, clickArea) || controller.handle(clickArea, isAdType, bracketValue, true, true, false)) {
            componentRegistry.getComponent(NativeAdRequest.class).process(clickArea);
            componentRegistry.getComponent(RewardLoader.class).process(clickArea);
        }
    }

    private boolean canHandleClick() {
        // The cheap state checks run before the recursive view-tree walk.
        return checkAdState() && containsVideoView(clickView) && !blocked;
    }

    /**
     * Depth-first search of the clicked view and all its descendants, stopping at the first match.
     */
    private boolean containsVideoView(View target) {
        if (target == null) {
            return false;
        }
        if (target instanceof NativeVideoTsView) {
            return true;
        }
        // A view matching one of these fixed ids counts as a video view even if it is not a
        // NativeVideoTsView.
        if (target.getId() == 2114387961 || target.getId() == 2114387667 || target.getId() == 2114387957 || target.getId() == 2114387769 || target.getId() == 2114387689) {
            return true;
        }
        if (target.getId() == 2114387629) {
            return true;
        }
        if (target instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) target).getChildCount(); i++) {
                if (containsVideoView(((ViewGroup) target).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean checkAdState() {
        if (adModel == null) {
            return false;
        } else if (getVideoDisabled()) {
            return false;
        } else {
            if (!AdModel.isVideoType(adModel)) {
                return false;
            }
            if (deviceType == 0) {
                deviceType = AppUtils.getAdType(adModel);
            }
            LogUtils.debug(decrypt_string.decrypt(new int[]{13714, 209, 254, 251, 241, 249, 209, 224, 247, 243, 230, 251, 228, 247, 222, 251, 225, 230, 247, 252, 247, 224}), decrypt_string.decrypt(new int[]{63309, 108, 36, 62, 27, 36, 40, 58, 27, 36, 62, 36, 47, 36, 33, 36, 57, 52, 101, 100, 112}) + !isPlaying() + decrypt_string.decrypt(new int[]{5072, 252, 185, 163, 145, 165, 164, 191, 128, 188, 177, 169, 248, 249, 237}) + isPermissionGranted() + decrypt_string.decrypt(new int[]{24892, 16, 29, 85, 79, 127, 83, 74, 89, 78, 108, 93, 91, 89, 106, 85, 79, 85, 94, 85, 80, 85, 72, 69, 20, 21, 1}) + !isCompleted());
            // Types 1 and 2 are accepted; any other type except 5 is rejected here.
            if (deviceType != 5) {
                return deviceType == 1 || deviceType == 2 || deviceType == 5;
            }
            // For type 5, the click is rejected only when the ad is a native video, the network
            // policy allows it, and it is neither playing nor completed. For example, if it is
            // waiting on Wi-Fi before playback the result is false, and once playing the result is
            // true.
            if (isNativeVideo() && isPermissionGranted() && !isPlaying() && !isCompleted()) {
                return false;
            }
            return true;
        }
    }

    private boolean getVideoDisabled() {
        return videoDisabled;
    }

    public boolean isPlaying() {
        if (stateProvider == null) {
            return false;
        }
        return stateProvider.isPlaying();
    }

    public boolean isCompleted() {
        if (stateProvider == null) {
            return false;
        }
        return stateProvider.isCompleted();
    }

    /**
     * A null model counts as granted; otherwise the result follows the placement's network policy
     * from the settings.
     */
    protected boolean isPermissionGranted() {
        if (adModel == null) {
            return true;
        }
        // Policy 1 requires Wi-Fi, 2 accepts 4G, Wi-Fi or 5G, 3 never allows, 5 accepts Wi-Fi or
        // 5G, and any other value allows.
        switch (SdkContext.getSettings().getNetworkPolicy(AppUtils.getPlacement(adModel))) {
            case 1:
                return StringUtils.isWifi(context);
            case 2:
                if (StringUtils.is4G(context) || StringUtils.isWifi(context) || StringUtils.is5G(context)) {
                    return true;
                }
                return false;
            case 3:
                return false;
            case 5:
                if (StringUtils.isWifi(context) || StringUtils.is5G(context)) {
                    return true;
                }
                return false;
            default:
                return true;
        }
    }

    private boolean isNativeVideo() {
        // Requires the video width value to be exactly 1 and the ad to be a video type.
        if (adModel == null || adModel.getVideoWidth() != 1 || !AdModel.isVideoType(adModel)) {
            return false;
        }
        return true;
    }

    private boolean checkAllowed(AdSession state, Map<String, Object> map) {
        LiveManager manager = LiveManager.getInstance();
        // Live type 1 is allowed immediately, with no parameters built or live check run.
        if (manager.getLiveType(adModel) == 1) {
            return true;
        }
        Map<String, Object> params = new HashMap<>(2);
        if (state != null) {
            params.put(decrypt_string.decrypt(new int[]{61981, 120, 107, 120, 115, 105, 66, 105, 124, 122}), state.getPosId());
        } else {
            // A fixed placeholder stands in for the position id when there is no session.
            params.put(decrypt_string.decrypt(new int[]{61981, 120, 107, 120, 115, 105, 66, 105, 124, 122}), decrypt_string.decrypt(new int[]{30892}));
        }
        // extraInfo is the inherited field; its source is added only when non-null.
        if (extraInfo != null) {
            String title = extraInfo.getSource();
            if (title != null) {
                params.put(decrypt_string.decrypt(new int[]{51742, 122, 110, 127, 65, 106, 127, 121}), title);
            }
        }
        LiveManager.getInstance().fillParams(clickView, adModel.getLiveData(), params, map);
        // low byte: result (0 = allowed); second byte: extra code reported in the map
        int outputs = manager.checkLive(context, adModel, params);
        // For example, outputs 768 gives a low byte of 0, so the click is allowed, and (768 &
        // 65280) >> 8 = 3 is stored in the map.
        boolean allowed = (outputs & 255) == 0;
        if (map != null) {
            int blockUnwanted = (outputs & 65280) >> 8;
            if (blockUnwanted > 0) {
                map.put(decrypt_string.decrypt(new int[]{62051, 0, 15, 10, 0, 8, 60, 16, 2, 2, 16, 60, 2, 0, 23, 10, 12, 13}), Integer.valueOf(blockUnwanted));
            }
        }
        return allowed;
    }

    /**
     * Supplies the live play state that checkAdState reads for type 5 ads.
     */
    public interface PlayStateProvider {
        boolean isPlaying();

        boolean isCompleted();
    }
}
