package com.bytedance.sdk.openadsdk.core.activity.base;

import com.bytedance.sdk.openadsdk.core.settings.AdModel;

/** The page shown between an ad's click and its deep link, for ads whose data asks for one. */
public class TTMiddlePageActivity extends TTWebPageActivity {
    /** Whether the ad goes through the middle page before its deep link opens. */
    public static boolean isMiddlePage(AdModel adModel) {
        return adModel != null && adModel.toJson().optInt("middle_page", 0) == 1;
    }
}
