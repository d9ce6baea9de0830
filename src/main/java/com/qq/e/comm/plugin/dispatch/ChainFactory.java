/*
 * Picks the ordered list of handler classes that HandlerChain.dispatch will try for an ad load.
 * createChain tests the load in a fixed order: native express, splash, extended, native params,
 * video, then standard; the first test that matches decides the chain. For extended and standard
 * loads, an explicit debug list is used only when both the stored debug flag and the load's own
 * debug flag are on. Each private chain class only fills the inherited handlers list in its
 * constructor, and since dispatch stops at the first handler that succeeds, list order is priority
 * order.
 */
package com.qq.e.comm.plugin.dispatch;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.core.PluginManager;

class ChainFactory {
    /**
     * Returns the two-handler lite chain and takes no input into account.
     */
    public static AdDispatcher create() {
        return new LiteChain();
    }

    /**
     * Read once when the class is initialised, so later changes to the stored value do not affect
     * this field.
     */
    private static final boolean debugEnabled = PluginManager.getInstance().getStateStore().getInt(decrypt_string.decrypt(new int[]{50208, 68, 65, 79, 72}), 0) == 1;
    public static AdDispatcher createChain(AdLoadInfo loadInfo) {
        // Tested first, so a native express load gets this chain even if it is also extended or a
        // video ad.
        if (loadInfo.adInfo.getAdType().isNativeExpress()) {
            // This explicit list has no ServerHandler and no FallbackHandler, unlike the named
            // chains.
            return new CustomChain(new Class[]{CommonHandler.class, NativePrimaryHandler.class, NativeSecondaryHandler.class});
        }

        if (loadInfo.adInfo.getAdType().isSplash()) {
            return new SplashChain();
        }

        // The debug list here also leaves out ServerHandler and FallbackHandler, but keeps
        // TailHandler last as ExtendedChain does.
        if (loadInfo.extended) {
            if (debugEnabled && loadInfo.debug) {
                return new CustomChain(new Class[]{CommonHandler.class, ExtendedPrimaryHandler.class,
                        ExtendedSecondaryHandler.class, ExtendedTertiaryHandler.class, TailHandler.class});
            } else {
                return new ExtendedChain();
            }
        }
        if (loadInfo.nativeParams != null) {
            return new NativeChain();
        }
        if (loadInfo.adInfo.isVideoAd()) {
            return new VideoChain();
        }

        // Both flags must be on. A load marked debug still gets StandardChain when the stored flag
        // is off.
        if (debugEnabled && loadInfo.debug) {
            return new CustomChain(new Class[]{CommonHandler.class, StandardHandler.class});
        } else {
            return new StandardChain();
        }
    }

    private static class SplashChain extends HandlerChain {

        public SplashChain() {
            this.handlers.add(ServerHandler.class);
            this.handlers.add(SplashHandler.class);
        }

    }
    private static class StandardChain extends HandlerChain {
        public StandardChain() {
            this.handlers.add(ServerHandler.class);
            this.handlers.add(CommonHandler.class);
            this.handlers.add(StandardHandler.class);
            this.handlers.add(FallbackHandler.class);
        }
    }

    private static class NativeChain extends HandlerChain {
        public NativeChain() {
            this.handlers.add(ServerHandler.class);
            this.handlers.add(CommonHandler.class);
            this.handlers.add(NativePrimaryHandler.class);
            this.handlers.add(NativeSecondaryHandler.class);
            this.handlers.add(FallbackHandler.class);
        }

    }

    private static class VideoChain extends HandlerChain {
        public VideoChain() {
            this.handlers.add(ServerHandler.class);
            this.handlers.add(VideoHandler.class);
            this.handlers.add(FallbackHandler.class);
        }

    }

    private static class ExtendedChain extends HandlerChain {
        public ExtendedChain() {
            this.handlers.add(ServerHandler.class);
            this.handlers.add(CommonHandler.class);
            this.handlers.add(ExtendedPrimaryHandler.class);
            this.handlers.add(ExtendedSecondaryHandler.class);
            this.handlers.add(ExtendedTertiaryHandler.class);
            this.handlers.add(FallbackHandler.class);
            this.handlers.add(TailHandler.class);
        }

    }
    private static class LiteChain extends HandlerChain {
        public LiteChain() {
            this.handlers.add(LitePrimaryHandler.class);
            this.handlers.add(LiteSecondaryHandler.class);
        }

    }
}
