/*
 * Serves two JavaScript requests about an ad's interaction area, told apart by the type string
 * each registered instance carries. One type returns the component's estimated area as JSON. The
 * other takes the first rect from an array in the params, stores it on the InteractionComponent
 * and compares it with the estimated rect. When enough of the JS rect lies inside the estimate, it
 * applies the union of the two and calls back the success key. Otherwise it clears and resets the
 * area and calls back the error key. Apart from the estimate query, results reach JS through
 * bridge.callJs, and execute returns null.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.request2.BaseSyncHandler;
import com.bytedance.sdk.component.request2.JsCallback;
import com.bytedance.sdk.component.request2.RequestManager;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdController;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.AreaRect;
import com.bytedance.sdk.openadsdk.core.ugeno.component.interact.InteractionComponent;
import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 交互区域 JS Handler。
 * <p>
 * 同一个类以两种类型注册：一种直接返回端上预估的交互区域；
 * 另一种接收 JS 传来的区域，与预估区域比较后更新交互区域。
 */
public class InteractionAreaJsHandler extends BaseSyncHandler<JSONObject, JSONObject> {

    private AdModel adInfo;
    private AdController bridge;
    /**
     * Selects which branch of execute runs. register sets it to the same string the instance is
     * registered under.
     */
    private String type;

    public static void register(RequestManager requestManager, AdModel adInfo, AdController bridge) {
        // Two separate instances are registered, each with its own name passed as type, so one
        // class answers both requests.
        requestManager.register(decrypt_string.decrypt(new int[]{53469,186,184,169,152,174,169,180,176,188,169,184,185,148,179,169,184,175,188,190,169,180,178,179,156,175,184,188,148,179,187,178}),
                          new InteractionAreaJsHandler(adInfo, bridge, decrypt_string.decrypt(new int[]{53469,186,184,169,152,174,169,180,176,188,169,184,185,148,179,169,184,175,188,190,169,180,178,179,156,175,184,188,148,179,187,178})));
        requestManager.register(decrypt_string.decrypt(new int[]{61097,192,199,221,204,219,200,202,221,192,198,199,232,219,204,200,224,199,207,198}),
                          new InteractionAreaJsHandler(adInfo, bridge, decrypt_string.decrypt(new int[]{61097,192,199,221,204,219,200,202,221,192,198,199,232,219,204,200,224,199,207,198})));
    }

    public InteractionAreaJsHandler(AdModel adInfo, AdController bridge, String type) {
        this.adInfo = adInfo;
        this.bridge = bridge;
        this.type = type;
    }

