package com.bytedance.sdk.openadsdk.core.ugeno.component.interact;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.adsdk.ugeno.element.RenderRequest;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.settings.NativeViewConfig;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.common.decrypt_string;

/**
 * The ad's easy-play page: the interactive page of its size rule (an InteractComponent, the
 * template's web widget) shown over the ad's media, when the media is as large as the rule asks.
 * The page's conversion is the ad's click.
 */
public class InteractToggleHelper extends PlayableContainerHolder {
    private InteractComponent component;

    private final PlayableController controller = new PlayableController() {
        @Override
        public void onPlay() {
            if (component != null) {
                ((InteractWebView) component.getView()).getWebView().onResume();
            }
        }

        @Override
        public void onMuteChanged(boolean mute) {
        }

        @Override
        public void onStop() {
            if (component != null) {
                ((InteractWebView) component.getView()).getWebView().onPause();
            }
        }

        @Override
        public void onRelease() {
            reset();
        }

        @Override
        public void onConvert() {
            if (component != null && eventListener != null) {
                eventListener.onClick(component.getView());
            }
        }
    };

    public InteractToggleHelper(AdModel adModel, InteractAdData adData, InteractEventReporter reporter) {
        super(adModel, adData, reporter);
    }

    /** On when the ad's size rule names a page. */
    public boolean isEnabled() {
        NativeViewConfig.SizeRule rule = getInteractConfig();
        return rule != null && rule.hasUrl();
    }

    public NativeViewConfig.SizeRule getInteractConfig() {
        return NativeViewConfig.getSizeRule(context);
    }

    /** Builds the page and shows it over the anchor in the container, with the ad's hint. */
    public void attach(ViewGroup container, ViewGroup anchor, boolean isClipChildren) {
        if (container == null) {
            feedback.reportWithExtras(getLayoutType(), 100, null);
            return;
        }
        feedback.reportClick(getLayoutType());
        component = new InteractComponent(SdkContext.getContext());
        RenderRequest request = new RenderRequest();
        request.setContext(SdkContext.getContext());
        component.setDataSource(request);
        // the page's url attribute (same hidden name InteractComponent reads)
        component.setAttribute(decrypt_string.decrypt(new int[]{36567, 164, 165, 180}), getInteractConfig().getUrl());
        component.createView();
        component.render();
        View page = component.getView();
        attachPlayable(container, anchor, page, isClipChildren);
        if (eventListener != null) {
            eventListener.addHintView(container);
        }
    }

    @Override
    public InteractComponent getComponent() {
        return component;
    }

    public void reset() {
        if (component != null) {
            ((InteractWebView) component.getView()).getWebView().destroy();
            component = null;
        }
    }

    /** The rule's minimum width, height and ratio. */
    @Override
    public boolean checkSize(int width, int height) {
        return getInteractConfig().fitsSize(width, height);
    }

    @Override
    public PlayableController getPlayableController() {
        return controller;
    }

    @Override
    protected int getLayoutType() {
        return 1;
    }
}
