/*
 * ActionHandler supplies the handleAd step that BaseHandler runs after its live checks pass, and
 * it tries up to four routes in order. If LandingPageOpener allows landing and the session URL
 * differs from a decrypted key, the shared ShowController opens the primary model's landing page.
 * Otherwise, when extra info and a video controller are present, a FallbackHandler wired to this
 * same session and ShowController takes over. If neither applies, a missing controller only gets
 * the ad event reported, while a present controller is marked and handles the ad itself.
 */
package com.bytedance.sdk.openadsdk.core.feedback.action;

import android.content.res.Resources;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.core.LandingPageOpener;
import com.bytedance.sdk.openadsdk.core.device.AppUtils;
import com.bytedance.sdk.openadsdk.core.expressview.EventReporter;
import com.bytedance.sdk.openadsdk.core.controller.base.BaseController;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.common.decrypt_string;

import java.util.Map;

import org.json.JSONObject;

public class ActionHandler extends BaseHandler {

    @Override
    public boolean handleAd(Map<String, Object> extras) {
        if (LandingPageOpener.isLandingAllowed(adModel, adState.getHolder())) {
            String url = adState.getUrl();
            String key = decrypt_string.decrypt(new int[]{12636, 58, 57, 57, 56, 3, 42, 53, 56, 57, 51, 3, 49, 53, 56, 56, 48,
                    57, 3, 44, 61, 59, 57});
            // A session URL equal to the decrypted key skips the landing route, so control falls
            // through to the fallback or controller routes below.
            if (!key.equals(url)) {
                // The arguments map to handle as hasTyr true, isAd set to the session's cache
                // flag, pure false and isFallback true, and the result is negated.
                return !clickHandler.handle(extras, true, ShowController.linkOf(adState.getPrimaryModel()), adState.isFromCache(), false, true);
            }
        }

        if (extraInfo != null && adState != null && adState.getVideoController() != null) {
            FallbackHandler fallbackHandler = new FallbackHandler();
            // The fallback's session field is replaced before the setters run, so setAdModel,
            // setTag and setEnabled write into this handler's shared session and not into the
            // fallback's own fresh one.
            fallbackHandler.adState = adState;
            fallbackHandler.setAdModel(adState.getAdModel());
            fallbackHandler.setTag(adState.getHolder());
            fallbackHandler.setContext(context);
            fallbackHandler.setEnabled(adState.isFromCache());
            //和公共逻辑的处理器相同
            fallbackHandler.clickHandler = clickHandler;

            return fallbackHandler.handleAd(extras);
        }

        BaseController listener = adState.getController();
        if (listener == null) {
            // With no controller set, the event is only reported, and true is returned without
            // touching extras.
            EventReporter.reportAdEvent(adModel);
            return true;
        }

        markTextAd(listener);

        markTag(extras);

        JSONObject extraJson = adModel.toJson();

        // The controller is marked clickable only when the clicked view is a Button.
        listener.setClickable(view instanceof Button);
        listener.handle(adModel, extraJson);
        Boolean real = true;
        extras.put(decrypt_string.decrypt(new int[]{14243, 192, 204, 205, 213, 198, 209, 215, 252, 209, 198, 208}), real);
        // This runs after the controller has handled the ad, so the special-type flags are written
        // into the session extras last.
        clickHandler.updateExtras();

        return false;
    }

    /**
     * Sets the controller's text-ad flag in two cases: when extraInfo already says the ad is a
     * text ad, or when the view is a TextView whose text contains a decrypted marker and whose
     * resource entry name starts with a decrypted prefix.
     */
    private void markTextAd(BaseController listener) {
        if (listener == null) {
            return;
        }

        if (view == null) {
            return;
        }
        if (context == null) {
            return;
        }
        if (extraInfo == null) {
            return;
        }
        if (extraInfo.isTextAd()) {
            listener.setTextAd(true);
            return;
        }
        if (!(view instanceof TextView)) {
            return;
        }
        String cta = decrypt_string.decrypt(new int[]{47840, 128235, 79261});
        // getResourceEntryName throws Resources.NotFoundException for a view id with no resource
        // name, such as View.NO_ID, and the catch then leaves the flag unset.
        try {
            if (view instanceof TextView) {
                CharSequence text = ((TextView) view).getText();
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                if (!text.toString().contains(cta)) {
                    return;
                }
            }
            Resources res = context.getResources();
            if (res == null) {
                return;
            }
            String name = res.getResourceEntryName(view.getId());
            if (TextUtils.isEmpty(name)) {
                return;
            }
            String t_prefix = decrypt_string.decrypt(new int[]{45061, 113, 113});
            if (!name.startsWith(t_prefix)) {
                return;
            }
            listener.setTextAd(true);
        } catch (Throwable ignored) {
        }

    }
}
