package com.qq.e.comm.plugin.dispatch;

import com.qq.e.comm.plugin.download.confirm.AdRequest;

/** Carries out one click request, asking the page (confirm) for dialogs and links. */
interface AdDispatcher {
    void dispatch(AdLoadInfo loadInfo, AdRequest confirm);
}
