/*
 * Renders an ad template through the engine and keeps two of its children, an affix view and a
 * fallback view, so countdown text can be shown or hidden. prepareRender first registers a render
 * request built from adDataProvider values and wires this object into the engine as action
 * listener and bridge. It then asks the engine for the root view and looks up both children by
 * view type, using one of two key pairs chosen by the ad's extra string. Engine actions arrive in
 * handleAction, which either dispatches them at once or, for two target values, waits until the
 * parent view is visible. dispatchAction maps each action to an event code and hands it to
 * eventListener. updateCountdownText depends on affixView having been found during prepareRender.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.render2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.adsdk.ugeno.container.BaseView;
import com.bytedance.adsdk.ugeno.element.ActionListener;
import com.bytedance.adsdk.ugeno.element.WidgetTouchListener;
import com.bytedance.adsdk.ugeno.element.RenderRequest;
import com.bytedance.adsdk.ugeno.event.ListenerConfig;
import com.bytedance.sdk.component.adexpress.render.StatusCallback;
import com.bytedance.sdk.openadsdk.core.device.AppUtils;
import com.bytedance.sdk.openadsdk.core.device.ViewVisibilityTracker;
import com.bytedance.sdk.openadsdk.core.interaction.VisibilityCallback;
import com.bytedance.sdk.openadsdk.core.settings.AdEvent;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.VideoMaterial;
import com.bytedance.sdk.openadsdk.core.ugeno.component.text.TextFallbackView;
import com.bytedance.sdk.openadsdk.core.ugeno.component.text2.AffixTextView;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CountdownTemplateView extends UgenoTemplateView {

    /**
     * Child found by view type in prepareRender; it is made visible on the zero-origin countdown
     * path, and only when it is a TextFallbackView.
     */
    private BaseView fallbackView;
    /**
     * Child that shows the countdown text; it stays null until prepareRender finds it, and
     * updateCountdownText returns early while it is null.
     */
    private BaseView affixView;


    public CountdownTemplateView(Context context, AdModel model, FileWatcher watcher, ViewGroup adContainer) {
        super(context, model, watcher, adContainer);
    }

    @Override
    protected JSONObject getAdData() {
        // Returns the nested object stored under a fixed key of the provider's JSON, or null when
        // that key is absent or not an object.
        return adDataProvider.getJson().optJSONObject(decrypt_string.decrypt(new int[]{42051, 59, 23, 38, 46, 51, 47, 34, 55, 38}));
    }

    @Override
    protected void prepareRender(StatusCallback callback) {
        // The request is registered with the engine before createView runs below.
        sendRenderRequest();
        engine.setRenderState((ActionListener) this);
        engine.setBridge((WidgetTouchListener) this);
        VideoMaterial videoMaterial = adModel.getShakeConfig();
        try {
            if (videoMaterial != null) {
                JSONObject extra = videoMaterial.getExtra();
                rootView = engine.createView(jsonData, renderData, extra);
            } else {
                rootView = engine.createView(jsonData, renderData, null);
            }
            String extraString = AppUtils.getExtraString(adModel);
            if (rootView != null) {
                // The key pair used for the lookup depends on whether the ad's extra string equals
                // one fixed value. Either lookup may return null, which updateCountdownText and
                // the instanceof checks allow for.
                if (TextUtils.equals(extraString, decrypt_string.decrypt(new int[]{15091, 129, 150, 132, 146, 129, 151, 150, 151, 172, 133, 154, 151, 150, 156}))) {
                    affixView = rootView.findChildByViewType(decrypt_string.decrypt(new int[]{16349, 143, 139, 158, 178, 168, 179, 169, 185, 178, 170, 179}));
                    fallbackView = rootView.findChildByViewType(decrypt_string.decrypt(new int[]{40244, 102, 98, 103, 95, 93, 68}));
                } else {
                    affixView = rootView.findChildByViewType(decrypt_string.decrypt(new int[]{41931, 141, 157, 136, 164, 190, 165, 191, 175, 164, 188, 165}));
                    fallbackView = rootView.findChildByViewType(decrypt_string.decrypt(new int[]{48300, 234, 250, 255, 199, 197, 220}));
                }
            }

            // The tracker moves from parsing to binding only when view creation did not throw; a
            // thrown error skips both steps and goes to the callback instead.
            adDataProvider.getTracker().endParse();
            adDataProvider.getTracker().startBind();
        } catch (UnsatisfiedLinkError e) {
            if (callback != null) {
                callback.onFailure(139, decrypt_string.decrypt(new int[]{64705, 180, 166, 164, 175, 225, 184, 174, 166, 160, 225, 178, 174, 225, 173, 174, 160, 165, 225, 167, 160, 168, 173}));
            }
        } catch (NoClassDefFoundError e) {
            if (callback != null) {
                callback.onFailure(140, decrypt_string.decrypt(new int[]{7200, 85, 71, 69, 78, 0, 78, 79, 0, 67, 76, 65, 83, 83, 0, 68, 69, 70, 0, 70, 79, 85, 78, 68, 0, 69, 82, 82, 79, 82}));
            }
        } catch (Throwable e) {
            if (callback != null) {
                callback.onFailure(141, decrypt_string.decrypt(new int[]{58970, 47, 61, 63, 52, 122, 53, 46, 50, 63, 40, 122, 60, 59, 51, 54}));
            }
        }
    }

    /**
     * Collects the provider's height, width, dpi, slider, action, macro and video values into one
     * extras map under fixed keys. It registers that map, with the context and JSON data, as the
     * engine's template source.
     */
    private void sendRenderRequest() {
        RenderRequest request = new RenderRequest();
        // HashMap accepts null values, so a getter that returns null still puts its key into the
        // map.
        Map<String, Object> params = new HashMap<>();
        Integer height = adDataProvider.getHeight();
        params.put(decrypt_string.decrypt(new int[]{29898, 185, 162, 171, 161, 175, 149, 188, 171, 166, 191, 175}), height);
        Integer width = adDataProvider.getWidth();
        params.put(decrypt_string.decrypt(new int[]{36848, 147, 145, 156, 147, 133, 156, 145, 132, 153, 159, 158, 175, 157, 149, 132, 152, 159, 148}), width);
        Integer dpi = adDataProvider.getDpi();
        params.put(decrypt_string.decrypt(new int[]{15917, 95, 66, 89, 76, 89, 68, 66, 67, 114, 76, 67, 74, 65, 72}), dpi);
        Integer though = adDataProvider.getThough();
        params.put(decrypt_string.decrypt(new int[]{33246, 189, 191, 178, 189, 171, 178, 191, 170, 183, 177, 176, 129, 179, 187, 170, 182, 177, 186, 129, 170, 169, 183, 173, 170}), though);
        JSONObject sliderData = adDataProvider.getSliderData();
        params.put(decrypt_string.decrypt(new int[]{25376, 84, 87, 73, 83, 84, 127, 67, 79, 78, 70, 73, 71}), sliderData);
        Map<String, String> action = adDataProvider.getAction();
        params.put(decrypt_string.decrypt(new int[]{1653, 28, 24, 20, 18, 16, 42, 28, 27, 19, 26}), action);
        String macroInfo = adDataProvider.getMacroInfo();
        params.put(decrypt_string.decrypt(new int[]{4473, 26, 24, 26, 17, 28, 38, 29, 16, 11}), macroInfo);
        JSONObject videoCond = adDataProvider.getVideoCond();
        params.put(decrypt_string.decrypt(new int[]{48425, 90, 65, 72, 66, 76, 118, 64, 71, 93, 76, 91, 72, 74, 93, 118, 74, 70, 71, 79}), videoCond);
        JSONObject videoRewardParams = adDataProvider.getVideoRewardParams();
        params.put(decrypt_string.decrypt(new int[]{33951, 235, 232, 246, 236, 235, 192, 246, 241, 235, 250, 237, 254, 252, 235, 192, 252, 240, 241, 249}), videoRewardParams);
        request.setExtras(params);
        request.setContext(context);
        request.setJsonData(jsonData);
        request.setRenderData(renderData);
        engine.setTemplateSource(decrypt_string.decrypt(new int[]{58512, 241, 244}), request);
    }

    @Override
    protected BaseView findMainChild() {
        // With no root view, because prepareRender failed or has not run, there is no child to
        // search.
        if (rootView == null) {
            return null;
        }
        return rootView.findChildByViewType(decrypt_string.decrypt(new int[]{24290, 180, 139, 134, 135, 141, 180, 209}));
    }

    @Override
    protected JSONObject getRenderData() {
        // The full provider JSON is the render data, while getAdData returns only the nested
        // object under its fixed key.
        return adDataProvider.getJson();
    }

    @Override
    public void handleAction(BaseView view, String target, ListenerConfig.ActionConfig config) {
        // dispatchAction reads config.getTarget without a null check, so a null config has to stop
        // here.
        if (config == null) {
            return;
        }
        // Two fixed target values are held back until the parent view is visible; any other target
        // is dispatched immediately.
        if (!TextUtils.equals(target, decrypt_string.decrypt(new int[]{42347, 24, 3, 10, 0, 14})) && !TextUtils.equals(target, decrypt_string.decrypt(new int[]{24859, 111, 108, 114, 104, 111}))) {
            dispatchAction(view, target, config);
        } else {
            // If the parent reference is missing or cleared, the held-back action is dropped and
            // never dispatched.
            if (parentRef != null && parentRef.get() != null) {
                ViewVisibilityTracker.registerGroupCallback(parentRef, new VisibilityCallback() {
                    @Override
                    public void onVisible() {
                        // The reference and the visibility mark are checked again when the
                        // callback fires, because either may have changed since registration.
                        if (parentRef != null && parentRef.get() != null && ViewVisibilityTracker.isVisibilityMarked(parentRef.get())) {
                            dispatchAction(view, target, config);
                        }
                    }
                });
            }

        }

    }

    /**
     * Compares the config's target with fixed strings to pick an event type. It then builds an
     * AdEvent from the stored click data and the view name, and passes the type, the event and the
     * native view to eventListener.
     */
    private void dispatchAction(BaseView view, String target, ListenerConfig.ActionConfig config) {
        // An unmatched target leaves the type at 0. Two different target strings both map to 4.
        int eventType = 0;
        String actionType = config.getTarget();
        if (actionType.equals(decrypt_string.decrypt(new int[]{29094, 201, 214, 195, 200, 231, 214, 214, 246, 195, 212, 203, 207, 213, 213, 207, 201, 200}))) {
            eventType = 10;
        } else if (actionType.equals(decrypt_string.decrypt(new int[]{5997, 29, 12, 24, 30, 8, 59, 4, 9, 8, 2}))) {
            eventType = 4;
        } else if (actionType.equals(decrypt_string.decrypt(new int[]{29634, 177, 169, 171, 178}))) {
            eventType = 6;
        } else if (actionType.equals(decrypt_string.decrypt(new int[]{4575, 176, 175, 186, 177, 143, 173, 182, 169, 190, 188, 166}))) {
            eventType = 7;
        } else if (actionType.equals(decrypt_string.decrypt(new int[]{292, 71, 72, 75, 87, 65}))) {
            eventType = 8;
        } else if (actionType.equals(decrypt_string.decrypt(new int[]{52435, 188, 163, 182, 189, 146, 163, 163, 149, 166, 189, 176, 167, 186, 188, 189}))) {
            eventType = 12;
        } else if (actionType.equals(decrypt_string.decrypt(new int[]{41145, 218, 214, 215, 207, 220, 203, 205}))) {
            eventType = 2;
        } else if (actionType.equals(decrypt_string.decrypt(new int[]{2239, 201, 214, 219, 218, 208, 252, 208, 209, 203, 205, 208, 211}))) {
            eventType = 4;
        } else if (actionType.equals(decrypt_string.decrypt(new int[]{20206, 131, 155, 154, 139, 184, 135, 138, 139, 129}))) {
            eventType = 5;
        } else if (actionType.equals(decrypt_string.decrypt(new int[]{43809, 78, 81, 68, 79, 96, 81, 81, 113, 78, 77, 72, 66, 88}))) {
            eventType = 9;
        } else if (actionType.equals(decrypt_string.decrypt(new int[]{46569, 141, 128, 154, 133, 128, 130, 140}))) {
            eventType = 3;
        }

        // Coordinates and click area are read from clickInfo when dispatch runs, so a held-back
        // action carries whatever click was stored by then.
        AdEvent.Builder builder = new AdEvent.Builder().downX(clickInfo.getDownRawX()).downY(clickInfo.getDownRawY()).upX(clickInfo.getUpRawX()).upY(clickInfo.getUpRawY()).viewName(view.getName()).clickArea(clickInfo.getClickArea()).clickMode(clickInfo.getClickMode());

        JSONObject typeJson = new JSONObject();
        // For two fixed target values the extra JSON gets a flag set to 1. A failed put is
        // ignored, and the event still goes out without the flag.
        if (TextUtils.equals(target, decrypt_string.decrypt(new int[]{28709, 86, 77, 68, 78, 64})) || TextUtils.equals(target, decrypt_string.decrypt(new int[]{42788, 80, 83, 77, 87, 80}))) {
            try {
                typeJson.put(decrypt_string.decrypt(new int[]{16709, 38, 42, 43, 51, 32, 55, 49, 4, 38, 49, 44, 42, 43, 17, 60, 53, 32}), 1);
            } catch (Throwable th) {
            }
        }
        View targetView = view.getView();
        try {
            if (targetView instanceof TextView) {
                CharSequence text = ((TextView) targetView).getText();
                // When the view is a TextView whose non-null text contains a fixed substring, a
                // boolean flag is added to the same extra JSON.
                if (text != null && text.toString().contains(decrypt_string.decrypt(new int[]{63306, 112961, 96311}))) {
                    typeJson.put(decrypt_string.decrypt(new int[]{54923, 226, 248, 212, 232, 228, 230, 251, 231, 226, 234, 229, 255, 212, 239, 228, 252, 229, 231, 228, 234, 239}), true);
                }
            }
        } catch (JSONException e) {

        }

        builder.extra(typeJson);

        AdEvent adEvent = builder.build();
        // Without a listener the event is built and then discarded.
        if (eventListener != null) {
            eventListener.onInteraction(targetView, eventType, adEvent);
        }

    }

    /**
     * An originSeconds of 0 selects the path that can hide and detach the affix view; any other
     * value only updates and shows the text.
     */
    @Override
    public void updateCountdownText(CharSequence countdown, int remainingSeconds, int originSeconds, boolean allow) {
        if (affixView == null) {
            return;
        }

        if (originSeconds == 0) {

            // When countdown equals a fixed one-character string, or allow is true, the affix view
            // is hidden and removed from its parent. Otherwise it is shown with the new text.
            if (TextUtils.equals(countdown, decrypt_string.decrypt(new int[]{40468, 36})) || allow) {
                //隐藏辅助组件
                if (affixView != null) {
                    affixView.setVisibility(View.GONE);
                    // The null-parent check lets a repeat call pass once the view has already been
                    // detached.
                    ViewGroup parentView = (ViewGroup) affixView.getView().getParent();
                    if (parentView != null) {
                        parentView.removeView(affixView.getView());
                    }
                }

            } else {
                // Only an AffixTextView can take text; any other type is left unchanged.
                if (affixView instanceof AffixTextView) {
                    affixView.setVisibility(View.VISIBLE);
                    ((AffixTextView) affixView).setText(String.valueOf(countdown));
                }
            }

            // Both branches of the zero-origin path show the fallback view, provided it is a
            // TextFallbackView.
            if (fallbackView instanceof TextFallbackView) {
                fallbackView.setVisibility(View.VISIBLE);
            }


        } else {
            // On a non-zero origin the affix view is updated and shown when it is an
            // AffixTextView, and it is never removed on this path.
            if (affixView instanceof AffixTextView) {
                ((AffixTextView) affixView).setText(String.valueOf(countdown));
                affixView.setVisibility(View.VISIBLE);
            }

        }
    }

}