    @Override
    public JSONObject execute(JSONObject json, JsCallback jsCallback) throws Exception {
        // Fetched once per call and possibly null. Each use is either guarded or comes after a
        // check that already proves it non-null.
        InteractionComponent interactionComponent = bridge.getInteractionComponent();
        if (type.equals(decrypt_string.decrypt(new int[]{4391,64,66,83,98,84,83,78,74,70,83,66,67,110,73,83,66,85,70,68,83,78,72,73,102,85,66,70,110,73,65,72}))) {
            if (interactionComponent != null) {
                return interactionComponent.getEstimatedInteractionAreaInfo();
            }
        } else if (type.equals(decrypt_string.decrypt(new int[]{11294,119,112,106,123,108,127,125,106,119,113,112,95,108,123,127,87,112,120,113}))) {
            JSONArray array = json.optJSONArray(decrypt_string.decrypt(new int[]{45038,143,156,139,143,157}));
            AreaRect easyPlay = null;
            AreaRect estimatedRect = null;
            // Only index 0 of the array is used and extra entries are ignored. An empty or missing
            // array leaves both rects null.
            if (array != null && array.length() >= 1) {
                JSONObject easyPlayJson = array.getJSONObject(0);
                if (easyPlayJson != null) {
                    easyPlay = AreaRect.fromJson(easyPlayJson);
                    if (interactionComponent != null) {
                        interactionComponent.setEasyPlayInteractionAreaInfo(easyPlay);
                        // The estimate is read only after the JS rect has been stored, and only
                        // when the component exists. So a non-null estimatedRect below implies a
                        // non-null component.
                        estimatedRect = AreaRect.fromJson(interactionComponent.getEstimatedInteractionAreaInfo());
                    }
                }
            }
            final String returnKey = decrypt_string.decrypt(new int[]{27601,178,176,191,156,176,186,180,135,184,162,184,176,179,189,180});
            // With no estimate to compare against, the JS rect alone is applied with factor 1.0
            // and reported as success, provided the component exists.
            if (estimatedRect == null) {
                if (interactionComponent != null) {
                    interactionComponent.updateInteractionArea(AreaRect.union(null, easyPlay), 1.0);
                    bridge.callJs(returnKey, null);
                }
                return null;
            }
            final String errorReturnKey = decrypt_string.decrypt(new int[]{57921,36,57,49,51,36,50,50,22,36,35,55,40,36,54,19,36,34,56,34,45,36});
            // interactionComponent is known to be non-null from here on. A null JS rect is treated
            // as a rejection: the area is cleared and reset, and the error key is called.
            if (easyPlay == null) {
                interactionComponent.updateInteractionArea(null, -1D);
                interactionComponent.resetInteractionArea();
                bridge.callJs(errorReturnKey, null);
                return null;
            }
            // 计算交集 / easyPlay 面积 / ensure 面积
            double intersectionArea = AreaRect.intersectionArea(estimatedRect, easyPlay);
            double easyPlayArea = easyPlay.width * easyPlay.height;
            double ensureArea = estimatedRect.width * estimatedRect.height;
            // A zero-area estimate would be a zero divisor in the final factor. So the union is
            // applied with factor 1.0 instead, and the call counts as success.
            if (ensureArea == 0D) {
                interactionComponent.updateInteractionArea(AreaRect.union(estimatedRect, easyPlay), 1.0);
                bridge.callJs(returnKey, null);
                return null;
            }
            // A zero-area JS rect would make the ratio below divide by zero, so it is rejected the
            // same way as a null rect.
            if (easyPlayArea == 0D) {
                interactionComponent.updateInteractionArea(null, -1D);
                interactionComponent.resetInteractionArea();
                bridge.callJs(errorReturnKey, null);
                return null;
            }
            // 交集 / easyPlay 面积 > 0.8 时视为有效
            double r = intersectionArea / easyPlayArea;
            // The test is strict. With an easyPlay area of 2500 and an intersection of 2000, r is
            // exactly 0.8 and the rect is rejected.
            boolean isEstablished = r > 0.8;
            LogUtils.info(decrypt_string.decrypt(new int[]{45644,52,41,45,63,53}), decrypt_string.decrypt(new int[]{56401,16,107}) + ensureArea + decrypt_string.decrypt(new int[]{53741,205,175,215}) + easyPlayArea + decrypt_string.decrypt(new int[]{29129,233,166,243}) + intersectionArea + decrypt_string.decrypt(new int[]{21329,113,3,107}) + r);
            if (!isEstablished) {
                interactionComponent.updateInteractionArea(null, -1D);
                interactionComponent.resetInteractionArea();
                bridge.callJs(errorReturnKey, null);
                return null;
            }
            // The factor is the intersection's relative change against the estimated area. Take a
            // 100×100 estimate (10000) and a 50×50 JS rect fully inside it (intersection 2500, r =
            // 1.0). The factor is then (2500 - 10000) / 10000 = -0.75.
            interactionComponent.updateInteractionArea(AreaRect.union(estimatedRect, easyPlay), (intersectionArea - ensureArea) / ensureArea);
            bridge.callJs(returnKey, null);
            return null;
        }
        return null;
    }
}
