/*
 * Tries to open an ad's live room through LiveManager as one link of an ActionHandler chain.
 * handle first calls openLive, which only asks for a jump when renderType is at least 2; it fills
 * render parameters from the view and the shared extras map. If that fails, handle retries tryJump
 * with only the code ID and the optional secondary ID, and then passes the call to nextHandler.
 * renderType is reloaded from the model after every openLive call, so a value given through
 * setRenderType lasts for one attempt only.
 */
package com.bytedance.sdk.openadsdk.core.deeplink.handler;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.jump.action.chain.ActionHandler;
import com.bytedance.sdk.openadsdk.core.live.LiveManager;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

public class LiveJumpHandler implements ActionHandler {
    // 直播通用参数

    // 直播标记
    private int renderType = -1;

    // 实际使用的上下文
    private Context context;

    // 广告数据模型
    private AdModel model;

    // 代码位ID
    private String codeId;

    // renderView(非必要)
    private View view;

    /**
     * Map supplied by the caller; openLive creates it when absent, passes it to fillRenderParams
     * and may write the jump's high-byte content into it.
     */
    private Map<String, Object> extras;

    private String secondaryId;

    private ActionHandler nextHandler;

    public LiveJumpHandler(AdModel model, Context context, String codeId, String secondaryId) {
        this.model = model;
        this.context = context;
        this.codeId = codeId;
        this.secondaryId = secondaryId;
        // Takes renderType from the model, or -1 when model is null, which makes openLive skip its
        // attempt.
        loadRenderType();
    }

    @Override
    public boolean handle(Map<String, Object> kwargs) {
        boolean opened = openLive();
        // Runs after openLive, so a renderType given through setRenderType is discarded whatever
        // the outcome.
        loadRenderType();
        if (opened) {
            return true;
        }

        // Fallback request: unlike openLive, an empty secondaryId is left out here because isEmpty
        // is used rather than a null check.
        Map<String, Object> extra = new HashMap<>(2);
        extra.put(decrypt_string.decrypt(new int[]{57068, 137, 154, 137, 130, 152, 179, 152, 141, 139}), codeId);
        if (!TextUtils.isEmpty(secondaryId)) {
            extra.put(decrypt_string.decrypt(new int[]{48267, 239, 251, 234, 212, 255, 234, 236}), secondaryId);
        }

        int result = LiveManager.getInstance().tryJump(context, model, extra);
        // Only the low byte is the status, and 0 means success; for example, result 0x0300 gives
        // code 0 and counts as opened.
        int code = result & 0xff;
        if (code == 0) {
            return true;
        }

        // Returns false when no next link is set.
        return nextHandler != null && nextHandler.handle(kwargs);
    }

    private boolean openLive() {
        // Covers -1 from a null model as well as the values 0 and 1.
        if (renderType < 2) {
            return false;
        }

        Map<String, Object> extras = new HashMap<>(2);
        // Only render types 101 to 103 add this entry; other values of 2 or more still attempt the
        // jump without it.
        if (isLiveType(renderType)) {
            extras.put(decrypt_string.decrypt(new int[]{33693, 241, 244, 235, 248, 194, 238, 252, 252, 238, 194, 237, 252, 239, 252, 240, 194, 244, 243, 233, 248, 239, 252, 254, 233, 244, 242, 243, 194, 233, 228, 237, 248}), renderType);
        }

        extras.put(decrypt_string.decrypt(new int[]{16087, 178, 161, 178, 185, 163, 136, 163, 182, 176}), codeId);

        if (secondaryId != null) {
            extras.put(decrypt_string.decrypt(new int[]{2215, 195, 215, 198, 248, 211, 198, 192}), secondaryId);
        }

        if (this.extras == null) {
            this.extras = new HashMap<>();
        }
        LiveManager.getInstance().fillRenderParams(view, model.getSdkInfo(), extras, this.extras);
        int result = LiveManager.getInstance().tryJump(context, model, extras);
        int code = result & 0xff;
        // 高 8 位为附加内容
        int content = (result & 0xff00) >> 8;
        if (content > 0) {
            Map<String, Object> map = this.extras;
            map.put(decrypt_string.decrypt(new int[]{10292, 87, 88, 93, 87, 95, 107, 71, 85, 85, 71, 107, 85, 87, 64, 93, 91, 90}), content);
        }
        return code == 0;
    }

    /** The chain's next link, asked when the live room does not open. */
    public void setNextHandler(ActionHandler nextHandler) {
        this.nextHandler = nextHandler;
    }

    public void setExtras(Map<String, Object> extras) {
        this.extras = extras;
    }

    private void loadRenderType() {
        if (this.model != null) {
            // The model's getAppVersion value serves as the render type.
            this.renderType = model.getAppVersion();
        } else {
            this.renderType = -1;
        }
    }

    /**
     * Holds only until handle calls loadRenderType again.
     */
    public void setRenderType(int renderType) {
        this.renderType = renderType;
    }

    public void setView(View view) {
        this.view = view;
    }

    private boolean isLiveType(int renderType) {
        switch (renderType) {
            case 101:
            case 102:
            case 103: {
                return true;
            }
            default: {
                return false;
            }
        }
    }
}
