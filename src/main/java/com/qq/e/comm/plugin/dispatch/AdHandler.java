package com.qq.e.comm.plugin.dispatch;

import com.qq.e.comm.plugin.download.confirm.AdRequest;

/**
 * One way of carrying out a click (a link of a HandlerChain). Chains create handlers by their
 * class, so each has a public no-argument constructor.
 */
interface AdHandler {
    /** Whether this handler applies to the request at all. */
    boolean isEnabled(AdLoadInfo loadInfo);

    /** Carries the click out; true ends the chain. */
    boolean handle(AdLoadInfo loadInfo, AdRequest confirm);
}
