package com.qq.e.comm.plugin.dispatch;

import com.qq.ads.comm.plugin.util.AdStatReporter;
import com.qq.e.comm.plugin.download.confirm.AdRequest;

/** Entry of a click request: hands it to the chain of handlers for its kind of ad. */
public final class Requester {
    private Requester() {
    }

    /** A click on a shown ad: it becomes the current ad of the ad reports, then is dispatched. */
    public static void send(AdLoadInfo loadInfo, AdRequest confirm) {
        AdStatReporter.setCurrentAd(loadInfo);
        execute(loadInfo, confirm);
    }

    /** Dispatches through the chain chosen for the request's ad. */
    public static void execute(AdLoadInfo loadInfo, AdRequest confirm) {
        if (loadInfo == null) {
            return;
        }
        ChainFactory.createChain(loadInfo).dispatch(loadInfo, confirm);
    }

    /** Dispatches through the lite chain, without the server round trip and the confirm steps. */
    public static void executeDirectly(AdLoadInfo loadInfo, AdRequest confirm) {
        if (loadInfo == null) {
            return;
        }
        ChainFactory.create().dispatch(loadInfo, confirm);
    }
}
