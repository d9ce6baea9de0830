package com.bytedance.sdk.openadsdk.model.ad.material;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bykv.bridge.proto.value.builder.BridgeHelper;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.api.nativead.listener.AdRecordHandler;
import com.bytedance.sdk.openadsdk.core.event.callback.ControllerCallback;
import com.bytedance.sdk.openadsdk.inner.bridge.splash.listener.AdListener;
import com.bytedance.sdk.openadsdk.inner.bridge.splash.listener.InteractionCallback;
import com.bytedance.sdk.openadsdk.inner.bridge.splash.listener.TouchHandler;
import com.bytedance.sdk.openadsdk.mediation.bridge.ad.splash.manager.MediationSplashManagerApi;

import java.util.Map;

/**
 * A splash ad as the host holds it: its views and card, its listeners, its price notices, and the
 * values it shows over the bridge.
 */
public abstract class AdMaterial {

    public ValueSet values() {
        return BridgeHelper.create().build();
    }

    /** The view the ad shows at the bottom of the host's splash screen; none by default. */
    public View getBottomView() {
        return null;
    }

    public void setBottomContainer(ViewGroup container) {
    }

    /** The host's splash screen went to the background. */
    public void onPause() {
    }

    public abstract View getCardView();

    public abstract View getCardContainer();

    public abstract View getExtraView();

    public abstract void bindExtraContainer(ViewGroup container);

    public abstract int getMaterialInteractionType();

    public abstract void setDownloadListener(ControllerCallback listener);

    public abstract void setAdListener(AdListener listener);

    public abstract void hideSkipIcon();

    public abstract void prepareCard();

    public abstract void setTouchHandler(TouchHandler touchHandler);

    public abstract void setInteractionListener(InteractionCallback listener);

    public abstract void showCard(ViewGroup container);

    public abstract void showCard(ViewGroup parent, Activity activity);

    public abstract MediationSplashManagerApi getMediationManager();

    public abstract Map<String, Object> getMediaExtraInfo();

    public abstract int[] getAdSize();

    public abstract void notifyPrice(Double price);

    public abstract void notifyBidResult(Double price, String bidMeta, String bidExtra);

    public abstract void setPrice(Double price);

    public abstract void setRecordCallback(AdRecordHandler callback);
}
