package com.bytedance.sdk.openadsdk.model.meta.material;

import org.json.JSONObject;

/** The live-room material of an ad (its live info): the kind of card the room is shown in. */
public class AdMaterial {
    private final int cardType;

    public AdMaterial(JSONObject liveInfo) {
        cardType = liveInfo == null ? 0 : liveInfo.optInt("card_type", 0);
    }

    public int getCardType() {
        return cardType;
    }
}
