package com.qq.e.comm.plugin.data;

import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.ads.comm.plugin.util.DensityUtil;

/**
 * The codes the full-screen ads report with their clicks (the ad's creative template type), and the
 * extra tap area around their small controls (the close image), from the config in dp.
 */
public final class ActionCode {
    public enum Kind {
        CLICK
    }

    public enum Type {
        INTERSTITIAL
    }

    public enum Area {
        IMAGE
    }

    public static final class Result {
        public final int code;

        Result(int code) {
            this.code = code;
        }
    }

    public static final class Padding {
        public final int left;
        public final int top;
        public final int right;
        public final int bottom;

        Padding(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }
    }

    private ActionCode() {
    }

    public static Result resolve(Kind kind, AdData adInfo) {
        return new Result(adInfo == null ? 0 : adInfo.getTemplateType());
    }

    public static Result create(Type type, AdData adInfo) {
        return new Result(adInfo == null ? 0 : adInfo.getTemplateType());
    }

    /** The same padding on each side of the area ("closeTapPadding" in dp, none by default). */
    public static Padding getPadding(Area area, AdData adInfo) {
        int dp = PluginManager.getInstance().getStateStore().getInt("closeTapPadding", 0);
        int px = DensityUtil.dp2px(PluginManager.getInstance().getContext(), dp);
        return new Padding(px, px, px, px);
    }
}
