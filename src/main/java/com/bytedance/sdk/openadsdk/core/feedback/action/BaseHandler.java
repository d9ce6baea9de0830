/*
 * BaseHandler is the base for click handlers. It pairs one AdSession with a ShowController bound
 * to it, and most setters forward straight into that session. onPrepare is the entry point: it
 * fills a missing context from SdkContext and stops with true if the context or model is still
 * missing. It then updates the session position, activates a click controller and posts the click
 * callback to the main thread. handleInternal runs the LiveManager status, flag and jump checks
 * and calls the subclass's handleAd only when the jump flag is non-zero. Finally finishAd
 * dispatches feedback.
 */
package com.bytedance.sdk.openadsdk.core.feedback.action;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.device.AppUtils;
import com.bytedance.sdk.openadsdk.core.guard.BaseAdHandler;
import com.bytedance.sdk.openadsdk.core.interaction.click.ClickController;
import com.bytedance.sdk.openadsdk.core.controller.base.BaseController;
import com.bytedance.sdk.openadsdk.core.live.LiveManager;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.video.controller.PlayerListener;
import com.bytedance.sdk.openadsdk.feedback.api.callback.listener.FeedbackCallback;
import com.bytedance.sdk.openadsdk.utils.ThreadUtils;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

public class BaseHandler extends BaseAdHandler {
    AdSession adState = new AdSession();
    /**
     * The ShowController is bound to this session at construction, so code that replaces adState
     * must also replace clickHandler to keep the two on the same session.
     */
    ShowController clickHandler = new ShowController(adState);
    /**
     * This field is null unless assigned, and every use in these handlers checks it first.
     */
    protected ExtraInfo extraInfo;

    public void setMode(int m) {
        adState.setMode(m);
    }

    public void setStatus(int s) {
        adState.setStatus(s);
    }

    public void setExtras(Map<String, Object> map) {
        adState.setExtras(map);
    }

    public void setUrl(String url) {
        adState.setUrl(url);
    }

    public void setFlag(boolean flag) {
        adState.setFlag(flag);
    }

    public void setInteractive(boolean interactive) {
        adState.setInteractive(interactive);
    }

    public void setClickable(boolean clickable) {
        adState.setClickable(clickable);
    }

    public void setEnabled(boolean enabled) {
        adState.setEnabled(enabled);
    }

    public void setTag(Object obj) {
        adState.setTag(obj);
    }

    public void setDuration(long duration) {
        adState.setDuration(duration);
    }

    public void setAdModel(AdModel a) {
        // The base field and the session are set together, so adModel and adState.getAdModel()
        // stay the same ad.
        adModel = a;
        adState.setAdModel(a);
    }

    /** As the base, with the session holding the same ad and context. */
    @Override
    public void prepare(AdModel model, Context ctx) {
        // The context and model are filled only when unset, so values set earlier through the
        // setters win.
        if (context == null) setContext(ctx);
        if (adModel == null) setAdModel(model);
    }

    public void setContext(Context c) {
        context = c;
        adState.setContext(c);
    }

    public void setController(BaseController c) {
        adState.setController(c);
    }

    public BaseController getListener() {
        return adState.getController();
    }

    public void setVideoController(PlayerListener c) {
        adState.setVideoController(c);
    }

    public void setClickCallback(final ClickCallback callback) {
        adState.setClickCallback(callback);
    }

    public void setFeedback(final FeedbackCallback fc) {
        adState.setFeedback(fc);
    }

    public AdSession getAdState() {
        return adState;
    }

    public ShowController getShowController() {
        return clickHandler;
    }

