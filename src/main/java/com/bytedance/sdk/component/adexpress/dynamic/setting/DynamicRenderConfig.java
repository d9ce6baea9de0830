package com.bytedance.sdk.component.adexpress.dynamic.setting;

/** How a dynamic template is shown: whether its views follow the system's dark theme. */
public class DynamicRenderConfig {
    private boolean followTheme;

    public boolean isFollowTheme() {
        return followTheme;
    }

    public void setFollowTheme(boolean followTheme) {
        this.followTheme = followTheme;
    }
}
