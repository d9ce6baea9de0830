package com.qq.e.comm.plugin.action2;

import android.content.Context;

import com.qq.e.comm.plugin.dispatch.confirm.AdConfirmPresenter;

/** The confirm presenter that an action handler's requests share, for the ad of its host. */
class ActionConfirmPresenter extends AdConfirmPresenter {
    private final AdActionHandler handler;
    private final AdHost host;

    ActionConfirmPresenter(AdActionHandler handler, Context context, AdHost host) {
        super(context);
        this.handler = handler;
        this.host = host;
    }
}
