/*
 * An Android view that configures a set of ad components for one ad slot and renders an ad into a
 * container. The constructor stores the model, slot id and interaction type. initComponents then
 * builds a ComponentManager and pushes the slot id and type into the components it looks up by
 * class. renderAd later copies request extras to the handlers, attaches the container and a
 * listener to the manager, binds it, and marks the model accessed. The status, progress and count
 * setters forward to the stored interactionListener.
 */
package com.bytedance.sdk.openadsdk.core.interaction;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.click.action.AdRequestInterceptor;
import com.bytedance.sdk.openadsdk.core.click.action.DeepLinkInterceptor;
import com.bytedance.sdk.openadsdk.core.guard.ComponentManager;
import com.bytedance.sdk.openadsdk.core.interaction.component.action.RegistryAction;
import com.bytedance.sdk.openadsdk.core.feedback.action.ActionHandler;
import com.bytedance.sdk.openadsdk.core.feedback.action.BaseHandler;
import com.bytedance.sdk.openadsdk.core.render.request.NativeAdRequest;
import com.bytedance.sdk.openadsdk.core.render.request.RewardLoader;
import com.bytedance.sdk.openadsdk.core.settings.CacheState;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.common.decrypt_string;

public class NativeInteractionView extends BaseInteractionView {
    protected final AdModel adModel;
    protected final String adSlotId;
    protected final int interactionType;
    protected ComponentManager componentManager;

    public NativeInteractionView(Context context, AdModel adModel, String adSlotId, int interactionType) {
        super(context);
        this.adModel = adModel;
        this.adSlotId = adSlotId;
        this.interactionType = interactionType;
        // initComponents runs from the constructor, so a subclass override of shouldInitExtras
        // runs before that subclass's own fields are initialized and must not rely on them.
        initComponents();
    }

    /**
     * Initialize view components.
     */
    private void initComponents() {
        componentManager = ComponentManagerFactory.create(adModel, context, this, shouldInitExtras());
        // This registers the listener the base class holds at construction time.
        // setInteractionListener later updates only the field, not the manager.
        componentManager.setListener(interactionListener);

        getComponent(NativeAdRequest.class).setActionType(adSlotId);
        getComponent(BaseHandler.class).setUrl(adSlotId);
        getComponent(BaseHandler.class).setMode(interactionType);
        getComponent(ActionHandler.class).setUrl(adSlotId);
        getComponent(ActionHandler.class).setMode(interactionType);
        getComponent(RewardLoader.class).setPageTag(adSlotId);
        getComponent(AdRequestInterceptor.class).setSessionId(adSlotId);
        getComponent(DeepLinkInterceptor.class).setEventTag(adSlotId);
        getComponent(DeepLinkInterceptor.class).setSourceType(interactionType);
        // The same flag was passed to the factory above. Subclasses returning true also get
        // clickable handlers, and this view is registered as the component registry.
        if (shouldInitExtras()) {
            getComponent(BaseHandler.class).setClickable(true);
            getComponent(ActionHandler.class).setClickable(true);
            getComponent(RegistryAction.class).setComponentRegistry(this);
        }
    }

    public void setInteractionListener(CacheState listener) {
        this.interactionListener = listener;
    }

    public CacheState getInteractionListener() {
        return interactionListener;
    }

    public void bindView(View view) {
        // These forwarders dereference interactionListener directly, so calling them while the
        // field is null throws NullPointerException.
        interactionListener.bindView(view);
    }

    public void unbindView(View view) {
        interactionListener.unbindView(view);
    }

    public void setStatus(int status) {
        interactionListener.setStatus(status);
    }

    public void setProgress(int progress) {
        interactionListener.setProgress(progress);
    }

    public void setCount(int count) {
        interactionListener.setCount(count);
    }

    @Override
    public void renderAd(View parentContainer, CacheState cacheState) {
        Log.d(decrypt_string.decrypt(new int[]{52211,176,159,154,144,152,191,154,128,135,150,157,150,129}), decrypt_string.decrypt(new int[]{56517,170,171,134,169,172,166,174,233,229,182,177,164,183,177,229,161,170,141,164,171,161,169,160}));

        // When this check passes, nothing is configured or bound and markAccessed is not called.
        if (AdModel.isCacheValid(adModel)) {
            return;
        }

        // Pass the request extras on to the handlers
        getComponent(BaseHandler.class).setExtras(getComponent(NativeAdRequest.class).getExtras());
        getComponent(DeepLinkInterceptor.class).setExtras(getComponent(NativeAdRequest.class).getExtras());
        componentManager.setContainerView(parentContainer);
        // Fall back to an empty listener when none is given
        CacheState state = cacheState == null ? new CacheState() : cacheState;
        // This replaces the manager's listener set at construction, but interactionListener is
        // unchanged, so bindView and the setters still reach the earlier listener.
        componentManager.setListener(state);

        componentManager.bind();

        // This is called only after bind returns, so a bind that throws leaves the model unmarked.
        AdModel.markAccessed(adModel);
    }

    protected boolean shouldInitExtras() {
        return false;
    }
}