    @Override
    public boolean onPrepare(Map<String, Object> extras) {
        if (context == null) {
            context = SdkContext.getContext();
        }
        if (context == null || adModel == null) {
            return true;
        }

        updateStatus(adModel.getShowAdMode());
        enableClickable();
        // The callback is read now, while the click type is read only when the runnable runs on
        // the main thread, possibly after handleInternal has finished.
        final ClickCallback callback = adState.getClickCallback();
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onAction(view, adState.getClickType());
                }
            }
        });
        boolean ret = handleInternal(extras);
        finishAd();
        return ret;
    }

    /**
     * Returns false without calling handleAd when the live status is 1, when the low byte of the
     * live flags is 0, or when the low byte of the tryJump result is 0.
     */
    private boolean handleInternal(Map<String, Object> extras) {
        LiveManager liveManager = LiveManager.getInstance();
        int liveCode = liveManager.getLiveStatus(adModel);
        if (liveCode == 1) {
            return false;
        }

        if (extras == null) {
            // A fresh map keeps the later puts from failing on null, but its entries are not
            // visible to the caller.
            extras = new HashMap<>(1);
        }
        int result = liveManager.getLiveFlags(adState);
        // Only the low byte of the flags counts. For example, 0x0100 gives flag 0, so the session
        // is reset and false is returned.
        int flag = result & 0xFF;
        if (flag == 0) {
            adState.reset();
            return false;
        }
        Map<String, Object> event = new HashMap<>(3);
        String url = adState != null ? adState.getUrl() : decrypt_string.decrypt(new int[]{57607});
        event.put(decrypt_string.decrypt(new int[]{62518, 83, 64, 83, 88, 66, 105, 66, 87, 81}), url);
        if (extraInfo != null) {
            String textAd = extraInfo.getExtraText();
            if (textAd != null) {
                event.put(decrypt_string.decrypt(new int[]{50266, 62, 42, 59, 5, 46, 59, 61}), textAd);
            }
        }

        LiveManager.getInstance().fillRenderParams(view, adModel.getSdkInfo(), event, extras);

        int code = liveManager.tryJump(context, adModel, event);
        // tryJump packs two values: the low byte is the jump flag and the second byte is a code.
        // For example, 0x0201 gives flag 1 and code2 2, so extras receive 2 and handleAd runs.
        // 0x0300 stores 3 but returns false.
        flag = code & 0xFF;
        int code2 = (code & 0xFF00) >> 8;
        if (code2 > 0) {
            extras.put(decrypt_string.decrypt(new int[]{55256, 187, 180, 177, 187, 179, 135, 171, 185, 185, 171, 135, 185,
                    187, 172, 177, 183, 182}), code2);
        }
        if (flag == 0) {
            return false;
        }
        return handleAd(extras);
    }

    // 设置激活
    protected void enableClickable() {
        // Activation happens only when the session is both ready and interactive and its
        // controller is a ClickController.
        if (!adState.isReady()) {
            return;
        }
        if (!adState.isInteractive()) {
            return;
        }

        BaseController controller = adState.getController();
        if (controller instanceof ClickController) {
            ((ClickController) controller).setActivated(true);
        }
    }

    protected void finishAd() {
        if (!adState.isInteractive()) {
            return;
        }

        FeedbackCallback dispatcher = adState.getFeedback();
        // Feedback is dispatched only for an interactive session whose ad passes
        // AppUtils.isTypeNine and whose feedback callback is set.
        if (!AppUtils.isTypeNine(adModel) || dispatcher == null) {
            return;
        }
        dispatcher.dispatch();
    }

    protected void markTag(Map<String, Object> extras) {
        if (view == null) {
            return;
        }

        Object obj = view.getTag(2114387597);
        // Only a Boolean true tag under this view key adds the flag. A missing or false tag leaves
        // extras untouched.
        if (obj instanceof Boolean && (boolean)obj) {
            extras.put(decrypt_string.decrypt(new int[]{62339, 241, 230, 244, 226, 241, 231, 220, 225, 241, 236, 244, 240,
                    230, 220, 225, 226, 237, 237, 230, 241, 220, 229, 241, 236, 238}), true);
        }
    }

    /**
     * The default returns false, so a plain BaseHandler never handles the ad after the jump checks
     * pass.
     */
    boolean handleAd(Map<String, Object> extras) {
        return false;
    }

    protected void updateStatus(int mode) {
        if (!adState.isInteractive()) {
            return;
        }
        // The position is stored only for interactive sessions, so onPrepare's call has no effect
        // on other sessions.
        adState.setPosition(mode);
    }

    public interface ClickCallback {
        void onAction(View view, int type);
    }
}
